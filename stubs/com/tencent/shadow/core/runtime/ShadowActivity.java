// Stand-in for the Tencent Shadow plugin runtime's ShadowActivity, which is not served: here the app runs as an
// ordinary app, so the activity base that the plugin code is written against is simply an AppCompatActivity.
package com.tencent.shadow.core.runtime;

import androidx.appcompat.app.AppCompatActivity;

public class ShadowActivity extends AppCompatActivity {
}
