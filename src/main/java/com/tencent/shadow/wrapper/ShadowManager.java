/*
 * Singleton that lets a host app install, load and talk to plugins loaded through
 * HostPluginLoader. installPlugin records an InstalledApk per plugin key. launchPlugin loads that
 * APK on a single background thread, then runs the caller's callback on the main thread after the
 * plugin Application's onCreate. The class also keeps host-side lists of activity names and
 * mappings that other code reads through getters. It relays lifecycle, click and bundle events to
 * host or stub listeners and to broadcasts limited to the app's own package. init must run first,
 * because most methods dereference the pluginLoader and context fields it sets.
 */
package com.tencent.shadow.wrapper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.shadow.core.common.InstalledApk;
import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.core.load_parameters.LoadParameters;
import com.tencent.shadow.core.loader.ShadowPluginLoader;
import com.tencent.shadow.core.loader.infos.PluginParts;
import com.tencent.shadow.core.loader.managers.PluginServiceManager;
import com.tencent.shadow.core.runtime.ShadowApplication;
import com.tencent.shadow.core.runtime.container.ContentProviderDelegateProviderHolder;
import com.tencent.shadow.core.runtime.container.DelegateProviderHolder;
import com.tencent.shadow.core.runtime.container.PluginKeyGetter;
import com.tencent.shadow.wrapper.click.InvokeListener;

import plugin.ShadowLoggerFactory;
import plugin.HostPluginLoader;
import plugin.PluginInstaller;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * All state lives in public mutable fields of the one instance held by ShadowManagerHolder, so
 * other code may read or change the collections directly.
 */
public class ShadowManager {

    /**
     * Bound to the main looper so that callbacks posted after a background plugin load run on the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by addForbiddenActivity and exposed live by getForbiddenActivities; nothing
     * checks for repeats, so the same name can appear twice.
     */
    public final List<String> forbiddenActivities = new ArrayList<>();
    /**
     * Filled by addNewTaskActivity with no check for repeats, and returned as the live list by
     * getAddNewTaskActivities.
     */
    public final List<String> newTaskActivities = new ArrayList<>();
    /**
     * Extra host listeners, notified after the single hostListener; addHostListener rejects an
     * equal listener that is already present.
     */
    public final List<IHostListener> hostListeners = new ArrayList<>();
    public final List<IStubListener> stubListeners = new ArrayList<>();
    /**
     * Maps a plugin activity to the host activity bound to it, with both components in the host's
     * package; a later addBindActivity for the same plugin activity replaces the host activity.
     */
    public final Map<ComponentName, ComponentName> bindActivities = new HashMap<>();
    /**
     * One-shot click callbacks keyed by the string navToPlugin builds; the first registration for
     * a key wins and the entry is removed when it fires.
     */
    public final Map<String, InvokeListener> invokeListeners = new HashMap<>();
    public final Map<String, String> pendingIntentRefs = new HashMap<>();
    /**
     * One worker thread, so plugin loads submitted by launchPlugin run strictly in submission
     * order; each load can hold the thread for up to 10 seconds.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final PluginInstaller pluginInstaller = new PluginInstaller();
    /**
     * Plugin key to installed APK, read and written in synchronized methods; a plugin is
     * launchable only once it has an entry here.
     */
    public final Map<String, InstalledApk> installedApks = new HashMap<>();
    /**
     * Single listeners that are notified before the matching listener lists; null means no single
     * listener.
     */
    public IHostListener hostListener;
    public IStubListener stubListener;
    /**
     * Null until init creates it; getShadowApplication, isPluginLaunched, launchPlugin and
     * startActivity use it without a null check.
     */
    public HostPluginLoader pluginLoader;
    /**
     * Set by init; addBindActivity, getHostIconResId and the context-less sendToPlugin overloads
     * read it.
     */
    public Context context;
    /**
     * Stored flags for other code to query; no method here changes its behaviour based on them.
     */
    public boolean clickBlocked;
    public boolean useEncrypt;

