/*
 * Binds one KnitActivity to a click listener that forwards each original click, with its view, to
 * the static handleAnchorClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class KnitActivityFirstClickListener extends ShadowOnClickListener {
  public final KnitActivity activity;

  public KnitActivityFirstClickListener(KnitActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls handleLeadAuthClick instead; nothing else
   * differs.
   */
  @Override
  public void onOriginClick(View view) {
    KnitActivity.handleAnchorClick(this.activity, view);
  }
}
