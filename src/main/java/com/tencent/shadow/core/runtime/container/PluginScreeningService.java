/*
 * Service shell for call screening on the plugin side. onBind returns a local Binder whose
 * getService gives back this instance. setPluginContainerService links the container service that
 * respondToCall forwards to. onScreenCall is an empty hook that subclasses override.
 */
package com.tencent.shadow.core.runtime.container;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import com.tencent.shadow.core.runtime.ShadowService;

@SuppressLint("LongLogTag")
public class PluginScreeningService extends ShadowService {

    /**
     * Set only through setPluginContainerService and cleared in onDestroy; while it is null,
     * respondToCall does nothing.
     */
    private PluginContainerScreeningService pluginContainerService;

    @Override
    public IBinder onBind(Intent intent) {
        return pluginServiceBinder;
    }

    /**
     * Created once per instance, so every onBind returns the same binder.
     */
    private final IBinder pluginServiceBinder = new PluginScreeningServiceBinder();

    public class PluginScreeningServiceBinder extends Binder {

        public PluginScreeningService getService() {
            return PluginScreeningService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pluginContainerService = null;
    }

    /**
     * 代理 {@link CallScreeningService} 中的回调.
     *
     * @param callDetails 相关的通话详情.
     */
    public void onScreenCall(Call.Details callDetails) {

    }

    /**
     * 代理 {@link CallScreeningService#respondToCall(Call.Details, CallScreeningService.CallResponse)}
     *
     * @param callDetails    Details about the call.
     * @param response       Response parameters.
     * @see CallScreeningService#respondToCall(Call.Details, CallScreeningService.CallResponse)
     */
    public final void respondToCall(Call.Details callDetails, CallScreeningService.CallResponse response) {
        // Returns early below Android N. Otherwise it forwards only when a container service is
        // linked, so calls made before linking or after onDestroy are dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        if (pluginContainerService != null) {
            pluginContainerService.respondToCall(callDetails, response);
        }
    }

    public void setPluginContainerService(PluginContainerScreeningService pluginContainerScreeningService) {
        pluginContainerService = pluginContainerScreeningService;
    }
}
