/*
 * Click listener for one EstablishAdapter row that holds the adapter and the row's position, entry
 * and holder as they were at bind time. onOriginClick forwards those values and the clicked view
 * to EstablishAdapter.onItemClicked. onClick only defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import app.holder.WidgetViewHolder;

public final class EstablishClickListener extends ShadowOnClickListener {
    public final WidgetViewHolder holder;
    public final EstablishAdapter adapter;
    public final WidgetEstablish establish;
    /**
     * This is the bind-time position; a rebind after a list change replaces the whole listener.
     */
    public final int position;

    public EstablishClickListener(final EstablishAdapter adapter, final int position,
                                  final WidgetEstablish establish, final WidgetViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.establish = establish;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(final View v) {
        EstablishAdapter.onItemClicked(adapter, position, establish, holder, v);
    }
}
