// Stand-in for the Tencent Shadow plugin runtime's ShadowService, which is not served: the base of a plugin-side
// service object. A container service of the host creates it and drives its lifecycle; here it is a context
// wrapper (no base context until a container gives one) with the service lifecycle calls the plugin code overrides.
package com.tencent.shadow.core.runtime;

import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;

public abstract class ShadowService extends ContextWrapper {

    public ShadowService() {
        super(null);
    }

    public abstract IBinder onBind(Intent intent);

    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public void onDestroy() {
    }
}
