/*
 * Switches a disguise mode on and off. Turning the switch on launches a separate setup screen for
 * a result, and the switch is re-synced from AppPrefs only when that screen returns RESULT_OK.
 * Turning it off clears the preference immediately, swaps which of two registered launcher
 * components is enabled and forces the switch off. The cipher type is captured before the setup
 * launch so the result toast can depend on it.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import activity.ComponentManager;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.controlview.knitestablish.WidgetSwitch;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

public class SetFakerActivity extends BaseActivity implements WidgetSwitch.SwitchCallback {

    /**
     * Request code matched in onActivityResult to recognise the result of the setup screen.
     */
    private static final int REQUEST_CODE_FAKER = 1001;

    private WidgetSwitch switchWidget;
    /**
     * Snapshot of whether the cipher type was 1 when setup started; used only to pick the success
     * toast.
     */
    private boolean pinEnabled;

    /**
     * Disables the component at index 1 and enables the one at index 0 of ComponentManager's list,
     * so the list order decides which entry is visible after disguise is turned off.
     */
    private void buildDisguiseRequired() {
        ComponentManager.getInstance().disableComponent((ComponentName) ComponentManager.getInstance().getComponents().get(1));
        ComponentManager.getInstance().enableComponent((ComponentName) ComponentManager.getInstance().getComponents().get(0));
        ComponentManager.getInstance().killLauncherProcesses();
        Toast.makeText(this, getString(R.string.weok_mov_logo), Toast.LENGTH_SHORT).show();
    }

    private void startFakerSetup() {
        // Captured here rather than in onActivityResult so the toast reflects the setting at
        // launch time.
        pinEnabled = KnitConfig.getInstance().getCipherType() == 1;
        FakerActivity.launchForResult(SetFakerActivity.this, "the_one_build", REQUEST_CODE_FAKER);
        overridePendingTransition(0, 0);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.global_pre);
        TextView tvRoot = toolbar.findViewById(R.id.tvRootName);
        tvRoot.setText(getString(R.string.faker_root));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    }

    private void initSwitch() {
        switchWidget = findViewById(R.id.widgetSwitch);
        switchWidget.setSwitchCallback(this);
        switchWidget.setAuto(false);
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_setfaker;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    @Override
    public void loadWidget() {
        initToolbar();
        initSwitch();
        // The returned instance is discarded; the call only makes sure the singleton exists before
        // any switch change uses it.
        ComponentManager.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FAKER) {
            if (resultCode == RESULT_OK) {
                // The switch follows the stored preference, not the switch event, so only a
                // successful setup leaves it checked.
                switchWidget.setChecked(AppPrefs.isEnableDisguise());
                // For example, cipher type 1 at launch shows faker_kik_movipin; any other type
                // shows faker_do_ok.
                Toast.makeText(AppContextHolder.getContext(), pinEnabled ?
                        getString(R.string.faker_kik_movipin) : getString(R.string.faker_do_ok), Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtil.showToast(getString(R.string.faker_do_ex));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTheBack();
        // switchWidget must already be assigned here, so this depends on loadWidget having run
        // inside super.onCreate.
        switchWidget.setChecked(AppPrefs.isEnableDisguise());
    }

    @Override
    public void onSwitchChanged(WidgetSwitch switchView, boolean isChecked) {
        // Checking does not write the preference; it is read back only after the setup result
        // arrives.
        if (isChecked) {
            startFakerSetup();
        } else {
            AppPrefs.setEnableDisguise(false);
            buildDisguiseRequired();
            switchWidget.setChecked(false);
        }
    }
}
