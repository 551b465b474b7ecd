// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the player's event callbacks (url, then the title).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onStarted(String url, Object... objects);

    void onClickStart(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
