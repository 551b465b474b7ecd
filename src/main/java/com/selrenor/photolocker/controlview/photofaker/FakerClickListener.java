/*
 * Click listener bound to one key of a KeyGrid host. onClick defers to the ShadowOnClickListener
 * base, and onOriginClick hands the stored key and the clicked view to the host's dispatchClick.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * 通过代理
 */
public final class FakerClickListener extends ShadowOnClickListener {

    public final KeyItem mObject;
    public final FakerElement.KeyGrid mHost;

    public FakerClickListener(FakerElement.KeyGrid host, KeyItem object) {
        mHost = host;
        mObject = object;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        mHost.dispatchClick(mObject, v);
    }
}
