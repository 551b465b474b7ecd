/*
 * Lists intruder photos and controls the intruder-selfie setting. The presenter supplies and
 * clears the photo list; showLoading uses it to toggle an empty view and the clean button, and to
 * build a two-column grid whose items open BigImgBurglarActivity. The switch toggles only when the
 * camera is supported and permitted, and it requests the permission otherwise. The permission
 * result either turns the setting on or sends the user to the app settings. The clean button asks
 * for confirmation in JunkPhotoDialog before clearing.
 */
package com.selrenor.photolocker.components4.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.CameraHelper;
import com.selrenor.photolocker.controlview.knitestablish.FackerSwitchWidget;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BurglarBean;
import com.selrenor.photolocker.photoschema.persenter.BurglarPresenter;
import com.selrenor.photolocker.recyclerlist.adapters.BurglarAdapter;
import com.selrenor.photolocker.screen.dialogs.JunkPhotoDialog;
import com.selrenor.photolocker.talentlockers.knitutils.KnitUtils;

import java.util.List;

import ui.contract.ActivityContract;

public class BurglarActivity extends BaseActivity<BurglarPresenter> implements ActivityContract.ActivityView, BurglarAdapter.OnBurglarClickListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public BurglarAdapter adapter;
    public View nullView;
    public FackerSwitchWidget switchWidget;
    public View cleanView;
    /**
     * True when no switch click is being handled; onSwitchClick clears it on entry and sets it
     * back on every path out.
     */
    public boolean busy = true;

    @Override
    public BurglarPresenter preBuild() {
        return new BurglarPresenter(this);
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_burglar;
    }

    @Override
    public void loadWidget() {
        setupToolbar();
        // cleanView is not bound here but in setupToolbar, which runs first.
        bindViews();
        setupSwitch();
    }

    @Override
    public void showLoading() {
        // An empty list shows nullView. cleanView is made INVISIBLE rather than GONE, so the
        // toolbar keeps its space.
        nullView.setVisibility(presenter.getBurglars().isEmpty() ? View.VISIBLE : View.GONE);
        cleanView.setVisibility(presenter.getBurglars().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        cleanView.setOnClickListener(this);
        // A new adapter is built on each call, over the presenter's current list.
        setupRecycler();
    }

    private void setupSwitch() {
        switchWidget.setContent(getString(R.string.ki_the_hacked),
                getString(R.string.the_lenof_hacked)
        );
        // The checkbox starts from the saved preference.
        switchWidget.getCbOfKnit().setChecked(AppPrefs.isIntruderSelfieSwitch());
        switchWidget.setOnClickListener(new BurglarActivityFirstClickListener(this));
    }

    private void onSwitchClick(View view) {
        // Guards against handling a second click while one is in progress
        if (busy) {
            busy = false;
        } else {
            return;
        }
        boolean checked = switchWidget.getCbOfKnit().isChecked();
        // Turning the switch on needs both a supported camera and the camera permission; turning
        // it off skips both checks.
        if (!checked) {
            boolean not2c = !CameraHelper.checkCameraSupported(true);
            if (not2c) {
                Toast.makeText(this, getString(R.string.needyour_tpauth), Toast.LENGTH_SHORT).show();
                busy = true;
                return;
            }
            if (!CameraHelper.hasCameraPermission(fixContext())) {
                // The switch stays as it is here; onRequestPermissionsResult turns it on if the
                // permission is granted.
                requestCameraPermission();
                busy = true;
                return;
            }
        }
        // Flips the current state and saves the new value.
        switchWidget.getCbOfKnit().setChecked(!switchWidget.getCbOfKnit().isChecked());
        AppPrefs.setIntruderSelfieSwitch(switchWidget.getCbOfKnit().isChecked());
        busy = true;
    }

    public static final int REQUEST_CAMERA_PERMISSION = 0X7531;

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    public static void handleBackClick(BurglarActivity targetClass,
                                                       View view) {
        targetClass.onBackClick(view);
    }

    private void bindViews() {
        nullView = findViewById(R.id.nullView);
        switchWidget = findViewById(R.id.widgetKnitWitch);
        recyclerView = findViewById(R.id.knitList);
    }

    /**
     * Does nothing on an empty list. Otherwise it clears through the presenter and refreshes the
     * adapter with the list read back after clearing.
     */
    private void cleanPhotos() {
        List<BurglarBean> burglarBeans = presenter.getBurglars();
        if (burglarBeans.isEmpty()) {
            return;
        }
        presenter.clearBurglars();
        Toast.makeText(this, getString(R.string.heacked_moving), Toast.LENGTH_SHORT).show();
        adapter.updateData(presenter.getBurglars(), false);
        nullView.setVisibility(View.VISIBLE);
        cleanView.setVisibility(View.INVISIBLE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.global_pre);
        TextView title = toolbar.findViewById(R.id.tvRootName);
        cleanView = toolbar.findViewById(R.id.ivCleaningUp);
        title.setText(getString(R.string.ki_the_hacked));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new BurglarActivitySecondClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTheBack();
        presenter.loadData();
    }

    private void setupRecycler() {
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        List<BurglarBean> documentList = presenter.getBurglars();
        adapter = new BurglarAdapter(this, documentList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBurglarClick(BurglarBean document) {
        // Opens the photo's file path in the full-screen viewer.
        BigImgBurglarActivity.start(fixContext(), document.filepath);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCleaningUp) {
            // The photos are cleared only when the dialog's confirm listener fires.
            JunkPhotoDialog.create(BurglarActivity.this)
                    .setConfirmListener(this::cleanPhotos)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            // An empty result array, as when the request is interrupted, changes nothing.
            if (grantResults.length > 0) {
                boolean allOn = true;
                // Any denied entry marks the whole result as denied; since only CAMERA is
                // requested, this is that single entry.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allOn = false;
                    }
                }
                if (allOn) {
                    switchWidget.getCbOfKnit().setChecked(true);
                    AppPrefs.setIntruderSelfieSwitch(true);
                } else {
                    Toast.makeText(this, getString(R.string.needyour_tpauth), Toast.LENGTH_SHORT).show();
                    // Opens the app's settings page so the permission can be granted there.
                    KnitUtils.openAppSettings(this);
                }
            }
        }
    }

    /**
     * Static entry that lets outside code reach the private onSwitchClick.
     */
    public static void handleSwitchClick(BurglarActivity targetClass,
                                                            View view) {
        targetClass.onSwitchClick(view);
    }
}
