/*
 * Captures a DocChooseDialog, context, text and flag at construction, so that a later click calls
 * onSelectDirClickFor with them and the clicked view last.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Dispatches the click to DocChooseDialog.onSelectDirClickFor. */
public final class WallpaperClickListener extends ShadowOnClickListener {
    public final DocChooseDialog dialog;
    public final Context context;
    public final String text;
    public final boolean enabled;

    public WallpaperClickListener(DocChooseDialog dialog, Context context, String text, boolean enabled) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * The fields pass through in constructor order; onClick above only calls the base class.
     */
    @Override
    public void onOriginClick(View view) {
        DocChooseDialog.onSelectDirClickFor(dialog, context, text, enabled, view);
    }
}
