/*
 * Holds one EstablishKnitAdapter row's adapter, bind-time position, entry and holder.
 * onOriginClick passes them, with the clicked view, to EstablishKnitAdapter.onItemClicked. onClick
 * adds nothing of its own and defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import app.holder.SimpleWidgetViewHolder;

public final class EstablishKnitClickListener extends ShadowOnClickListener {
    public final SimpleWidgetViewHolder holder;
    public final EstablishKnitAdapter adapter;
    public final WidgetEstablish establish;
    /**
     * Captured at bind; a rebind replaces the listener, so this value stays tied to the entry it
     * was made with.
     */
    public final int position;

    public EstablishKnitClickListener(final EstablishKnitAdapter adapter, final int position,
                                      final WidgetEstablish establish, final SimpleWidgetViewHolder holder) {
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
        EstablishKnitAdapter.onItemClicked(adapter, position, establish, holder, v);
    }
}
