/*
 * Forwards a size-button click to WidgetPlayVideo.onChangeSizeClick through the
 * ShadowOnClickListener flow: onClick defers to the superclass, and onOriginClick calls the static
 * widget method.
 */
package com.selrenor.photolocker.controlview.others;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ChangeSizeClickListener extends ShadowOnClickListener {
    public final WidgetPlayVideo widget;

    public ChangeSizeClickListener(WidgetPlayVideo widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        WidgetPlayVideo.onChangeSizeClick(widget, v);
    }
}
