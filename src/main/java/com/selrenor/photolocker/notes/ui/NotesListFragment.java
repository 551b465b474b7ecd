/*
 * Lists the stored notes and handles search, batch deletion and opening notes. onViewCreated
 * builds the views and a NotesAdapter filled from KnitNotesMgr.findAllEV, and onResume reloads
 * that list so changes made in NotesEditActivity appear on return. A tap opens a note in preview,
 * and a long press shows the batch bar and enters select mode. Deleting asks for confirmation,
 * after which the manager removes the selected ids and reports back through a Handler. The search
 * box filters notesMgr.getAllNotes by title as the user types, and the add button opens the editor
 * in create mode.
 */
package com.selrenor.photolocker.notes.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.notes.NotesAdapter;
import com.selrenor.photolocker.notes.tools.BaseDbNote;
import com.selrenor.photolocker.notes.tools.KnitNotesMgr;
import com.selrenor.photolocker.notes.tools.NotesStrUtil;
import com.selrenor.photolocker.notes.tools.NotesToast;
import com.selrenor.photolocker.photoschema.basicui.BaseFragment;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.ArrayList;

public class NotesListFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView selectAllView;
    public TextView deleteView;
    public TextView cancelView;
    public View addNoteView;
    public View batchLayout;
    public EditText searchInput;
    public FrameLayout nativeAdContainer;
    private ShimmerFrameLayout shimmerLayout;
    private NotesAdapter adapter;
    /**
     * The same singleton the editor writes to.
     */
    private KnitNotesMgr notesMgr = KnitNotesMgr.getInstance();
    private IdentifyDialog deleteDialog;
    /**
     * Whether deleteDialog was built for exactly one selected note. It is compared with the
     * current selection to decide whether to rebuild the dialog.
     */
    private boolean deleteDialogSingular;

    /**
     * Static accessors that the anonymous listener and Handler below use to reach this fragment's
     * adapter and manager.
     */
    public static NotesAdapter getAdapter(NotesListFragment listFragment) {
        return listFragment.adapter;
    }

    public static KnitNotesMgr getNotesMgr(NotesListFragment listFragment) {
        return listFragment.notesMgr;
    }

    private void initViews(View view) {
        shimmerLayout = view.findViewById(R.id.nativeShamer);
        // The shimmer runs until showNativeBanner calls back into stopShimmer. The container's
        // visibility follows AppPrefs.isFakerNativeShow, but the banner request is made either
        // way.
        shimmerLayout.showShimmer(true);
        nativeAdContainer = view.findViewById(R.id.tradNative);
        nativeAdContainer.setVisibility(AppPrefs.isFakerNativeShow() ? View.VISIBLE : View.GONE);
        AdManager.getInstance().showNativeBanner((ShadowActivity) getActivity(), nativeAdContainer, () -> stopShimmer());
        searchInput = view.findViewById(R.id.etSearOfNote);
        searchInput.clearFocus();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so each keystroke replaces the adapter's
                // list.
                filterNotes(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        batchLayout = view.findViewById(R.id.llBatchManagement);
        selectAllView = view.findViewById(R.id.tvSelectAll);
        selectAllView.setOnClickListener(this);
        deleteView = view.findViewById(R.id.tvDelete);
        deleteView.setOnClickListener(this);
        cancelView = view.findViewById(R.id.tvCancle);
        cancelView.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.knitList);
        addNoteView = view.findViewById(R.id.widgetAddNote);
        addNoteView.setOnClickListener(this);
        adapter = new NotesAdapter(getActivity());
        adapter.setNotes(notesMgr.findAllEV());
        recyclerView.setAdapter(adapter);
        // Turns off the list's own vertical scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    private void stopShimmer() {
        shimmerLayout.stopShimmer();
    }

    private void dismissDeleteDialog(DialogInterface dialog, int which) {
        deleteDialog.dismiss();
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        // The selected ids are stored in the manager, and that same list is passed to remove.
        notesMgr.setIds(adapter.getSelectedIds());
        // The Handler is created on the thread that runs the dialog callback and receives remove's
        // result there. Only what == 1 reloads the list from findAllEV. For any message, select
        // mode and select-all are cleared, the dialog is dismissed and the batch bar is swapped
        // back for the add button.
        notesMgr.remove(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1)
                    getAdapter(NotesListFragment.this).setNotes(getNotesMgr(NotesListFragment.this).findAllEV());
                getAdapter(NotesListFragment.this).setSelectMode(false);
                getAdapter(NotesListFragment.this).setSelectAll(false);
                dialog.dismiss();
                batchLayout.setVisibility(View.GONE);
                addNoteView.setVisibility(View.VISIBLE);
            }
        }, notesMgr.getIds());
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static NotesListFragment newInstance() {
        Bundle bundle = new Bundle();
        NotesListFragment listFragment = new NotesListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public int getWidgetRes() {
        return R.layout.fragment_notes;
    }

    @Override
    public void widgetFilling() {
    }

    /**
     * A tap outside select mode opens NotesEditActivity with EXTRA_EDIT_EVENT false and no create
     * flag, which is preview mode, and passes the tapped note as a Parcelable. A long press shows
     * the batch bar, hides the add button and turns on select mode.
     */
    private NotesAdapter.NoteItemListener itemListener = new NotesAdapter.NoteItemListener() {
        @Override
        public void onItemClick(View view, int pos) {
            if (!getAdapter(NotesListFragment.this).isSelectMode()) {
                Intent intent = new Intent();
                intent.setClass(getContext(), NotesEditActivity.class);
                intent.putExtra(NotesEditActivity.EXTRA_EDIT_EVENT, false);
                // pos indexes the adapter's current list, which may be a filtered one, so the note
                // opened is the one shown in that row.
                intent.putExtra(NotesEditActivity.EXTRA_EVENT_DATA, (Parcelable) getAdapter(NotesListFragment.this).getNotes().get(pos));
                startActivity(intent);
            }
        }

        @Override
        public void onItemLongClick(View view, int pos) {
            batchLayout.setVisibility(View.VISIBLE);
            addNoteView.setVisibility(View.GONE);
            getAdapter(NotesListFragment.this).setSelectMode(true);
        }
    };

    private void bindAdapterListener() {
        adapter.setOnItemClickListener(itemListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectAll:
                // Toggles select-all relative to its current state.
                adapter.setSelectAll(!adapter.isSelectAll());
                break;
            case R.id.tvDelete:
                // Outside select mode, the button only turns select mode on. With select mode on,
                // an empty selection gets a toast; otherwise the confirmation dialog opens.
                if (adapter.isSelectMode()) {
                    if (adapter.getSelectedIds().size() == 0) {
                        NotesToast.showToastShort(R.string.note_select_fst);
                    } else {
                        // The dialog is built on the first delete and rebuilt when the selection
                        // changes between one note and several.
                        if (deleteDialog == null || deleteDialogSingular != (adapter.getSelectedIds().size() == 1)) {
                            // Example: a first delete with one note selected builds the dialog
                            // with the note_delete_toast title. Selecting three notes and deleting
                            // again finds deleteDialogSingular true while the size is 3, so the
                            // dialog is rebuilt with note_delete_desc as its title.
                            deleteDialogSingular = adapter.getSelectedIds().size() == 1;
                            deleteDialog = new IdentifyDialog.DgBuild(getContext())
                                    .setTitle(getString(adapter.getSelectedIds().size() == 1 ? R.string.note_delete_toast : R.string.note_delete_desc))
                                    .setDetailText(getString(R.string.note_delete_content))
                                    .setCancelButton(getString(R.string.cancel), (dialog, which) -> dismissDeleteDialog(dialog, which))
                                    .setOkButton(getString(R.string.faker_con), (dialog, which) -> confirmDelete(dialog, which))
                                    .build();
                            deleteDialog.setWindowGravity(Gravity.BOTTOM);
                        }
                        deleteDialog.show();
                    }
                } else {
                    adapter.setSelectMode(true);
                }
                break;
            case R.id.tvCancle:
                // Cancel leaves select mode, clears select-all and restores the add button.
                batchLayout.setVisibility(View.GONE);
                addNoteView.setVisibility(View.VISIBLE);
                adapter.setSelectMode(false);
                adapter.setSelectAll(false);
                break;
            case R.id.widgetAddNote:
                Intent intent = new Intent();
                // Opens the editor in create mode, then requests a rewarded ad from the hosting
                // activity.
                intent.setClass(PhFakerApplication.getAppContext(), NotesEditActivity.class);
                intent.putExtra(NotesEditActivity.EXTRA_CREATE_EVENT, true);
                startActivity(intent);
                AdManager.getInstance().showRewardedAd((ShadowActivity) getActivity(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindAdapterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from findAllEV on every resume. This replaces any search-filtered list in the
        // adapter, while the search text stays in the box.
        adapter.setNotes(notesMgr.findAllEV());
    }

    /**
     * A blank query restores notesMgr.getAllNotes(). Any other query filters all of those notes,
     * whatever was typed before.
     */
    public void filterNotes(String searchKit) {
        if (NotesStrUtil.isBlank(searchKit)) {
            adapter.setNotes(notesMgr.getAllNotes());
        } else {
            ArrayList<BaseDbNote> targetNotes = new ArrayList<>();
            int len = notesMgr.getAllNotes().size();
            for (int i = 0; i < len; i++) {
                BaseDbNote note = notesMgr.getAllNotes().get(i);
                // Matching is a case-sensitive substring test on the title only. For example, the
                // query "ote" matches "Note 1", but "note" does not.
                if (note.getTitle().contains(searchKit)) {
                    targetNotes.add(note);
                }
            }
            adapter.setNotes(targetNotes);
        }
    }

}
