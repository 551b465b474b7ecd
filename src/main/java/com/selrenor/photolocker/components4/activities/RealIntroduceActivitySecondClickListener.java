/*
 * Binds one RealIntroduceActivity to a click listener that forwards each original click, with its
 * view, to the static onChooseDocClickEntry.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class RealIntroduceActivitySecondClickListener extends ShadowOnClickListener {
  public final RealIntroduceActivity activity;

  public RealIntroduceActivitySecondClickListener(RealIntroduceActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls onNextClickEntry instead; nothing else differs.
   */
  @Override
  public void onOriginClick(View view) {
    RealIntroduceActivity.onChooseDocClickEntry(this.activity, view);
  }
}
