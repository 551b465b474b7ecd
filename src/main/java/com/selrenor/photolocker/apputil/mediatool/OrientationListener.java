package com.selrenor.photolocker.apputil.mediatool;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.selrenor.photolocker.controlview.others.WidgetPlayVideo;
import com.tencent.shadow.core.runtime.ShadowActivity;

/**
 * Turns the player screen between portrait and landscape: on request (enterFullscreen,
 * backToPortrait) and, while enabled and not locked, when the device is turned.
 */
public class OrientationListener {
    private final ShadowActivity activity;
    private final OrientationEventListener sensor;
    private boolean locked;
    private boolean landscape;
    private int side = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    public OrientationListener(ShadowActivity activity, WidgetPlayVideo player) {
        this.activity = activity;
        sensor = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                if (locked || angle == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (angle >= 60 && angle <= 120) {
                    turnLandscape(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (angle >= 240 && angle <= 300) {
                    turnLandscape(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (angle <= 20 || angle >= 340) {
                    if (landscape) backToPortrait();
                }
            }
        };
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            sensor.enable();
        } else {
            sensor.disable();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void turnLandscape(int newSide) {
        if (landscape && side == newSide) return;
        landscape = true;
        side = newSide;
        activity.setRequestedOrientation(newSide);
    }

    public void enterFullscreen() {
        landscape = true;
        side = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void backToPortrait() {
        landscape = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** The player has left full screen because the screen came back to portrait. */
    public void onBackToPortrait(boolean portrait) {
        landscape = !portrait;
    }

    public void release() {
        sensor.disable();
    }
}
