/*
 * A one-field click adapter for MailInspectActivity, built to be set as a view's click listener.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Sends the original click to MailInspectActivity.closeFromView, passing the activity bound at
 * construction.
 */
public final class MailInspectActivityClickListener extends ShadowOnClickListener {
  /**
   * Final and set once in the constructor, so every click is handled by this same activity.
   */
  public final MailInspectActivity activity;

  public MailInspectActivityClickListener(MailInspectActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Adds nothing beyond the superclass; only onOriginClick carries activity-specific behavior.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    MailInspectActivity.closeFromView(this.activity, view);
  }
}
