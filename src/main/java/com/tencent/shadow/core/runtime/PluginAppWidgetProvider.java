/*
 * Forwards app-widget callbacks from a plugin-side receiver to a HostAppWidgetProvider, which must
 * first be installed with setPluginContainerAppWidgetProvider. Every callback checks for that
 * delegate and does nothing while it is null. Every forwarded call swaps the Context it was given
 * for the delegate's getHostContext, so the passed context is never used. Of these callbacks, only
 * onReceive overrides a BroadcastReceiver method.
 */
package com.tencent.shadow.core.runtime;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.shadow.core.runtime.container.HostAppWidgetProvider;

@SuppressLint("LongLogTag")
public class PluginAppWidgetProvider extends BroadcastReceiver {
    /**
     * Delegate that receives every callback; it stays null until the setter runs, and until then
     * each callback is a no-op.
     */
    private HostAppWidgetProvider pluginContainerAppWidgetProvider;

    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnAppWidgetOptionsChanged(pluginContainerAppWidgetProvider.getHostContext(), appWidgetManager, appWidgetId, newOptions);
        }
    }

    public void onDeleted(Context context, int[] appWidgetIds) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnDeleted(pluginContainerAppWidgetProvider.getHostContext(), appWidgetIds);
        }
    }

    public void onDisabled(Context context) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnDisabled(pluginContainerAppWidgetProvider.getHostContext());
        }
    }

    public void onEnabled(Context context) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnEnabled(pluginContainerAppWidgetProvider.getHostContext());
        }
    }

    /**
     * Passes the raw broadcast intent straight to the delegate's superOnReceive, with the host
     * context in place of the receiver's own.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnReceive(pluginContainerAppWidgetProvider.getHostContext(), intent);
        }
    }

    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnRestored(pluginContainerAppWidgetProvider.getHostContext(), oldWidgetIds, newWidgetIds);
        }
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (pluginContainerAppWidgetProvider != null) {
            pluginContainerAppWidgetProvider.superOnUpdate(pluginContainerAppWidgetProvider.getHostContext(), appWidgetManager, appWidgetIds);
        }
    }

    /**
     * Can be called again to replace the delegate, or with null to turn forwarding off.
     */
    public void setPluginContainerAppWidgetProvider(HostAppWidgetProvider pluginContainerAppWidgetProvider) {
        this.pluginContainerAppWidgetProvider = pluginContainerAppWidgetProvider;
    }
}
