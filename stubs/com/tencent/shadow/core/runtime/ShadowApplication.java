// Stand-in for the Tencent Shadow plugin runtime's ShadowApplication, which is not served: an ordinary Application
// that is its own host context, and that forwards ShadowActivityLifecycleCallbacks to the platform's callbacks.
package com.tencent.shadow.core.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ShadowApplication extends Application {

    public Context getHostContext() {
        return this;
    }

    public void registerActivityLifecycleCallbacks(final ShadowActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof ShadowActivity) callbacks.onActivityCreated((ShadowActivity) activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof ShadowActivity) callbacks.onActivityStarted((ShadowActivity) activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof ShadowActivity) callbacks.onActivityResumed((ShadowActivity) activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof ShadowActivity) callbacks.onActivityPaused((ShadowActivity) activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof ShadowActivity) callbacks.onActivityStopped((ShadowActivity) activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity instanceof ShadowActivity) callbacks.onActivitySaveInstanceState((ShadowActivity) activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof ShadowActivity) callbacks.onActivityDestroyed((ShadowActivity) activity);
            }
        });
    }
}
