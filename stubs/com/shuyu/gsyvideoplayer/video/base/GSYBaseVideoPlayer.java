// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the player view. It plays through
// Android's MediaPlayer onto a TextureView, keeps GSY's play states, shows and hides its controls (looked up by GSY's
// standard view ids in the layout the subclass gives: start, back, lock_screen, layout_top, layout_bottom,
// surface_container, thumb, loading, progress, current, total, title) and moves into a full-screen copy of itself.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.Locale;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int DISMISS_CONTROL_TIME = 2500;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mLoadingProgressBar;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mAutoFullWithSize;
    protected String mUrl = "";
    protected String mTitle = "";
    protected Map<String, String> mMapHeadData;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private GSYBaseVideoPlayer fullWindowPlayer;
    private GSYBaseVideoPlayer smallPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
        }
    };
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                handler.postDelayed(this, 300);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mStartButton = find("start");
        mBackButton = find("back");
        mLockScreen = find("lock_screen");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mTextureViewContainer = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        mLoadingProgressBar = find("loading");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mTitleTextView = find("title");
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mLockScreen != null) mLockScreen.setOnClickListener(this);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    cancelDismissControlViewTimer();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                        mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax()));
                    }
                    startDismissControlViewTimer();
                }
            });
        }
        if (mTextureViewContainer != null) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (mediaPlayer != null) mediaPlayer.setSurface(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) mediaPlayer.setSurface(null);
                    if (surface != null) surface.release();
                    surface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            mTextureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onClickUiToggle(e);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    touchLongPress(e);
                }
            });
            mTextureViewContainer.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return true;
            });
        }
        if (mIfCurrentIsFullscreen && mBackButton != null) {
            mBackButton.setOnClickListener(v -> backFromFull(getContext()));
        }
    }

    // ---- settings ----

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLockLand(boolean lockLand) {
        // this stand-in has no landscape lock
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // this stand-in has no full-screen animation
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        // this stand-in has no automatic rotation
    }

    public void setShowPauseCover(boolean showPauseCover) {
        // this stand-in has no cover image while paused
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    // ---- playback ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        releasePlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) return;
            mp.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            changeTextureViewShowType();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
                mVideoAllCallBack.onStarted(mUrl, mTitle, this);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) onAutoCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) onPlayError();
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> changeTextureViewShowType());
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl), mMapHeadData);
            if (surface != null) player.setSurface(surface);
            setStateAndUi(CURRENT_STATE_PREPAREING);
            player.prepareAsync();
        } catch (Exception e) {
            onPlayError();
        }
    }

    private void onPlayError() {
        releasePlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onError(mUrl, mTitle, this);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
        handler.removeCallbacks(progressTask);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                updateProgress();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                changeUiToNormal();
                break;
        }
        updateStartImage();
    }

    private void updateProgress() {
        if (mediaPlayer == null) return;
        int duration = mediaPlayer.getDuration();
        int position = mCurrentState == CURRENT_STATE_AUTO_COMPLETE ? duration : mediaPlayer.getCurrentPosition();
        if (mProgressBar != null && duration > 0) {
            mProgressBar.setProgress((int) ((long) position * mProgressBar.getMax() / duration));
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(formatTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Applies GSYVideoType's show type to the picture inside the surface container. */
    public void changeTextureViewShowType() {
        if (textureView == null || mTextureViewContainer == null) return;
        int cw = mTextureViewContainer.getWidth();
        int ch = mTextureViewContainer.getHeight();
        int type = GSYVideoType.getShowType();
        float ratio = 0;
        if (type == GSYVideoType.SCREEN_TYPE_16_9) {
            ratio = 16f / 9f;
        } else if (type == GSYVideoType.SCREEN_TYPE_4_3) {
            ratio = 4f / 3f;
        } else if (type != GSYVideoType.SCREEN_TYPE_FULL && mediaPlayer != null
                && mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
            ratio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        if (ratio > 0 && cw > 0 && ch > 0) {
            if (cw / (float) ch > ratio) {
                lp.height = ch;
                lp.width = (int) (ch * ratio);
            } else {
                lp.width = cw;
                lp.height = (int) (cw / ratio);
            }
        }
        textureView.setLayoutParams(lp);
    }

    // ---- controls ----

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mLockScreen) {
            lockTouchLogic();
            if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
        }
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStart(mUrl, mTitle, this);
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockCurScreen) hideAllWidget();
    }

    /** A tap on the picture shows the controls, or hides them when shown. */
    protected void onClickUiToggle(MotionEvent e) {
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            return;
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE) {
            hideAllWidget();
        } else {
            setStateAndUi(mCurrentState);
        }
    }

    protected void touchLongPress(MotionEvent e) {
    }

    protected void updateStartImage() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        handler.postDelayed(dismissControlTask, DISMISS_CONTROL_TIME);
    }

    protected void cancelDismissControlViewTimer() {
        handler.removeCallbacks(dismissControlTask);
    }

    /** The lock button shows only on a full-screen player that asks for it. */
    protected int lockVisibility() {
        return mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE;
    }

    protected void showControls(int top, int bottom, int start, int loading, int thumb) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mLockScreen, lockVisibility());
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    // ---- full screen ----

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Opens a full-screen copy of this player (same class, built with fullFlag true) over the activity's content and
     * hands it the playback. statusBar hides the status bar while it is shown.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null || fullWindowPlayer != null) return fullWindowPlayer;
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException("full-screen player needs a (Context, Boolean) constructor", e);
        }
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new FrameLayout.LayoutParams(-1, -1));
        full.smallPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mMapHeadData = mMapHeadData;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mNeedLockFull = mNeedLockFull;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mAutoFullWithSize = mAutoFullWithSize;
        if (full.mTitleTextView != null) full.mTitleTextView.setText(mTitle);
        moveTo(this, full);
        fullWindowPlayer = full;
        GSYVideoManager.setFullPlayer(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    private static void moveTo(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mediaPlayer = from.mediaPlayer;
        from.mediaPlayer = null;
        from.handler.removeCallbacksAndMessages(null);
        if (to.mediaPlayer != null) to.mediaPlayer.setSurface(to.surface);
        to.setStateAndUi(from.mCurrentState);
        to.changeTextureViewShowType();
    }

    /** Called on the full-screen player: gives the playback back to the small one and removes itself. */
    public void returnToSmall() {
        GSYBaseVideoPlayer small = smallPlayer;
        if (small == null) return;
        smallPlayer = null;
        small.fullWindowPlayer = null;
        moveTo(this, small);
        Activity activity = scanForActivity(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (small.mVideoAllCallBack != null) small.mVideoAllCallBack.onQuitFullscreen(small.mUrl, small.mTitle, small);
    }

    protected void backFromFull(Context context) {
        GSYVideoManager.backFromWindowFull(context);
    }

    /** A portrait video shown full screen stays full screen in portrait when auto-full-by-size is on. */
    public boolean isVerticalFullByVideoSize() {
        return mAutoFullWithSize && mediaPlayer != null && mediaPlayer.getVideoHeight() > mediaPlayer.getVideoWidth();
    }
}
