/*
 * Polls once a second for overlay permission on its own HandlerThread for up to 60 seconds after
 * start. It calls the listener's onSuccess when the permission appears or onCancel on timeout,
 * then stops itself. start, stop and message handling all synchronize on the monitor, and
 * callbacks run on the worker thread, not the main thread.
 */
package com.selrenor.photolocker.talentlockers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.talentlockers.callbacks.ActionCallback;
import com.selrenor.photolocker.talentlockers.knitutils.OverlayPermission;

public class SettingMonitor {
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
            synchronized (SettingMonitor.this) {
                // Drops messages that come after stop, or from a handler that a restart has
                // replaced.
                if(!running || msg.getTarget() != handler){
                    return false;
                }

                long timeout = startTime + TIMEOUT_MS;
                // Strict comparison: with start at t, a check at t+60s still polls, while one at
                // t+61s calls onCancel and stops, and the check below then returns.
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
                        if(OverlayPermission.hasOverlayPermission(AppContextHolder.getContext())){
                            if(listener != null){
                                listener.onSuccess();
                            }

                            stop();
                        }else{
                            if(handler != null){
                                // Each check posts the next one, so the loop ends only on success,
                                // timeout or stop.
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
     * Restarting stops the old thread and discards its listener before creating a new thread and
     * handler.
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
     * quitSafely lets messages already due finish. The running flag and the handler check in
     * handleMessage keep those messages from calling the listener, which is cleared here.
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
