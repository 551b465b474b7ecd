/*
 * Binds one SplashActivity to a click listener that forwards each original click, with its view,
 * to the static openStrategyFrom.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class SplashActivityClickListener extends ShadowOnClickListener {
  public final SplashActivity activity;

  public SplashActivityClickListener(SplashActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * The activity is passed explicitly because the handler it calls is static.
   */
  @Override
  public void onOriginClick(View view) {
    SplashActivity.openStrategyFrom(this.activity, view);
  }
}
