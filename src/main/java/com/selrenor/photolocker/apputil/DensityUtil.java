package com.selrenor.photolocker.apputil;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion with the display density (rounded to the nearest pixel).
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
