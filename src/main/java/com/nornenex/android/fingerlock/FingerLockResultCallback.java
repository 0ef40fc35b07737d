package com.nornenex.android.fingerlock;

/**
 * Receives the results of initialisation and of fingerprint scans.
 */
public interface FingerLockResultCallback {

    /**
     * errorCode 0 means no fingerprint hardware and 2 means none enrolled, as sent by
     * FingerLock.initialize.
     */
    void onFingerLockError(int errorCode, Exception e);

    void onFingerLockAuthenticationSucceeded();

    void onFingerLockReady();

    void onFingerLockScanning(boolean first);
}
