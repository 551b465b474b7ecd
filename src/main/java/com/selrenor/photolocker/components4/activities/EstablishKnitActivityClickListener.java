package com.selrenor.photolocker.components4.activities;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Sends the original click to EstablishKnitActivity.handleClick, passing the activity bound at
 * construction.
 */
public final class EstablishKnitActivityClickListener extends ShadowOnClickListener {
   public final EstablishKnitActivity activity;

   public EstablishKnitActivityClickListener(EstablishKnitActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
   }

   @Override
   public void onOriginClick(View view) {
      EstablishKnitActivity.handleClick(this.activity, view);
   }
}
