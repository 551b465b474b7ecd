package com.selrenor.photolocker.apputil;

import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

public class PathUtil {

    public static boolean containsText(String path, String filterStr) {
        if (path == null) {
            return false;
        }

        if (filterStr == null) {
            return true;
        }

        return path.contains(filterStr);
    }

    /**
     * 判断是否为纯数字
     *
     */
    public static boolean isDigitsOnly(String str) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(str).matches();
    }

    public static String rebaseParentDir(String filePath, String baseDir) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(baseDir)) {
            return filePath;
        }

        File originFile = new File(filePath);
        File rootDir = originFile.getParentFile().getParentFile();
        File targetFile = new File(rootDir, baseDir + File.separator + originFile.getName());
        String targetPath = targetFile.getAbsolutePath();
        return targetPath;
    }
}
