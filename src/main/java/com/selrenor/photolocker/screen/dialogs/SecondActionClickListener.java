/*
 * Click listener bound to one DocFakerDialog. onOriginClick forwards the clicked view to
 * DocFakerDialog.invokeCancelClick, and onClick only defers to the base class.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class SecondActionClickListener extends ShadowOnClickListener {

    public final DocFakerDialog dialog;

    public SecondActionClickListener(DocFakerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        DocFakerDialog.invokeCancelClick(dialog, view);
    }

}
