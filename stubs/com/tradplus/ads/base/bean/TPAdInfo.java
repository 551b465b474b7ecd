// Stand-in for the TradPlus ads SDK, which is not served: the info record of a shown ad (no ad is ever loaded here).
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName;
}
