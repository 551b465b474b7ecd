package com.selrenor.photolocker.apputil;

import android.os.Build;
import android.os.storage.StorageVolume;

import java.io.File;

/**
 * Root directory of a storage volume: getDirectory on API 30+, the hidden getPathFile/getPath
 * before that.
 */
public class VolumeHelper {

    public static File getVolumeFile(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= 30) {
            return volume.getDirectory();
        }
        try {
            return (File) StorageVolume.class.getMethod("getPathFile").invoke(volume);
        } catch (Exception e) {
            try {
                return new File((String) StorageVolume.class.getMethod("getPath").invoke(volume));
            } catch (Exception e2) {
                return null;
            }
        }
    }
}
