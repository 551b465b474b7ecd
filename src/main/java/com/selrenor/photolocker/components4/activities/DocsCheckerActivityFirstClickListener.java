/*
 * Binds one DocsCheckerActivity to a click listener that sends each original click, with its view,
 * to the static onPickupClickStatic.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class DocsCheckerActivityFirstClickListener extends ShadowOnClickListener {
  public final DocsCheckerActivity activity;

  public DocsCheckerActivityFirstClickListener(DocsCheckerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls onDestClickStatic instead; nothing else
   * differs.
   */
  @Override
  public void onOriginClick(View view) {
    DocsCheckerActivity.onPickupClickStatic(this.activity, view);
  }
}
