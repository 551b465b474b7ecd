/*
 * Pairs a MaskFileDialog with a list so that a click calls onCheckClickBridge with both and the
 * clicked view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

/** Dispatches the click to MaskFileDialog.onCheckClickBridge. */
public final class KnitDialogListClickListener extends ShadowOnClickListener {
    public final MaskFileDialog dialog;
    /**
     * The list reference is kept rather than copied, so later changes to it show up at click time.
     */
    public final List items;

    public KnitDialogListClickListener(MaskFileDialog dialog, List items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * This overrides the base class's onOriginClick hook; onClick only calls super.
     */
    @Override
    public void onOriginClick(View view) {
        MaskFileDialog.onCheckClickBridge(dialog, items, view);
    }
}
