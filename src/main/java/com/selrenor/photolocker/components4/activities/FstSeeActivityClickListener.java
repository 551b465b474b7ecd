/*
 * Click adapter for FstSeeActivity's preview action that carries two lists captured at creation
 * along with the activity.
 */
package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public final class FstSeeActivityClickListener extends ShadowOnClickListener {
  public final List items;
  public final FstSeeActivity activity;
  public final List selectedItems;

  public FstSeeActivityClickListener(List items, FstSeeActivity activity, List selectedItems) {
    super();
    this.items = items;
    this.activity = activity;
    this.selectedItems = selectedItems;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
  }

  @Override
  public void onOriginClick(View view) {
    // Both lists are passed by reference, so the handler sees their contents as they are at click
    // time, not as they were at construction.
    FstSeeActivity.onPreviewClick(this.items, this.activity, this.selectedItems, view);
  }
}
