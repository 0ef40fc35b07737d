package com.symedor.aboutmydevice.activities;

import app.callback.AdCallback;

import com.symedor.aboutmydevice.R;

/**
 * Hosts the full-screen DrawingView touch test; the view calls onBackPressed() when the test ends.
 */
public class TouchDetectActivity extends BaseBillingActivity {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_touch_detect;
    }

    /**
     * Returns null, so this screen gives the base activity no ad callback.
     */
    @Override
    protected AdCallback getAdCallback() {
        return null;
    }
}
