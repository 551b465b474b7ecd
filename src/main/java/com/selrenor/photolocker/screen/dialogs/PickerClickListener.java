/*
 * Holds one PickerDialog so that each click on the bound view calls handleRemoveClick with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to PickerDialog.handleRemoveClick. */
public final class PickerClickListener extends ShadowOnClickListener {
    public final PickerDialog dialog;

    public PickerClickListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This is the base class's onOriginClick hook; onClick only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        PickerDialog.handleRemoveClick(dialog, v);
    }
}
