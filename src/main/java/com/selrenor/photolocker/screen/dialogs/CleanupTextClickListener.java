/*
 * Captures a ReseeDialog plus the context, text, flag and list that the proceed action needs, so
 * that a later click can call handleProceed with them and the clicked view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

/** Dispatches the click to ReseeDialog.handleProceed. */
public final class CleanupTextClickListener extends ShadowOnClickListener {
    public final ReseeDialog dialog;
    public final Context context;
    public final String text;
    public final boolean enabled;
    /**
     * Only the reference is stored, so edits made to this list before the click are what
     * handleProceed sees.
     */
    public final List items;

    public CleanupTextClickListener(ReseeDialog dialog, Context context, String text, boolean enabled,
                             List items) {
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
     * The arguments keep the constructor's order, with the clicked view appended last.
     */
    @Override
    public void onOriginClick(View v) {
        ReseeDialog.handleProceed(dialog, context, text, enabled, items, v);
    }
}
