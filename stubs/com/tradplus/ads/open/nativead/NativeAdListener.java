// Stand-in for the TradPlus ads SDK, which is not served: the native-ad callbacks (never called, since nothing loads).
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class NativeAdListener {
    public void onAdClicked(TPAdInfo tpAdInfo) {
    }

    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd baseAd) {
    }

    public void onAdLoadFailed(TPAdError tpAdError) {
    }
}
