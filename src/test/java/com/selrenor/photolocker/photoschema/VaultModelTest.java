package com.selrenor.photolocker.photoschema;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.selrenor.photolocker.apputil.FileListLoader;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.lockerfold.DocsMode;
import com.selrenor.photolocker.apputil.lockerfold.EleBean;
import com.selrenor.photolocker.apputil.lockerfold.SdTool;
import com.selrenor.photolocker.apputil.lockerfold.TheMontedSd;
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler;
import com.selrenor.photolocker.apputil.photohandler.KnitPhotoBean;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photobean.DocFakerBean;
import com.selrenor.photolocker.photoschema.persenter.PhotoRotatePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import dao.DaoMaster;
import dao.DaoSession;
import photos.PhotoAlbumLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vault's model under the application the manifest names: the hidden-files table, the album
 * scan, the file browser's listing and the storage-volume rule.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String photoMode = StoragePaths.INSTANCE.getMediaModes().get(0);

    @Test
    public void aHiddenPhotoIsRecordedRotatedMovedToTheBinAndDeleted() throws IOException {
        File source = write(new File(StoragePaths.INSTANCE.getRootSdCardDir(), "DCIM/Camera/beach.jpg"));
        String folder = StoragePaths.INSTANCE.getDirForMode(photoMode, false) + File.separator + "Trip";
        PlMediaBean bean = ImgGenerateHandler.INSTANCE.getInfosOfPhoto(source.getAbsolutePath());

        File hidden = ImgGenerateHandler.INSTANCE.makeFromPhotoTaker(app, source.getAbsolutePath(), bean, folder, false, true);

        assertNotNull(hidden);
        assertFalse("the photo leaves the gallery", source.exists());
        assertEquals(new File(folder, "beach.jpg"), hidden);
        // a second session over the same file sees the row the vault wrote
        DaoSession other = DaoMaster.newDevSession(app, "doc_faker.db");
        List<DocFakerBean> rows = other.getDocFakerBeanDao().queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(hidden.getAbsolutePath())).list();
        assertEquals(1, rows.size());
        DocFakerBean row = rows.get(0);
        assertEquals("beach", row.getFileName());
        assertEquals(".jpg", row.getSuffix());
        assertEquals(source.getAbsolutePath(), row.getOriginalPath());
        assertEquals("image/jpeg", row.getMimeType());

        // the viewer turns it four times: the angle wraps and is saved on the row
        PlMediaBean shown = new PlMediaBean();
        shown.setPath(hidden.getAbsolutePath());
        List<PlMediaBean> list = new ArrayList<>(Collections.singletonList(shown));
        PhotoRotatePresenter rotate = new PhotoRotatePresenter();
        for (int i = 0; i < 5; i++) {
            rotate.rotatePhoto(new View(app), 0, list);
        }
        assertEquals(90f, ImgGenerateHandler.INSTANCE.getFakedFiles().load(row.getId()).getRotate(), 0f);

        // removing the folder puts its recorded files in the recycle bin and remembers where they were
        AtomicBoolean moved = new AtomicBoolean();
        ImgGenerateHandler.INSTANCE.makeFileRec(app, folder, () -> {
            moved.set(true);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(moved::get);
        DocFakerBean binned = ImgGenerateHandler.INSTANCE.getFakedFiles().load(row.getId());
        assertEquals(hidden.getAbsolutePath(), binned.getDeletePath());
        File inBin = new File(StoragePaths.INSTANCE.getDirForMode(StoragePaths.INSTANCE.getMediaModes().get(5), false)
                + File.separator + "Default", "beach.jpg");
        assertEquals(inBin.getAbsolutePath(), binned.getCurrentPath());
        assertTrue(inBin.exists());

        ImgGenerateHandler.INSTANCE.getFakedFiles().deleteByKey(row.getId());
        assertTrue(ImgGenerateHandler.INSTANCE.getFakedFiles().queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(inBin.getAbsolutePath())).list().isEmpty());
    }

    @Test
    public void anAlbumScanThatGetsNoCursorFindsNoAlbums() {
        Robolectric.setupContentProvider(NoCursorProvider.class, MediaStore.AUTHORITY);

        List<KnitPhotoBean> albums = PhotoAlbumLoader.create().loadAlbums(app, false, false, photoMode);

        assertTrue(albums.isEmpty());
    }

    @Test
    public void theFileBrowserListsFoldersFirstThenOnlyTheModesFilesByName() throws IOException {
        File dir = new File(StoragePaths.INSTANCE.getRootSdCardDir(), "Notes");
        write(new File(dir, "b.txt"));
        write(new File(dir, "A.txt"));
        write(new File(dir, "song.mp3"));
        assertTrue(new File(dir, "zdir").mkdirs());

        assertEquals(Arrays.asList("zdir", "A.txt", "b.txt"), titles(list(dir, StoragePaths.INSTANCE.getMediaModes().get(2))));
        assertEquals(Arrays.asList("zdir", "song.mp3"), titles(list(dir, StoragePaths.INSTANCE.getMediaModes().get(3))));
    }

    @Test
    public void aVolumeIsRemovableOnlyWhenItIsNotTheMainStorage() {
        List<TheMontedSd> volumes = SdTool.getStorageDirectoriesLegacy(app);

        assertFalse(volumes.isEmpty());
        for (TheMontedSd volume : volumes) {
            assertEquals(volume.path, !volume.path.contains(StoragePaths.INSTANCE.getRootSdCardDir()), volume.removeable);
        }
    }

    /** A media store that answers every query with no cursor. */
    public static class NoCursorProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private List<EleBean> list(File dir, String mode) {
        AtomicReference<List<EleBean>> result = new AtomicReference<>();
        new FileListLoader(app, mode, dir.getAbsolutePath(), DocsMode.FILE, false, false, rows -> {
            result.set(new ArrayList<>(rows));
            return kotlin.Unit.INSTANCE;
        }).load();
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static List<String> titles(List<EleBean> rows) {
        List<String> titles = new ArrayList<>();
        for (EleBean row : rows) titles.add(row.title);
        return titles;
    }

    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    /** Lets the worker thread finish and runs what it posted to the main thread. */
    private static void waitFor(BooleanSupplier done) {
        for (int tries = 0; !done.getAsBoolean(); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (tries > 500) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
