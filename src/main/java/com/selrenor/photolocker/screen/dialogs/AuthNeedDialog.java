/*
 * Full-width dialog anchored to the bottom, with one confirm view whose taps are handled by an
 * AuthNeedClickListener built with this dialog. setCallback returns the dialog, so
 * create(context).setCallback(...) can be chained before showing it.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.mhonor.ntwmrxb.R;

public class AuthNeedDialog extends Dialog {

    private OkCallback callback;

    public AuthNeedDialog(Context context) {
        super(context, R.style.FakerDialog);
        setContentView(R.layout.dialog_authrequired);
        findViewById(R.id.tvKnitPlOk).setOnClickListener(new AuthNeedClickListener(this));
        configureWindow();
    }

    public static AuthNeedDialog create(Context context) {
        return new AuthNeedDialog(context);
    }

    public void configureWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

    }

    public AuthNeedDialog setCallback(OkCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Does nothing when no callback is set, and does not dismiss the dialog.
     */
    private void notifyOk(View v) {
        if (callback != null) {
            callback.onOk();
        }
    }

    /**
     * Static entry that lets code outside the class reach the private notifyOk.
     */
    public static void onOkClick(AuthNeedDialog dialog, View view) {
        dialog.notifyOk(view);
    }

    public interface OkCallback {
        void onOk();
    }

}
