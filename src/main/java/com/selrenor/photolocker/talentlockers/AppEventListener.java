/*
 * Routes foreground-app switches, package installs and removals, and window changes from the
 * ShordCubeSuperVise callbacks to the lock components. A switch reaches AppBorderLocker only when
 * a password is set and KnitProProvider reports status 1. Installs and removals keep
 * AppKnitChecker and AppListManager in step, and an install can open WhenAppCameActivity. The
 * lifecycle callbacks are empty.
 */
package com.selrenor.photolocker.talentlockers;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import activity.ActivityTracker;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.components4.activities.LeadAuthCenActivity;
import com.selrenor.photolocker.components4.activities.WhenAppCameActivity;
import com.selrenor.photolocker.shortcube.ShordCubeSuperVise;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.PluginEnvChecker;
import com.selrenor.photolocker.talentlockers.knitutils.SystemPackageList;
import com.tencent.shadow.plugin.ConvertUtil;

public class AppEventListener implements ShordCubeSuperVise {
    @Override
    public void workerBegin() {

    }

    @Override
    public void workerReBack() {

    }

    @Override
    public void workerPause() {

    }

    @Override
    public void workerEnd() {

    }

    @Override
    public void wokerMakeChange(ComponentName from, ComponentName to) {
        // Both password fields empty means no lock is set up, so the switch is dropped; either one
        // non-empty is enough to go on.
        if (TextUtils.isEmpty(KnitConfig.getInstance().getCipherCanvas())
                && TextUtils.isEmpty(KnitConfig.getInstance().getCipherDigit())) {
            // 保护未开启
            return;
        }
        // A switch into a listed system package is dropped only while LeadAuthCenActivity is
        // tracked; otherwise system packages go on like any other.
        if (SystemPackageList.systemAppPackages.contains(to.getPackageName())) {
            // 系统包
            if (ActivityTracker.hasActivity(LeadAuthCenActivity.class.getName())) {
                return;
            }
        }
        if (KnitProProvider.getStatus() == 1) {
            AppBorderLocker.getInstance().onAppSwitch(from, to);
        }
    }

    @Override
    public void whenAppUsingLose() {

    }

    @Override
    public void whenBeginTheWork(String toPackage, boolean openApp) {

    }

    @Override
    public void whenAppModify(String action, String packageName) {
        // action must be non-null, since equals is called on it; actions other than removed or
        // added are ignored.
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            AppKnitChecker.getInstance().removeApp(packageName);
            AppListManager.getInstance().removeItem(packageName);
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Packages starting with the converted prefix are skipped before they are recorded
            // anywhere.
            if (packageName.startsWith(ConvertUtil.convert("com.tencent.shadow.plugin"))) {
                return;
            }
            AppKnitChecker.getInstance().addLaunchedApp(packageName);
            AppListManager.getInstance().addItem(packageName);
            if (KnitConfig.getInstance().isAppBorn()
                    && AppKnitChecker.getInstance().isRecommended(packageName)
                    && !AppKnitChecker.getInstance().isLocked(packageName)) {
                // A canvas password alone is enough; a digit password counts only while status is
                // 1. Example: canvas empty, digit set, status 0 makes this true, so it returns.
                if (TextUtils.isEmpty(KnitConfig.getInstance().getCipherCanvas())
                        && (TextUtils.isEmpty(KnitConfig.getInstance().getCipherDigit())
                        || KnitProProvider.getStatus() != 1)) {
                    // 未设置可用密码
                    return;
                }
                if (PluginEnvChecker.isEnvBlocked()) {
                    return;
                }
                // 弹窗保护
                Intent intent = WhenAppCameActivity.createIntent(packageName);
                AppContextHolder.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void whenWindowModify(String windowName) {
        // Window changes are forwarded with none of the password checks used for app switches.
        AppBorderLocker.getInstance().onScreenChanged(windowName);
    }
}