    /**
     * Runs once, when ShadowManagerHolder is first initialized on the first getInstance call, so
     * the logger adapter is in place before any loader work.
     */
    public ShadowManager() {
        //设置LoggerFactory的适配器
        LoggerFactory.setILoggerFactory(new ShadowLoggerFactory());
    }

    /**
     * Runs on the executor thread. It waits at most 10 seconds for the load. After a failed or
     * timed-out load nothing is posted. If the plugin is already loaded, only the callback is posted.
     */
    private void loadPluginThenRun(InstalledApk installedApk, final String pluginKey, final Runnable runnable) {
        // A launchPlugin call queued behind another one for the same key finds the plugin loaded
        // here, so it skips both the load and the second Application onCreate.
        if (pluginLoader.getPluginParts(pluginKey) != null) {
            mainHandler.post(runnable);
            return;
        }
        try {
            // Blocks the executor thread; a load failure, the 10-second timeout and an interrupt
            // all land in the catch, and then the runnable is dropped.
            pluginLoader.loadPlugin(installedApk).get(10, TimeUnit.SECONDS);
        } catch (Exception ignore) {
            return;
        }
        // onCreate and the runnable are posted together, so on the main thread the plugin
        // Application is created before the caller's code runs.
        mainHandler.post(() -> callOnCreateAndRun(pluginKey, runnable));

    }

    /**
     * Order matters: the plugin's Application must exist before the runnable, which may call
     * getShadowApplication.
     */
    private void callOnCreateAndRun(String pluginKey, Runnable runnable) {
        pluginLoader.callApplicationOnCreate(pluginKey);
        runnable.run();
    }

    /**
     * Holder idiom: the JVM creates the instance when ShadowManagerHolder is first initialized,
     * once, even if several threads call this at the same time.
     */
    public static ShadowManager getInstance() {
        return ShadowManagerHolder.instance;
    }

    /**
     * Returns null before init, which is why every service forwarding method checks for null.
     */
    public final PluginServiceManager getPluginServiceManager() {
        ShadowPluginLoader delegate = this.pluginLoader;
        return delegate != null ? delegate.getPluginServiceManager() : null;
    }

    public static final class ShadowManagerHolder {
        public static final ShadowManager instance = new ShadowManager();
    }

    /**
     * Finds this process's name by matching its pid against the running app processes, and uses a
     * fixed fallback name when no entry matches.
     */
    public final String getCurrentProcessName(Context context) {
        String result = null;
        int pid = android.os.Process.myPid();

        // Looks up the system service by a decoded name and casts the result to ActivityManager.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(StringDecoder.decode(-2556314175615L));
        //noinspection ConstantConditions
        for (ActivityManager.RunningAppProcessInfo appProcess :
                activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                result = appProcess.processName;
                break;
            }
        }
        // Reached when the loop found no entry with this pid.
        if (result == null) {
            result = StringDecoder.decode(-2594968881279L);
        }

