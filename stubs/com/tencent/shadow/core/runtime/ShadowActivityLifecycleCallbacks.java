// Stand-in for the Tencent Shadow plugin runtime's ShadowActivityLifecycleCallbacks, which is not served:
// the activity lifecycle callbacks in ShadowActivity terms (ShadowApplication adapts them to the platform's).
package com.tencent.shadow.core.runtime;

import android.os.Bundle;

public interface ShadowActivityLifecycleCallbacks {
    void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState);

    void onActivityStarted(ShadowActivity activity);

    void onActivityResumed(ShadowActivity activity);

    void onActivityPaused(ShadowActivity activity);

    void onActivityStopped(ShadowActivity activity);

    void onActivitySaveInstanceState(ShadowActivity activity, Bundle outState);

    void onActivityDestroyed(ShadowActivity activity);
}
