/*
 * A popup view that reports taps on its single word row, and touches outside it, to a PopCallback.
 * When built with dismissOnBack, it also closes the pop menu through LockWindowManager on a back
 * key. The view is focusable in touch mode and listens to its own keys so that back presses reach
 * onKey. The callback is read at each event and may be null, in which case clicks and outside
 * touches are simply dropped.
 */
package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.talentlockers.LockWindowManager;

public class WidgetPlPop extends RelativeLayout implements View.OnKeyListener, View.OnClickListener,
        View.OnTouchListener {

    private PopCallback popCallback;
    private LinearLayout wordView;

    /**
     * This stays false when the one-argument constructor is used, and back presses are then left
     * to default handling.
     */
    private boolean dismissOnBack = false;

    public WidgetPlPop(Context context) {
        this(context, false);
    }

    public WidgetPlPop(Context context, boolean dismissOnBack) {
        super(context);
        this.dismissOnBack = dismissOnBack;
        // The view must be able to hold focus in touch mode to receive key events at all.
        this.setFocusableInTouchMode(true);
        this.setOnKeyListener(this);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_the_knit_base, this);

        wordView = view.findViewById(R.id.llLostTheWord);

        wordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only wordView has this view as its click listener, so this id check is the only case
        // that acts.
        if (id == R.id.llLostTheWord) {
            if (popCallback != null) {
                popCallback.onWordClick();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKey(View v, int i, KeyEvent keyEvent) {
        // The key action is not checked, so both the down and the up event of one back press reach
        // this branch.
        if (i == KeyEvent.KEYCODE_BACK && dismissOnBack) {
            LockWindowManager.getInstance().hidePopMenu(getContext());
            return true;
        }
        // Other keys, and back when dismissOnBack is false, return false so normal key handling
        // continues.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch is consumed even when no callback is set.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            if (popCallback != null) {
                popCallback.onOutsideTouch();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    public interface PopCallback {

        void onOutsideTouch();

        void onWordClick();

    }

}
