/*
 * Holds one LanPickDialog so that each click on the bound view calls its handleCloseClick with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to LanPickDialog.handleCloseClick. */
public final class LanPickClickListener extends ShadowOnClickListener {
    public final LanPickDialog dialog;

    public LanPickClickListener(LanPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * The forwarding is in the base class's onOriginClick hook; onClick just calls super.
     */
    @Override
    public void onOriginClick(View view) {
        LanPickDialog.handleCloseClick(dialog, view);
    }
}
