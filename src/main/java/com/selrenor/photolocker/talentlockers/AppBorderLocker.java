/*
 * Decides on each foreground-app switch whether to show the lock for the app coming to the front.
 * It also keeps a map of packages that stay exempt from relocking until they are cleared.
 * onAppSwitch walks a chain of early returns that reads and updates the shared fields lastPackage,
 * pendingPackage and locking, and only its last step calls AppLockManager.launchLock. markLocked
 * adds entries to the map. onScreenChanged and onAppSwitch clear the map according to the lock
 * type from KnitFlags (1, 2 or 3). Type 2 uses an exact alarm that fires three minutes after
 * screen off.
 */
package com.selrenor.photolocker.talentlockers;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.components4.activities.BurglarActivity;
import com.selrenor.photolocker.components4.activities.KnitActivity;
import com.selrenor.photolocker.components4.activities.ShortCubeActivity;
import com.selrenor.photolocker.components4.receivers.WindowGoneBroadcast;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.talentlockers.knitutils.KnitAllData;
import com.selrenor.photolocker.talentlockers.knitutils.KnitFlags;
import com.selrenor.photolocker.talentlockers.knitutils.OverlayPermission;
import com.selrenor.photolocker.talentlockers.knitutils.ShortCubePrefs;
import com.selrenor.photolocker.talentlockers.knitutils.SystemProps;
import com.tencent.shadow.plugin.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import activity.ActivityTracker;

public class AppBorderLocker {
    public static final String LOG_TAG = "AppOnBorder";
    /**
     * Set to true only right before a lock is launched, and cleared on every other exit of
     * onAppSwitch. As a result, the next switch that reaches the check near the end of onAppSwitch
     * consumes the flag and does not lock again.
     */
    private boolean locking;

    private static volatile AppBorderLocker instance = null;

    /**
     * Keyed by package name. A package present here is skipped by onAppSwitch instead of being
     * locked. removeBean, putBean and clearBeans synchronize on this map.
     */
    private final Map<String, KnitItemBean> lockedItems = new HashMap<>();

    public static final List<String> exemptPackages = new ArrayList<>(2);

    static {
        exemptPackages.add("com.android.settings");
        exemptPackages.add("com.android.vending");
    }

    /**
     * Package left when a switch touched the package in replaceStr; onAppSwitch compares it with
     * the next target when there is no overlay permission, and empties it before launching a lock.
     */
    private String lastPackage;

    /**
     * Package left when switching to an app that AppKnitChecker does not lock; if it equals
     * replaceStr, the next switch from a non-launcher is skipped once and this is reset to "".
     */
    private String pendingPackage;

    public void removeBean(String packageName){
        synchronized(lockedItems){
            if(lockedItems.containsKey(packageName)){
                lockedItems.remove(packageName);
            }
        }
    }

    private void putBean(KnitItemBean item){
        synchronized(lockedItems){
            lockedItems.put(item.packageName, item);
        }
    }

    /**
     * Double-checked locking: the volatile field makes sure a thread that sees a non-null instance
     * also sees it fully constructed.
     */
    public static AppBorderLocker getInstance(){
        if(AppBorderLocker.instance == null){
            synchronized(AppBorderLocker.class){
                if(AppBorderLocker.instance == null){
                    AppBorderLocker.instance = new AppBorderLocker();
                }
            }
        }
        return AppBorderLocker.instance;
    }

    /**
     * Values 1, 2 and 3 choose how the exempt map is cleared: 1 on screen off, 2 after three
     * minutes off, 3 on every switch not starting from replaceStr.
     */
    private int getLockType(){
        return KnitFlags.getDateOf(3);
    }

    /**
     * Reuses the bean AppKnitChecker returns for the package, or builds a bare one holding only
     * the package name. It then stamps the current time and stores the bean, so onAppSwitch stops
     * locking this package until the map is cleared.
     */
    public void markLocked(String packageName) {
        removeBean(packageName);
        AppKnitChecker addChecker = AppKnitChecker.getInstance();
        KnitItemBean item = addChecker.getItem(packageName);

        if(item == null){
            item = new KnitItemBean();
            item.packageName = packageName;
        }
        item.lastLockTime = System.currentTimeMillis();

        putBean(item);
    }

    /**
     * Matches case-insensitively on the package name, so "com.android.launcher3" counts; other
     * packages fall through to the MIUI check.
     */
    private boolean isLauncher(ComponentName componentName){
        return componentName.getPackageName().toLowerCase().contains("launcher")
                ||
                isMiuiLauncher(componentName);
    }

    /**
     * Only on MIUI and only for the com.miui.home package. Returns true when the top task's top
     * activity class name or this component's class name contains "launcher", in any case.
     */
    public boolean isMiuiLauncher(ComponentName componentName){
        if(!SystemProps.isMiui()){
            return false;
        }

        if(!componentName.getPackageName().equals("com.miui.home")){
            return false;
        }

        Object activityManagerId = PhFakerApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManagerId == null){
            return false;
        }

        ActivityManager activityManager = (ActivityManager) activityManagerId;

        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if(
                runningTasks != null
                        &&
                runningTasks.size() > 0
        ){
            ActivityManager.RunningTaskInfo info = runningTasks.get(0);
            if(info.topActivity.getClassName().toLowerCase().contains("launcher")){
                return true;
            }

        }

        if(componentName.getClassName().toLowerCase().contains("launcher")){
            return true;
        }

