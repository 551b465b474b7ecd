// Stand-in for the TradPlus ads SDK, which is not served: an interstitial ad handle; it loads nothing and shows no ad.
package com.tradplus.ads.open.interstitial;

public class TPInterstitial {
}
