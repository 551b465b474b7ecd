/*
 * Binds a DocItemPresenter and a DocsBean when built. On onOriginClick it hands both, plus the
 * clicked view, to the static DocItemPresenter.handleClick with the presenter first, while onClick
 * only defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.photobean.DocsBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class DocsClickListener extends ShadowOnClickListener {
    public final DocItemPresenter presenter;
    public final DocsBean docs;

    public DocsClickListener(DocItemPresenter presenter, DocsBean docs) {
        this.presenter = presenter;
        this.docs = docs;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        DocItemPresenter.handleClick(this.presenter, this.docs, view);
    }
}
