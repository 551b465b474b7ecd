/*
 * Shows a full-width confirmation dialog at the bottom of the screen from the dialog_junkphoto
 * layout. The constructor attaches separate click listener objects to the OK and cancel views. The
 * static handleConfirmClick and handleDismissClick let outside code reach the private handlers.
 * Confirming calls the optional JunkPhotoConfirmListener and then dismisses; the dismiss handler
 * only closes the dialog.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.mhonor.ntwmrxb.R;

public  class JunkPhotoDialog extends Dialog {


        private JunkPhotoConfirmListener confirmListener;

        public JunkPhotoDialog(Context context) {
            super(context, R.style.FakerDialog);
            setContentView(R.layout.dialog_junkphoto);
            findViewById(R.id.tvOkAct).setOnClickListener(new JunkPhotoClickListener(this));
            findViewById(R.id.tvCancleAct).setOnClickListener(new JunkPhotoClickListener2(this));
            setupWindow();
        }

        /**
         * Neither the back key nor an outside touch closes a dialog made here.
         */
        public static JunkPhotoDialog create(Context context) {
            JunkPhotoDialog dialog = new JunkPhotoDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    /**
     * Dismisses even when no listener is set. When one is set, onConfirm runs first, while the
     * dialog is still showing.
     */
    private void invokeListenerAndDismiss(View view) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        }

        private void dismissDialog(View view) {
            dismiss();
        }

        /**
         * Width -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM, so the window spans the
         * screen width at the bottom edge.
         */
        public void setupWindow() {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = -1;
            getWindow().setAttributes(attributes);
            getWindow().setGravity(80);
        }

        public  interface JunkPhotoConfirmListener {
            void onConfirm();
        }



    public JunkPhotoDialog setConfirmListener(JunkPhotoConfirmListener junkphotoListener) {
        this.confirmListener = junkphotoListener;
        return this;
    }

    public static  void handleDismissClick(final JunkPhotoDialog junkPhotoDialog, View view) {
        junkPhotoDialog.dismissDialog(view);
    }

    public static  void handleConfirmClick(final JunkPhotoDialog junkPhotoDialog, View view) {
        junkPhotoDialog.invokeListenerAndDismiss(view);
    }
}
