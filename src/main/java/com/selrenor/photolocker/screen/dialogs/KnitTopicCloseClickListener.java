/*
 * Wraps one MaskFileDialog so that each click on its view goes to onCancelClickBridge with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to MaskFileDialog.onCancelClickBridge. */
public final class KnitTopicCloseClickListener extends ShadowOnClickListener {
    public final MaskFileDialog dialog;

    public KnitTopicCloseClickListener(MaskFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This is the base onOriginClick hook; onClick only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        MaskFileDialog.onCancelClickBridge(dialog, v);
    }
}
