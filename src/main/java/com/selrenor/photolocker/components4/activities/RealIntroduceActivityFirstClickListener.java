/*
 * Binds one RealIntroduceActivity to a click listener that forwards each original click, with its
 * view, to the static onNextClickEntry.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class RealIntroduceActivityFirstClickListener extends ShadowOnClickListener {
  public final RealIntroduceActivity activity;

  public RealIntroduceActivityFirstClickListener(RealIntroduceActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * A sibling listener for the same activity calls onChooseDocClickEntry instead; nothing else
   * differs.
   */
  @Override
  public void onOriginClick(View view) {
    RealIntroduceActivity.onNextClickEntry(this.activity, view);
  }
}
