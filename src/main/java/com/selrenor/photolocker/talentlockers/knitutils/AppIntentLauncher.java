package com.selrenor.photolocker.talentlockers.knitutils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Replays the intent of a kept notification; when it was cancelled, opens the app that posted it.
 */
public class AppIntentLauncher {

    public static void sendPendingIntent(Context context, PendingIntent pendingIntent, String fromPkg) {
        try {
            if (pendingIntent != null) {
                pendingIntent.send();
                return;
            }
        } catch (PendingIntent.CanceledException e) {
            // falls through to opening the app
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(fromPkg);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
