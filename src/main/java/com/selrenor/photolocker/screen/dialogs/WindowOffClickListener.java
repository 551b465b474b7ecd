/*
 * Keeps one WindowOffDialog so that each click on the bound view calls dispatchCloseClick with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to WindowOffDialog.dispatchCloseClick. */
public final class WindowOffClickListener extends ShadowOnClickListener {

    public final WindowOffDialog dialog;

    public WindowOffClickListener(WindowOffDialog dialog) {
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
        WindowOffDialog.dispatchCloseClick(dialog, v);
    }
}
