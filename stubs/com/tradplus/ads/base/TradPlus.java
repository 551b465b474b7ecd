// Stand-in for the TradPlus ads SDK, which is not served: the SDK entry; no China download handler is installed, so nothing is ever downloaded.
package com.tradplus.ads.base;

public class TradPlus {
    private static final TradPlus INVOKER = new TradPlus();

    public static TradPlus invoker() {
        return INVOKER;
    }

    public Object getChinaHandler() {
        return null;
    }
}
