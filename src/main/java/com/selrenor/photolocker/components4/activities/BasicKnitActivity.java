/*
 * Hosts the lock screen. startWithParams builds an intent for the activity class configured in
 * AppLockManager and launches it through a PendingIntent. onCreate then reads the extras, lets the
 * subclass build its data and views, and adds a pattern or digit fragment chosen by passMode.
 * Fingerprint listening starts on create and on cover taps and is cancelled on destroy, while a
 * local ACTION_FINISH broadcast closes the screen. The shader animation follows the resume, pause
 * and destroy callbacks, and backPressed records whether the user left by back or home.
 */
package com.selrenor.photolocker.components4.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.screen.fragments.BaseKnitFragment;
import com.selrenor.photolocker.screen.fragments.KnitDigitFragment;
import com.selrenor.photolocker.screen.fragments.KnitMotifsFragment;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.anisha.WidgetShaderAni;
import com.selrenor.photolocker.talentlockers.callbacks.StepCallback;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintAuthCallback;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.selrenor.photolocker.talentlockers.knitutils.KnitAllData;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitUtils;
import com.tencent.shadow.plugin.ConvertUtil;

public abstract class BasicKnitActivity extends BaseKnitActivity implements StepCallback {
    public static final String TAG_PASS_MODE = "pl_tag_pass_mode";
    public static final String TAG_MESS_PARENT = "pl_tag_mess_parent";
    public static final String TAG_NEXT_INTENT = "pl_tag_nxt_int";
    public static final String TAG_NEXT_PENDING_INTENT = "pl_tag_nxt_pnd_int";
    public static final String TAG_PACK = "pl_tag_pack";
    private BaseKnitFragment fragment;
    public SurfaceView surfaceView;
    /**
     * Lock type read from TAG_PASS_MODE; it is -1 when the extra is absent, which leaves the
     * screen without a lock fragment.
     */
    public int passMode;
    public ImageView coverView;
    public ImageView backView;
    public View contentView;
    public WidgetShaderAni shaderAni;

    /**
     * When false, pressing back also sends the user to the home screen through
     * KnitUtils.backToHome.
     */
    public boolean messParent = false;

    public Intent nextIntent;
    public PendingIntent nextPendingIntent;
    public String pack;

    /**
     * Set to true by the back button and by the home key; nothing in this class sets it back to
     * false.
     */
    public boolean backPressed = false;

    /**
     * Only the pass mode, next-page intent and package are put as extras. The mess-parent flag and
     * the next pending intent are left unset, so readIntentExtras sees false and null for them.
     */
    public static void startWithParams(Context context, KnitAllData data) {
        Intent intentK = new Intent(context, AppLockManager.getInstance().getConfig().windowClasses.activityClass);
        intentK.putExtra(TAG_PASS_MODE, data.pwdType);
        intentK.putExtra(TAG_NEXT_INTENT, data.nextPageIntent);
        intentK.putExtra(TAG_PACK, data.appPackage);
        String pack = data.appPackage;
        // NEW_TASK is added for every package except the one equal to ConvertUtil.convert of the
        // fixed plugin string; a context that is not an activity needs this flag to start an
        // activity.
        if (!ConvertUtil.convert("com.tencent.shadow.plugin").equals(pack)) {
            intentK.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PendingIntent pendingIntent;
        // Android 12 and later require a mutability flag on each PendingIntent. UPDATE_CURRENT makes
        // new extras replace those of an existing match with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intentK, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intentK, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // Fall back to a direct start when the pending intent was cancelled
            context.startActivity(intentK);
        }
    }

    /**
     * True only when a subclass overrides shouldRequireKnit to return true and KnitConfig reports
     * isFinUs.
     */
    private boolean isKnitReady() {
        return shouldRequireKnit() && KnitConfig.getInstance().isFinUs();
    }

