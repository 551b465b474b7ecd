/*
 * Click listener tied to one MajorFragment. onClick defers to the ShadowOnClickListener
 * superclass, and onOriginClick passes the clicked view, with that fragment, to the static
 * MajorFragment.handleOpenEstablish.
 */
package com.selrenor.photolocker.screen.fragments;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class SecondOriginClickListener extends ShadowOnClickListener {
    public final MajorFragment fragment;

    public SecondOriginClickListener(MajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        // Forwards the held fragment and the clicked view to the static MajorFragment.handleOpenEstablish.
        MajorFragment.handleOpenEstablish(this.fragment, v);
    }
}
