/*
 * Controls a camera flash as a torch: onCreate finds the first camera reporting a flash and shows
 * its state, each tap on the torch image flips torchOn through setTorch, and onPause turns a lit
 * flash off. flashCameraId and torchOn are the shared state, and showState reads both to set the
 * label and the image colour. When no flash camera is found, taps do nothing and the label says
 * so.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.DebugUtils.Logger;

/**
 * Switches the flash of the first camera that has one on and off; it is turned off on leaving.
 */
public class TorchActivity extends BaseBillingActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivTorch)
    ImageView ivTorch;
    @BindView(R.id.tvTorchState)
    TextView tvTorchState;

    private CameraManager cameraManager;
    /** Null when no camera has a flash. */
    private String flashCameraId;
    /**
     * Changes only after setTorchMode returns without throwing, so it tracks the last state
     * actually applied.
     */
    private boolean torchOn = false;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_torch;
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        flashCameraId = findFlashCamera();
        showState();
    }

    @Override
    protected void onPause() {
        // Turns the flash off when the screen goes to the background so it does not stay lit.
        if (torchOn) setTorch(false);
        super.onPause();
    }

    @OnClick({R.id.ivBack, R.id.ivTorch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivTorch:
                // Without a flash camera the tap is ignored, and the label already shows no flash.
                if (flashCameraId != null) setTorch(!torchOn);
                break;
        }
    }

    private String findFlashCamera() {
        // setTorchMode exists from API 23, so older devices are treated as having no usable flash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        try {
            // Returns at the first match, so on devices with several flashes only the one listed
            // first is used.
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing value (null) as no flash instead of failing
                // on unboxing.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            // On failure the error is logged and null is returned, so the screen behaves as if
            // there is no flash.
            Logger.log("findFlashCamera", e.getMessage());
        }
        return null;
    }

    private void setTorch(boolean on) {
        try {
            cameraManager.setTorchMode(flashCameraId, on);
            torchOn = on;
        } catch (CameraAccessException e) {
            Logger.log("setTorch", e.getMessage());
        }
        // Runs even when setTorchMode throws, so the view shows the state that was kept.
        showState();
    }

    private void showState() {
        if (flashCameraId == null) {
            tvTorchState.setText(R.string.torch_no_flash);
        } else {
            tvTorchState.setText(torchOn ? R.string.torch_on : R.string.torch_off);
        }
        // Green while lit, red while off or unavailable.
        ivTorch.setBackgroundColor(ContextCompat.getColor(this, torchOn ? R.color.color_solid_green : R.color.color_solid_red));
    }
}
