/*
 * Shows one note in three modes chosen by intent extras: creating (EXTRA_CREATE_EVENT), editing
 * (EXTRA_EDIT_EVENT) or, when both are false, read-only preview. loadWidget reads both flags, and
 * updateViewState shows or hides the date row and the save, edit, delete and modify controls and
 * locks or unlocks the two text fields to match. loadBeans fills the fields from the note
 * parcelled in EXTRA_EVENT_DATA, and editClick switches a preview into editing. confirmClick saves
 * a note built from the fields through the shared KnitNotesMgr, and deleteClick asks for
 * confirmation before removing the note; on success both flush the manager and close the screen.
 */
package com.selrenor.photolocker.notes.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.notes.tools.BaseDbNote;
import com.selrenor.photolocker.notes.tools.KnitNotesMgr;
import com.selrenor.photolocker.notes.tools.NotesTimeUtil;
import com.selrenor.photolocker.notes.tools.NotesToast;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.Date;

public class NotesEditActivity extends BaseActivity {

    @BindView(R.id.lastFiksDate)
    public LinearLayout lastFiksDate;
    @BindView(R.id.etKikTheName)
    public EditText etKikTheName;
    @BindView(R.id.etTheHoleData)
    public EditText etTheHoleData;
    @BindView(R.id.tvPreChangeDat)
    public TextView tvPreChangeDat;
    @BindView(R.id.ivBackPre)
    public ImageView ivBackPre;
    @BindView(R.id.ivMakeNotesLocal)
    public ImageView ivMakeNotesLocal;
    @BindView(R.id.ivRemoveNote)
    public ImageView ivRemoveNote;
    @BindView(R.id.ivChangeData)
    public ImageView ivChangeData;
    @BindView(R.id.widgetModify)
    public View widgetModify;
    @BindView(R.id.tvEditModeDesc)
    public TextView tvEditModeDesc;
    @BindView(R.id.noteScroller)
    public ScrollView noteScroller;
    @BindView(R.id.knitPhotoTitle)
    public TextView knitPhotoTitle;

    /**
     * The same singleton the list fragment reads, so a note saved here shows up there once that
     * list reloads.
     */
    private KnitNotesMgr notesMgr = KnitNotesMgr.getInstance();
    private boolean isEditing;
    private boolean isCreating;
    /**
     * Intent extra keys: two booleans that select create or edit mode, and the parcelable note to
     * display.
     */
    public static final String EXTRA_CREATE_EVENT = "create.event";
    public static final String EXTRA_EDIT_EVENT = "edit.event";
    public static final String EXTRA_EVENT_DATA = "event.data";

    private IdentifyDialog deleteDialog;

    /**
     * In edit mode the id and creation time are copied from the note that opened the screen, so
     * the save targets that note; in create mode both stay unset. Title and content come from the
     * two fields, and the updated time is the current time formatted by NotesTimeUtil.
     */
    private BaseDbNote buildNote() {
        BaseDbNote note = new BaseDbNote();
        if (isEditing) {
            note.setId(((BaseDbNote) getIntent().getParcelableExtra(EXTRA_EVENT_DATA)).getId());
            note.setCreatedTime(((BaseDbNote) getIntent().getParcelableExtra(EXTRA_EVENT_DATA)).getCreatedTime());
        }
        note.setTitle(etKikTheName.getText().toString());
        note.setContent(etTheHoleData.getText().toString());
        note.setUpdatedTime(NotesTimeUtil.dateToStr(new Date()));
        return note;
    }

    /**
     * The fields are editable when the screen is editing or creating. Example: in preview (both
     * flags false) setEditState gets true, which locks both fields, and the edit icon and its hint
     * are shown while save is hidden. Create mode also hides the date row, the delete icon and
     * widgetModify.
     */
    private void updateViewState() {
        lastFiksDate.setVisibility(isCreating ? View.GONE : View.VISIBLE);
        setEditState(etKikTheName, isEditing || isCreating ? false : true);
        setEditState(etTheHoleData, isEditing || isCreating ? false : true);
        ivMakeNotesLocal.setVisibility(isEditing || isCreating ? View.VISIBLE : View.GONE);
        ivChangeData.setVisibility(isEditing || isCreating ? View.GONE : View.VISIBLE);
        tvEditModeDesc.setVisibility(isEditing || isCreating ? View.GONE : View.VISIBLE);
        ivRemoveNote.setVisibility(isCreating ? View.GONE : View.VISIBLE);
        widgetModify.setVisibility(isCreating ? View.GONE : View.VISIBLE);
    }

