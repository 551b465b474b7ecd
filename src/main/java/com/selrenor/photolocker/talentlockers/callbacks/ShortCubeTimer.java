/*
 * Polls ShortCubeHandler.pastOpenShortCubeSwitch() once a second on its own HandlerThread and
 * reports through an ActionCallback: onSuccess when the check turns true, or onCancel once 60
 * seconds have passed since start2. start2 stops any running poll first, then builds a fresh
 * thread and handler. stop clears the pending check, quits the thread and drops the listener, so
 * each run reports at most one outcome. The public methods and the message callback all hold the
 * timer's monitor.
 */
package com.selrenor.photolocker.talentlockers.callbacks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selrenor.photolocker.shortcube.ShortCubeHandler;

public class ShortCubeTimer {

    private final static int CHECK_INTERVAL_MILLIS = 1000;
    private final static int TIMEOUT_MILLIS = 60 * 1000;

    private final static int WHAT_CHECK = 1;

    private boolean running;
    private Handler handler;
    private HandlerThread handlerThread;
    public ActionCallback listener;
    private long startTime = 0;

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        listener = null;
    }

    public synchronized void start2(ActionCallback listener) {
        if (this.running) {
            this.stop();
        }

        this.listener = listener;

        this.startTime = System.currentTimeMillis();
        this.running = true;

        handlerThread = new HandlerThread("ShortCubeCallback");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new TimerCallback());
        handler.sendEmptyMessageDelayed(WHAT_CHECK, CHECK_INTERVAL_MILLIS);
    }

    public class TimerCallback implements Handler.Callback  {

        private TimerCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            synchronized (ShortCubeTimer.this) {
                // A check queued by an earlier run's handler is ignored, because start2 replaces
                // handler and that message's target no longer matches.
                if (!running || msg.getTarget() != handler) {
                    return false;
                }

                // Example: started at 10,000 ms, the first check after 70,000 ms calls onCancel.
                // The timeout test runs before the switch test, so a late tick cancels even when
                // the switch is on.
                if ((startTime + TIMEOUT_MILLIS) < System.currentTimeMillis()) {
                    if (listener != null) {
                        listener.onCancel();
                     }
                    stop();
                }

                // stop() above cleared running, so a timed-out tick ends here without scheduling
                // another check.
                if (!running) {
                        return false;
                    }

                if (msg.what == WHAT_CHECK) {
                    if (ShortCubeHandler.pastOpenShortCubeSwitch()) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            stop();
                        } else {
                            // Reschedules only while a handler exists, keeping a single pending
                            // check per run.
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(WHAT_CHECK, CHECK_INTERVAL_MILLIS);
                            }
                        }
                    }
                return false;
            }
        }
    }
}
