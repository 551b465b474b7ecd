/*
 * Reads Android system properties by running the getprop command and capturing its output, and
 * checks two of them in isMiui. getSystemProperty returns null for an empty name or when starting
 * the process or reading its output fails. It logs each failure and every result.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.text.TextUtils;

import com.selrenor.photolocker.apputil.FileUtil;
import com.selrenor.photolocker.apputil.Logger;

/**
 * 描述  : 读取 系统属性
 */

public class SystemProps {

    private static final String PROP_TAG = "UserThePh";

    private static Boolean miuiCache;


    public static String getSystemProperty(String sysProp) {
        String sysval = null;
        if (!TextUtils.isEmpty(sysProp)) {
            try {
                Process pro = Runtime.getRuntime().exec("getprop " + sysProp);
                sysval = FileUtil.streamToString(
                        pro.getInputStream());
            } catch (Throwable e) {
                Logger.warn(PROP_TAG, "Unable to read sysprop " + sysProp, e);
            }
        }
        Logger.info(PROP_TAG, "getSystemProperty: " + sysProp + " = " + sysval);
        return sysval;
    }

    public static boolean isMiui() {
        // A cached answer short-circuits both process launches.
        if (miuiCache != null) {
            return miuiCache;
        }
        // A non-empty version name returns true at once. Otherwise the version code decides, and
        // that answer is stored in miuiCache for later calls.
        if (!TextUtils.isEmpty((getSystemProperty("ro.miui.ui.version.name")))) {
            return true;
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code"))) {
            return (miuiCache = true);
        }
        return (miuiCache = false);
    }
}
