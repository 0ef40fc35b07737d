// Stand-in for the User Messaging Platform's ConsentInformation: every update succeeds. The user's
// region is the system property ump.region: outside the EEA (anything but "EEA", or unset) no consent
// is required; in the EEA consent is required until a form has been accepted.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    /**
     * Held only in memory, so consent resets with the process, unlike the real SDK, which keeps
     * it.
     */
    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!inEea()) {
                consentStatus = ConsentStatus.NOT_REQUIRED;
            } else if (consentStatus != ConsentStatus.OBTAINED) {
                consentStatus = ConsentStatus.REQUIRED;
            }
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean canRequestAds() {
        return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
    }

    static boolean inEea() {
        return "EEA".equals(System.getProperty("ump.region"));
    }

    /** A consent form shown in the EEA stands for a user who accepts at once. */
    void formAccepted() {
        if (inEea()) consentStatus = ConsentStatus.OBTAINED;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }
}
