package com.symedor.aboutmydevice.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.symedor.aboutmydevice.activities.BaseBillingActivity;
import com.symedor.aboutmydevice.utils.AppState;

/**
 * Application class. It supplies the WorkManager configuration, so WorkManager initialises on
 * demand, and marks a pending app-open ad when an activity starts after the app was in the
 * background.
 */
public class BaseApplication extends Application implements Configuration.Provider {

    /**
     * Checked on every activity start; while true, each start marks a pending app-open ad.
     */
    public static boolean isInBackground;
    // When true, a push notification opens SplashActivity.
    public static boolean adsFlag = true;

    private static BaseApplication instance;

    // Seeded from the clock so ids differ from the ones of an earlier process.
    private int lastNotificationId = (int) (System.currentTimeMillis() / 1000 % Integer.MAX_VALUE);

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized so two callers never get the same id. The seed is never negative, and after
     * Integer.MAX_VALUE the next id is 1, so ids stay positive.
     */
    public synchronized int getNotificationId() {
        lastNotificationId = lastNotificationId == Integer.MAX_VALUE ? 1 : lastNotificationId + 1;
        return lastNotificationId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() returns this object from here on; before onCreate runs it
        // returns null.
        instance = this;
        // Read once per process, so it holds the height in the orientation current at launch.
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Coming back from the background: BaseBillingActivity.onResume shows the app-open ad.
                if (isInBackground) {
                    BaseBillingActivity.resumeRefreshPending = true;
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings; WorkManager asks for this on first use.
        return new Configuration.Builder().build();
    }
}
