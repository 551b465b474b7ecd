package com.selrenor.photolocker.talentlockers.knitutils;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.selrenor.photolocker.apputil.AppContextHolder;

/**
 * Screen size (overlay lock, vault grid) and the icon of the app being locked.
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Null when the package is not installed.
     */
    public static Drawable loadAppIcon(String packageName) {
        try {
            return AppContextHolder.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
