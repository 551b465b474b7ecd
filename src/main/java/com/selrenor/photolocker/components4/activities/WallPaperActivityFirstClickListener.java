package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Binds one WallPaperActivity to a click listener; each original click on the shortcut icon goes,
 * with its view, to onTipClick.
 */
public final class WallPaperActivityFirstClickListener extends ShadowOnClickListener {
  public final WallPaperActivity activity;

  public WallPaperActivityFirstClickListener(WallPaperActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the OK button calls onSetClick instead; nothing else differs.
   */
  @Override
  public void onOriginClick(View view) {
    WallPaperActivity.onTipClick(this.activity, view);
  }
}
