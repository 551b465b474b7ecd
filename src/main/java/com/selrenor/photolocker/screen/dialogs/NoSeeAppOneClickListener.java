/*
 * Keeps one NoSeeAppDialog so that a click on the bound view calls handleCancelClick with that
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to NoSeeAppDialog.handleCancelClick. */
public final class NoSeeAppOneClickListener extends ShadowOnClickListener {

    public final NoSeeAppDialog dialog;

    public NoSeeAppOneClickListener(NoSeeAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This overrides the base onOriginClick hook; onClick above only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        NoSeeAppDialog.handleCancelClick(dialog, v);
    }
}
