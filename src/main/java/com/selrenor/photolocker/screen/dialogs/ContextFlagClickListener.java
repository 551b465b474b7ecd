/*
 * Click listener that captures a DocFakerDialog, a context, a flag and a list when it is built.
 * onOriginClick replays them, together with the clicked view, into
 * DocFakerDialog.invokeConfirmClick.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public final class ContextFlagClickListener extends ShadowOnClickListener {

    public final DocFakerDialog dialog;
    public final Context context;
    public final boolean flag;
    /**
     * A raw List that is passed through unchanged, so its element type is whatever the creator
     * supplied.
     */
    public final List list;

    public ContextFlagClickListener(DocFakerDialog dialog, Context context, boolean flag, List list) {
        this.dialog = dialog;
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // Adds nothing of its own and defers to the base class.
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        DocFakerDialog.invokeConfirmClick(dialog, context, flag, list, view);
    }

}
