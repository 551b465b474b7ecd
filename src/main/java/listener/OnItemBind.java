/*
 * Callback with onBind, taking an item index, its G-typed data and view holder.
 */
package listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemBind<G> {
    void onBind(int item, G data, RecyclerView.ViewHolder holder);
}
