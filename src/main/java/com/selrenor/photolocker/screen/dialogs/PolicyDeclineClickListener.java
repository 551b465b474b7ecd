/*
 * Keeps one PolicyDialog so that each click on the bound view calls handleKnowItClick with the
 * dialog and the view.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to PolicyDialog.handleKnowItClick. */
public final class PolicyDeclineClickListener extends ShadowOnClickListener {

    public final PolicyDialog dialog;

    public PolicyDeclineClickListener(PolicyDialog dialog) {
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
        PolicyDialog.handleKnowItClick(dialog, v);
    }
}
