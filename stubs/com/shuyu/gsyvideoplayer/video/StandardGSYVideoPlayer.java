// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the standard player, which sets the
// controls for each play state (a "Show" state shows the bars, its "Clear" twin hides them).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private static final int V = View.VISIBLE;
    private static final int I = View.INVISIBLE;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void changeUiToNormal() {
        showControls(V, I, V, I, V);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showControls(V, V, I, V, V);
    }

    protected void changeUiToPrepareingClear() {
        showControls(I, I, I, V, V);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showControls(V, V, V, I, I);
    }

    protected void changeUiToPlayingClear() {
        showControls(I, I, I, I, I);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showControls(V, V, I, V, I);
    }

    protected void changeUiToPlayingBufferingClear() {
        showControls(I, I, I, V, I);
    }

    @Override
    protected void changeUiToPauseShow() {
        showControls(V, V, V, I, I);
    }

    protected void changeUiToPauseClear() {
        showControls(I, I, I, I, I);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showControls(V, V, V, I, V);
    }

    protected void changeUiToCompleteClear() {
        showControls(I, I, V, I, V);
    }

    @Override
    protected void changeUiToError() {
        showControls(V, I, V, I, I);
    }

    protected void changeUiToClear() {
        showControls(I, I, I, I, I);
    }
}
