package com.selrenor.photolocker.apputil.mediatool;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.controlview.others.WidgetPlayVideo;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoPlayerPresenter handles the logic for video playback.
 * It controls playback of video files, manages orientation changes, locking,
 * navigation to previous/next videos, and event callbacks.
 */
public class VideoPlayerPresenter implements BaseVpc {

    // Context for the parent activity and ShadowActivity wrapper
    private Context context;

    // Main video player view
    private WidgetPlayVideo playerView;

    // Listener for custom back-button behavior
    private BackListener completeListener;

    // Tracks if video is currently playing or paused (used for orientation changes)
    private boolean isPlaying = false;
    /**
     * onPause sets this and onResume clears it. onConfigurationChanged ignores rotations while it
     * is true.
     */
    private boolean isPaused = false;

    // List of videos for playback and current index in the list
    private List<Video> videos = new ArrayList<>();
    /**
     * Index into videos of the item playing now. onNext and onPrevious only move it inside 0 to
     * size - 1.
     */
    private int playIndex;

    // Listener for video events like start, error, and preparation
    private VideoEventListener eventListener;

    // Helper that manages orientation and fullscreen mode
    private OrientationListener playerHelper;


    // Static initializer to configure player type, render type and logging
    static {
        //使用IJK_Player解码
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        GSYVideoType.setRenderType(0);

        //set the IJK player log level
        IjkPlayerManager.setLogLevel(8);
    }

    /**
     * Constructor: takes in the video player view widget and sets up helper and context.
     */
    public VideoPlayerPresenter(WidgetPlayVideo playerView) {
        this.playerView = playerView;
        this.context = playerView.getContext();
        // The view's context must be a ShadowActivity, or this cast fails.
        playerHelper = new OrientationListener((ShadowActivity) context, this.playerView);
        // The helper stays disabled until onStarted, so rotating before the first video starts has
        // no effect.
        playerHelper.setEnabled(false);
    }

    /**
     * Initializes the player UI elements, click listeners, and callbacks.
     */
    @Override
    public void initPlayer() {

        ImageView thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playerView.setThumbImageView(thumbImageView);
        playerView.setIsTouchWiget(true);
        playerView.setLockLand(false);
        playerView.setAutoFullWithSize(false);
        playerView.setShowFullAnimation(false);
        playerView.setNeedLockFull(true);
        playerView.setRotateViewAuto(false);
        playerView.setShowPauseCover(true);
        playerView.setLockClickListener((view, lock) -> onLockClick(view, lock));

        //设置横竖屏切换回调
        playerView.setChangeScreenListener(new FullscreenClickListener(this));

        //设置是否锁定横竖屏
        playerView.setLockClickListener(this::setScreenLocked);

        //设置连播起止回调监听
        playerView.setPlayNextListener(new WidgetPlayVideo.VideoNavigationListener() {
            @Override
            public void onNext() {
                // Stops at the last video, with no wrap-around to the first.
                if(playIndex < videos.size() - 1) {
                    playIndex++;
                    playVideo(videos.get(playIndex));
                }
            }

            @Override
            public void onPrevious() {
                // Stops at the first video.
                if(playIndex>0) {
                    playIndex--;
                    playVideo(videos.get(playIndex));
                }
            }
        });

        //设置返回按键功能
        playerView.getBackButton().setOnClickListener(new BackClickListener(this));

        //设置播放组件事件回调
        playerView.setVideoAllCallBack (new playback.PlayerCallbackAdapter() {
            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                if(eventListener!=null){
                    eventListener.onVideoPrepared(url,objects);
                }
            }

            @Override
            public void onClickStart(String url, Object... objects) {
                super.onClickStart(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving fullscreen from the player's own controls also returns the orientation
                // helper to portrait.
                playerHelper.backToPortrait();
            }

            @Override
            public void onError(String url, Object... objects) {
                super.onError(url, objects);
                if(eventListener!=null){
                    eventListener.onVideoError(url,objects);
                }
            }

            @Override
            public void onStarted(String url, Object... objects) {
                super.onStarted(url, objects);
                // Marks playback as started so onConfigurationChanged acts. The orientation helper
                // is turned on from this point.
                isPlaying = true;
                playerHelper.setEnabled(true);
                if(eventListener!=null){
                    eventListener.onVideoStarted(url,objects);
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);

            }
        });
    }

    /**
     * Handles back-button or back-gesture action.
     * Returns true if the event was handled here.
     */
    @Override
    public boolean onBackPressed() {
        // Portrait is restored first, whatever the call below returns.
        playerHelper.backToPortrait();
        return com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(context);
    }


