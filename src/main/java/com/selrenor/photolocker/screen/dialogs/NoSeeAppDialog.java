/*
 * Asks for confirmation in a full-width dialog at the bottom of the screen, built from
 * dialog_noseeapp. Its OK and cancel views each get a click listener object. The static
 * handleOkClick and handleCancelClick reach the private handlers. Both handlers do nothing unless
 * a NoSeeAppConfirmListener has been set.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.mhonor.ntwmrxb.R;

public  class NoSeeAppDialog extends Dialog {




        private NoSeeAppConfirmListener confirmListener;

        public NoSeeAppDialog(Context context) {
            super(context, R.style.FakerDialog);
            setContentView(R.layout.dialog_noseeapp);
            findViewById(R.id.tvKnitPlOk).setOnClickListener(new NoSeeAppTwoClickListener(this));
            findViewById(R.id.tvKnitPlCancel).setOnClickListener(new NoSeeAppOneClickListener(this));
            setupWindow();
        }

        /**
         * Cancel flags keep Dialog's defaults, so the back key can close this dialog.
         */
        public static NoSeeAppDialog create(Context context) {
            return new NoSeeAppDialog(context);
        }

    /**
     * onConfirm runs before dismiss. With no listener neither happens, and the dialog stays open.
     */
    private void notifyAndDismiss(View view) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
                dismiss();
            }
        }

        /**
         * Closes only when a confirm listener exists, like the OK path, but does not call the
         * listener.
         */
        private void dismissIfListening(View view) {
            if (confirmListener != null) {
                dismiss();
            }
        }

    public static  void handleCancelClick(final NoSeeAppDialog noSeeAppDialog, View view) {
        noSeeAppDialog.dismissIfListening(view);
    }

    public static  void handleOkClick(final NoSeeAppDialog noSeeAppDialog, View view) {
        noSeeAppDialog.notifyAndDismiss(view);
    }

        public  interface NoSeeAppConfirmListener {
            void onConfirm();
        }



    public NoSeeAppDialog setConfirmListener(NoSeeAppConfirmListener noseelayerListener) {
        this.confirmListener = noseelayerListener;
        return this;
    }

    public void setupWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(80);
    }
}
