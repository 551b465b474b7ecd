package playback;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Empty implementation of every player callback, so a listener overrides only the events it needs.
 */
public class PlayerCallbackAdapter implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onStarted(String url, Object... objects) {
    }

    @Override
    public void onClickStart(String url, Object... objects) {
    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Override
    public void onError(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
