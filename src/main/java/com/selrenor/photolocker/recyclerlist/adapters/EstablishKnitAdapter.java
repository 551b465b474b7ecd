/*
 * Lists WidgetEstablish entries in SimpleWidgetViewHolder rows inflated from widget_h_esknit, and
 * takes the row count straight from items. Each bound row gets an EstablishKnitClickListener. A
 * click runs through onItemClicked into notifyItemClick and on to the inherited listener's onBind,
 * if a listener is set. The constructor sets the first list; setItems swaps it and redraws every
 * row.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

import java.util.List;

import app.holder.SimpleWidgetViewHolder;

public class EstablishKnitAdapter extends IKnitAdapter<WidgetEstablish,SimpleWidgetViewHolder> {

    public EstablishKnitAdapter(Context context, List<WidgetEstablish> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list must not be set, because size() is called here directly.
        return items.size();
    }

    @Override
    public void setItems(List<WidgetEstablish> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SimpleWidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleWidgetViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_esknit,parent,false));
    }

    @Override
    public void bindItem(SimpleWidgetViewHolder holder, int position) {
        // Skips binding when the list is missing or the position is past its end, e.g. position 3
        // with a three-entry list, so get() cannot throw.
        if(items == null || position >= items.size()) return;
        WidgetEstablish info = items.get(position);
        // The flag is true only for the last row, e.g. position 2 of three.
        holder.bind(info,position == items.size() - 1);
        // A new listener on each bind ties the click to this bind's entry and position.
        holder.itemView.setOnClickListener(new EstablishKnitClickListener(this, position, info, holder));
    }

    private void notifyItemClick(int position, WidgetEstablish info, SimpleWidgetViewHolder holder,View v){
        // Without a listener, clicks do nothing.
        if(listener != null){
            listener.onBind(position,info,holder);
        }
    }

    public static void onItemClicked(EstablishKnitAdapter adapter, int position, WidgetEstablish info,
                                     SimpleWidgetViewHolder holder, View v){
        adapter.notifyItemClick(position, info, holder, v);
    }
}
