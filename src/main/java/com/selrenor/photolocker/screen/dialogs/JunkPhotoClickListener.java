/*
 * Click listener bound to one JunkPhotoDialog. onOriginClick forwards the clicked view to
 * JunkPhotoDialog.handleConfirmClick, and onClick only defers to the base class.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class JunkPhotoClickListener extends ShadowOnClickListener {

    public final JunkPhotoDialog dialog;

    public JunkPhotoClickListener(JunkPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        JunkPhotoDialog.handleConfirmClick(dialog, view);
    }

}
