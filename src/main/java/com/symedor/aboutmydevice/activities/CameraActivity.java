/*
 * Shows camera specifications and offers a photo test. onCreate binds the views and registers a
 * one-shot layout check that decides whether the native ad fits. It then reads the camera opened
 * with the CAMERA_FACING_BACK value as its id and, when the device reports the front-camera
 * feature, the camera with id 1. Each read opens the legacy Camera, copies its parameters into
 * strings, releases it and fills the text views; the sensor size comes separately from the camera2
 * service. Tapping the test card launches an image-capture intent with an output URI under
 * external storage, and the AdCallback completion reruns the layout check.
 */
package com.symedor.aboutmydevice.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.DebugUtils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraActivity extends BaseBillingActivity implements AdCallback {

    /**
     * CameraActivity_ViewBinding fills each field below during ButterKnife.bind in onCreate, and
     * each is null before that.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.cvToolBar)
    CardView cvToolBar;
    @BindView(R.id.tvResolution)
    AppCompatTextView tvResolution;
    @BindView(R.id.tvFocalLength)
    AppCompatTextView tvFocalLength;
    @BindView(R.id.tvViewingAngle)
    AppCompatTextView tvViewingAngle;
    @BindView(R.id.tvFlash)
    AppCompatTextView tvFlash;
    @BindView(R.id.tvSensorSize)
    AppCompatTextView tvSensorSize;
    @BindView(R.id.tvFocusModes)
    AppCompatTextView tvFocusModes;
    @BindView(R.id.llBackCameraInfo)
    LinearLayout llBackCameraInfo;
    @BindView(R.id.tvFrontResolution)
    AppCompatTextView tvFrontResolution;
    @BindView(R.id.tvFrontFocalLength)
    AppCompatTextView tvFrontFocalLength;
    @BindView(R.id.tvFrontViewingAngle)
    AppCompatTextView tvFrontViewingAngle;
    @BindView(R.id.tvFrontFocusModes)
    AppCompatTextView tvFrontFocusModes;
    @BindView(R.id.llFrontCameraInfo)
    LinearLayout llFrontCameraInfo;
    @BindView(R.id.cvTestCamera)
    CardView cvTestCamera;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_camera;
    }

    /**
     * Returning this routes the base activity's ad events to onComplete, which repeats the
     * free-space check.
     */
    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    /**
     * Registers a fresh one-shot layout listener, so the ad decision is made again against current
     * view heights.
     */
    @Override
    public void onComplete() {
        setupNativeAdVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view access below, since every bound field is null until then.
        ButterKnife.bind(this);

        // Only registers a listener; the measurement happens after the next layout pass, by which
        // time the camera text views below have been filled.
        setupNativeAdVisibility();

        setupBackCameraInfo();
        // When the feature is absent, the front block is hidden and no second camera is opened.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            llFrontCameraInfo.setVisibility(View.VISIBLE);
            setupFrontCameraInfo();
        } else {
            llFrontCameraInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The generated binding wires both views to this method through debouncing listeners.
     */
    @OnClick({R.id.ivBack, R.id.cvTestCamera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.cvTestCamera:
                openCameraIntent();
                break;
            default:
                break;
        }
    }

    /**
     * Any failure, from building the URI to no app answering the intent, is caught and only
     * logged, so the tap then has no visible effect.
     */
    private void openCameraIntent() {
        try {
            Intent pictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the capture app writes the full-size photo to this URI.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri(1));
            startActivityForResult(pictureIntent, 0);
        } catch (Exception e) {
            Logger.log("SecurityException", e.getMessage());
        }
    }

    private void setupNativeAdVisibility() {
        // The listener removes itself on its first call, so each registration measures once;
        // heights read before layout would be zero.
        rlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Show the native ad only when more than 30% of the screen stays free below the content.
                int availableHeight = rlMain.getHeight() - llContent.getHeight() - cvToolBar.getHeight();
                // Example: with rlMain 2000, content 1200 and toolbar 200, the free space is 600,
                // which is not above 2000 - 1400 = 600, so the ad frame is hidden.
                if (availableHeight > (rlMain.getHeight() - rlMain.getHeight() * 0.7)) {
                    AdManager.showNativeAd(flNativeAd, false, CameraActivity.this);
                } else {
                    flNativeAd.setVisibility(View.GONE);
                }
            }
        });
    }

    private Uri createImageUri(int type) {
        File image = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        Uri imageUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(image);
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    "com.symedor.aboutmydevice.provider", image);
        }
        return imageUri;
    }

    /**
     * Reads legacy Camera parameters, releases the camera, and only then writes text to the
     * back-camera views. Flash support comes from the package manager rather than from the camera
     * parameters.
     */
    public void setupBackCameraInfo() {
        List<Camera.Size> pictureSizesList;
        int maxPreviewWidthForVideo;
        int maxPreviewHeightForVideo;
        String resolution = "";
        String sensorSize;
        String focalLength;
        String viewingAngle;
        boolean hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        String focusModes;

        Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.Parameters params = camera.getParameters();
        pictureSizesList = params.getSupportedPictureSizes();
        Camera.Size sizeForVideoSizeMax = params.getPreferredPreviewSizeForVideo();
        focalLength = String.valueOf(params.getFocalLength());
        // The focus modes the camera supports.
        focusModes = TextUtils.join(",", params.getSupportedFocusModes());
        float horizontalViewAngle = params.getHorizontalViewAngle();
        float verticalViewAngle = params.getVerticalViewAngle();
        // Example: angles 66.5 and 51.2 give "66.5°x51.2°".
        viewingAngle = String.valueOf(horizontalViewAngle) + "°x" + verticalViewAngle + "°";
        maxPreviewWidthForVideo = sizeForVideoSizeMax.width;
        maxPreviewHeightForVideo = sizeForVideoSizeMax.height;
        params.setPreviewSize(maxPreviewWidthForVideo, maxPreviewHeightForVideo);
        camera.setParameters(params);
        camera.startPreview();

        ArrayList<Integer> widths = new ArrayList<>();
        ArrayList<Integer> heights = new ArrayList<>();
        // Collects widths and heights in separate lists so that each maximum can be taken on its
        // own.
        for (int i = 0; i < pictureSizesList.size(); i++) {
            Camera.Size size = pictureSizesList.get(i);
            widths.add(size.width);
            heights.add(size.height);
        }

        // With no picture sizes, resolution keeps its initial empty value.
        if (!widths.isEmpty() && !heights.isEmpty()) {
            // Integer arithmetic truncates: 4000x3000 gives 12000000 / 1000000 = 12 Mpx. The
            // largest width and largest height may come from different sizes.
            int mpixel = Collections.max(widths) * Collections.max(heights) / 1000000;
            resolution = mpixel + " Mpx (" + Collections.max(widths) + "x" + Collections.max(heights) + ")";
        }

        // Released before setupFrontCameraInfo, which onCreate calls next, opens another camera.
        camera.release();

        widths.clear();
        heights.clear();

        // String.valueOf uses SizeF.toString, which gives width x height in millimetres. Below API
        // 21 getSensorSize returns null, and this line then produces "null".
        sensorSize = String.valueOf(getSensorSize());

        tvResolution.setText(resolution);
        tvFocalLength.setText(String.valueOf(focalLength));
        tvViewingAngle.setText(String.valueOf(viewingAngle));
        if (hasFlash) {
            tvFlash.setText(getString(R.string.supported));
        } else {
            tvFlash.setText(getString(R.string.not_supported));
        }
        tvSensorSize.setText(String.valueOf(sensorSize));
        tvFocusModes.setText(String.valueOf(focusModes));
    }

    /**
     * Does the same reading as the back camera, but for camera id 1, and shows "-" when no picture
     * sizes are listed. It shows only the current focus mode rather than the supported list, and
     * it sets no preview size and starts no preview.
     */
    public void setupFrontCameraInfo() {
        List<Camera.Size> pictureSizesList;
        String resolution;
        String focalLength;
        String viewingAngle;
        String focusModes;

        Camera camera = Camera.open(1);
        Camera.Parameters params = camera.getParameters();
        pictureSizesList = params.getSupportedPictureSizes();
        focalLength = String.valueOf(params.getFocalLength());
        focusModes = params.getFocusMode();
        float horizontalViewAngle = params.getHorizontalViewAngle();
        float verticalViewAngle = params.getVerticalViewAngle();
        viewingAngle = String.valueOf(horizontalViewAngle) + "°x" + verticalViewAngle + "°";

        ArrayList<Integer> widths = new ArrayList<>();
        ArrayList<Integer> heights = new ArrayList<>();
        for (int i = 0; i < pictureSizesList.size(); i++) {
            Camera.Size size = pictureSizesList.get(i);
            widths.add(size.width);
            heights.add(size.height);
        }

        if (!widths.isEmpty() && !heights.isEmpty()) {
            int mpixel = Collections.max(widths) * Collections.max(heights) / 1000000;
            resolution = mpixel + " Mpx (" + Collections.max(widths) + "x" + Collections.max(heights) + ")";
        } else {
            resolution = "-";
        }

        camera.release();

        widths.clear();
        heights.clear();

        tvFrontResolution.setText(resolution);
        tvFrontFocalLength.setText(String.valueOf(focalLength));
        tvFrontViewingAngle.setText(String.valueOf(viewingAngle));
        tvFrontFocusModes.setText(focusModes);
    }

    /**
     * Uses camera2 and takes the first ID from getCameraIdList. It returns 0x0 when that list is
     * empty or CameraAccessException is thrown, and null below API 21.
     */
    private SizeF getSensorSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SizeF sensorSize = new SizeF(0f, 0f);

            CameraManager cManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraId = cManager.getCameraIdList();
                if (cameraId.length > 0) {
                    CameraCharacteristics characteristics = cManager.getCameraCharacteristics(cameraId[0]);
                    sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                }
            } catch (CameraAccessException e) {
                Logger.logError("YourLogString", e.getMessage(), e);
            }

            return sensorSize;
        }
        return null;
    }
}
