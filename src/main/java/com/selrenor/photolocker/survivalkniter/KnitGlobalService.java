package com.selrenor.photolocker.survivalkniter;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.shortcube.ShordCubeSuperVise;
import com.selrenor.photolocker.talentlockers.AppEventListener;

/**
 * Keep-alive lock service. It watches which app comes to the front (usage events, polled), the
 * screen going off and on, and packages being added or removed, and passes each to its
 * ShordCubeSuperVise listener (AppEventListener), which decides whether a lock shows.
 */
public class KnitGlobalService extends Service {
    public static final String EXTRA_START_KEY = "knit_start_key";

    private static final long CHECK_DELAY_MS = 500;

    private static final long FIRST_LOOK_BACK_MS = 10_000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ShordCubeSuperVise listener = new AppEventListener();

    private ComponentName current;

    private long lastQueryTime;

    private boolean running;

    private boolean usageLost;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            if (running) {
                handler.postDelayed(this, CHECK_DELAY_MS);
            }
        }
    };

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            listener.whenWindowModify(action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                stopWatch();
                listener.workerPause();
            } else if (!running) {
                startWatch();
                listener.workerReBack();
            }
        }
    };

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            // An update sends REMOVED then ADDED with EXTRA_REPLACING; only real installs and
            // removals are passed on.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            listener.whenAppModify(intent.getAction(), intent.getData().getSchemeSpecificPart());
        }
    };

    /**
     * Starts the service when the base-id flag allows it (the same gate CenActivity uses).
     */
    public static void startKnitServiceIfAllowed(Context context, String key) {
        if (!AppPrefs.isBaseId()) {
            return;
        }
        startKnitServiceQuietly(context, key);
    }

    /**
     * Starts the service; a start the system refuses (background limits) is dropped silently.
     */
    public static void startKnitServiceQuietly(Context context, String key) {
        Intent intent = new Intent(context, KnitGlobalService.class);
        intent.putExtra(EXTRA_START_KEY, key);
        try {
            context.startService(intent);
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenFilter);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

        lastQueryTime = System.currentTimeMillis() - FIRST_LOOK_BACK_MS;
        listener.workerBegin();
        startWatch();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            startWatch();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopWatch();
        unregisterReceiver(screenReceiver);
        unregisterReceiver(packageReceiver);
        listener.workerEnd();
        super.onDestroy();
    }

    private void startWatch() {
        running = true;
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
    }

    private void stopWatch() {
        running = false;
        handler.removeCallbacks(checkTask);
    }

    /**
     * Reads the usage events since the last look; the last activity moved to the front is the one
     * in front. A change of app is passed on as (from, to), each the app's activity in front.
     */
    private void checkForeground() {
        if (!UsageAccessHelper.hasUsageStatsPermission(this)) {
            if (!usageLost) {
                usageLost = true;
                listener.whenAppUsingLose();
            }
            return;
        }
        usageLost = false;
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(lastQueryTime, now);
        lastQueryTime = now;
        if (events == null) {
            return;
        }
        ComponentName top = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                    && event.getClassName() != null) {
                top = new ComponentName(event.getPackageName(), event.getClassName());
            }
        }
        if (top == null) {
            return;
        }
        ComponentName from = current;
        current = top;
        if (from == null) {
            listener.whenBeginTheWork(top.getPackageName(), true);
            return;
        }
        // Moves between screens of one app are no app switch.
        if (from.getPackageName().equals(top.getPackageName())) {
            return;
        }
        listener.wokerMakeChange(from, top);
    }
}
