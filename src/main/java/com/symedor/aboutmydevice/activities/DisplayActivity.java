/*
 * Runs a dead-pixel check. An instruction dialog comes first; tapping it starts a timer that steps
 * a full-screen layout through solid colours with matching hints, and the sequence ends in a
 * completion dialog whose button leaves the screen. onCreate builds the timer after showing the
 * dialog, but only the dialog's click starts it, and colorStep carries the progress between ticks.
 * Back and onDestroy both cancel the timer.
 */
package com.symedor.aboutmydevice.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.callback.AdCallback;

import butterknife.BindView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.DialogUtils;

public class DisplayActivity extends BaseBillingActivity {

    @BindView(R.id.rlDeadPixels)
    RelativeLayout rlDeadPixels;
    @BindView(R.id.tvTextToInstruct)
    AppCompatTextView tvTextToInstruct;

    /**
     * Drives the colour sequence; it is created in onCreate and cancelled on back and on destroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Index of the next step: 0 reveals the layout, 1 to 4 set black, red, blue and green, and the
     * count stops at 5.
     */
    int colorStep = 0;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_display;
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Cancelling stops pending ticks and onFinish, so no completion dialog appears after
        // leaving.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also when the screen closes other than by back, so no tick or dialog follows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.showDisplayCheckDialog(this, getString(R.string.the_display_will_be_tested_here), getString(R.string.you_should_check_for_dead_pixels_black_dots_bright_pixels_white_dots_color_consistency_across_display), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, after onCreate has already assigned the timer
                // below.
                countDownTimer.start();
            }
        });

        // Switches the test screen colour every 3 seconds
        countDownTimer = new CountDownTimer(18000, 3000) {
            public void onTick(long millisUntilFinished) {
                switch (colorStep) {
                    case 0:
                        colorStep++;
                        rlDeadPixels.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        colorStep++;
                        rlDeadPixels.setBackgroundColor(ContextCompat.getColor(DisplayActivity.this, R.color.black));
                        tvTextToInstruct.setTextColor(ContextCompat.getColor(DisplayActivity.this, R.color.white));
                        tvTextToInstruct.setText(R.string.check_white_dots);
                        break;
                    case 2:
                        colorStep++;
                        rlDeadPixels.setBackgroundColor(ContextCompat.getColor(DisplayActivity.this, R.color.color_solid_red));
                        tvTextToInstruct.setTextColor(ContextCompat.getColor(DisplayActivity.this, R.color.white));
                        tvTextToInstruct.setText(R.string.check_solid_red);
                        break;
                    case 3:
                        colorStep++;
                        rlDeadPixels.setBackgroundColor(ContextCompat.getColor(DisplayActivity.this, R.color.color_solid_blue));
                        tvTextToInstruct.setTextColor(ContextCompat.getColor(DisplayActivity.this, R.color.white));
                        tvTextToInstruct.setText(R.string.check_solid_blue);
                        break;
                    // colorStep becomes 5 here, so any remaining ticks match no case and green
                    // stays on screen until onFinish.
                    case 4:
                        rlDeadPixels.setBackgroundColor(ContextCompat.getColor(DisplayActivity.this, R.color.color_solid_green));
                        tvTextToInstruct.setTextColor(ContextCompat.getColor(DisplayActivity.this, R.color.white));
                        tvTextToInstruct.setText(R.string.check_solid_green);
                        colorStep++;
                        break;
                }
            }

            public void onFinish() {
                // The dialog's button calls onBackPressed, which cancels the already finished
                // timer and closes the screen.
                DialogUtils.showSaveDialog(DisplayActivity.this, view -> onBackPressed(), getString(R.string.display_test_complete), R.drawable.ic_display);
            }
        };
    }
}
