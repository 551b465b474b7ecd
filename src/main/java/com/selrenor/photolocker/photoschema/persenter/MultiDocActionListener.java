/*
 * Keeps the context, item list, view, ProgressDialog, flag, DAO, widget and path it is built with.
 * When onOriginClick runs, it passes all eight, followed by the clicked view, to
 * WidgetBaseActions.startHide. onClick adds nothing and defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.content.Context;
import android.view.View;

import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;
import com.selrenor.photolocker.screen.dialogs.ProgressDialog;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public final class MultiDocActionListener extends ShadowOnClickListener {
    public final Context context;
    public final List items;
    public final View view;
    public final ProgressDialog progressDialog;
    public final boolean flag;
    public final DocFakerBeanDao docDao;
    public final WidgetBasic widget;
    public final String path;

    public MultiDocActionListener(Context context, List items, View view, ProgressDialog progressDialog, boolean flag, DocFakerBeanDao docDao, WidgetBasic widget, String path) {
        this.context = context;
        this.items = items;
        this.view = view;
        this.progressDialog = progressDialog;
        this.flag = flag;
        this.docDao = docDao;
        this.widget = widget;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        // Arguments follow the constructor's order, with the context first and the widget near the
        // end. The stored view field is the third argument, and the clicked view is appended as
        // the ninth.
        WidgetBaseActions.startHide(this.context, this.items, this.view, this.progressDialog, this.flag, this.docDao, this.widget, this.path, view);
    }
}
