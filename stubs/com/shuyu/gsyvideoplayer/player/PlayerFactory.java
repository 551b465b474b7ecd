// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the choice of decoder; this stand-in always decodes through Android's MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}
