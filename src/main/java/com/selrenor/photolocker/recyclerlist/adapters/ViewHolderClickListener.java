/*
 * Click listener for ExpandableAdapter child rows: it keeps the adapter and the holder itself. Its
 * onOriginClick passes both to ExpandableAdapter.dispatchChildClick, which resolves the holder's
 * adapter position into group and child indices at click time.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ViewHolderClickListener extends ShadowOnClickListener {

    public final ExpandableAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ViewHolderClickListener(ExpandableAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        ExpandableAdapter.dispatchChildClick(adapter,holder,v);
    }
}
