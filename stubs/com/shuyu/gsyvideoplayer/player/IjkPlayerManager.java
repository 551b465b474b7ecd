// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the ijkplayer decoder (native, not available); playback goes through Android's MediaPlayer instead,
// so only the log level is kept.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
