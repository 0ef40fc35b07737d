/*
 * Checks that the ports screen shows four rows: charging source, wired headset, USB host support
 * and USB accessory support. It also checks that the first two rows follow battery and headset
 * broadcasts while the screen stays open. All four inputs are set before the screen opens, and
 * later broadcasts rewrite rows 0 and 1 in place.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Test;

public class PortsActivityTest extends ScreenSupport {

    /**
     * The battery broadcast is sticky, so a receiver registered later still gets the last plug
     * state. The idle call follows so the screen has handled it before the caller asserts.
     */
    private void plug(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle(0);
    }

    @Test
    public void rowsFollowTheBatteryAndHeadsetBroadcasts() {
        // Every input of the first four rows is set before the screen is created, so rows 0 to 3
        // read USB, Connected, Supported and Not Supported.
        plug(BatteryManager.BATTERY_PLUGGED_USB);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_ACCESSORY, false);
        PortsActivity activity = open(PortsActivity.class);
        assertEquals("USB", row(activity, R.id.rvPorts, 0));
        assertEquals("Connected", row(activity, R.id.rvPorts, 1));
        assertEquals("Supported", row(activity, R.id.rvPorts, 2));
        assertEquals("Not Supported", row(activity, R.id.rvPorts, 3));

        // The same activity is reused, so each new plug value must rewrite row 0. A value of 0
        // matches no plug type and shows Unplugged.
        plug(BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("AC", row(activity, R.id.rvPorts, 0));
        plug(BatteryManager.BATTERY_PLUGGED_WIRELESS);
        assertEquals("Wireless", row(activity, R.id.rvPorts, 0));
        plug(0);
        assertEquals("Unplugged", row(activity, R.id.rvPorts, 0));
        // A headset broadcast with state 0 must flip row 1 to Not Connected, even though the audio
        // manager was told a wired headset is on.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertEquals("Not Connected", row(activity, R.id.rvPorts, 1));
    }
}
