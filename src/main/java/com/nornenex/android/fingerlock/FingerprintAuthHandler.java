package com.nornenex.android.fingerlock;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * A helper class to manage the authentication process callbacks.
 */
@TargetApi(Build.VERSION_CODES.M)
class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {
    /**
     * CryptoObject that will be used during the authentication:
     * https://developer.android.com/reference/android/hardware/fingerprint/FingerprintManager.CryptoObject.html
     */
    private final FingerprintManager.CryptoObject mCryptoObject;
    /**
     * A cancellationSignal to notify the fingerprint reader about the fire of the cancellation.
     * https://developer.android.com/reference/android/os/CancellationSignal.html
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Field to store if we have cancelled the fingerprint reading
     */
    private boolean mSelfCancelled;
    /**
     * Callback field to send the feedback from the authentication asynchronous tasks
     */
    private FingerLockResultCallback mCallback;

    /**
     * Constructor taking the CryptoObject and the result callback
     */
    FingerprintAuthHandler(FingerprintManager.CryptoObject cryptoObject,
                           FingerLockResultCallback callback) {
        mCryptoObject = cryptoObject;
        mCallback = callback;
    }

    /**
     * Method to check if the CancellationSignal object is ready, and fingerprint authentication
     * can be performed hereafter
     *
     * @return true if there is no signal yet
     */
    public boolean isReady() {
        // No signal means nothing is running, whether it was never started or has been stopped.
        return (mCancellationSignal == null);
    }

    /**
     * Method to check if the CancellationSignal object exists, and fingerprint authentication
     * is running
     *
     * @return true if the signal exists
     */
    public boolean isStarted() {
        return (mCancellationSignal != null);
    }

    /**
     * Implementation of the method defined in the FingerprintManager.AuthenticationCallback
     * It will be called when a fatal error has occurred.
     * <p/>
     * The callback is notified unless the cancellation came from this handler; the
     * CancellationSignal object is left unchanged.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        // Reports code 6, but a cancellation marked by stop(true) is dropped. After a fatal error
        // the signal stays set, so isStarted() remains true until stop() is called.
        if (mCallback != null && !mSelfCancelled) {
            mCallback
                    .onFingerLockError(6, new Exception(errString.toString()));
        }
    }

    /**
     * Implementation of the method defined in the FingerprintManager.AuthenticationCallback
     * It will be called when the authentication was not successful, but the user might be able to try again.
     */
    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (mCallback != null) {
            // Reading continues after this, so the signal is kept and code 1 is reported.
            mCallback.onFingerLockError(1, new Exception(
                    "Fingerprint not recognized, try again."));
        }
    }

    /**
     * Implementation of the method defined in the FingerprintManager.AuthenticationCallback
     * It will be called when a recoverable error has been encountered during authentication. The help
     * string will provide human-readable information about the error.
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        if (mCallback != null) {
            // Code 5 carries the help text the system supplied.
            mCallback.onFingerLockError(5, new Exception(
                    helpString.toString()));
        }
    }

    /**
     * Implementation of the method defined in the FingerprintManager.AuthenticationCallback
     * It will be called when the fingerprint has been recognized.
     * The only extra step is call back the third party to notify about it.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (mCallback != null) {
            // The callback runs before stop, so isStarted() is still true inside it.
            mCallback.onFingerLockAuthenticationSucceeded();
        }
        // Passing true marks the coming cancellation as self-made, so its error is not reported.
        stop(true);
    }

    /**
     * Method to start the fingerprint authentication, or relaunch it in case of non-recoverable
     * error
     * The FingerprintManager will try to setup the connection and fail or call the callback method
     */
    public void start(FingerprintManager fingerprintManager) {
        // Without a manager or a callback nothing starts and the state is left unchanged.
        if (fingerprintManager != null && mCallback != null) {
            // Cleared so errors from this run, including a cancellation by stop(false), reach the
            // callback.
            mSelfCancelled = false;
            // Each run gets a fresh signal, since a cancelled signal stays cancelled.
            mCancellationSignal = new CancellationSignal();
            fingerprintManager.authenticate(mCryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        }
    }

    /**
     * Method to stop the fingerprint authentication when the process finishes.
     * The CancellationSignal object will notify the reader to finish the flow.
     * This method is called from the onAuthenticationSucceeded in this class.
     *
     * @param selfCancelled true to suppress the error callback that follows the cancellation
     */
    public void stop(boolean selfCancelled) {
        if (mCancellationSignal != null) {
            // The flag must be set before cancel(), because the cancellation comes back through
            // onAuthenticationError, which reads it.
            mSelfCancelled = selfCancelled;
            mCancellationSignal.cancel();
            // Nulling makes isReady() true and turns any later stop call into a no-op.
            mCancellationSignal = null;
        }
    }

}
