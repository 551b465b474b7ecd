/*
 * Callback with onBound, taking an item index, its G-typed data and view holder.
 */
package listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemBound<G> {
    void onBound(int item, G data, RecyclerView.ViewHolder holder);
}
