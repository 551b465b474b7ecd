/*
 * Binds a ManageDocBean and a DocAdt, held in the field named presenter. On onOriginClick it
 * passes the bean, the DocAdt and the clicked view to the static DocAdt.dispatchClick, while
 * onClick only defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.photobean.ManageDocBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ManageDocClickListener extends ShadowOnClickListener {
    public final ManageDocBean doc;
    public final DocAdt presenter;

    public ManageDocClickListener(ManageDocBean doc, DocAdt presenter) {
        this.doc = doc;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        DocAdt.dispatchClick(this.doc, this.presenter, view);
    }
}
