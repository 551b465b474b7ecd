package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrenor.photolocker.talentlockers.LockWindowManager;
import com.selrenor.photolocker.talentlockers.callbacks.ResultCallback;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintAuthCallback;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.tencent.shadow.core.runtime.ShadowActivity;

/**
 * Listens for a fingerprint on behalf of the overlay lock, which is not an activity. A match
 * unlocks the overlay; a mismatch shows the error on it.
 */
public class FakeFingerActivity extends ShadowActivity implements ResultCallback {
    public static final String EXTRA_FROM_WINDOW = "from_window";

    private boolean fromWindow;

    public static void start(Context context, boolean fromWindow) {
        Intent intent = new Intent(context, FakeFingerActivity.class);
        intent.putExtra(EXTRA_FROM_WINDOW, fromWindow);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWindow = getIntent().getBooleanExtra(EXTRA_FROM_WINDOW, false);
        FingerprintHelper.getInstance().authenticate(new FingerprintAuthCallback(this));
    }

    @Override
    public void onDestroy() {
        FingerprintHelper.getInstance().cancelAuth();
        super.onDestroy();
    }

    @Override
    public void onResult(int step, int flag) {
        if (fromWindow) {
            LockWindowManager.getInstance().refreshLock();
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onError(int step, int flag, String errMsg) {
        if (fromWindow) {
            LockWindowManager.getInstance().setLockMessage(errMsg);
        }
    }
}
