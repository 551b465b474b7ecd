/*
 * Main lock list screen. onCreate builds a KnitMajorPresenter, which loads the lockable items and
 * calls back through onDataLoaded and onDataChanged. Those callbacks create the grouped
 * RecyclerView adapter once and afterwards only reset its groups. Tapping an item toggles its lock
 * through the presenter, but only when checkAuthorization finds usage access, overlay permission
 * and the ShortCubeHandler condition satisfied; otherwise a bottom authorization dialog opens. The
 * enable switch turns on pro mode and starts KnitGlobalService, and both the switch and the
 * floating shortcut view hide while pro mode is active.
 */
package com.selrenor.photolocker.screen.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.components4.activities.LeadAuthCenActivity;
import com.selrenor.photolocker.controlview.knitestablish.WidgetSwitch;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.persenter.KnitMajorPresenter;
import com.selrenor.photolocker.recyclerlist.SectionDividerDecoration;
import com.selrenor.photolocker.recyclerlist.adapters.KnitGroupAdapter;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.selrenor.photolocker.shortcube.ShortCubeHandler;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.selrenor.photolocker.survivalkniter.UsageAccessHelper;
import com.selrenor.photolocker.talentlockers.AppKnitChecker;
import com.selrenor.photolocker.talentlockers.KnitProProvider;
import com.selrenor.photolocker.talentlockers.knitutils.LeadPhotoKnitGate;
import com.selrenor.photolocker.talentlockers.knitutils.OverlayPermission;
import com.tencent.shadow.core.runtime.ShadowActivity;

import ui.contract.SettingContract;
import app.holder.KnitItemViewHolder;

