/*
 * Per-row click listener for LanPickAdapter: it captures the adapter, the row position and its
 * bean at bind time. Its onOriginClick passes them to LanPickAdapter.dispatchItemClick, which is
 * the route into the adapter's private notifyItemClicked.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.selrenor.photolocker.recyclerlist.bean.LanPickBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class LanPickClickListener extends ShadowOnClickListener {

    public final LanPickAdapter adapter;
    public final int position;
    public final LanPickBean bean;

    public LanPickClickListener(LanPickAdapter adapter, int position, LanPickBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        LanPickAdapter.dispatchItemClick(adapter, position, bean, v);
    }
}
