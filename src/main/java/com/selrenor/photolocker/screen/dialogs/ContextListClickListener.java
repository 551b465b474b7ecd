/*
 * Click listener that captures a ToOtherDialog, a context and a list when it is built.
 * onOriginClick hands them, with the clicked view, to ToOtherDialog.bindConfirm.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public final class ContextListClickListener extends ShadowOnClickListener {

    public final ToOtherDialog dialog;
    public final Context context;
    /**
     * A raw List that is passed through unchanged, so its element type is whatever the creator
     * supplied.
     */
    public final List list;

    public ContextListClickListener(ToOtherDialog dialog, Context context, List list) {
        this.dialog = dialog;
        this.context = context;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        ToOtherDialog.bindConfirm(dialog, context, list, view);
    }

}
