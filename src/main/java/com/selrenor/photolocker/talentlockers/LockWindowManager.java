/*
 * Manages two overlay windows: a full-screen lock view built by BaseKnitWindowWidget and a small
 * pop menu pinned to the top end corner. Each show call first removes any window of its kind, so
 * at most one of each is attached, and each hide call removes the window and clears its reference.
 * The single instance comes from a nested holder class and is created by class initialization on
 * the first getInstance call. setLockMessage, refreshLock, stopLock and pauseLock act only on a
 * lock view that is currently held.
 */
package com.selrenor.photolocker.talentlockers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.DensityUtil;
import com.selrenor.photolocker.controlview.others.WidgetPlPop;
import com.selrenor.photolocker.controlview.windowknit.BaseKnitWindowWidget;
import com.selrenor.photolocker.talentlockers.knitutils.KnitAllData;
import com.selrenor.photolocker.talentlockers.knitutils.ScreenUtils;

public class LockWindowManager {
    public static final String LOG_TAG = "ShowPopCont";

    /**
     * Time of the last successful pop menu show; it starts at 0, so the first showPopMenu is never
     * throttled.
     */
    private long lastShowTime;

    private WidgetPlPop popView;
    private BaseKnitWindowWidget lockView;

    private boolean hasLockView() {
        if (lockView == null) {
            Log.d(LOG_TAG, "mFloatingView is null return");
            return false;
        }
        return true;
    }

    public static class SingletonHolder {
        public static final LockWindowManager INSTANCE = new LockWindowManager();

        private SingletonHolder() {

        }
    }

    public static LockWindowManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LockWindowManager() {

    }

    public void pauseLock(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (!hasLockView() || wm == null) {
            return;
        }
        lockView.stopShader();
    }

    /**
     * Any existing lock view is removed first, so repeated calls replace the window rather than
     * stacking it.
     */
    public void showLock(Context context, KnitAllData allData) {
        Log.e(LOG_TAG, "show lock");
        // 隐藏dialog
        hideLock(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the screen height plus 48dp, paired with the y offset of minus 24dp set below.
        layoutParams.height = ScreenUtils.getScreenHeight() + DensityUtil.dpToPx(48);
        layoutParams.flags = android.R.string.config_feedbackIntentNameKey;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // 系统权限区间,支持显示在系统窗口上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; API 23 to 25 use
            // TYPE_SYSTEM_ALERT and earlier versions TYPE_TOAST.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        layoutParams.y = -DensityUtil.dpToPx(24);
        // If create returns null, lockView stays null and nothing is added; hideLock above has
        // already cleared the previous view.
        lockView = BaseKnitWindowWidget.create(context, allData.pwdType, allData.appPackage);
        if (lockView != null) {
            // addView is outside any try, so a failure propagates to the caller while lockView
            // still holds the unattached view.
            windowManager.addView(lockView, layoutParams);
        }
    }

    public void setLockMessage(String messageTip) {
        if (lockView != null) {
            lockView.showFingerError(messageTip);
        }
    }

    public void refreshLock() {
        if (lockView != null) {
            lockView.onResult(3, 3);
        }
    }

    public void hideLock(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (!hasLockView() || wm == null) {
            Log.e(LOG_TAG, "hideKnitWidget windowManager is null or mFloatingView is null");
            return;
        }
        Log.e("AppLockManager", "hideKnitWidget lock ");
        try {
            // Exceptions from removeView are swallowed, and the reference is cleared either way,
            // so the next show starts fresh.
            wm.removeView(lockView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockView = null;
    }

    public void stopLock() {
        if (lockView != null) {
            lockView.resetFingerIcon();
        }
    }

    public void hidePopMenu(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || popView == null) {
            Log.d(LOG_TAG, "hideSets windowManager is null or mMenuView is null");
            return;
        }
        try {
            wm.removeView(popView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popView = null;
    }

    public static final int POP_MIN_INTERVAL_MS = 2000;

    public void showPopMenu(Context context, WidgetPlPop.PopCallback popCallback) {
        hidePopMenu(context);
        // The menu has already been hidden before this check, so a call within 2000ms of the last
        // show closes it without reopening. Example: shown at 10000ms, called at 11500ms gives
        // 1500, under 2000, so it returns with no menu.
        if (System.currentTimeMillis() - lastShowTime < POP_MIN_INTERVAL_MS) {
            Log.e(LOG_TAG, "popSets return, duration time too short");
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Vertical offset from the top comes from the the_dp_44 dimension resource; with the
        // gravity above it places the menu below the top end corner.
        layoutParams.y = context.getResources().getDimensionPixelSize(R.dimen.the_dp_44);
        // 系统权限区间,支持显示在系统窗口上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        popView = new WidgetPlPop(context, true);
        popView.setPopCallback(popCallback);
        windowManager.addView(popView, layoutParams);
        // Recorded only after addView returns, so a call that exits early does not restart the
        // 2000ms window.
        lastShowTime = System.currentTimeMillis();
    }
}
