/*
 * Ties one OutcomeDialog to a view so that each of its clicks reaches onDismissClickBridge with
 * that dialog and the clicked view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to OutcomeDialog.onDismissClickBridge. */
public final class AppLockClickListener extends ShadowOnClickListener {
    public final OutcomeDialog dialog;

    public AppLockClickListener(OutcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * onClick only defers to ShadowOnClickListener; the forwarding sits in this override of the
     * base class's onOriginClick hook.
     */
    @Override
    public void onOriginClick(View view) {
        OutcomeDialog.onDismissClickBridge(dialog, view);
    }
}