        return false;
    }

    /**
     * Each switch is tested against the exemption rules in order, and the first rule that matches
     * returns without locking. The overlay lock is hidden, or KnitActivity is finished, only once
     * a switch passes the first four rules.
     */
    public void onAppSwitch(ComponentName componentNameBefore
            , ComponentName componentNameAfter){
        String packageNameBefore = componentNameBefore.getPackageName();
        String packageNameAfter = componentNameAfter.getPackageName();

        boolean granted = OverlayPermission.hasOverlayPermission(AppContextHolder.getContext());
        Log.e("AppLockManager", "lockOtherApp " );


        //在没有开启悬浮窗权限时进入插件应用


        String replaceStr=ConvertUtil.convert("com.tencent.shadow.plugin");

        // Without overlay permission, going back from replaceStr to the package recorded in
        // lastPackage is not locked.
        if(!granted && TextUtils.equals(lastPackage, packageNameAfter) && TextUtils.equals(packageNameBefore, replaceStr)){
            lastPackage = packageNameBefore;
            locking = false;
            return;
        }

        // Switching into replaceStr never locks; the departed package is kept for the check above.
        if(TextUtils.equals(packageNameAfter, replaceStr)){
            lastPackage = packageNameBefore;
            locking = false;
            return ;
        }

        if(
                TextUtils.equals(packageNameBefore, replaceStr)
                        && isLauncher(componentNameAfter)){
            lastPackage = packageNameBefore;
            locking = false;
            return ;
        }

        // With overlay permission, leaving BurglarActivity never triggers a lock.
        if(granted && componentNameBefore.getClassName().equals(BurglarActivity.class.getName())){
            locking = false;
            return ;
        }


        //如果是短立方锁界面加上入口滑回到launcher界面则认为退出，清空记录包名
        if(getLockType() == 3
                && componentNameBefore.getClassName().equals(ShortCubeActivity.class.getName())
                && isLauncher(componentNameAfter)){
            lockedItems.clear();
        }

        // Under type 3 every switch not starting from replaceStr empties the map, so no package
        // stays exempt across switches.
        if(getLockType() == 3
                &&
                !TextUtils.equals(packageNameBefore, replaceStr)
                ){
            lockedItems.clear();
        }

        // Dismisses whatever lock UI is showing before deciding on the new target, so a lock left
        // from the previous app does not stay up.
        if(granted){
            LockWindowManager.getInstance().hideLock(AppContextHolder.getContext());
        }else{
            ActivityTracker.finishByClassName(KnitActivity.class.getName());
        }

        // The target is not replaceStr and is not a locked app, so nothing is shown; the departed
        // package is remembered for the next check.
        if(
                !TextUtils.equals(packageNameAfter
                        , replaceStr)
                        &&
                !AppKnitChecker.getInstance().isLocked(packageNameAfter)
                ){
            pendingPackage = packageNameBefore;
            locking = false;
            return ;
        }

        if(
                TextUtils.equals(pendingPackage, replaceStr)
                        &&
                !isLauncher(componentNameBefore)
                ){
            pendingPackage = "";
            locking = false;
            return ;
        }

        if(lockedItems.containsKey(packageNameAfter)){
            locking = false;
            return ;
        }
        if(locking){
            locking = false;
            return ;
        }

        // A new lock clears lastPackage, so the no-overlay return rule cannot match again until
        // replaceStr sets it once more.
        lastPackage = "";
        locking = true;
        KnitAllData data = KnitAllData.forPackage(packageNameAfter);
        AppLockManager.getInstance().launchLock(AppContextHolder.getContext(), data);
    }

    /**
     * Posts the WindowGoneBroadcast intent three minutes from now with RTC_WAKEUP. On API 23 and
     * above it uses setExactAndAllowWhileIdle so the alarm can also fire while the device is idle.
     */
    private void scheduleWindowGone(){
        final AlarmManager alarmManager = (AlarmManager) AppContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
        if(alarmManager == null){
            return ;
        }
        Log.i(LOG_TAG, "alarmWindowOff");
        final PendingIntent intent = WindowGoneBroadcast.createPendingIntent(AppContextHolder.getContext());
        final long timeout = System.currentTimeMillis()
                +
                TimeUnit.MINUTES.toMillis(3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeout, intent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeout, intent);
        }
    }

    private void cancelWindowGone(){
        final AlarmManager alarmManager = (AlarmManager) AppContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
        if(alarmManager == null){
            return ;
        }
        Log.i(LOG_TAG, "windowOffCancel");
        // The same factory builds the intent here, so cancel matches the alarm scheduled in
        // scheduleWindowGone as long as createPendingIntent returns an equal intent.
        final PendingIntent intent = WindowGoneBroadcast.createPendingIntent(AppContextHolder.getContext());
        alarmManager.cancel(intent);
    }

    public void clearBeans(){
        synchronized(lockedItems){
            lockedItems.clear();
        }
    }

    // on screen on, off
    // lock type 1 clears on screen off; type 2 clears once the screen was off for more than 3 minutes
    public void onScreenChanged(String action){
        Log.i(LOG_TAG, "onScreenChanged " + action);
        switch(action){
            case Intent.ACTION_USER_PRESENT:
                if(getLockType() == 2){
                    // Unlocking cancels the pending alarm so it does not fire later, and the
                    // elapsed time is checked here instead.
                    cancelWindowGone();
                    long date = ShortCubePrefs.getWindowDate();
                    long diff = System.currentTimeMillis() - date;
                    // Strictly greater: screen off at 10:00 and unlock at 10:02 keeps the map,
                    // while unlock at 10:04 clears it; exactly three minutes keeps it.
                    if(diff > TimeUnit.MINUTES.toMillis(3)){
                        clearBeans();
                    }
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                // The time is stored for every lock type, but only type 2 reads it on unlock.
                ShortCubePrefs.setWindowDate(System.currentTimeMillis());
                if(getLockType() == 1){
                    clearBeans();
                }else if(getLockType() == 2){
                    scheduleWindowGone();
                }
                break;
            default:
                break;
        }
    }
}
