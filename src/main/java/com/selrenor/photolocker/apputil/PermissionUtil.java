package com.selrenor.photolocker.apputil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class PermissionUtil {
    /**
     * 是否具有SD卡读写权限
     *
     */
    public static boolean hasStoragePermissions() {
        if (!hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }

        if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            return false;
        }

        return true;
    }

    /**
     * 判断运行时权限
     *
     * @param permission 权限名
     */
    public static boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        }

        if (Build.VERSION.SDK_INT < 23) {
            // android 6.0以下，只要声明清单文件了，就是有权限
            return true;
        }

        try {
            Context context = AppContextHolder.getContext();
            return (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
