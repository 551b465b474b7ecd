/*
 * Checks runtime permissions through the package manager of the app-wide context;
 * hasStoragePermissions requires both the external-storage write and read grants.
 */
package photos;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selrenor.photolocker.apputil.AppContextHolder;

public class PermissionUtils {

    public static boolean hasStoragePermissions() {
        if (!hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }
        if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            return false;
        }
        return true;
    }

    public static boolean hasPermission(String str) {
        // An empty permission name counts as granted, as does any device below API 23, where
        // permissions are granted at install.
        if (TextUtils.isEmpty(str) || Build.VERSION.SDK_INT < 23) {
            return true;
        }
        try {
            Context context = AppContextHolder.getContext();
            // A result of 0 is PackageManager.PERMISSION_GRANTED; any exception while checking
            // reports not granted.
            return context.getPackageManager().checkPermission(str, context.getPackageName()) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
