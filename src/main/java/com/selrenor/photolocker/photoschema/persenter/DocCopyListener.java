/*
 * Keeps the widget, flag, item list, view, path, DAO and context it is built with. When
 * onOriginClick runs, it passes all seven, followed by the clicked view, to
 * WidgetBaseActions.startJunkClean. onClick adds nothing of its own and defers to
 * ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.content.Context;
import android.view.View;

import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public final class DocCopyListener extends ShadowOnClickListener {
    public final WidgetBasic widget;
    public final boolean flag;
    public final List items;
    public final View view;
    public final String path;
    public final DocFakerBeanDao docDao;
    public final Context context;

    public DocCopyListener(WidgetBasic widget, boolean flag, List items, View view, String path, DocFakerBeanDao docDao, Context context) {
        this.widget = widget;
        this.flag = flag;
        this.items = items;
        this.view = view;
        this.path = path;
        this.docDao = docDao;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        // The view field captured at construction and the clicked view parameter are separate
        // arguments: the field goes fourth and the clicked view goes last.
        WidgetBaseActions.startJunkClean(this.widget, this.flag, this.items, this.view, this.path, this.docDao, this.context, view);
    }
}
