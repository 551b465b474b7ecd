/*
 * A centered vertical cell showing an icon above a white label, one for each PopMenu entry. Its
 * touch listener scales the cell to 1.2 on press and back to 1 on release or cancel, over 80 ms.
 * The listener returns false, so the click listener PopMenu sets still receives the tap.
 */
package com.selrenor.photolocker.controlview.subpm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WidgetPmSub extends LinearLayout {
    private ImageView icon;
    private TextView label;
    private static final float PRESS_SCALE = 1.2F;

    /**
     * Forwards to animateScale on view, scaling v (not necessarily view).
     */
    public static void scaleOnTouch(WidgetPmSub view, View v, float scale) {
        view.animateScale(v, scale);
    }

    public WidgetPmSub(Context context) {
        this(context, null);
    }

    public WidgetPmSub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetPmSub(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(icon, new LayoutParams(-2, -2));
        label = new TextView(context);
        LayoutParams params = new LayoutParams(-2, -2);
        // This margin is 10 raw pixels, not dp.
        params.topMargin = 10;

        label.setTextColor(Color.WHITE);
        addView(label, params);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scaleOnTouch(WidgetPmSub.this, WidgetPmSub.this, PRESS_SCALE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scaleOnTouch(WidgetPmSub.this, WidgetPmSub.this, 1);
                        break;
                }
                // Not consuming the event lets the view go on to deliver the click.
                return false;
            }
        });
    }

    private void animateScale(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(80).start();
    }

    /**
     * A null item leaves the icon and label as they were.
     */
    public void setPopMenuItem(PopMenuItem item){
        if(item== null){
            return;
        }
        icon.setImageDrawable(item.getIcon());
        label.setText(item.getLabel());
    }

}
