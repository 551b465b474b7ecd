/*
 * Shows a reset screen with two tappable widgets that each open a further screen, passing on
 * whether the screen was reached from another flow. start stores that flag in the intent and
 * loadWidget reads it back. The click listeners hold the activity and call the public static
 * forwarders, which reach the private openers; each opener launches its target and suppresses the
 * transition animation.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.knitestablish.WidgetEstablish;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;

public class ResetActivity extends BaseActivity {
    /**
     * Intent extra key for the boolean read back in loadWidget; it defaults to false when absent.
     */
    public static final String EXTRA_NOW_CAME_OTHERS = "NOW_CAME_OTHERS";

    private boolean fromOthers;

    private WidgetEstablish mailingWidget;
    private WidgetEstablish problemWidget;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the caller may pass a non-Activity context, such
     * as the application context, which Android does not allow to start an activity without a new
     * task.
     */
    public static void start(Context appContext, boolean fromOthers) {
        Intent i = new Intent(appContext, ResetActivity.class);
        i.putExtra(EXTRA_NOW_CAME_OTHERS, fromOthers);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(i);
    }

    /**
     * Static forwarders let the separate listener classes reach the private open methods through
     * the activity reference they were built with.
     */
    public static void onMailInspectClicked(ResetActivity activity, View view) {
        activity.openMailInspect(view);
    }

    public static void onPassproClicked(ResetActivity activity, View view) {
        activity.openPasspro(view);
    }

    private void openMailInspect(View view) {
        // Forwards the stored fromOthers flag; openPasspro below passes a fixed false instead.
        MailInspectActivity.start(fixContext(), fromOthers);
        overridePendingTransition(0, 0);
    }

    private void openPasspro(View view) {
        PassproActivity.start(fixContext(), false);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void loadWidget() {
        // Must run before any click can happen, because both open methods depend on fromOthers
        // being set.
        fromOthers = getIntent().getBooleanExtra(EXTRA_NOW_CAME_OTHERS, false);

        showTheActbar(getString(R.string.bed_mem));

        mailingWidget = findViewById(R.id.widgetMailing);
        mailingWidget.setOnClickListener(new ResetActivitySecondClickListener(this));
        problemWidget = findViewById(R.id.widgetProblem);
        problemWidget.setOnClickListener(new ResetActivityFirstClickListener(this));
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_reset;
    }

    @Override
    public BasePresenter preBuild() {
        // No presenter: the screen only launches other activities.
        return null;
    }
}
