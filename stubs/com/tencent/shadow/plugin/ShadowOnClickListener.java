// Stand-in for the Tencent Shadow plugin's ShadowOnClickListener, which is not served: a click listener that hands
// each click to onOriginClick (no host to report clicks to or to block them).
package com.tencent.shadow.plugin;

import android.view.View;

public abstract class ShadowOnClickListener implements View.OnClickListener {
    private final int position;

    public ShadowOnClickListener() {
        this(-1);
    }

    public ShadowOnClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        onOriginClick(view);
    }

    public abstract void onOriginClick(View view);
}
