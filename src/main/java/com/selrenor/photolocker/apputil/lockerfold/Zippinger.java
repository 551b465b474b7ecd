package com.selrenor.photolocker.apputil.lockerfold;

/**
 * Compressed file extension information
 */
public abstract class Zippinger {
    public static final String endZip = "zip";
    public static final String end7z = "7z";
    public static final String endRar = "rar";
    public static final String endTarGz = "tar.gz";
    public static final String endTgz = "tgz";
    public static final String endJar = "jar";
    public static final String endTar = "tar";
    public static final String endTarXz = "tar.xz";
    public static final String endTarLzma = "tar.lzma";
    public static final String endApp = "apk";
    public static final String endTarBz2 = "tar.bz2";
    public static final String endTbz = "tbz";

    /**
     * Returns true when the text from the first dot ends with a dot and any known archive suffix, compared
     * in lower case. The checks are independent, so their order does not change the result.
     */
    public static boolean canExtractablePath(String absolutePath) {
        String ending = loadExtension(absolutePath);
        return checkZip(ending) ||
                checkEndTar(ending) ||
                checkRar(ending) ||
                checkEndTgz(ending) ||
                check7zip(ending) ||
                checkEndTbz(ending) ||
                checkEndTarXz(ending) ||
                checkEndTarLzma(ending);
    }

    private static String loadExtension(String filePath) {
        // Cuts at the first dot anywhere in the path, directories included, keeping the dot:
        // "/x/a.Backup.TAR.GZ" gives ".backup.tar.gz". With no dot, an empty string is returned.
        int dot = filePath.indexOf('.');
        return dot < 0 ? "" : filePath.substring(dot).toLowerCase();
    }

    private static boolean checkZip(String extension) {
        return extension.endsWith("." + endZip) ||
                extension.endsWith("." + endJar) ||
                extension.endsWith("." + endApp);
    }

    private static boolean check7zip(String extension) {
        return extension.endsWith("." + end7z);
    }

    private static boolean checkRar(String extension) {
        return extension.endsWith("." + endRar);
    }

    private static boolean checkEndTgz(String extension) {
        // Matching is by suffix, so "tar.gz" needs its own entry because it does not end with
        // "tar".
        return extension.endsWith("." + endTarGz) ||
                extension.endsWith("." + endTgz);
    }

    private static boolean checkEndTar(String extension) {
        return extension.endsWith("." + endTar);
    }

    private static boolean checkEndTarXz(String extension) {
        return extension.endsWith("." + endTarXz);
    }

    private static boolean checkEndTarLzma(String extension) {
        return extension.endsWith("." + endTarLzma);
    }

    private static boolean checkEndTbz(String extension) {
        return extension.endsWith("." + endTarBz2) ||
                extension.endsWith("." + endTbz);
    }
}
