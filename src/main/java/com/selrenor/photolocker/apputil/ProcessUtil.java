package com.selrenor.photolocker.apputil;

import android.text.TextUtils;

public class ProcessUtil {

    public static String getProcessName() {
        String cmdLine = FileUtil.readFile("/proc/self/cmdline");
        if (!TextUtils.isEmpty(cmdLine)) {
            // 进程名首尾可能有空白字符，需要trim
            cmdLine = cmdLine.trim();
        }
        return cmdLine;
    }

}
