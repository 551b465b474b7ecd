/*
 * Click listener bound to one RequirePerDialog. onOriginClick goes through
 * RequirePerDialog.dispatchOkClick into the dialog's private OK handler.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class RequirePerClickListener extends ShadowOnClickListener {

    public final RequirePerDialog dialog;

    public RequirePerClickListener(RequirePerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        RequirePerDialog.dispatchOkClick(dialog, view);
    }

}
