/*
 * Runs a fingerprint test: onCreate initializes the fingerprint manager and loads a native ad, and
 * the manager's callbacks drive the screen from there. When the manager reports ready, scanning
 * starts and the Lottie animation plays. The scanning, success and error callbacks update the
 * status text, and success or the code 0 error opens a dialog whose button goes back. The back
 * arrow and the back key both hide the animation before leaving.
 */
package com.symedor.aboutmydevice.activities;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.nornenex.android.fingerlock.FingerLock;
import com.nornenex.android.fingerlock.FingerLockManager;
import com.nornenex.android.fingerlock.FingerLockResultCallback;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.DialogUtils;

public class FingerLockScreenTestActivity extends BaseBillingActivity implements FingerLockResultCallback, AdCallback {
    @BindView(R.id.tvFingerPrintStatus)
    AppCompatTextView tvFingerPrintStatus;
    @BindView(R.id.rlFingerPrint)
    RelativeLayout rlFingerPrint;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.fingerPrintView)
    LottieAnimationView fingerPrintView;
    @BindView(R.id.llMain)
    LinearLayout llMain;

    /**
     * Assigned in onCreate; onFingerLockReady calls start on it to begin scanning.
     */
    private FingerLockManager fingerLockManager;

    private void showFingerprintAnimation() {
        fingerPrintView.setVisibility(View.VISIBLE);
        fingerPrintView.playAnimation();
    }

    private void hideFingerprintAnimation() {
        // INVISIBLE instead of GONE keeps the view's space, so the layout does not shift as the
        // screen closes.
        fingerPrintView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_finger_lock_screen_test;
    }

    @Override
    public void onBackPressed() {
        hideFingerprintAnimation();
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        // Each ad completion asks AdManager for a native ad again with this same callback.
        AdManager.showNativeAd(flNativeAd, true, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CHANGING transitions are off by default, so enabling them animates children that resize,
        // such as the status text changing length.
        if (llMain != null)
            llMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        AdManager.showNativeAd(flNativeAd, true, this);

        fingerLockManager = FingerLock.initialize(this, "FingerLockAppKey");
    }

    @Override
    public void onFingerLockAuthenticationSucceeded() {

        if (tvFingerPrintStatus != null) {
            tvFingerPrintStatus.setText(R.string.fingerprint_matched);
        }
        DialogUtils.showSaveDialog(this, view -> onBackPressed(),
                getString(R.string.finger_lock_test_complete), R.drawable.ic_finger_lock);
    }

    @Override
    public void onFingerLockError(int errorCode, Exception exception) {
        // Codes 1, 2, 3, 5 and 6 keep the fingerprint area visible and show the exception's
        // message in the status line; code 4 and any unlisted code change nothing.
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                if (rlFingerPrint != null) rlFingerPrint.setVisibility(View.VISIBLE);
                if (tvFingerPrintStatus != null) {
                    tvFingerPrintStatus.setText(getString(R.string.status_error, exception.getMessage()));
                }
                break;
            // error code 0: fingerprint lock is not supported on this device
            case 0:
                // The not-supported dialog opens only while rlFingerPrint is bound; its button
                // runs onBackPressed, which hides the animation and leaves.
                if (rlFingerPrint != null) {
                    rlFingerPrint.setVisibility(View.INVISIBLE);
                    DialogUtils.showSaveDialog(this, view -> onBackPressed(),
                            getString(R.string.finger_lock_not_supported), R.drawable.ic_finger_lock);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFingerLockReady() {
        fingerLockManager.start();
        showFingerprintAnimation();
    }

    @Override
    public void onFingerLockScanning(boolean first) {
        // first picks the new-scan message; later scans use the plain scanning message.
        tvFingerPrintStatus.setText(first ? R.string.status_scanning_new : R.string.status_scanning);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // Routed through onBackPressed so the arrow also hides the animation, as the back key
        // does.
        onBackPressed();
    }
}
