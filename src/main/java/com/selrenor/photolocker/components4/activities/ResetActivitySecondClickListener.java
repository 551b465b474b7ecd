/*
 * Binds one ResetActivity to a click listener that forwards each original click, with its view, to
 * the static onMailInspectClicked.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ResetActivitySecondClickListener extends ShadowOnClickListener {
  public final ResetActivity activity;

  public ResetActivitySecondClickListener(ResetActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls onPassproClicked instead; nothing else differs.
   */
  @Override
  public void onOriginClick(View view) {
    ResetActivity.onMailInspectClicked(this.activity, view);
  }
}
