/*
 * A one-field click adapter for EstablishActivity, built to be set as a view's click listener.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Sends the original click to EstablishActivity.dispatchBackClick, passing the activity bound at
 * construction.
 */
public final class EstablishActivityClickListener extends ShadowOnClickListener {
  /**
   * Final and set once in the constructor, so every click reaches this same activity.
   */
  public final EstablishActivity activity;

  public EstablishActivityClickListener(EstablishActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Adds nothing to the superclass; only onOriginClick carries activity-specific behavior.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    EstablishActivity.dispatchBackClick(this.activity, view);
  }
}
