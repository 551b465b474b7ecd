package com.selrenor.photolocker.photoschema.persenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.components4.activities.EstablishActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.recyclerlist.bean.IEstablish;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

import java.util.ArrayList;
import java.util.List;

import ui.contract.SwitchContract;

/**
 * Rows of the settings screen: the passcode group (password settings, security email, security
 * question) and the general group (share, language, wallpaper, rate, about, privacy policy).
 * EstablishActivity dispatches a tap on each row by its itemType.
 */
public class EstablishPresenter extends BasePresenter<SwitchContract.SwitchView> {

    private final List<WidgetEstablish> cipherItems = new ArrayList<>();
    private final List<WidgetEstablish> establishItems = new ArrayList<>();

    public EstablishPresenter(EstablishActivity view) {
        widgetAttach(view);
        buildItems();
    }

    public List<WidgetEstablish> getCipherItems() {
        return cipherItems;
    }

    public List<WidgetEstablish> getEstablishItems() {
        return establishItems;
    }

    /**
     * Rebuilds both lists from the current settings, then lets the view redraw them.
     */
    public void refreshItems(boolean isTheOne) {
        buildItems();
        if (getRootWidget() != null) {
            getRootWidget().refreshAdapters();
        }
    }

    private void buildItems() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        cipherItems.clear();
        cipherItems.add(item(context.getString(R.string.cipher_establish), null, IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_PASS_SET));
        String email = AppPrefs.getRetrieveEmail();
        cipherItems.add(item(context.getString(R.string.set_mail), TextUtils.isEmpty(email) ? null : email,
                IEstablish.ESTANLISH_MAIL, WidgetEstablish.WIDGET_PASS_MAIL));
        cipherItems.add(item(context.getString(R.string.set_passpro), null, IEstablish.ESTANLISH_CHECK, WidgetEstablish.WIDGET_PASS_QUESTION_US));

        establishItems.clear();
        establishItems.add(item(context.getString(R.string.set_share), null, IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_PASS_SHARE));
        WidgetEstablish language = item(context.getString(R.string.set_language), null, IEstablish.ESTANLISH_TV, WidgetEstablish.WIDGET_PICKLAN);
        String[] languages = context.getResources().getStringArray(R.array.lan_pick);
        int picked = AppPrefs.getFakerPickedLan();
        language.text = languages[picked >= 0 && picked < languages.length ? picked : 0];
        establishItems.add(language);
        establishItems.add(item(context.getString(R.string.wallper_set), null, IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_ADDPRO));
        establishItems.add(item(context.getString(R.string.set_rate), null, IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_PASS_RATING_US));
        establishItems.add(item(context.getString(R.string.about_us), null, IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_PASS_ABOUT_US));
        establishItems.add(item(context.getString(R.string.set_privacy), null, IEstablish.ESTANLISH_ARR, WidgetEstablish.WIDGET_PASS_POLICY));
    }

    static WidgetEstablish item(String title, String desc, int style, int itemType) {
        WidgetEstablish bean = new WidgetEstablish();
        bean.title = title;
        bean.desc = desc;
        bean.style = style;
        bean.itemType = itemType;
        return bean;
    }
}
