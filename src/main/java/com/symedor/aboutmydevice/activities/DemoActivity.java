/*
 * Shows one promotion screen built from JSON read from a stored data file: a logo, a description,
 * an optional name and a button label, where the button opens a stored URL. onCreate parses the
 * data once into adData, and the click handler reuses it. Back closes this activity and those
 * below it in the task through finishAffinity.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.model.AdDataResponse;
import com.symedor.aboutmydevice.datalayers.model.ChangeStatus;
import com.symedor.aboutmydevice.utils.StorageUtils;
import com.google.gson.Gson;

public class DemoActivity extends BaseBillingActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    /**
     * Null until loadAdData runs, and stays null when parsing yields nothing.
     */
    AdDataResponse adData;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    @Override
    protected AdCallback getAdCallback() {
        // This screen reports no ad events.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadAdData();
    }

    @Override
    public void onBackPressed() {
        // Leaves the app's stack instead of returning to an earlier screen.
        finishAffinity();
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
        // adData is set in onCreate; the URL may be empty, in which case openUrl does nothing.
        // Without stored data the button does nothing.
        if (adData != null && adData.getChangeStatus() != null) openUrl(adData.getChangeStatus().getPlayStoreUrl());
    }

    private void loadAdData() {
        String jsonData = StorageUtils.readDataFile(this);
        Gson gson = new Gson();
        // Gson returns null for empty input; with no data or no change status stored, the screen
        // keeps its empty layout.
        adData = gson.fromJson(jsonData, AdDataResponse.class);
        if (adData == null || adData.getChangeStatus() == null) return;
        ChangeStatus changeStatus = adData.getChangeStatus();

        try {
            // Exceptions thrown while setting up the image load are printed, and the rest of the
            // screen is still filled.
            Glide.with(this)
                    .load(changeStatus.getAppLogo())
                    .into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());

        // Button text may hold "name##action"
        if (changeStatus.getButtonText().split("##").length == 2) {
            String buttonText[] = changeStatus.getButtonText().split("##");
            tvName.setText(buttonText[0]);
            tvNavigate.setText(buttonText[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }

    }

    /**
     * Null or empty URLs are ignored; if startActivity throws, for example when no app can open
     * the URL, the exception is dropped silently.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
