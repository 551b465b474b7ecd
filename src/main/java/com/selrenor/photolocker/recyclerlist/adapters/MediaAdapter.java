package com.selrenor.photolocker.recyclerlist.adapters;

import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.photobean.NullBean;
import com.selrenor.photolocker.photoschema.basicui.BaseAdt;
import com.selrenor.photolocker.photoschema.basicui.IAdapter;
import com.selrenor.photolocker.photoschema.basicui.IBean;
import com.selrenor.photolocker.photoschema.basicui.IFakeUI;
import com.selrenor.photolocker.photoschema.paints.DocBeanPaint;
import com.selrenor.photolocker.photoschema.paints.NullPaint;
import com.selrenor.photolocker.photoschema.paints.TheMediaPaint;
import com.selrenor.photolocker.photoschema.persenter.JunkAdt;
import com.selrenor.photolocker.photoschema.persenter.MediaCheckPresenter;
import com.selrenor.photolocker.photoschema.persenter.MediaGridPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Media list of the vault and of the import picker. In the vault (isOperate) photos and videos are
 * grid tiles and other files are rows; in the picker every item is a tile that a tap checks.
 * allSelected is the selection mode (long press), selectMode the "all items checked" state; the
 * listener gets (started by long press, item, now selected).
 */
public class MediaAdapter extends IAdapter<IBean> {
    private final boolean isOperate;
    private final String mediaMode;
    private final Function3<? super Boolean, ? super PlMediaBean, ? super Boolean, Unit> listener;
    private final List<PlMediaBean> selectedMedia = new ArrayList<>();
    private boolean allSelected = false;
    private boolean selectMode = false;

    public MediaAdapter(boolean isOperate, String mediaMode,
                        Function3<? super Boolean, ? super PlMediaBean, ? super Boolean, Unit> listener) {
        super();
        this.isOperate = isOperate;
        this.mediaMode = mediaMode;
        this.listener = listener;
    }

    private boolean isTile() {
        return !isOperate || StoragePaths.INSTANCE.isPhotoOrVideoMode(mediaMode);
    }

    @Override
    public void fillTheAdts() {
        // The fields are read when rows are made, after the constructor has set them.
        this.<IFakeUI, PlMediaBean>fillAdt(PlMediaBean.class,
                parent -> isTile() ? TheMediaPaint.Companion.inflate(parent) : DocBeanPaint.Companion.inflate(parent),
                paint -> makeMediaAdt(paint));
        this.<NullPaint, NullBean>fillAdt(NullBean.class,
                parent -> NullPaint.Companion.inflate(parent),
                paint -> new BaseAdt<NullPaint, NullBean>(paint) {
                    @Override
                    public void immediallComposed(NullBean data) {
                    }
                });
    }

    private BaseAdt makeMediaAdt(IFakeUI paint) {
        if (!isOperate) {
            return new MediaCheckPresenter((TheMediaPaint) paint, selectedMedia, listener, getData());
        }
        if (isTile()) {
            return new MediaGridPresenter((TheMediaPaint) paint, mediaMode, selectedMedia, this, listener, getData());
        }
        return new JunkAdt((DocBeanPaint) paint, mediaMode, this, selectedMedia, listener);
    }

    public List<PlMediaBean> getSelectedMedia() {
        return selectedMedia;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
