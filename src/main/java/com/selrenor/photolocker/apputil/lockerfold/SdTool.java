/*
 * Finds the device's storage locations and reports their sizes and mount state, falling back
 * through several probes when one gives nothing. getStorageDirectories is the entry point for
 * listing volumes: it picks the StorageVolume path on API 24 and above, otherwise the legacy path
 * built from environment variables and app-specific directories, and appends a root "/" entry when
 * the root-mode preference is on. getAllSDCardPath lists mounted volume paths through reflection
 * on the storage service, and getExternalStorageDirectory uses it when primary storage is not
 * mounted. Size helpers wrap StatFs and return 0 on any error.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.mhonor.photolocker.R;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.FileUtil;
import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.apputil.VolumeHelper;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.tencent.shadow.core.runtime.ShadowApplication;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import prefs.SharedPrefsHelper;

public class SdTool {

    /**
     * True only for a readable directory, so the legacy listing drops volume roots it could not
     * browse.
     */
    public static boolean canListFiles(File f) {
        return f.canRead() && f.isDirectory();
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; the legacy listing clears its environment-derived paths
     * when this is granted on API 23 and above.
     */
    public static boolean checkStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns mounted volume paths, emulated ones before the rest, and falls back to the primary
     * external directory when nothing was found and primary storage is mounted; any reflection
     * failure is printed and the list so far is kept.
     */
    public static ArrayList<String> getAllSDCardPath() {
        ArrayList<String> list = new ArrayList<>();
        try {
            Object mStorageManager = ((ShadowApplication) PhFakerApplication.getInstance()).getSystemService("storage");
            if (mStorageManager != null) {
                // getVolumeList and getVolumeState are looked up by reflection, so a missing
                // method throws into the catch below and leaves the list empty for the fallback.
                Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                Method getVolumeState = mStorageManager.getClass().getMethod("getVolumeState", new Class[]{String.class});
                if (getVolumeList != null) {
                    Object[] objects = (Object[]) getVolumeList.invoke(mStorageManager, new Object[0]);

                    if (objects != null && objects.length > 0) {
                        Object tempObject = objects[0];
                        // The accessors are resolved once from the first volume's class and reused
                        // for every element, which assumes all volumes share that class.
                        Method isEmulated = tempObject.getClass().getMethod("isEmulated", new Class[0]);
                        Method getPath = tempObject.getClass().getMethod("getPath", new Class[0]);
                        // Mounted emulated volumes first, then the other mounted volumes
                        for (Object object2 : objects) {
                            if (((Boolean) isEmulated.invoke(object2, new Object[0])).booleanValue()) {
                                String path = (String) getPath.invoke(object2, new Object[0]);
                                // The state is compared to the literal "mounted", so read-only or
                                // other states are skipped.
                                if ("mounted".equals(getVolumeState.invoke(mStorageManager, new Object[]{path}))) {
                                    list.add(path);
                                }
                            }
                        }
                        for (Object object2 : objects) {
                            if (!((Boolean) isEmulated.invoke(object2, new Object[0])).booleanValue()) {
                                String path = (String) getPath.invoke(object2, new Object[0]);
                                if ("mounted".equals(getVolumeState.invoke(mStorageManager, new Object[]{path}))) {
                                    list.add(path);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback runs only when both the reflection pass gave nothing and Environment
        // reports the primary storage as mounted.
        if (list.size() < 1 && isMounted()) {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (!TextUtils.isEmpty(path)) {
                list.add(path);
            }
        }
        return list;
    }

    public static long getAvailableSizeByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(path);
            // Free bytes are block size times available blocks, e.g. 4096 bytes × 1,000,000 blocks
            // = 4,096,000,000; an empty path or any StatFs error gives 0.
            return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } catch (Throwable e) {
            Logger.error(TAG, e);
            return 0;
        }
    }

    /**
     * Only ROOTMODE is read from preferences, defaulting to false; every other key returns false
     * without a lookup.
     */
    public static boolean getBoolean(String key) {
        switch (key) {
            case ROOTMODE:
                return SharedPrefsHelper.getBooleanPref(key, false);
            default:
                return false;
        }
    }

    /**
     * Derives volume roots from the app's per-volume external files directories; null entries,
     * which stand for volumes not currently available, are skipped.
     */
    public static String[] getExtSdCardPathsForActivity(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null) {
                // Cutting at "/Android/data" turns e.g.
                // "/storage/emulated/0/Android/data/pkg/files/external" into
                // "/storage/emulated/0"; a directory without that segment is logged and left out.
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w(TAG, new StringBuilder("Unexpected external file dir: ").append(file.getAbsolutePath()).toString());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        // Canonicalizing resolves symlinks so the same volume reached by different
                        // paths compares equal later; on failure the raw path is kept.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException unused) {
                    }

                    paths.add(path);
                }
            }
        }
        // The caller always gets at least one entry, the fixed "/storage/sdcard1" path, even if it
        // does not exist.
        if (paths.isEmpty()) {
            paths.add("/storage/sdcard1");
        }
        return paths.toArray(new String[0]);
    }

    /**
     * Uses the primary external directory when mounted; otherwise takes the first listed volume
     * with a nonzero total size, and if none qualifies falls back to the primary directory anyway.
     */
    public static String getExternalStorageDirectory() {
        String path;
        if (!isMounted()) {
            Iterator<String> it = getAllSDCardPath().iterator();
            while (true) {
                if (!it.hasNext()) {
                    path = "";
                    break;
                }
                path = it.next();
                // A total size of 0 also covers paths StatFs could not read, so unreadable volumes
                // are passed over.
                if (!TextUtils.isEmpty(path) && getTotalSizeByPath(path) > 0) {
                    Logger.debug(TAG, "path all " + path);
                    break;
                }
            }
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            Logger.debug(TAG, "path " + path);
        }
        return TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory().getAbsolutePath() : path;
    }

    public static long getExternalStorageFreeSize() {
        try {
            return getAvailableSizeByPath(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
            return 0;
        }
    }

    public static long getExternalStorageTotalSize() {
        try {
            return getTotalSizeByPath(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Synchronized on the class, as are both helpers, so concurrent listings do not interleave;
     * the returned list is freshly built and the caller may modify it.
     */
    public synchronized static ArrayList<TheMontedSd> getStorageDirectories(Context context) {
        ArrayList<TheMontedSd> list;
        if (Build.VERSION.SDK_INT >= 24) {
            list = getStorageDirectoriesNew(context);
        } else {
            list = getStorageDirectoriesLegacy(context);
        }
        // The root entry is added last and marked removable, with a fixed string label and icon
        // resource.
        if (isRootExplorer()) {
            list.add(new TheMontedSd("/", context.getResources().getString(R.string.doclist_base), R.mipmap.reverse_line, true));
        }
        return list;
    }

    /**
     * Builds a candidate list from EXTERNAL_STORAGE, SECONDARY_STORAGE and
     * EMULATED_STORAGE_TARGET, then merges in the app-derived volume roots and wraps each path as
     * a TheMontedSd with icon 0.
     */
    public static synchronized ArrayList<TheMontedSd> getStorageDirectoriesLegacy(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStorages = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        // Without an emulated target the primary path comes from EXTERNAL_STORAGE, else
        // "/storage/sdcard0" if it exists, else Environment's directory.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                if (new File("/storage/sdcard0").exists()) {
                    paths.add("/storage/sdcard0");
                } else {
                    paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
            } else {
                paths.add(rawExternalStorage);
            }
        } else {
            // With an emulated target, a numeric last segment of the primary path is appended,
            // e.g. "/storage/emulated/0" gives last segment "0" and the path target + "/0"; a
            // non-numeric segment leaves the bare target.
            String[] folders = DIR_SEPARATOR.split(Environment.getExternalStorageDirectory().getAbsolutePath());
            String lastFolder = folders[folders.length - 1];
            boolean isDigit = false;
            try {
                Integer.valueOf(lastFolder);
                isDigit = true;
            } catch (NumberFormatException ignored) {
            }
            String lastFolder2 = isDigit ? lastFolder : "";
            if (TextUtils.isEmpty(lastFolder2)) {
                paths.add(rawEmulatedStorageTarget);
            } else {
                paths.add(rawEmulatedStorageTarget + File.separator + lastFolder2);
            }
        }
        if (!TextUtils.isEmpty(rawSecondaryStorages)) {
            // SECONDARY_STORAGE may hold several paths joined by File.pathSeparator, each added as
            // its own entry.
            Collections.addAll(paths, rawSecondaryStorages.split(File.pathSeparator));
        }
        // With write permission granted on API 23 and above, all environment-derived paths are
        // dropped and only the app-derived roots below remain.
        if (Build.VERSION.SDK_INT >= 23 && checkStoragePermission(context)) {
            paths.clear();
        }
        for (String file : getExtSdCardPathsForActivity(context)) {
            File extFile = new File(file);
            // Duplicates are skipped by exact string match, and only directories that can be read
            // are added.
            if (!paths.contains(file) && canListFiles(extFile)) {
                paths.add(file);
            }
        }
        ArrayList<TheMontedSd> result = new ArrayList<>();
        Iterator<String> it = paths.iterator();
        while (it.hasNext()) {
            String cur = it.next();
            File file2 = new File(cur);
            String name = TitleOfSD.loadThePhoneSdName(context, file2);
            int iconRes = 0;
            // The removable flag here comes from StoragePaths.isOnOtherSd rather than from the
            // system, and the name from TitleOfSD.
            TheMontedSd parcelable = new TheMontedSd(cur, name, iconRes, StoragePaths.INSTANCE.isOnOtherSd(file2));
            Logger.debug(TAG, "StorageDirectoryParcelable" + cur);
            Logger.debug(TAG, "StorageDirectoryParcelable" + name);
            result.add(parcelable);
        }
        return result;
    }

    /**
     * Lists volumes through StorageManager.getStorageVolumes, which exists from API 24, the
     * threshold the caller checks.
     */
    public static synchronized ArrayList<TheMontedSd> getStorageDirectoriesNew(Context context) {
        ArrayList<TheMontedSd> list = new ArrayList<>();
        for (StorageVolume volume : ((StorageManager) context.getSystemService(StorageManager.class)).getStorageVolumes()) {
            // Both read-write and read-only mounted volumes are kept, compared case-insensitively;
            // every other state is skipped.
            if (volume.getState().equalsIgnoreCase("mounted") || volume.getState().equalsIgnoreCase("mounted_ro")) {
                File path = VolumeHelper.getVolumeFile(volume);
                String description = volume.getDescription(context);
                int iconRes = 0;
                // Icon is always 0 here; the removable flag comes straight from the volume.
                TheMontedSd TheMontedSd = new TheMontedSd(path.getPath(), description, iconRes, volume.isRemovable());
                Logger.debug(TAG, "StorageDirectoryParcelable" + path);
                Logger.debug(TAG, "StorageDirectoryParcelable" + description);
                Logger.debug(TAG, "StorageDirectoryParcelable" + volume.isRemovable());
                list.add(TheMontedSd);
            }
        }
        return list;
    }

    public static long getTotalSizeByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(path);
            // Total bytes are block size times block count; an empty path or any Throwable from
            // StatFs gives 0.
            return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Returns the first entry under /storage whose name contains "usb" in any case and that can be
     * entered, then tries two fixed mount points, and returns null if none match.
     */
    public static File getUsbDrive() {
        File parent = new File("/storage");

        try {
            // If /storage cannot be listed, the resulting exception is swallowed and the fixed
            // paths are still tried.
            for (File file : parent.listFiles()) {
                if (file.exists() && file.getName().toLowerCase().contains("usb") && file.canExecute()) {
                    return file;
                }
            }
        } catch (Exception unused) {
        }

        File usbStorage = new File("/mnt/sdcard/usbStorage");
        if (usbStorage.exists() && usbStorage.canExecute()) {
            return usbStorage;
        }
        File usbStorage2 = new File("/mnt/sdcard/usb_storage");
        if (usbStorage2.exists() && usbStorage2.canExecute()) {
            return usbStorage2;
        }
        return null;
    }

    /**
     * Probes MMC hosts 0 to 2 and returns true as soon as one card's type file reads exactly "SD";
     * any error for a host just moves on to the next.
     */
    private static boolean haveSdCard() {
        String typePath;
        String devName;
        for (int i = 0; i < 3; i++) {
            try {
                // The filter picks children whose name contains e.g. "mmc0:", and only the first
                // match's type file is read.
                File[] dir = new File("/sys/class/mmc_host/mmc" + i).listFiles(new FileFilter("mmc" + i + ":"));
                if (dir.length > 0) {
                    typePath = dir[0].getPath() + "/type";
                    devName = FileUtil.readFile(typePath);
                    if (TextUtils.equals(devName, "SD")) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }

        }
        return false;
    }

    public static boolean isMounted() {
        return TextUtils.equals(Environment.getExternalStorageState(), "mounted");
    }

    public static boolean isRootExplorer() {
        return getBoolean(ROOTMODE);
    }

    private static final String DEFAULT_FALLBACK_STORAGE_PATH = "/storage/sdcard0";
    /**
     * Splits absolute paths into segments for the numeric-suffix check in the legacy listing.
     */
    public static final Pattern DIR_SEPARATOR = Pattern.compile("/");
    public static final String ROOTMODE = "rootmode";
    public static final String TAG = "SdTool";

    /**
     * Accepts file names that contain the given text anywhere, e.g. target "mmc1:" matches
     * "mmc1:0001"; null names are rejected.
     */
    private static class FileFilter implements FilenameFilter {

        private final String target;

        FileFilter(String val) {
            target = val;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name != null && name.contains(target);
        }
    }
}
