/*
 * Confirmation screen for leaving the app: Yes ends this activity together with the activities
 * below it in the task that share its affinity, while No closes only this screen.
 */
package com.symedor.aboutmydevice.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;

public class ExitActivity extends BaseBillingActivity {

    @BindView(R.id.tvYes)
    TextView btnYes;
    @BindView(R.id.tvNo)
    TextView btnNo;

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this call runs ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tvNo, R.id.tvYes})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvNo) {
            finish();
        } else if (id == R.id.tvYes) {
            finishAffinity();
        }
    }
}
