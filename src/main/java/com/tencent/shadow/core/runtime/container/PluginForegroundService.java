/*
 * Gives a plugin a ShadowService whose foreground and stop calls are forwarded to a
 * PluginContainerForegroundService held in one field. That field starts null, is filled by
 * setPluginContainerService and is cleared again in onDestroy. While it is null, every forwarding
 * method does nothing, and the ones with results return false or 0. Overloads that later Android
 * releases added are skipped on older releases. onBind hands out a binder whose getService returns
 * this object.
 */
package com.tencent.shadow.core.runtime.container;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.tencent.shadow.core.runtime.ShadowService;

@SuppressLint("LongLogTag")
public class PluginForegroundService extends ShadowService {

    /**
     * Target of all forwarding; null before setPluginContainerService is called and again after
     * onDestroy.
     */
    private PluginContainerForegroundService pluginContainerService;

    private final IBinder pluginServiceBinder = new PluginForegroundServiceBinder();


    @Override
    public IBinder onBind(Intent intent) {
        return pluginServiceBinder;
    }


    /**
     * getService returns the enclosing instance itself, so a local binder client can reach
     * setPluginContainerService and the forwarding methods directly.
     */
    public class PluginForegroundServiceBinder extends Binder {
        public PluginForegroundService getService() {
            return PluginForegroundService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference after destruction turns any later forwarded call into a no-op.
        pluginContainerService = null;
    }

    public void setPluginContainerService(PluginContainerForegroundService pluginContainerService) {
        this.pluginContainerService = pluginContainerService;
    }

    /**
     * Marked final, as are the other forwarding methods, so a plugin subclass cannot replace the
     * forwarding.
     */
    @Override
    public final void startForeground(int id, Notification notification) {
        if (pluginContainerService != null) {
            pluginContainerService.startForeground(id, notification);
        }
    }

    @Override
    public final void startForeground(int id, Notification notification, int foregroundServiceType) {
        // This three-argument overload exists from Android Q (API 29); below that the call is
        // dropped without error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (pluginContainerService != null) {
                pluginContainerService.startForeground(id, notification, foregroundServiceType);
            }
        }
    }

    @Override
    public final void stopForeground(int flags) {
        // The int-flags form exists from Android N (API 24); on older releases the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pluginContainerService != null) {
                pluginContainerService.stopForeground(flags);
            }
        }
    }

    @Override
    public final void stopForeground(boolean removeNotification) {
        if (pluginContainerService != null) {
            pluginContainerService.stopForeground(removeNotification);
        }
    }

    @Override
    public final void stopSelf() {
        if (pluginContainerService != null) {
            pluginContainerService.stopSelf();
        }
    }


    @Override
    public final void stopSelf(int startId) {
        if (pluginContainerService != null) {
            pluginContainerService.stopSelf(startId);
        }
    }

    @Override
    public final boolean stopSelfResult(int startId) {
        if (pluginContainerService != null) {
            return pluginContainerService.stopSelfResult(startId);
        }
        // With no container attached, this reports that nothing was stopped.
        return false;
    }


    public final int getForegroundServiceType() {
        // Gives 0 below Android Q or when no container is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (pluginContainerService != null) {
                return pluginContainerService.getForegroundServiceType();
            }
        }
        return 0;
    }
}
