/*
 * Works like a permission poller for usage-stats access: it checks UsageAccessHelper every second
 * on a dedicated HandlerThread for at most 60 seconds. It reports success or a timeout cancel to
 * the listener once, then shuts itself down. All state is guarded by the monitor's own lock.
 */
package com.selrenor.photolocker.talentlockers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.survivalkniter.UsageAccessHelper;
import com.selrenor.photolocker.talentlockers.callbacks.ActionCallback;

public class UsageMonitor {
    private static final int CHECK_DELAY_MS = 1000;

    private static final int TIMEOUT_MS = 60_000;

    private HandlerThread handlerThread;

    private Handler handler;

    private boolean running;

    private static final int FLAG_CHECK = 1;

    public ActionCallback listener;

    private long startTime = 0;

    public class MonitorCallback implements android.os.Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            synchronized (UsageMonitor.this) {
                // Ignores messages after stop, or from a handler that a later start has replaced.
                if(!running || msg.getTarget() != handler){
                    return false;
                }

                long timeout = startTime + TIMEOUT_MS;
                // For example, a check 61 seconds after start calls onCancel and stops; at exactly
                // 60 seconds polling continues, because the test is strict.
                if(timeout < System.currentTimeMillis()){
                    if(listener != null){
                        listener.onCancel();
                    }

                    stop();
                }

                if(!running){
                    return false;
                }

                switch (msg.what){
                    case FLAG_CHECK:
                        if(UsageAccessHelper.hasUsageStatsPermission(AppContextHolder.getContext())){
                            if(listener != null){
                                listener.onSuccess();
                            }

                            stop();
                        }else{
                            if(handler != null){
                                // Re-posting here keeps the poll going; nothing else schedules
                                // further checks.
                                handler.sendEmptyMessageDelayed(FLAG_CHECK, CHECK_DELAY_MS);
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        }
    }

    /**
     * Calling start while running stops the previous poll first, so only one thread and listener
     * are active.
     */
    public synchronized void start(ActionCallback listener){
        if(this.running){
            stop();
        }

        this.listener = listener;
        this.startTime = System.currentTimeMillis();
        this.running = true;
        this.handlerThread = new HandlerThread("UsageSettingMonitor");
        this.handlerThread.start();

        this.handler = new Handler(this.handlerThread.getLooper(), new MonitorCallback());
        this.handler.sendEmptyMessageDelayed(FLAG_CHECK, CHECK_DELAY_MS);
    }

    /**
     * Clears pending checks, quits the thread safely and drops the listener, so no callback
     * arrives after stop returns.
     */
    public synchronized void stop(){
        this.running = false;
        if(this.handler != null){
            this.handler.removeMessages(FLAG_CHECK);
            this.handler = null;
        }

        if(this.handlerThread != null){
            this.handlerThread.quitSafely();
            this.handlerThread = null;
        }

        listener = null;
    }

}
