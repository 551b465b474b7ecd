/*
 * Captures a JunkClearDialog with a context, a flag and a list, so that a later click calls
 * handleConfirm with them and the clicked view appended.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

/** Dispatches the click to JunkClearDialog.handleConfirm. */
public final class ScanResultTextClickListener extends ShadowOnClickListener {
    public final JunkClearDialog dialog;
    public final Context context;
    public final boolean enabled;
    /**
     * Only the reference is stored, so the list's contents at click time are what handleConfirm
     * receives.
     */
    public final List items;

    public ScanResultTextClickListener(JunkClearDialog dialog, Context context, boolean enabled,
                                List items) {
        this.dialog = dialog;
        this.context = context;
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * onClick defers to the base class; this hook does the forwarding.
     */
    @Override
    public void onOriginClick(View v) {
        JunkClearDialog.handleConfirm(dialog, context, enabled, items, v);
    }
}
