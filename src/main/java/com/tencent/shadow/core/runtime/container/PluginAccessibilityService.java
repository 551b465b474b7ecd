/*
 * Gives a plugin a class shaped like an accessibility service on top of ShadowService, forwarding
 * system-facing calls to a PluginContainerAccessibilityService set through
 * setPluginContainerService. Each forwarding method first checks that the container is set and,
 * for newer calls, that Build.VERSION.SDK_INT reaches the API level the call needs; otherwise it
 * returns null or false, or does nothing. Event callbacks such as onAccessibilityEvent are empty
 * hooks. onBind returns a local binder through which an in-process client can reach this instance.
 * onDestroy drops the container, so calls after it fall back to the defaults.
 */
package com.tencent.shadow.core.runtime.container;

import android.accessibilityservice.AccessibilityButtonController;
import android.accessibilityservice.AccessibilityGestureEvent;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.FingerprintGestureController;
import android.accessibilityservice.GestureDescription;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Region;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.tencent.shadow.core.runtime.ShadowService;

import java.util.List;
import java.util.concurrent.Executor;

@SuppressLint("LongLogTag")
public class PluginAccessibilityService extends ShadowService {
    /**
     * Set from outside through setPluginContainerService and cleared in onDestroy; while it is
     * null, every forwarding method returns its default.
     */
    private PluginContainerAccessibilityService pluginContainerService;
    /**
     * Created once per instance, so each onBind returns the same binder.
     */
    private final IBinder pluginServiceBinder = new PluginAccessibilityServiceBinder();

    /**
     * Returns null, not super's result, when no container is set.
     */
    @Override
    public Context createDisplayContext(Display display) {
        if (pluginContainerService != null) {
            return pluginContainerService.createDisplayContext(display);
        }
        return null;
    }

    /**
     * Below Android N (API 24), or without a container, this does nothing and the service is not
     * disabled.
     */
    public final void disableSelf() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pluginContainerService != null) {
                pluginContainerService.disableSelf();
            }
        }
    }

    /**
     * A false result also covers the cases where the gesture was never sent (a device below N, or
     * no container); the callback is not invoked then.
     */
    public final boolean dispatchGesture(GestureDescription gesture, AccessibilityService.GestureResultCallback callback, Handler handler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pluginContainerService != null) {
                return pluginContainerService.dispatchGesture(gesture, callback, handler);
            }
        }
        return false;
    }

    public AccessibilityNodeInfo findFocus(int focus) {
        if (pluginContainerService != null) {
            return pluginContainerService.findFocus(focus);
        }
        return null;
    }

    public final AccessibilityButtonController getAccessibilityButtonController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                return pluginContainerService.getAccessibilityButtonController();
            }
        }
        return null;
    }

    /**
     * This per-display overload needs Android R (API 30), while the no-argument form needs only O
     * (API 26).
     */
    public final AccessibilityButtonController getAccessibilityButtonController(int displayId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pluginContainerService != null) {
                return pluginContainerService.getAccessibilityButtonController(displayId);
            }
        }
        return null;
    }

    public final FingerprintGestureController getFingerprintGestureController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pluginContainerService != null) {
                return pluginContainerService.getFingerprintGestureController();
            }
        }
        return null;
    }

    public final AccessibilityService.MagnificationController getMagnificationController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pluginContainerService != null) {
                return pluginContainerService.getMagnificationController();
            }
        }
        return null;
    }

    public AccessibilityNodeInfo getRootInActiveWindow() {
        if (pluginContainerService != null) {
            return pluginContainerService.getRootInActiveWindow();
        }
        return null;
    }

    public final AccessibilityServiceInfo getServiceInfo() {
        if (pluginContainerService != null) {
            return pluginContainerService.getServiceInfo();
        }
        return null;
    }

    public final AccessibilityService.SoftKeyboardController getSoftKeyboardController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pluginContainerService != null) {
                return pluginContainerService.getSoftKeyboardController();
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, below R or without a container, so callers must check for
     * null.
     */
    public final List<AccessibilityNodeInfo.AccessibilityAction> getSystemActions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pluginContainerService != null) {
                return pluginContainerService.getSystemActions();
            }
        }
        return null;
    }

    @Override
    public Object getSystemService(String name) {
        // The layout inflater comes from this plugin context, all other services from the container
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return super.getSystemService(name);
        }
        if (pluginContainerService != null) {
            return pluginContainerService.getSystemService(name);
        }
        // With no container yet, every service, not only the inflater, comes from the plugin
        // context.
        return super.getSystemService(name);
    }

    public List<AccessibilityWindowInfo> getWindows() {
        if (pluginContainerService != null) {
            return pluginContainerService.getWindows();
        }
        return null;
    }

    public final SparseArray<List<AccessibilityWindowInfo>> getWindowsOnAllDisplays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pluginContainerService != null) {
                return pluginContainerService.getWindowsOnAllDisplays();
            }
        }
        return null;
    }

    /**
     * Empty hook, like onInterrupt, onServiceConnected and onSystemActionsChanged below; this
     * class calls none of them.
     */
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    /**
     * Ignores the intent and hands every bind request the same local binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return pluginServiceBinder;
    }

    /**
     * The container is cleared after super.onDestroy runs, so any forwarding call made after
     * destruction gets the null or false default instead of reaching the old container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pluginContainerService = null;
    }

    /**
     * Both onGesture forms and onKeyEvent simply return false and do nothing else.
     */
    @Deprecated
    public boolean onGesture(int gestureId) {
        return false;
    }

    public boolean onGesture(AccessibilityGestureEvent gestureEvent) {
        return false;
    }

    public void onInterrupt() {

    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public void onServiceConnected() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onSystemActionsChanged() {

    }

    /**
     * Has no SDK check, unlike most calls here; false means no container is set.
     */
    public final boolean performGlobalAction(int action) {
        if (pluginContainerService != null) {
            return pluginContainerService.performGlobalAction(action);
        }
        return false;
    }

    public void setGestureDetectionPassthroughRegion(int displayId, Region region) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pluginContainerService != null) {
                pluginContainerService.setGestureDetectionPassthroughRegion(displayId, region);
            }
        }
    }

    /**
     * Replaces any earlier container; passing null turns forwarding off, the same as onDestroy
     * does.
     */
    public void setPluginContainerService(PluginContainerAccessibilityService pluginContainerService) {
        this.pluginContainerService = pluginContainerService;
    }

    public final void setServiceInfo(AccessibilityServiceInfo info) {
        if (pluginContainerService != null) {
            pluginContainerService.setServiceInfo(info);
        }
    }

    public void setTouchExplorationPassthroughRegion(int displayId, Region region) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pluginContainerService != null) {
                pluginContainerService.setTouchExplorationPassthroughRegion(displayId, region);
            }
        }
    }

    /**
     * Below R, or with no container, the callback is never invoked, so a caller waiting on it gets
     * no result.
     */
    public void takeScreenshot(int displayId, Executor executor, AccessibilityService.TakeScreenshotCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (pluginContainerService != null) {
                pluginContainerService.takeScreenshot(displayId, executor, callback);
            }
        }
    }

    /**
     * A plain in-process Binder: a client bound in the same process can cast it and call
     * getService to reach this instance directly.
     */
    public class PluginAccessibilityServiceBinder extends Binder {
        public PluginAccessibilityService getService() {
            return PluginAccessibilityService.this;
        }
    }
}
