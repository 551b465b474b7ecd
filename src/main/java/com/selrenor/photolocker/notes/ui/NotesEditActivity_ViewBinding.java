/*
 * Binds NotesEditActivity to its layout. The constructor looks up each required view under source,
 * assigns the twelve public view fields and attaches click listeners that call backClick,
 * confirmClick, deleteClick and editClick. Those four clickable views are also kept in private
 * fields, so unbind can detach their listeners after it clears the activity's fields. unbind works
 * only once.
 */
package com.selrenor.photolocker.notes.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mhonor.ntwmrxb.R;

public class NotesEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private NotesEditActivity target;

    /**
     * The views that carry click listeners, held so unbind can remove those listeners.
     */
    private View backPreView;
    private View makeNotesLocalView;
    private View removeNoteView;
    private View changeDataView;

    public NotesEditActivity_ViewBinding(NotesEditActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set as the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public NotesEditActivity_ViewBinding(final NotesEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is of
        // another class, so a layout mismatch shows up at bind time.
        target.lastFiksDate = Utils.findRequiredViewAsType(source, R.id.lastFiksDate, "field 'lastFiksDate'", LinearLayout.class);
        target.etKikTheName = Utils.findRequiredViewAsType(source, R.id.etKikTheName, "field 'etKikTheName'", EditText.class);
        target.etTheHoleData = Utils.findRequiredViewAsType(source, R.id.etTheHoleData, "field 'etTheHoleData'", EditText.class);
        target.tvPreChangeDat = Utils.findRequiredViewAsType(source, R.id.tvPreChangeDat, "field 'tvPreChangeDat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBackPre, "field 'ivBackPre' and method 'backClick'");
        target.ivBackPre = Utils.castView(view, R.id.ivBackPre, "field 'ivBackPre'", ImageView.class);
        backPreView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the runnable it posts after
        // a click has run. This stops a fast double tap from calling a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMakeNotesLocal, "field 'ivMakeNotesLocal' and method 'confirmClick'");
        target.ivMakeNotesLocal = Utils.castView(view, R.id.ivMakeNotesLocal, "field 'ivMakeNotesLocal'", ImageView.class);
        makeNotesLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRemoveNote, "field 'ivRemoveNote' and method 'deleteClick'");
        target.ivRemoveNote = Utils.castView(view, R.id.ivRemoveNote, "field 'ivRemoveNote'", ImageView.class);
        removeNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivChangeData, "field 'ivChangeData' and method 'editClick'");
        target.ivChangeData = Utils.castView(view, R.id.ivChangeData, "field 'ivChangeData'", ImageView.class);
        changeDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editClick(v);
            }
        });
        // widgetModify is stored as a plain View, so no cast is checked.
        target.widgetModify = Utils.findRequiredView(source, R.id.widgetModify, "field 'widgetModify'");
        target.tvEditModeDesc = Utils.findRequiredViewAsType(source, R.id.tvEditModeDesc, "field 'tvEditModeDesc'", TextView.class);
        target.noteScroller = Utils.findRequiredViewAsType(source, R.id.noteScroller, "field 'noteScroller'", ScrollView.class);
        target.knitPhotoTitle = Utils.findRequiredViewAsType(source, R.id.knitPhotoTitle, "field 'knitPhotoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NotesEditActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lastFiksDate = null;
        target.etKikTheName = null;
        target.etTheHoleData = null;
        target.tvPreChangeDat = null;
        target.ivBackPre = null;
        target.ivMakeNotesLocal = null;
        target.ivRemoveNote = null;
        target.ivChangeData = null;
        target.widgetModify = null;
        target.tvEditModeDesc = null;
        target.noteScroller = null;
        target.knitPhotoTitle = null;

        // Listeners are removed so the views no longer reach the activity after unbinding.
        backPreView.setOnClickListener(null);
        backPreView = null;
        makeNotesLocalView.setOnClickListener(null);
        makeNotesLocalView = null;
        removeNoteView.setOnClickListener(null);
        removeNoteView = null;
        changeDataView.setOnClickListener(null);
        changeDataView = null;
    }
}
