package com.selrenor.photolocker.controlview.knitestablish;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tappable settings row showing its title.
 */
public class WidgetEstablish extends AppCompatTextView {

    public WidgetEstablish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
