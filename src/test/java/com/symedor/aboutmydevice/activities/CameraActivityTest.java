/*
 * Robolectric tests for the camera info screen, using cameras added through RunApp.addCameras
 * before each test and toggling the front-camera and flash features per test. The first test
 * checks the formatted rear and front figures and that the test button fires an image-capture
 * intent whose output URI uses the app's provider authority. The second test checks that without
 * those features the front block is gone and the flash reads "Not Supported".
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.RunApp;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Before;
import org.junit.Test;

public class CameraActivityTest extends ScreenSupport {

    @Before
    public void cameras() {
        RunApp.addCameras(app);
    }

    @Test
    public void showsBothCamerasAndTestCameraStartsTheCapture() {
        // Features are set before open because the screen reads them as it is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity activity = open(CameraActivity.class);
        // 4000 x 3000 is 12,000,000 pixels, shown as 12 Mpx with the size in brackets.
        assertEquals("12 Mpx (4000x3000)", text(activity, R.id.tvResolution));
        assertEquals("65.0°x50.0°", text(activity, R.id.tvViewingAngle));
        assertEquals("6.4x4.8", text(activity, R.id.tvSensorSize));
        assertEquals("Supported", text(activity, R.id.tvFlash));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFrontCameraInfo).getVisibility());
        // 2592 x 1944 is about 5.04 million pixels, shown as 5 Mpx.
        assertEquals("5 Mpx (2592x1944)", text(activity, R.id.tvFrontResolution));

        click(activity, R.id.cvTestCamera);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture writes to a content URI under the app's own provider authority.
        assertEquals("com.symedor.aboutmydevice.provider", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void withoutFrontCameraOrFlashTheyAreNotShown() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        CameraActivity activity = open(CameraActivity.class);
        assertEquals("Not Supported", text(activity, R.id.tvFlash));
        // GONE, so the hidden front block takes no space in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.llFrontCameraInfo).getVisibility());
    }
}
