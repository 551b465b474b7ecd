package com.selrenor.photolocker.photoschema.persenter;

import android.text.TextUtils;

import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.recyclerlist.bean.IItem;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;
import com.selrenor.photolocker.talentlockers.AppListManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.contract.ItemContract;

/**
 * The apps whose notifications go to the box. They are kept in ShortCubeMgr's visible items, a
 * "#"-joined package list such as "#a#b", which AppListManager reads to mark items private.
 */
public class ShortCubeSetPresenter extends BasePresenter<ItemContract.ItemView> implements ItemContract.ItemPresenter {

    /**
     * Loads the installed apps off the main thread and hands them to the view on it.
     */
    @Override
    public void refresh() {
        ThreadUtils.execute(() -> {
            List<KnitItemBean> items = AppListManager.getInstance().getItems();
            ThreadUtils.mainHandler.post(() -> {
                if (getRootWidget() != null) {
                    getRootWidget().onAppsLoaded(items);
                }
            });
        });
    }

    @Override
    public void setItemPrivate(IItem item, boolean isPrivate) {
        item.isPrivate = isPrivate;
        Set<String> chosen = new LinkedHashSet<>(Arrays.asList(ShortCubeMgr.getShortCubeVisItems().split("#")));
        if (isPrivate) {
            chosen.add(item.packageName);
        } else {
            chosen.remove(item.packageName);
        }
        StringBuilder data = new StringBuilder();
        for (String pkg : chosen) {
            if (!TextUtils.isEmpty(pkg)) {
                data.append("#").append(pkg);
            }
        }
        ShortCubeMgr.setShortCubeVisItems(data.length() == 0 ? "#" : data.toString());
    }
}
