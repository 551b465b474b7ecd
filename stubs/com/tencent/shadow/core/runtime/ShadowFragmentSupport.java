// Stand-in for the Tencent Shadow plugin runtime's ShadowFragmentSupport, which is not served: without a plugin
// container the plugin context and the original context are the same object.
package com.tencent.shadow.core.runtime;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

public class ShadowFragmentSupport {

    public static Context toPluginContext(Context context) {
        return context;
    }

    public static Context toOriginalContext(Context context) {
        return context;
    }

    public static Activity fragmentGetActivity(Fragment fragment) {
        return fragment.getActivity();
    }
}
