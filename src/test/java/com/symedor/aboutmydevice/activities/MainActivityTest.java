/*
 * Tests the dashboard: each tile's target screen and title extra, runtime permission requests and
 * their results, the location and connection checks before the GPS screen, rechecks after
 * returning from settings, and scheduling of the reminder work. setUp resets shared state, turns
 * both location providers on and opens a MainActivity. Request codes tie the flows together: 0 is
 * phone state for the system info screen, 1 location for GPS, 2 camera for the camera screen and 3
 * camera for the torch. The same codes are used for permission results, settings launches and
 * activity results, and started() skips intents with no component so only app screens are
 * compared.
 */
package com.symedor.aboutmydevice.activities;

import static com.symedor.aboutmydevice.FlowSupport.click;
import static com.symedor.aboutmydevice.FlowSupport.dialogText;
import static com.symedor.aboutmydevice.FlowSupport.reset;
import static com.symedor.aboutmydevice.FlowSupport.setOnline;
import static com.symedor.aboutmydevice.FlowSupport.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.work.WorkManager;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.notification.workmanager.NotificationWorkStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the dashboard, its tiles, permission flows and the reminder work. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Short names for the granted and denied result codes used in the result arrays.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE, CAMERA = Manifest.permission.CAMERA;
    /**
     * Location asks for both fine and coarse, so results for it carry two entries.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = reset(true);
        // Both providers are on so the GPS flow is not stopped by the location dialog unless a
        // test turns them off.
        setLocationOn(true, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void setLocationOn(boolean gps, boolean network) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    /** The app screen started since the last call, or null; the permission request intent is skipped. */
    private String started() {
        Intent intent;
        // The permission request itself shows up as a started intent with no component, so the
        // loop drains those until it reaches an app screen or the queue is empty.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void everyTileOpensItsScreen() {
        // Nine tiles share AboutSystemInfoActivity and differ only by the title extra.
        Class<?> info = AboutSystemInfoActivity.class;
        // Each row is the view id, the expected screen and the title string id, or 0 when no title
        // extra is expected.
        Object[][] tiles = {
                {R.id.llDeviceInfo, info, R.string.device}, {R.id.llOsInfo, info, R.string.os_caps},
                {R.id.llCpuInfo, info, R.string.cpu_caps}, {R.id.llBatteryInfo, info, R.string.battery_tag},
                {R.id.llUserAppInfo, info, R.string.user_apps_tag}, {R.id.llMemoryInfo, info, R.string.memory_tag},
                {R.id.llNetworkInfo, info, R.string.network_tag}, {R.id.llFeatureInfo, info, R.string.feature_tag},
                {R.id.llSystemInfo, info, R.string.system_apps_tag}, {R.id.llAudioInfo, AudioActivity.class, 0},
                {R.id.llDisplayInfo, DisplayActivity.class, 0}, {R.id.llTouchInfo, TouchDetectActivity.class, 0},
                {R.id.llSensorInfo, SensorActivity.class, 0}, {R.id.llPortsInfo, PortsActivity.class, 0},
                {R.id.llFingerPrint, FingerLockScreenTestActivity.class, 0}, {R.id.llButtonsInfo, HardWareButtonsActivity.class, 0},
                {R.id.ivSetting, SettingActivity.class, 0}};
        for (Object[] tile : tiles) {
            click(main.findViewById((int) tile[0]));
            // Read back right after each click, so the queue holds only this tile's intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            int title = (int) tile[2];
            // The extra's key is itself the shared_title string resource.
            assertEquals(title == 0 ? null : main.getString(title), intent.getStringExtra(main.getString(R.string.shared_title)));
        }
    }

    @Test
    public void tilesWithoutPermissionRequestItWithTheirCode() {
        // Each row is the tile, the request code and the first permission requested.
        Object[][] flows = {{R.id.llSimInfo, 0, PHONE}, {R.id.llGpsInfo, 1, LOCATION[0]}, {R.id.llCameraInfo, 2, CAMERA}, {R.id.llTorchInfo, 3, CAMERA}};
        for (Object[] flow : flows) {
            // Android cancels a request made while another is open, so a fresh screen each time.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.findViewById((int) flow[0]));
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(flow[1], request.requestCode);
            assertEquals(flow[2], request.requestedPermissions[0]);
            // While the request is pending no screen opens.
            assertNull(started());
        }
    }

    @Test
    public void permissionResultsOpenTheScreenOrShowThePermissionDialog() {
        String[] phone = {PHONE}, camera = {CAMERA};
        // A grant for code 0 opens the system info screen at once.
        main.onRequestPermissionsResult(0, phone, new int[]{G});
        assertEquals(AboutSystemInfoActivity.class.getName(), started());
        main.onRequestPermissionsResult(1, LOCATION, new int[]{G, G});
        assertEquals(GpsActivity.class.getName(), started());
        main.onRequestPermissionsResult(2, camera, new int[]{G});
        assertEquals(CameraActivity.class.getName(), started());
        main.onRequestPermissionsResult(3, camera, new int[]{G});
        assertEquals(TorchActivity.class.getName(), started());

        Object[][] denied = {{0, phone, R.string.allow_read_phone_permission_text1}, {1, LOCATION, R.string.allow_location_permission_text_1},
                {2, camera, R.string.allow_camera_perission_text_1}, {3, camera, R.string.allow_torch_permission_text_1}};
        for (Object[] d : denied) {
            String[] permissions = (String[]) d[1];
            // One denial for single requests; location gets {G, D}, so one denied permission out
            // of two counts as a denial.
            main.onRequestPermissionsResult((int) d[0], permissions, permissions.length == 1 ? new int[]{D} : new int[]{G, D});
            assertEquals(main.getString((int) d[2]), dialogText(R.id.tvPermissionMsg));
            assertNull(started());
        }
        // The permission dialog takes 90% of the screen's width.
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // For example a width of 480 gives 480 - 48 = 432.
        assertEquals(width - width / 10, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        // Allow, when the system will not ask again, opens the app's settings with the same code.
        tapDialog(R.id.tvAllow);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The last dialog came from code 3, the torch, so settings is started with that code.
        assertEquals(3, settings.requestCode);

        // A cancelled (empty) result opens nothing.
        main.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertNull(started());
        main.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(started());
    }

    @Test
    public void gpsNeedsLocationOnAndAConnection() {
        // With both providers off, granted location alone does not open the GPS screen.
        setLocationOn(false, false);
        main.onRequestPermissionsResult(1, LOCATION, new int[]{G, G});
        assertEquals(main.getString(R.string.dialog_location_title), dialogText(R.id.tvDialogTitle));
        tapDialog(R.id.tvDialogPositive);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Settings is started with code 1 so its result comes back to the GPS check.
        assertEquals(1, settings.requestCode);

        // GPS alone counts as location on.
        setLocationOn(true, false);
        main.onRequestPermissionsResult(1, LOCATION, new int[]{G, G});
        assertEquals(GpsActivity.class.getName(), started());

        // Offline blocks the GPS screen even with location on.
        setOnline(false);
        main.onRequestPermissionsResult(1, LOCATION, new int[]{G, G});
        assertEquals(main.getString(R.string.dialog_no_internet_title), dialogText(R.id.tvDialogTitle));
        assertNull(started());
    }

    @Test
    public void activityResultChecksThePermissionAgain() {
        // Nothing is granted yet, so no code opens a screen.
        for (int code = 0; code <= 3; code++) {
            main.onActivityResult(code, 0, null);
            assertNull(started());
        }
        // Granting everything shows that each code now opens its own screen.
        shadowOf(app).grantPermissions(PHONE, CAMERA, LOCATION[0], LOCATION[1]);
        String[] screens = {AboutSystemInfoActivity.class.getName(), GpsActivity.class.getName(),
                CameraActivity.class.getName(), TorchActivity.class.getName()};
        for (int code = 0; code <= 3; code++) {
            main.onActivityResult(code, 0, null);
            assertEquals(screens[code], started());
        }
        // With location off, code 1 again stops before the GPS screen.
        setLocationOn(false, false);
        main.onActivityResult(1, 0, null);
        assertNull(started());
    }

    @Test
    public void schedulesTheReminderWork() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // The worker's class name is the unique work name.
        String tag = NotificationWorkStart.class.getName();
        // setUp already built one MainActivity; after this second build the unique work still has
        // exactly one entry.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, workManager.getWorkInfosForUniqueWork(tag).get().size());
    }
}
