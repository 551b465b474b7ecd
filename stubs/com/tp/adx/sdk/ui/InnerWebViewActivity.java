// Stand-in for the TradPlus ADX SDK's InnerWebViewActivity, which is not served: the ad landing page; it loads and
// shows nothing (not declared in the manifest, so HandleClick's start of it fails and is caught there).
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

public class InnerWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
