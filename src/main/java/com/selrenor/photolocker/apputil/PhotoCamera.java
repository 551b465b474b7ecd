/*
 * Runs the front camera behind a SurfaceHolder and saves pictures taken from it. Creating the
 * surface opens the camera on a pool thread and starts the preview; destroying it marks the
 * instance destroyed and releases the camera, with the flag rechecked under the instance lock.
 * takePicture hands each JPEG to a background task that rotates it, stores it in RecentPhotos and
 * writes it to the next photo path.
 */
package com.selrenor.photolocker.apputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.shadow.core.runtime.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import photos.BitmapUtils;
import photos.RecentPhotos;

public class PhotoCamera implements SurfaceHolder.Callback {

    private static final String TAG = "SurfaceHolder";
    private final int quality = 100;
    /**
     * Volatile because it is assigned on a pool thread in openCamera and read on the caller's
     * thread in takePicture.
     */
    private volatile Camera camera;
    /**
     * Set before takePicture and cleared in its callback, so a second call while a capture is
     * pending returns without doing anything.
     */
    private boolean capturing = false;
    private WeakReference<ShadowActivity> activityRef;
    private volatile boolean destroyed = false;

    public PhotoCamera(ShadowActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        destroyed = false;
        ThreadUtils.execute(() -> {
            openCamera(holder);
        });
    }

    /**
     * Synchronized on this, the same lock openCamera holds while it checks destroyed, so release
     * and that check never interleave.
     */
    synchronized private void releaseCamera() {
        if (camera != null) {
            Logger.error(TAG, "Camera close");
            try {
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int count = Camera.getNumberOfCameras();
            // Opens the first front-facing camera only; when there is none, camera stays null and
            // takePicture returns at once.
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Only the front facing camera is used
                    Logger.error(TAG, "Camera open");
                    camera = Camera.open(i);
                    Logger.error(TAG, "Camera open end");
                    camera.setPreviewDisplay(holder);
                    // Copied to a local because surfaceDestroyed may null the field on another
                    // thread; if the activity is gone, ref.get() is null and getDisplayRotation
                    // throws into the catch, which releases the camera.
                    WeakReference<ShadowActivity> ref = activityRef;
                    if (ref != null) {
                        camera.setDisplayOrientation(getDisplayRotation(ref.get()));
                    } else {
                        camera.setDisplayOrientation(90);
                    }

                    camera.startPreview();

                    synchronized (this) {
                        // Covers a surface destroyed while the camera was opening: if
                        // surfaceDestroyed ran before camera was assigned, its release did
                        // nothing, so the camera is released here.
                        if (destroyed) {
                            releaseCamera();
                            return;
                        }

                        configureParameters();
                    }

                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(TAG,"Camera open error " + e.getMessage());
            releaseCamera();
        }
    }

    private void configureParameters() {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(quality);

        // Use the current preview size for both preview and picture; on failure keep only format and quality.
        try {
            // For a 640x480 preview, both preview and picture sizes are set to 640x480.
            int selectedHeight = parameters.getPreviewSize().height;
            int selectedWidth = parameters.getPreviewSize().width;
            parameters.setPreviewSize(selectedWidth, selectedHeight);
            parameters.setPictureSize(selectedWidth, selectedHeight);
            camera.setParameters(parameters);

        } catch (Throwable e) {
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(quality);
            camera.setParameters(parameters);
        }
    }

    /**
     * Turns the display rotation into a camera display orientation in degrees: ROTATION_0 gives
     * 90, ROTATION_90 gives 0, ROTATION_180 gives 270, ROTATION_270 gives 180, and any other value
     * 0.
     */
    public static int getDisplayRotation(ShadowActivity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }
        return 0;
    }

    public void takePicture() {
        try {
            if (capturing || camera == null) {
                return;
            }

            capturing = true;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The preview stops with each picture; it is started again and the flag cleared,
                    // so the same instance can take the next picture.
                    camera.startPreview();
                    capturing = false;
                    // Decodes the JPEG on the callback's thread; rotating, saving and the
                    // RecentPhotos update run on the pool.
                    Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // save in background.
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            AppPrefs.setShowSelfieTipsDialog(true);
                            String filePath = RecentPhotos.getInstance().nextPhotoPath();
                            Bitmap rotateBitmap = BitmapUtils.rotate(270, photo);
                            RecentPhotos.getInstance().bitmap = rotateBitmap;
                            saveBitmap(rotateBitmap, new File(filePath));

                            RecentPhotos.getInstance().saveAsync();
                        }
                    });
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing file with a PNG; PNG is lossless so the 90 quality value is ignored,
     * and any write failure is only printed, so the caller cannot tell whether the file was
     * written.
     */
    public void saveBitmap(Bitmap bitmap, File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Set before releasing so an openCamera still running sees it in its locked check;
        // clearing activityRef makes a later open use the fixed 90 orientation.
        destroyed = true;
        activityRef = null;
        releaseCamera();
    }
}
