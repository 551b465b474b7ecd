/*
 * Picks the storage root once, in a static initializer that runs on first use of the class. It
 * takes the primary external storage directory when that is mounted, else the first volume path
 * with free space, else the primary directory anyway. privacyPath is "<root>/privacy/" with a
 * trailing slash, and that folder is created during class initialization.
 */
package photos;

import android.os.Environment;
import android.text.TextUtils;

import com.selrenor.photolocker.apputil.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class StorageConfig {
    public static String rootPath;
    public static String privacyPath;

    static {
        String selectedPath = "";
        if (StorageUtils.isExternalMounted()) {
            selectedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            ArrayList<String> list = StorageUtils.getStorageVolumes();
            for (String str : list) {
                if (!TextUtils.isEmpty(str) && StorageUtils.getAvailableBytes(str) > 0) {
                    selectedPath = str;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(selectedPath)) {
            selectedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        rootPath = selectedPath;
        privacyPath = rootPath + File.separator + "privacy/";
        FileUtil.makeDirs(new File(privacyPath));
    }

}
