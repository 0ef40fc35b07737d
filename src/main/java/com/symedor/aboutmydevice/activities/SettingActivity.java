/*
 * Runs the settings screen: onCreate decides from stored preferences whether the consent and
 * ad-free rows appear and loads a native ad, and one click handler dispatches every row by view
 * id. Rows either open dialogs, open the store listing, send a share intent, or open a page in
 * PrivacyPolicyActivity by passing its address in the "url" extra.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.model.AdDataResponse;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.symedor.aboutmydevice.utils.DialogUtils;
import com.symedor.aboutmydevice.utils.StorageUtils;
import com.google.gson.Gson;

/**
 * Settings list: rate, share, licences, consent, ad-free purchase, privacy policy and update check.
 */
public class SettingActivity extends BaseBillingActivity {

    @BindView(R.id.icBack)
    AppCompatImageView icBack;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.llRateApp)
    LinearLayout llRateApp;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    @BindView(R.id.llLicenses)
    LinearLayout llLicenses;
    @BindView(R.id.llConsent)
    LinearLayout llConsent;
    @BindView(R.id.llInApp)
    LinearLayout llInApp;
    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each preference read below passes false as its fallback value.
        AppPref appPref = AppPref.getInstance(this);
        // The consent row is only for users in the consent region.
        llConsent.setVisibility(appPref.getValue("EEA_USER", false) ? View.VISIBLE : View.GONE);
        // Buying ad-free makes sense only for store installs that are not ad-free yet.
        if (appPref.getValue("REMOVE_ADS_KEY", false) || !appPref.getValue("IS_FROM_PLAY_STORE", false)) {
            llInApp.setVisibility(View.GONE);
        }
        AdManager.showNativeAd(flNativeAd, false, this);
    }

    /**
     * The check-update row has no bound field but still needs its id here to receive clicks; ids
     * not listed never reach the switch below.
     */
    @OnClick({R.id.icBack, R.id.llRateApp, R.id.llShareApp, R.id.llLicenses, R.id.llConsent, R.id.llInApp, R.id.llPrivacy, R.id.llCheckUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.llRateApp:
                DialogUtils.showRateUsDialog(this, v -> AppUtils.openPlayStore(this));
                break;
            case R.id.llShareApp:
                shareApp();
                break;
            case R.id.llLicenses:
                // The licences page comes from the app's bundled assets, so it opens without a
                // network.
                openPage("file:///android_asset/licenses.html");
                break;
            case R.id.llConsent:
                showConsentForm();
                break;
            case R.id.llInApp:
                // queryAdFreeProduct is reached only through the dialog's listener, and only when
                // a connection was found at click time; offline, a connection prompt shows
                // instead.
                if (AppUtils.isInternetConnected(this)) {
                    DialogUtils.showBuyAdFreeDialog(this, v -> queryAdFreeProduct());
                } else {
                    DialogUtils.showInternetConnectionDialog(this);
                }
                break;
            case R.id.llPrivacy:
                // Gson returns null when no ad-server reply is stored; then there is no URL to open.
                AdDataResponse adData = new Gson().fromJson(StorageUtils.readDataFile(this), AdDataResponse.class);
                if (adData != null) openPage(adData.getPrivacyUrl());
                break;
            case R.id.llCheckUpdate:
                AppUtils.openPlayStore(this);
                break;
        }
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the store listing link built from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser lets the user pick the target app on each share.
        startActivity(Intent.createChooser(intent, getString(R.string.setting_share_app)));
    }

    private void openPage(String url) {
        // Both the licences page and the privacy URL are shown here; the target activity loads the
        // "url" extra.
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
