// Stand-in for the Tencent Shadow host's PluginContainerNotificationListenerService, which is not served: the
// notification listener the system binds. It makes the plugin service named by its manifest meta-data
// "plugin_service", gives it this container (whose NotificationListenerService calls the plugin's forward to), and
// passes the system's callbacks on to it.
package com.tencent.shadow.core.runtime.container;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class PluginContainerNotificationListenerService extends NotificationListenerService {

    public static final String META_PLUGIN_SERVICE = "plugin_service";

    private PluginNotificationListenerService pluginService;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            String name = getPackageManager().getServiceInfo(new ComponentName(this, getClass()),
                    PackageManager.GET_META_DATA).metaData.getString(META_PLUGIN_SERVICE);
            pluginService = (PluginNotificationListenerService) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no plugin notification listener", e);
        }
        pluginService.setPluginContainerService(this);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        pluginService.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        pluginService.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        pluginService.onNotificationPosted(sbn, rankingMap);
        // The platform's two-argument form then calls the one-argument form below.
        super.onNotificationPosted(sbn, rankingMap);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        pluginService.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        pluginService.onNotificationRemoved(sbn, rankingMap);
        super.onNotificationRemoved(sbn, rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        pluginService.onNotificationRemoved(sbn);
    }

    @Override
    public void onDestroy() {
        pluginService.onDestroy();
        super.onDestroy();
    }
}
