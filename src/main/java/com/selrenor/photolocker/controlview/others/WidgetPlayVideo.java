/*
 * Extends the GSY standard player with a mute checkbox, a show-type picker, a screen-switch
 * button, previous/next buttons and a lock icon. init looks up these views after the base layout
 * is inflated. Size and mute clicks reach private methods through the Shadow listener classes and
 * the static entry points. The other clicks go through this class's own onClick to listeners set
 * from outside. Each changeUiTo* override shows or hides the extras along with the base controls,
 * and each action restarts the auto-hide timer. startWindowFullscreen copies the listeners and the
 * navigation flag onto the fullscreen player, so both instances behave the same.
 */
package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.apputil.mediatool.OrientationListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.shadow.core.runtime.ShadowActivity;

/**
 * Implements View.OnClickListener itself, so changeScreenView and both navigation buttons share
 * one onClick.
 */
public class WidgetPlayVideo extends StandardGSYVideoPlayer implements View.OnClickListener {


    /**
     * Stored so startWindowFullscreen can pass the same prev/next visibility to the fullscreen
     * player.
     */
    private boolean navigationHidden = false;
    private ImageView videoLastView;
    private ImageView videoNextView;
    private VideoNavigationListener playNextListener;
    private ImageView changeSizeView;
    private ImageView changeScreenView;
    private PopOfTvSize chooseScreenLayout;
    private CheckBox voiceControlBox;
    /**
     * Stream 3 level saved in init and at each mute; toggleVoice restores it on unmute.
     */
    private int volumeBeforeMute;
    /**
     * Set from outside; it only receives clicks on changeScreenView.
     */
    private View.OnClickListener changeScreenListener;


    /**
     * Needs init to have run, because both navigation views are looked up there.
     */
    public void setNavigationHidden(boolean hidden) {
        this.navigationHidden = hidden;
        if (hidden) {
            videoLastView.setVisibility(View.GONE);
            videoNextView.setVisibility(View.GONE);
        } else {
            videoLastView.setVisibility(View.VISIBLE);
            videoNextView.setVisibility(View.VISIBLE);
        }
    }

    // ========== VideoNavigationListener ==========
    public interface VideoNavigationListener {
        /**
         * Called by the previous button; onNext is also called on auto completion.
         */
        void onPrevious();
        void onNext();
    }

    public WidgetPlayVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public WidgetPlayVideo(Context context) {
        super(context);
    }

    public WidgetPlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public int getLayoutId() {
        return R.layout.widget_play;
    }



    @Override
    public void init(Context context) {
        // super.init inflates the layout, so the view lookups below only work after it.
        super.init(context);

        voiceControlBox = findViewById(R.id.voice_control);
        changeScreenView = findViewById(R.id.change_screen);
        chooseScreenLayout = findViewById(R.id.choose_screen_layout);
        changeSizeView = findViewById(R.id.change_size);
        videoNextView = findViewById(R.id.video_next);
        videoLastView = findViewById(R.id.video_last);


        // 画面尺寸选择
        changeSizeView.setOnClickListener(new ChangeSizeClickListener(this));
        changeScreenView.setOnClickListener(this);

        videoNextView.setOnClickListener(this);
        videoLastView.setOnClickListener(this);

        // 记录初始音量
        volumeBeforeMute = mAudioManager.getStreamVolume(3);

        // 静音
        voiceControlBox.setOnClickListener(new VoiceControlClickListener(this));

        // 根据全局状态设置复选框
        boolean fullNoKeepSilence = AppPrefs.isVideoColumeLastState();
        // If the pref is true, the box shows muted and the stream drops to 0. volumeBeforeMute was
        // read first, so unmuting restores the earlier level. Otherwise the box just mirrors the
        // current level: volume 0 gives checked, volume 5 gives unchecked.
        if (fullNoKeepSilence){
            voiceControlBox.setChecked(true);
            setVolume(0);
        }else {
            voiceControlBox.setChecked(volumeBeforeMute > 0 ? false : true);
        }



        // 选择不同大小回调
        chooseScreenLayout.setChooseSizeListener(this::applyShowType);
        // The lock icon starts visible; the changeUiTo* overrides later show or hide it with the
        // other extras.
        mLockScreen.setVisibility(View.VISIBLE);
    }

    // 默认显示方式
    public void setDefaultShowType() {
        GSYVideoType.setShowType(0);
    }



    /**
     * Static entry point called by ChangeSizeClickListener; opens the size picker.
     */
    public static void onChangeSizeClick(WidgetPlayVideo widget, View v) {
        {
            widget.showChooseScreenLayout(v);

        }
    }

