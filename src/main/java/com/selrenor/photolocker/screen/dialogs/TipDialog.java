/*
 * Bottom-anchored alert with a title row, logo, detail texts, optional custom content and two text
 * buttons, normally assembled through DialogBuilder. The builder fills an AlertParams, build
 * creates the dialog, and AlertParams.apply copies each set field onto it through the public
 * setters. Setting a button listener stores a Message template on the dialog's
 * DialogMessageHandler. A button click copies and sends that template, then sends a dismiss
 * message, so the handler calls the listener first and dismisses the dialog after it. The
 * constructor creates the handler before any setter can run.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import cn.mhonor.ntwmrxb.R;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.lang.ref.WeakReference;

/**
 * tip dialog components.
 */
public class TipDialog extends Dialog {
    /**
     * the <code>int</code> used to specify the positive button.
     */
    public static final int POSITIVE_BUTTON = -1;

    /**
     * the <code>int</code> used to specify the negative button.
     */
    public static final int NEGATIVE_BUTTON = -2;

    /**
     * action [title].
     */
    private LinearLayout titleView;

    /**
     * action logo view.
     */
    private ImageView logoView;

    /**
     * the logo view for knit root.
     */
    private ImageView bigLogoView;

    /**
     * knit name.
     */
    private TextView rootNameView;

    /**
     * cancel.
     */
    private TextView cancelButton;

    /**
     * okee.
     */
    private TextView okButton;

    /**
     * knit introduction.
     */
    private TextView detailView;
    /**
     * Shown only by setSubDetailText. AlertParams has no field for it, so only a direct call fills
     * it.
     */
    private TextView subDetailView;
    /**
     * Receives the view from setContentContainerView. When AlertParams supplies a contentView,
     * apply skips the detail text, its color and its size.
     */
    private LinearLayout contentContainer;
    /**
     * Root layout whose background setRootBackground replaces. AlertParams.bigLogo lands here, not
     * in bigLogoView.
     */
    private RelativeLayout knitRootView;

    /**
     * messages sent to the handler when the positive or negative button is clicked.
     */
    private Message positiveMessage;
    /**
     * Both templates stay null until the matching listener setter runs. Clicks send copies of
     * them, never the templates themselves.
     */
    private Message negativeMessage;

    /**
     * listener for invoking cancel and okee.
     */
    private final View.OnClickListener buttonClickListener = new ShadowOnClickListener() {
        // Shared by both buttons and told apart by view id. Only the listener setters attach it,
        // so a button whose listener was never set gets no click handler from this class.
        @Override
        public void onOriginClick(View v) {
            // Stays null when the clicked button has no template, and then the click only
            // dismisses.
            Message msg = null;
            if (v.getId() == R.id.tvOkAct && positiveMessage != null) {
                // Message.obtain copies what, obj and target from the template. The stored
                // template is therefore never queued, and a later click can copy it again.
                msg = Message.obtain(positiveMessage);
            } else if (v.getId() == R.id.tvCancleAct && negativeMessage != null) {
                msg = Message.obtain(negativeMessage);
            }
            if (msg != null) {
                msg.sendToTarget();
            }
            // Queued after the listener message on the same handler, so the listener runs first
            // and the dismiss follows. This runs on every button click, with or without a
            // listener.
            TipDialog.this.handler.obtainMessage(
                    DialogMessageHandler.MSG_DISMISS,
                    TipDialog.this).sendToTarget();
        }
        
        @Override
        public void onClick(View v) {
            // Adds nothing of its own and defers to the base class.
            super.onClick(v);
        }
        
    };

    
    /**
     * Created in the private constructor before any listener setter can run, because
     * setPositiveListener and setNegativeListener obtain their templates from it.
     */
    public Handler handler;

    /**
     * alertParams is ignored. The builder passes null and applies its params afterwards through
     * AlertParams.apply.
     */
    public TipDialog(Context context, AlertParams alertParams) {
        this(context);
    }

    /**
     * set alert details span characters.
     *
     * @param span span.
     */
    private void setDetailSpan(SpannableString span) {
        detailView.setText(span);
    }

    public void setRootNameSize(int size) {
        rootNameView.setTextSize(size);
    }

