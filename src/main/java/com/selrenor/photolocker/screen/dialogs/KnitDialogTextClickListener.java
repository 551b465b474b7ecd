/*
 * Fixes a MaskFileDialog, context, text, flag and list at construction, so that a later click can
 * start the dialog's action through onStartClickBridge with the clicked view last.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

/** Dispatches the click to MaskFileDialog.onStartClickBridge. */
public final class KnitDialogTextClickListener extends ShadowOnClickListener {
    public final MaskFileDialog dialog;
    public final Context context;
    public final String text;
    public final boolean enabled;
    /**
     * This is a raw List reference, so changes to it before the click are visible to
     * onStartClickBridge.
     */
    public final List items;

    public KnitDialogTextClickListener(MaskFileDialog dialog, Context context, String text,
                                boolean enabled, List items) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * onClick just calls super; this override of the base hook does the forwarding.
     */
    @Override
    public void onOriginClick(View v) {
        MaskFileDialog.onStartClickBridge(dialog, context, text, enabled, items, v);
    }
}
