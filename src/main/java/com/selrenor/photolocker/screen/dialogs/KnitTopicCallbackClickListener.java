/*
 * KnitTopicDialog.setCallback installs this on the action button; a click reaches the Callback
 * through KnitTopicDialog.runCallback.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to the KnitTopicDialog Callback. */
public final class KnitTopicCallbackClickListener extends ShadowOnClickListener {
    public final KnitTopicDialog.Callback listener;

    public KnitTopicCallbackClickListener(KnitTopicDialog.Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * A null Callback is accepted here but throws when invokeCallback calls onConfirm on it.
     */
    @Override
    public void onOriginClick(View v) {
        KnitTopicDialog.runCallback(listener, v);
    }
}
