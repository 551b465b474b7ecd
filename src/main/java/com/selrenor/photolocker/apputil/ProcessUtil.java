package com.selrenor.photolocker.apputil;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

public class ProcessUtil {

    public static String getProcessName() {
        String cmdLine = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : FileUtil.readFile("/proc/self/cmdline");
        if (!TextUtils.isEmpty(cmdLine)) {
            // 进程名首尾可能有空白字符，需要trim
            cmdLine = cmdLine.trim();
        }
        return cmdLine;
    }

}
