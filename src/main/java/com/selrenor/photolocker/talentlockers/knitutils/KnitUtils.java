package com.selrenor.photolocker.talentlockers.knitutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import activity.ActivityTracker;

/**
 * Leaving the lock: to the home screen, out of the app, or to the app's system settings.
 */
public class KnitUtils {

    /**
     * Back on the overlay lock leaves the locked app for the home screen.
     */
    public static void handleBack(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    public static void backToHome(Activity activity) {
        handleBack(activity);
    }

    /**
     * Closes every screen of the app.
     */
    public static void exitApp(Activity activity) {
        ActivityTracker.finishAll();
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
