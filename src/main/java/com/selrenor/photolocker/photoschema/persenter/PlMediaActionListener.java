package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.photobean.PlMediaBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class PlMediaActionListener extends ShadowOnClickListener {
    public final MediaItemPresenter operations;
    public final PlMediaBean media;

    public PlMediaActionListener(MediaItemPresenter operations, PlMediaBean media) {
        this.operations = operations;
        this.media = media;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        MediaItemPresenter.handleItemClick(this.operations, this.media, view);
    }
}
