/*
 * Shows a list of promoted apps read from a locally stored server response; tapping an entry opens
 * a confirm dialog, and the dialog's button opens that entry's store link. onCreate binds the
 * views, builds an empty adapter that shows a wait message, and passes this activity to
 * fetchServerAds as the listener. When adLoad reports success, the stored JSON is parsed with Gson
 * and the first data entry's ad list goes to the adapter; on failure an error message replaces the
 * wait message. The banner opens PrivacyPolicyActivity with the URL from the last parsed response.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.model.AdData;
import com.symedor.aboutmydevice.datalayers.model.AdDataResponse;
import com.symedor.aboutmydevice.datalayers.model.AdsOfThisCategory;
import com.symedor.aboutmydevice.datalayers.serverad.OnAdLoaded;
import com.symedor.aboutmydevice.utils.DialogUtils;
import com.symedor.aboutmydevice.utils.StorageUtils;
import com.symedor.aboutmydevice.utils.view.CustomRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.callback.AdCallback;
import app.list.AdsAdapter;

public class AdvertisementActivity extends BaseBillingActivity implements OnAdLoaded {
    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    AdDataResponse adDataResponse;
    AdsAdapter adsAdapter;
    /**
     * Starts empty and is replaced as a whole by adLoad; refreshAds hands this list to the
     * adapter.
     */
    List<AdsOfThisCategory> adsOfThisCategory = new ArrayList<>();

    private void loadAds() {
        fetchServerAds(this);
    }

    private void openUrl(String url) {
        // A null or empty URL does nothing, and any exception from startActivity, such as no app
        // able to view the link, is swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void openPrivacyPolicy() {
        // Before adLoad has parsed a response there is no privacy URL, so a tap on the banner does
        // nothing.
        if (adDataResponse == null) return;
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        launchIntent(intent);
    }

    private void setupAdapter(){
        // The adapter starts with no items, which appear only once adLoad calls refreshAds. A tap
        // shows the dialog first, and the store link opens only from the dialog's click callback.
        adsAdapter = new AdsAdapter(this, new ArrayList<>()) {
            @Override
            public void onItemClick(int pos, AdsOfThisCategory ad) {
                DialogUtils.showNavigatePlaystoreDialog(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(ad.getPlayStoreUrl());
                    }
                });
            }
        };
        rvAdvertise.setAdapter(adsAdapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        // The wait message stays until adLoad either fills the list or replaces it with the error
        // message.
        rvAdvertise.showEmptyMessage(getString(R.string.please_wait), true);
    }

    private void refreshAds() {
        adsAdapter.setAds(adsOfThisCategory);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void adLoad(boolean isLoaded) {
        if (isLoaded) {
            // The view field is checked so a callback that arrives while it is unset does nothing.
            if (rvAdvertise != null) {
                String appData = StorageUtils.readDataFile(this);
                Gson gson = new Gson();
                adDataResponse = gson.fromJson(appData, AdDataResponse.class);
                AdData adData = adDataResponse.getData().get(0);
                adsOfThisCategory = adData.getAdsOfThisCategory();
                // An empty ad list leaves the adapter and its wait message as they are.
                if(adsOfThisCategory.size()>0){
                    refreshAds();
                }
            }
        } else {
            if (rvAdvertise != null) {
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.showEmptyMessage("Store Error", false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupAdapter();
        loadAds();
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }
}
