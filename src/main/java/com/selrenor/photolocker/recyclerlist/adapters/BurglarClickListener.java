/*
 * Per-row click listener for BurglarAdapter: it keeps the adapter and the row position fixed at
 * bind time. Its onOriginClick forwards them through BurglarAdapter.dispatchItemClick, which is
 * the route into the adapter's private notifyItemClicked.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class BurglarClickListener extends ShadowOnClickListener {

    public final BurglarAdapter adapter;
    public final int position;

    public BurglarClickListener(BurglarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        BurglarAdapter.dispatchItemClick(adapter, position, v);
    }
}
