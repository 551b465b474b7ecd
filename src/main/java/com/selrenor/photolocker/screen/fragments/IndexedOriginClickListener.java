/*
 * Click listener that pairs a MajorFragment with an index fixed at construction. Each view
 * therefore gets its own instance carrying its own index. onClick defers to the
 * ShadowOnClickListener superclass, and onOriginClick hands both values to
 * MajorFragment.handleOpenLink.
 */
package com.selrenor.photolocker.screen.fragments;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class IndexedOriginClickListener extends ShadowOnClickListener {
    public final MajorFragment fragment;
    public final int index;

    public IndexedOriginClickListener(MajorFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        // Passes the fragment, the stored index and the view to MajorFragment.handleOpenLink.
        MajorFragment.handleOpenLink(this.fragment, this.index, v);
    }
}
