/*
 * Shows a list of notes in a RecyclerView in one of two modes. In normal mode, taps and long
 * presses go to a NoteItemListener with the row's layout position. In select mode, taps toggle a
 * check mark on the row. Selection is kept in two places that the adapter updates together: each
 * note's mEventTag and the selectedIds list of note ids. setSelectMode and setSelectAll rewrite
 * both for every note and then redraw all rows, while setNotes swaps the list and leaves select
 * mode.
 */
package com.selrenor.photolocker.notes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.notes.tools.BaseDbNote;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {


    private Context context;


    /**
     * Decides whether rows show a check icon and whether taps toggle selection instead of reaching
     * the listener; setNotes resets it to false.
     */
    private boolean selectMode = false;

    /**
     * Null until setNotes runs, which getItemCount reports as zero rows; the adapter writes
     * mEventTag straight onto these elements.
     */
    private List<BaseDbNote> notes;

    private NoteItemListener listener;

    /**
     * Ids of checked notes, kept in step with each note's mEventTag; setSelectMode empties it.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    /**
     * Records the last value passed to setSelectAll; toggling single rows does not change it.
     */
    private boolean selectAll;


    public class NoteViewHolder extends RecyclerView.ViewHolder {


        public TextView titleView, contentView, timeView;

        public ImageView checkView;

        /**
         * The clickable row container with id noteItem; this field hides the base class's
         * itemView, so click handlers attach here, not to the inflated root.
         */
        public View itemView;

        public View getItemView() {
            return itemView;
        }

        public NoteViewHolder(View v) {
            super(v);
            timeView = v.findViewById(R.id.tv_last_time);
            checkView = v.findViewById(R.id.iv_check);
            titleView = v.findViewById(R.id.tvTheAddName);
            contentView = v.findViewById(R.id.tvNoteContent);
            itemView = v.findViewById(R.id.noteItem);
        }
    }


    public NotesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public List<BaseDbNote> getNotes() {
        return notes;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    @Override
    public void onBindViewHolder(final NotesAdapter.NoteViewHolder holder, int position) {
        // Every view of the row is set again on each bind, because holders are reused for other
        // positions.
        final BaseDbNote note = notes.get(position);
        if (!selectMode) {
            // An important flag of 1 gives a bold title and anything else a normal one; the
            // select-mode branch makes the same choice.
            if (note.isImportant() == 1) {
                //设置重要的字体加粗展示
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            // The check icon follows mEventTag; a tag that is neither CHECKED nor UNCHECKED leaves
            // the icon the reused holder already had.
            if (NotesConstants.EventTag.CHECKED == note.mEventTag) {
                holder.checkView.setImageResource(R.mipmap.global_check);
            } else if (NotesConstants.EventTag.UNCHECKED == note.mEventTag) {
                holder.checkView.setImageResource(R.mipmap.global_checkno);
            }
            if (note.isImportant() == 1) {
                //设置重要的字体加粗展示
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }


        holder.titleView.setText(note.getTitle());
        holder.contentView.setText(note.getContent());
        // knit_pre_edit is used as a format string with the updated-time text as its argument.
        holder.timeView.setText(String.format(context.getString(R.string.knit_pre_edit), note.getUpdatedTime()));
        // GONE rather than INVISIBLE, so the icon takes no space outside select mode.
        holder.checkView.setVisibility(selectMode ? View.VISIBLE : View.GONE);

        holder.getItemView().setOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View v) {

                // The mode is read at click time, not bind time. In select mode a tap flips the
                // note's tag, icon and id entry in place without notifying the adapter, and never
                // reaches the listener.
                if (isSelectMode()) {
                    if (NotesConstants.EventTag.UNCHECKED == note.mEventTag) {
                        note.mEventTag = NotesConstants.EventTag.CHECKED;
                        holder.checkView.setImageResource(R.mipmap.global_check);
                        getSelectedIds().add(note.getId());
                    } else {
                        // getId returns Integer, so this calls List.remove(Object): id 3 removes
                        // the entry 3 wherever it sits, not the element at index 3.
                        getSelectedIds().remove(note.getId());
                        note.mEventTag = NotesConstants.EventTag.UNCHECKED;
                        holder.checkView.setImageResource(R.mipmap.global_checkno);
                    }
                    return;
                } else {
                    if (listener != null) {
                        // The holder's position is read at click time, not taken from this bind's
                        // position argument.
                        listener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
            }
        });



        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed, so the click listener can also
                // run on release.
                return false;
            }
        });

    }



    /**
     * Either marks every note CHECKED and adds each id once, or marks every note UNCHECKED and
     * removes each id, then redraws. Example: for ids 1, 2, 3 with selectedIds [2],
     * setSelectAll(true) gives [2, 1, 3]. It loops over notes directly, so setNotes must have run
     * first.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        for (BaseDbNote note : notes) {
            if (selectAll) {
                note.mEventTag=NotesConstants.EventTag.CHECKED;
                if (!selectedIds.contains(note.getId())) {
                    selectedIds.add(note.getId());
                }
            } else {
                note.mEventTag=NotesConstants.EventTag.UNCHECKED;
                selectedIds.remove(note.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving, the selection always starts empty: the ids are cleared and every note
     * is reset to UNCHECKED before the mode changes and all rows redraw.
     */
    public void setSelectMode(boolean selectMode) {
        selectedIds.clear();
        if (notes != null) {
            for (BaseDbNote note : notes) {
                note.mEventTag = NotesConstants.EventTag.UNCHECKED;
            }
        }
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public NotesAdapter.NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_nor_note, parent, false);
        NotesAdapter.NoteViewHolder holder =
                new NotesAdapter.NoteViewHolder(v);
        return holder;
    }

    /**
     * Leaves select mode but keeps selectedIds and each note's mEventTag as they were.
     */
    public void setNotes(List<BaseDbNote> notes) {
        this.notes = notes;
        this.selectMode = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(NoteItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps outside select mode and long presses in either mode, each with the holder's
     * layout position.
     */
    public interface NoteItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
