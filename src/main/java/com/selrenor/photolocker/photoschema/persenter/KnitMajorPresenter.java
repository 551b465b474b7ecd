package com.selrenor.photolocker.photoschema.persenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.recyclerlist.bean.FatherGroupBean;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.talentlockers.AppKnitChecker;
import com.selrenor.photolocker.talentlockers.AppListManager;
import com.selrenor.photolocker.talentlockers.KnitProProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.contract.SettingContract;

/**
 * The app-lock list: the launchable apps (AppListManager) in two groups, recommended and the
 * rest, each row marked locked or not (AppKnitChecker); a search filters them by name. Loading
 * runs off the main thread; the groups list is one object the adapter keeps.
 */
public class KnitMajorPresenter extends BasePresenter<SettingContract.SettingView> {

    public boolean searching;

    private final Context context;

    private final List<FatherGroupBean<KnitItemBean>> groups = new ArrayList<>();

    private List<KnitItemBean> items = new ArrayList<>();

    private String searchText = "";

    private boolean loaded;

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                AppListManager.getInstance().addItem(packageName);
            } else {
                AppListManager.getInstance().removeItem(packageName);
            }
            loadData(false);
        }
    };

    public KnitMajorPresenter(Context context) {
        this.context = context;
    }

    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
        loadData(true);
    }

    public void unregisterBroadcast() {
        context.unregisterReceiver(packageReceiver);
    }

    public boolean isProActive() {
        return KnitProProvider.getStatus() == 1;
    }

    public void setProMode(boolean on) {
        KnitProProvider.setStatus(on);
    }

    public List<FatherGroupBean<KnitItemBean>> getGroups() {
        return groups;
    }

    /**
     * Locks the app of the row, or unlocks it when it was locked; the row's item is returned with
     * its new type.
     */
    public KnitItemBean toggleItemLock(int group, int child) {
        KnitItemBean item = groups.get(group).itemCells.get(child);
        AppKnitChecker checker = AppKnitChecker.getInstance();
        if (item.type == KnitItemBean.KnitMode.LOCKED) {
            checker.unlockAppWithNotify(item, false);
            item.type = checker.isRecommended(item.packageName)
                    ? KnitItemBean.KnitMode.RECOMMEND : KnitItemBean.KnitMode.INSTALLED;
        } else {
            checker.lockAppWithNotify(item, false);
        }
        return item;
    }

    /**
     * Reads the apps in the background and hands the new groups to the view on the main thread.
     * The first finished load always builds the list (reset).
     */
    public void loadData(boolean reset) {
        ThreadUtils.execute(() -> {
            List<KnitItemBean> loadedItems = AppListManager.getInstance().getItems();
            AppKnitChecker checker = AppKnitChecker.getInstance();
            for (KnitItemBean item : loadedItems) {
                if (checker.isLocked(item.packageName)) {
                    item.type = KnitItemBean.KnitMode.LOCKED;
                } else if (checker.isRecommended(item.packageName)) {
                    item.type = KnitItemBean.KnitMode.RECOMMEND;
                } else {
                    item.type = KnitItemBean.KnitMode.INSTALLED;
                }
            }
            ThreadUtils.mainHandler.post(() -> {
                items = loadedItems;
                buildGroups();
                SettingContract.SettingView view = getRootWidget();
                if (view == null) {
                    return;
                }
                if (searching && loaded) {
                    view.onDataChanged();
                } else {
                    view.onDataLoaded(reset || !loaded);
                }
                loaded = true;
            });
        });
    }

    /**
     * Keeps the apps whose name contains the text (any case), shown without group titles.
     */
    public void search(String text) {
        searching = true;
        searchText = text == null ? "" : text;
        buildGroups();
        if (getRootWidget() != null && loaded) {
            getRootWidget().onDataChanged();
        }
    }

    private void buildGroups() {
        List<KnitItemBean> recommended = new ArrayList<>();
        List<KnitItemBean> others = new ArrayList<>();
        String query = searchText.toLowerCase(Locale.ROOT);
        for (KnitItemBean item : items) {
            if (searching && !TextUtils.isEmpty(query)
                    && !item.appName.toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            if (AppKnitChecker.getInstance().isRecommended(item.packageName)) {
                recommended.add(item);
            } else {
                others.add(item);
            }
        }
        groups.clear();
        if (!recommended.isEmpty()) {
            groups.add(new FatherGroupBean<>(context.getString(R.string.knit_group_recommend), recommended));
        }
        if (!others.isEmpty()) {
            groups.add(new FatherGroupBean<>(context.getString(R.string.knit_group_apps), others));
        }
    }
}