    private void dismissDeleteDialog(DialogInterface dialog, int which) {
        deleteDialog.dismiss();
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        BaseDbNote delNote = getIntent().getParcelableExtra(EXTRA_EVENT_DATA);
        // remove reports whether the deletion worked. Only on success is the manager flushed and
        // the screen closed; on failure a toast is shown and the screen stays open.
        if (notesMgr.remove(delNote.getId())) {
            NotesToast.showToastShort(R.string.update_note_del_suc);
            notesMgr.flush();
            finishActivity();
        } else {
            NotesToast.showToastShort(R.string.update_note_del_fail);
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * value is inverted: true locks the field (not focusable, no cursor), and false makes it
     * editable.
     */
    private void setEditState(EditText et, boolean value) {
        et.setFocusable(!value);
        et.setFocusableInTouchMode(!value);
        et.setCursorVisible(!value);
    }

    @OnClick(R.id.ivBackPre)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.ivMakeNotesLocal)
    public void confirmClick(View view) {
        // Both title and content must be non-empty. The first empty field gets a toast and nothing
        // is saved.
        if (TextUtils.isEmpty(etKikTheName.getText().toString())) {
            ToastUtil.showToast(getString(R.string.knit_notes_title_null));
            return;
        }
        if (TextUtils.isEmpty(etTheHoleData.getText().toString())) {
            ToastUtil.showToast(getString(R.string.knit_notes_content_null));
            return;
        }
        // In preview mode the click does nothing beyond these checks.
        if (isEditing || isCreating) {
            BaseDbNote note = buildNote();
            if (notesMgr.saveOrUpdate(note)) {
                if (isEditing) {
                    NotesToast.showToastShort(R.string.update_note_success);
                } else if (isCreating) {
                    NotesToast.showToastShort(R.string.update_note_add_succ);
                    note.setId(notesMgr.getLatestId());
                }
                notesMgr.flush();
                finishActivity();
            } else if (isEditing) {
                NotesToast.showToastShort(R.string.update_note_fail);
            } else if (isCreating) {
                NotesToast.showToastShort(R.string.update_note_add_fail);
            }
            // This runs after either outcome, including after finish has already been requested on
            // success.
            AdManager.getInstance().showRewardedAd(NotesEditActivity.this, "");
        }
    }

    @OnClick(R.id.ivRemoveNote)
    public void deleteClick(View view) {
        // A note that is still being created has nothing stored to delete.
        if (isCreating) {
            return;
        }
        // The dialog is built on the first click and reused for later clicks.
        if (deleteDialog == null) {
            deleteDialog = new IdentifyDialog.DgBuild(fixContext())
                    .setTitle(getString(R.string.note_delete_toast))
                    .setDetailText(getString(R.string.note_delete_content))
                    .setCancelButton(getString(R.string.cancel), (dialog, which) -> dismissDeleteDialog(dialog, which))
                    .setOkButton(getString(R.string.faker_con), (dialog, which) -> confirmDelete(dialog, which))
                    .build();
            deleteDialog.setWindowGravity(Gravity.BOTTOM);
        }
        deleteDialog.show();
    }

    @OnClick(R.id.ivChangeData)
    public void editClick(View view) {
        // Only a preview enters edit mode; later clicks are ignored.
        if (!isEditing) {
            NotesToast.showToastShort(R.string.note_et_in_edit);
            ivChangeData.setVisibility(View.GONE);
            tvEditModeDesc.setVisibility(View.GONE);
            isEditing = true;
            knitPhotoTitle.setText(R.string.note_edit_pp);
            updateViewState();
        }
    }

    @Override
    public void loadBeans() {
        // Depends on isCreating having been set by loadWidget. In preview and edit mode,
        // EXTRA_EVENT_DATA must hold the note. The header shows the edit label or the preview
        // label depending on isEditing.
        if (!isCreating) {
            BaseDbNote recieveNote = getIntent().getParcelableExtra(EXTRA_EVENT_DATA);
            tvPreChangeDat.setText(String.format(getString(R.string.knit_pre_edit), recieveNote.getUpdatedTime()));
            etKikTheName.setText(recieveNote.getTitle());
            etTheHoleData.setText(recieveNote.getContent());
            knitPhotoTitle.setText(isEditing ? R.string.note_edit_pp : R.string.note_preview);
        }
    }

    @Override
    public void loadWidget() {
        ButterKnife.bind(this);
        noteScroller.setOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View view) {
                NotesEditActivity.this.sVClick(view);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
            }
        });
        // The flags are read after binding and before updateViewState, which depends on them.
        // Extras that are missing default to false, which gives preview mode.
        isEditing = getIntent().getBooleanExtra(EXTRA_EDIT_EVENT, false);
        isCreating = getIntent().getBooleanExtra(EXTRA_CREATE_EVENT, false);
        updateViewState();
    }

    /**
     * In create or edit mode, tapping the scroll area makes the content field editable again.
     */
    public void sVClick(View view) {
        if (isCreating || isEditing)
            setEditState(etTheHoleData, false);
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_notes_edit;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }
}
