/*
 * Binds one AboutActivity to a click listener and forwards each original click, with the clicked
 * view, to the static AboutActivity.onStrategyClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class AboutActivityClickListener extends ShadowOnClickListener {
  public final AboutActivity activity;

  public AboutActivityClickListener(AboutActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    // The activity is passed explicitly because the handler it calls is static.
    AboutActivity.onStrategyClick(this.activity, view);
  }
}
