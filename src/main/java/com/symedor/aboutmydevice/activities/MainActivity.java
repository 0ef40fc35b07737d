/*
 * Acts as the home screen of a device-information app: a panel of tiles that each open a detail
 * screen, plus the ad, purchase and reminder handling around them. onCreate calls initialize,
 * which sets the ad-free button, schedules a one-shot reminder job, fetches server ads and may
 * show a pending-purchase dialog; the ad results come back through onComplete and adLoad. Every
 * tile click goes through onViewClicked. The SIM, GPS, camera and torch tiles first check runtime
 * permissions and request them with codes 0, 1, 2 and 3. onRequestPermissionsResult and
 * onActivityResult pick the flow back up by those same codes. The stored flags REMOVE_ADS_KEY and
 * IS_FROM_PLAY_STORE decide, in several places, whether the ad-free button stays visible.
 */
package com.symedor.aboutmydevice.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.serverad.OnAdLoaded;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.notification.workmanager.NotificationWorkStart;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.symedor.aboutmydevice.utils.DebugUtils;
import com.symedor.aboutmydevice.utils.DialogUtils;
import com.symedor.aboutmydevice.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The layout comes from getLayoutResId, and this activity returns itself from getAdCallback, so
 * adLoad and onComplete are the two places where ad loading affects this screen.
 */
public class MainActivity extends BaseBillingActivity implements AdCallback, OnAdLoaded {

