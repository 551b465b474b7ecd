package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.screen.dialogs.TipDialog;
import com.selrenor.photolocker.screen.fragments.MailConveyFragment;

/**
 * Hosts MailConveyFragment. Back first asks for confirmation when the fragment manager reports a
 * count above zero.
 */
public class MailInspectActivity extends BaseActivity {
    public static final String EXTRA_INSPECT_FLAG = "the_way_mail_insp";
    private boolean fromStart;

    public static void start(Context ctx, boolean inspection){
        Intent startForInspect = new Intent(ctx, MailInspectActivity.class);

        // NEW_TASK lets ctx be a non-activity context.
        startForInspect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startForInspect.putExtra(EXTRA_INSPECT_FLAG, inspection);

        ctx.startActivity(startForInspect);
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_mailinspect;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    private void showInspectFragment(){
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.frameContainer, new MailConveyFragment());
        trans.commit();
    }

    @Override
    public void loadWidget() {
        // False when the extra is absent. getFromStart returns this value.
        fromStart = getIntent().getBooleanExtra(EXTRA_INSPECT_FLAG, false);
        findViewById(R.id.ivWeBack).setOnClickListener(
                new MailInspectActivityClickListener(this));

        showInspectFragment();
    }

    public static void closeFromView(MailInspectActivity activity, View view) {
        activity.onBackClicked(view);
    }

    private void onBackClicked(View backButton) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, so this screen always exits without a transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // At zero the screen closes at once. Otherwise the dialog decides.
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if(stackCount > 0) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void popFragmentBackStack(DialogInterface ifc, int which) {
        FragmentManager mgr = getSupportFragmentManager();
        // The count is checked again because the dialog's positive button can be pressed after the
        // state has changed.
        if(mgr.getBackStackEntryCount() > 0) {
            mgr.popBackStack();
        }
    }

    private void showExitDialog() {
        new TipDialog.DialogBuilder(MailInspectActivity.this)
                .setRootName(getString(R.string.developer_tips))
                .setDetailText(getString(R.string.develop_begyou_store))
                .setPositiveButton(getString(R.string.faker_ok),
                        (ifc, which) -> popFragmentBackStack(ifc, which))
                .build().show();
    }

    public boolean getFromStart() {
        return fromStart;
    }
}
