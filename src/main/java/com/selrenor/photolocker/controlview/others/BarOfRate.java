package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star bar of the rate dialog; reports each new rating to its listener.
 */
public class BarOfRate extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public BarOfRate(Context context) {
        super(context);
    }

    public BarOfRate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChange(rating));
    }
}