    /**
     * Static entry point called by VoiceControlClickListener; applies the checkbox state to the
     * volume.
     */
    public static void onVoiceControlClick(WidgetPlayVideo widget, View v) {
        {
            widget.toggleVoice(v);

        }
    }

    public void setVolumeLow() {
        // Sets 30% of the stream maximum, truncated: a maximum of 15 gives 4.5, which is set as 4.
        mAudioManager.setStreamVolume(3, (int) (mAudioManager.getStreamMaxVolume(3) * 0.3f), 0);
    }

    public void setVolume(int value) {
            mAudioManager.setStreamVolume(3, value, 0);

    }


    private void showChooseScreenLayout(View v) {
        chooseScreenLayout.setVisibility(View.VISIBLE);
        // Restarting the auto-hide countdown keeps the controls from hiding right after the picker
        // opens.
        restartDismissTimer();
    }

    private void toggleVoice(View v) {
        // CheckBox flips its checked state before the click listener runs, so checked here means
        // the user just asked for mute.
        boolean isChecked = voiceControlBox.isChecked();
        boolean currentMute = isChecked;
        // 静音并记录当前音量
        if (currentMute) {
            volumeBeforeMute = mAudioManager.getStreamVolume(3);
            mAudioManager.setStreamVolume(3, 0, 0);
        } else {
            // Restores the saved level, or 1 if it was 0, so unmuting never leaves the stream
            // silent: saved 0 sets 1, saved 7 sets 7.
            int vol = volumeBeforeMute == 0 ? 1 : volumeBeforeMute;
            setVolume(vol);
        }
        // 更新全局状态
        AppPrefs.setVideoColumeLastState(isChecked);
        restartDismissTimer();
    }

