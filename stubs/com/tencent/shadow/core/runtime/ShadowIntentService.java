// Stand-in for the Tencent Shadow plugin runtime's ShadowIntentService, which is not served: a plain IntentService.
package com.tencent.shadow.core.runtime;

import android.app.IntentService;

public abstract class ShadowIntentService extends IntentService {
    public ShadowIntentService(String name) {
        super(name);
    }
}
