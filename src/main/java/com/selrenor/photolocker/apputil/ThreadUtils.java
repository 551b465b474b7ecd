/*
 * Provides a shared main-thread Handler for posting to the UI thread and a lazily created thread
 * pool for background work.
 */
package com.selrenor.photolocker.apputil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    public static Looper mainLooper = Looper.getMainLooper();
    public static Handler mainHandler = new Handler(mainLooper);

    private static ExecutorService executor = null;

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

  public static void execute(Runnable runnable) {
      getExecutor().execute(runnable);
    }
     /**
     * 子线程执行
     *
     * @param r
     * @param isNewThread
     */
    public static void runInBackground(Runnable r, boolean isNewThread) {
        if (isNewThread) {
            // Bypasses the pool entirely, so the thread is not bounded by its limits.
            new Thread(r).start();
        } else {
            execute(r);
        }
    }

    /**
     * 主线程执行
     *
     * @param run
     */
    public static void runOnMainThread(Runnable run) {
        // Runs inline when already on the main thread, so the runnable finishes before this
        // returns; otherwise it is queued.
        if (Thread.currentThread() == mainLooper.getThread()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * 延迟执行
     *
     * @param run
     */
    public static void postDelayed(Runnable run, long delay) {
        // Always queued, even when called from the main thread.
        mainHandler.postDelayed(run, delay);
    }
/***********thread create handler*************/
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For 8 processors this gives a core size of 4 and a maximum of 17; for 1 processor, a core of
     * 2 and a maximum of 3.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "KnitThread #" + threadCounter.getAndIncrement());
        }
    };

 public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Threads beyond the core size start only once the 128-slot queue is full, and when
            // the queue is full and all maximum threads are busy, the default policy rejects new
            // tasks with RejectedExecutionException.
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(128),
                    threadFactory);
        }
        return executor;
    }
}
