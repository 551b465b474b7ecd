/*
 * Binds one BigImgBurglarActivity to a click listener; each original click goes, with its view, to
 * the static BigImgBurglarActivity.handleNavClick.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class BigImgBurglarActivityClickListener extends ShadowOnClickListener {
  public final BigImgBurglarActivity activity;

  public BigImgBurglarActivityClickListener(BigImgBurglarActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    // The bound activity is handed over explicitly because the navigation handler is static.
    BigImgBurglarActivity.handleNavClick(this.activity, view);
  }
}
