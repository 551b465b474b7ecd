/*
 * Hosts the password-settings screen: a fixed list of setting rows from EstablishCipherPresenter,
 * a line of text naming the current unlock mode, and a native ad banner with a shimmer
 * placeholder. Row taps either open a dialog for choosing the unlock method, launch setup through
 * AppLockManager, or hand the row to the presenter. The presenter reports changes back through the
 * ListView2 callbacks, which refresh the adapter. The mode text is recomputed when the screen is
 * resumed, after a method is picked, and after a successful setup result.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.photobean.BeanChecker;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.persenter.EstablishCipherPresenter;
import com.selrenor.photolocker.recyclerlist.adapters.WidgetEstablishAdapter;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.selrenor.photolocker.screen.dialogs.PickerDialog;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import listener.OnItemBound;
import ui.contract.ListContract;

public class EstablishCipherActivity extends BaseActivity<EstablishCipherPresenter> implements ListContract.ListView2 {

    /**
     * Request code for the shortcut-lock setup; onActivityResult does not check for it.
     */
    private static final int REQUEST_SETUP_KNIT = 1002;
    /**
     * Request code for the unlock-method setup; a RESULT_OK under this code refreshes the mode
     * text.
     */
    private static final int REQUEST_SETUP_PICK = 1001;

    private FrameLayout adContainer;                    /* 广告容器 */
    private ShimmerFrameLayout     shimmerLayout;        /* 闪光布局 */

    private RecyclerView cipherList;                   /* 密码设置列表 */
    private WidgetEstablishAdapter cipherAdapter;                        /* 密码设置适配器 */

    private TextView modeText;                          /* 显示当前模式 */

    public static void start(Context context) {
        Intent starter = new Intent(context, EstablishCipherActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private void showPicker() {
        showPickerDialog((dg, bc) -> onPickerChecked(dg,bc));
    }

    private void showPickerDialog(PickerDialog.PickerItemListener listener) {
        new PickerDialog.DgBuild(EstablishCipherActivity.this)
                .setTitle(getString(R.string.pikup_oneway))
                .setItems(presenter.getPickerItems())
                .setItemListener(listener)
                .build().show();
    }

    /**
     * Type 1 while disguise is enabled shows the disguise dialog instead of starting setup. Setup
     * is launched only when the picked type differs from the current cipher type, so picking the
     * active method just refreshes the text.
     */
    private void onPickerChecked(View dialog, BeanChecker beanCipher) {
        int type = beanCipher.type;
        if (1 == type && AppPrefs.isEnableDisguise()) {
            showFakerDialog();
            return;
        }
        if (type != KnitConfig.getInstance().getCipherType()) {
            launchPicker(type);
        }
        updateModeText();
    }

    private void launchPicker(int type) {
        AppLockManager.getInstance().launchSecondAction(this, type, REQUEST_SETUP_PICK);
    }

    private static void onCancelClicked(DialogInterface dl, int w) {

    }

    /**
     * Opens the disguise settings screen through fixContext(), from the dialog's OK button.
     */
    private void openFakerSettings(DialogInterface dl, int w) {
        fixContext().startActivity(new Intent(fixContext(), SetFakerActivity.class));
    }

    private void showFakerDialog() {
        String title = getString(R.string.faker_kik_dg_detail);
        IdentifyDialog build = new IdentifyDialog.DgBuild(this)
                .setDetailText(title)
                .setOkButton(getString(R.string.faker_doit), (dl,w)->openFakerSettings(dl,w))
                .setCancelButton(getString(R.string.cancel), (dl,w)-> onCancelClicked(dl,w))
                .build();
        // Docks the dialog to the bottom of the window and gives it an error logo before showing
        // it.
        build.setWindowGravity(Gravity.BOTTOM);
        build.setLogo(getResources().getDrawable(R.mipmap.faker_error));
        build.show();
    }

    /**
     * Picks one of three labels and formats it into the same template. Cipher type 1 always gives
     * the path label. Otherwise the label is the math one when disguise is enabled and the PIN one
     * when it is not.
     */
    private void updateModeText() {
        if (KnitConfig.getInstance().getCipherType() == 1) {
            modeText.setText(String.format(getString(R.string.makesure_youway), getString(R.string.faker_path)));
            return;
        }

        if (AppPrefs.isEnableDisguise()) {
            modeText.setText(String.format(getString(R.string.makesure_youway), getString(R.string.faker_math)));
        } else {
            modeText.setText(String.format(getString(R.string.makesure_youway), getString(R.string.faker_pin)));
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.global_pre);
        ((TextView)toolbar.findViewById(R.id.tvRootName)).setText(getString(R.string.cipher_establish));
        setSupportActionBar(toolbar);
        // The support action bar can be null, so it is checked before the built-in title is hidden
        // in favour of tvRootName and the up button is enabled.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Back navigation lives in onOriginClick, while onClick only defers to the superclass.
        toolbar.setNavigationOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View view) {
                onBackPressed();
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
            }
        });
    }

    /**
     * modeText must be bound before updateModeText runs, and presenter.initItems() must run before
     * the settings list is read into the adapter.
     */
    private void setupList() {
        cipherList = findViewById(R.id.upsetCipherList);
        modeText = findViewById(R.id.tvNowYouMode);
        updateModeText();
        presenter.initItems();
        cipherAdapter = new WidgetEstablishAdapter(this, presenter.getSettingItems());
        cipherAdapter.setListener(new OnItemBound<WidgetEstablish>() {
            @Override
            public void onBound(int position, WidgetEstablish bean, RecyclerView.ViewHolder holder) {
                onItemClicked(bean, position, holder);
            }
        });
        cipherList.setLayoutManager(new LinearLayoutManager(EstablishCipherActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        cipherList.setAdapter(cipherAdapter);
    }

    /**
     * Ignores the position: it reloads every row from the presenter and replaces all of the
     * adapter's data.
     */
    @Override
    public void onRefresh(int position) {
        // Skips the refresh if the presenter or adapter is not built yet.
        if (null != presenter && null != cipherAdapter) {
            presenter.reloadItems();
            cipherAdapter.updateData(presenter.getSettingItems());
        }
    }

    @Override
    public void onItemChanged(int index) {
        if (cipherAdapter == null) {
            return;
        }
        cipherAdapter.notifyItemChanged(index);
    }

    @Override
    public void onItemUpdated(int index) {
        if (cipherAdapter == null) {
            return;
        }
        cipherAdapter.notifyItemChanged(index);
    }

    @Override
    public EstablishCipherPresenter preBuild() {
        return new EstablishCipherPresenter(this);
    }

    /**
     * Routes a row tap by item type. Types 5 and 9 are delegated to the presenter, together with
     * the position. Type 2 starts the shortcut-lock setup. Unknown types are ignored.
     */
    public void onItemClicked(WidgetEstablish bean, int pos, RecyclerView.ViewHolder vh) {
        switch (bean.itemType) {
            default:
                break;
            case 1:              // 选择密码
                showPicker();
                break;
            case 9:
                presenter.handleItemAction(pos, bean);
                break;
            case 2:
                AppLockManager.getInstance().launchShortcutLock(this, REQUEST_SETUP_KNIT);
                break;
            case 5:
                presenter.handleItemSwitch(pos, bean);
                break;
            case 14:
                // Flips the row's open flag in place, redraws the list, and saves the new value
                // through KnitConfig.setFinUs.
                boolean isOpen = bean.isOpen;
                isOpen = !isOpen;
                bean.isOpen = isOpen;
                cipherAdapter.notifyDataSetChanged();
                KnitConfig.getInstance().setFinUs(isOpen);
                break;
        }
    }

    @Override
    public void onDataSetChanged() {
        if (null != cipherAdapter) {
            cipherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_setupcipher;
    }

    @Override
    public void loadWidget() {
        shimmerLayout = findViewById(R.id.nativeShamer);
        shimmerLayout.showShimmer(true);
        adContainer = findViewById(R.id.tradNative);
        adContainer.setVisibility(AppPrefs.isFakerNativeShow() ? View.VISIBLE : View.GONE );

        // Stops the shimmer once AdManager reports that the banner was shown.
        AdManager.getInstance().showNativeBanner(this, adContainer, new AdManager.AdShownCallback() {
            @Override
            public void onShown() {
                getShimmerLayout(EstablishCipherActivity.this).stopShimmer();
            }
        });

        // The toolbar is set up before the list, and the list binds modeText, which onResume
        // needs.
        setupToolbar();
        setupList();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        if (REQUEST_SETUP_PICK == i && i1 == RESULT_OK) {
            updateModeText();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        updateTheBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the mode text on every return, since setup screens may have changed the cipher
        // type, and then has the presenter refresh its state.
        updateModeText();
        presenter.refreshState();
    }

    /**
     * Static accessor that the anonymous ad callback uses to reach this activity's shimmer layout.
     */
    public static ShimmerFrameLayout getShimmerLayout(EstablishCipherActivity supsetCipherActivity) {
        return supsetCipherActivity.shimmerLayout;
    }
}
