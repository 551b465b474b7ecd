package com.selrenor.photolocker.apputil;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class LogFileManager {

    // Log文件相关常量定义
    // 1024*1024*2 = 2m
    public static final int maxFileSize = 1024 * 1024 * 2;//日志文件的最大size
    public static final int maxFileCount = 5;//最多保留5个日志文件



    public static final String logDirSuffix = "/privacy/log";
    public static final String defaultLogNamePrefix = "privacy";
    public static final String defaultLogFileSuffix = ".log";

    /**
     * 日志文件路径
     */
    public String currentLogPath = null;
    /**
     * 日志输出根目录
     */
    public String baseDir = PermissionUtil.hasStoragePermissions() ? Environment.getExternalStorageDirectory().getPath() : "";
    /**
     * 日志输出目录
     */
    public String logDir = baseDir + logDirSuffix;
    /**
     * 日志输出文件
     */
    public File currentFile = null;
    /**
     * 日志文件名前缀
     */
    public String logNamePrefix = defaultLogNamePrefix;
    /**
     * 日志文件名后缀
     */
    public String logFileSuffix = defaultLogFileSuffix;


    public LogFileManager() {
    }

    /**
     * 设置自定义日志文件名前缀和后缀
     *
     * @param logNamePrefix
     * @param logFileSuffix
     */
    public LogFileManager(String logNamePrefix, String logFileSuffix) {
        if (!TextUtils.isEmpty(logNamePrefix)) {
            this.logNamePrefix = logNamePrefix;
        }
        if (!TextUtils.isEmpty(logFileSuffix)) {
            this.logFileSuffix = logFileSuffix;
        }
    }

    /**
     * 日志写到哪里
     */
    public abstract String createLogPath();

    /**
     * 是否需要切换到新的Log文件
     *
     * @return true: 需要/false: 不需要
     */
    public abstract Boolean needsRotation();

    /**
     * 切换到新的Log文件之前的回调方法
     *
     * @param toNewLogPath      新的Log文件路径
     * @param fromOldLogPath    旧的Log文件路径
     */
    public abstract void onFileRotated(String toNewLogPath, String fromOldLogPath);

    /**
     * 默认实现：日志写入文件
     */
    public static class FileLogWriter extends LogFileManager {
        private int fileSizeLimit = maxFileSize;//日志文件的最大size
        private int fileCountLimit = maxFileCount;//最多保留5个日志文件

        public FileLogWriter() {
            super();
            if (TextUtils.isEmpty(baseDir)) {
                try {
                    baseDir = AppContextHolder.getContext().getExternalFilesDir(null).getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    baseDir = "";
                }
            }
            logDir = TextUtils.isEmpty(baseDir) ? "" : baseDir + logDirSuffix;
        }

        /**
         * 删除旧日志文件
         */
        private void trimOldLogs(File dir) {
            if (dir != null && dir.list() != null) {
                List<String> logFileList = Arrays.asList(dir.list());
                if (logFileList.size() <= fileCountLimit) {
                    // 文件个数未达到指定值
                    return;
                }

                Collections.sort(logFileList, new Comparator<String>() {
                    @Override
                    public int compare(String s1, String s2) {
                        if ((s1.length() >= 23) && (s2.length() >= 23)){
                            return s1.substring(s1.length() - 23).compareTo(s2.substring(s2.length() - 23));
                        }else{
                            return 1;
                        }
                    }
                });

                int delNum = logFileList.size() - 1 - fileCountLimit;
                for (int i = delNum; i >= 0; i--) {
                    File targetFile = new File(dir, logFileList.get(i));
                    targetFile.delete();
                }
            }
        }

        /**
         * 使用保存的日志文件，但是不一定被使用，如果超过指定大小，仍然生成新的日志
         *
         * @param dir
         * @return 是否使用旧日志文件
         */
        private boolean useSavedLog(File dir) {
            String savedLog = PreferenceHelper.getString("the_doc_log", "");
            if (TextUtils.isEmpty(savedLog)) {
                return false;
            } else {
                currentFile = new File(dir, savedLog);
                return !needsRotation();  // 存在就用，不存在就重建
            }
        }

        @Override
        public String createLogPath() {
            if (TextUtils.isEmpty(logDir)) {
                return null;
            }

            final File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (useSavedLog(dir)) {
                return currentFile.getAbsolutePath();
            }

            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String nowTime = dateFormat.format(now);
            // 处理多进程log进程名
            String pName = getProcessSuffix();
            StringBuffer logName = new StringBuffer();
            logName.append(logNamePrefix);
            logName.append("-");
            if (!TextUtils.isEmpty(pName)) {
                logName.append(pName);
                logName.append("-");
            }
            logName.append(nowTime);
            logName.append(logFileSuffix);
            currentFile = new File(dir, logName.toString());
            if (!currentFile.exists()) {
                try {
                    currentFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            PreferenceHelper.putString("the_doc_log", logName.toString());
            trimOldLogs(dir);

            return currentFile.getAbsolutePath();
        }

        @Override
        public Boolean needsRotation() {
            return (currentFile == null) || !currentFile.exists() || (currentFile.length() >= fileSizeLimit);
        }

        @Override
        public void onFileRotated(String toNewLogPath, String fromOldLogPath) {
        }
    }

    /**
     * 获取进程名字再有限定长度下的显示后缀
     *
     * @return
     */
    public final String getProcessSuffix() {
        String pName = ProcessUtil.getProcessName();
        if (TextUtils.isEmpty(pName)) {
            return null;
        }

        int point = pName.lastIndexOf(":");
        if (point == -1) {
            // 没有冒号，就取最后一个点以后的内容
            point = pName.lastIndexOf(".");
        }

        if (point == -1) {
            return null;
        } else {
            return pName.substring(point + 1);
        }
    }

    /**
     * 获取当前写入的Log文件
     *
     * @return 日志文件完整路径
     */
    public final String getLogFilePath() {
        // 是否需要切换日志文件
        if (needsRotation()) {
            // 需要切换，获取新文件
            String newLogPath = this.createLogPath();
            this.onFileRotated(newLogPath, currentLogPath);
            this.currentLogPath = newLogPath;
        }
        return currentLogPath;
    }
}
