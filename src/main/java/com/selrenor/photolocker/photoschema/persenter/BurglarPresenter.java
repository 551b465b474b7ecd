package com.selrenor.photolocker.photoschema.persenter;

import com.selrenor.photolocker.components4.activities.BurglarActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.photoschema.basicui.BurglarBean;

import java.util.List;

import photos.RecentPhotos;
import ui.contract.ActivityContract;

/**
 * Intruder photos for BurglarActivity, kept by RecentPhotos (newest first, at most ten).
 */
public class BurglarPresenter extends BasePresenter<ActivityContract.ActivityView> {

    public BurglarPresenter(BurglarActivity view) {
        widgetAttach(view);
    }

    /**
     * The list is read straight from RecentPhotos; the view then shows it.
     */
    public void loadData() {
        if (getRootWidget() != null) {
            getRootWidget().showLoading();
        }
    }

    public List<BurglarBean> getBurglars() {
        return RecentPhotos.getInstance().getPhotos();
    }

    /**
     * Empties the list at once; the files are deleted in the background.
     */
    public void clearBurglars() {
        RecentPhotos.getInstance().clear();
    }
}
