// Stand-in for the TradPlus ads SDK, which is not served: the SDK settings; debug mode is off.
package com.tradplus.ads.base.common;

public class TPDataManager {
    private static final TPDataManager INSTANCE = new TPDataManager();

    public static TPDataManager getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        return false;
    }
}
