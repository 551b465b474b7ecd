package com.selrenor.photolocker.photoschema.basicui;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Sends the toolbar back click to BaseActivity.onShowActbarBackClick with the bound host. */
public final class ToolbarBackListener extends ShadowOnClickListener {
    public final BaseActivity host;

    public ToolbarBackListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onOriginClick(View view) {
        BaseActivity.onShowActbarBackClick(host, view);
    }
}