    public void setupWindow() {
        Window window = this.getWindow();
        // -1 is MATCH_PARENT for the width. The height keeps the layout's value, and BOTTOM
        // gravity pins the dialog to the screen bottom until setWindowGravity changes it.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setRootBackground(@Nullable Drawable drawable) {
        // A null drawable clears the root background.
        ViewCompat.setBackground(knitRootView, drawable);
    }

    public void setBigLogo(Drawable drawable) {
        // Makes the image visible, and nothing in this class hides it again. The builder's bigLogo
        // does not go through this method.
        bigLogoView.setVisibility(View.VISIBLE);
        bigLogoView.setImageDrawable(drawable);
    }

    /**
     * The template is built only on the first call, with what -2 (NEGATIVE_BUTTON, equal to
     * DialogInterface.BUTTON_NEGATIVE) and the listener as obj. A later call keeps the first
     * listener and only reattaches the shared click handler.
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        if (negativeMessage == null) {
            this.negativeMessage = handler.obtainMessage(
                    NEGATIVE_BUTTON, listener);
        }
        cancelButton.setOnClickListener(buttonClickListener);
    }

    public void setNegativeText(String text) {
        cancelButton.setText(text);
    }

    public void setNegativeTextColor(@ColorInt int color) {
        cancelButton.setTextColor(color);
    }

    public void setNegativeTextSize(int size) {
        cancelButton.setTextSize(size);
    }

    /**
     * Same rule as the negative side, with what -1 (POSITIVE_BUTTON, equal to
     * DialogInterface.BUTTON_POSITIVE). Only the first listener passed is kept.
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        if (positiveMessage == null) {
            positiveMessage = handler.obtainMessage(
                    POSITIVE_BUTTON, listener);
        }
        okButton.setOnClickListener(buttonClickListener);
    }

    public void setPositiveText(String text) {
        okButton.setText(text);
    }

    public void setPositiveTextSize(int size) {
        okButton.setTextSize(size);
    }

    public void setPositiveTextColor(@ColorInt int color) {
        okButton.setTextColor(color);
    }


    /**
     * <p>set the custom view into the content container, replacing any view already there.</p>
     *
     * @param view view.
     */
    public void setContentContainerView(View view) {
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(view);
    }

    public void setWindowGravity(int gravity) {
        // Overrides the BOTTOM gravity that setupWindow set.
        this.getWindow().setGravity(gravity);
    }

    /**
     * set the detail text.
     *
     * @param message message
     */
    public void setDetailText(String message) {
        this.detailView.setText(message);
    }

    /**
     * set the detail text in bold.
     */
    public void boldDetailText() {
        // Builds the bold face from the current typeface, so the font family is kept and only the
        // style changes. Calling it twice leaves the text as it is.
        detailView.setTypeface(Typeface.create(detailView.getTypeface(), Typeface.BOLD));
    }

    public void setDetailTextColor(@ColorInt int color) {
        detailView.setTextColor(color);
    }

    public void setDetailTextSize(int size) {
        detailView.setTextSize(size);
    }

    public void setSubDetailText(String text) {
        subDetailView.setVisibility(View.VISIBLE);
        subDetailView.setText(text);
    }

    public void setRootName(String name) {
        rootNameView.setText(name);
    }

    public void setRootNameColor(@ColorInt int color) {
        this.rootNameView.setTextColor(color);
    }

    /**
     * set the gravity of the title view.
     *
     * @param titleGravity titleGravity.
     */
    public void setTitleGravity(int titleGravity) {
        this.titleView.setGravity(titleGravity);
    }

    public void setLogo(Drawable drawable) {
        // A null drawable hides the logo with GONE, so it takes no space. A drawable is set as the
        // view's background, not its image.
        logoView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        if (drawable != null) {
            logoView.setBackground(drawable);
        }
    }

    public void setLogoLayoutParams(LinearLayout.LayoutParams params) {
        // The params must suit the logo's LinearLayout parent. AlertParams applies them after
        // setLogo.
        logoView.setLayoutParams(params);
    }

    /**
     * uses the builder mode, inner internal, to create the dialog view.
     */
    public static class DialogBuilder {
        /**
         * Public, so fields without a builder setter, such as button colors and text sizes, can be
         * set directly before build.
         */
        public AlertParams params;
        public DialogBuilder(Context context) {
            params = new AlertParams(context);
        }

