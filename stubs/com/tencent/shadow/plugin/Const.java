// Stand-in for the Tencent Shadow plugin's Const, which is not served: opens the terms and the privacy pages in the
// app's own web page screen.
package com.tencent.shadow.plugin;

import android.app.Activity;

import com.selrenor.photolocker.apputil.cons.AppConstants;
import com.selrenor.photolocker.components4.activities.StartagyActivity;

public class Const {
    public static void intentToT(Activity activity) {
        StartagyActivity.start(activity, AppConstants.Links.SITE_URL);
    }

    public static void intentToP(Activity activity) {
        StartagyActivity.start(activity, "https://studio.example/privacy");
    }
}
