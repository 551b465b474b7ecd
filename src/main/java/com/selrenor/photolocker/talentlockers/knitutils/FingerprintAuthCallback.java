/*
 * Forwards fingerprint outcomes to a ResultCallback as step 3, flag 3. A match becomes onResult,
 * and a non-matching finger becomes onError with the text "onAuthenticationFailed". Errors and
 * help messages reach only the superclass and are not forwarded. A null callback is accepted and
 * receives nothing.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.selrenor.photolocker.talentlockers.callbacks.ResultCallback;

public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    private ResultCallback callback;

    public FingerprintAuthCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (callback != null) {
            callback.onError(3, 3, "onAuthenticationFailed");
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (callback != null) {
            callback.onResult(3, 3);
        }
    }
}
