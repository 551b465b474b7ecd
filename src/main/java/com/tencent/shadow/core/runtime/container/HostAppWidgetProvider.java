/*
 * Contract the plugin-side widget receiver calls into. getHostContext supplies the Context for
 * every forwarded call, and each superOn method takes one widget callback with its other original
 * arguments.
 */
package com.tencent.shadow.core.runtime.container;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface HostAppWidgetProvider {
    Context getHostContext();

    void superOnAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions);

    void superOnDeleted(Context context, int[] appWidgetIds);

    void superOnDisabled(Context context);

    void superOnEnabled(Context context);

    void superOnReceive(Context context, Intent intent);

    void superOnRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds);

    void superOnUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);
}
