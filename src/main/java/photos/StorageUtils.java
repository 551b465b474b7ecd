/*
 * Storage helpers: free space through StatFs, a list of mounted volume paths, and a mounted check
 * for primary external storage. getStorageVolumes reaches the storage service's volume methods by
 * reflection, finding them by name at runtime, and falls back to the primary external path.
 */
package photos;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.tencent.shadow.core.runtime.ShadowApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class StorageUtils {
    /**
     * Returns the available block count times the block size, which is the filesystem's free
     * space. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000. An empty
     * path or any failure gives 0.
     */
    public static long getAvailableBytes(String str) {
        long j = 0;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(str);
            long blockSize = statFs.getBlockSizeLong();
            long blockCount = statFs.getAvailableBlocksLong();
            return blockCount * blockSize;
        } catch (Throwable th) {
            return j;
        }
    }

    public static ArrayList<String> getStorageVolumes() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Object systemService = ((ShadowApplication) PhFakerApplication.getInstance()).getSystemService("storage");
            if (systemService != null) {
                // If either method is missing, getMethod throws and the list is left to the
                // fallback below.
                Method getVolumeList = systemService.getClass().getMethod("getVolumeList", new Class[0]);
                Method getVolumeState = systemService.getClass().getMethod("getVolumeState", new Class[]{String.class});
                if (getVolumeList != null) {
                    Object[] volumes = (Object[]) getVolumeList.invoke(systemService, new Object[0]);
                    if (volumes != null && volumes.length > 0) {
                        // isEmulated and getPath are resolved from the first volume's class and
                        // reused for every volume.
                        Method isEmulated = volumes[0].getClass().getMethod("isEmulated", new Class[0]);
                        Method getPath = volumes[0].getClass().getMethod("getPath", new Class[0]);
                        // mounted emulated volumes first, then the other mounted volumes
                        for (Object volume : volumes) {
                            if (((Boolean) isEmulated.invoke(volume, new Object[0])).booleanValue()) {
                                String path = (String) getPath.invoke(volume, new Object[0]);
                                // Only volumes whose state is "mounted"
                                // (Environment.MEDIA_MOUNTED) are listed.
                                if ("mounted".equals(getVolumeState.invoke(systemService, new Object[]{path}))) {
                                    arrayList.add(path);
                                }
                            }
                        }
                        for (Object volume : volumes) {
                            if (!((Boolean) isEmulated.invoke(volume, new Object[0])).booleanValue()) {
                                String path = (String) getPath.invoke(volume, new Object[0]);
                                if ("mounted".equals(getVolumeState.invoke(systemService, new Object[]{path}))) {
                                    arrayList.add(path);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When reflection failed or found no mounted volume, the primary external path is used if
        // it is mounted; otherwise the list comes back empty.
        if (arrayList.size() < 1 && isExternalMounted()) {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (!TextUtils.isEmpty(path)) {
                arrayList.add(path);
            }
        }
        return arrayList;
    }

    public static boolean isExternalMounted() {
        // Read-only storage reports a different state from "mounted", so it counts as not mounted.
        return TextUtils.equals(Environment.getExternalStorageState(), "mounted");
    }
}
