package com.selrenor.photolocker.components4.activities;

import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.photohandler.ClickerHandlerKt;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.photobean.DocListChooBean;
import com.selrenor.photolocker.photobean.ManageDocBean;
import com.selrenor.photolocker.photoschema.basicui.IBean;
import com.selrenor.photolocker.recyclerlist.adapters.DocListAdapter2;
import com.selrenor.photolocker.screen.dialogs.OutcomeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mhonor.ntwmrxb.R;

import static com.selrenor.photolocker.components4.activities.VaultImportTest.beans;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.idle;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.latestDialog;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.makeFile;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.next;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.preparePhone;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.runStartedWorker;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.storageRoot;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.tapPopupItem;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.tapRow;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The document import: browse the phone's storage from the document vault, check two text
 * files in a folder and hide them into the vault's document folder; an empty folder shows the
 * empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class DocsImportTest {
    private static final String DOC = "action_doc";
    private File docs;
    private File notes;
    private File list;
    private File song;
    private File empty;

    @Before
    public void setUp() {
        preparePhone();
        docs = new File(storageRoot(), "MyDocs");
        notes = makeFile(docs, "notes.txt", 300);
        list = makeFile(docs, "list.txt", 500);
        song = makeFile(docs, "song.mp3", 800);
        empty = new File(storageRoot(), "Nothing");
        empty.mkdirs();
        // the phone's one storage volume, as the system reports it
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", storageRoot(), "Phone",
                Process.myUserHandle(), "mounted").setIsPrimary(true).setIsEmulated(true).build());
    }

    @Test
    public void twoTextFilesAreHiddenIntoTheDocumentFolder() {
        DocsCheckerActivity browser = openDocumentImport();
        RecyclerView rows = browser.findViewById(R.id.ubtDocs);
        tapRow(rows, indexOfName(rows, "MyDocs"));
        waitUntil("the folder's files", () -> beans(rows, DocListChooBean.class).size() == 2);
        assertEquals(docs.getAbsolutePath(), ((TextView) browser.findViewById(R.id.ubtCurrPath)).getText().toString());

        // the select-all switch checks both files, a second tap unchecks them
        TextView include = browser.findViewById(R.id.ubtCkAll);
        shadowOf(browser).clickMenuItem(R.id.kikTheWitch);
        idle();
        assertTrue(include.getText().toString().contains("( 2 )"));
        shadowOf(browser).clickMenuItem(R.id.kikTheWitch);
        idle();
        assertTrue(include.getText().toString().contains("( 0 )"));

        tapRow(rows, indexOfName(rows, "notes.txt"));
        tapRow(rows, indexOfName(rows, "list.txt"));
        assertTrue(include.getText().toString().contains("2"));
        include.performClick();
        idle();
        runStartedWorker("the outcome of the move", () -> ShadowDialog.getLatestDialog() instanceof OutcomeDialog);
        latestDialog().findViewById(R.id.tvOutcomeOk).performClick();
        idle();

        PlMediaInfosActivity folder = next(browser, PlMediaInfosActivity.class);
        File vaultFolder = new File(StoragePaths.INSTANCE.getDirForMode(DOC, false), "Default");
        List<String> shown = new ArrayList<>();
        for (PlMediaBean bean : beans(folder.findViewById(R.id.recyclerMedia), PlMediaBean.class)) {
            shown.add(bean.getPath());
        }
        shown.sort(null);
        assertEquals(Arrays.asList(new File(vaultFolder, "list.txt").getAbsolutePath(),
                new File(vaultFolder, "notes.txt").getAbsolutePath()), shown);
        assertFalse(notes.exists());
        assertFalse(list.exists());
        assertTrue(song.exists());
        assertEquals(Arrays.asList("song.mp3"), Arrays.asList(docs.list()));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyState() {
        DocsCheckerActivity browser = openDocumentImport();
        RecyclerView rows = browser.findViewById(R.id.ubtDocs);
        assertEquals(View.GONE, browser.findViewById(R.id.theViewNull).getVisibility());
        tapRow(rows, indexOfName(rows, "Nothing"));
        waitUntil("the empty folder", () -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.theViewNull).getVisibility());
        // back climbs to the storage root again
        browser.onBackPressed();
        waitUntil("the storage root", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, browser.findViewById(R.id.theViewNull).getVisibility());
    }

    /** Home's vault opening for the document mode, then "+" -> import: the storage browser at the root. */
    private DocsCheckerActivity openDocumentImport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ClickerHandlerKt.openActByMediaType(main, StoragePaths.INSTANCE.getMediaModes().get(2), 108);
        DocsAdPhoActivity vault = next(main, DocsAdPhoActivity.class);
        vault.findViewById(R.id.theMoreDocsTik).performClick();
        tapPopupItem(vault, 1);
        DocsCheckerActivity browser = next(vault, DocsCheckerActivity.class);
        RecyclerView rows = browser.findViewById(R.id.ubtDocs);
        waitUntil("the storage root", () -> indexOfNameOrMinus(rows, "MyDocs") >= 0);
        return browser;
    }

    private static int indexOfName(RecyclerView rows, String name) {
        int index = indexOfNameOrMinus(rows, name);
        assertTrue("not listed: " + name, index >= 0);
        return index;
    }

    private static int indexOfNameOrMinus(RecyclerView rows, String name) {
        List<IBean> data = ((DocListAdapter2) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            IBean bean = data.get(i);
            String title = bean instanceof ManageDocBean && ((ManageDocBean) bean).getFile() != null
                    ? ((ManageDocBean) bean).getFile().title
                    : bean instanceof DocListChooBean ? ((DocListChooBean) bean).getFile().title : null;
            if (name.equals(title)) {
                return i;
            }
        }
        return -1;
    }
}
