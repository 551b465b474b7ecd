/*
 * Shows the lock screen for the package held in the inherited `pack` field and reacts to the
 * inherited verification flow through onResult and onError. initData binds the views into
 * base-class fields, and initViews may add a bottom bar that leads to the permission flow.
 * onCreate wires an optional intruder camera onto the inherited surfaceView. Step 3 success either
 * launches the inherited nextIntent or finishes; step 3 failures drive the intruder photo, the
 * lock-out dialog and the fingerprint icon state. The popup anchored on `anchorView` leads to
 * ResetActivity.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.CameraHelper;
import com.selrenor.photolocker.apputil.PermissionHelper2;
import com.selrenor.photolocker.apputil.PhotoCamera;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.components4.receivers.RecentBroadcast;
import com.selrenor.photolocker.controlview.others.WidgetPlPop;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.KnitProProvider;
import com.selrenor.photolocker.talentlockers.anisha.WidgetShaderAni;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.ScreenUtils;
import com.tencent.shadow.plugin.ConvertUtil;

import app.listener2.UpdateListener;

public class KnitActivity extends BasicKnitActivity implements WidgetPlPop.PopCallback, UpdateListener {
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;
    private PopupWindow popupWindow;
    private ImageView anchorView;
    /**
     * Counts step-3 failures since the last success or since the lock-out dialog last appeared; it
     * drives both the intruder photo and that dialog.
     */
    private int errorCount;
    private SurfaceHolder surfaceHolder;
    private PhotoCamera photoCamera;
    /**
     * Counts step-3 failures with reason 3; it is cleared only by a successful result, so the
     * fingerprint icon stays hidden once it reaches 4.
     */
    private int failCount;
    private boolean authPending;
    private boolean exitPending;

    /**
     * Creates the popup once and reuses it afterwards; a second tap while the popup is showing
     * does nothing instead of stacking another drop-down.
     */
    private void showPopup() {
        if (popupWindow == null) {
            WidgetPlPop view = new WidgetPlPop(this);
            view.setPopCallback(this);
            // The final `true` makes the popup focusable, so together with outside-touchable a tap
            // outside the popup dismisses it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Sends the user to the permission guide in non-one-time mode and closes this lock screen, so
     * verification is not finished when the guide returns.
     */
    private void leadAuthAndFinish(View v) {
        LeadAuthCenActivity.startOneTime(this, false);
        finish();
    }

    private void onAnchorClick(View view) {
        showPopup();
    }

    private void onConfirmClick(DialogInterface dialogInterface, int i) {
        openReset();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Shown once errorCount reaches the configured error limit; OK opens ResetActivity through
     * onConfirmClick and cancel only dismisses. Tapping outside does not close it.
     */
    private void showBedDialog() {
        IdentifyDialog build2 = (new IdentifyDialog.DgBuild(this))
                .setCanceledOnTouchOutside(false)
                .setDetailText(getString(R.string.bed_memery))
                .setOkButton(getString(R.string.faker_ok), (dialogInterface, i) -> {
                    onConfirmClick(dialogInterface, i);
                })
                .setCancelListener((dialogInterface, i) -> {
                    dismissDialog(dialogInterface, i);
                })
                .build();
        // Gravity, logo and window settings are applied only after show() has been called.
        build2.show();
        build2.setDetailGravity(Gravity.CENTER);
        build2.setLogo(getResources().getDrawable(R.mipmap.faker_error));
        build2.configureWindow();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Opens ResetActivity with `true` in every case, unlike onWordClick, and disables the
     * transition animation.
     */
    private void openReset() {
        ResetActivity.start(this, true);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResult(int i, int i2) {
        // A success clears both failure counters, so the intruder photo, the lock-out dialog and
        // the fingerprint hiding all start counting from zero again.
        errorCount = 0;
        failCount = 0;
        // When the base class marks the activity as launched for a parent, it only reports
        // RESULT_OK and skips the package-specific handling below.
        if (super.messParent) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        String pl_pl = ConvertUtil.convert(("com.tencent.shadow.plugin"));

        boolean equals = TextUtils.equals(this.pack, pl_pl);

        // Only step 3 is acted on; any other step leaves the screen open.
        if (i == STEP_THREE) {
            // For the special plugin package, success continues to the pending intent (if any),
            // clears RecentBroadcast.handled, shows a splash ad and closes. Any other package
            // closes through onRefresh.
            if (pl_pl.equals(super.pack)) {
                if (super.nextIntent != null) {
                    startActivity(super.nextIntent);
                }
                RecentBroadcast.handled = false;
                AdManager.getInstance().showSplashAd(this, "");
                finish();
            } else {
                onRefresh();
            }
        }
    }

    @Override
    public boolean shouldRequireKnit() {
        String pl_pl = ConvertUtil.convert(("com.tencent.shadow.plugin"));
        return pl_pl.equals(pack);
    }

    @Override
    public void initViews() {
        int status = KnitProProvider.getStatus();
        // The auth bar is added only when the provider reports status 1; any other status leaves
        // the screen without it.
        if (1 != status) {
            return;
        }
        // An empty `pack` is treated like the plugin package, so the bar appears only for a real,
        // different target package.
        boolean needShowToast = TextUtils.isEmpty(pack) || TextUtils.equals(pack, ConvertUtil.convert("com.tencent.shadow.plugin"));
        boolean showFrame = !needShowToast;

        View view = LayoutInflater.from(this)
                .inflate(R.layout.widget_toast_auth, super.shaderAni, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Inflating with attachToRoot false can still leave the params null, so this falls back to
        // full width and wrapped height.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.BOTTOM;

        authPending = false;

        // The bar appears only while the short-cube permission is not ready; tapping it runs
        // leadAuthAndFinish.
        if (showFrame && !PermissionHelper2.INSTANCE.isShortCubeReady(this)) {
            view.setOnClickListener(v -> handleLeadAuthClick(this, v));
            super.shaderAni.addView(view, lp);
        }
    }

    @Override
    public void initData() {
        super.shaderAni = findViewById(R.id.knitRoot);
        super.shaderAni.setShatterAnimListener(this);

        anchorView = findViewById(R.id.ivTheMost);
        anchorView.setOnClickListener(v -> handleAnchorClick(this, v));

        super.backView = findViewById(R.id.ivAuthFinger);
        super.coverView = findViewById(R.id.ivTheLogo);
        super.contentView = findViewById(R.id.llTheLogoFather);

        // The fingerprint icon is hidden unless the device fingerprint is ready and the config
        // enables fingerprint use.
        if (!FingerprintHelper.getInstance().isFingerprintReady() || !KnitConfig.getInstance().isFinUs()) {
            super.backView.setVisibility(View.GONE);
        }

        Drawable drawable;
        // Despite its name, `hasPack` is true when there is no real target package. In that case
        // the app's own launcher icon is shown; otherwise the target app's icon is loaded, and a
        // null icon leaves the layout image as it is.
        boolean hasPack = TextUtils.isEmpty(pack) || TextUtils.equals(pack, ConvertUtil.convert("com.tencent.shadow.plugin"));
        if (!hasPack) {
            drawable = ScreenUtils.loadAppIcon(pack);
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_launcher, null);
        }
        if (drawable != null) {

            super.coverView.setImageDrawable(drawable);

        }

        // onCreate reads this field to attach the camera, so it must already be set when onCreate
        // continues past super.onCreate.
        super.surfaceView = findViewById(R.id.knitPics);
    }

    @Override
    public void startKnitWatch() {
        super.startKnitWatch();
    }

    @Override
    public void onUpdate() {
        super.shaderAni.setVisibility(View.GONE);
    }

    @Override
    public void onError(int step, int failReason, String message) {
        // Errors from other steps are ignored entirely.
        if (step == STEP_THREE) {
            errorCount++;
            // From the third consecutive failure onward, each further failure takes a photo, as
            // long as the camera was set up in onCreate and the switch and camera permission still
            // hold.
            if (errorCount >= 3) {
                // take an intruder photo after repeated failures
                if (surfaceHolder != null && AppPrefs.isIntruderSelfieSwitch() && CameraHelper.hasCameraPermission(AppContextHolder.getContext())) {
                    // photoCamera is non-null here because onCreate assigns it together with
                    // surfaceHolder.
                    photoCamera.takePicture();
                }
            }
            // The counter is reset after the dialog. With a limit of 5, for example, failures 3, 4
            // and 5 each take a photo and failure 5 shows the dialog; the next photo then comes at
            // the third failure after that.
            if (errorCount >= AppLockManager.getInstance().getConfig().errorLimit) {
                showBedDialog();
                errorCount = 0;
            }
            if (failReason == 3) {
                failCount++;
                // The first three reason-3 failures flash the error icon. The fourth hides the
                // fingerprint icon and stops watching for fingerprints.
                if (failCount >= 4) {
                    super.backView.setVisibility(View.GONE);
                    stopKnitWatch();
                } else {
                    this.backView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.print_error, null));
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.pring_nor, null));
                        }
                    }, 1000);
                }
            }
            // Reason 1 shows a "path is not right" toast only when the invisible-canvas setting is
            // on.
            if (1 == failReason && KnitConfig.getInstance().isInvisCanvas()) {
                ToastUtil.showToast(AppContextHolder.getContext().getString(R.string.path_isn_right));
            }
        }

    }

    @Override
    public void onOutsideTouch() {
        dismissPopup();
    }

    @Override
    public void onWordClick() {
        dismissPopup();

        // ResetActivity receives `true` for any package other than the plugin package, and `false`
        // for it.
        boolean equals = ConvertUtil.convert("com.tencent.shadow.plugin").equals(pack);
        ResetActivity.start(this, !equals);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The intruder camera is prepared only when the selfie switch is on, a camera is supported
        // and permission is already granted; otherwise surfaceHolder stays null and onError never
        // takes a photo.
        if (AppPrefs.isIntruderSelfieSwitch() && CameraHelper.checkCameraSupported(false) && CameraHelper.hasCameraPermission(AppContextHolder.getContext())) {
            this.surfaceHolder = super.surfaceView.getHolder();
            // 3 is the value of SURFACE_TYPE_PUSH_BUFFERS, which older platforms need for a camera
            // preview surface.
            this.surfaceHolder.setType(3);
            this.photoCamera = new PhotoCamera(this);
            // PhotoCamera receives the surface lifecycle callbacks, so it learns when the preview
            // surface is created and destroyed.
            this.surfaceHolder.addCallback(this.photoCamera);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shatter animation is reset when the screen leaves the foreground and stopped when it
        // returns.
        super.shaderAni.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        super.shaderAni.stop();
    }

    @Override
    public void onRefresh() {
        // Closing the lock screen is the refresh action; it also clears any pending exit flag.
        finish();
        if (exitPending) {
            exitPending = false;
        }
    }

    /**
     * Static bridge used by the click lambda in initData to reach the private handler.
     */
    public static void handleAnchorClick(KnitActivity a, View view) {
        a.onAnchorClick(view);
    }

    public static void handleLeadAuthClick(KnitActivity a, View view) {
        a.leadAuthAndFinish(view);
    }
}
