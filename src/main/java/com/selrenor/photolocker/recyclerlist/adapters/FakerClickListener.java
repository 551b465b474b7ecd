/*
 * Ties a click on one row to FakerUserAdapter by storing everything the dispatch needs in final
 * fields at construction. onClick defers to ShadowOnClickListener, and the forwarding itself
 * happens in onOriginClick.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.selrenor.photolocker.controlview.photofaker.FakerUserWidget;
import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Captures the widget and position when created. On click it passes them, together with the view,
 * to FakerUserAdapter.dispatchItemClick.
 */
public final class FakerClickListener extends ShadowOnClickListener {
    public final FakerUserWidget widget;
    public final FakerUserAdapter adapter;
    /**
     * Fixed when the listener is made, so it reflects that position and not any later move of the
     * row.
     */
    public final int position;

    public FakerClickListener(final FakerUserAdapter adapter, final FakerUserWidget widget,
                              final int position) {
        this.adapter = adapter;
        this.widget = widget;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(final View v) {
        FakerUserAdapter.dispatchItemClick(adapter, widget, position, v);
    }
}