public class MajorKnitFragment extends BaseFragment2 implements SettingContract.SettingView
        , AppKnitChecker.KnitChangeListener
        , WidgetSwitch.SwitchCallback {

    public static final String MAJOR_NODEAD_KEY = "major_on_nodead";

    private RecyclerView listView;
    private WidgetSwitch enableSwitch;
    public View shortCubeFloat;
    /**
     * Set to false for the duration of toggleItemLock and back to true right after, so a click
     * arriving while it is false is skipped.
     */
    public boolean itemClickEnabled = true;
    public ProgressBar shortCubeBar;

    private KnitMajorPresenter presenter;
    private KnitGroupAdapter adapter;
    private IdentifyDialog authDialog;

    private void startNoDeadService() {

        KnitGlobalService.startKnitServiceQuietly(getContext(), MAJOR_NODEAD_KEY);

    }

    /**
     * Returns without toggling whenever authorization is missing, because checkAuthorization
     * returns true in that case and has already shown the dialog. Each allowed tap also requests a
     * rewarded ad before the toggle. It then refreshes the tapped row from the returned item and
     * animates its check box.
     */
    private void onItemClick(View v, RecyclerView.ViewHolder holder, int group, int child) {

        if (!checkAuthorization()) {

            AdManager.getInstance().loadRewardedAd((ShadowActivity) getActivity(), "");

            if (itemClickEnabled) {

                itemClickEnabled = false;
                KnitItemBean item = presenter.toggleItemLock(group, child);
                itemClickEnabled = true;
                KnitItemViewHolder itemHolder = (KnitItemViewHolder) holder;
                itemHolder.refreshState(item);
                animateView(itemHolder.checkBox);

            }

        }

    }

    private void hideKeyboard() {

        View v = ((ShadowActivity) getActivity()).getWindow().peekDecorView();

        if (null != v) {

            InputMethodManager imm = (InputMethodManager) ((ShadowActivity) this.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }

    }

    private void bindSwitch(View root) {

        enableSwitch = root.findViewById(R.id.widgetSwitchEnable);
        enableSwitch.setSwitchCallback(this);
        enableSwitch.setAuto(false);

        updateSwitchState(presenter.isProActive());

    }

    /**
     * Starts the service only when KnitProProvider.getStatus() is 1, and then only after one
     * second on the current thread's looper.
     */
    private void scheduleService() {

        if (KnitProProvider.getStatus() != 1) {

            return;

        }

        Handler h = new Handler();
        h.postDelayed(() -> this.startNoDeadService(), 1000);

    }

    /**
     * The flag is inverted for visibility: when enable is true the switch and the shortcut float
     * are GONE, otherwise both show. The switch's checked state follows enable directly.
     */
    private void updateSwitchState(boolean enable) {

        enableSwitch.setVisibility(enable ? View.GONE : View.VISIBLE);
        enableSwitch.setTitle(getString(R.string.open_theknit));
        enableSwitch.setChecked(enable);

        shortCubeFloat.setVisibility(enable ? View.GONE : View.VISIBLE);

    }

    /**
     * Runs only once per fragment. A second call returns immediately once adapter exists, so later
     * data goes through resetGroups instead; the list is made visible only after the adapter,
     * decoration and listeners are attached.
     */
    private void setupList() {

        if (adapter != null) {

            return;

        }

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KnitGroupAdapter(getContext(), presenter.getGroups());
        listView.setAdapter(adapter);

        SectionDividerDecoration d = new SectionDividerDecoration(adapter);
        listView.addItemDecoration(d);

        adapter.setChildClickListener((v, holder, group, child) -> this.onItemClick(v, holder, group, child));

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

            }

        });

        listView.setVisibility(View.VISIBLE);

    }

    private void applySwitch(boolean enable) {

        presenter.setProMode(enable);

        if (enable) {

            KnitGlobalService.startKnitServiceQuietly(getContext(), MAJOR_NODEAD_KEY);

        }

    }

    /**
     * Returns true when something is missing, the opposite of a has-permission check. Example:
     * with usage access granted but overlay missing, needAuth is true and the dialog shows. With
     * every check passing, an open dialog is dismissed and false is returned. The shortcut
     * condition counts only when pastOpenShortCubeSwitch is false and userOpenShortCube is true.
     */
    private boolean checkAuthorization() {

        boolean needAuth = !UsageAccessHelper.hasUsageStatsPermission(getContext());

        if (!OverlayPermission.hasOverlayPermission(getContext())) {

            needAuth = true;

        }

        if (!ShortCubeHandler.pastOpenShortCubeSwitch() && ShortCubeHandler.userOpenShortCube()) {

            needAuth = true;

        }

        if (needAuth) {

            showAuthDialog();

        }

        else {

            Dialog dialog = authDialog;

            if (dialog != null && dialog.isShowing()) {

                authDialog.dismiss();

            }

        }

        return needAuth;

    }

    /**
     * Built once and reused; each call re-applies bottom gravity and shows the same dialog.
     */
    private void showAuthDialog()
    {

        if (authDialog == null) {

            authDialog = new IdentifyDialog.DgBuild(getContext()).setTitle(getString(R.string.tips_ofauth)).setDetailText(getString(R.string.authneed_yousee)).setCancelButton(getString(R.string.cancel), (v1, v2) -> this.onDialogCancel(v1, v2)).setOkButton(getString(R.string.welikeYouaccept), (v1, v2) -> this.onDialogAccept(v1, v2)).build();

        }

        authDialog.setWindowGravity(Gravity.BOTTOM);
        authDialog.show();

    }

    private void animateView(View view) {

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.knit_open);
        animation.setFillAfter(true);
        view.startAnimation(animation);

    }

    private void onDialogCancel(DialogInterface v1, int v2) {

        authDialog.dismiss();

    }

    /**
     * Any exception from starting LeadAuthCenActivity is caught and ignored.
     */
    private void onDialogAccept(DialogInterface v1, int v2) {

        try {

            LeadAuthCenActivity.startOneTime(getContext(), false);

        } catch (Exception e) {

        }

    }

    /**
     * Leaves search mode only when searching is set and the adapter exists. It reloads data with
     * false and puts the groups back with false, unlike the true that onDataChanged passes.
     */
    public void resetPresenterState() {

        hideKeyboard();

        if (presenter.searching && adapter != null) {

            presenter.searching = false;
            presenter.loadData(false);
            adapter.resetGroups(presenter.getGroups(), false);

        }

    }

    @Override
    public void onDataLoaded(boolean reset) {

        if (reset) {

            setupList();

        }

        else {

            adapter.resetGroups(presenter.getGroups(), false);

        }

        shortCubeBar.setVisibility(View.GONE);

    }

    @Override
    public void onDataChanged() {

        if (presenter.getGroups() == null) {

            return;

        }

        if (adapter != null) {

            adapter.resetGroups(presenter.getGroups(), true);

        }

    }

    @Override
    public Context fixContext() {

        return getContext();

    }

    @Override
    public void initViews(View root) {

        shortCubeFloat = root.findViewById(R.id.shortCubeFloat);
        listView = root.findViewById(R.id.knitList);
        shortCubeBar = root.findViewById(R.id.shortCubeBar);
        bindSwitch(root);

    }

    /**
     * The presenter is created and started before scheduleService and listener registration.
     * onDestroy removes the listener and unregisters the presenter's broadcast before calling
     * super.onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        presenter = new KnitMajorPresenter(getContext());
        presenter.widgetAttach(this);
        presenter.start();
        scheduleService();
        AppKnitChecker.getInstance().addListener(this);

    }

    @Override
    public void onDestroy() {

        AppKnitChecker.getInstance().removeListener(this);
        presenter.unregisterBroadcast();
        super.onDestroy();

    }

    /**
     * Re-reads pro mode each time the screen returns. While pro mode is active it re-runs
     * checkAuthorization, so the dialog opens or closes to match the current permissions.
     */
    @Override
    public void onResume() {

        super.onResume();
        updateSwitchState(presenter.isProActive());

        if (presenter.isProActive()) {

            checkAuthorization();

        }

    }

    /**
     * Forwards the text to presenter.search; isPresenterBusy and resetPresenterState read and
     * clear the presenter's searching flag.
     */
    public void applyCipher(String cipher) {

        presenter.search(cipher);

    }

    /**
     * Order matters: the lead photo flow gets first claim, then missing authorization stops the
     * change. Only an enable reaches updateSwitchState and applySwitch, so turning the switch off
     * changes nothing here.
     */
    @Override
    public void onSwitchChanged(WidgetSwitch switcher, boolean enable) {

        if (LeadPhotoKnitGate.startLeadPhotoFlow(getActivity())) {

            return;

        }

        if (checkAuthorization()) {

            return;

        }

        if (enable) {

            updateSwitchState(true);
            applySwitch(true);

        }

    }

    public boolean isPresenterBusy() {

        return presenter.searching;

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_knitmajor;

    }

    @Override
    public void refresh() {

        if (presenter != null) {

            presenter.loadData(false);

        }

    }

    @Override
    public void killTheTarget() {

    }

    @Override
    public BaseActivity loadTheBasic() {

        return null;

    }

}
