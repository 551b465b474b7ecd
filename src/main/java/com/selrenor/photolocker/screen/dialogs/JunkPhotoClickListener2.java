/*
 * Binds one JunkPhotoDialog to a view so that each click calls handleDismissClick with that dialog
 * and the clicked view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to JunkPhotoDialog.handleDismissClick. */
public final class JunkPhotoClickListener2 extends ShadowOnClickListener {
    public final JunkPhotoDialog dialog;

    public JunkPhotoClickListener2(JunkPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * The work sits in the base class's onOriginClick hook; onClick above only calls super.
     */
    @Override
    public void onOriginClick(View view) {
        JunkPhotoDialog.handleDismissClick(dialog, view);
    }
}
