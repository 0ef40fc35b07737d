package com.symedor.aboutmydevice.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;

/**
 * Shows the page named by the "url" extra (privacy policy or the bundled licences page).
 */
public class PrivacyPolicyActivity extends BaseBillingActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps redirects and links inside this WebView instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Expects a "url" extra, which SettingActivity.openPage supplies for both the licences
        // page and the privacy policy.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
