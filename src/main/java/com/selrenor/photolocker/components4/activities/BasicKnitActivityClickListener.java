/*
 * Binds one BasicKnitActivity to a click listener; each original click goes, with its view, to the
 * static BasicKnitActivity.handleClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class BasicKnitActivityClickListener extends ShadowOnClickListener {
  public final BasicKnitActivity activity;

  public BasicKnitActivityClickListener(BasicKnitActivity activity) {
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
    BasicKnitActivity.handleClick(this.activity, view);
  }
}
