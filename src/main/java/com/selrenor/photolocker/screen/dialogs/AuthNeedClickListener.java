/*
 * Click listener bound to one AuthNeedDialog. onOriginClick passes the clicked view to
 * AuthNeedDialog.onOkClick for that dialog, and onClick only defers to the base class.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class AuthNeedClickListener extends ShadowOnClickListener {

    public final AuthNeedDialog dialog;

    public AuthNeedClickListener(AuthNeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        AuthNeedDialog.onOkClick(dialog, view);
    }

}
