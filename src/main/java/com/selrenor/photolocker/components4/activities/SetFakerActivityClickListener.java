package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Sends the original click to the back action of the SetFakerActivity bound at construction.
 */
public final class SetFakerActivityClickListener extends ShadowOnClickListener {
  public final SetFakerActivity activity;

  public SetFakerActivityClickListener(SetFakerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    this.activity.onBackPressed();
  }
}
