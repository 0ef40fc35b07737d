/*
 * Tests the GPS screen with location permission granted, the device online and the GPS provider
 * enabled. fix builds a Location with a latitude, accuracy and a fixed 1.5 speed, sends it through
 * the location shadow and idles so the screen's listeners update its views. GPS fixes fill the
 * main rows and network fixes the network rows, which are hidden when the network provider is off.
 * The last test counts registered listeners to show that updates are dropped on stop and
 * registered again on start.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

public class GpsActivityTest extends ScreenSupport {
    private ShadowLocationManager locations;

    @Before
    public void onlineWithLocation() {
        // Each test starts online; the last test switches this off.
        setOnline(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * For example fix(GPS_PROVIDER, 52.5, 4) is shown as "52.5", "4.0" and "1.5", since float
     * values print with a decimal.
     */
    private void fix(String provider, double latitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setAccuracy(accuracy);
        location.setSpeed(1.5f);
        locations.simulateLocation(location);
        idle(0);
    }

    @Test
    public void gpsFixFillsTheFusedRowsAndNetworkFixTheNetworkRows() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        GpsActivity activity = open(GpsActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNetworkProvider).getVisibility());

        fix(LocationManager.GPS_PROVIDER, 52.5, 4);
        assertEquals("52.5", text(activity, R.id.tvLatitude));
        assertEquals("4.0", text(activity, R.id.tvAccuracy));
        assertEquals("1.5", text(activity, R.id.tvSpeed));
        // A GPS fix leaves the network rows empty.
        assertEquals("", text(activity, R.id.tvNetworkLatitude));

        fix(LocationManager.NETWORK_PROVIDER, 48.75, 30);
        assertEquals("48.75", text(activity, R.id.tvNetworkLatitude));
        assertEquals("30.0", text(activity, R.id.tvNetworkAccuracy));
        assertEquals("1.5", text(activity, R.id.tvNetworkSpeed));
    }

    @Test
    public void networkProviderOffHidesTheNetworkBlock() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        GpsActivity activity = open(GpsActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.llNetworkProvider).getVisibility());
        fix(LocationManager.GPS_PROVIDER, 52.5, 4);
        assertEquals("52.5", text(activity, R.id.tvLatitude));
    }

    @Test
    public void opensOfflineAndStopsItsUpdatesWhileNotShown() {
        setOnline(false);
        // The screen is opened offline with nothing asserted on it; the checks below use a second
        // screen built online.
        open(GpsActivity.class);

        setOnline(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<GpsActivity> screen = Robolectric.buildActivity(GpsActivity.class).setup();
        idle(0);
        // Two listeners with both providers enabled.
        assertEquals(2, locations.getLocationUpdateListeners().size());
        screen.stop();
        // stop() removes every listener the screen registered.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        screen.start();
        idle(0);
        // start() registers both again.
        assertEquals(2, locations.getLocationUpdateListeners().size());
    }
}
