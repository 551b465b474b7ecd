/*
 * Builds a full-width confirmation dialog anchored to the bottom of the screen from the
 * dialog_identify layout. It can show a title, a logo, detail text, a custom view and two text
 * buttons. Callers fill a DgBuild, whose GdElement stores every option. build() creates the dialog
 * through the private constructor, and GdElement.applyTo pushes only the options that were set
 * onto the view setters. Button listeners travel inside Handler messages: a click copies the
 * stored message and sends it, then sends a dismiss message, and DismissHandler runs both in that
 * order. The dialog must therefore be built on a thread with a Looper, and listeners run on that
 * thread.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.mhonor.ntwmrxb.R;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.lang.ref.WeakReference;

public  class IdentifyDialog extends Dialog {
    /**
     * These match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, so a
     * DialogInterface.OnClickListener receives the usual which codes. They also serve as the
     * Message.what values that DismissHandler uses to tell a button click from a dismiss request.
     */
    public final static int BUTTON_POSITIVE = -1;
    public final static int BUTTON_NEGATIVE = -2;

    private  LinearLayout titleView;
    private  ImageView logoView;
    private  TextView rootNameView;
    private  TextView cancelButton;
    private  TextView okButton;
    private  TextView detailView;
    private  TextView subDetailView;
    private  ImageView bigLogoView;
    private  LinearLayout frameContainer;
    private  RelativeLayout rootView;
    /**
     * Template messages are created once by setOkListener and setCancelListener. Each one targets
     * handler, carries its listener as obj, and is never sent itself, so every click can copy it.
     */
    private  Message positiveMessage;
    private  Message negativeMessage;
    /**
     * The constructor creates this before any listener setter can run, because those setters call
     * handler.obtainMessage.
     */
    public  Handler handler;

    private  final View.OnClickListener clickListener = new ShadowOnClickListener() {
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void onOriginClick(View view) {
            // Message.obtain(Message) copies what, obj and target, so sending the copy leaves the
            // template free for the next click. Sending the template itself would hand it to the
            // queue, which may recycle it.
            Message message = null;
            if (view.getId() == R.id.tvOkAct && positiveMessage != null) {
                message = Message.obtain(positiveMessage);
            } else if (view.getId() == R.id.tvCancleAct && negativeMessage != null) {
                message = Message.obtain(negativeMessage);
            }
            // message stays null when the clicked view has no stored message, and then only the
            // dismiss request below is sent. Both messages go to the same handler queue, so the
            // button listener runs before the dismiss, while the dialog is still showing.
            if (message != null) {
                message.sendToTarget();
            }
            // Dismiss the dialog after any button click
            handler.obtainMessage(1, IdentifyDialog.this).sendToTarget();
        }
    };

    /**
     * Only GdElement.applyTo calls this, for detailSpannableOverride. Because applyTo calls it
     * after setDetailText and setDetailSpanned, the override is what stays in the detail view.
     */
    private void applyDetail(SpannableString spannableString) {
        detailView.setText(spannableString);
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    /**
     * A null drawable hides the logo with GONE, so it takes no space. A non-null one makes the
     * view visible again and is set as the view's background rather than its image, so it is
     * stretched to the view's bounds.
     */
    public void setLogo(Drawable drawable) {
        int visibility = drawable != null ? View.VISIBLE : View.GONE;
        logoView.setVisibility(visibility);
        if (drawable != null) {
            logoView.setBackground(drawable);
        }
    }

    public void setLogoLayoutParams(LinearLayout.LayoutParams layoutParams) {
        logoView.setLayoutParams(layoutParams);
    }

    public void setRootNameTextSize(int i) {
        rootNameView.setTextSize(i);
    }

    /**
     * Width -1 is WindowManager.LayoutParams.MATCH_PARENT and gravity 80 is Gravity.BOTTOM, so the
     * dialog spans the screen width and sits at the bottom. The changed attributes are written
     * back with setAttributes so the window applies them.
     */
    public void configureWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(80);
    }

    public void setRootBackground(Drawable drawable) {
        ViewCompat.setBackground(rootView, drawable);
    }

    /**
     * Unlike setLogo, this makes the view visible whatever drawable is passed.
     */
    public void setBigLogo(Drawable drawable) {
        bigLogoView.setVisibility(View.VISIBLE);
        bigLogoView.setImageDrawable(drawable);
    }

    /**
     * Only the first listener is kept. Once negativeMessage exists, later calls still attach the
     * click handler but ignore the new listener. The listener rides in the message obj and
     * DismissHandler calls it with which = BUTTON_NEGATIVE.
     */
    public void setCancelListener(DialogInterface.OnClickListener onClickListener) {
        if (negativeMessage == null) {
            negativeMessage = handler.obtainMessage(BUTTON_NEGATIVE, onClickListener);
        }
        cancelButton.setOnClickListener(clickListener);
    }

    public void setCancelText(String str) {
        cancelButton.setText(str);
    }

    public void setCancelTextColor(int i) {
        cancelButton.setTextColor(i);
    }

    public void setCancelTextSize(int i) {
        cancelButton.setTextSize(i);
    }

    /**
     * Works like setCancelListener for the OK button: the first listener wins and is later called
     * with BUTTON_POSITIVE.
     */
    public void setOkListener(DialogInterface.OnClickListener onClickListener) {
        if (positiveMessage == null) {
            positiveMessage = handler.obtainMessage(BUTTON_POSITIVE, onClickListener);
        }
        okButton.setOnClickListener(clickListener);
    }

    public void setOkText(String str) {
        okButton.setText(str);
    }

    public void setOkTextSize(int i) {
        okButton.setTextSize(i);
    }

    public void setOkTextColor(int i) {
        okButton.setTextColor(i);
    }

    /**
     * Any previous child is removed first, so frameContainer holds at most one custom view.
     * Passing a view that already has another parent makes addView throw IllegalStateException.
     */
    public void setCustomView(View view) {
        if (frameContainer.getChildCount() > 0) {
            frameContainer.removeAllViews();
        }
        frameContainer.addView(view);
    }

    public void setWindowGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setDetailText(String str) {
        detailView.setText(str);
    }

    /**
     * Typeface.create keeps the current family and only switches the style to bold, so repeated
     * calls change nothing further.
     */
    public void setDetailBold() {
        detailView.setTypeface(Typeface.create(detailView.getTypeface(), Typeface.BOLD));
    }

    public void setDetailTextColor(int i) {
        detailView.setTextColor(i);
    }

    public void setDetailGravity(int gravity) {
        detailView.setGravity(gravity);
    }

    public void setDetailSpanned(SpannableString spannableString) {
        detailView.setText(spannableString);
    }

    public void setDetailTextSize(int i) {
        detailView.setTextSize(i);
    }

    /**
     * Forces the sub-detail visible before setting its text; nothing in this class hides it again.
     */
    public void setSubDetailText(String str) {
        subDetailView.setVisibility(View.VISIBLE);
        subDetailView.setText(str);
    }

    /**
     * Forces the title visible as well; GdElement calls this only when a title was given.
     */
    public void setTitleText(String str) {
        rootNameView.setVisibility(View.VISIBLE);
        rootNameView.setText(str);
    }

    public  void setTitleTextColor(int i) {
        rootNameView.setTextColor(i);
    }

    /**
     * The constructor is private, so instances come only from DgBuild. setContentView must run
     * before the findViewById lookups. The handler is created here, before applyTo can reach the
     * listener setters. The no-argument Handler binds to the calling thread's Looper and throws if
     * that thread has none.
     */
    private IdentifyDialog(Context context) {
        super(context, R.style.FakerDialog);
        setContentView(R.layout.dialog_identify);
        titleView = findViewById(R.id.llTheTitleView);
        logoView = findViewById(R.id.ivDialogLogo);
        rootNameView = findViewById(R.id.tvRootName);
        cancelButton = findViewById(R.id.tvCancleAct);
        okButton = findViewById(R.id.tvOkAct);
        detailView = findViewById(R.id.tvTheDetail);
        subDetailView = findViewById(R.id.tvTheSubDetail);
        bigLogoView = findViewById(R.id.ivTheBigLogo);
        frameContainer = findViewById(R.id.frameContainer);
        rootView = findViewById(R.id.knitRoot);
        handler = new DismissHandler(this);
        configureWindow();
    }

    /**
     * Plain holder for the builder's choices. Null references and zero ints mean "not set", and
     * applyTo skips them, so whatever the layout already shows stays.
     */
    public  static class GdElement {
        public  Context context;
        /**
         * Defaults to true. DgBuild.build uses it only for touches outside the window.
         */
        public  boolean cancelable = true;
        public  SpannableString detailSpanned;
        public  SpannableString detailSpannableOverride;
        public  String detailText;
        public  View customView;
        public  Drawable rootBackground;
        public  LinearLayout.LayoutParams layoutParams;
        public  int detailTextColor;
        public  int detailTextSize;
        public  int titleGravity;
        public  String title;
        public  int titleTextSize;
        public  int titleTextColor;
        public  Drawable icon;
        public  String cancelText;
        public  DialogInterface.OnClickListener cancelListener;
        public  int cancelTextColor;
        public  int cancelTextSize;
        public  String okText;
        public  DialogInterface.OnClickListener okListener;
        public  int okTextColor;
        public  int okTextSize;

        public GdElement(Context context) {
            this.context = context;
        }

        /**
         * The order of calls decides conflicts. With detailText "A" and detailSpanned S both set
         * and no custom view, setDetailText("A") runs first and setDetailSpanned(S) then replaces
         * it. A detailSpannableOverride O, applied later still, replaces S, and O is applied even
         * when a custom view is set.
         */
        public void applyTo(IdentifyDialog dialog) {
            if (title != null) {
                dialog.setTitleText(title);
            }
            if (icon != null) {
                dialog.setLogo(icon);
            }
            if (titleGravity != 0) {
                dialog.setTitleGravity(titleGravity);
            }
            // A custom view suppresses the detail text, spanned detail, detail color and detail
            // size, but not detailSpannableOverride.
            if (detailText != null && customView == null) {
                dialog.setDetailText(detailText);
            }
            if (detailSpanned != null && customView == null) {
                dialog.setDetailSpanned(detailSpanned);
            }
            if (cancelText != null) {
                dialog.setCancelText(cancelText);
            }
            if (cancelListener != null) {
                dialog.setCancelListener(cancelListener);
            }
            if (okText != null) {
                dialog.setOkText(okText);
            }
            if (okListener != null) {
                dialog.setOkListener(okListener);
            }
            if (rootBackground != null) {
                dialog.setRootBackground(rootBackground);
            }
            if (layoutParams != null) {
                dialog.setLogoLayoutParams(layoutParams);
            }
            if (detailSpannableOverride != null) {
                dialog.applyDetail(detailSpannableOverride);
            }
            if (customView != null) {
                dialog.setCustomView(customView);
            }
            // isSet treats 0 as absent, so a color of 0 (fully transparent) or a size of 0 never
            // reaches the dialog through applyTo.
            if (isSet(cancelTextColor)) {
                dialog.setCancelTextColor(cancelTextColor);
            }
            if (isSet(okTextColor)) {
                dialog.setOkTextColor(okTextColor);
            }
            if (isSet(titleTextColor)) {
                dialog.setTitleTextColor(titleTextColor);
            }
            if (isSet(detailTextColor) && customView == null) {
                dialog.setDetailTextColor(detailTextColor);
            }
            if (isSet(titleTextSize)) {
                dialog.setRootNameTextSize(titleTextSize);
            }
            if (isSet(detailTextSize) && customView == null) {
                dialog.setDetailTextSize(detailTextSize);
            }
            if (isSet(okTextSize)) {
                dialog.setOkTextSize(okTextSize);
            }
            if (isSet(cancelTextSize)) {
                dialog.setCancelTextSize(cancelTextSize);
            }
        }

        private boolean isSet(int value) {
            return value != 0;
        }
    }

    /**
     * Runs on the Looper of the thread that created it and dispatches on what. The two button
     * codes call the listener carried in obj, and MSG_DISMISS dismisses the dialog carried in obj.
     * The dialog is held only through a WeakReference, so the handler itself does not keep it
     * reachable.
     */
    public  static class DismissHandler extends Handler {
        /**
         * This must stay equal to the literal 1 that the click listener sends; changing one
         * without the other stops button clicks from dismissing the dialog.
         */
        private static final int MSG_DISMISS = 1;
        private WeakReference<DialogInterface> dialogRef;

        public DismissHandler(DialogInterface dialogInterface) {
            this.dialogRef = new WeakReference<>(dialogInterface);
        }

        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            // The listener gets the dialog from the weak reference, not from obj, because obj
            // already holds the listener. The which argument is message.what, so it is -1 or -2.
            if (i == BUTTON_NEGATIVE || i == BUTTON_POSITIVE) {
                ((DialogInterface.OnClickListener) message.obj).onClick(this.dialogRef.get(), message.what);
            } else if (i == MSG_DISMISS) {
                ((DialogInterface) message.obj).dismiss();
            }
        }
    }

    /**
     * Fluent builder: every setter writes into element and returns this, and no dialog exists
     * until build or show is called. Options that have no setter here, such as button colors and
     * sizes, can be written straight into the public element.
     */
    public  static class DgBuild {
        public  GdElement element;

        public DgBuild(Context context) {
            this.element = new GdElement(context);
        }

        /**
         * Cancelling with the back key is always enabled; only cancelling by an outside touch
         * follows element.cancelable. applyTo runs after construction, so the views and handler
         * already exist when the setters touch them.
         */
        public IdentifyDialog build() {
            IdentifyDialog knitDialog = new IdentifyDialog(this.element.context);
            knitDialog.setCancelable(true);
            knitDialog.setCanceledOnTouchOutside(this.element.cancelable);
            this.element.applyTo(knitDialog);
            return knitDialog;
        }

        public DgBuild setRootBackground(Drawable drawable) {
            this.element.rootBackground = drawable;
            return this;
        }

        public DgBuild setCancelButton(String cancelText, DialogInterface.OnClickListener onClickListener) {
            this.element.cancelText = cancelText;
            this.element.cancelListener = onClickListener;
            return this;
        }

        public DgBuild setCancelListener(DialogInterface.OnClickListener onClickListener) {
            this.element.cancelListener = onClickListener;
            return this;
        }

        public DgBuild setCancelText(String cancelText) {
            this.element.cancelText = cancelText;
            return this;
        }

        /**
         * Writes element.cancelable, which build applies only to outside touches.
         */
        public DgBuild setCanceledOnTouchOutside(boolean cancel) {
            this.element.cancelable = cancel;
            return this;
        }

        public DgBuild setOkButton(String okText, DialogInterface.OnClickListener onClickListener) {
            this.element.okText = okText;
            this.element.okListener = onClickListener;
            return this;
        }

        public DgBuild setOkListener(DialogInterface.OnClickListener onClickListener) {
            this.element.okListener = onClickListener;
            return this;
        }

        public DgBuild setOkText(String okText) {
            this.element.okText = okText;
            return this;
        }

        public DgBuild setCustomView(View view) {
            this.element.customView = view;
            return this;
        }

        public DgBuild setDetailText(String detailText) {
            this.element.detailText = detailText;
            return this;
        }

        public DgBuild setDetailTextColor(int detailTextColor) {
            this.element.detailTextColor = detailTextColor;
            return this;
        }

        public DgBuild setDetailSpanned(SpannableString spannableString) {
            this.element.detailSpanned = spannableString;
            return this;
        }

        public DgBuild setDetailSpannableOverride(SpannableString spannableString) {
            this.element.detailSpannableOverride = spannableString;
            return this;
        }

        public DgBuild setTitle(String title) {
            this.element.title = title;
            return this;
        }

        public DgBuild setTitleGravity(int gravity) {
            this.element.titleGravity = gravity;
            return this;
        }

        public DgBuild setIcon(Drawable drawable) {
            this.element.icon = drawable;
            return this;
        }

        public DgBuild setLayoutParams(LinearLayout.LayoutParams layoutParams) {
            this.element.layoutParams = layoutParams;
            return this;
        }

        /**
         * Builds a fresh dialog on every call. Calling show twice on one builder shows two dialogs
         * that share the same element values and listeners.
         */
        public IdentifyDialog show() {
            IdentifyDialog buildDialog = build();
            buildDialog.show();
            return buildDialog;
        }
    }
}
