/*
 * Runs the launch screen: it records the install source, may load a full-screen ad, waits on a
 * countdown, checks runtime permissions and opens the next screen at most once. startSplash starts
 * both the ad load and a CountDownTimer. Whichever comes first (the timer, a loaded ad, or a
 * failed ad plus a 3-second pause) leads to checkPermissionsAndProceed. navigateToNextScreen
 * ignores every call after the first. onStop reads navigationDone to tell a normal hand-off from
 * the user leaving the splash early, which ends the process.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import app.callback.AdCallback;

import butterknife.BindView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.symedor.aboutmydevice.utils.PermissionUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseBillingActivity implements AdCallback {
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;

    InterstitialAd interstitialAd;
    /**
     * navigationStarted blocks a second navigation from a late timer or ad callback.
     * navigationDone is set only after the next screen has been launched.
     */
    boolean navigationStarted = false;
    boolean navigationDone = false;
    /**
     * Countdown length in milliseconds, filled by configureDelay before the timer is built.
     */
    int delayMillis;
    CountDownTimer countDownTimer;

    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The billing client is started here only when the stored flags show ads already removed
        // or a purchase still pending.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)
                || AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            initBillingClient();
        }
        // Stored before startSplash so that loadInterstitialAd, configureDelay and
        // navigateToNextScreen all read the current install source.
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", AppUtils.isInstalledFromStore(this));
        // The splash starts at once when offline, or when ads are enabled or already removed.
        // Otherwise it waits for onComplete.
        if (!AppUtils.isInternetConnected(this)) {
            startSplash();
        } else if (AdManager.adsEnabled || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            startSplash();
        }
    }

    /**
     * Called back through getAdCallback; it starts the splash in the case that onCreate skipped.
     */
    @Override
    public void onComplete() {
        startSplash();
    }

    private void startSplash() {
        // Nothing starts while the version view is unbound.
        if (tvAppVersion != null) {
            BaseBillingActivity.resumeRefreshPending = false;
            showAppVersion();
            loadInterstitialAd();
            configureDelay();
            // The 1000 ms tick interval has no effect because onTick is empty; only onFinish,
            // after delayMillis, moves on.
            countDownTimer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    checkPermissionsAndProceed();
                }
            }.start();
        }
    }

    private void checkPermissionsAndProceed() {
        // requiredPermissions comes from the base class, and an empty array skips the permission
        // step. A missing grant triggers the system request with code 1210, which
        // onRequestPermissionsResult checks.
        if (requiredPermissions.length > 0) {
            if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                navigateToNextScreen();
            } else {
                PermissionUtils.dismissPermissionDialog();
                PermissionUtils.requestPermissions(this, requiredPermissions, 1210);
            }
        } else {
            navigateToNextScreen();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void loadInterstitialAd() {
        // An ad is requested only for store installs while ads are enabled. Otherwise
        // interstitialAd stays null and the countdown alone moves on.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && AdManager.adsEnabled) {
            InterstitialAd.load(
                    this,
                    "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitialAd = ad;
                            // Cancelling the timer first keeps its onFinish from making a second
                            // call into the permission check.
                            cancelCountDown();
                            checkPermissionsAndProceed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            interstitialAd = null;
                            // On failure the countdown is dropped and a fixed 3000 ms pause
                            // replaces it. For example, with 15000 ms configured, the splash can
                            // still end about 3 seconds after the failure.
                            cancelCountDown();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cancelCountDown();
                                    checkPermissionsAndProceed();
                                }
                            }, 3000);
                        }
                    }
            );
        }
    }

    private void navigateToNextScreen() {
        // Both the timer path and the ad callbacks can reach this method, so only the first call
        // proceeds.
        if (navigationStarted) {
            return;
        }
        navigationStarted = true;
        // Offline with isStatusChanged set goes to DemoActivity; otherwise, without ads removed it
        // goes to StartActivity, else to MainActivity. For example, online with REMOVE_ADS_KEY
        // true opens MainActivity.
        if (!AppUtils.isInternetConnected(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        } else if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            launchIntent(new Intent(this, StartActivity.class));
        } else {
            launchIntent(new Intent(this, MainActivity.class));
        }
        // The interstitial, if one loaded, is shown after the next screen is launched, and only
        // for store installs.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
        // Set before finish so the onStop that follows does not take the exit path.
        navigationDone = true;
        finish();
    }

    // Waits longer only when an interstitial may still be loading.
    private void configureDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }
        // The later checks override the first one. Online, from the store and with ads not removed
        // gives 15000 ms; offline or a non-store install gives 3000 ms regardless of
        // REMOVE_ADS_KEY.
        if (!AppUtils.isInternetConnected(this)) {
            delayMillis = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            delayMillis = 3000;
        }
    }

    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionUtils.dismissPermissionDialog();
        // The first listener either asks again or, when PermissionUtils reports no rationale
        // should be shown, opens app settings with requestCode; that answer returns through
        // onActivityResult. The second listener navigates without the permissions.
        PermissionUtils.showPermissionDialog(this, title, message, view -> {
            if (!PermissionUtils.shouldShowPermissionRationale(this, requiredPermissions)) {
                AppUtils.openAppSettings(this, requestCode);
            } else {
                PermissionUtils.requestPermissions(this, requiredPermissions, requestCode);
            }
        }, view -> proceed());
    }

    private void proceed() {
        navigateToNextScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1210) {
            List<String> grantedPermissions = new ArrayList<>();
            // Collects the granted entries; equal sizes mean every requested permission was
            // granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                // An empty result array passes the size test but is ignored, so nothing happens on
                // that callback.
                if (grantResults.length > 0) {
                    proceed();
                }
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the app settings opened with code 1210, the grants are checked again.
        if (requestCode == 1210) {
            if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                proceed();
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    protected void onStop() {
        // Leaving the splash before navigation has finished, such as by pressing Home, ends the
        // whole process instead of leaving it in the background.
        if (!navigationDone) {
            exitApp();
        }
        super.onStop();
    }

    private void exitApp() {
        // Sends the task back and finishes the activity, then kills the process and exits the VM.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void showAppVersion() {
        // The version text is a fixed literal appended to the version label.
        tvAppVersion.setText(getString(R.string.version) + "1.1.3");
    }

    @Override
    public void onBackPressed() {
        exitApp();
        super.onBackPressed();
    }
}
