/*
 * Click listener whose onOriginClick resets KnitPopWidget's authentication UI for the clicked
 * view, using the context passed at construction. onClick defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.talentlockers;

import android.content.Context;
import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class KnitPopClickListener extends ShadowOnClickListener {

    public final Context context;

    public KnitPopClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(View v) {
        KnitPopWidget.resetAuthUi(context, v);
    }
}
