/*
 * A FrameLayout whose animation hooks start, stop, reset, release and init have empty bodies. Only
 * hide acts: it makes the view GONE and then calls onRefresh on the listener set through
 * setShatterAnimListener.
 */
package com.selrenor.photolocker.talentlockers.anisha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.listener2.UpdateListener;

public class WidgetShaderAni extends FrameLayout {
    private UpdateListener shatterListener;

    public WidgetShaderAni(Context context) {
        super(context);
        init();
    }

    public WidgetShaderAni(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetShaderAni(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void start() {
    }


    public void stop() {
    }


    public void reset() {
    }

    /**
     * setShatterAnimListener must be called before hide, because the listener is used without a
     * null check.
     */
    public void hide() {
        setVisibility(GONE);
        shatterListener.onRefresh();
    }

    public void release() {
    }

    public void setShatterAnimListener(UpdateListener shatterListener) {
        this.shatterListener = shatterListener;
    }

}
