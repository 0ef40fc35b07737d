package com.nornenex.android.fingerlock;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Builds a FingerLockManager and reports once, on the main thread, whether fingerprint scans can
 * run.
 */
public class FingerLock {

    /**
     * The context is the callback. The result is posted to the main looper, so the caller has the
     * returned manager before onFingerLockReady runs: error 0 without fingerprint hardware, error 2
     * when no fingerprint is enrolled, onFingerLockReady otherwise. The key name needs no keystore
     * work, since scans run without a CryptoObject.
     */
    public static FingerLockManager initialize(Context context, String keyName) {
        // Throws ClassCastException at once if the context does not implement
        // FingerLockResultCallback.
        FingerLockResultCallback callback = (FingerLockResultCallback) context;
        // FingerprintManager exists from API 23; below that it stays null and the posted check
        // reports error 0.
        FingerprintManager fingerprintManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? context.getSystemService(FingerprintManager.class) : null;
        FingerLockManager manager = new FingerLockManager(fingerprintManager, callback);

        new Handler(Looper.getMainLooper()).post(() -> {
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                callback.onFingerLockError(0, new Exception("No fingerprint hardware"));
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                callback.onFingerLockError(2, new Exception("No fingerprint enrolled"));
            } else {
                callback.onFingerLockReady();
            }
        });
        return manager;
    }
}
