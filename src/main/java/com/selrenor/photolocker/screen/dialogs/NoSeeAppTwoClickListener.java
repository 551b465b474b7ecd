/*
 * Keeps one NoSeeAppDialog so that a click on the bound view calls handleOkClick with that dialog
 * and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to NoSeeAppDialog.handleOkClick. */
public final class NoSeeAppTwoClickListener extends ShadowOnClickListener {

    public final NoSeeAppDialog dialog;

    public NoSeeAppTwoClickListener(NoSeeAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This overrides the base onOriginClick hook; onClick only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        NoSeeAppDialog.handleOkClick(dialog, v);
    }
}
