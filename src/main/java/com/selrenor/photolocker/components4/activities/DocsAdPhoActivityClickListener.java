/*
 * Binds one DocsAdPhoActivity to a click listener; each original click goes, with its view, to the
 * static DocsAdPhoActivity.handleClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class DocsAdPhoActivityClickListener extends ShadowOnClickListener {
  public final DocsAdPhoActivity activity;

  public DocsAdPhoActivityClickListener(DocsAdPhoActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Overridden only to call the superclass; the activity-specific call is in onOriginClick.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    DocsAdPhoActivity.handleClick(this.activity, view);
  }
}
