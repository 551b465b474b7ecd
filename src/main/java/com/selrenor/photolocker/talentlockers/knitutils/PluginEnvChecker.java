package com.selrenor.photolocker.talentlockers.knitutils;

import android.os.Build;

import com.selrenor.photolocker.apputil.AppContextHolder;

/**
 * Whether the app may open a screen from the background (the new-app prompt): from Android 10 on
 * that needs the overlay permission.
 */
public class PluginEnvChecker {

    public static boolean isEnvBlocked() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !OverlayPermission.hasOverlayPermission(AppContextHolder.getContext());
    }
}
