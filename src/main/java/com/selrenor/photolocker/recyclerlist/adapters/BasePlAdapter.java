/*
 * Generic base for one-list RecyclerView adapters: it keeps the item list and an OnItemBound
 * listener for subclasses, and hands each bind to the subclass's bindItem.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listener.OnItemBound;

public abstract class BasePlAdapter<G, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    public Context context;
    public List<G> items;
    public OnItemBound<G> listener;

    public BasePlAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemBound<G> listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        if (items == null) return 0;
        return items.size();
    }

    public void setItems(List<G> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder d0, int i) {
        // This cast is unchecked, so the subclass's onCreateViewHolder must return VH or binding
        // throws ClassCastException.
        bindItem((VH) d0, i);
    }

    public abstract void bindItem(VH holder, int position);
}
