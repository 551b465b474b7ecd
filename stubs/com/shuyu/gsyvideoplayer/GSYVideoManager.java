// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: keeps the player that is shown full screen, so that Back can return it to its place.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<GSYBaseVideoPlayer> fullPlayer = new WeakReference<>(null);

    public static void setFullPlayer(GSYBaseVideoPlayer player) {
        fullPlayer = new WeakReference<>(player);
    }

    /** Leaves full screen if a full-screen player is shown; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = fullPlayer.get();
        if (full == null) {
            return false;
        }
        fullPlayer = new WeakReference<>(null);
        full.returnToSmall();
        return true;
    }
}
