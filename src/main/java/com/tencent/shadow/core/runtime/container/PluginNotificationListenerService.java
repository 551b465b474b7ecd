/*
 * Plugin-side ShadowService for a notification listener: plugin subclasses override the empty
 * callback methods, and the action and query methods are forwarded to the
 * PluginContainerNotificationListenerService passed to setPluginContainerService. The reference is
 * cleared in onDestroy. While it is null, actions do nothing and queries return null or 0. Methods
 * backed by newer Android APIs also check Build.VERSION.SDK_INT and take the same empty path on
 * older releases. requestRebind is the one static method and calls NotificationListenerService
 * directly.
 */
package com.tencent.shadow.core.runtime.container;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.tencent.shadow.core.runtime.ShadowService;

import java.util.List;

@SuppressLint("LongLogTag")
public class PluginNotificationListenerService extends ShadowService {

    /**
     * Forwarding target; null before setPluginContainerService is called and after onDestroy.
     */
    private PluginContainerNotificationListenerService pluginContainerService;

    private final IBinder pluginServiceBinder = new PluginNotificationListenerServiceBinder();


    @Override
    public IBinder onBind(Intent intent) {
        return pluginServiceBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * This and the following callbacks through onInterruptionFilterChanged have empty bodies; a
     * plugin subclass overrides the ones it needs, and the rest do nothing.
     */
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


    public void onListenerConnected() {

    }

    public void onNotificationPosted(StatusBarNotification sbn, NotificationListenerService.RankingMap rankingMap) {

    }

    public void onNotificationRemoved(StatusBarNotification sbn, NotificationListenerService.RankingMap rankingMap) {

    }

    public void onListenerDisconnected() {

    }

    /**
     * The three onNotificationRemoved overloads are independent and none calls another, so a
     * subclass must override each form that may be invoked.
     */
    public void onNotificationRemoved(StatusBarNotification sbn, NotificationListenerService.RankingMap rankingMap, int reason) {
    }

    public void onNotificationRankingUpdate(NotificationListenerService.RankingMap rankingMap) {

    }


    public void onListenerHintsChanged(int hints) {

    }

    public void onSilentStatusBarIconsVisibilityChanged(boolean hideSilentStatusIcons) {

    }


    public void onNotificationChannelModified(String pkg, UserHandle user,
                                              NotificationChannel channel, int modificationType) {
    }


    public void onNotificationChannelGroupModified(String pkg, UserHandle user,
                                                   NotificationChannelGroup group, int modificationType) {
    }

    public void onInterruptionFilterChanged(int interruptionFilter) {

    }

    /**
     * Forwarding methods are mostly final, so subclasses cannot change where these calls go;
     * without a container the call is ignored.
     */
    public final void cancelNotification(String key) {
        if (pluginContainerService != null) {
            pluginContainerService.cancelNotification(key);
        }
    }

    public final void cancelNotification(String pkg, String tag, int id) {
        if (pluginContainerService != null) {
            pluginContainerService.cancelNotification(pkg, tag, id);
        }
    }

    public final void cancelAllNotifications() {
        if (pluginContainerService != null) {
            pluginContainerService.cancelAllNotifications();
        }
    }


    public final void cancelNotifications(String[] keys) {
        if (pluginContainerService != null) {
            pluginContainerService.cancelNotifications(keys);
        }
    }


    public final void snoozeNotification(String key, long durationMs) {
        // Snoozing needs Android O (API 26); otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                pluginContainerService.snoozeNotification(key, durationMs);
            }
        }
    }


    public final void setNotificationsShown(String[] keys) {
        // Needs Android M (API 23); otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pluginContainerService != null) {
                pluginContainerService.setNotificationsShown(keys);
            }
        }
    }


    public final void requestInterruptionFilter(int interruptionFilter) {
        if (pluginContainerService != null) {
            pluginContainerService.requestInterruptionFilter(interruptionFilter);
        }
    }


    public final void requestListenerHints(int hints) {
        if (pluginContainerService != null) {
            pluginContainerService.requestListenerHints(hints);
        }
    }


    public final void requestUnbind() {
        // Needs Android N (API 24); otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pluginContainerService != null) {
                pluginContainerService.requestUnbind();
            }
        }
    }


    public final void clearRequestedListenerHints() {
        // Needs Android Q (API 29); otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (pluginContainerService != null) {
                pluginContainerService.clearRequestedListenerHints();
            }
        }
    }


    public static void requestRebind(ComponentName componentName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Does not use the container, so it works even before setPluginContainerService; below
            // Android N it does nothing.
            NotificationListenerService.requestRebind(componentName);
        }
    }

    public final void updateNotificationChannel(String pkg, UserHandle user, NotificationChannel channel) {
        // The channel update here and the two channel queries below need Android O; the queries
        // answer null otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                pluginContainerService.updateNotificationChannel(pkg, user, channel);
            }
        }
    }

    public final List<NotificationChannel> getNotificationChannels(String pkg, UserHandle user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                return pluginContainerService.getNotificationChannels(pkg, user);
            }
        }
        // Returns null rather than an empty list when the SDK is older or no container is set, so
        // callers must check for it.
        return null;
    }

    public final List<NotificationChannelGroup> getNotificationChannelGroups(String pkg, UserHandle user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                return pluginContainerService.getNotificationChannelGroups(pkg, user);
            }
        }
        return null;
    }

    /**
     * Unlike most forwarders, this and getCurrentRanking are not final, so a subclass may override
     * them; each returns null with no container.
     */
    public StatusBarNotification[] getActiveNotifications(String[] keys) {
        if (pluginContainerService != null) {
            return pluginContainerService.getActiveNotifications(keys);
        }
        return null;
    }


    public StatusBarNotification[] getActiveNotifications() {
        if (pluginContainerService != null) {
            return pluginContainerService.getActiveNotifications();
        }
        return null;
    }

    public final int getCurrentListenerHints() {
        if (pluginContainerService != null) {
            return pluginContainerService.getCurrentListenerHints();
        }
        // A returned 0 may mean no container is attached as well as a real value of 0; the two
        // cases look the same to callers.
        return 0;
    }


    public final int getCurrentInterruptionFilter() {
        if (pluginContainerService != null) {
            return pluginContainerService.getCurrentInterruptionFilter();
        }
        return 0;
    }


    public final StatusBarNotification[] getSnoozedNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                return pluginContainerService.getSnoozedNotifications();
            }
        }
        // Null also when running below Android O.
        return null;
    }

    public NotificationListenerService.RankingMap getCurrentRanking() {
        if (pluginContainerService != null) {
            return pluginContainerService.getCurrentRanking();
        }
        return null;
    }


    /**
     * getService returns this instance itself, giving a local binder client access to
     * setPluginContainerService and the other public methods.
     */
    public class PluginNotificationListenerServiceBinder extends Binder {
        public PluginNotificationListenerService getService() {
            return PluginNotificationListenerService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown so calls made after destruction fall into the
        // no-container path.
        pluginContainerService = null;
    }

    public void setPluginContainerService(PluginContainerNotificationListenerService pluginContainerService) {
        this.pluginContainerService = pluginContainerService;
    }

}
