/*
 * setCallback installs this on the close image; a click passes through dismissFromView and ends in
 * dismiss on the captured dialog.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to KnitTopicDialog.dismissFromView. */
public final class KnitTopicDismissClickListener extends ShadowOnClickListener {
    public final KnitTopicDialog dialog;

    public KnitTopicDismissClickListener(KnitTopicDialog dialog) {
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
        KnitTopicDialog.dismissFromView(dialog, v);
    }
}
