package com.selrenor.photolocker.screen.dialogs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.components4.activities.DocsAdPhoActivity;
import com.selrenor.photolocker.components4.activities.PlMediaInfosActivity;
import com.selrenor.photolocker.components4.services.FakeCallbackHub;
import com.selrenor.photolocker.components4.services.ProcessDocsService;
import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photobean.DocFakerBean;
import com.selrenor.photolocker.photobean.DocsBean;
import com.selrenor.photolocker.recyclerlist.bean.MovingBean;
import com.selrenor.photolocker.photoschema.basicui.IAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import activity.PhotoScanCache;
import cn.mhonor.ntwmrxb.R;

import static com.selrenor.photolocker.components4.activities.VaultImportTest.beans;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.deleteTree;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.find;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.idle;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.latestDialog;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.makeFile;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.next;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.openFromHome;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.runStartedWorker;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.tapRow;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos the import put into the vault's Default folder; from home, the folder screen's
 * bottom bar acts on the selected ones: move to another folder, unhide, share, delete to the
 * recycle bin; in the recycle bin restore and delete for good; the "+" menu takes a photo into it.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultActionsTest {
    private static final String PHOTO = "action_photo";
    private static final String RECYCLE = "action_recycle";

    private static int starts;

    @Before
    public void setUp() {
        preparePhone();
    }

    /** Storage permission, free space, an empty vault and no leftover listeners: what a phone gives the app. */
    public static void preparePhone() {
        // Each test starts well after the taps of the tests before it (the app's double-tap guard
        // keeps the time of the last tap for the whole process).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(++starts));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // The app keeps the storage root it found at its first start; the phone's storage stays there.
        File root = new File(StoragePaths.INSTANCE.getRootSdCardDir());
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        deleteTree(new File(StoragePaths.INSTANCE.getLockerRootDir()));
        deleteTree(gallery());
        root.mkdirs();
        ShadowStatFs.registerStats(root, 1_000_000, 900_000, 900_000);
        FakeCallbackHub.INSTANCE.getCallbacks().clear();
        PhotoScanCache.INSTANCE.clearSelections();
    }

    /** The phone's camera folder, where the photos come from. */
    public static File gallery() {
        return new File(StoragePaths.INSTANCE.getRootSdCardDir(), "DCIM/Camera");
    }

    private static List<File> hidePhotos(String... names) {
        return hide(PHOTO, "image/jpeg", names);
    }

    @Test
    public void twoSelectedPhotosMoveToAnotherFolder() {
        List<File> hidden = hidePhotos("a.jpg", "b.jpg", "c.jpg");
        File trips = new File(photoDir(), "Trips");
        trips.mkdirs();
        PlMediaInfosActivity folder = openFolder("Default");
        select(folder, hidden.get(0), hidden.get(1));

        folder.findViewById(R.id.U3).performClick();
        idle();
        Dialog move = latestDialog();
        assertTrue(move instanceof ToOtherDialog);
        RecyclerView targets = move.findViewById(R.id.rv_list);
        List<MovingBean> rows = beans(targets, MovingBean.class);
        assertEquals("only the other folder is offered", 1, rows.size());
        assertEquals("Trips", rows.get(0).getFile().getName());
        tapRow(targets, 0);
        assertTrue(move.findViewById(R.id.tv_confirm).isEnabled());
        move.findViewById(R.id.tv_confirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(folder.getString(R.string.suc_go_other)));

        assertTrue(new File(trips, "a.jpg").exists());
        assertTrue(new File(trips, "b.jpg").exists());
        assertFalse(hidden.get(0).exists());
        assertTrue(hidden.get(2).exists());
        assertEquals(new File(trips, "a.jpg").getAbsolutePath(), record("a").getCurrentPath());
        assertEquals("Trips", record("b").getCurrentDir());
        waitUntil("the folder shows what is left", () -> shown(folder).size() == 1);
    }

    @Test
    public void theMoveDialogWithNoDestinationDoesNothing() {
        List<File> hidden = hidePhotos("a.jpg");
        new File(photoDir(), "Trips").mkdirs();
        PlMediaInfosActivity folder = openFolder("Default");
        select(folder, hidden.get(0));
        folder.findViewById(R.id.U3).performClick();
        idle();
        Dialog move = latestDialog();
        View confirm = move.findViewById(R.id.tv_confirm);
        assertFalse("no folder is chosen, so confirm is off", confirm.isEnabled());

        confirm.performClick();
        idle();
        assertEquals(folder.getString(R.string.pick_doclist), ShadowToast.getTextOfLatestToast());
        assertFalse(move.isShowing());
        assertNull("no move is started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(hidden.get(0).exists());
        assertEquals(hidden.get(0).getAbsolutePath(), record("a").getCurrentPath());
    }

    @Test
    public void anUnhiddenPhotoIsBackInTheGallery() {
        List<File> hidden = hidePhotos("a.jpg", "b.jpg");
        PlMediaInfosActivity folder = openFolder("Default");
        select(folder, hidden.get(0));

        folder.findViewById(R.id.V3).performClick();
        idle();
        Dialog unhide = latestDialog();
        assertTrue(unhide instanceof MaskFileDialog);
        assertEquals(gallery().getAbsolutePath(), ((TextView) unhide.findViewById(R.id.tvVirginDocDest)).getText().toString());
        unhide.findViewById(R.id.tvConfirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowDialog.getLatestDialog() instanceof TipDialog);

        assertTrue("back in its gallery folder", new File(gallery(), "a.jpg").exists());
        assertFalse(hidden.get(0).exists());
        assertNull(recordOrNull("a"));
        assertTrue(hidden.get(1).exists());
        waitUntil("the folder shows what is left", () -> shown(folder).size() == 1);
    }

    @Test
    public void aSharedPhotoGoesOutAsAContentUri() {
        List<File> hidden = hidePhotos("a.jpg");
        PlMediaInfosActivity folder = openFolder("Default");
        select(folder, hidden.get(0));

        folder.findViewById(R.id.q8).performClick();
        Intent[] chooser = new Intent[1];
        waitUntil("the share sheet", () -> (chooser[0] = shadowOf(folder).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(folder.getPackageName() + ".provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor shared = folder.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("a.jpg", shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(40, shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        assertTrue("the vault keeps its copy", hidden.get(0).exists());
    }

    @Test
    public void aDeletedPhotoIsRestoredFromTheBinThenDeletedForGood() {
        List<File> hidden = hidePhotos("a.jpg", "b.jpg");
        PlMediaInfosActivity folder = openFolder("Default");
        select(folder, hidden.get(0));

        // delete: it goes to the recycle bin
        folder.findViewById(R.id.S3).performClick();
        idle();
        Dialog delete = latestDialog();
        assertTrue(delete instanceof DocFakerDialog);
        delete.findViewById(R.id.tvConfirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        File inBin = new File(binDir(), "a.jpg");
        assertTrue(inBin.exists());
        assertFalse(hidden.get(0).exists());
        assertEquals(inBin.getAbsolutePath(), record("a").getCurrentPath());
        assertEquals(hidden.get(0).getAbsolutePath(), record("a").getDeletePath());
        assertEquals(folder.getString(R.string.desyory_done_junk, "1"),
                ((TextView) latestDialog().findViewById(R.id.tvOutcome)).getText().toString());
        latestDialog().findViewById(R.id.tvOutcomeOk).performClick();
        idle();

        // the recycle bin: restore
        PlMediaInfosActivity bin = openFromHome(5, PlMediaInfosActivity.class);
        waitUntil("the bin lists it", () -> shown(bin).size() == 1);
        select(bin, inBin);
        bin.findViewById(R.id.layoutMoveToSee).performClick();
        idle();
        Dialog restore = latestDialog();
        assertTrue(restore instanceof ReseeDialog);
        restore.findViewById(R.id.widgetReseeConfirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals(bin.getString(R.string.new_born_doc_done, "1"),
                ((TextView) latestDialog().findViewById(R.id.tvTheDetail)).getText().toString());
        assertTrue("back in its folder", hidden.get(0).exists());
        assertFalse(inBin.exists());
        assertEquals(hidden.get(0).getAbsolutePath(), record("a").getCurrentPath());

        // delete again, then for good from the bin
        PlMediaInfosActivity again = openFolder("Default");
        select(again, hidden.get(0));
        again.findViewById(R.id.S3).performClick();
        idle();
        latestDialog().findViewById(R.id.tvConfirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        assertTrue(inBin.exists());
        PlMediaInfosActivity binAgain = openFromHome(5, PlMediaInfosActivity.class);
        waitUntil("the bin lists it", () -> shown(binAgain).size() == 1);
        select(binAgain, inBin);
        binAgain.findViewById(R.id.layoutJunkClear).performClick();
        idle();
        Dialog clear = latestDialog();
        assertTrue(clear instanceof JunkClearDialog);
        clear.findViewById(R.id.tvConfirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(binAgain.getString(R.string.junk_itsuc)));
        assertFalse(inBin.exists());
        assertNull("its record is gone", recordOrNull("a"));
        assertTrue(hidden.get(1).exists());
        waitUntil("the bin is empty", () -> shown(binAgain).isEmpty());
    }

    @Test
    public void deletingWithTheBoxUntickedDeletesForGood() {
        List<File> hidden = hidePhotos("a.jpg");
        PlMediaInfosActivity folder = openFolder("Default");
        select(folder, hidden.get(0));
        folder.findViewById(R.id.S3).performClick();
        idle();
        Dialog delete = latestDialog();
        delete.findViewById(R.id.cbOfFaker).performClick();
        delete.findViewById(R.id.tvConfirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        assertFalse(hidden.get(0).exists());
        assertFalse(new File(binDir(), "a.jpg").exists());
        assertNull(recordOrNull("a"));
        assertEquals(folder.getString(R.string.desyory_done, "1"),
                ((TextView) latestDialog().findViewById(R.id.tvOutcome)).getText().toString());
    }

    @Test
    public void aPhotoTakenFromThePlusMenuGoesIntoTheChosenFolder() throws IOException {
        hidePhotos("a.jpg");
        PlMediaInfosActivity folder = openFolder("Default");

        // "+" -> take a photo: the camera gets a content URI to write to
        folder.findViewById(R.id.widgetGlobalAdd).performClick();
        idle();
        GridLayout menu = find(folder.findViewById(android.R.id.content), GridLayout.class);
        assertNotNull("the + menu is shown", menu);
        menu.getChildAt(1).performClick();
        idle();
        Intent camera = shadowOf(folder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(folder.getPackageName() + ".provider", output.getAuthority());
        File shot = new File(ImgGenerateHandler.INSTANCE.getThePathOfPhoto());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[70]);
        }
        shadowOf(folder).receiveResult(camera, Activity.RESULT_OK, null);
        idle();

        // the folder chooser: the folder is chosen, confirm hides the photo there
        Dialog chooser = latestDialog();
        assertTrue(chooser instanceof DocChooseDialog);
        List<MovingBean> rows = beans(chooser.findViewById(R.id.rv_doc_list), MovingBean.class);
        assertEquals(1, rows.size());
        assertEquals("Default", rows.get(0).getFile().getName());
        assertTrue(chooser.findViewById(R.id.tv_confirm).isEnabled());
        chooser.findViewById(R.id.tv_confirm).performClick();
        runStartedWorker("the worker's result", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        File hidden = new File(new File(photoDir(), "Default"), shot.getName());
        assertTrue(hidden.exists());
        assertFalse(shot.exists());
        assertEquals(hidden.getAbsolutePath(), record(shot.getName().replace(".jpg", "")).getCurrentPath());
        latestDialog().findViewById(R.id.tvOutcomeOk).performClick();
        idle();
        PlMediaInfosActivity opened = next(folder, PlMediaInfosActivity.class);
        waitUntil("the folder lists the new photo", () -> shown(opened).size() == 2);
    }

    // ---------- helpers ----------

    private static File photoDir() {
        return new File(StoragePaths.INSTANCE.getDirForMode(PHOTO, false));
    }

    private static File binDir() {
        return new File(StoragePaths.INSTANCE.getDirForMode(RECYCLE, false), "Default");
    }

    /** Puts files of the camera folder into the vault's Default folder of the mode through the import worker. */
    public static List<File> hide(String mode, String mimeType, String... names) {
        ArrayList<PlMediaBean> beans = new ArrayList<>();
        for (String name : names) {
            File file = makeFile(gallery(), name, 40);
            PlMediaBean bean = new PlMediaBean();
            bean.setPath(file.getAbsolutePath());
            bean.setFileName(name);
            bean.setMimeType(mimeType);
            bean.setSize(file.length());
            beans.add(bean);
        }
        File dest = new File(StoragePaths.INSTANCE.getDirForMode(mode, false), "Default");
        ProcessDocsService.Companion.startHideService(RuntimeEnvironment.getApplication(), mode,
                dest.getAbsolutePath(), false, beans);
        List<File> hidden = new ArrayList<>();
        for (String name : names) {
            hidden.add(new File(dest, name));
        }
        runStartedWorker("the worker's result", () -> hidden.stream().allMatch(File::exists) && dao().count() == names.length);
        return hidden;
    }

    public static DocFakerBeanDao dao() {
        return PhFakerApplication.getInstance().getDaoSession().getDocFakerBeanDao();
    }

    public static DocFakerBean recordOrNull(String fileName) {
        List<DocFakerBean> list = dao().queryBuilder().where(DocFakerBeanDao.Properties.FileName.eq(fileName)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static DocFakerBean record(String fileName) {
        DocFakerBean bean = recordOrNull(fileName);
        assertNotNull("no record of " + fileName, bean);
        return bean;
    }

    private static PlMediaInfosActivity openFolder(String name) {
        return openFolder(0, name);
    }

    /** Home, the card (0 photos, 1 videos), the folder list page, then the named folder. */
    public static PlMediaInfosActivity openFolder(int card, String name) {
        DocsAdPhoActivity vault = openFromHome(card, DocsAdPhoActivity.class);
        RecyclerView folders = vault.findViewById(R.id.allFolderRecycler);
        List<DocsBean> docs = beans(folders, DocsBean.class);
        int row = -1;
        List<?> data = ((IAdapter<?>) folders.getAdapter()).getData();
        for (DocsBean doc : docs) {
            if (name.equals(doc.getFolderName())) {
                row = data.indexOf(doc);
            }
        }
        assertTrue("folder " + name + " is listed", row >= 0);
        tapRow(folders, row);
        PlMediaInfosActivity folder = next(vault, PlMediaInfosActivity.class);
        waitUntil("the folder's files", () -> !shown(folder).isEmpty());
        return folder;
    }

    /** Long-presses the first file, which starts selecting, then taps the others. */
    public static void select(PlMediaInfosActivity screen, File... files) {
        RecyclerView list = screen.findViewById(R.id.recyclerMedia);
        for (int i = 0; i < files.length; i++) {
            int row = rowOf(list, files[i]);
            RecyclerView.ViewHolder holder = holder(list, row);
            if (i == 0) {
                holder.itemView.performLongClick();
            } else {
                holder.itemView.performClick();
            }
            idle();
        }
    }

    public static List<PlMediaBean> shown(PlMediaInfosActivity screen) {
        return beans(screen.findViewById(R.id.recyclerMedia), PlMediaBean.class);
    }

    public static int rowOf(RecyclerView list, File file) {
        List<?> data = ((IAdapter<?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof PlMediaBean && file.getAbsolutePath().equals(((PlMediaBean) data.get(i)).getPath())) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + file + " in " + data);
    }

    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }
}
