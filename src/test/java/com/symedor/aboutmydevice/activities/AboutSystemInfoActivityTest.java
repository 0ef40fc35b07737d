/*
 * Each test opens AboutSystemInfoActivity on one section, much as MainActivity does, after setting
 * the phone's state through Robolectric shadows: battery broadcasts, the active network,
 * telephony, storage stats, system features and installed packages. It then reads the list back
 * through rows(). That method binds a fresh view holder for each adapter position and joins the
 * visible texts of the row with "=". This checks the whole adapter, including rows that are off
 * screen. Updates driven by broadcasts are also checked through shown(), which walks only the
 * children the RecyclerView has actually laid out. This proves the screen was redrawn, not just
 * that the adapter's data changed.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.aboutmydevice.FlowSupport;
import com.symedor.aboutmydevice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutSystemInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FlowSupport.resetStatics();
        // The section's AsyncTask runs its background part at once; onPostExecute waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the section as MainActivity.openAboutInfo does. */
    private AboutSystemInfoActivity open(String section) {
        // The extra's key is the text of the shared_title string resource, not its resource id, so
        // the section name travels under whatever that string says.
        Intent intent = new Intent(app, AboutSystemInfoActivity.class).putExtra(app.getString(R.string.shared_title), section);
        AboutSystemInfoActivity activity = Robolectric.buildActivity(AboutSystemInfoActivity.class, intent).setup().get();
        // setup() leaves the task's onPostExecute queued; only after this idle does the title
        // assertion see the section name on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(section, activity.tvTitleName.getText().toString());
        return activity;
    }

    private static View row(AboutSystemInfoActivity activity, int position) {
        RecyclerView.Adapter adapter = activity.rvDetails.getAdapter();
        // View type 0 is passed for every position, and the holder is not attached to the list, so
        // any position can be read whether or not it is scrolled into view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.rvDetails, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Each row of the list as its visible texts joined by "=", e.g. "Level=80%". */
    private static List<String> rows(AboutSystemInfoActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.rvDetails.getAdapter().getItemCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(row(activity, i), text);
            // substring(1) drops the "=" that collect writes before the first text, so every row
            // must show at least one TextView; otherwise this throws
            // StringIndexOutOfBoundsException.
            rows.add(text.substring(1));
        }
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        // Only the view's own visibility is checked, so a GONE or INVISIBLE group hides its whole
        // subtree; a visible but empty TextView still adds a bare "=".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append('=').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The texts of the rows the list has laid out on screen. */
    private static String shown(AboutSystemInfoActivity activity) {
        StringBuilder text = new StringBuilder();
        // The walk starts at the RecyclerView itself, so the result begins with "=" and covers
        // only laid-out rows, e.g. "=Level=80%=Temperature=32.5=...".
        collect(activity.rvDetails, text);
        return text.toString();
    }

    private static List<String> titles(List<String> rows) {
        List<String> titles = new ArrayList<>();
        // Keeps the text before the first "=", e.g. "Level=80%" gives "Level"; a title that itself
        // held "=" would be cut short.
        for (String row : rows) titles.add(row.split("=")[0]);
        return titles;
    }

    private static Intent battery(int level, int plugged, int health, int status) {
        // Temperature and voltage are fixed, so every call shows "Temperature=32.5" (325 tenths of
        // a degree) and "Voltage=4.2" (4200 mV); only level, plug, health and status vary.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TEMPERATURE, 325)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /** Online on mobile data, or offline. */
    private void setNetwork(boolean online) {
        // A connected, available LTE mobile network; its extra info "internet" is what later shows
        // up in the SIM row "Connected:internet".
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo("internet");
        // Offline is modelled as no active network at all, not as a disconnected NetworkInfo.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online ? info : null);
    }

    @Test
    public void deviceOsAndCpuSectionsShowTheirRows() {
        List<String> device = rows(open("Device"));
        assertTrue(device.contains("Android Id=android_id"));
        assertTrue(titles(device).containsAll(List.of("Manufacturer", "Model", "Kernel")));

        List<String> os = rows(open("OS"));
        // The expected level is tied to the SDK level these tests run under.
        assertTrue(os.contains("Api Level=35"));
        assertTrue(titles(os).containsAll(List.of("Version", "Build Id", "Build Time")));

        // The host's /proc/cpuinfo lines vary; the rows the app adds itself are always there.
        List<String> cpu = titles(rows(open("CPU")));
        assertTrue(cpu.containsAll(List.of("Abi", "Cores", "Ram", "Frequency")));
        assertEquals("processor", cpu.get(cpu.size() - 1));
    }

    @Test
    public void batterySectionShowsStickyStateAndFollowsBroadcasts() {
        // The broadcast is sticky and sent before opening, so the section's receiver gets the
        // current state as soon as it registers.
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD,
                BatteryManager.BATTERY_STATUS_CHARGING));
        AboutSystemInfoActivity activity = open("Battery");
        List<String> rows = rows(activity);
        assertTrue(rows.containsAll(List.of("Level=80%", "Temperature=32.5", "Voltage=4.2",
                "Power Source=USB", "Health=Good", "Status=charging", "Technology=Li-ion")));

        // A new battery broadcast rebuilds the rows: sources, health and status texts.
        int[][] cases = {
                {BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_STATUS_FULL},
                {BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_HEALTH_DEAD, BatteryManager.BATTERY_STATUS_DISCHARGING},
                {0, BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_STATUS_UNKNOWN}};
        // Each entry maps the matching row of cases; plugged 0 reads "Unplugged" and overheat
        // reads "-", and the texts are compared exactly, space in "Un known" included.
        String[][] expected = {{"AC", "cold", "Full charge"}, {"Wireless", "dead", "Not charging"}, {"Unplugged", "-", "Un known"}};
        for (int i = 0; i < cases.length; i++) {
            // A plain broadcast is enough here because the open screen's receiver is already
            // registered; level 50 + i makes each pass visible, e.g. i = 1 expects "=Level=51%=".
            app.sendBroadcast(battery(50 + i, cases[i][0], cases[i][1], cases[i][2]));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(activity).startsWith("=Level=5" + i + "%="));
            rows = rows(activity);
            // The count stays at 9 on every pass, so a broadcast replaces the rows instead of
            // appending to them.
            assertEquals(9, rows.size());
            assertTrue(rows.containsAll(List.of("Power Source=" + expected[i][0], "Health=" + expected[i][1], "Status=" + expected[i][2])));
        }
    }

    @Test
    public void memorySectionRoundsCapacityToMarketedSize() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 118 GiB in 4 KiB blocks, 40 GiB of them available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 118 * 262144, 40 * 262144, 40 * 262144);
        List<String> rows = rows(open("Memory"));
        assertTrue(rows.containsAll(List.of("Used=88.0 GB", "Available=40 GB", "Storage Capacity=128.0 GB")));
    }

    @Test
    public void networkSectionShowsConnectionAndFollowsConnectivity() {
        setNetwork(false);
        AboutSystemInfoActivity activity = open("Network");
        // Offline shows exactly these three rows; Bluetooth and NFC appear only once a network is
        // active.
        assertEquals(List.of("Connection Status=Not Connected", "Data Type=Unavailable", "Network Type=Unavailable"), rows(activity));

        setNetwork(true);
        // The connectivity broadcast makes the open screen read the network again, with no need to
        // reopen it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity).startsWith("=Connection Status=CONNECTED="));
        assertEquals(List.of("Connection Status", "Data Type", "Network Type", "Bluetooth", "NFC"), titles(rows(activity)));
    }

    @Test
    public void simSectionShowsTelephonyRows() {
        setNetwork(true);
        // The permission is granted before opening because without it the section builds no rows,
        // as the end of this test shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        shadowOf(telephony).setSimOperator("310260");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // Two phones give "Dual Sim=Supported" and the extra IMEI 2 and SIM 2 rows.
        shadowOf(telephony).setPhoneCount(2);
        AboutSystemInfoActivity activity = open("SIM");
        List<String> rows = rows(activity);
        assertTrue(rows.containsAll(List.of("Network=Carrier", "Roaming=Not roaming",
                "Mobile Network State=Connected:internet", "Sim Operator Code=310260", "Sim State=Sim Absent", "Dual Sim=Supported")));
        assertTrue(titles(rows).containsAll(List.of("Sim Serial No", "Signal Strength", "IMEI 1", "IMEI 2", "SIM 2", "PhoneType")));

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // SIM state is read when a screen builds the section, so a fresh screen is opened to see
        // READY.
        assertTrue(rows(open("SIM")).contains("Sim State=Sim Ready"));

        // The phone state listener fills the Service Status row.
        ServiceState state = new ServiceState();
        state.setState(ServiceState.STATE_IN_SERVICE);
        // The listener belongs to the first screen, still open; the idle on the next line delivers
        // the new state to it.
        shadowOf(telephony).setServiceState(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(activity).contains("Service Status=Voice:In"));

        // Without the phone permission the section stays empty, and phone state changes leave it so.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AboutSystemInfoActivity denied = open("SIM");
        shadowOf(telephony).setServiceState(new ServiceState());
        // Checked after the service state change, so the change adds no rows to the screen without
        // the permission.
        assertEquals(0, denied.rvDetails.getAdapter().getItemCount());
    }

    @Test
    public void featureSectionMarksSystemFeatures() {
        FeatureInfo camera = new FeatureInfo();
        // Only the camera feature is registered; nfc and leanback are absent and so read "Not
        // Available", with the rows' leading space kept as shown.
        camera.name = "android.hardware.camera";
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(camera);
        List<String> rows = rows(open("Feature"));
        assertTrue(rows.containsAll(List.of(" camera=Available", " nfc=Not Available", " leanback=Not Available")));
    }

    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label comes from nonLocalizedLabel; flags of 0 put the app in User Apps and
        // FLAG_SYSTEM in System Apps.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void appSectionsListInstalledAppsAndOpenThem() {
        install("com.example.zulu", "Zulu", 0);
        install("com.example.alpha", "alpha", 0);
        List<String> user = rows(open("User Apps"));
        int alpha = user.indexOf("alpha=com.example.alpha=Open");
        // The order is case-insensitive: "alpha" comes before "Zulu", while a plain String compare
        // would put "Zulu" first ('Z' is 90, 'a' is 97).
        assertTrue(alpha >= 0 && alpha < user.indexOf("Zulu=com.example.zulu=Open"));

        install("com.example.sys", "System Tool", ApplicationInfo.FLAG_SYSTEM);
        ComponentName main = new ComponentName("com.example.sys", "com.example.sys.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter gives the package a launchable activity for the open button to
        // start.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        AboutSystemInfoActivity activity = open("System Apps");
        List<String> system = rows(activity);
        assertFalse(system.contains("Zulu=com.example.zulu=Open"));
        // Its row's open button launches it.
        row(activity, system.indexOf("System Tool=com.example.sys=Open")).findViewById(R.id.ivOpenApp).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