    private void applyShowType(int showTypeInt) {
        // Maps picker indexes to GSY show types: 0 to SCREEN_TYPE_DEFAULT, 2 to 1, 1 to 4 and 3 to
        // 2. Any other value leaves the show type unchanged.
        if (showTypeInt == 0) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        } else if (showTypeInt == 2) {
            GSYVideoType.setShowType(1);
        } else if (showTypeInt == 1) {
            GSYVideoType.setShowType(4);
        } else if (showTypeInt == 3) {
            GSYVideoType.setShowType(2);
        }
        // Runs for every value, so an unmapped index just reapplies the current show type.
        changeTextureViewShowType();
        restartDismissTimer();
    }

    @Override
    public void changeUiToClear() {
        super.changeUiToClear();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        changeScreenView.setVisibility(View.VISIBLE);
        voiceControlBox.setVisibility(View.VISIBLE);
        changeSizeView.setVisibility(View.VISIBLE);
        setViewShowState(mLockScreen, View.VISIBLE);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        changeScreenView.setVisibility(View.VISIBLE);
        voiceControlBox.setVisibility(View.VISIBLE);
        changeSizeView.setVisibility(View.VISIBLE);
        setViewShowState(mLockScreen, View.VISIBLE);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        changeScreenView.setVisibility(View.VISIBLE);
        voiceControlBox.setVisibility(View.VISIBLE);
        changeSizeView.setVisibility(View.VISIBLE);
        setViewShowState(mLockScreen, View.VISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        changeScreenView.setVisibility(View.VISIBLE);
        voiceControlBox.setVisibility(View.VISIBLE);
        changeSizeView.setVisibility(View.VISIBLE);
        setViewShowState(mLockScreen, View.VISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        changeScreenView.setVisibility(View.VISIBLE);
        voiceControlBox.setVisibility(View.VISIBLE);
        changeSizeView.setVisibility(View.VISIBLE);
        setViewShowState(mLockScreen, View.VISIBLE);
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }

    public void syncVoiceCheckbox() {
        // Reads stream 3 directly and stores "muted" as volume 0 in the pref. It calls setChecked
        // only when the box disagrees, and leaves volumeBeforeMute as it is.
        int currentVolume = mAudioManager.getStreamVolume(3);
        boolean isVolumeOn = currentVolume > 0;
        AppPrefs.setVideoColumeLastState(!isVolumeOn);
        if (isVolumeOn) {
            if(voiceControlBox.isChecked()){
                voiceControlBox.setChecked(false);
            }
        } else {
            if(!voiceControlBox.isChecked()){
                voiceControlBox.setChecked(true);
            }
        }
    }

    // 隐藏控制界面
    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        changeScreenView.setVisibility(View.INVISIBLE);
        voiceControlBox.setVisibility(View.INVISIBLE);
        changeSizeView.setVisibility(View.INVISIBLE);
        // Unlike the changeUiTo* overrides, this also closes the size picker.
        chooseScreenLayout.setVisibility(View.GONE);
        setViewShowState(mLockScreen, View.INVISIBLE);
    }


    /**
     * 屏幕变化处理
     */
    public void onOrientationChanged(ShadowActivity activity, android.content.res.Configuration newConfig, final OrientationListener orientationListener, boolean actionBar, boolean statusBar) {
        // The base configuration handler runs first; then the icon and the fullscreen state are
        // changed.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向为全屏
            // Only landscape and portrait change the icon; any other orientation keeps the current
            // one.
            changeScreenView.setImageResource(R.mipmap.tv_window_screen_nor);
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏退出
            changeScreenView.setImageResource(R.mipmap.tv_window_screen_ver);
        }

        /********************* 横屏全屏 *********************/
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向为全屏
            // The guard stops a second fullscreen player from opening when one is already
            // fullscreen.
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, actionBar, statusBar);
            }
        } else {
            //退出全屏
            if (isIfCurrentIsFullscreen() && !isVerticalFullByVideoSize()) {
                // A video shown vertical-fullscreen because of its size stays fullscreen in
                // portrait.
                backFromFull(activity);
            }

            // Every non-landscape orientation notifies the listener, even when fullscreen was not
            // left.
            if(orientationListener != null){
                orientationListener.onBackToPortrait(true);
            }

        }
    }

    @Override
    public void updateStartImage() {
        if (mStartButton != null && mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Playing shows the pause icon; every other state, error included, shows the play
            // icon.
            if (mCurrentState == CURRENT_STATE_PLAYING){
                imageView.setImageResource(R.mipmap.pause_little);
            }
            else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.play_little);
            } else {
                imageView.setImageResource(R.mipmap.play_little);
            }
        }
    }

    /**
    *  锁屏
    */
    @Override
    public void lockTouchLogic() {
        // Toggles the lock. Locking also hides every widget; unlocking only swaps the icon and
        // leaves the controls as they are.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.mipmap.noknit_tv);
            mLockCurScreen = false;
        }else{
            mLockScreen.setImageResource(R.mipmap.tv_knit);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    public void restartDismissTimer() {
        // Cancelling first makes the auto-hide countdown restart from zero on every call.
        cancelDismissControlViewTimer();
        startDismissControlViewTimer(); // 重新触发自动隐藏
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // A finished video is treated like pressing next when a listener is set.
        if (playNextListener != null) {
            playNextListener.onNext();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles clicks on its own views first.
        super.onClick(v);
        // 1. 优先处理屏幕切换逻辑
        if (changeScreenListener != null && v == changeScreenView) {
            changeScreenListener.onClick(v);

        } else if (playNextListener != null) {
            // 2. 分发上一首/下一首点击事件
            if (v.getId() == R.id.video_last) {
                playNextListener.onPrevious();

            } else if (v.getId() == R.id.video_next) {
                playNextListener.onNext();

            }
        }
    }


    @Override
    public void onClickUiToggle(MotionEvent event) {
        // Every tap closes the size picker first, whatever the lock state.
        chooseScreenLayout.setVisibility(View.GONE);
        // While locked in lock-full mode, only the lock icon is shown and a throttled toast
        // appears; the controls do not toggle.
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            ToastUtil.showToastThrottled(mContext.getString(R.string.now_nokint_exist));
            return;
        }

        // In each listed state, the bottom container's visibility picks the direction: visible
        // means clear, hidden means show. Unlisted states and a null container leave the UI
        // unchanged.
        int currentState = mCurrentState;
        if (currentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }

            }

        }
    }

    // 1. 定义设置监听器的方法
    public void setChangeScreenListener(View.OnClickListener listener) {
        this.changeScreenListener = listener;
    }



    public void setPlayNextListener(VideoNavigationListener listener) {
        this.playNextListener = listener;
    }



    // ========================================================================
    // 重要关系绑定
    // ========================================================================
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base returns the fullscreen player, and the cast expects it to be a WidgetPlayVideo.
        // Copying the listeners and the navigation flag makes its buttons and auto-next act like
        // this instance's.
        GSYBaseVideoPlayer baseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        WidgetPlayVideo gsyVideoPlayer = (WidgetPlayVideo) baseVideoPlayer;
        gsyVideoPlayer.setChangeScreenListener(changeScreenListener);
        gsyVideoPlayer.setPlayNextListener(playNextListener);
        gsyVideoPlayer.setNavigationHidden(navigationHidden);

        return gsyVideoPlayer;

    }

    @Override
    public void touchLongPress(MotionEvent e) {
        super.touchLongPress(e);
    }
}
