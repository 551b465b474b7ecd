package com.selrenor.photolocker.controlview.knitestablish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row with a title, a description and a check box. The row itself takes the taps (its
 * owner sets the click listener and flips the box), so the box does not toggle on its own.
 */
public class FackerSwitchWidget extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private final CheckBox cbOfKnit;

    public FackerSwitchWidget(Context context) {
        this(context, null);
    }

    public FackerSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        texts.addView(titleView);
        texts.addView(descView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cbOfKnit = new CheckBox(context);
        cbOfKnit.setClickable(false);
        cbOfKnit.setFocusable(false);
        addView(cbOfKnit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    public void setContent(String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
    }

    public CompoundButton getCbOfKnit() {
        return cbOfKnit;
    }
}
