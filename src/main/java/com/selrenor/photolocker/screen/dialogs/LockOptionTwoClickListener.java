/*
 * Binds a SortOrderPopup to one view so that each click calls the popup's static handleFourth with
 * that popup and the clicked view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to SortOrderPopup.handleFourth. */
public final class LockOptionTwoClickListener extends ShadowOnClickListener {
    public final SortOrderPopup dialog;

    public LockOptionTwoClickListener(SortOrderPopup dialog) {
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
        SortOrderPopup.handleFourth(dialog, view);
    }
}
