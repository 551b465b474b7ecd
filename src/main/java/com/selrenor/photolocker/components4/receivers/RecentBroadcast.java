package com.selrenor.photolocker.components4.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes that the home or recent-apps key closed the system dialogs (once per gesture, until an
 * unlock clears handled).
 */
public class RecentBroadcast extends BroadcastReceiver {
    public static boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if ("recentapps".equals(reason) || "homekey".equals(reason)) {
                handled = true;
            }
        }
    }
}
