/*
 * Bottom dialog with a single OK button. The constructor wires that button to
 * RequirePerClickListener, which reaches the private onOkClick through dispatchOkClick. onOkClick
 * calls onConfirm on the stored listener if one was set. When built with create, the dialog cannot
 * be cancelled by the back key or an outside touch, and nothing here dismisses it, so closing it
 * is left to the listener or the caller.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.mhonor.ntwmrxb.R;

/**
 * access dialog.
 */
public class RequirePerDialog extends Dialog {
    private RequirePerActionListener listener;

    public RequirePerDialog(Context context) {
        super(context, R.style.FakerDialog);
        this.setContentView(R.layout.dialog_requireper);
        // The click handler is attached in the constructor, but it does nothing until
        // setActionListener supplies a listener.
        this.findViewById(R.id.tvKnitPlOk).setOnClickListener(
               new RequirePerClickListener(this)
        );
        this.setupWindow();
    }

    public static RequirePerDialog create(Context context) {
        RequirePerDialog dialog = new RequirePerDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Does not dismiss the dialog. With no listener set, a tap is a no-op.
     */
    private void onOkClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the screen width. The height keeps the layout's
        // value, and gravity pins the dialog to the bottom.
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Replaces any earlier listener and returns this so it can be chained after create.
     */
    public RequirePerDialog setActionListener(RequirePerActionListener listener) {
        this.listener = listener;
        return this;
    }

    public static void dispatchOkClick(RequirePerDialog dialog, View view) {
        dialog.onOkClick(view);
    }

    public interface RequirePerActionListener {
        void onConfirm();
    }
}
