// Stand-in for the TradPlus ADX SDK's InnerLog, which is not served: the SDK's log lines go to the Android log.
package com.tp.adx.sdk.util;

import android.util.Log;

public class InnerLog {
    private static final String TAG = "InnerLog";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
