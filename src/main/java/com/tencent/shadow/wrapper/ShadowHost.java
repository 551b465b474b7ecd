/*
 * Static facade that forwards each call to the ShadowManager singleton, so callers never hold an
 * instance. The listener setters and the click-blocked flag are stored in that shared manager, and
 * isClickBlocked reads the flag back from it. The bind, pending-intent, forbidden and new-task
 * methods pass activity or plugin keys to the manager, and the four sendToPlugin overloads hand
 * events to it.
 */
package com.tencent.shadow.wrapper;

import android.content.Context;

public class ShadowHost {

    public static void setHostListener(IHostListener listener){
        ShadowManager.getInstance().setHostListener(listener);
    }

    public static void setStubListener(IStubListener listener) {
        ShadowManager.getInstance().setStubListener(listener);
    }

    /**
     * The flag lives in the singleton, so it holds for every caller in the process until it is set
     * again.
     */
    public static void setClickBlocked(boolean isClickBlocked) {
        ShadowManager.getInstance().setClickBlocked(isClickBlocked);
    }

    public static boolean isClickBlocked() {
        return ShadowManager.getInstance().isClickBlocked();
    }

    /**
     * This overload and the next take a Context and put eventKey first; the two later overloads
     * take no Context.
     */
    public static void sendToPlugin(Context context, String eventKey, int eventCode, String pluginKey, String targetClass, String data){
        ShadowManager.getInstance().sendToPlugin(context, eventKey, eventCode, pluginKey, targetClass, data);
    }

    public static void sendToPlugin(Context context, String eventKey, int eventCode, String pluginKey, String data){
        ShadowManager.getInstance().sendToPlugin(context, eventKey, eventCode, pluginKey, data);
    }

    public static void addBindActivity(String hostKey, String pluginKey) {
        ShadowManager.getInstance().addBindActivity(hostKey, pluginKey);
    }

    public static void addPendingIntentRef(String activityKey, String pluginKey) {
        ShadowManager.getInstance().addPendingIntentRef(activityKey, pluginKey);
    }

    public static void addForbiddenActivity(String pluginKey) {
        ShadowManager.getInstance().addForbiddenActivity(pluginKey);
    }

    public static void addNewTaskActivity(String pluginKey){
        ShadowManager.getInstance().addNewTaskActivity(pluginKey);
    }

    /**
     * The argument order differs from the other overloads: plugin key first and event key last.
     * Because both are Strings, swapping them still compiles.
     */
    public static void sendToPlugin(String pluginKey, int eventCode, String data, String key) {
        ShadowManager.getInstance().sendToPlugin(pluginKey, eventCode, data, key);
    }

    public static void sendToPlugin(String eventKey, int eventCode, String pluginKey, String targetClass, String data) {
        ShadowManager.getInstance().sendToPlugin(eventKey, eventCode, pluginKey, targetClass, data);
    }
}
