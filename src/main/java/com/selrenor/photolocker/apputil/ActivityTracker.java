/*
 * Keeps ActivityStack in step with the lifecycle of each ShadowActivity: a created activity is
 * added and a destroyed one is removed, while the other callbacks do nothing.
 */
package com.selrenor.photolocker.apputil;

import android.os.Bundle;

import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowActivityLifecycleCallbacks;

import activities.ActivityStack;

public class ActivityTracker implements ShadowActivityLifecycleCallbacks{
  @Override
  public void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState) { ActivityStack.addActivity(activity); }

  @Override
  public void onActivityStarted(ShadowActivity activity) { }

  @Override
  public void onActivityResumed(ShadowActivity activity) { }

  @Override
  public void onActivityPaused(ShadowActivity activity) {}

  @Override
  public void onActivityStopped(ShadowActivity activity) { }

  @Override
  public void onActivitySaveInstanceState(ShadowActivity activity, Bundle outState) { }

  /**
   * Pairs with onActivityCreated, so an activity stays in ActivityStack only between those two
   * callbacks.
   */
  @Override
  public void onActivityDestroyed(ShadowActivity activity) { ActivityStack.removeActivity(activity); }}
