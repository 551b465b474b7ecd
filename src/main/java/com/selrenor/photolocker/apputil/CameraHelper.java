package com.selrenor.photolocker.apputil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/**
 * Camera permission and support checks, which may briefly open the default camera.
 */
public class CameraHelper {
    
    private static Camera sharedCamera;
    
    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_SUPPORTED = 1;
    private static final int STATE_UNSUPPORTED = 0;
    private static int cameraSupportState = STATE_UNKNOWN;
    
    /**
     * On OPPO or vivo from M onward, the reflected flag must also be true. Any exception in that
     * step counts as denied. After that, the granted state comes from ContextCompat.checkSelfPermission.
     */
    public static boolean hasCameraPermission(Context context) {
        try {
            // On OPPO and vivo ROMs also check the camera's own permission flag
            if (RomUtils.isOppo() || RomUtils.isVivo()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkHasPermission()) {
                        return false;
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
          == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Camera.open() with no id opens the first back-facing camera.
     */
    public static Camera getCamera() {
        if (sharedCamera == null) {
            return Camera.open();
        }
        return sharedCamera;
    }
    
    private static void releaseCamera() {
        if (sharedCamera != null) {
            sharedCamera.release();
        }
        sharedCamera = null;
    }
    
    /**
     * Reads the camera's private mHasPermission flag by reflection.
     * @return the flag, or true if it cannot be read
     */
    public static boolean checkHasPermission() {
        try {
            sharedCamera = getCamera();
            Class<?> cameraClass = sharedCamera.getClass();
            Field field = cameraClass.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            Boolean hasPermission = (Boolean) field.get(sharedCamera);
            releaseCamera();
            return hasPermission;
        } catch (Exception exc) {
            exc.printStackTrace();
            releaseCamera();
            return true;
        }
    }
    
    /**
     * A positive result is cached for good. A negative result is rechecked only when forceCheck is
     * set.
     */
    public static boolean checkCameraSupported(boolean forceCheck) {
        if (cameraSupportState == STATE_SUPPORTED) {
            return true;
        }
        if (cameraSupportState == STATE_UNSUPPORTED && !forceCheck) {
            return false;
        }
        // Only OPPO and vivo below M are probed by opening the camera. Every other device counts
        // as supported without opening it.
        if ((RomUtils.isOppo()||RomUtils.isVivo()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Probe the camera by opening it and applying its parameters
            try {
                sharedCamera = getCamera();
                Camera.Parameters parameters = sharedCamera.getParameters();
                sharedCamera.setParameters(parameters);
                if (sharedCamera != null) {
                    sharedCamera.release();
                    sharedCamera = null;
                }
                cameraSupportState = STATE_SUPPORTED;
            } catch (Exception exc) {
                // Any failure while opening or applying parameters marks the camera unsupported.
                cameraSupportState = STATE_UNSUPPORTED;
            }
        } else {
            cameraSupportState = STATE_SUPPORTED;
        }
        return cameraSupportState == STATE_SUPPORTED;
    }
}
