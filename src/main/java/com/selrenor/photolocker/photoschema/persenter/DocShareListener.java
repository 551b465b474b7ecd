/*
 * Keeps the widget, flag, item list, view, path and DAO it is built with. When onOriginClick runs,
 * it passes all six, followed by the clicked view, to WidgetBaseActions.startShare. onClick adds
 * nothing and defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public final class DocShareListener extends ShadowOnClickListener {
    public final WidgetBasic widget;
    public final boolean flag;
    public final List items;
    public final View view;
    public final String path;
    public final DocFakerBeanDao docDao;

    public DocShareListener(WidgetBasic widget, boolean flag, List items, View view, String path, DocFakerBeanDao docDao) {
        this.widget = widget;
        this.flag = flag;
        this.items = items;
        this.view = view;
        this.path = path;
        this.docDao = docDao;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        // The stored view field is the fourth argument, and the view that received this click is
        // appended as the seventh.
        WidgetBaseActions.startShare(this.widget, this.flag, this.items, this.view, this.path, this.docDao, view);
    }
}