        return result;
    }

    /**
     * 添加Bind一個Activity
     *
     * @param pActivity 插件中的Activity
     * @param hActivity 用于绑定插件的宿主的Activity
     */
    public void addBindActivity(String pActivity, String hActivity) {
        // Both names must be non-empty, or the call is ignored; context must already be set by
        // init. Example: ("a.PluginAct", "b.HostAct") maps package/a.PluginAct to
        // package/b.HostAct.
        if (!TextUtils.isEmpty(pActivity) && !TextUtils.isEmpty(hActivity))
            bindActivities.put(new ComponentName(context.getPackageName(), pActivity), new ComponentName(context, hActivity));
    }

    /**
     * 添加Activity黑名单
     *
     * @param hActivity 插件中的Activity
     */
    public void addForbiddenActivity(String hActivity) {
        // Empty or null names are ignored.
        if (!TextUtils.isEmpty(hActivity)) forbiddenActivities.add(hActivity);
    }

    /**
     * 添加宿主监听
     *
     * @param listener IHostListener
     */
    public void addHostListener(IHostListener listener) {
        // Uses equals, so registering the same listener twice keeps one entry and it is notified
        // once per event.
        if (!hostListeners.contains(listener)) hostListeners.add(listener);
    }

    /**
     * 插件通信使用，添加一个监听器，已存在的key不覆盖
     *
     * @param key      由pluginKey、type、activity、fragment、view拼接而成
     * @param listener 在{@link ShadowManager#navToPlugin}收到对应点击时调用，调用后移除
     */
    public void addInvokeListener(String key, InvokeListener listener) {
        // A null listener is ignored; an existing key keeps its first listener until navToPlugin
        // fires and removes it.
        if (listener != null && !invokeListeners.containsKey(key)) {
            invokeListeners.put(key, listener);
        }
    }

    /**
     * 添加桌面上显示新Task的Activity
     *
     * @param hActivity 插件中的Activity
     */
    public void addNewTaskActivity(String hActivity) {
        // Empty or null names are ignored; duplicates are kept.
        if (!TextUtils.isEmpty(hActivity)) newTaskActivities.add(hActivity);
    }

    /**
     * 记录PendingIntent引用，已存在的request_key不覆盖
     */
    public void addPendingIntentRef(String request_key, String sender_key) {
        // Null on either side is ignored, and the first sender key recorded for a request key is
        // kept.
        if (request_key != null && sender_key != null && !pendingIntentRefs.containsKey(request_key)) {
            pendingIntentRefs.put(request_key, sender_key);
        }
    }

    /**
     * 添加插件通知监听
     *
     * @param listener IStubListener
     */
    public void addStubListener(IStubListener listener) {
        if (!stubListeners.contains(listener)) stubListeners.add(listener);
    }

    /**
     * 是否主进程
     *
     * @param context {@link Context}
     * @return true | false
     */
    public final boolean isMainProcess(Context context) {
        // True only when the resolved process name equals the package name; a process that does
        // not appear in the running list gets the fallback name.
        return getCurrentProcessName(context).equals(context.getPackageName());
    }

    /**
     * 绑定{@link Service}{@link Service#onBind}、{@link Service#onUnbind}、{@link Service#onDestroy}
     *
     * @param intent            {@link Intent}
     * @param serviceConnection {@link ServiceConnection}
     * @param i                 {@link Context#BIND_AUTO_CREATE} ...
     */
    public void bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        // Any Throwable is swallowed, including one thrown inside the plugin service manager;
        // before init this does nothing.
        try {
            PluginServiceManager manager = getPluginServiceManager();
            if (manager != null) {
                manager.bindPluginService(intent, serviceConnection, i);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 同上{@link ShadowManager#bindService(Intent, ServiceConnection, int)}(不捕获异常)
     */
    public void bindServiceNoCatach(Intent intent, ServiceConnection serviceConnection, int i) {
        // Same forwarding as bindService, but exceptions reach the caller.
        PluginServiceManager manager = getPluginServiceManager();
        if (manager != null) {
            manager.bindPluginService(intent, serviceConnection, i);
        }
    }

    /**
     * Returns the live list, so callers' changes alter this manager's state.
     */
    public List<String> getAddNewTaskActivities() {
        return newTaskActivities;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<ComponentName, ComponentName> getBindActivities() {
        return bindActivities;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getForbiddenActivities() {
        return forbiddenActivities;
    }

    /**
     * 获取宿主的icon资源ID
     *
     * @return res id
     */
    public int getHostIconResId() {
        // Returns 0 before init; Resources.getIdentifier also returns 0 when no resource matches.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Resolves the resource by a decoded name and type inside the host package.
        return resources.getIdentifier(StringDecoder.decode(-808634495L), StringDecoder.decode(-52348242047L), context.getPackageName());
    }

    /**
     * 获取{@link IHostListener}实例
     *
     * @return IHostListener
     */
    public IHostListener getHostListener() {
        return hostListener;
    }

    /**
     * Returns the live map that addPendingIntentRef fills.
     */
    public Map<String, String> getPendingIntentRefs() {
        return pendingIntentRefs;
    }

    /**
     * 获得当前Context对应插件的Application
     */
    public ShadowApplication getShadowApplication() {
        // The plugin key comes from the stored context, so this returns the Application of the
        // plugin that context belongs to, or null if that plugin is not loaded.
        String pluginKey = PluginKeyGetter.getPluginKey(context);
        PluginParts pluginParts = pluginLoader.getPluginParts(pluginKey);
        if (pluginParts == null) return null;
        return pluginParts.getApplication();
    }

    /**
     * 获得插件Application
     */
    public ShadowApplication getShadowApplication(String pluginKey) {
        // Null until launchPlugin has finished loading this key.
        PluginParts pluginParts = pluginLoader.getPluginParts(pluginKey);
        if (pluginParts == null) return null;
        return pluginParts.getApplication();
    }

    /**
     * 获取{@link IStubListener}实例
     *
     * @return IStubListener
     */
    public IStubListener getStubListener() {
        return stubListener;
    }

    /**
     * 初始化插件加载器并注册DelegateProvider
     */
    public void init(Context context) {
        // The context is replaced on every call, but the loader is created and its onCreate run
        // only on the first call.
        this.context = context;
        if (pluginLoader == null) {
            pluginLoader = new HostPluginLoader(context);
            pluginLoader.onCreate();
        }
        // Registration runs on every init call, so the container components resolve their delegate
        // to this loader under its own key.
        DelegateProviderHolder.setDelegateProvider(pluginLoader.getDelegateProviderKey(), pluginLoader);
        ContentProviderDelegateProviderHolder.setContentProviderDelegateProvider(pluginLoader);
    }

    /**
     * Synchronized with isPluginInstalled and launchPlugin, so a launch never sees a partly
     * recorded install.
     */
    public synchronized boolean installPlugin(Context base, String pluginKey, String originPath) {
        InstalledApk apk = pluginInstaller.install(base, originPath);
        // 失败
        if (apk == null) {
            // On failure any earlier entry for this key stays as it was.
            return false;
        }
        // Reinstalling under the same key replaces the previous APK; a plugin that is already
        // loaded is not reloaded.
        installedApks.put(pluginKey, apk);
        return true;
    }

    /**
     * 是否拦截点击
     *
     * @return true|false
     */
    public boolean isClickBlocked() {
        return clickBlocked;
    }

    /**
     * Means installPlugin succeeded for this key, not that it is loaded.
     */
    public synchronized boolean isPluginInstalled(String pluginKey) {
        return installedApks.get(pluginKey) != null;
    }

    /**
     * True once a load has finished, which can be before the Application onCreate posted to the
     * main thread has run.
     */
    public synchronized boolean isPluginLaunched(String pluginKey) {
        return pluginLoader.getPluginParts(pluginKey) != null;
    }

    public boolean isUseEncrypt() {
        return useEncrypt;
    }

    /**
     * A null extra-name array makes the loader use the default list of receiver names.
     */
    public synchronized void launchPlugin(String pluginKey, Runnable runnable) {
        launchPlugin(pluginKey, null, runnable);
    }

    /**
     * Does nothing for a key that installPlugin has not recorded. If the plugin is already loaded,
     * the runnable runs at once on the caller's thread. Otherwise it runs later on the main
     * thread. Two calls made before the first load finishes both submit a task, and the
     * single-thread executor runs them one after another; the later one skips the load.
     */
    public synchronized void launchPlugin(String pluginKey, String[] extraClassNames, Runnable runnable) {
        InstalledApk apk = installedApks.get(pluginKey);
        if (apk == null) {
            return;
        }
        // Not loaded yet: build load parameters and load in the background. A load already queued
        // but not finished still counts as not loaded here.
        if (pluginLoader.getPluginParts(pluginKey) == null) {

            String[] loadReceivers;
            // Extra names come first and one fixed name is added at the end; for example, two
            // extras give an array of three with the extras at indexes 0 and 1.
            if (extraClassNames != null) {
                loadReceivers = new String[extraClassNames.length + 1];
                System.arraycopy(extraClassNames, 0, loadReceivers, 0, extraClassNames.length);
                loadReceivers[extraClassNames.length] = StringDecoder.decode(-82413013119L);
            } else {
                // Default set of twelve names, used when the caller passes none.
                loadReceivers = new String[]{
                        StringDecoder.decode(-176902293631L),
                        StringDecoder.decode(-271391574143L),
                        StringDecoder.decode(-344406018175L),
                        StringDecoder.decode(-387355691135L),
                        StringDecoder.decode(-443190265983L),
                        StringDecoder.decode(-550564448383L),
                        StringDecoder.decode(-602104055935L),
                        StringDecoder.decode(-653643663487L),
                        StringDecoder.decode(-705183271039L),
                        StringDecoder.decode(-803967518847L),
                        StringDecoder.decode(-889866864767L),
                        StringDecoder.decode(-1023010850943L)
                };
            }

            // Only the plugin key and the receiver names are set; the other parameters are null.
            LoadParameters loadParameters = new LoadParameters(null, pluginKey, null, loadReceivers);
            // The parameters are turned into bytes and carried by a new InstalledApk that reuses
            // the recorded paths; the entry in installedApks is left unchanged.
            Parcel parcel = Parcel.obtain();
            loadParameters.writeToParcel(parcel, 0);
            InstalledApk loadApk = new InstalledApk(apk.apkFilePath, apk.oDexPath, apk.libraryPath, parcel.marshall());
            // marshall has already copied the bytes out, so the parcel can go back to the pool.
            parcel.recycle();
            // Returns at once; the callback comes later on the main thread, or never if the load
            // fails or times out.
            executor.submit(() -> loadPluginThenRun(loadApk, pluginKey, runnable));
        } else {
            // Runs synchronously on the caller's thread while this object's lock is held.
            runnable.run();
        }
    }

    /**
     * A null bundle is ignored; the single listener hears it before the registered ones.
     */
    public void navToBundle(Bundle bundle) {
        if (bundle != null) {
            if (hostListener != null) hostListener.onBundle(bundle);
            for (IHostListener listener : hostListeners) listener.onBundle(bundle);
        }
    }

    public void navToHost(String pluginKey, int type, String activity, String view) {
        // No fragment for this overload, so fragment-based listener methods would get null.
        navToHost(pluginKey, type, activity, null, view);
    }

    public void navToHost(String pluginKey, int type, String activity, String fragment, String view) {
        // Type codes: 0 to 5 are activity create, start, resume, pause, stop and destroy; 6 to 13
        // are fragment create, view created, start, resume, pause, stop, destroy view and destroy;
        // 14 is a view click. Any other value notifies no one.
        switch (type) {
            // Every case calls hostListener first, if set, then each entry of hostListeners in
            // order.
            case 0:
                if (hostListener != null)
                    hostListener.onActivityCreate(pluginKey, activity);
                for (IHostListener listener : hostListeners)
                    listener.onActivityCreate(pluginKey, activity);
                break;
            case 1:
                if (hostListener != null)
                    hostListener.onActivityStart(pluginKey, activity);
                for (IHostListener listener : hostListeners)
                    listener.onActivityStart(pluginKey, activity);
                break;
            case 2:
                if (hostListener != null)
                    hostListener.onActivityResume(pluginKey, activity);
                for (IHostListener listener : hostListeners)
                    listener.onActivityResume(pluginKey, activity);
                break;
            case 3:
                if (hostListener != null)
                    hostListener.onActivityPause(pluginKey, activity);
                for (IHostListener listener : hostListeners)
                    listener.onActivityPause(pluginKey, activity);
                break;
            case 4:
                if (hostListener != null)
                    hostListener.onActivityStop(pluginKey, activity);
                for (IHostListener listener : hostListeners)
                    listener.onActivityStop(pluginKey, activity);
                break;
            case 5:
                if (hostListener != null)
                    hostListener.onActivityDestroy(pluginKey, activity);
                for (IHostListener listener : hostListeners)
                    listener.onActivityDestroy(pluginKey, activity);
                break;
            case 6:
                if (hostListener != null)
                    hostListener.onFragmentCreate(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentCreate(pluginKey, activity, fragment);
                break;
            case 7:
                if (hostListener != null)
                    hostListener.onFragmentViewCreated(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentViewCreated(pluginKey, activity, fragment);
                break;
            case 8:
                if (hostListener != null)
                    hostListener.onFragmentStart(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentStart(pluginKey, activity, fragment);
                break;
            case 9:
                if (hostListener != null)
                    hostListener.onFragmentResume(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentResume(pluginKey, activity, fragment);
                break;
            case 10:
                if (hostListener != null)
                    hostListener.onFragmentPause(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentPause(pluginKey, activity, fragment);
                break;
            case 11:
                if (hostListener != null)
                    hostListener.onFragmentStop(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentStop(pluginKey, activity, fragment);
                break;
            case 12:
                if (hostListener != null)
                    hostListener.onFragmentDestroyView(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentDestroyView(pluginKey, activity, fragment);
                break;
            case 13:
                if (hostListener != null)
                    hostListener.onFragmentDestroy(pluginKey, activity, fragment);
                for (IHostListener listener : hostListeners)
                    listener.onFragmentDestroy(pluginKey, activity, fragment);
                break;
            // The click case is the only one that passes the view name.
            case 14:
                if (hostListener != null)
                    hostListener.onViewClick(pluginKey, activity, fragment, view);
                for (IHostListener listener : hostListeners)
                    listener.onViewClick(pluginKey, activity, fragment, view);
                break;
        }
    }

    /**
     * Only click events (type 14) are handled; every other type is ignored.
     */
    public void navToPlugin(String pluginKey, int type, String activity, String fragment, String view) {
        if (type == 14) {
            // String concatenation writes null as "null"; for example ("p", 14, "A", null, "v")
            // gives "p14Anullv", so registrations must build keys the same way.
            String key = pluginKey + type + activity + fragment + view;
            if (!invokeListeners.containsKey(key)) return;
            // Removing before invoking makes each registration fire at most once.
            InvokeListener listener = invokeListeners.remove(key);
            if (listener != null) listener.invoke();
        }
    }

    /**
     * 移除宿主监听
     *
     * @param listener IHostListener
     */
    public void removeHostListener(IHostListener listener) {
        // Does nothing if the listener was not registered.
        hostListeners.remove(listener);
    }

    /**
     * 移除插件通知监听
     *
     * @param listener IStubListener
     */
    public void removeStubListener(IStubListener listener) {
        // Does nothing if the listener was not registered.
        stubListeners.remove(listener);
    }

    public void sendToHost(Context context, Bundle bundle) {
        // Both arguments are required; if either is null, no listener runs and nothing is sent.
        if (context != null && bundle != null) {
            if (stubListener != null) stubListener.onBundle(bundle);
            for (IStubListener listener : stubListeners) listener.onBundle(bundle);
            Intent intent = new Intent(StringDecoder.decode(-1173334706303L));
            intent.putExtra(StringDecoder.decode(-1349428365439L), bundle);
            // setPackage keeps delivery to receivers in the app's own package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public void sendToHost(Context context, String pluginKey, int type, String activity, String view) {
        // No fragment for this overload, so the prefix filter below cannot skip it.
        sendToHost(context, pluginKey, type, activity, null, view);
    }

    public void sendToHost(Context context, String pluginKey, int type, String activity, String fragment, String view) {
        // Fragments whose name starts with a fixed prefix are dropped entirely: no listener call
        // and no broadcast.
        if (!TextUtils.isEmpty(fragment) && fragment.startsWith(StringDecoder.decode(-1379493136511L))) return;
        // Same type codes as navToHost, delivered to stubListener first and then to stubListeners.
        switch (type) {
            case 0:
                if (stubListener != null)
                    stubListener.onActivityCreate(pluginKey, activity);
                for (IStubListener listener : stubListeners)
                    listener.onActivityCreate(pluginKey, activity);
                break;
            case 1:
                if (stubListener != null)
                    stubListener.onActivityStart(pluginKey, activity);
                for (IStubListener listener : stubListeners)
                    listener.onActivityStart(pluginKey, activity);
                break;
            case 2:
                if (stubListener != null)
                    stubListener.onActivityResume(pluginKey, activity);
                for (IStubListener listener : stubListeners)
                    listener.onActivityResume(pluginKey, activity);
                break;
            case 3:
                if (stubListener != null)
                    stubListener.onActivityPause(pluginKey, activity);
                for (IStubListener listener : stubListeners)
                    listener.onActivityPause(pluginKey, activity);
                break;
            case 4:
                if (stubListener != null)
                    stubListener.onActivityStop(pluginKey, activity);
                for (IStubListener listener : stubListeners)
                    listener.onActivityStop(pluginKey, activity);
                break;
            case 5:
                if (stubListener != null)
                    stubListener.onActivityDestroy(pluginKey, activity);
                for (IStubListener listener : stubListeners)
                    listener.onActivityDestroy(pluginKey, activity);
                break;
            case 6:
                if (stubListener != null)
                    stubListener.onFragmentCreate(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentCreate(pluginKey, activity, fragment);
                break;
            case 7:
                if (stubListener != null)
                    stubListener.onFragmentViewCreated(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentViewCreated(pluginKey, activity, fragment);
                break;
            case 8:
                if (stubListener != null)
                    stubListener.onFragmentStart(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentStart(pluginKey, activity, fragment);
                break;
            case 9:
                if (stubListener != null)
                    stubListener.onFragmentResume(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentResume(pluginKey, activity, fragment);
                break;
            case 10:
                if (stubListener != null)
                    stubListener.onFragmentPause(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentPause(pluginKey, activity, fragment);
                break;
            case 11:
                if (stubListener != null)
                    stubListener.onFragmentStop(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentStop(pluginKey, activity, fragment);
                break;
            case 12:
                if (stubListener != null)
                    stubListener.onFragmentDestroyView(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentDestroyView(pluginKey, activity, fragment);
                break;
            case 13:
                if (stubListener != null)
                    stubListener.onFragmentDestroy(pluginKey, activity, fragment);
                for (IStubListener listener : stubListeners)
                    listener.onFragmentDestroy(pluginKey, activity, fragment);
                break;
            case 14:
                if (stubListener != null)
                    stubListener.onViewClick(pluginKey, activity, fragment, view);
                for (IStubListener listener : stubListeners)
                    listener.onViewClick(pluginKey, activity, fragment, view);
                break;
            default:
                break;
        }

        // The broadcast goes out for every type, including unknown ones, as long as a context is
        // given.
        Intent intent = new Intent(StringDecoder.decode(-1499752220799L));
        // The type extra is always set; the string extras below are left out when null or empty.
        intent.putExtra(StringDecoder.decode(-1675845879935L), type);
        if (!TextUtils.isEmpty(pluginKey))
            intent.putExtra(StringDecoder.decode(-1735975422079L), pluginKey);
        if (!TextUtils.isEmpty(activity))
            intent.putExtra(StringDecoder.decode(-1783220062335L), activity);
        if (!TextUtils.isEmpty(fragment))
            intent.putExtra(StringDecoder.decode(-1843349604479L), fragment);
        if (!TextUtils.isEmpty(view))
            intent.putExtra(StringDecoder.decode(-1903479146623L), view);

        // With a null context the listeners above have already run, but no broadcast is sent.
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public void sendToPlugin(Context context, String pluginKey, int type, String activity, String view) {
        sendToPlugin(context, pluginKey, type, activity, null, view);
    }

    public void sendToPlugin(Context context, String pluginKey, int type, String activity, String fragment, String view) {
        // Same prefix filter as sendToHost: matching fragments produce nothing.
        if (!TextUtils.isEmpty(fragment) && fragment.startsWith(StringDecoder.decode(-1963608688767L))) return;
        // Only clicks (type 14) are broadcast to the plugin side; no listeners are called here.
        switch (type) {
            case 14:
                Intent intent = new Intent(StringDecoder.decode(-2083867773055L));
                intent.putExtra(StringDecoder.decode(-2268551366783L), type);
                if (!TextUtils.isEmpty(pluginKey))
                    intent.putExtra(StringDecoder.decode(-2328680908927L), pluginKey);
                if (!TextUtils.isEmpty(activity))
                    intent.putExtra(StringDecoder.decode(-2375925549183L), activity);
                if (!TextUtils.isEmpty(fragment))
                    intent.putExtra(StringDecoder.decode(-2436055091327L), fragment);
                if (!TextUtils.isEmpty(view))
                    intent.putExtra(StringDecoder.decode(-2496184633471L), view);

                // A null context means nothing is sent.
                if (context != null) {
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    public void sendToPlugin(String pluginKey, int type, String activity, String view) {
        // Uses the context stored by init; before init nothing is sent.
        sendToPlugin(context, pluginKey, type, activity, null, view);
    }

    public void sendToPlugin(String pluginKey, int type, String activity, String fragment, String view) {
        // Uses the stored context, as the overload above does.
        sendToPlugin(context, pluginKey, type, activity, fragment, view);
    }

    /**
     * 设置是否拦截点击
     *
     * @param clickBlocked true|false
     */
    public void setClickBlocked(boolean clickBlocked) {
        this.clickBlocked = clickBlocked;
    }

    /**
     * 设置宿主监听
     *
     * @param listener IHostListener
     */
    public void setHostListener(IHostListener listener) {
        // Replaces the single listener without touching hostListeners; null clears it.
        hostListener = listener;
    }

    /**
     * 设置插件通知监听
     *
     * @param listener IStubListener
     */
    public void setStubListener(IStubListener listener) {
        // Replaces the single listener without touching stubListeners; null clears it.
        stubListener = listener;
    }

    /**
     * 设置是否需要加密
     *
     * @param useEncrypt useEncrypt
     */
    public void setUseEncrypt(boolean useEncrypt) {
        this.useEncrypt = useEncrypt;
    }

    /**
     * 启动Activity
     *
     * @param context Context
     * @param intent  {@link Intent}
     */
    public void startActivity(Context context, Intent intent) {
        try {
            // The plugin intent is converted by the loader's component manager before starting;
            // any failure, including calling this before init, is swallowed and nothing starts.
            context.startActivity(pluginLoader.getMComponentManager().convertPluginActivityIntent(intent));
        } catch (Throwable ignore) {
        }
    }

    /**
     * 启动{@link Service}
     *
     * @param intent {@link Intent}
     */
    public void startService(Intent intent) {
        // Forwards to the plugin service manager and swallows any Throwable; before init this does
        // nothing.
        try {
            PluginServiceManager manager = getPluginServiceManager();
            if (manager != null) {
                manager.startPluginService(intent);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 同上{@link ShadowManager#startService(Intent)}(不捕获异常)
     */
    public void startServiceNoCatach(Intent intent) {
        // Same as startService, but exceptions reach the caller.
        PluginServiceManager manager = getPluginServiceManager();
        if (manager != null) {
            manager.startPluginService(intent);
        }
    }

    /**
     * 停止{@link Service} {@link Service#onDestroy}
     *
     * @param intent {@link Intent}
     */
    public void stopService(Intent intent) {
        // Forwards the stop and swallows any Throwable; before init this does nothing.
        try {
            PluginServiceManager manager = getPluginServiceManager();
            if (manager != null) {
                manager.stopPluginService(intent);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 同上{@link ShadowManager#stopService(Intent)}(不捕获异常)
     */
    public void stopServiceNoCatach(Intent intent) {
        // Same as stopService, but exceptions reach the caller.
        PluginServiceManager manager = getPluginServiceManager();
        if (manager != null) {
            manager.stopPluginService(intent);
        }
    }

    /**
     * 解绑定{@link Service}{@link Service#onUnbind}
     *
     * @param serviceConnection {@link ServiceConnection}
     */
    public void unbindService(ServiceConnection serviceConnection) {
        // Forwards the unbind and swallows any Throwable; before init this does nothing.
        try {
            PluginServiceManager manager = getPluginServiceManager();
            if (manager != null) {
                manager.unbindPluginService(serviceConnection);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 同上{@link ShadowManager#unbindService(ServiceConnection)}(不捕获异常)
     */
    public void unbindServiceNoCatach(ServiceConnection serviceConnection) {
        // Same as unbindService, but exceptions reach the caller.
        PluginServiceManager manager = getPluginServiceManager();
        if (manager != null) {
            manager.unbindPluginService(serviceConnection);
        }
    }
}
