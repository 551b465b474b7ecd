/*
 * Shows a list of WidgetEstablish entries in a RecyclerView, using WidgetViewHolder rows inflated
 * from widget_h_establish. Binding a row attaches an EstablishClickListener that captures the
 * row's position, entry and holder. A click goes through onItemClicked to notifyItemClick, which
 * hands those values to the inherited listener's onBound if a listener is set. The list lives in
 * the inherited items field, which the constructor sets and setItems2 replaces.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

import java.util.List;

import app.holder.WidgetViewHolder;

public class EstablishAdapter extends BasePlAdapter<WidgetEstablish, WidgetViewHolder> {

    /**
     * Kept apart from the context given to the base constructor and used here to inflate rows.
     */
    private Context context2;

    public EstablishAdapter(Context context, List<WidgetEstablish> items) {
        super(context);
        this.context2 = context;
        this.items = items;
    }

    @Override
    public void bindItem(WidgetViewHolder holder, int position) {
        WidgetEstablish info = items.get(position);
        // The second argument is true only for the final row, e.g. position 4 in a five-entry
        // list.
        holder.bind(info,position == items.size() - 1);
        holder.itemView.setOnClickListener(new EstablishClickListener(this, position, info, holder));
    }

    public void setItems2(List<WidgetEstablish> items){
        this.items = items;
        // Rebinds every row, so each row gets a new click listener that captures its new position
        // and entry.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WidgetViewHolder(LayoutInflater.from(context2).inflate(R.layout.widget_h_establish,parent,false));
    }

    private void notifyItemClick(int position, WidgetEstablish info, WidgetViewHolder holder,View v){
        // Clicks are dropped when no listener has been set.
        if(listener != null){
            listener.onBound(position,info,holder);
        }
    }

    public static void onItemClicked(EstablishAdapter adapter, int position, WidgetEstablish info,
                                     WidgetViewHolder holder, View v){
        adapter.notifyItemClick(position, info, holder, v);
    }
}
