/*
 * The first of three click adapters for KnitMajorActivity that share the same shape and differ
 * only in the static handler they call.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Sends the original click to KnitMajorActivity.handleSmallSearch, passing the activity bound at
 * construction.
 */
public final class KnitMajorActivityFirstClickListener extends ShadowOnClickListener {
  /**
   * Set once in the constructor; each click reaches this same activity instance.
   */
  public final KnitMajorActivity activity;

  public KnitMajorActivityFirstClickListener(KnitMajorActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Adds nothing beyond the superclass; the activity is reached only through onOriginClick.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    KnitMajorActivity.handleSmallSearch(this.activity, view);
  }
}
