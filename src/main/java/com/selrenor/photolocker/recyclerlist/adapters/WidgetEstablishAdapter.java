/*
 * Lists WidgetEstablish items through BasePlAdapter, binding each one to a WidgetViewHolder that
 * is told whether it is the last row. Each bind installs a click listener that reports the
 * position, the item and the holder to the inherited OnItemBound listener.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

import app.holder.WidgetViewHolder;

public class WidgetEstablishAdapter extends BasePlAdapter<WidgetEstablish, WidgetViewHolder> {

    public WidgetEstablishAdapter(Context context, List<WidgetEstablish> establishes) {
        super(context);
        this.items = establishes;
    }

    @Override
    public void bindItem(final WidgetViewHolder holder, final int position) {
        // Guards against a position past the current list; such a holder is left as it was.
        if (items != null && items.size() > position) {
            final WidgetEstablish establish = items.get(position);
            holder.bind(establish, position == items.size() - 1);

            //创建匿名内部类，访问对应的holder和位置
            holder.itemView.setOnClickListener(new ShadowOnClickListener() {
                @Override
                public void onOriginClick(View view) {
                    // listener is read when the row is tapped, so one set after binding still
                    // receives clicks.
                    if (listener != null) {
                        listener.onBound(position, establish, holder);
                    }
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns WidgetViewHolder for every viewType, which BasePlAdapter's cast to VH relies on.
        return new WidgetViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_cipher, parent, false));
    }

    /**
     * Works the same as setItems: it swaps the list reference and redraws every row.
     */
    public void updateData(List<WidgetEstablish> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }
}
