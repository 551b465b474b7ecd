/*
 * Holds one ReseeDialog and sends each click, with the clicked view, into
 * ReseeDialog.handleCancel.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to ReseeDialog.handleCancel. */
public final class CleanupClickListener extends ShadowOnClickListener {
    public final ReseeDialog dialog;

    public CleanupClickListener(ReseeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * The forwarding lives in the onOriginClick hook; onClick above just calls the base class.
     */
    @Override
    public void onOriginClick(View v) {
        ReseeDialog.handleCancel(dialog, v);
    }
}
