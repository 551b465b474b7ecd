/*
 * Holds one JunkClearDialog so that a click on the bound view runs its static handleCancel with
 * that dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to JunkClearDialog.handleCancel. */
public final class ScanResultClickListener extends ShadowOnClickListener {
    public final JunkClearDialog dialog;

    public ScanResultClickListener(JunkClearDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This is the base onOriginClick hook; onClick only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        JunkClearDialog.handleCancel(dialog, v);
    }
}
