/*
 * The abstract base for the lock window. Its constructor inflates pop_knitbasic, makes the view
 * focusable so it can get key events, and creates a KnitController. create() builds the configured
 * subclass by reflection and then calls, in order: set package name and mode, onPostInit,
 * initViews, setupInput, setupContent. setupInput depends on the mode already being set. Mode 2
 * adds a digit pad and mode 1 a pattern view, both reporting to the controller. onError shows the
 * error on whichever view exists and schedules a reset. Attaching starts the shader and attaches
 * the controller; detaching stops and releases the shader and detaches the controller.
 */
package com.selrenor.photolocker.controlview.windowknit;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.components4.activities.FakeFingerActivity;
import com.selrenor.photolocker.controlview.others.WidgetPlPop;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.LockWindowManager;
import com.selrenor.photolocker.talentlockers.anisha.WidgetShaderAni;
import com.selrenor.photolocker.talentlockers.callbacks.ResultCallback;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitController;
import com.selrenor.photolocker.talentlockers.knitutils.KnitUtils;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import app.listener2.UpdateListener;

public abstract class BaseKnitWindowWidget extends FrameLayout implements View.OnKeyListener, ResultCallback, UpdateListener {
    public WidgetShaderAni shaderAnim;
    public View logoParent;
    public ImageView logoView;
    public String appPackageName;
    /**
     * Only one of digitView and motifsView is created, depending on mode; the other stays null.
     */
    private WidgetKnitDigit digitView;
    private WidgetKnitMotifs motifsView;
    public boolean backPressed;
    public ImageView fingerIcon;
    private KnitController knitController;
    /**
     * Clears the controller's entered input as well as the pad's display.
     */
    private Runnable resetDigitRunnable = new Runnable() {
        @Override
        public void run() {
            knitController.onClear();
            digitView.reset();
        }
    };
    private Runnable resetMotifsRunnable = new Runnable() {
        @Override
        public void run() {
            motifsView.clearPattern();
        }
    };
    /**
     * 2 selects the digit pad and 1 the pattern view; any other value adds no input view.
     */
    private int mode;

    public BaseKnitWindowWidget(Context context) {
        this(context, null);
    }

