/*
 * Click listener that holds one media item and its owning fragment. Its onOriginClick hands both,
 * with the clicked view, to SeeFirstFragment.onOpenItem, while onClick only forwards to the base
 * class.
 */
package com.selrenor.photolocker.screen.fragments;

import android.view.View;

import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class MediaClickListener extends ShadowOnClickListener {
    public final SeeFirstFragment owner;
    public final PlMediaBean media;

    public MediaClickListener(SeeFirstFragment owner, PlMediaBean media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        SeeFirstFragment.onOpenItem(this.owner, this.media, view);
    }
}
