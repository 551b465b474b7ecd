/*
 * Creates PendingIntents for activities, activity arrays, broadcasts, services and foreground
 * services, redirecting intents whose target class is listed in ShadowManager's pending-intent
 * map. canReflect rewrites a matching intent in place so it points at the mapped class in the
 * given context's package. When canReflect returns true, the PendingIntent is built with the
 * context from getHostContext instead of the caller's. Intents with no component, or with a class
 * missing from the map, pass through unchanged with the caller's context.
 */
package com.tencent.shadow.core.runtime.container;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.shadow.core.runtime.ShadowApplication;
import com.tencent.shadow.wrapper.ShadowManager;

import java.util.Map;
import java.util.Objects;

public class PendingIntentGetter {

    /**
     * Rewrites the intent in place when the class name of its explicit component is a key of the
     * refs map. The extras class loader becomes the host context's loader, and the component
     * becomes the mapped class under the given context's package name. Null intents and intents
     * without a component return false untouched.
     */
    private static boolean canReflect(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        ComponentName originComponent = intent.getComponent();
        if (originComponent == null) {
            return false;
        }
        String originClassName = originComponent.getClassName();
        Map<String, String> refComponentMap = ShadowManager.getInstance().getPendingIntentRefs();
        if (refComponentMap.containsKey(originClassName)) {
            intent.setExtrasClassLoader(getHostContext(context).getClassLoader());
            String packageName = context.getPackageName();
            String refClassName = refComponentMap.get(originClassName);
            // A key mapped to null fails here with NullPointerException rather than producing an
            // intent with a null class name.
            Objects.requireNonNull(refClassName);
            intent.setClassName(packageName, refClassName);
            return true;
        }
        return false;
    }


    /**
     * Visits every intent without stopping at the first match, so all matching entries get
     * rewritten. The result is true if at least one matched, and false for a null or empty array.
     */
    private static boolean canReflect(Context context, Intent[] intents) {
        if (intents == null) {
            return false;
        }
        boolean result = false;
        for (Intent intent : intents) {
            if (canReflect(context, intent)) {
                result = true;
            }
        }
        return result;
    }

    public static PendingIntent getActivities(Context context, int requestCode, Intent[] intents, int flags) {
        // If even one intent was rewritten, the whole array is sent under the host context,
        // including entries that were left unchanged.
        if (canReflect(context, intents)) {
            return PendingIntent.getActivities(getHostContext(context), requestCode, intents, flags);
        } else {
            return PendingIntent.getActivities(context, requestCode, intents, flags);
        }
    }

    public static PendingIntent getActivities(Context context, int requestCode, Intent[] intents, int flags, Bundle options) {
        if (canReflect(context, intents)) {
            return PendingIntent.getActivities(getHostContext(context), requestCode, intents, flags, options);
        } else {
            return PendingIntent.getActivities(context, requestCode, intents, flags, options);
        }
    }

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        if (canReflect(context, intent)) {
            return PendingIntent.getActivity(getHostContext(context), requestCode, intent, flags);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags, Bundle options) {
        if (canReflect(context, intent)) {
            return PendingIntent.getActivity(getHostContext(context), requestCode, intent, flags, options);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags, options);
        }
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        if (canReflect(context, intent)) {
            return PendingIntent.getBroadcast(getHostContext(context), requestCode, intent, flags);
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags);
        }
    }

    public static PendingIntent getForegroundService(Context context, int requestCode, Intent intent, int flags) {
        if (canReflect(context, intent)) {
            return PendingIntent.getForegroundService(getHostContext(context), requestCode, intent, flags);
        } else {
            return PendingIntent.getForegroundService(context, requestCode, intent, flags);
        }
    }

    /**
     * Uses the ShadowApplication's host context when ShadowManager has one, and otherwise returns
     * the caller's own context.
     */
    private static Context getHostContext(Context context) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        if (shadowApplication == null) {
            return context;
        }
        return shadowApplication.getHostContext();
    }

    public static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        if (canReflect(context, intent)) {
            return PendingIntent.getService(getHostContext(context), requestCode, intent, flags);
        } else {
            return PendingIntent.getService(context, requestCode, intent, flags);
        }
    }
}
