/*
 * Abstract base activity where updateTheBack is an empty hook that BaseKnitFstActivity.onCreate
 * calls and subclasses may override.
 */
package com.selrenor.photolocker.components4.activities;

import android.os.Bundle;

import com.tencent.shadow.core.runtime.ShadowActivity;

public abstract class BaseKnitActivity extends ShadowActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateTheBack(){
    }

}
