/*
 * Bottom-anchored rating dialog that insists on a star rating before submit. The constructor
 * inflates the layout, finds the rating bar, prompt text and end-star image, and sizes the window.
 * setActionListener then attaches the click and rating-change handlers and stores the callback.
 * onRatingChanged sets the rated flag and swaps the prompt text, and onSubmitClick reads that
 * flag. With no rating it shows a toast and animates the bar; once rated it calls
 * AppPrefs.setHasRate(true), picks the callback by the rating value, and dismisses.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.controlview.others.BarOfRate;

/**
 * rate us dialog.
 */
public class RatePlDialog extends Dialog {
    private BarOfRate ratingBar;
    private TextView destOfStarText;
    private RatePlActionListener listener;
    private ImageView endStarImage;

    /**
     * Shared between onRatingChanged, which sets it on the first rating change, and onSubmitClick,
     * which checks it. Nothing in this class clears it again.
     */
    private boolean rated;

    public RatePlDialog(Context context) {
        super(context, R.style.FakerDialog);
        this.setContentView(R.layout.dialog_ratepl);
        this.endStarImage = findViewById(R.id.ivNowEndStar);
        this.destOfStarText = findViewById(R.id.tvTheDestOfStar);
        this.ratingBar = findViewById(R.id.barRatePl);
        this.setCanceledOnTouchOutside(false);
        this.setupWindow();
    }

    /**
     * Turns off both back-key and outside-touch cancel. After that, the dialog closes only through
     * onSubmitClick after a rating or through onCloseClick.
     */
    public static RatePlDialog create(Context context) {
        RatePlDialog dialog = new RatePlDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The callback is used here without a null check, so setActionListener must run before a rated
     * submit.
     */
    private void onSubmitClick(View view) {
        if (!rated) {
            ToastUtil.showToast(this.getContext().getString(R.string.faker_starfst));
            dialogAnimation();
            return;
        }
        AppPrefs.setHasRate(true);
        // This is an exact float comparison: a rating of 5.0 goes to onRateSelected, while 4.5 or
        // 4.0 go to onLaterSelected.
        if (ratingBar.getRating() == 5.0F) {
            this.listener.onRateSelected();
        } else {
            this.listener.onLaterSelected();
        }
        // Dismisses only after the callback returns, so the callback runs while the dialog is
        // still showing.
        this.dismiss();
    }

    private void onRatingChanged(float rating) {
        rated = true;
        // Marks the prompt as selected so its selected-state styling applies from the first rating
        // onward.
        this.destOfStarText.setSelected(true);
        if (rating == 5.0F) {
            this.destOfStarText.setText(R.string.faker_giveusstar);
        } else {
            this.destOfStarText.setText(R.string.faker_kik_upload);
        }
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * dialog animation without any star selected.
     */
    private void dialogAnimation() {
        // Clears any running animation first, so repeated taps on submit restart the animation
        // rather than stacking it.
        ratingBar.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.no_start_has);
        animation.setFillAfter(false);
        // A repeat count of 1 with REVERSE plays the animation forward once and then backward
        // once. Because fillAfter is false, the bar ends in its original state.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        ratingBar.startAnimation(animation);
    }

    public void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.the_view_dialog);
            WindowManager manager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, so the
            // dialog spans the screen width at the bottom.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The click and rating handlers are attached only here, so before this call taps on the views
     * do nothing from this class. It returns this so it can be chained after create.
     */
    public RatePlDialog setActionListener(RatePlActionListener listener) {
        this.listener = listener;
        destOfStarText.setOnClickListener(
                new RatePlDeclineClickListener(this)
        );
        ratingBar.setOnRatingChangeListener(
                rating -> this.onRatingChanged(rating)
        );
        endStarImage.setOnClickListener(
                new RatePlAcceptClickListener(this)
        );
        return this;
    }

    /**
     * Static entry points that reach the private close and submit handlers from outside the
     * instance.
     */
    public static void dispatchCloseClick(RatePlDialog dialog, View view) {
        dialog.onCloseClick(view);
    }

    public static void dispatchSubmitClick(RatePlDialog dialog, View view) {
        dialog.onSubmitClick(view);
    }

    public interface RatePlActionListener {
        void onRateSelected();

        void onLaterSelected();
    }
}
