/*
 * Binds one AllDocsActivity to a click listener; each original click goes, with its view, to the
 * static AllDocsActivity.handleClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class AllDocsActivityClickListener extends ShadowOnClickListener {
  public final AllDocsActivity activity;

  public AllDocsActivityClickListener(AllDocsActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Overridden only to call the superclass; all activity-specific work sits in onOriginClick.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    AllDocsActivity.handleClick(this.activity, view);
  }
}
