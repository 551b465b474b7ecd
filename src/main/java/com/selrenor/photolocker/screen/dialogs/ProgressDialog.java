/*
 * Shows the dialog_p layout as a small window sized to its content. Neither back presses nor
 * outside touches close it. Every constructor leads to the three-argument one, which calls
 * configure. configure sets the cancel flags, the content, the window size and the key listener.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.mhonor.ntwmrxb.R;

public  class ProgressDialog extends Dialog implements DialogInterface.OnKeyListener {

    private void configure() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_p);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // -2 is WRAP_CONTENT for both width and height. When there is no window, the early return
        // above also skips registering the key listener.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -2;
        attributes.height = -2;
        window.setAttributes(attributes);
        setOnKeyListener(this);
    }

    public ProgressDialog(Context context) {
        this(context, R.style.FakerDialog);
    }

    public ProgressDialog(Context context, boolean z) {
        this(context, R.style.FakerDialog, z);
    }

    public ProgressDialog(Context context, int i) {
        this(context, i, true);
    }

    public ProgressDialog(Context context, int i, boolean z) {
        super(context, i);
        configure();
    }

    // Consumes the back key so it does not close the dialog
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Dialog calls this for both key-down and key-up. Returning true for keycode 4 consumes
        // both events, while every other key returns false and keeps its default handling.
        return i == 4;
    }
}
