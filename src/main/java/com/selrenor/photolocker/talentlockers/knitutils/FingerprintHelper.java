/*
 * Process-wide wrapper around FingerprintManagerCompat. init binds the manager once, the readiness
 * checks query hardware and enrolled fingerprints, authenticate starts a scan that reports to the
 * given callback, and cancelAuth stops that scan through its CancellationSignal. init must run
 * before isHardwareDetected or isFingerprintReady, which use the manager without a check, whereas
 * authenticate throws IllegalStateException instead.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * 描述  : 指纹接口类
 */

public class FingerprintHelper {
    private FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancellationSignal;

    public static FingerprintHelper getInstance() {
        return FingerprintHelper.FingerprintHelperHolder.INSTANCE;
    }

    /**
     * Later calls keep the first manager and ignore their context.
     */
    public void init(Context context) {
        if (fingerprintManager == null) {
            fingerprintManager = FingerprintManagerCompat.from(context);
        }
    }

    public boolean isHardwareDetected() {
        return fingerprintManager.isHardwareDetected();
    }

    public boolean isFingerprintReady() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(FingerprintManagerCompat.AuthenticationCallback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("AuthenticationCallback is null");
        }
        if (fingerprintManager == null) {
            throw new IllegalStateException("must call init before");
        }
        // Each call replaces the signal, so cancelAuth can stop only the most recent scan; the
        // null crypto object, flags 0 and null handler request a plain scan.
        cancellationSignal = new CancellationSignal();
        // Start listening for fingerprints
        fingerprintManager.authenticate(null, 0, cancellationSignal, callback, null);
    }

    public void cancelAuth() {
        // Skipping a signal that is already cancelled makes a repeated cancelAuth a no-op.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public static class FingerprintHelperHolder {
        public static final FingerprintHelper INSTANCE = new FingerprintHelper();

        private FingerprintHelperHolder() {
        }
    }

    private FingerprintHelper() {

    }
}
