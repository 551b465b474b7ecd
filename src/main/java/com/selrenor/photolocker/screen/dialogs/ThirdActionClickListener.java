/*
 * Click listener bound to one ToOtherDialog. onOriginClick forwards the clicked view to
 * ToOtherDialog.bindCancel, and onClick only defers to the base class.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ThirdActionClickListener extends ShadowOnClickListener {

    public final ToOtherDialog dialog;

    public ThirdActionClickListener(ToOtherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        ToOtherDialog.bindCancel(dialog, view);
    }

}
