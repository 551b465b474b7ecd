// Stand-in for the TradPlus ads SDK, which is not served: a loaded ad (no ad is ever loaded here).
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
