package com.selrenor.photolocker.notes;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.notes.ui.NotesActivity;
import com.selrenor.photolocker.notes.ui.NotesEditActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.mhonor.ntwmrxb.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notes screen as home's card opens it (NotesActivity.start), with notes created, edited and deleted through
 * NotesEditActivity; after each step the list shows what the notes table holds.
 */
@RunWith(RobolectricTestRunner.class)
// The notes store is a process-wide singleton holding the first test's database; the flow test that reads the
// table directly runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NotesTest {
    private Application app;
    private ActivityController<NotesActivity> notes;

    @Before
    public void openNotes() {
        app = RuntimeEnvironment.getApplication();
        NotesActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), intent.getComponent().getClassName());
        notes = Robolectric.buildActivity(NotesActivity.class, intent).setup();
        idle();
    }

    @Test
    public void addTwoEditOneDeleteTheOther() {
        List<String> before = listTitles();
        assertSameTitles(tableTitles(), before);

        addNote("Shopping", "milk, bread");
        addNote("Work", "write the report");
        List<String> expected = new ArrayList<>(before);
        expected.addAll(Arrays.asList("Shopping", "Work"));
        assertSameTitles(expected, listTitles());
        assertSameTitles(expected, tableTitles());

        // edit: open the note (preview), switch to edit mode, change it and save
        ActivityController<NotesEditActivity> edit = openRow("Shopping");
        NotesEditActivity editing = edit.get();
        assertFalse(editing.etKikTheName.isFocusable());
        click(editing.findViewById(R.id.ivChangeData));
        assertTrue(editing.etKikTheName.isFocusable());
        editing.etKikTheName.setText("Shopping list");
        editing.etTheHoleData.setText("milk, bread, eggs");
        click(editing.findViewById(R.id.ivMakeNotesLocal));
        assertEquals(app.getString(R.string.update_note_success), ShadowToast.getTextOfLatestToast());
        assertTrue(editing.isFinishing());
        backToList(edit);
        expected.set(expected.indexOf("Shopping"), "Shopping list");
        assertSameTitles(expected, listTitles());
        assertSameTitles(expected, tableTitles());
        assertEquals("milk, bread, eggs", tableContent("Shopping list"));

        // delete the other one from its preview, confirming the dialog
        ActivityController<NotesEditActivity> del = openRow("Work");
        click(del.get().findViewById(R.id.ivRemoveNote));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOkAct));
        assertEquals(app.getString(R.string.update_note_del_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(del.get().isFinishing());
        backToList(del);
        expected.remove("Work");
        assertSameTitles(expected, listTitles());
        assertSameTitles(expected, tableTitles());
    }

    /** Select mode: a note ticked, then all, then that note unticked again; delete takes all but that note. */
    @Test
    public void batchDeleteTakesOnlyTheTickedNotes() throws InterruptedException {
        addNote("Keep me", "a");
        addNote("Bin me", "b");
        rowOf("Keep me").performLongClick();
        click(rowOf("Keep me"));
        click(notes.get().findViewById(R.id.tvSelectAll));
        click(rowOf("Keep me"));
        click(notes.get().findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOkAct));
        for (int i = 0; i < 100 && listTitles().size() > 1; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Collections.singletonList("Keep me"), listTitles());
    }

    @Test
    public void saveWithEmptyTitleIsRefused() {
        int rows = listTitles().size();
        ActivityController<NotesEditActivity> create = startCreate();
        NotesEditActivity editing = create.get();
        editing.etTheHoleData.setText("content without a title");
        click(editing.findViewById(R.id.ivMakeNotesLocal));
        assertEquals(app.getString(R.string.knit_notes_title_null), ShadowToast.getTextOfLatestToast());
        assertFalse(editing.isFinishing());

        // with a title but no content the code refuses too
        editing.etKikTheName.setText("Title only");
        editing.etTheHoleData.setText("");
        click(editing.findViewById(R.id.ivMakeNotesLocal));
        assertEquals(app.getString(R.string.knit_notes_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(editing.isFinishing());
        backToList(create);
        assertEquals(rows, listTitles().size());
    }

    @Test
    public void searchShowsEveryMatchWhateverWasTypedBefore() {
        addNote("Groceries (Sat)", "apples");
        addNote("Grill party", "coal");
        EditText search = notes.get().findViewById(R.id.etSearOfNote);
        search.setText("Gro");
        assertEquals(Collections.singletonList("Groceries (Sat)"), listTitles());
        // one letter deleted: the wider query matches both again
        search.setText("Gr");
        assertSameTitles(Arrays.asList("Groceries (Sat)", "Grill party"), listTitles());
    }

    private ActivityController<NotesEditActivity> startCreate() {
        click(notes.get().findViewById(R.id.widgetAddNote));
        Intent intent = shadowOf(notes.get()).getNextStartedActivity();
        assertEquals(NotesEditActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(NotesEditActivity.EXTRA_CREATE_EVENT, false));
        notes.pause().stop();
        ActivityController<NotesEditActivity> edit = Robolectric.buildActivity(NotesEditActivity.class, intent).setup();
        idle();
        return edit;
    }

    private void addNote(String title, String content) {
        ActivityController<NotesEditActivity> create = startCreate();
        NotesEditActivity editing = create.get();
        editing.etKikTheName.setText(title);
        editing.etTheHoleData.setText(content);
        click(editing.findViewById(R.id.ivMakeNotesLocal));
        assertEquals(app.getString(R.string.update_note_add_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(editing.isFinishing());
        backToList(create);
    }

    private View rowOf(String title) {
        listTitles();
        RecyclerView list = notes.get().findViewById(R.id.knitList);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tvTheAddName)).getText().toString())) {
                row = child;
            }
        }
        assertTrue("no row " + title, row != null);
        return row;
    }

    private ActivityController<NotesEditActivity> openRow(String title) {
        click(rowOf(title));
        Intent intent = shadowOf(notes.get()).getNextStartedActivity();
        assertEquals(NotesEditActivity.class.getName(), intent.getComponent().getClassName());
        notes.pause().stop();
        ActivityController<NotesEditActivity> edit = Robolectric.buildActivity(NotesEditActivity.class, intent).setup();
        idle();
        assertEquals(title, ((EditText) edit.get().findViewById(R.id.etKikTheName)).getText().toString());
        return edit;
    }

    private void backToList(ActivityController<NotesEditActivity> edit) {
        edit.pause().stop().destroy();
        notes.restart().start().resume();
        idle();
    }

    private List<String> listTitles() {
        RecyclerView list = notes.get().findViewById(R.id.knitList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTheAddName)).getText().toString());
        }
        assertEquals(list.getAdapter().getItemCount(), titles.size());
        return titles;
    }

    private List<String> tableTitles() {
        List<String> titles = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("notes.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT title FROM event ORDER BY is_important DESC, created_time DESC", null)) {
            while (c.moveToNext()) titles.add(c.getString(0));
        }
        return titles;
    }

    private String tableContent(String title) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("notes.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT content FROM event WHERE title = ?", new String[]{title})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private static void assertSameTitles(List<String> expected, List<String> actual) {
        List<String> a = new ArrayList<>(expected);
        List<String> b = new ArrayList<>(actual);
        Collections.sort(a);
        Collections.sort(b);
        assertEquals(a, b);
    }

    /** A tap, then the main loop runs what it posted (butterknife's debounce re-enables clicks in a post). */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