    /**
     * Defaults to false, which keeps startKnitWatch from ever calling authenticate unless a
     * subclass overrides it.
     */
    public boolean shouldRequireKnit() {
        return false;
    }

    public abstract void initViews();
    public abstract void initData();

    /**
     * A null intent leaves every field at its Java default, so passMode stays 0 rather than -1.
     * setupFragment then matches no case and adds no fragment.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) return;
        messParent = intent.getBooleanExtra(TAG_MESS_PARENT, false);
        passMode = intent.getIntExtra(TAG_PASS_MODE, -1);
        nextIntent = intent.getParcelableExtra(TAG_NEXT_INTENT);
        nextPendingIntent = intent.getParcelableExtra(TAG_NEXT_PENDING_INTENT);
        pack = intent.getStringExtra(TAG_PACK);
    }

    public static final String ACTION_FINISH = "com.app.lock.ui.activity.finish";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before setupFragment, which switches on passMode.
        readIntentExtras();
        setContentView(R.layout.activity_knitbasic);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        updateTheBack();
        initData();
        // initViews must assign coverView, which gets a click listener at the end of onCreate.
        initViews();
        setupFragment();
        startKnitWatch();

        // The listener holds this activity; handleClick below is the static route into the private
        // onButtonClick.
        coverView.setOnClickListener(new BasicKnitActivityClickListener(this));
    }

    private void setupFragment() {
        if (passMode == -1) {
            return;
        }
        // 1: pattern lock, 2: digit lock
        switch (passMode) {
            case 1:
                fragment = new KnitMotifsFragment();
                break;
            case 2:
                fragment = new KnitDigitFragment();
                break;
        }
        if (fragment == null) return;
        fragment.setModeArguments(3, false);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frameContainer, fragment);
        // Lets the commit go through even after state has been saved, at the cost of losing the
        // transaction if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        // The receiver is registered only on this path, after a fragment has been added.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
    }

    private NoSeeReceiver finishReceiver = new NoSeeReceiver();

    /**
     * Finishes this activity when a local broadcast with ACTION_FINISH arrives; the action check
     * repeats the filter used at registration.
     */
    public class NoSeeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    }

    private void onButtonClick(View view) {
        this.startKnitWatch();
    }

    @Override
    public void onStepChanged(int i) {
    }

    @Override
    public void onStepReset() {
    }

    /**
     * Cancels authentication only when both the config flag and the helper's readiness hold, the
     * same first two checks that startKnitWatch makes.
     */
    public void stopKnitWatch() {
        if (KnitConfig.getInstance().isFinUs()) {
            if (FingerprintHelper.getInstance().isFingerprintReady()) {
                FingerprintHelper.getInstance().cancelAuth();
            }
        }
    }

    /**
     * Needs three conditions: isFinUs, a ready fingerprint helper and isKnitReady. With the
     * default shouldRequireKnit, nothing is started.
     */
    public void startKnitWatch() {
        if (KnitConfig.getInstance().isFinUs()) {
            if (FingerprintHelper.getInstance().isFingerprintReady()) {
                if (isKnitReady()) {
                    FingerprintHelper.getInstance().authenticate(new FingerprintAuthCallback(this));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shaderAni != null) {
            shaderAni.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fingerprint listening and the broadcast receiver are torn down here, and the shader is
        // stopped before it is released.
        stopKnitWatch();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        if (shaderAni != null) {
            shaderAni.stop();
            shaderAni.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shaderAni != null) {
            shaderAni.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // When messParent is true, the activity just finishes and returns to whatever started it.
        if (!messParent) KnitUtils.backToHome(this);
        backPressed = true;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit animation. This applies to every finish, including the
        // one triggered by the broadcast receiver.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only marks backPressed; the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            backPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static entry that lets outside code, given the activity, call the private onButtonClick.
     */
    public static void handleClick(BasicKnitActivity targetClass,
                                                       View view) {
        targetClass.onButtonClick(view);
    }
}