    /**
     * Sets the playlist of videos and the initial position to start from.
     */
    @Override
    public void setVideos(List<Video> videos, int startPosition) {
        // A null or empty list leaves the current playlist and playback untouched.
        if (videos == null || videos.isEmpty()) {
            Logger.debug(TAG, "video play url is empty");
            return;
        }

        // With one video, the previous and next controls are hidden.
        if(videos.size() == 1) {
            playerView.setNavigationHidden(true);
        } else {
            playerView.setNavigationHidden(false);
        }

        Logger.debug(TAG, "video play url size: " + videos.size());
        // Copies the items into this presenter's own list, so later changes to the caller's list
        // do not shift playIndex.
        this.videos.clear();
        this.videos.addAll(videos);
        this.playIndex = startPosition;

        // A start index that is too large falls back to the last item. With 3 videos and
        // startPosition 7, index 2 plays.
        if (playIndex >= this.videos.size()) {
            playIndex = this.videos.size() - 1;
        }

        playVideo(this.videos.get(playIndex));
    }


    /**
     * Handles configuration changes (e.g., orientation) to resume player UI appropriately.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is forwarded only after a video has started and while the activity is not
        // paused.
        if (isPlaying && !isPaused) {
            getActivePlayer().onOrientationChanged(
                    (ShadowActivity) context,
                    newConfig,
                    playerHelper, true, true
            );
        }
    }

    /**
     * Called when the host activity is stopped.
     */
    @Override
    public void onStop() {
        getActivePlayer().syncVoiceCheckbox();
    }

    @Override
    public void setEventListener(VideoEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setCompleteListener(BackListener listener) {
        this.completeListener = listener;
    }

    /**
     * Cleans up resources, callbacks, and media helper.
     */
    @Override
    public void onDestroy() {
        // The callback is detached first, so events raised during teardown do not reach
        // eventListener or the orientation helper after it is released.
        getActivePlayer().setVideoAllCallBack(null);
        getActivePlayer().setDefaultShowType();
        playerHelper.release();
        getActivePlayer().release();
    }

    /**
     * Pauses the video when the parent activity is paused.
     */
    @Override
    public void onPause() {
        getActivePlayer().onVideoPause();
        isPaused = true;
    }

    /**
     * Resumes the video when the parent activity is resumed.
     */
    @Override
    public void onResume() {
        getActivePlayer().onVideoResume();
        isPaused = false;
    }

    /**
     * Plays the specified video, updating UI and start playback.
     */
    private void playVideo(Video video) {
        // All calls go to the active player, which is the fullscreen one while that exists.
        Logger.debug(TAG, "current play video path: " + video.getPath());
        getActivePlayer().setUp(
                video.getPath(),
                false,
                ""
        );

        // Set custom headers if provided
        if (video.getHeaders() != null && !video.getHeaders().isEmpty()) {
            // Headers are applied only when the video has some. setUp runs before them and
            // startPlayLogic runs last.
            getActivePlayer().setMapHeadData(video.getHeaders());
        }

        getActivePlayer().startPlayLogic();
    }

    /**
     * Returns the currently active WidgetPlayVideo (fullscreen or normal).
     */
    private WidgetPlayVideo getActivePlayer() {
        // While fullscreen, the window player stands in for playerView, so state changes must go
        // to it.
        if (playerView.getFullWindowPlayer() != null) {
            return (WidgetPlayVideo) playerView.getFullWindowPlayer();
        }
        return playerView;
    }

    /**
     * Toggles fullscreen mode for playback.
     */
    private void toggleFullscreen(View view) {
        // Leaving fullscreen reuses onBackPressed, so orientation resets to portrait as with the
        // back key. Entering switches the helper before opening the full window.
        if (playerView.isIfCurrentIsFullscreen()) {
            onBackPressed();
        } else {
            playerHelper.enterFullscreen();
            playerView.startWindowFullscreen(context, true, true);
        }
    }

    private static void onLockClick(View view, boolean lock) {
    }

    /**
     * Locks or unlocks screen orientation handling.
     */
    private void setScreenLocked(View view, boolean lock) {
        playerHelper.setLocked(lock);
    }

    /**
     * Handles back event by invoking the completeListener if set.
     */
    private void onBackClick(View view) {
        // Back does nothing when no listener is set.
        if (completeListener != null) {
            completeListener.onBack();
        }
    }

    /**
     * Static handler for back-button click, delegating to instance method.
     */
    public static void handleBackClick(VideoPlayerPresenter presenter, View view) {
        presenter.onBackClick(view);
    }

    /**
     * Static handler for fullscreen-toggle click, delegating to instance method.
     */
    public static void handleFullscreenClick(VideoPlayerPresenter presenter, View view) {
        presenter.toggleFullscreen(view);
    }
}
