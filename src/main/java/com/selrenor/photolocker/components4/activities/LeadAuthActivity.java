/*
 * Shows a one-screen hint explaining which permission the user is being asked to grant. The text
 * is chosen from the mode extra, and any touch closes the hint. LeadAuthCenActivity launches it
 * about 600 ms after opening the matching settings page.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.tencent.shadow.core.runtime.ShadowActivity;

public class LeadAuthActivity extends ShadowActivity {
    public static final String EXTRA_MODE = "the_modes";
    /**
     * Mode values passed in EXTRA_MODE; MODE_APP_USE is also the default when the extra is
     * missing.
     */
    public static final int MODE_APP_USE = 1;
    public static final int MODE_GLOW_WIN = 2;
    public static final int MODE_SHORT_CUBE = 3;
    public static final int MODE_APP_NICE = 4;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, LeadAuthActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        }
        // An unknown mode sets no text, so the layout's default text stays.
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_APP_USE);

        // Portrait is forced only on platforms before API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_leadauth);
        TextView contentTextView = findViewById(R.id.tvShortcubeContent);
        if (MODE_GLOW_WIN == mode) {
            contentTextView.setText(getString(R.string.doyouwang_moreuse));
        } else if (MODE_SHORT_CUBE == mode) {
            contentTextView.setText(getString(R.string.okget_the_shortcube));
        } else if (MODE_APP_USE == mode) {
            contentTextView.setText(getString(R.string.makesure_thewite));
        } else if (MODE_APP_NICE == mode) {
            // The format string receives the app name as its argument.
            contentTextView.setText(String.format(getString(R.string.iwantyour_app_nice), getString(R.string.app_name)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch, not only a tap, closes the hint and consumes the event.
        finish();
        return true;
    }
}
