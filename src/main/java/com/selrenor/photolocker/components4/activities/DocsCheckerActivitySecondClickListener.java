/*
 * Binds one DocsCheckerActivity to a click listener that sends each original click, with its view,
 * to the static onDestClickStatic.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class DocsCheckerActivitySecondClickListener extends ShadowOnClickListener {
  public final DocsCheckerActivity activity;

  public DocsCheckerActivitySecondClickListener(DocsCheckerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls onPickupClickStatic instead; nothing else
   * differs.
   */
  @Override
  public void onOriginClick(View view) {
    DocsCheckerActivity.onDestClickStatic(this.activity, view);
  }
}