    public BaseKnitWindowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The subclass needs a public constructor taking only a Context. If reflection fails, the
     * trace is printed and null is returned.
     */
    public static BaseKnitWindowWidget create(Context context, int mode, String packageName) {
        Class<? extends BaseKnitWindowWidget> cls = AppLockManager.getInstance().getConfig().windowClasses.windowWidgetClass;
        BaseKnitWindowWidget result = null;
        try {
            result = (BaseKnitWindowWidget) cls.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        result.setAppPackageName(packageName);
        result.setMode(mode);//数字(digit)或图案(motifs)
        result.onPostInit();
        result.initViews(context);
        result.setupInput(context);
        result.setupContent(context);
        return result;
    }

    private void initViews(Context context) {
        View more = findViewById(R.id.ivTheMost);
        fingerIcon = findViewById(R.id.ivAuthFinger);//指印的图标
        // The icon stays visible only when fingerprint hardware is ready and the setting is on;
        // its click listener is set in both cases.
        if (!FingerprintHelper.getInstance().isFingerprintReady() || !KnitConfig.getInstance().isFinUs()) {
            fingerIcon.setVisibility(GONE);
        }
        fingerIcon.setOnClickListener(KnitKeyClickListener.INSTANCE);
        logoView = findViewById(R.id.ivTheLogo);
        logoParent = findViewById(R.id.llTheLogoFather);
        initLayout();//初始布局。
        more.setOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View view) {
                onMoreClick(view);
            }
        });

    }

    /**
     * Starts FakeFingerActivity only when both the setting and the hardware check pass; otherwise
     * nothing happens.
     */
    static void startFingerAuth(View view) {
        if (KnitConfig.getInstance().isFinUs() && FingerprintHelper.getInstance().isFingerprintReady()) {
            FakeFingerActivity.start(AppLockManager.getInstance().getContext(), true);
        }
    }

    public abstract WidgetPlPop.PopCallback getPopType();

    public abstract void setupContent(Context context);

    public abstract void initLayout();

    // retry: 2 为数字, 1 为图案
    @Override
    public void onError(int type, int retry, String remain) {
        if (2 == retry) {
            digitView.showError();
            digitView.removeCallbacks(resetDigitRunnable);
            digitView.postDelayed(resetDigitRunnable, AppLockManager.getInstance().getConfig().delayMillis);
        } else if (1 == retry) {
            motifsView.setDisplayMode(WidgetKnitMotifs.DisplayMode.Wrong);
            motifsView.removeCallbacks(resetMotifsRunnable);
            motifsView.postDelayed(resetMotifsRunnable, AppLockManager.getInstance().getConfig().delayMillis);
        }
    }

    public void onMoreClick(View view) {
        LockWindowManager.getInstance().showPopMenu(getContext(), getPopType());
    }
    /**
     * Shows the error drawable and restores the normal one 1000 ms later. new Handler() binds to
     * the calling thread's Looper, so this must run on a thread that has one.
     */
    public void showFingerError(String error){
        onError(3,3,error);
        fingerIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.mipmap.print_error,null));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fingerIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.mipmap.pring_nor,null));
            }
        },1000);
    }
    public String getAppPackageName() {
        return appPackageName;
    }

    public void onPostInit() {
    }

    public void stopShader() {
        if (shaderAnim != null) {
            shaderAnim.stop();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Needs the frameContainer from the inflated layout. With no layout params, FrameLayout adds
     * the view at match_parent in both directions.
     */
    public void setupInput(Context context) {
        FrameLayout knitContainer = findViewById(R.id.frameContainer);
        if (2 == mode) {
            digitView = (WidgetKnitDigit) LayoutInflater.from(context).inflate(R.layout.base_digit_widget, null);
            // The same KnitController receives input from whichever view is created.
            digitView.setOnNumPadListener(knitController);
            digitView.setTactileFeedbackEnabled(KnitConfig.getInstance().isKnitVibrate());
            knitContainer.addView(digitView);
        } else if (1 == mode) {
            motifsView = new WidgetKnitMotifs(context);//绘制图形的。
            motifsView.setOnPatternListener(knitController);
            motifsView.setTactileFeedbackEnabled(KnitConfig.getInstance().isKnitVibrate());
            motifsView.setInvisMotifs(KnitConfig.getInstance().isInvisCanvas());
            knitContainer.addView(motifsView);
        }
    }

    public void setAppPackageName(String packageName) {
        appPackageName = packageName;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shaderAnim != null) {
            shaderAnim.start();
        }
        if (this.knitController != null) {
            // Passes this widget, which is the controller's ResultCallback, so onError reaches it.
            this.knitController.attach(this);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shaderAnim != null) {
            shaderAnim.stop();
            shaderAnim.release();
        }
        if (this.knitController != null) {
            this.knitController.detach();
        }
    }

    /**
     * keyCode 4 is KEYCODE_BACK. Back is consumed on both down and up, but hideLock and handleBack
     * run only on up, so they run once per press. Home is flagged but not consumed. backPressed is
     * cleared at the start of every key event.
     */
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        backPressed = false;
        if (keyCode == 4) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                LockWindowManager.getInstance().hideLock(getContext());
                KnitUtils.handleBack(getContext());
            }
            backPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            backPressed = true;
            return false;
        }
        return false;
    }

    /**
     * Runs from the constructor, before any subclass field initializers. Focus is requested only
     * on API 28 and above.
     */
    public void init(Context context) {
        setFocusableInTouchMode(true);//设置获取焦点
        if (Build.VERSION.SDK_INT >= 28) {
            requestFocus();//适配P
        }
        setOnKeyListener(this);
        knitController = new KnitController();
        LayoutInflater.from(context).inflate(R.layout.pop_knitbasic, this);
        shaderAnim = findViewById(R.id.knitRoot);
        // The shader reports to this widget through UpdateListener.
        shaderAnim.setShatterAnimListener(this);
    }

    public void clearBackground() {
        if (shaderAnim != null) {
            shaderAnim.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void resetFingerIcon() {
        onError(3,3,"");
        // Hides the fingerprint icon after the no-op onError call.
        fingerIcon.setVisibility(GONE);
    }
}
