// Stand-in for the User Messaging Platform's ConsentForm: a form that is dismissed as soon as it is
// shown; in the EEA (system property ump.region) the user accepts it, so consent is obtained.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UserMessagingPlatform.getConsentInformation(activity).formAccepted();
            listener.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
