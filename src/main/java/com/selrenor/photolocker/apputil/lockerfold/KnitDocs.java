/*
 * Defines a hidden app folder under external storage with Camera and recyclerbin subfolders, and
 * creates both when the class first loads. buildDir creates a named directory and, only on
 * success, records the current time for it through SharedPrefsHelper.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import android.text.TextUtils;

import com.selrenor.photolocker.apputil.FileUtil;

import java.io.File;

import prefs.SharedPrefsHelper;

public class KnitDocs {
    /**
     * The root path ends with a separator, so subfolder names join without adding one.
     */
    public static String PATH_ROOT = SdTool.getExternalStorageDirectory() + File.separator + ".pholocker" + File.separator;
    public static String THE_DEF = "Camera";
    public static String THE_TRA = "recyclerbin";

    public static String THE_DIR_DEF = PATH_ROOT + THE_DEF + File.separator;

    public static String THE_DIR_TRA = PATH_ROOT + THE_TRA + File.separator;


    static {
        FileUtil.makeDirs(new File(THE_DIR_DEF));

        FileUtil.makeDirs(new File(THE_DIR_TRA));

    }
    public static boolean buildDir(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return false;
        }
        boolean success = FileUtil.createDir(fullName);
        if (success) {
            SharedPrefsHelper.saveBuildTime(fullName, System.currentTimeMillis());
        }
        return success;
    }
}
