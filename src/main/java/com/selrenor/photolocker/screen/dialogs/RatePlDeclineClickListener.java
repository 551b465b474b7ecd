/*
 * Keeps one RatePlDialog so that each click on the bound view calls dispatchSubmitClick with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to RatePlDialog.dispatchSubmitClick. */
public final class RatePlDeclineClickListener extends ShadowOnClickListener {

    public final RatePlDialog dialog;

    public RatePlDeclineClickListener(RatePlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * This is the base class's onOriginClick hook; onClick above only calls super.
     */
    @Override
    public void onOriginClick(View v) {
        RatePlDialog.dispatchSubmitClick(dialog, v);
    }
}
