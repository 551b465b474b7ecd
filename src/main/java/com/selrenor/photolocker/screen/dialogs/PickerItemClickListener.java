/*
 * Carries a PickerDialog and its item callback so that a list item click reaches
 * handleStaticItemClick along with the adapter view, row view, position and id.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.shadow.plugin.ShadowOnItemClickListener;

/** Forwards the item click to PickerDialog.handleStaticItemClick. */
public final class PickerItemClickListener extends ShadowOnItemClickListener {
    public final PickerDialog dialog;
    public final PickerDialog.PickerItemListener callback;

    public PickerItemClickListener(PickerDialog dialog, PickerDialog.PickerItemListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Only the hook is overridden here; parent, view, position and id pass through unchanged,
     * after the dialog and the callback.
     */
    @Override
    public void onOriginItemClick(AdapterView parent, View view, int position, long id) {
        PickerDialog.handleStaticItemClick(dialog,callback,parent,view,position,id);
    }
}
