/*
 * Click listener bound to one fragment. Its onOriginClick passes the fragment and the clicked view
 * to SeeFirstFragment.onToggleClick, while onClick only forwards to the base class.
 */
package com.selrenor.photolocker.screen.fragments;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class SingleTargetClickListener extends ShadowOnClickListener {
    public final SeeFirstFragment owner;

    public SingleTargetClickListener(SeeFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        SeeFirstFragment.onToggleClick(this.owner, view);
    }
}
