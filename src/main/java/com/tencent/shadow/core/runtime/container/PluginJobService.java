/*
 * Plugin-side ShadowService for job work: a plugin subclass overrides onStartJob and onStopJob,
 * and its jobFinished calls are passed to the PluginContainerJobService set through
 * setPluginContainerService. The container reference is dropped in onDestroy, after which
 * jobFinished does nothing. onBind returns a binder whose getService yields this instance.
 */
package com.tencent.shadow.core.runtime.container;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.shadow.core.runtime.ShadowService;

@SuppressLint("LongLogTag")
public class PluginJobService extends ShadowService {

    private PluginContainerJobService pluginContainerService;

    private final IBinder pluginServiceBinder = new PluginJobServiceBinder();


    @Override
    public IBinder onBind(Intent intent) {
        return pluginServiceBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Returns false by default; a subclass overrides it to report its own result. onStopJob below
     * follows the same pattern.
     */
    public boolean onStartJob(JobParameters params) {
        return false;
    }


    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Final, so subclasses cannot reroute it; ignored when no container is attached.
     */
    public final void jobFinished(JobParameters params, boolean wantsReschedule) {
        if (pluginContainerService != null) {
            pluginContainerService.jobFinished(params, wantsReschedule);
        }
    }

    public class PluginJobServiceBinder extends Binder {
        public PluginJobService getService() {
            return PluginJobService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown so later jobFinished calls are no-ops.
        pluginContainerService = null;
    }

    public void setPluginContainerService(PluginContainerJobService pluginContainerService) {
        this.pluginContainerService = pluginContainerService;
    }

}
