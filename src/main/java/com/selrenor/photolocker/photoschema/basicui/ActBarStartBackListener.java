package com.selrenor.photolocker.photoschema.basicui;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/** Sends the toolbar back click to BaseActivity.onActBarStartBackClick with the bound host. */
public final class ActBarStartBackListener extends ShadowOnClickListener {
    public final BaseActivity host;

    public ActBarStartBackListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onOriginClick(View view) {
        BaseActivity.onActBarStartBackClick(host, view);
    }
}
