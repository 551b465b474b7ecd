package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.photohandler.KnitPhotoBean;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.components4.services.ProcessDocsService;
import com.selrenor.photolocker.photobean.DocsBean;
import com.selrenor.photolocker.recyclerlist.bean.MovingBean;
import com.selrenor.photolocker.photoschema.basicui.IBean;
import com.selrenor.photolocker.recyclerlist.adapters.DocListAdapter;
import com.selrenor.photolocker.recyclerlist.adapters.DocsAdapter;
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter;
import com.selrenor.photolocker.recyclerlist.adapters.MovingAdapter;
import com.selrenor.photolocker.screen.dialogs.FakerOutcomeDialog;
import com.selrenor.photolocker.screen.dialogs.OutcomeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.mhonor.ntwmrxb.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * C: from home, the photo and video vaults: a new folder, an import from a phone album into it (the
 * files leave the album and show in the folder), the grid and list pages, sorting; a folder with no
 * name is refused. The helpers at the end are shared with {@link DocsImportTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultImportTest {
    private static final String PHOTO = "action_photo";
    private static final String VIDEO = "type_video";

    @Before
    public void setUp() {
        preparePhone();
        FakeMediaStore.register();
    }

    @Test
    public void photosFromAnAlbumGoIntoANewFolder() {
        File album = new File(storageRoot(), "DCIM/Trip");
        File small = makeFile(album, "beach.jpg", 2000);
        File big = makeFile(album, "hills.jpg", 6000);
        File stays = makeFile(album, "city.jpg", 3000);
        for (File photo : new File[]{small, big, stays}) {
            FakeMediaStore.add(photo, "trip", "Trip", "image/jpeg", FakeMediaStore.IMAGE);
        }

        // home, photo card: the vault with its "all" grid and its folder list
        DocsAdPhoActivity vault = openFromHome(0, DocsAdPhoActivity.class);
        assertTrue(((RecyclerView) vault.findViewById(R.id.allImageRecycler)).getLayoutManager() instanceof GridLayoutManager);

        // "+" -> new folder
        vault.findViewById(R.id.theMoreDocsTik).performClick();
        tapPopupItem(vault, 0);
        Dialog nameDialog = latestDialog();
        ((EditText) nameDialog.findViewById(R.id.etTheDocName)).setText("Holiday");
        nameDialog.findViewById(R.id.tvOkAct).performClick();
        idle();
        File folder = new File(StoragePaths.INSTANCE.getDirForMode(PHOTO, false), "Holiday");
        assertTrue(folder.isDirectory());
        assertTrue(folderNames(vault).contains("Holiday"));
        assertEquals(1, ((ViewPager) vault.findViewById(R.id.docsViewPager)).getCurrentItem());

        // "+" -> import: the phone's albums, then the photos of one album
        RealIntroduceActivity picker = openPicker(vault);
        RecyclerView items = picker.findViewById(R.id.mediaList);
        assertEquals(3, beans(items, PlMediaBean.class).size());
        tapRow(items, indexOfPath(items, small));
        tapRow(items, indexOfPath(items, big));
        assertTrue(((TextView) picker.findViewById(R.id.includeButton)).getText().toString().contains("2"));

        // the destination: the new folder
        picker.findViewById(R.id.docChooseLayout).performClick();
        idle();
        Dialog chooser = latestDialog();
        RecyclerView folders = chooser.findViewById(R.id.rv_doc_list);
        List<MovingBean> rows = beans(folders, MovingBean.class);
        int holiday = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getFile().getName().equals("Holiday")) {
                holiday = ((MovingAdapter) folders.getAdapter()).getData().indexOf(rows.get(i));
            }
        }
        assertTrue("the new folder is offered", holiday >= 0);
        tapRow(folders, holiday);
        chooser.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("Holiday", ((TextView) picker.findViewById(R.id.docNameText)).getText().toString());

        // hide them: the worker moves them, the outcome leads into the folder
        picker.findViewById(R.id.includeButton).performClick();
        idle();
        runStartedWorker("the outcome of the move", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        latestDialog().findViewById(R.id.tvOutcomeOk).performClick();
        idle();
        PlMediaInfosActivity inFolder = next(picker, PlMediaInfosActivity.class);
        RecyclerView media = inFolder.findViewById(R.id.recyclerMedia);
        assertEquals(2, beans(media, PlMediaBean.class).size());
        assertFalse(small.exists());
        assertFalse(big.exists());
        assertTrue(stays.exists());
        assertEquals(2, folder.listFiles().length);

        // sort: by size, small first, then large first
        sortBy(inFolder, R.id.ivLenU);
        assertEquals(folder.getAbsolutePath() + "/beach.jpg", beans(media, PlMediaBean.class).get(0).getPath());
        sortBy(inFolder, R.id.ivLenD);
        assertEquals(folder.getAbsolutePath() + "/hills.jpg", beans(media, PlMediaBean.class).get(0).getPath());

        // the vault again: both photos in the grid; the list page holds the folder
        DocsAdPhoActivity again = openFromHome(0, DocsAdPhoActivity.class);
        RecyclerView all = again.findViewById(R.id.allImageRecycler);
        waitUntil("the hidden photos", () -> beans(all, PlMediaBean.class).size() == 2);
        ViewPager pager = again.findViewById(R.id.docsViewPager);
        pager.setCurrentItem(1);
        idle();
        assertEquals(1, ((SegmentTabLayout) again.findViewById(R.id.docsTabLayout)).getCurrentTab());
        assertTrue(folderNames(again).contains("Holiday"));
        pager.setCurrentItem(0);
        idle();
        assertEquals(0, ((SegmentTabLayout) again.findViewById(R.id.docsTabLayout)).getCurrentTab());

        // they left the album: a new import finds only the third photo there
        again.findViewById(R.id.theMoreDocsTik).performClick();
        tapPopupItem(again, 1);
        DocIntroduceActivity albumsAgain = next(again, DocIntroduceActivity.class);
        RecyclerView albumListAgain = albumsAgain.findViewById(R.id.hp_head_doc_list);
        waitUntil("the phone's albums", () -> albumListAgain.getAdapter().getItemCount() == 2);
        KnitPhotoBean trip = beans(albumListAgain, KnitPhotoBean.class).get(0);
        assertEquals(1, trip.getListItem().size());
        assertEquals(stays.getAbsolutePath(), trip.getListItem().get(0).getPath());
    }

    @Test
    public void aVideoGoesIntoTheDefaultFolder() {
        File album = new File(storageRoot(), "DCIM/Clips");
        File clip = makeFile(album, "party.mp4", 5000);
        File other = makeFile(album, "walk.mp4", 4000);
        FakeMediaStore.add(clip, "clips", "Clips", "video/mp4", FakeMediaStore.VIDEO);
        FakeMediaStore.add(other, "clips", "Clips", "video/mp4", FakeMediaStore.VIDEO);

        DocsAdPhoActivity vault = openFromHome(1, DocsAdPhoActivity.class);
        assertTrue(folderNames(vault).contains("Default"));
        RealIntroduceActivity picker = openPicker(vault);
        RecyclerView items = picker.findViewById(R.id.mediaList);
        assertEquals(2, beans(items, PlMediaBean.class).size());
        tapRow(items, indexOfPath(items, clip));
        assertEquals("Default", ((TextView) picker.findViewById(R.id.docNameText)).getText().toString());
        picker.findViewById(R.id.includeButton).performClick();
        idle();
        runStartedWorker("the outcome of the move", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        latestDialog().findViewById(R.id.tvOutcomeOk).performClick();
        idle();
        PlMediaInfosActivity inFolder = next(picker, PlMediaInfosActivity.class);
        List<PlMediaBean> shown = beans(inFolder.findViewById(R.id.recyclerMedia), PlMediaBean.class);
        assertEquals(1, shown.size());
        File hidden = new File(StoragePaths.INSTANCE.getDirForMode(VIDEO, false), "Default/party.mp4");
        assertEquals(hidden.getAbsolutePath(), shown.get(0).getPath());
        assertTrue(hidden.exists());
        assertFalse(clip.exists());
        assertTrue(other.exists());
    }

    @Test
    public void aNewFolderWithNoNameIsRefused() {
        DocsAdPhoActivity vault = openFromHome(0, DocsAdPhoActivity.class);
        List<String> before = folderNames(vault);
        vault.findViewById(R.id.theMoreDocsTik).performClick();
        tapPopupItem(vault, 0);
        Dialog nameDialog = latestDialog();
        nameDialog.findViewById(R.id.tvOkAct).performClick();
        idle();
        assertEquals(vault.getString(R.string.born_doclist_err), ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        assertEquals(before, folderNames(vault));
    }

    @Test
    public void includingWithNothingPickedOrTooLittleSpaceMovesNothing() {
        File album = new File(storageRoot(), "DCIM/Zoo");
        File photo = makeFile(album, "lion.jpg", 4000);
        FakeMediaStore.add(photo, "zoo", "Zoo", "image/jpeg", FakeMediaStore.IMAGE);
        RealIntroduceActivity picker = openPicker(openFromHome(0, DocsAdPhoActivity.class));

        // nothing picked: a hint, no worker
        picker.findViewById(R.id.includeButton).performClick();
        idle();
        assertEquals(picker.getString(R.string.a_docs_new_pickup), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // the storage is full: the space dialog, no worker, the photo stays in the album
        ShadowStatFs.registerStats(storageRoot(), 1_000_000, 0, 0);
        RecyclerView items = picker.findViewById(R.id.mediaList);
        tapRow(items, indexOfPath(items, photo));
        picker.findViewById(R.id.includeButton).performClick();
        idle();
        assertEquals(picker.getString(R.string.can_use_wrok_phone), ShadowToast.getTextOfLatestToast());
        Dialog progress = latestDialog();
        Dialog noSpace = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof FakerOutcomeDialog && shown.isShowing()) {
                noSpace = shown;
            }
        }
        assertNotNull("the space dialog", noSpace);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(photo.exists());
        // its OK closes the progress sheet too
        noSpace.findViewById(R.id.tvConfirm).performClick();
        idle();
        assertFalse(noSpace.isShowing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void theAddButtonOfAFolderOffersTheImport() {
        DocsAdPhoActivity vault = openFromHome(0, DocsAdPhoActivity.class);
        RecyclerView folders = vault.findViewById(R.id.allFolderRecycler);
        tapRow(folders, 0);
        PlMediaInfosActivity folder = next(vault, PlMediaInfosActivity.class);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.theViewNull).getVisibility());
        folder.findViewById(R.id.widgetGlobalAdd).performClick();
        tapPopupItem(folder, 0);
        Intent started = shadowOf(folder).getNextStartedActivity();
        assertNotNull("the import is offered", started);
        assertEquals(DocIntroduceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PHOTO, started.getStringExtra("media_type"));
    }

    /** The vault screen's "+" -> import, the first phone album: the picker of its items. */
    private static RealIntroduceActivity openPicker(DocsAdPhoActivity vault) {
        vault.findViewById(R.id.theMoreDocsTik).performClick();
        tapPopupItem(vault, 1);
        DocIntroduceActivity albums = next(vault, DocIntroduceActivity.class);
        RecyclerView albumList = albums.findViewById(R.id.hp_head_doc_list);
        waitUntil("the phone's albums", () -> albumList.getAdapter().getItemCount() == 2);
        tapRow(albumList, 1);
        return next(albums, RealIntroduceActivity.class);
    }

    // ---------- shared with DocsImportTest, VaultActionsTest and FstSeeActivityTest ----------

    /** Storage permission, free space, an empty vault; what a phone gives the app. */
    static void preparePhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        deleteTree(new File(StoragePaths.INSTANCE.getLockerRootDir()));
        ShadowStatFs.registerStats(storageRoot(), 1_000_000, 900_000, 900_000);
    }

    /** Home, then the card at position (0 photos, 1 videos, 5 recycle bin): the screen of that type it opens. */
    public static <T extends Activity> T openFromHome(int card, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView cards = main.findViewById(R.id.majorListFaker);
        tapRow(cards, card);
        while (shadowOf(main).peekNextStartedActivity() != null
                && !type.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName())) {
            shadowOf(main).getNextStartedActivity();
        }
        return next(main, type);
    }

    static File storageRoot() {
        File root = new File(StoragePaths.INSTANCE.getRootSdCardDir());
        root.mkdirs();
        return root;
    }

    public static File makeFile(File dir, String name, int size) {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] bytes = new byte[size];
            Arrays.fill(bytes, (byte) name.charAt(0));
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main thread while background work (scans, listings, the worker service) finishes. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen the activity started, created and shown with that very intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the row at position of a list, laying the list out first as the screen would. */
    public static void tapRow(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    /** Taps entry index of the popup menu the screen has just shown. */
    static void tapPopupItem(Activity activity, int index) {
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        GridLayout grid = find(content, GridLayout.class);
        assertNotNull("the popup menu is not shown", grid);
        grid.getChildAt(index).performClick();
        idle();
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /**
     * The worker the screen started: it runs as the system runs it, on its own thread, while the
     * main thread goes on.
     */
    public static void runStartedWorker(String until, BooleanSupplier done) {
        // some screens list the files on a thread of their own before they start the worker
        waitUntil("the worker's start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ProcessDocsService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ProcessDocsService.class, service).create().startCommand(0, 1);
        waitUntil(until, done);
    }

    /** The list's beans of one type, in the order shown. */
    public static <T> List<T> beans(RecyclerView list, Class<T> type) {
        Object adapter = list.getAdapter();
        List<?> data;
        if (adapter instanceof MediaAdapter) {
            data = ((MediaAdapter) adapter).getData();
        } else if (adapter instanceof DocsAdapter) {
            data = ((DocsAdapter) adapter).getData();
        } else if (adapter instanceof DocListAdapter) {
            data = ((DocListAdapter) adapter).getData();
        } else if (adapter instanceof MovingAdapter) {
            data = ((MovingAdapter) adapter).getData();
        } else {
            data = ((com.selrenor.photolocker.photoschema.basicui.IAdapter<?>) adapter).getData();
        }
        List<T> result = new ArrayList<>();
        for (Object bean : data) {
            if (type.isInstance(bean)) {
                result.add(type.cast(bean));
            }
        }
        return result;
    }

    static int indexOfPath(RecyclerView list, File file) {
        List<IBean> data = ((MediaAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof PlMediaBean && file.getAbsolutePath().equals(((PlMediaBean) data.get(i)).getPath())) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    static List<String> folderNames(DocsAdPhoActivity vault) {
        List<String> names = new ArrayList<>();
        for (DocsBean bean : beans(vault.findViewById(R.id.allFolderRecycler), DocsBean.class)) {
            names.add(bean.getFolderName());
        }
        return names;
    }

    private static void sortBy(PlMediaInfosActivity screen, int optionId) {
        shadowOf(screen).clickMenuItem(R.id.kikTheWitch);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no sort choices", popup);
        popup.getContentView().findViewById(optionId).performClick();
        idle();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The phone's MediaStore over the files a test made: the images, video and files tables with
     * the album (bucket) columns the gallery groups by.
     */
    public static class FakeMediaStore extends ContentProvider {
        static final List<Object[]> ROWS = new ArrayList<>();
        static final int IMAGE = 1;
        static final int VIDEO = 3;

        static void add(File file, String bucketId, String bucketName, String mime, int mediaType) {
            ROWS.add(new Object[]{(long) (ROWS.size() + 1), file.getAbsolutePath(), bucketId, bucketName, mime, mediaType,
                    System.currentTimeMillis() - ROWS.size() * 1000L});
        }

        static void register() {
            ROWS.clear();
            Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            boolean images = path.contains("/images/");
            boolean videos = path.contains("/video/");
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "bucket_id",
                    "bucket_display_name", "mime_type", "media_type", "_size", "_display_name", "title",
                    "duration", "width", "height", "datetaken", "date_modified"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : ROWS) {
                int mediaType = (Integer) row[5];
                if (images && mediaType != IMAGE || videos && mediaType != VIDEO) {
                    continue;
                }
                if (!images && !videos && args != null && args.length == 2
                        && (!args[0].equals(String.valueOf(mediaType)) || !args[1].equals(row[2]))) {
                    continue;
                }
                File file = new File((String) row[1]);
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case "_id": values[i] = row[0]; break;
                        case "_data": values[i] = row[1]; break;
                        case "bucket_id": values[i] = row[2]; break;
                        case "bucket_display_name": values[i] = row[3]; break;
                        case "mime_type": values[i] = row[4]; break;
                        case "media_type": values[i] = mediaType; break;
                        case "_size": values[i] = file.length(); break;
                        case "_display_name":
                        case "title": values[i] = file.getName(); break;
                        case "duration": values[i] = mediaType == VIDEO ? 2000L : 0L; break;
                        case "width": values[i] = 64; break;
                        case "height": values[i] = 48; break;
                        default: values[i] = row[6]; break;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
