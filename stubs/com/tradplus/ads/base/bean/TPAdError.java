// Stand-in for the TradPlus ads SDK, which is not served: an ad error record (no ad is ever loaded here).
package com.tradplus.ads.base.bean;

public class TPAdError {
}
