/*
 * Lists apps for a shortcut feature and lets the user toggle each one. start routes to a lead
 * screen instead when ShortCubeHandler says the feature cannot be used. Each onResume asks the
 * presenter to refresh, and the loaded list comes back through onAppsLoaded, which hides the
 * progress bar and rebuilds the list. Per-row toggles go to the presenter. The header toggle
 * writes a global setting and redraws the rows.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.persenter.ShortCubeSetPresenter;
import com.selrenor.photolocker.recyclerlist.adapters.ShortCubeAdapter2;
import com.selrenor.photolocker.recyclerlist.bean.IItem;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.shortcube.SetShortCubeCallback;
import com.selrenor.photolocker.shortcube.ShortCubeHandler;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;

import java.util.List;

import ui.contract.ItemContract;

public class SetShortCubeActivity extends BaseActivity<ShortCubeSetPresenter> implements ItemContract.ItemView, SetShortCubeCallback, View.OnClickListener {

    private static final String TAG = "SetShortCubeActivity";

    public RecyclerView appsRecyclerView;

    public ShortCubeAdapter2 appsAdapter;

    public View shortCubeAppsView;

    public View shortCubeFloatView;

    public View emptyView;

    public TextView titleText;

    public ImageView backButton;

    public ProgressBar shortCubeProgressBar;

    public View topSeparator;

    /**
     * Both branches pass the same dest_from extra, so the lead screen receives the caller's origin
     * too.
     */
    public static void start(Context context, String from) {
        if (!ShortCubeHandler.canUseShortCube()) {
            Intent intent = new Intent(context, LeadShortCubeActivity.class);
            intent.putExtra("dest_from", from);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SetShortCubeActivity.class);
            intent.putExtra("dest_from", from);
            context.startActivity(intent);
        }
    }

    private void initViews() {
        shortCubeAppsView = findViewById(R.id.shortCubeApps);
        appsRecyclerView = findViewById(R.id.knitList);
        emptyView = findViewById(R.id.shortCubeNull);
    }

    /**
     * The float view is hidden when getShortCubeModeShouDong returns true and shown otherwise; it
     * is re-checked on every list load.
     */
    private void updateShortCubeVisibility() {
        boolean shouDong = ShortCubeMgr.getShortCubeModeShouDong();
        shortCubeFloatView.setVisibility(shouDong ? View.GONE : View.VISIBLE);
    }

    private void initHeader() {
        titleText = findViewById(R.id.tvNameOfKnit);
        backButton = findViewById(R.id.ivBackPre);
        backButton.setImageResource(R.mipmap.global_pre);
        titleText.setText(getString(R.string.theroot_worker));
        backButton.setOnClickListener(this);
    }

    @Override
    public ShortCubeSetPresenter preBuild() {
        return new ShortCubeSetPresenter();
    }

    /**
     * A null or empty list shows the empty view instead. A non-empty list gets a fresh adapter
     * (type 1) each time, so repeated refreshes replace the old adapter rather than updating it.
     */
    public void showApps(List<KnitItemBean> models) {
        updateShortCubeVisibility();
        if (models != null && !models.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            appsRecyclerView.setVisibility(View.VISIBLE);

            appsAdapter = new ShortCubeAdapter2(1, SetShortCubeActivity.this, models, this);
            appsRecyclerView.setAdapter(appsAdapter);
            appsRecyclerView.setLayoutManager(new LinearLayoutManager(SetShortCubeActivity.this));
            appsRecyclerView.setHasFixedSize(true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            appsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppsLoaded(List<KnitItemBean> items) {
        // Hides the progress bar before rendering, so it disappears even when the list is empty.
        shortCubeProgressBar.setVisibility(View.GONE);
        showApps(items);
    }

    /**
     * initViews runs after the direct lookups, so its assignments are the ones left in the fields.
     */
    @Override
    public void loadWidget() {
        updateTheBack();
        initHeader();
        shortCubeFloatView = findViewById(R.id.shortCubeFloat);
        appsRecyclerView = findViewById(R.id.phoneAppsList);
        shortCubeProgressBar = findViewById(R.id.shortCubeBar);
        topSeparator = findViewById(R.id.topSeparate);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; it and the toolbar home item below both call
        // killTheTarget.
        switch (view.getId()) {
            case R.id.ivBackPre:
                killTheTarget();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home://图标或者项目被选择的时候调用
                killTheTarget();
                break;
        }
        // Falls through to super even after handling home, so the base class still sees the event.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made while the screen was hidden; the result
        // arrives later via onAppsLoaded.
        presenter.refresh();
    }

    @Override
    public void whenSelectModify(int type, IItem bean, int appTypes, boolean value) {
        Logger.info(TAG, "onCheckedChanged " + bean.toString() + " appType " + type + " isChecked " + value);
        // An interstitial ad request comes before the presenter stores the new private state of
        // the item.
        AdManager.getInstance().showInterstitialAd(SetShortCubeActivity.this, "");
        presenter.setItemPrivate(bean, value);
    }

    @Override
    public void whenTheTopModify(boolean isChecked, int appTypes) {
        Logger.info(TAG, "onHeaderCheckChanged isChecked " + isChecked + " type " + appTypes);
        // Stores the header switch state globally, then redraws every row so the rows reflect the
        // new setting.
        ShortCubeMgr.setShortCubeMsOn(isChecked);
        appsAdapter.notifyDataSetChanged();
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_setshortcube;
    }

}
