/*
 * Shows text content in a bottom dialog from dialog_policy that spans the screen width and is as
 * tall as its content. Neither the back key nor an outside touch can close it. The close icon and
 * the tvKnowIt view each get their own click listener object. The static handleCloseClick and
 * handleKnowItClick reach private handlers, and both handlers simply dismiss.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

public  class PolicyDialog extends Dialog {

    private  ImageView closeIcon;
    private TextView contentView;

    public PolicyDialog(Context context) {
        super(context, R.style.FakerDialog);
        setContentView(R.layout.dialog_policy);
        contentView = findViewById(R.id.tvContents);
        closeIcon = findViewById(R.id.ivCloseDiaolg);
        closeIcon.setOnClickListener(new PolicyDeclineClickListener(this));
        findViewById(R.id.tvKnowIt).setOnClickListener(new PolicyAcceptClickListener(this));
        setupWindow();
    }

    public static PolicyDialog create(Context context) {
        PolicyDialog dialog = new PolicyDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Both handlers end the same way; they differ only in which static entry point calls them.
     */
    private void onKnowItClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * When the content view is missing from the layout, the update is skipped instead of throwing.
     */
    public void setContent(String str) {
        TextView textView = contentView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * setLayout(-1, -2) gives MATCH_PARENT width and WRAP_CONTENT height, and gravity 80
     * (Gravity.BOTTOM) pins the window to the bottom. The background drawable is set on the window
     * itself, not on the layout.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.the_view_dialog);
            WindowManager windowManager = window.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            window.setLayout(-1, -2);
            window.setGravity(80);
        }
    }

    public static  void handleCloseClick(final PolicyDialog policyDialog, View view) {
        policyDialog.onCloseClicked(view);
    }

    public static  void handleKnowItClick(final PolicyDialog policyDialog, View view) {
        policyDialog.onKnowItClicked(view);
    }
}
