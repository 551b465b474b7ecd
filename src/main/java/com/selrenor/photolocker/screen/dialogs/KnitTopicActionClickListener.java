/*
 * Holds one MaskFileDialog and routes each click on the bound view to its static
 * onResetClickBridge, passing the view along.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to MaskFileDialog.onResetClickBridge. */
public final class KnitTopicActionClickListener extends ShadowOnClickListener {
    public final MaskFileDialog dialog;

    public KnitTopicActionClickListener(MaskFileDialog dialog) {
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
        MaskFileDialog.onResetClickBridge(dialog, v);
    }
}
