// Stand-in for Google Mobile Ads' AdSize, which is not served: a banner size in dp (-1 = full width,
// -2 = auto height) converted to pixels with the display density; no ad is ever loaded with it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullWidth() {
        return width == FULL_WIDTH;
    }

    public boolean isAutoHeight() {
        return height == AUTO_HEIGHT;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return isFullWidth() ? dm.widthPixels : Math.round(width * dm.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (isAutoHeight()) {
            float heightDp = dm.heightPixels / dm.density;
            return Math.round((heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90) * dm.density);
        }
        return Math.round(height * dm.density);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdSize)) return false;
        AdSize size = (AdSize) other;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return (isFullWidth() ? "FULL" : String.valueOf(width)) + "x" + (isAutoHeight() ? "AUTO" : String.valueOf(height)) + "_as";
    }
}
