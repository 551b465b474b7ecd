package com.selrenor.photolocker.components4.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.controlview.knitestablish.FackerSwitchWidget;
import com.selrenor.photolocker.controlview.others.BigPhoto;
import com.selrenor.photolocker.photoschema.basicui.BurglarBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import cn.mhonor.ntwmrxb.R;
import photos.RecentPhotos;

import static com.selrenor.photolocker.components4.activities.LockSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H: intruder selfies. The front camera is Robolectric's (its picture is an empty JPEG, which the legacy bitmap
 * shadow is told to accept as an image); the system's surface creation is played through the surface's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BurglarTest {
    private static final int COUNTED_BEFORE_A_PHOTO = 3;

    private Application app;
    private String rightPin;
    private String wrongPin;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        freshSingletons();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowBitmapFactory.setAllowInvalidImageData(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        rightPin = pin('1');
        wrongPin = pin('4');
        setFirstPin(rightPin);
    }

    /** Photos after wrong PINs, listed with their times, one shown full size, then all cleared. */
    @Test
    public void wrongPinsLeaveIntruderPhotosThatAreListedShownAndCleared() throws Exception {
        ActivityController<BurglarActivity> burglars = build(new Intent(app, BurglarActivity.class));
        assertEquals(View.VISIBLE, burglars.get().findViewById(R.id.nullView).getVisibility());
        assertEquals(View.INVISIBLE, burglars.get().findViewById(R.id.ivCleaningUp).getVisibility());
        FackerSwitchWidget selfie = burglars.get().findViewById(R.id.widgetKnitWitch);
        assertFalse(selfie.getCbOfKnit().isChecked());
        selfie.performClick();
        assertTrue(selfie.getCbOfKnit().isChecked());
        assertTrue(AppPrefs.isIntruderSelfieSwitch());
        burglars.pause().stop().destroy();

        // first lock screen: the photo comes with the third counted failure
        Activity lock = openLockScreenWithCamera();
        for (int i = 1; i < COUNTED_BEFORE_A_PHOTO; i++) typePin(lock, wrongPin);
        waitForBackground();
        assertEquals(0, photos().size());
        typePin(lock, wrongPin);
        waitForPhotos(1);

        // twice over: a later start of the program, again wrong PINs
        Activity lock2 = openLockScreenWithCamera();
        for (int i = 0; i < COUNTED_BEFORE_A_PHOTO; i++) typePin(lock2, wrongPin);
        waitForPhotos(2);
        // the same camera takes the next one as well
        typePin(lock2, wrongPin);
        waitForPhotos(3);
        for (BurglarBean bean : photos()) assertTrue(bean.filepath, new File(bean.filepath).isFile());

        burglars = build(new Intent(app, BurglarActivity.class));
        BurglarActivity screen = burglars.get();
        assertEquals(View.GONE, screen.findViewById(R.id.nullView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivCleaningUp).getVisibility());
        RecyclerView list = screen.findViewById(R.id.knitList);
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> times = new ArrayList<>();
        for (int pos = 0; pos < 3; pos++) {
            View row = list.findViewHolderForAdapterPosition(pos).itemView;
            String time = ((TextView) row.findViewById(R.id.tvBurglarDate)).getText().toString();
            assertTrue("time shown: " + time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
            assertNotNull(((ImageView) row.findViewById(R.id.ivPhontBurglar)).getDrawable());
            times.add(time);
        }
        assertTrue("newest first", times.get(0).compareTo(times.get(2)) >= 0);

        String newest = photos().get(0).filepath;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPhontBurglar).performClick();
        Intent big = nextStarted(BigImgBurglarActivity.class);
        assertEquals(newest, big.getStringExtra(BigImgBurglarActivity.EXTRA_DEST));
        BigImgBurglarActivity full = LockSteps.<BigImgBurglarActivity>build(big).get();
        assertEquals(new File(newest).getName(), ((TextView) full.findViewById(R.id.tvRootName)).getText().toString());
        assertTrue(full.findViewById(R.id.theBigPhoto) instanceof BigPhoto);

        screen.findViewById(R.id.ivCleaningUp).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tvOkAct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nullView).getVisibility());
        waitForBackground();
        assertFalse(new File(newest).exists());
        assertEquals("[]", AppPrefs.getSelfieSaveData());
    }

    /** With the switch off, wrong PINs take no photo. */
    @Test
    public void withTheSwitchOffAWrongPinTakesNone() throws Exception {
        AppPrefs.setIntruderSelfieSwitch(true);
        ActivityController<BurglarActivity> burglars = build(new Intent(app, BurglarActivity.class));
        FackerSwitchWidget selfie = burglars.get().findViewById(R.id.widgetKnitWitch);
        assertTrue(selfie.getCbOfKnit().isChecked());
        selfie.performClick();
        assertFalse(selfie.getCbOfKnit().isChecked());
        assertFalse(AppPrefs.isIntruderSelfieSwitch());

        Activity lock = openLockScreen();
        SurfaceView surface = lock.findViewById(R.id.knitPics);
        assertTrue("no camera waits for the surface", shadowOf(surface).getFakeSurfaceHolder().getCallbacks().isEmpty());
        for (int i = 0; i < COUNTED_BEFORE_A_PHOTO + 1; i++) typePin(lock, wrongPin);
        waitForBackground();
        assertEquals(0, photos().size());
    }

    /** Turning the switch on without the camera permission asks for it and stays off until it is granted. */
    @Test
    public void turningOnWithoutThePermissionAsksForIt() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        BurglarActivity screen = LockSteps.<BurglarActivity>build(new Intent(app, BurglarActivity.class)).get();
        FackerSwitchWidget selfie = screen.findViewById(R.id.widgetKnitWitch);
        selfie.performClick();
        assertFalse(selfie.getCbOfKnit().isChecked());
        assertFalse(AppPrefs.isIntruderSelfieSwitch());
        assertEquals(BurglarActivity.REQUEST_CAMERA_PERMISSION, shadowOf(screen).getLastRequestedPermission().requestCode);

        screen.onRequestPermissionsResult(BurglarActivity.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(selfie.getCbOfKnit().isChecked());
        assertTrue(AppPrefs.isIntruderSelfieSwitch());
    }

    // ---- camera and photos ----

    private Activity openLockScreenWithCamera() {
        Activity lock = openLockScreen();
        SurfaceView surface = lock.findViewById(R.id.knitPics);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitForBackground();
        return lock;
    }

    private static List<BurglarBean> photos() {
        return RecentPhotos.getInstance().getPhotos();
    }

    private void waitForPhotos(int count) throws InterruptedException {
        for (int i = 0; i < 500 && photos().size() < count; i++) {
            waitForBackground();
            Thread.sleep(20);
        }
        // the photo is listed before its file is written on the same worker
        waitForBackground();
        assertEquals(count, photos().size());
    }

    static void waitForBackground() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtils.getExecutor();
        long end = System.currentTimeMillis() + 10_000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }
}
