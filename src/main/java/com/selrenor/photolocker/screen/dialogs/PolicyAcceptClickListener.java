/*
 * Keeps one PolicyDialog so that each click on the bound view calls handleCloseClick with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to PolicyDialog.handleCloseClick. */
public final class PolicyAcceptClickListener extends ShadowOnClickListener {

    public final PolicyDialog dialog;

    public PolicyAcceptClickListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This is the base onOriginClick hook; onClick above only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        PolicyDialog.handleCloseClick(dialog, v);
    }
}
