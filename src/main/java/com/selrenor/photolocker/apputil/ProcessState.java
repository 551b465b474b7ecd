package com.selrenor.photolocker.apputil;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessState {
    public static boolean mainProcess = false;
    public static boolean otherProcess = false;

    public static void initProcessFlags(Context context) {
        if (getCurrentProcessName(context).equals(context.getPackageName())) {
            mainProcess = true;
        } else {
            otherProcess = true;
        }
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }

    public static boolean isOtherProcess() {
        return otherProcess;
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        if (processName == null) {
            throw new java.lang.RuntimeException("processName = null");
        }
        return processName;
    }
}
