/*
 * Carries a WindowOffDialog and its item callback so that a list item click reaches
 * dispatchItemClick together with the adapter view, row view, position and id.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.shadow.plugin.ShadowOnItemClickListener;

/** Dispatches the item click to WindowOffDialog.dispatchItemClick. */
public final class WindowOffItemClickListener extends ShadowOnItemClickListener {

    public final WindowOffDialog dialog;
    public final WindowOffDialog.WindowOffItemListener callback;

    public WindowOffItemClickListener(WindowOffDialog dialog, WindowOffDialog.WindowOffItemListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Only the hook is overridden here; parent, view, position and id pass through unchanged,
     * after the dialog and the callback.
     */
    @Override
    public void onOriginItemClick(AdapterView parent, View view, int position, long id) {
        WindowOffDialog.dispatchItemClick(dialog, callback, parent, view, position, id);
    }
}
