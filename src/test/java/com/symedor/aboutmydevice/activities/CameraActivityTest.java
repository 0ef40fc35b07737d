package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SizeF;
import android.view.View;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;

public class CameraActivityTest extends ScreenSupport {

    /** Gives camera id the parameters a phone's camera reports. */
    private static void addCamera(int id, String pictureSizes) {
        Camera camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        params.set("picture-size-values", pictureSizes);
        params.set("preferred-preview-size-for-video", "1920x1080");
        params.set("focal-length", "4.2");
        params.set("horizontal-view-angle", "65.0");
        params.set("vertical-view-angle", "50.0");
        camera.setParameters(params);
        camera.release();
    }

    @Before
    public void cameras() {
        addCamera(0, "4000x3000,1920x1080");
        addCamera(1, "2592x1944");
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    @Test
    public void showsBothCamerasAndTestCameraStartsTheCapture() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity activity = open(CameraActivity.class);
        assertEquals("12 Mpx (4000x3000)", text(activity, R.id.tvResolution));
        assertEquals("65.0°x50.0°", text(activity, R.id.tvViewingAngle));
        assertEquals("6.4x4.8", text(activity, R.id.tvSensorSize));
        assertEquals("Supported", text(activity, R.id.tvFlash));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFrontCameraInfo).getVisibility());
        assertEquals("5 Mpx (2592x1944)", text(activity, R.id.tvFrontResolution));

        click(activity, R.id.cvTestCamera);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("com.symedor.aboutmydevice.provider", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void withoutFrontCameraOrFlashTheyAreNotShown() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        CameraActivity activity = open(CameraActivity.class);
        assertEquals("Not Supported", text(activity, R.id.tvFlash));
        assertEquals(View.GONE, activity.findViewById(R.id.llFrontCameraInfo).getVisibility());
    }
}
