package com.selrenor.photolocker.talentlockers;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The set of locked apps, kept in preferences, and the listeners told when it or the installed
 * apps change. "Recommended" apps are those of ExcludedAppList.
 */
public class AppKnitChecker {
    private static final String PREFS_NAME = "knit_locked_apps";
    private static final String KEY_LOCKED = "locked_packages";

    public interface KnitChangeListener {
        void refresh();
    }

    private static volatile AppKnitChecker instance = null;

    private final Map<String, KnitItemBean> lockedItems = new LinkedHashMap<>();

    private final List<KnitChangeListener> listeners = new ArrayList<>();

    public static AppKnitChecker getInstance() {
        if (instance == null) {
            synchronized (AppKnitChecker.class) {
                if (instance == null) {
                    instance = new AppKnitChecker();
                }
            }
        }
        return instance;
    }

    private AppKnitChecker() {
        for (String packageName : getPrefs().getStringSet(KEY_LOCKED, new HashSet<>())) {
            KnitItemBean item = new KnitItemBean();
            item.packageName = packageName;
            item.type = KnitItemBean.KnitMode.LOCKED;
            lockedItems.put(packageName, item);
        }
    }

    private SharedPreferences getPrefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized KnitItemBean getItem(String packageName) {
        return lockedItems.get(packageName);
    }

    public synchronized boolean isLocked(String packageName) {
        return lockedItems.containsKey(packageName);
    }

    public boolean isRecommended(String packageName) {
        return ExcludedAppList.getInstance().getAppList().contains(packageName);
    }

    public void lockAppWithNotify(KnitItemBean item, boolean notify) {
        item.type = KnitItemBean.KnitMode.LOCKED;
        synchronized (this) {
            lockedItems.put(item.packageName, item);
        }
        saveLockedAsync();
        if (notify) {
            notifyListeners();
        }
    }

    public void unlockAppWithNotify(KnitItemBean item, boolean notify) {
        synchronized (this) {
            lockedItems.remove(item.packageName);
        }
        saveLockedAsync();
        if (notify) {
            notifyListeners();
        }
    }

    /**
     * The app was uninstalled: it is no longer locked, and the lists change.
     */
    public void removeApp(String packageName) {
        synchronized (this) {
            lockedItems.remove(packageName);
        }
        saveLockedAsync();
        notifyListeners();
    }

    /**
     * A launchable app was installed: the lists change.
     */
    public void addLaunchedApp(String packageName) {
        notifyListeners();
    }

    /**
     * Writes the locked packages; apply() does the disk write in the background.
     */
    public void saveLockedAsync() {
        Set<String> packages;
        synchronized (this) {
            packages = new HashSet<>(lockedItems.keySet());
        }
        getPrefs().edit().putStringSet(KEY_LOCKED, packages).apply();
    }

    public synchronized void addListener(KnitChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(KnitChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are told on the main thread, after the caller's current work is done.
     */
    private void notifyListeners() {
        ThreadUtils.mainHandler.post(() -> {
            List<KnitChangeListener> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (KnitChangeListener listener : copy) {
                listener.refresh();
            }
        });
    }
}
