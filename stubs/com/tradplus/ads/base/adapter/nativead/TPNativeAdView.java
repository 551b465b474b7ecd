// Stand-in for the TradPlus ads SDK, which is not served: the content of a loaded native ad (no ad is ever loaded here, so every part is empty).
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TPNativeAdView {
    public View getMediaView() {
        return null;
    }

    public Drawable getMainImage() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public Drawable getIconImage() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getSubTitle() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdSource() {
        return null;
    }
}
