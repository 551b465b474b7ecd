package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to OnToOtherDialog.bindStop. */
public final class GiftDialogClickListener extends ShadowOnClickListener {
    public final OnToOtherDialog dialog;

    public GiftDialogClickListener(OnToOtherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        // Every click goes to OnToOtherDialog.bindStop with the dialog captured when this
        // listener was built.
        OnToOtherDialog.bindStop(dialog, v);
    }
}
