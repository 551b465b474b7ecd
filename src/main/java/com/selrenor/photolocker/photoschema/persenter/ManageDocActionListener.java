/*
 * Binds a ManageDocBean and a DocListItemPresenter when built. On onOriginClick it hands them,
 * with the clicked view, to the static DocListItemPresenter.handleFileClick in the order bean,
 * presenter, view, while onClick only defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.photobean.ManageDocBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ManageDocActionListener extends ShadowOnClickListener {
    public final ManageDocBean doc;
    public final DocListItemPresenter presenter;

    public ManageDocActionListener(ManageDocBean doc, DocListItemPresenter presenter) {
        this.doc = doc;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        DocListItemPresenter.handleFileClick(this.doc, this.presenter, view);
    }
}
