/*
 * Acts as an invisible trampoline. Each launch closes every activity tracked by ActivityTracker,
 * starts KnitGlobalService when AppPrefs.isBaseId is true, and finishes itself at once. A repeat
 * delivery through onNewIntent starts the service under the same check but does not close other
 * activities.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.tencent.shadow.core.runtime.ShadowActivity;

import activity.ActivityTracker;

public class CenActivity extends ShadowActivity {

    public static final String EXTRA_WAY_CAME = "the_way_came";

    public static void start(Context context, String way) {
        Intent targetIntent = new Intent(context, CenActivity.class);
        // setFlags replaces any existing flags with NEW_TASK, so a context that is not an activity
        // can start this screen.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.putExtra(EXTRA_WAY_CAME, way);
        context.startActivity(targetIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the service start, so only activities tracked at this moment are closed.
        ActivityTracker.finishAll();
        startGlobalServiceIfAllowed();
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startGlobalServiceIfAllowed();
        finish();
    }

    private void startGlobalServiceIfAllowed() {
        // The service is started only when this preference is true; otherwise the activity just
        // finishes.
        if (!AppPrefs.isBaseId()) {
            return;
        }
        startService(new Intent(this, KnitGlobalService.class));
    }
}