        /**
         * create the dialog.
         *
         * @return TipDialog instance.
         */
        public TipDialog build() {
            // The dialog is always cancelable by the back key. Only outside-touch cancel follows
            // the params, which default to true. apply runs after construction, so every view and
            // the handler exist when the setters are called.
            TipDialog dialog = new TipDialog(params.context, null);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            params.apply(dialog);
            return dialog;
        }

        public DialogBuilder setBigLogo(Drawable big) {
            params.bigLogo = big;
            return this;
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
            params.negativeListener = listener;
            return this;
        }

        public DialogBuilder setNegativeText(String text) {
            params.negativeText = text;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            params.positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveText(String text) {
            params.positiveText = text;
            return this;
        }

        public DialogBuilder setCustomView(View contentView) {
            params.contentView = contentView;
            return this;
        }

        public DialogBuilder setDetailText(String detailText) {
            params.detailText = detailText;
            return this;
        }

        public DialogBuilder setDetailTextColor(int detailTextColor) {
            params.detailTextColor = detailTextColor;
            return this;
        }

        public DialogBuilder setDetailSpan(SpannableString detailSpan) {
            params.detailSpan = detailSpan;
            return this;
        }

        public DialogBuilder setRootName(String name) {
            params.rootName = name;
            return this;
        }

        public DialogBuilder setTitleGravity(int gravity) {
            params.titleGravity = gravity;
            return this;
        }

        public DialogBuilder setLogo(Drawable drawable) {
            params.logo = drawable;
            return this;
        }

        public DialogBuilder setLogoLayoutParams(LinearLayout.LayoutParams params) {
            this.params.logoLayoutParams = params;
            return this;
        }

        /**
         * create dialog and display.
         *
         * @return the TipDialog instance.
         */
        public TipDialog showDialog() {
            TipDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * stores elements for initialization the TipDialog.
     */
    public static class AlertParams {
        /**
         * the <code>String</code> used to set the title.
         */
        public String rootName;

        /**
         * the <code>String</code> used to set the detail.
         */
        public String detailText;
        /**
         * Applied after detailText, so when both are set the span replaces the plain text. Unlike
         * detailText, it is still applied when a contentView is set.
         */
        public SpannableString detailSpan;
        public Drawable logo;
        public LinearLayout.LayoutParams logoLayoutParams;
        public Context context;

        /**
         * the <code>int</code> used to set the <code>gravity</code> of the titleBar.
         */
        public int titleGravity;
        /**
         * the <code>Drawable</code> used to set the background.
         */
        public Drawable bigLogo;
        public String positiveText;
        public String negativeText;

        /**
         * the <code>int</code> used to set the color of the positive button.
         */
        public int positiveTextColor;
        public int negativeTextColor;

        /**
         * Colors and sizes use 0 to mean unset. A color of 0 (fully transparent) or a size of 0 is
         * therefore never applied.
         */
        public int rootNameColor;
        public int detailTextColor;
        public int rootNameSize;
        public int detailTextSize;
        public int positiveTextSize;
        public int negativeTextSize;

        /**
         * the listener that is used to click the positive button.
         */
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;

        /**
         * the View that will be displayed in the content container.
         */
        public View contentView;
        /**
         * Controls only outside-touch cancel. Back-key cancel is always on in DialogBuilder.build.
         */
        public boolean canceledOnTouchOutside = true;

        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * Copies only fields that were set. Null references and zero ints are skipped, so the
         * layout's defaults stay. A non-null contentView suppresses detailText, detailTextColor
         * and detailTextSize.
         */
        public void apply(TipDialog dialog) {
            if (rootName != null) {
                dialog.setRootName(rootName);
            }
            if (logo != null) {
                dialog.setLogo(logo);
            }
            // 0 is Gravity.NO_GRAVITY, which is treated as unset here.
            if (titleGravity != 0) {
                dialog.setTitleGravity(titleGravity);
            }
            if (detailText != null && contentView == null) {
                dialog.setDetailText(detailText);
            }
            if (negativeText != null) {
                dialog.setNegativeText(negativeText);
            }
            // Listeners are applied separately from texts. A button given text but no listener
            // gets no click handler from this code, so tapping it neither calls anything nor
            // dismisses.
            if (negativeListener != null) {
                dialog.setNegativeListener(negativeListener);
            }
            if (positiveText != null) {
                dialog.setPositiveText(positiveText);
            }
            if (positiveListener != null) {
                dialog.setPositiveListener(positiveListener);
            }
            if (bigLogo != null) {
                // bigLogo becomes the root layout's background through setRootBackground, not the
                // bigLogoView image.
                dialog.setRootBackground(bigLogo);
            }
            if (logoLayoutParams != null) {
                dialog.setLogoLayoutParams(logoLayoutParams);
            }
            // Runs after the detailText step, so the span wins. For example, with detailText "A"
            // and a span "B", the dialog ends up showing "B".
            if (detailSpan != null) {
                dispatchDetailSpan(dialog, detailSpan);
            }
            if (contentView != null) {
                dialog.setContentContainerView(contentView);
            }
            if (hasValue(negativeTextColor)) {
                dialog.setNegativeTextColor(this.negativeTextColor);
            }
            if (hasValue(positiveTextColor)) {
                dialog.setPositiveTextColor(this.positiveTextColor);
            }
            if (hasValue(rootNameColor)) {
                dialog.setRootNameColor(this.rootNameColor);
            }
            if (hasValue(detailTextColor) && contentView == null) {
                dialog.setDetailTextColor(this.detailTextColor);
            }
            if (hasValue(rootNameSize)) {
                dialog.setRootNameSize(rootNameSize);
            }
            if (hasValue(detailTextSize) && contentView == null) {
                dialog.setDetailTextSize(detailTextSize);
            }
            if (hasValue(positiveTextSize)) {
                dialog.setPositiveTextSize(positiveTextSize);
            }
            if (hasValue(negativeTextSize)) {
                dialog.setNegativeTextSize(negativeTextSize);
            }
        }

        private boolean hasValue(int text) {
            // 0 means unset for every color and size field checked through this.
            return text != 0;
        }
        
    }

    /**
     * handler for responding the confirm and cancel.
     */
    public static final class DialogMessageHandler extends Handler {
        /**
         * 1 stays clear of the button codes -1 and -2, so the switch can tell the three messages
         * apart.
         */
        private static final int MSG_DISMISS = 1;
        /**
         * Held weakly, so the handler does not keep the dialog reachable by itself. get() may
         * return null once the dialog has been collected.
         */
        private WeakReference<DialogInterface> dialogRef;

        /**
         * Uses the implicit no-argument Handler constructor, so it binds to the Looper of the
         * thread that creates the dialog. That thread must have a Looper.
         */
        public DialogMessageHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // These codes match the POSITIVE_BUTTON and NEGATIVE_BUTTON templates. msg.obj is
                // the listener, and msg.what is passed as the which argument.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                // Here obj is the dialog itself, which the message holds strongly until it is
                // handled.
                case MSG_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every view is looked up once after setContentView. Each setter relies on these ids being
     * present in dialog_identify.
     */
    private TipDialog(Context context) {
        super(context, R.style.FakerDialog);
        this.setContentView(R.layout.dialog_identify);
        this.titleView = findViewById(R.id.llTheTitleView);
        this.logoView = findViewById(R.id.ivDialogLogo);
        this.rootNameView = findViewById(R.id.tvRootName);
        this.cancelButton = findViewById(R.id.tvCancleAct);
        this.okButton = findViewById(R.id.tvOkAct);
        this.detailView = findViewById(R.id.tvTheDetail);
        this.subDetailView = findViewById(R.id.tvTheSubDetail);
        this.bigLogoView = findViewById(R.id.ivTheBigLogo);
        this.contentContainer = findViewById(R.id.frameContainer);
        this.knitRootView = findViewById(R.id.knitRoot);
        this.handler = new DialogMessageHandler(this);
        this.setupWindow();
    }

    /**
     * set alert details span characters.
     *
     * @param span characters.
     */
    public static void dispatchDetailSpan(TipDialog dialog, SpannableString span) {
        // Entry point that AlertParams.apply uses to reach the private setDetailSpan.
        dialog.setDetailSpan(span);
    }

    /**
     * Returns the stored templates, which are null until the matching listener setter has run.
     */
    public static Message getPositiveMessage(TipDialog dialog) {
        return dialog.positiveMessage;
    }

    public static Message getNegativeMessage(TipDialog dialog) {
        return dialog.negativeMessage;
    }
}
