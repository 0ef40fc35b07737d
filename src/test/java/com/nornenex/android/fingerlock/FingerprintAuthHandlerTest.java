/*
 * Robolectric test of how FingerprintAuthHandler reports to its callback. With a shadow sensor
 * that has hardware and one enrolled fingerprint, the test starts the handler, then feeds it a
 * failed match, a help message and an error, stops it and sends a cancel error. The callback
 * records only error codes. The test expects three codes in a set order, with nothing added by the
 * cancel that arrives after stop.
 */
package com.nornenex.android.fingerlock;

import static org.junit.Assert.assertEquals;

import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthHandlerTest {

    @Test
    public void failedHelpAndErrorAreReportedButNotAnErrorAfterStop() {
        List<Integer> codes = new ArrayList<>();
        FingerprintAuthHandler handler = new FingerprintAuthHandler(null, new FingerLockResultCallback() {
            public void onFingerLockError(int errorCode, Exception e) {
                codes.add(errorCode);
            }

            public void onFingerLockAuthenticationSucceeded() {
            }

            public void onFingerLockReady() {
            }

            public void onFingerLockScanning(boolean first) {
            }
        });
        FingerprintManager manager = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(manager);
        // Hardware present and one enrolled fingerprint make the shadow report a usable sensor to
        // start().
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        handler.start(manager);

        // The shadow delivers the failed match to the authentication callback registered while
        // starting.
        sensor.authenticationFails();
        handler.onAuthenticationHelp(FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL, "Move a little");
        handler.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        // The handler is stopped before the cancel error, so that error tests the path taken after
        // stopping.
        handler.stop(true);
        handler.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "Canceled");
        // Exactly three codes are expected, so a code recorded for the cancel after stop fails the
        // test.
        assertEquals(Arrays.asList(1, 5, 6), codes);
    }
}
