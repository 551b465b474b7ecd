// Stand-in for the TradPlus ads SDK, which is not served: a native ad handle; it loads nothing, so showAd adds no ad.
package com.tradplus.ads.open.nativead;

import android.view.ViewGroup;

public class TPNative {
    public void showAd(ViewGroup adContainer, TPNativeAdRender render, String sceneId) {
    }
}
