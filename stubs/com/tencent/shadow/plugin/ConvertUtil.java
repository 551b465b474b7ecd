// Stand-in for the Tencent Shadow plugin's ConvertUtil, which is not served: swaps the plugin's placeholder package
// name for the package the app really runs under.
package com.tencent.shadow.plugin;

import com.tencent.shadow.host.BuildConfig;

public class ConvertUtil {
    private static final String PLUGIN_PACKAGE = "com.tencent.shadow.plugin";

    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        return text.replace(PLUGIN_PACKAGE, BuildConfig.APPLICATION_ID);
    }
}
