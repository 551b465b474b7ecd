// Stand-in for the Tencent Shadow plugin runtime's PackageManagerInvokeRedirect, which is not served: the calls go
// to the application's own PackageManager.
package com.tencent.shadow.core.runtime;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.selrenor.photolocker.apps.PhFakerApplication;

public class PackageManagerInvokeRedirect {

    private static PackageManager pm() {
        return PhFakerApplication.getAppContext().getPackageManager();
    }

    public static ApplicationInfo getApplicationInfo(ClassLoader classLoader, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm().getApplicationInfo(packageName, flags);
    }

    public static PackageInfo getPackageInfo(ClassLoader classLoader, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm().getPackageInfo(packageName, flags);
    }

    public static ResolveInfo resolveActivity(ClassLoader classLoader, Intent intent, int flags) {
        return pm().resolveActivity(intent, flags);
    }
}
