/*
 * Binds a SortOrderPopup to one view so that each click calls the popup's static handleCancel with
 * that popup and the clicked view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to SortOrderPopup.handleCancel. */
public final class LockOptionOneClickListener extends ShadowOnClickListener {
    public final SortOrderPopup dialog;

    public LockOptionOneClickListener(SortOrderPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * onClick defers to the base class; this onOriginClick override is where the popup is reached.
     */
    @Override
    public void onOriginClick(View view) {
        SortOrderPopup.handleCancel(dialog, view);
    }
}
