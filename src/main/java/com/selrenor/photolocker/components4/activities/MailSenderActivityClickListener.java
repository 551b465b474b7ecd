/*
 * Binds one MailSenderActivity to a click listener that forwards each original click, with its
 * view, to the static closeFromView.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class MailSenderActivityClickListener extends ShadowOnClickListener {
  public final MailSenderActivity activity;

  public MailSenderActivityClickListener(MailSenderActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  /**
   * The activity is passed explicitly because closeFromView is static and has no instance of its
   * own.
   */
  @Override
  public void onOriginClick(View view) {
    MailSenderActivity.closeFromView(this.activity, view);
  }
}
