package com.selrenor.photolocker.shortcube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.selrenor.photolocker.apputil.AppContextHolder;

/**
 * Whether the notification box can work: the system grants this app notification access, and the
 * user has turned the box on.
 */
public class ShortCubeHandler {

    /**
     * True when the system lists this app among the enabled notification listeners.
     */
    public static boolean pastOpenShortCubeSwitch() {
        Context context = AppContextHolder.getContext();
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean userOpenShortCube() {
        return ShortCubeMgr.getShortCubeModeShouDong();
    }

    public static boolean canUseShortCube() {
        return pastOpenShortCubeSwitch() && userOpenShortCube();
    }

    /**
     * Opens the system screen where notification access is granted.
     */
    public static void systemShortCube(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