    /**
     * These views are assigned by MainActivity_ViewBinding and set back to null by its unbind,
     * which is why onComplete checks flNativeAd for null.
     */
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.ivSetting)
    AppCompatImageView ivSetting;
    @BindView(R.id.ivAdsFree)
    AppCompatImageView ivAdsFree;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;

    /**
     * The camera and torch tiles share this one permission group. Only the request code, 2 or 3,
     * tells their results apart.
     */
    private final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Each request-result handler requires every entry to be granted. For example, if coarse
     * location is granted and fine location is denied, 1 granted of 2 results still leads to the
     * explanation dialog.
     */
    private final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * One screen serves many categories, from device and OS to SIM and system apps. The caller's
     * title string, stored under the key named by R.string.shared_title, is the only extra it
     * receives.
     */
    private void openAboutInfo(String title) {
        Intent i = new Intent(MainActivity.this, AboutSystemInfoActivity.class);
        i.putExtra(getString(R.string.shared_title), title);
        startActivity(i);
        // The interstitial is requested after the detail screen has been started, so the ad goes
        // on top of the new screen.
        showInterstitialAd();
    }

    private void openAudioInfo() {
        Intent i = new Intent(MainActivity.this, AudioActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openCameraInfo() {
        Intent i = new Intent(MainActivity.this, CameraActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openDisplayInfo() {
        Intent i = new Intent(MainActivity.this, DisplayActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openFingerPrintTest() {
        Intent i = new Intent(MainActivity.this, FingerLockScreenTestActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openGpsInfo() {
        Intent i = new Intent(MainActivity.this, GpsActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openButtonsInfo() {
        Intent i = new Intent(MainActivity.this, HardWareButtonsActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openPortsInfo() {
        Intent i = new Intent(MainActivity.this, PortsActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openSensorInfo() {
        Intent i = new Intent(MainActivity.this, SensorActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openSettings() {
        Intent i = new Intent(MainActivity.this, SettingActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openTorchInfo() {
        Intent i = new Intent(MainActivity.this, TorchActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void openTouchInfo() {
        Intent i = new Intent(MainActivity.this, TouchDetectActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    private void showPendingPurchase() {
        // A missing flag counts as false, so the dialog appears only after something has stored
        // true under IS_PURCHASE_PENDING.
        if (AppPref.getInstance(MainActivity.this).getValue("IS_PURCHASE_PENDING", false)) {
            DialogUtils.showBuyAdFreePendingDialog(MainActivity.this);
        }
    }

    /**
     * Explains a denied permission and offers a way forward. The positive action opens the app's
     * settings page when no rationale should be shown; otherwise it requests the same permissions
     * again with the same code. The negative action does nothing.
     */
    private void showPermissionDialog(int requestCode, String text, final String[] permissions) {
        // Any dialog already showing is dismissed first, so repeated denials replace the dialog
        // instead of stacking new ones.
        PermissionUtils.dismissPermissionDialog();
        PermissionUtils.showPermissionDialog(MainActivity.this, text, "", view -> {
            if (!PermissionUtils.shouldShowPermissionRationale(MainActivity.this, permissions)) {
                // The request code is passed along with the settings request. For codes 0, 2 and
                // 3, onActivityResult re-checks the matching permissions and can then open the
                // screen.
                AppUtils.openAppSettings(MainActivity.this, requestCode);
            } else {
                PermissionUtils.requestPermissions(MainActivity.this, permissions, requestCode);
            }
        }, view -> {
        });
    }

    private void scheduleNotificationWork() {
        // The delay is in minutes, so the helper's result must be a minute count. KEEP leaves a
        // one-shot request still pending from an earlier creation of this activity in place.
        long delay = AppUtils.getMinutesUntilNextReminder();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
                .setInitialDelay(delay, TimeUnit.MINUTES)
                .build();

        // The unique name is the worker's class name, so only one such request exists under that
        // name at a time.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(NotificationWorkStart.class.getName(), ExistingWorkPolicy.KEEP, request);
    }

    private void initialize() {
        // This sets the button's starting state. onComplete and onResume can later hide it, but
        // neither of them ever shows it again.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            ivAdsFree.setVisibility(View.GONE);
        else
            ivAdsFree.setVisibility(View.VISIBLE);

        scheduleNotificationWork();
        setupAds();

        DebugUtils.Logger.log("Test", "Test");
        // The pending-purchase dialog is checked last, after the reminder job and the ad fetch
        // have been started.
        showPendingPurchase();

    }

    private void setupAds() {
        loadAds();
    }

    /**
     * Heights are not known until layout has run, so the check waits for the next global layout
     * pass. The listener removes itself, so each call measures once. onComplete and every onResume
     * add a fresh listener.
     */
    private void observeLayoutForNativeAd() {
        rlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Show the native ad only if the space left below the content is large enough
                int availableHeight = rlMain.getHeight() - (llContent.getHeight() + rlToolBar.getHeight());
                // minAdHeight is 30% of rlMain's height. For a 2000 px rlMain with 1200 px content
                // and a 150 px toolbar, 650 > 600, so the ad is shown. With 1300 px content, 550
                // falls short and the frame is hidden.
                double minAdHeight = rlMain.getHeight() - (rlMain.getHeight() * 0.70);

                if (availableHeight > minAdHeight) {
                    AdManager.showNativeAd(flNativeAd, true, MainActivity.this);
                } else {
                    flNativeAd.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showInterstitialAd() {
        // Every open* helper calls this after starting its screen.
        AdManager.showInterstitialAd(MainActivity.this);
    }

    /**
     * Returns false when the location service cannot be obtained.
     */
    private boolean isLocationEnabled() {
        boolean enable = false;

        LocationManager lm = (LocationManager) MainActivity.this.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            // Either the GPS or the network provider counts as location enabled.
            enable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return enable;
    }

    /**
     * The purchase dialog is shown only with a connection. Its confirm action calls
     * queryAdFreeProduct, which comes from BaseBillingActivity.
     */
    private void onAdsFreeClicked() {
        if (AppUtils.isInternetConnected(MainActivity.this)) {
            DialogUtils.showBuyAdFreeDialog(MainActivity.this, view -> queryAdFreeProduct());
        } else {
            DialogUtils.showInternetConnectionDialog(MainActivity.this);
        }
    }

    private void loadAds() {
        // This activity is passed to fetchServerAds. onComplete then decides what to show from
        // AdManager.adsEnabled.
        fetchServerAds(this);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    @Override
    public void adLoad(boolean isLoaded) {
        // When the stored status flag is set, this screen is replaced by the demo screen and
        // finishes. The loaded flag isLoaded is ignored.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(MainActivity.this, DemoActivity.class));
            finish();
        }
    }

    /**
     * Runs when a screen started for a result returns. Each code re-checks its own conditions and
     * opens the matching screen only if they now hold; otherwise nothing is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This inherited flag is cleared on every result, whatever the request code.
        resumeRefreshPending = false;

        if (requestCode == 2) {
            if (PermissionUtils.hasPermissions(MainActivity.this, cameraPermissions)) {
                openCameraInfo();
            }
        }

        if (requestCode == 3) {
            if (PermissionUtils.hasPermissions(MainActivity.this, cameraPermissions)) {
                openTorchInfo();
            }
        }

        // Code 1 also returns from the system location settings opened by the GPS flow. The GPS
        // screen opens only if permission, internet and an enabled provider all hold at that
        // moment.
        if (requestCode == 1) {
            if (PermissionUtils.hasPermissions(MainActivity.this, locationPermissions)) {
                if (AppUtils.isInternetConnected(MainActivity.this) && isLocationEnabled()) {
                    openGpsInfo();
                }
            }
        }

        if (requestCode == 0) {
            if (PermissionUtils.hasPermissions(MainActivity.this, phonePermissions)) {
                openAboutInfo(getString(R.string.sim_caps));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            launchIntent(new Intent(MainActivity.this, ExitActivity.class));
        } else {
            AdManager.showInterstitialAd(MainActivity.this);
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        if (flNativeAd != null) {
            if (AdManager.adsEnabled) {
                observeLayoutForNativeAd();
                AdManager.loadInterstitialAd(this);
            } else {
                flNativeAd.setVisibility(View.GONE);
            }
        }

        // Both checks only ever hide the button. It is hidden if ads were already removed or if
        // IS_FROM_PLAY_STORE is not true.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            ivAdsFree.setVisibility(View.GONE);

        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ivAdsFree.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize uses ivAdsFree, so it must run after the views are bound.
        initialize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> grantedPermissionList;

        if (requestCode == 0) {
            grantedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionList.add(permissions[i]);
                }
            }

            // With an empty result array, 0 equals 0 and this branch is taken, but the length
            // check then opens nothing. This is why no dialog appears for a cancelled request.
            if (grantedPermissionList.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    openAboutInfo(getString(R.string.sim_caps));
                }
            } else {
                showPermissionDialog(requestCode, getString(R.string.allow_read_phone_permission_text1), phonePermissions);
            }
        }

        if (requestCode == 2) {
            grantedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionList.add(permissions[i]);
                }
            }

            // As for code 0, an empty result array (a cancelled request) opens nothing.
            if (grantResults.length > 0 && grantedPermissionList.size() == grantResults.length) {
                openCameraInfo();
            } else if (grantResults.length > 0) {
                showPermissionDialog(requestCode, getString(R.string.allow_camera_perission_text_1), cameraPermissions);
            }
        }

        if (requestCode == 3) {
            grantedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionList.add(permissions[i]);
                }
            }

            // An empty result array opens nothing here either.
            if (grantResults.length > 0 && grantedPermissionList.size() == grantResults.length) {
                openTorchInfo();
            } else if (grantResults.length > 0) {
                showPermissionDialog(requestCode, getString(R.string.allow_torch_permission_text_1), cameraPermissions);
            }
        }

        if (requestCode == 1) {
            grantedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissionList.add(permissions[i]);
                }
            }

            // An empty result array opens nothing here either.
            if (grantResults.length > 0 && grantedPermissionList.size() == grantResults.length) {
                if (AppUtils.isInternetConnected(MainActivity.this)) {
                    if (!isLocationEnabled()) {
                        // The dialog's action checks again before leaving the app, because
                        // location may have been switched on meanwhile. It uses code 1 so that
                        // onActivityResult resumes the GPS flow.
                        DialogUtils.showLocationDialog(MainActivity.this, v -> {
                            if (!isLocationEnabled()) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, 1);
                            }
                        });
                    } else {
                        openGpsInfo();
                    }
                } else {
                    // Without a connection, the GPS screen is not opened even though the
                    // permissions were granted.
                    DialogUtils.showInternetConnectionDialog(MainActivity.this);
                }
            } else if (grantResults.length > 0) {
                showPermissionDialog(requestCode, getString(R.string.allow_location_permission_text_1), locationPermissions);
            }
        }
    }

    @Override
    protected void onResume() {
        // Returning from any detail screen remeasures the free space and re-applies the same
        // ad-free button rules as onComplete.
        if (AdManager.adsEnabled) {
            observeLayoutForNativeAd();
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAdsFree.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ivAdsFree.setVisibility(View.GONE);
        super.onResume();

    }

    /**
     * Plain information tiles open directly. The SIM, GPS, camera and torch tiles first check
     * permissions, and those without permission request it under codes 0, 1, 2 and 3 respectively.
     */
    @OnClick({R.id.ivAppCenter, R.id.ivSetting, R.id.ivAdsFree, R.id.llDeviceInfo, R.id.llOsInfo, R.id.llCpuInfo,
            R.id.llBatteryInfo, R.id.llUserAppInfo, R.id.llDeviceData_1, R.id.llMemoryInfo, R.id.llNetworkInfo, R.id.llSimInfo,
            R.id.llFeatureInfo, R.id.llAudioInfo, R.id.llDisplayInfo, R.id.llTouchInfo, R.id.llGpsInfo, R.id.llCameraInfo,
            R.id.llSensorInfo, R.id.llTorchInfo, R.id.llPortsInfo, R.id.llFingerPrint, R.id.llButtonsInfo, R.id.llSystemInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAppCenter:
                // The rate dialog's confirm action opens the Play Store listing.
                DialogUtils.showRateUsDialog(MainActivity.this, view1 -> AppUtils.openPlayStore(MainActivity.this));
                break;
            case R.id.ivSetting:
                openSettings();
                break;
            case R.id.ivAdsFree:
                onAdsFreeClicked();
                break;
            case R.id.llDeviceInfo:
                openAboutInfo(getString(R.string.device));
                break;
            case R.id.llOsInfo:
                openAboutInfo(getString(R.string.os_caps));
                break;
            case R.id.llCpuInfo:
                openAboutInfo(getString(R.string.cpu_caps));
                break;
            case R.id.llBatteryInfo:
                openAboutInfo(getString(R.string.battery_tag));
                break;
            case R.id.llUserAppInfo:
                openAboutInfo(getString(R.string.user_apps_tag));
                break;
            case R.id.llMemoryInfo:
                openAboutInfo(getString(R.string.memory_tag));
                break;
            case R.id.llNetworkInfo:
                openAboutInfo(getString(R.string.network_tag));
                break;
            case R.id.llSimInfo:
                if (PermissionUtils.hasPermissions(MainActivity.this, phonePermissions)) {
                    openAboutInfo(getString(R.string.sim_caps));
                } else {
                    // Code 0 ties this request to the SIM branches in both result handlers.
                    PermissionUtils.requestPermissions(MainActivity.this, phonePermissions, 0);
                }
                break;
            case R.id.llFeatureInfo:
                openAboutInfo(getString(R.string.feature_tag));
                break;
            case R.id.llAudioInfo:
                openAudioInfo();
                break;
            case R.id.llDisplayInfo:
                openDisplayInfo();
                break;
            case R.id.llTouchInfo:
                openTouchInfo();
                break;
            case R.id.llGpsInfo:
                // GPS needs the location permission, then a connection, then an enabled GPS or
                // network provider, checked in that order. A failure at each stage leads to a
                // request, a dialog or the settings screen respectively.
                if (PermissionUtils.hasPermissions(MainActivity.this, locationPermissions)) {
                    if (AppUtils.isInternetConnected(MainActivity.this)) {
                        if (!isLocationEnabled()) {
                            DialogUtils.showLocationDialog(MainActivity.this, view1 -> {
                                if (!isLocationEnabled()) {
                                    Intent callGPSSettingIntent = new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(callGPSSettingIntent, 1);
                                }
                            });
                        } else {
                            openGpsInfo();
                        }
                    } else {
                        DialogUtils.showInternetConnectionDialog(MainActivity.this);
                    }
                } else {
                    PermissionUtils.requestPermissions(MainActivity.this, locationPermissions, 1);
                }
                break;
            case R.id.llCameraInfo:
                if (PermissionUtils.hasPermissions(MainActivity.this, cameraPermissions)) {
                    openCameraInfo();
                } else {
                    // Camera and torch ask for the same permission under different codes, so the
                    // result opens the screen that was tapped.
                    PermissionUtils.requestPermissions(MainActivity.this, cameraPermissions, 2);
                }
                break;
            case R.id.llSensorInfo:
                openSensorInfo();
                break;
            case R.id.llTorchInfo:
                if (PermissionUtils.hasPermissions(MainActivity.this, cameraPermissions)) {
                    openTorchInfo();
                } else {
                    PermissionUtils.requestPermissions(MainActivity.this, cameraPermissions, 3);
                }
                break;
            case R.id.llPortsInfo:
                openPortsInfo();
                break;
            case R.id.llFingerPrint:
                openFingerPrintTest();
                break;
            case R.id.llButtonsInfo:
                openButtonsInfo();
                break;
            case R.id.llSystemInfo:
                openAboutInfo(getString(R.string.system_apps_tag));
                break;
        }
    }
}
