/*
 * Loads and shows one app-open ad for the whole app. The constructor registers the manager for
 * activity lifecycle callbacks, so it always knows the last started or resumed activity, which
 * showAppOpenAd uses as the host. Loading and showing both require three caller-supplied flags. A
 * cached ad counts as available only for four hours after it loaded. Showing an ad sets the static
 * isShowingAd flag; dismissal or a show failure clears the ad and immediately loads the next one.
 */
package com.symedor.aboutmydevice.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.symedor.aboutmydevice.application.BaseApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {


    private static AppOpenAd appOpenAd = null;
    /**
     * Set when an ad appears and cleared on dismissal or show failure; while it is true,
     * showAppOpenAd loads instead of showing.
     */
    private static boolean isShowingAd = false;

    @SuppressLint("StaticFieldLeak")
    private static AppOpenAdManager instance = null;

    public AppOpenAdManager(BaseApplication application) {

        this.application = application;

        application.registerActivityLifecycleCallbacks(this);
    }

    private final BaseApplication application;
    /**
     * Time in milliseconds of the last successful load; freshness is measured from it.
     */
    private long lastLoadTime = 0;

    /**
     * Creates the manager lazily on the first call; later calls ignore the argument and return the
     * same instance.
     */
    public static AppOpenAdManager getInstance(BaseApplication application) {
        if (instance == null) {
            instance = new AppOpenAdManager(application);
        }
        return instance;
    }

    private Activity currentActivity;

    /**
     * Freshness uses a strict comparison. With hours = 4, the limit is 14,400,000 ms, so an ad
     * loaded 3 h 59 min ago is fresh and one loaded exactly 4 h ago is not.
     */
    private boolean isAdFresh(long hours) {
        long dateDifference = (new Date()).getTime() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < numMilliSecondsPerHour * hours);
    }

    /**
     * Every flag must be true, and isNotRemovedAd is true when ads have not been removed.
     */
    public void loadAppOpenAd(final boolean isFromPlayStore, final boolean isNotRemovedAd, final boolean adsEnabled) {
        if (!isFromPlayStore || !isNotRemovedAd || !adsEnabled) {
            return;
        }

        // A fresh cached ad blocks a new request. A stale one is replaced only when the next load
        // succeeds.
        if (isAppOpenAdAvailable()) {
            return;
        }


        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        lastLoadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd unchanged, so a stale ad keeps reporting
                        // as unavailable.
                        super.onAdFailedToLoad(loadAdError);
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, "YOUR_APP_OPEN_AD_UNIT_ID", request, loadCallback);
    }

    public boolean isAppOpenAdAvailable() {
        // a loaded ad is used for at most four hours
        return (appOpenAd != null) && isAdFresh(4L);
    }


    public void showAppOpenAd(final boolean isFromPlayStore, final boolean isNotRemovedAd, final boolean adsEnabled) {
        if (!isFromPlayStore || !isNotRemovedAd || !adsEnabled) {
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The flags captured at show time are reused for the reload.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAppOpenAd(isFromPlayStore, isNotRemovedAd, adsEnabled);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // An ad that failed to show is dropped and a new one is loaded, as after
                        // dismissal.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAppOpenAd(isFromPlayStore, isNotRemovedAd, adsEnabled);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };

        // With no fresh ad, or with one already on screen, this only starts a load, so a later
        // call is needed to show the new ad.
        if (isShowingAd || !isAppOpenAdAvailable()) {
            loadAppOpenAd(isFromPlayStore, isNotRemovedAd, adsEnabled);
            return;
        }

        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // currentActivity is the last started or resumed activity; it is null only after that
            // activity is destroyed.
            appOpenAd.show(currentActivity);
        }


    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the tracked activity itself is destroyed; destroying
        // any other activity leaves it in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
