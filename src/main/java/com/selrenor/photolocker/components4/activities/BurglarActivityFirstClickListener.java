/*
 * Binds one BurglarActivity to a click listener that routes each original click, with its view, to
 * the static switch handler.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class BurglarActivityFirstClickListener extends ShadowOnClickListener {
  public final BurglarActivity activity;

  public BurglarActivityFirstClickListener(BurglarActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * The second listener for the same activity differs only in calling handleBackClick.
   */
  @Override
  public void onOriginClick(View view) {
    BurglarActivity.handleSwitchClick(this.activity, view);
  }
}
