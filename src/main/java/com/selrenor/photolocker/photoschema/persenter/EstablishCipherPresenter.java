package com.selrenor.photolocker.photoschema.persenter;

import android.content.Context;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.components4.activities.EstablishCipherActivity;
import com.selrenor.photolocker.photobean.BeanChecker;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.recyclerlist.bean.IEstablish;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

import java.util.ArrayList;
import java.util.List;

import ui.contract.ListContract;

/**
 * Rows of the password settings screen: lock type, change passcode, vibration, hidden pattern
 * trail (pattern only) and fingerprint (only with fingerprint hardware). Switch rows are saved to
 * KnitConfig here; the lock type and the passcode change are started by the activity.
 */
public class EstablishCipherPresenter extends BasePresenter<ListContract.ListView2> {

    /**
     * Lock types as KnitConfig keeps them.
     */
    private static final int TYPE_PATTERN = 1;
    private static final int TYPE_PIN = 2;

    private final List<WidgetEstablish> settingItems = new ArrayList<>();

    public EstablishCipherPresenter(EstablishCipherActivity view) {
        widgetAttach(view);
    }

    /**
     * The two lock types, the one in use checked.
     */
    public List<BeanChecker> getPickerItems() {
        List<BeanChecker> items = new ArrayList<>();
        items.add(checker(TYPE_PATTERN, getContext().getString(R.string.faker_path)));
        items.add(checker(TYPE_PIN, getContext().getString(R.string.faker_pin)));
        return items;
    }

    private static BeanChecker checker(int type, String text) {
        BeanChecker bean = new BeanChecker();
        bean.type = type;
        bean.text = text;
        bean.checked = KnitConfig.getInstance().getCipherType() == type;
        return bean;
    }

    public void initItems() {
        Context context = getContext();
        settingItems.clear();
        WidgetEstablish type = EstablishPresenter.item(context.getString(R.string.pikup_oneway), null,
                IEstablish.ESTANLISH_TV, WidgetEstablish.WIDGET_PASS_TYPE);
        type.text = context.getString(KnitConfig.getInstance().getCipherType() == TYPE_PATTERN ? R.string.faker_path : R.string.faker_pin);
        settingItems.add(type);
        settingItems.add(EstablishPresenter.item(context.getString(R.string.set_cipher_change), null,
                IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_PASS_CHANGE));
        settingItems.add(switchItem(context.getString(R.string.set_vibrate), WidgetEstablish.WIDGET_PASS_VIB_WILL,
                KnitConfig.getInstance().isKnitVibrate()));
        if (KnitConfig.getInstance().getCipherType() == TYPE_PATTERN) {
            settingItems.add(switchItem(context.getString(R.string.set_hide_path), WidgetEstablish.WIDGET_PASS_HIDE_PATTERNS,
                    KnitConfig.getInstance().isInvisCanvas()));
        }
        if (FingerprintHelper.getInstance().isHardwareDetected()) {
            settingItems.add(switchItem(context.getString(R.string.set_finger), WidgetEstablish.WIDGET_PASS_PRINT,
                    KnitConfig.getInstance().isFinUs()));
        }
    }

    private static WidgetEstablish switchItem(String title, int itemType, boolean isOpen) {
        WidgetEstablish bean = EstablishPresenter.item(title, null, IEstablish.ESTANLISH_SWITCH, itemType);
        bean.isOpen = isOpen;
        return bean;
    }

    public List<WidgetEstablish> getSettingItems() {
        return settingItems;
    }

    public void reloadItems() {
        initItems();
    }

    /**
     * Hidden pattern trail on or off.
     */
    public void handleItemAction(int position, WidgetEstablish bean) {
        bean.isOpen = !bean.isOpen;
        KnitConfig.getInstance().setInvisCanvas(bean.isOpen);
        if (getRootWidget() != null) {
            getRootWidget().onItemChanged(position);
        }
    }

    /**
     * Vibration on touch on or off.
     */
    public void handleItemSwitch(int position, WidgetEstablish bean) {
        bean.isOpen = !bean.isOpen;
        KnitConfig.getInstance().setKnitVibrate(bean.isOpen);
        if (getRootWidget() != null) {
            getRootWidget().onItemUpdated(position);
        }
    }

    /**
     * The lock type may have changed on another screen, so the rows are built again.
     */
    public void refreshState() {
        if (getRootWidget() != null) {
            getRootWidget().onRefresh(0);
        }
    }
}
