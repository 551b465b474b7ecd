package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a long click, with the holder and a group id beside the index.
 */
public interface OnItemLongListener {
    /**
     * 点击item
     *
     * @param view   item view.
     * @param holder item viewholder.
     * @param index  item postion.
     * @param groupId group id
     */
    void onItemLongClick(View view, RecyclerView.ViewHolder holder, int index, int groupId);
}
