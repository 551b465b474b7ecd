/*
 * Builds a full-width dialog pinned to the bottom of the screen from the dialog_knitup layout. The
 * constructor inflates that layout, binds the close image and the action text, then sizes the
 * window. Callers go through create, may call hideCloseButton, and then call setCallback.
 * setCallback wires the action button to a Callback through KnitTopicCallbackClickListener and the
 * close image to dismiss through KnitTopicDismissClickListener. Those listeners enter through the
 * static runCallback and dismissFromView. Until setCallback runs, this class sets no click
 * listener on either button.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

public class KnitTopicDialog extends Dialog {

    private ImageView closeButton;
    private TextView actionButton;

    private KnitTopicDialog(Context context) {
        super(context, R.style.DgKnitTopic);
        // The layout is inflated with a null parent, so the root's layout params are not applied;
        // setupWindow sizes the window instead.
        View layout = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(layout);
        // This must precede any call to hideCloseButton or setCallback, which dereference the
        // fields it fills.
        bindViews(layout);
        setupWindow();
    }

    public static KnitTopicDialog create(Context context) {
        return new KnitTopicDialog(context);
    }

    public void bindViews(View layout) {
        closeButton = layout.findViewById(R.id.ivKnitUpClose);
        actionButton = layout.findViewById(R.id.tvKnitGpNow);

        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
    }

    public void setupWindow() {
        Window window = getWindow();
        // getWindow may return null, in which case the dialog keeps its default window styling.
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            window.setBackgroundDrawableResource(R.drawable.the_view_dialog);
            // The window fills the screen width, takes the content's height, and sits on the
            // bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns this for chaining, e.g. create(context).hideCloseButton().setCallback(cb).
     */
    public KnitTopicDialog hideCloseButton() {
        closeButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Each call replaces both buttons' listeners. The action button does not dismiss the dialog,
     * since invokeCallback only calls onConfirm, so closing after confirm is left to the Callback.
     */
    public KnitTopicDialog setCallback(final Callback listener) {
        actionButton.setOnClickListener(new KnitTopicCallbackClickListener(listener));
        closeButton.setOnClickListener(new KnitTopicDismissClickListener(this));
        return this;
    }

    /**
     * The view is ignored; only onConfirm is called.
     */
    private static void invokeCallback(Callback listener, View view) {
        listener.onConfirm();
    }

    private void dismissFromButton(View view) {
        dismiss();
    }

    /**
     * These static bridges give the listener classes in this package a way into the private
     * methods.
     */
    public static void runCallback(Callback listener, View view) { invokeCallback(listener, view); }

    public static void dismissFromView(KnitTopicDialog dialog, View view) { dialog.dismissFromButton(view); }

    public int getLayoutId() {
        return R.layout.dialog_knitup;
    }

    public interface Callback {
        void onConfirm();
    }
}
