/*
 * Binds a JunkAdt and a PlMediaBean. On onOriginClick it passes them, with the clicked view, to
 * the static JunkAdt.dispatchOpenClick with the JunkAdt first, while onClick only defers to
 * ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class MediaClickListener extends ShadowOnClickListener {
    public final JunkAdt presenter;
    public final PlMediaBean media;

    public MediaClickListener(JunkAdt presenter, PlMediaBean media) {
        this.presenter = presenter;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        JunkAdt.dispatchOpenClick(this.presenter, this.media, view);
    }
}
