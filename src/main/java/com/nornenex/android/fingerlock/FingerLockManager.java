package com.nornenex.android.fingerlock;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Starts fingerprint scans on the platform FingerprintManager and reports them to the callback.
 */
public class FingerLockManager {

    private final FingerprintManager fingerprintManager;
    private final FingerLockResultCallback callback;
    private FingerprintAuthHandler authHandler;
    /**
     * True until the first start(), so the callback can tell the first scan from a restart.
     */
    private boolean firstScan = true;

    FingerLockManager(FingerprintManager fingerprintManager, FingerLockResultCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.callback = callback;
    }

    /**
     * Each call replaces any running scan with a new one. The callback hears onFingerLockScanning
     * only after the new scan has started.
     */
    public void start() {
        // A running scan is stopped as self-cancelled, so its cancellation is not reported.
        if (authHandler != null) {
            authHandler.stop(true);
        }
        authHandler = new FingerprintAuthHandler(null, callback);
        authHandler.start(fingerprintManager);
        callback.onFingerLockScanning(firstScan);
        firstScan = false;
    }
}
