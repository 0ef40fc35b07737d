/*
 * Tests the hardware-button screen by sending volume key-down events and reading rows of
 * rvButtons. Row 0 becomes "Working" on volume up and row 1 on volume down; the completion dialog
 * is absent after one key, appears after both, and confirming it finishes the screen.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Test;

public class HardWareButtonsActivityTest extends ScreenSupport {

    private static void press(HardWareButtonsActivity activity, int keyCode) {
        // Only ACTION_DOWN is sent; the test sends no matching up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // idle(0) runs work posted by the key handling before rows are read.
        idle(0);
    }

    @Test
    public void bothVolumeKeysMarkTheirRowsAndComplete() {
        HardWareButtonsActivity activity = open(HardWareButtonsActivity.class);
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("Working", row(activity, R.id.rvButtons, 0));
        assertEquals("Not pressed", row(activity, R.id.rvButtons, 1));
        assertNull(dialogText(R.id.tvDialogMessage));

        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("Working", row(activity, R.id.rvButtons, 1));
        assertEquals(activity.getString(R.string.hw_buttons_test_complete), dialogText(R.id.tvDialogMessage));
        tapDialog(R.id.tvDialogPositive);
        assertTrue(activity.isFinishing());
    }
}
