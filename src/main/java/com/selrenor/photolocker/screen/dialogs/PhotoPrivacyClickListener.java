/*
 * Holds one FakerOutcomeDialog so that each click on the bound view runs its static handleConfirm
 * with the dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to FakerOutcomeDialog.handleConfirm. */
public final class PhotoPrivacyClickListener extends ShadowOnClickListener {
    public final FakerOutcomeDialog dialog;

    public PhotoPrivacyClickListener(FakerOutcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * The forwarding is in this onOriginClick hook; onClick above just calls super.
     */
    @Override
    public void onOriginClick(View view) {
        FakerOutcomeDialog.handleConfirm(dialog, view);
    }
}
