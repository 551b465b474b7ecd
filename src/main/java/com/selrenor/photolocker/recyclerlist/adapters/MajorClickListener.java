/*
 * Click listener for a MajorAdapter row that keeps the bean and the adapter, and in onOriginClick
 * sends them with the view to MajorAdapter.onItemClicked.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.selrenor.photolocker.recyclerlist.bean.PlMajorBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class MajorClickListener extends ShadowOnClickListener {
    public final PlMajorBean bean;
    public final MajorAdapter adapter;

    public MajorClickListener(final MajorAdapter adapter, final PlMajorBean bean) {
        // Passes bean.pos to the ShadowOnClickListener constructor; bean must be non-null, because
        // it is read before anything else.
        super(bean.pos);
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(final View v) {
        MajorAdapter.onItemClicked(adapter, bean, v);
    }
}
