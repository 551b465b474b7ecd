package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Holds only the header presenter; there is no item bean, so every click forwards the same
 * presenter.
 */
public final class PresenterClickListener extends ShadowOnClickListener {
    public final FolderHeaderPresenter presenter;

    public PresenterClickListener(FolderHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Only defers to the base class; the listener's own handling lives in onOriginClick.
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        FolderHeaderPresenter.handleClick(this.presenter, view);
    }
}
