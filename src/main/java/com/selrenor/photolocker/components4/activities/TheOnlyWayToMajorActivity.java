/*
 * Acts as a pass-through entry point: it closes every tracked activity that is not whitelisted,
 * opens SplashActivity in a new, cleared task, then finishes itself.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Intent;
import android.os.Bundle;

import activity.ActivityTracker;

import com.tencent.shadow.core.runtime.ShadowActivity;

public class TheOnlyWayToMajorActivity extends ShadowActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityTracker.finishNonWhitelisted();
    Intent intent = new Intent(this, SplashActivity.class);
    // NEW_TASK with CLEAR_TOP and SINGLE_TOP reuses an existing SplashActivity and drops any
    // activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
}
