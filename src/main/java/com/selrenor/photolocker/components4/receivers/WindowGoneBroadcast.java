package com.selrenor.photolocker.components4.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrenor.photolocker.talentlockers.AppBorderLocker;

/**
 * Fired by the alarm AppBorderLocker sets when the screen goes off (relock type 2): the screen
 * stayed off long enough, so every app must be unlocked again.
 */
public class WindowGoneBroadcast extends BroadcastReceiver {

    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, WindowGoneBroadcast.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppBorderLocker.getInstance().clearBeans();
    }
}
