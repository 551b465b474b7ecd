/*
 * Binds one KnitActivity to a click listener that forwards each original click, with its view, to
 * the static handleLeadAuthClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class KnitActivitySecondClickListener extends ShadowOnClickListener {
  public final KnitActivity activity;

  public KnitActivitySecondClickListener(KnitActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls handleAnchorClick instead; nothing else
   * differs.
   */
  @Override
  public void onOriginClick(View view) {
    KnitActivity.handleLeadAuthClick(this.activity, view);
  }
}
