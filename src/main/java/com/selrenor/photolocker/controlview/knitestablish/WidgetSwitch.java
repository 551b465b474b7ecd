package com.selrenor.photolocker.controlview.knitestablish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row with a title and a switch. A tap on the row asks for the opposite state through
 * SwitchCallback; with auto on the switch also flips at once, with auto off it stays until the
 * owner calls setChecked.
 */
public class WidgetSwitch extends LinearLayout implements View.OnClickListener {

    public interface SwitchCallback {
        void onSwitchChanged(WidgetSwitch switchView, boolean isChecked);
    }

    private final TextView titleView;
    private final SwitchCompat switchView;
    private SwitchCallback callback;
    private boolean auto = true;

    public WidgetSwitch(Context context) {
        this(context, null);
    }

    public WidgetSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new SwitchCompat(context);
        // The row takes the taps, so the switch itself does not toggle on its own.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean wanted = !switchView.isChecked();
        if (auto) {
            switchView.setChecked(wanted);
        }
        if (callback != null) {
            callback.onSwitchChanged(this, wanted);
        }
    }

    public void setSwitchCallback(SwitchCallback callback) {
        this.callback = callback;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
