/*
 * Tests the fingerprint screen against Robolectric's fingerprint shadow, which each test sets up
 * before opening the screen because hardware and enrollment are read when it opens. A matched scan
 * updates the status text and shows the completion dialog. Missing hardware shows a not-supported
 * dialog and hides the sensor area, and with no finger enrolled the status shows an error.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

public class FingerLockScreenTestActivityTest extends ScreenSupport {
    /**
     * Shadow of the application's FingerprintManager; its settings apply to every screen the test
     * opens afterwards.
     */
    private ShadowFingerprintManager fingerprints;

    @Before
    public void sensor() {
        fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    @Test
    public void enrolledFingerScansAndMatches() {
        fingerprints.setIsHardwareDetected(true);
        // One enrolled fingerprint, so the screen starts scanning on open.
        fingerprints.setDefaultFingerprints(1);
        FingerLockScreenTestActivity activity = open(FingerLockScreenTestActivity.class);
        assertEquals(activity.getString(R.string.status_scanning_new), text(activity, R.id.tvFingerPrintStatus));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fingerPrintView).getVisibility());

        // Fires the success callback of the authentication the screen started; idle(0) runs what
        // that callback posted.
        fingerprints.authenticationSucceeds();
        idle(0);
        assertEquals(activity.getString(R.string.fingerprint_matched), text(activity, R.id.tvFingerPrintStatus));
        assertEquals(activity.getString(R.string.finger_lock_test_complete), dialogText(R.id.tvDialogMessage));
        tapDialog(R.id.tvDialogPositive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noHardwareOrNoFingerEnrolledIsReported() {
        fingerprints.setIsHardwareDetected(false);
        FingerLockScreenTestActivity activity = open(FingerLockScreenTestActivity.class);
        assertEquals(activity.getString(R.string.finger_lock_not_supported), dialogText(R.id.tvDialogMessage));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlFingerPrint).getVisibility());

        // The same shadow is changed and a second screen opened; the status comes from
        // status_error formatted with the message.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(false);
        activity = open(FingerLockScreenTestActivity.class);
        assertEquals(activity.getString(R.string.status_error, "No fingerprint enrolled"), text(activity, R.id.tvFingerPrintStatus));
    }
}
