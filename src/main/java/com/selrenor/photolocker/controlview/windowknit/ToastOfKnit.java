/*
 * A FrameLayout that inflates taost_ofknit and, on show(), fades toast_layout's alpha from 0 to 1
 * and back to 0 linearly over 1500 ms. The showing flag makes calls during a fade do nothing. The
 * flag is cleared when the fade ends, when it is cancelled, and on detach.
 */
package com.selrenor.photolocker.controlview.windowknit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.mhonor.ntwmrxb.R;

public class ToastOfKnit extends FrameLayout {

    private static final int FADE_DURATION = 1500; // 动画总时长
    private View toastLayout;
    private boolean showing;
    private ObjectAnimator fadeAnimator;

    public ToastOfKnit(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ToastOfKnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ToastOfKnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private ObjectAnimator createFadeAnimator(View view) {
        // The three keyframes are evenly spaced and the interpolator is linear, so full opacity
        // comes at 750 ms.
        PropertyValuesHolder fade_in_out = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, fade_in_out);
        animator.setDuration(FADE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.taost_ofknit, this);
        toastLayout = findViewById(R.id.toast_layout);
    }

    /**
     * showing is cleared before cancel, so a following show() can start at once.
     */
    public void cancelAnimation() {
        showing = false;
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    public void show() {
        startFadeAnimation();
    }

    public void startFadeAnimation() {
        // Ignores the call while a fade is running instead of restarting it.
        if (showing) {
            return;
        }
        cancelAnimation();
        showing = true;
        fadeAnimator = createFadeAnimator(toastLayout);
        fadeAnimator.start();
        // The listener is added after start(), so it misses onAnimationStart for this run; only
        // onAnimationEnd is used.
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel, because a cancelled animator still reports its end.
                showing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fade when the view leaves the window, so a later show() can start again.
        cancelAnimation();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
