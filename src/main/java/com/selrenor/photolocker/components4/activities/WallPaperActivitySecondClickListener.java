package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Binds one WallPaperActivity to a click listener; each original click on the OK button goes, with
 * its view, to onSetClick.
 */
public final class WallPaperActivitySecondClickListener extends ShadowOnClickListener {
  public final WallPaperActivity activity;

  public WallPaperActivitySecondClickListener(WallPaperActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * This ends in the system live wallpaper picker, by way of openLiveWallpaperPicker.
   */
  @Override
  public void onOriginClick(View view) {
    WallPaperActivity.onSetClick(this.activity, view);
  }
}
