// Stand-in for the TradPlus ads SDK, which is not served: the SDK's task runner: a background thread and the main looper.
package com.tradplus.ads.base.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TPTaskManager {
    private static final TPTaskManager INSTANCE = new TPTaskManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TPTaskManager getInstance() {
        return INSTANCE;
    }

    public void runNormalTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
