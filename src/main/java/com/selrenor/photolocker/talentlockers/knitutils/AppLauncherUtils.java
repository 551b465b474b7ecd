/*
 * Package lookups for launching other apps, with package and application info fetched through
 * PackageManagerInvokeRedirect keyed by this class's class loader. isPackageInstalled answers by
 * whether an application-info lookup succeeds. getLaunchIntent first confirms the package is
 * known, then asks the context's PackageManager for the package's MAIN/LAUNCHER activities and
 * builds an explicit intent for the first match. It returns null rather than throwing when any of
 * those steps fails.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.tencent.shadow.core.runtime.PackageManagerInvokeRedirect;

import java.util.List;

public class AppLauncherUtils {
    /**
     * Any Throwable, not only NameNotFoundException, counts as not installed.
     */
    public static boolean isPackageInstalled(String pkg) {
        try {
            PackageManager packageManager = AppContextHolder.getContext()
                    .getPackageManager();
            getApplicationInfo_shadow(packageManager, pkg, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    //根据app package获取启动app的Intent
    public static Intent getLaunchIntent(Context context, String packageName) {

        final PackageManager pm = context.getPackageManager();

        PackageInfo packageInfo;
        try {
            // A lookup that throws is treated like a missing package, and both end in a null
            // result.
            packageInfo = getPackageInfo_shadow(pm, packageName, 0);

        } catch (Exception exception) {
            exception.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            return null;
        }

        // 设置action为ACTION_MAIN，category为CATEGORY_LAUNCHER，
        // 并且设置了packageName
        final Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
        intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricting the query to this package keeps other apps' launcher activities out of the
        // results.
        intentToResolve.setPackage(packageInfo.packageName);
        // 通过queryIntentActivities获取该包的launcher activity，
        // 取第一个结果的ComponentName
        List<ResolveInfo> ris;
        try {
            // A query failure, an empty list or a null first entry each end in null below.
            ris = pm.queryIntentActivities(intentToResolve, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
            ris = null;
        }

        if (ris == null || ris.isEmpty()) {
            return null;
        }

        // When the package declares several launcher activities, only the first in the returned
        // order is used.
        final ResolveInfo resolveInfo = ris.get(0);
        if (resolveInfo == null) {
            return null;
        }
        final String className = resolveInfo.activityInfo.name;
        final String packName = resolveInfo.activityInfo.packageName;
        final Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context such as a
        // service or the application context.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setComponent(new ComponentName(packName, className));
        return launchIntent;
    }

    public static ApplicationInfo getApplicationInfo_shadow(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return PackageManagerInvokeRedirect.getApplicationInfo(AppLauncherUtils.class.getClassLoader(), packageName, flags);
    }

    public static PackageInfo getPackageInfo_shadow(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return PackageManagerInvokeRedirect.getPackageInfo(AppLauncherUtils.class.getClassLoader(), packageName, flags);
    }
}
