/*
 * Listens for the broadcast that closes system dialogs and calls the listener when its reason
 * extra is the home key or the recent-apps key. The receiver is registered in the constructor and
 * stays live on the given context until unregister is called.
 */
package com.selrenor.photolocker.apputil.backblur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Notifies the listener when the system dialogs are closed because of the home or recent-apps key.
 */
public class HomeKeyWatcher {

    private HomeKeyListener listener;

    private Context context;

    private BroadcastReceiver receiver;

    private static final String REASON_KEY = "reason";

    private static final String RECENT_APPS_REASON = "recentapps";

    private static final String HOME_KEY_REASON = "homekey";


    /**
     * Called for both the home-key and the recent-apps reasons.
     */
    public interface HomeKeyListener {

        void userClickRecent();

    }

    /**
     * Registration happens here, so each instance must later call unregister on the same context.
     */
    public HomeKeyWatcher(Context context, HomeKeyListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without an action, and those with any other action, are ignored.
                if (TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    String reason = intent.getStringExtra(REASON_KEY);
                    // A close without a reason extra, or with any other reason, does not notify
                    // the listener.
                    if (reason == null) {
                        return;
                    }
                    if (RECENT_APPS_REASON.equals(reason)
                            || HOME_KEY_REASON.equals(reason)) {
                        listener.userClickRecent();

                    }
                }
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Clearing receiver makes repeated calls a no-op; unregistering the same receiver twice would
     * throw IllegalArgumentException.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }


}
