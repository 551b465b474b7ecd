/*
 * Walks the user through three permissions in a fixed order: usage access, then the short-cube
 * switch, then overlay. `state` records which step was last launched. Each step opens its settings
 * page, shows a LeadAuthActivity hint after 600 ms, and starts a monitor whose success callback
 * relaunches this activity. onResume then checks the next requirement. When nothing is left, or
 * once the overlay step has been entered, the activity finishes, opening MainActivity first if it
 * was started as a one-time request. onDestroy stops every monitor it created.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.selrenor.photolocker.shortcube.ShortCubeHandler;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;
import com.selrenor.photolocker.survivalkniter.UsageAccessHelper;
import com.selrenor.photolocker.talentlockers.SettingMonitor;
import com.selrenor.photolocker.talentlockers.UsageMonitor;
import com.selrenor.photolocker.talentlockers.callbacks.ActionCallback;
import com.selrenor.photolocker.talentlockers.callbacks.ShortCubeTimer;
import com.selrenor.photolocker.talentlockers.knitutils.OverlayPermission;
import com.tencent.shadow.core.runtime.ShadowActivity;

public class LeadAuthCenActivity extends ShadowActivity {
    public static final String TAG = "LeadAuthCenActivity";
    public static final String EXTRA_MODE_OF_AUTH = "the_mode_of_auth";
    public static final String EXTRA_ONE_TIME_REQ = "the_one_time_req";
    public static final int STATE_USAGE = 1;
    public static final int STATE_SHORT_CUBE = 2;
    public static final int STATE_OVERLAY = 3;
    /**
     * 0 means no step has run yet; otherwise it holds the last step launched, and onResume uses it
     * to pick the next check.
     */
    private int state = 0;
    private final Handler handler = new Handler();
    private UsageMonitor usageMonitor;
    private SettingMonitor settingMonitor;
    private ShortCubeTimer shortCubeTimer;
    private boolean oneTimeReq;

    /**
     * Puts the mode extra on the intent; onCreate here reads only the one-time flag.
     */
    public static void startWithMode(Context context, int mode) {
        Intent intent = new Intent(context, LeadAuthCenActivity.class);
        intent.putExtra(EXTRA_MODE_OF_AUTH, mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startOneTime(Context context, boolean oneTimeReq) {
        Intent intent = new Intent(context, LeadAuthCenActivity.class);
        intent.putExtra(EXTRA_ONE_TIME_REQ, oneTimeReq);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Defaults to false, so a plain launch finishes without opening MainActivity.
        oneTimeReq = getIntent().getBooleanExtra(EXTRA_ONE_TIME_REQ, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (usageMonitor != null) {
            usageMonitor.stop();
            usageMonitor = null;
        }
        if (settingMonitor != null) {
            settingMonitor.stop();
            settingMonitor = null;
        }
        if (shortCubeTimer != null) {
            shortCubeTimer.stop();
            shortCubeTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, with usage access missing: state becomes 1 and settings open. After the
        // monitor brings the activity back, onResume sees 1 and checks the short-cube switch and
        // then overlay. State 3 finishes on the next resume without checking whether overlay was
        // actually granted.
        switch (state) {
            case STATE_USAGE:
                checkShortCubeState();
                break;
            case STATE_SHORT_CUBE:
                checkOverlayState();
                break;
            case STATE_OVERLAY:
                finishFlow();
                break;
            case 0:
                resolveState();
                break;
        }
    }

    private void resolveState() {
        if (!UsageAccessHelper.hasUsageStatsPermission(this)) {
            // The state is set before the availability check; if usage access cannot be offered on
            // the device, the flow ends at this step.
            state = STATE_USAGE;
            if (UsageAccessHelper.isUsageAccessAvailable(this)) {
                startUsageFlow();
            } else {
                Log.e(TAG, "device not support UsageStats");
                finish();
            }
        } else if (!ShortCubeHandler.pastOpenShortCubeSwitch()) {
            state = STATE_SHORT_CUBE;
            startShortCubeFlow();
        } else if (!OverlayPermission.hasOverlayPermission(this)) {
            state = STATE_OVERLAY;
            startOverlayFlow();
        } else {
            finishAndGoMain();
        }
    }

    private void startUsageFlow() {
        UsageAccessHelper.openUsageAccessSettings(this);
        // The hint is posted after the settings page opens so that it appears on top of it.
        handler.postDelayed(this::showUsagePrompt, 600);
        if (usageMonitor == null) {
            usageMonitor = new UsageMonitor();
        } else {
            // Restarting an existing monitor stops it first, so only the new callback stays
            // active.
            usageMonitor.stop();
        }
        usageMonitor.start(new ActionCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.setClass(LeadAuthCenActivity.this, LeadAuthCenActivity.class);
                // These flags bring the existing instance back instead of stacking a new one, and
                // onResume then advances the flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void startOverlayFlow() {
        OverlayPermission.requestOverlayPermission(this);
        handler.postDelayed(this::showOverlayPrompt, 600);
        if (settingMonitor == null) {
            settingMonitor = new SettingMonitor();
        } else {
            settingMonitor.stop();
        }
        settingMonitor.start(new ActionCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.setClass(LeadAuthCenActivity.this, LeadAuthCenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showUsagePrompt() {
        Log.d("begAppUse", "usage");
        LeadAuthActivity.start(this, LeadAuthActivity.MODE_APP_USE);
    }

    private void showOverlayPrompt() {
        Log.d("begGlowWin", "overlays");
        LeadAuthActivity.start(this, LeadAuthActivity.MODE_GLOW_WIN);
    }

    /**
     * Reached on resume after the short-cube step; it skips re-checking usage access and the
     * switch.
     */
    private void checkOverlayState() {
        if (!OverlayPermission.hasOverlayPermission(this)) {
            state = STATE_OVERLAY;
            startOverlayFlow();
        } else {
            finishAndGoMain();
        }
    }

    /**
     * Reached on resume after the usage step; it repeats the later checks from resolveState but
     * not the usage-access check.
     */
    private void checkShortCubeState() {
        if (!ShortCubeHandler.pastOpenShortCubeSwitch()) {
            state = STATE_SHORT_CUBE;
            startShortCubeFlow();
        } else if (!OverlayPermission.hasOverlayPermission(this)) {
            state = STATE_OVERLAY;
            startOverlayFlow();
        } else {
            finishAndGoMain();
        }
    }

    private void startShortCubeFlow() {
        ShortCubeHandler.systemShortCube(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("begShortCube", "notification");
                LeadAuthActivity.start(LeadAuthCenActivity.this, LeadAuthActivity.MODE_SHORT_CUBE);
            }
        }, 600);
        if (shortCubeTimer == null) {
            shortCubeTimer = new ShortCubeTimer();
        } else {
            shortCubeTimer.stop();
        }
        shortCubeTimer.start2(new ActionCallback() {
            @Override
            public void onSuccess() {
                // Turns on both short-cube modes only when auto mode is still off, so existing
                // settings are not overwritten once auto mode is on.
                if (!ShortCubeMgr.getShortCubeModeAuto()) {
                    ShortCubeMgr.setShortCubeModeAuto(true);
                    ShortCubeMgr.setShortCubeModeShouDong(true);
                }
                Intent intent = new Intent();
                intent.setClass(LeadAuthCenActivity.this, LeadAuthCenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void finishFlow() {
        finishAndGoMain();
    }

    private void finishAndGoMain() {
        // MainActivity opens only for a one-time request; otherwise the activity just closes and
        // returns to whatever was underneath.
        if (oneTimeReq) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
