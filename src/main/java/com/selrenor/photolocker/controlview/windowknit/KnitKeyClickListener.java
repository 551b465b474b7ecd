/*
 * A single shared click listener: onClick defers to ShadowOnClickListener, and onOriginClick hands
 * the clicked view to BaseKnitWindowWidget.startFingerAuth.
 */
package com.selrenor.photolocker.controlview.windowknit;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class KnitKeyClickListener extends ShadowOnClickListener {

    public static final KnitKeyClickListener INSTANCE = new KnitKeyClickListener();

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        // Passes the clicked view on to BaseKnitWindowWidget.startFingerAuth.
        BaseKnitWindowWidget.startFingerAuth(view);
    }
}
