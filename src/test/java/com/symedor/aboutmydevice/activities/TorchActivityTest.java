/*
 * Checks the torch screen against cameras added to the camera manager. The screen must pick the
 * camera whose characteristics report a flash, flip that camera's torch mode on each tap and show
 * the matching state text. With only a flashless camera, a tap leaves the no-flash message.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;

public class TorchActivityTest extends ScreenSupport {

    /**
     * Tests add their cameras before opening the screen. The returned manager can then query the
     * torch mode of any added id.
     */
    private CameraManager addCamera(String id, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera(id, characteristics);
        return manager;
    }

    private static String state(TorchActivity activity) {
        return text(activity, R.id.tvTorchState);
    }

    @Test
    public void togglesTheFlashOfTheCameraThatHasOne() {
        // Camera "0" has no flash and camera "1" has one, so only "1" is checked for torch mode.
        addCamera("0", false);
        CameraManager manager = addCamera("1", true);
        TorchActivity activity = open(TorchActivity.class);
        assertEquals("Torch off", state(activity));

        click(activity, R.id.ivTorch);
        assertTrue(shadowOf(manager).getTorchMode("1"));
        assertEquals("Torch on", state(activity));

        // A second tap turns torch mode on "1" off again and brings back the off text.
        click(activity, R.id.ivTorch);
        assertFalse(shadowOf(manager).getTorchMode("1"));
        assertEquals("Torch off", state(activity));
    }

    @Test
    public void withoutFlashSaysSoAndTapDoesNothing() {
        addCamera("0", false);
        TorchActivity activity = open(TorchActivity.class);
        // Even after a tap, the state text stays on the no-flash message.
        click(activity, R.id.ivTorch);
        assertEquals("No flash available", state(activity));
    }
}
