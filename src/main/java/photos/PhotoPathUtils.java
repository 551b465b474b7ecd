/*
 * Resolves and caches the directory where jpg files are kept, and builds absolute paths inside it.
 * The directory is chosen on first use: the privacy folder on shared storage when storage
 * permissions are granted and that volume reports free space, otherwise an "image" folder under
 * the app's files directory. The cached choice is not rechecked later.
 */
package photos;

import android.text.TextUtils;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.FileUtil;
import com.tencent.shadow.core.runtime.ShadowApplication;

import java.io.File;

public class PhotoPathUtils {

    private static String imageDir;

    /**
     *
     * @param name jpg name
     * @return return the absolute path of the jpg
     */
    public static String getImagePath(String name) {
        if (TextUtils.isEmpty(name)) {
            // An empty name gives an empty string rather than the directory path.
            return "";
        }
        if (imageDir == null) {
            imageDir = resolveImageDir();
        }
        return new File(imageDir, name).getAbsolutePath();
    }

    private static String resolveImageDir() {
        String parentDir = "";
        if (PermissionUtils.hasStoragePermissions()
                && StorageUtils.getAvailableBytes(StorageConfig.privacyPath) > 0L) {
            // privacyPath already ends with "/", so this gives "<root>/privacy/image".
            parentDir = StorageConfig.privacyPath + "image";
        } else {
            File file = new File(((ShadowApplication) PhFakerApplication.getInstance()).getFilesDir(), "image");
            parentDir = file.getAbsolutePath();
        }
        File imageFile = new File(parentDir);
        // A plain file occupying the directory path is deleted so makeDirs can create the folder
        // there.
        if (imageFile.isFile()) {
            FileUtil.deleteFile(imageFile);
        }
        FileUtil.makeDirs(parentDir);
        return parentDir;
    }

    /**
     * @return return the parent dir of jpg files
     */
    public static String getImageDir() {
        if (imageDir == null) {
            imageDir = resolveImageDir();
        }
        return imageDir;
    }
}
