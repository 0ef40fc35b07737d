/*
 * Shows one section of device information as a list of DetailItem rows in rvDetails, chosen by the
 * string extra stored under R.string.shared_title. onCreate registers broadcast receivers for the
 * Network and Battery sections and then starts LoadDetailsTask. That task's doInBackground calls
 * loadDetails, which appends the section's rows to the shared details list off the main thread.
 * onPostExecute then calls loadContent on the main thread, which sets the title and binds details
 * through showDetails; the SIM and Network sections build their rows there instead. Afterwards the
 * receivers and the phone-state listener rewrite rows in details and notify adapter, and onDestroy
 * undoes the registrations under the same section checks.
 */
package com.symedor.aboutmydevice.activities;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.list.DetailAdapter;
import app.callback.AdCallback;
import app.model.DetailItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.AppUtils;
import com.symedor.aboutmydevice.utils.DebugUtils;
import com.symedor.aboutmydevice.utils.SimInfo;
import com.symedor.aboutmydevice.utils.view.CustomRecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Implements AdCallback so that getAdCallback can hand this activity out; onComplete then places a
 * banner ad in rlAds. The section to show is read again from the same launching intent in
 * onCreate, loadDetails, loadContent and onDestroy, so it stays fixed for the activity's life.
 */
public class AboutSystemInfoActivity extends BaseBillingActivity implements AdCallback {

    @BindView(R.id.rvDetails)
    CustomRecyclerView rvDetails;

    /**
     * Replaced by a new DetailAdapter on each showDetails call, so it refers to the adapter
     * currently bound to rvDetails. The receivers and the phone-state listener call
     * notifyDataSetChanged on it, so they must not act before the first showDetails call has set
     * it.
     */
    DetailAdapter adapter;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.tvTitleName)
    AppCompatTextView tvTitleName;
    /**
     * Raw lines of /proc/cpuinfo, filled and then de-duplicated only by addCpuDetails.
     */
    private ArrayList<String> cpuInfoLines = new ArrayList<>();
    /**
     * The one list that every add method appends to and that showDetails passes to the adapter.
     * For most sections it is built on the worker thread and is only read or rewritten on the main
     * thread after onPostExecute. The battery, Wi-Fi and network paths clear it before rebuilding,
     * and the SIM listener replaces rows by index, so the order in which each method appends rows
     * is part of its contract.
     */
    ArrayList<DetailItem> details = new ArrayList<>();
    /**
     * Candidate feature names; addFeatureDetails marks each one selected once the package manager
     * reports it.
     */
    ArrayList<DetailItem> features = new ArrayList<>();

    /**
     * Set only for the Network section in onCreate, where it collects the connectivity and Wi-Fi
     * state actions.
     */
    IntentFilter intentFilter;
    TelephonyManager telephonyManager;
    ConnectivityManager connectivityManager;
    /**
     * Written only by the listener built in addSimDetails, as dBm text such as -73.
     */
    private String signalStrength = "-";
    /**
     * Null until the first onServiceStateChanged callback, so the Service Status row that
     * addSimDetails appends starts with a null description.
     */
    private String serviceStatus;
    /**
     * Created in addSimDetails, so it is non-null only in the SIM section; onDestroy stops it only
     * in that case.
     */
    private PhoneStateListener listener;
    /**
     * Cache for findExternalStoragePath, which returns it unchanged when it finds no removable
     * volume; an empty value means none has been found.
     */
    private String externalPath = "";

    /**
     * Runs loadDetails on a worker thread behind a modal progress dialog, then shows the result on
     * the main thread. Its callbacks run in the order onPreExecute, doInBackground, onPostExecute.
     */
    private class LoadDetailsTask extends AsyncTask<Void, Void, Void> {

        private LoadDetailsTask() {
        }

        ProgressDialog  progressDialog;

        @Override
        protected Void doInBackground(Void... t) {
            // Only appends to details and touches no view, since this runs off the main thread.
            loadDetails();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the section's rows are bound to rvDetails only after
            // loadDetails has returned.
            loadContent();
            if (progressDialog != null)
                progressDialog.dismiss();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread before doInBackground starts; setCancelable(false) keeps
            // the dialog on screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(AboutSystemInfoActivity.this);

            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Kept so onBackPressed can cancel a LoadDetailsTask that is still running.
     */
    private AsyncTask loadTask;

    /**
     * Called last in addSimDetails, so its rows follow the nine fixed SIM rows and leave indices 6
     * and 8 where the phone-state listener expects them.
     */
    private void addTelephonyDetails() {

        addDualSimInfo();
        addPhoneTypeInfo();
    }


    /**
     * Free bytes on the primary external storage volume, computed as block size times available
     * blocks, then integer-divided by 1073741824 (2^30), so the result truncates to whole GiB. For
     * example, 4096-byte blocks with 2,621,440 free give 10,737,418,240 bytes, which is 10; 1.9
     * GiB free gives 1.
     */
    public static long getAvailableStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong()) / 1073741824);
    }

    /**
     * Reads the value the hidden class com.android.internal.os.PowerProfile reports for the key
     * battery.capacity, through reflection: it builds an instance with this context, then calls
     * getAveragePower with that key. If the constructor fails, the instance stays null and the
     * invoke then throws, so a failure in either step ends as "-". A success is printed by
     * String.valueOf, for example 4000.0.
     */
    @SuppressLint("PrivateApi")
    private String getBatteryCapacity() {
        Object mPowerProfile = null;
        double batteryCapacity = 0;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);

        } catch (Exception e) {
            DebugUtils.Logger.log("mPowerProfile", e.getMessage());
        }
        try {
            // The (double) cast unboxes the Double that invoke returns; any other result type
            // throws and is caught below.
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            DebugUtils.Logger.log("battery_Capacity", e.getMessage());
            return "-";
        }
        return String.valueOf(batteryCapacity);
    }

    /**
     * Turns the extras of an ACTION_BATTERY_CHANGED intent into nine rows in a fixed order, from
     * Level to Time On. The list is cleared first because the battery receiver calls this again on
     * every broadcast, and the rows must not pile up. Missing extras fall back to the getIntExtra
     * defaults: a missing level shows as -1%, missing health counts as Good, and a missing status
     * reads Not charging.
     */
    private void addBatteryDetails(Intent batteryStatus) {
        if (!details.isEmpty()) {
            details.clear();
        }
        String batteryLevel = null, batteryTemperature, batterySource, chargingStatus, batteryHealth, batteryState, batteryTechnology, batteryVoltage, uptime;
        int level = batteryStatus.getIntExtra("level", -1);
        batteryLevel = (String.valueOf(level) + "%");

        // The temperature extra is in tenths of a degree Celsius, so 315 becomes 31.5.
        int temperature = batteryStatus.getIntExtra("temperature", 0);
        float tempC = (float) temperature / 10;
        batteryTemperature = String.valueOf(tempC);

        // The voltage extra is in millivolts, so 4123 becomes 4.123; a missing extra uses the
        // default 1 and shows 0.001.
        int voltage = batteryStatus.getIntExtra("voltage", 1);
        float voltageV = (float) voltage / 1000;
        batteryVoltage = String.valueOf(voltageV);

        // Any plugged value other than the three chargers, including 0 and the -1 default, shows
        // as Unplugged.
        int source = batteryStatus.getIntExtra("plugged", -1);
        switch (source) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                batterySource = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                batterySource = "USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                batterySource = "Wireless";
                break;
            default:
                batterySource = "Unplugged";
                break;
        }
        // Health values other than good, cold and dead, such as overheat, show as -.
        int healthInt = batteryStatus.getIntExtra("health", BatteryManager.BATTERY_HEALTH_GOOD);
        switch (healthInt) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                batteryHealth = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                batteryHealth = "cold";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                batteryHealth = "dead";
                break;
            default:
                batteryHealth = "-";
                break;
        }
        // Discharging, not charging and any unlisted value all share the text Not charging.
        int status = batteryStatus.getIntExtra("status", -2);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                chargingStatus = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                chargingStatus = "Not charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                chargingStatus = "Full charge";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                chargingStatus = "Not charging";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                chargingStatus = "Un known";
                break;
            default:
                chargingStatus = "Not charging";
                break;
        }
        // getStringExtra gives null when the intent has no technology extra, and that null goes
        // straight into the row.
        batteryTechnology = batteryStatus.getStringExtra("technology");
        uptime = getUptime();

        details.add(new DetailItem("Level", batteryLevel, ""));
        details.add(new DetailItem("Temperature", batteryTemperature, ""));
        details.add(new DetailItem("Voltage", batteryVoltage, ""));
        details.add(new DetailItem("Power Source", batterySource, ""));
        details.add(new DetailItem("Health", batteryHealth, ""));
        details.add(new DetailItem("Status", chargingStatus, ""));
        details.add(new DetailItem("Technology", batteryTechnology, ""));
        details.add(new DetailItem("Capacity", getBatteryCapacity(), ""));
        details.add(new DetailItem("Time On", uptime, ""));

    }

    /**
     * Reads the current scaling frequency of cpu0 only, which the kernel reports in kHz, and
     * divides by 1000 to get MHz, so 1804800 becomes 1804.8. An empty file gives a null line,
     * which parseDouble rejects with a NullPointerException. That case, a bad number or any read
     * error returns "-", and the caller appends MHz either way.
     */
    private String getCpuFrequency() {
        double freq;
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "r");
            String currentLine = reader.readLine();
            reader.close();
            freq = Double.parseDouble(currentLine) / 1000;

            return String.valueOf(freq);
        } catch (NumberFormatException | NullPointerException e) {
            DebugUtils.Logger.log("NumberFormatException_cpu", e.getMessage());
            return "-";
        } catch (FileNotFoundException e) {
            DebugUtils.Logger.log("FileNotFoundException_cpu", e.getMessage());
            return "-";
        } catch (IOException e) {
            DebugUtils.Logger.log("IOException_cpu", e.getMessage());
            return "-";

        }

    }

    /**
     * Builds the CPU section in three parts. First come four summary rows: ABI, core count, total
     * RAM and cpu0 frequency. Then comes one row per distinct /proc/cpuinfo line, and last a
     * processor row holding the count of processor lines. Passing the lines through a HashSet
     * drops identical lines repeated for several cores, but it also leaves the remaining lines in
     * no defined order.
     */
    private void addCpuDetails() {
        File file = new File("/proc/cpuinfo");
        // A missing /proc/cpuinfo leaves cpuInfoLines empty, so only the four summary rows and a
        // processor count of 0 are added.
        if (file.exists()) {
            BufferedReader br;
            String line;
            try {
                br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                while ((line = br.readLine()) != null) {
                    cpuInfoLines.add(line);
                }
                br.close();
            } catch (IOException e) {
                DebugUtils.Logger.log("IOException", e.getMessage());
            }
        }
        Set<String> set = new HashSet<>();
        set.addAll(cpuInfoLines);
        cpuInfoLines.clear();
        cpuInfoLines.addAll(set);

        details.add(new DetailItem("Abi", String.valueOf(Build.CPU_ABI), ""));
        details.add(new DetailItem("Cores", getCpuCoreCount(), ""));
        details.add(new DetailItem("Ram", getTotalRam(), ""));
        details.add(new DetailItem("Frequency", getCpuFrequency() + "MHz", ""));
        int cpu_count = 0;
        // Each processor line is counted here and then blanked below so it gets no row of its own;
        // for eight distinct lines, processor : 0 to processor : 7, the final row reads 8.
        for (int i = 0; i < cpuInfoLines.size(); i++) {
            if (cpuInfoLines.get(i).contains("processor")) {
                cpu_count++;
            }
            if (cpuInfoLines.get(i) != null && !cpuInfoLines.get(i).equals("")) {
                // Splitting on the colon gives the field name and its value with the surrounding
                // whitespace kept, so a line such as Features : fp asimd gives a title ending in
                // the padding /proc/cpuinfo uses and the value " fp asimd".
                String[] arrayLine = cpuInfoLines.get(i).split(":");
                if (arrayLine[0].contains("processor")) {
                    // Replacing each half by itself with the empty string blanks both halves,
                    // which makes the check below skip the row.
                    arrayLine[0] = arrayLine[0].replace(arrayLine[0], "");
                    arrayLine[1] = arrayLine[1].replace(arrayLine[1], "");

                }
                if (!(arrayLine[0].equals("") && arrayLine[1].equals(""))) {
                    details.add(new DetailItem(arrayLine[0], arrayLine.length > 1 ? arrayLine[1] : "", ""));
                }
            }
        }
        details.add(new DetailItem("processor", String.valueOf(cpu_count), ""));
    }

    private String formatBuildTime(long buildTime) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd/yyyy hh:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(buildTime);
        return format.format(calendar.getTime());
    }

    /**
     * Returns the first non-loopback address of the requested family across all network
     * interfaces, upper-cased, or "" when there is none or enumeration throws. The family test is
     * IpAddressUtils.isIPv4Address on the text form. For IPv6 the zone after % is cut off, so
     * FE80::1%WLAN0 becomes FE80::1. Interfaces and addresses are taken in the order the platform
     * lists them, so with several candidates the first one listed wins.
     */
    private String getIpAddress(final boolean useIpv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = IpAddressUtils.isIPv4Address(sAddr);
                        if (useIpv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugUtils.Logger.log("getDeviceIPAddress", e.getMessage());
        }
        return "";
    }

    /**
     * Formats the hardware address of the interface named wlan0 (in any case) as colon-separated
     * upper-case hex pairs; for example, bytes 0x02 0x1A 0xAB give 02:1A:AB once the trailing
     * colon is removed. A wlan0 without a readable address gives "", while a device with no wlan0,
     * or an exception, gives the fixed text returned at the end.
     */
    private String getWifiMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null)
                    return "";

                StringBuilder buf = new StringBuilder();
                // %02X on a Byte prints the unsigned two-digit value, so a negative byte such as
                // (byte) 0xAB prints AB rather than a sign-extended value.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));

                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
            DebugUtils.Logger.log("getMacADD", e.getMessage());
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Builds the rows for the mobile-data branch of loadNetworkDetails. These are the NetworkInfo
     * state name (for example CONNECTED), its subtype name as Data Type and its type name as
     * Network Type, then a Bluetooth row when an adapter exists, and an NFC row. The NFC row says
     * not supported both when the device has no NFC and when NFC is switched off, because
     * isNfcEnabled does not tell the two apart.
     */
    private void addConnectionDetails() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            @SuppressLint("MissingPermission")
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            String networkStatus = network.getState().name();
            String networkType = network.getTypeName();
            String dataType = network.getSubtypeName();
            details.add(new DetailItem("Connection Status", networkStatus, ""));
            details.add(new DetailItem("Data Type", dataType, ""));
            details.add(new DetailItem("Network Type", networkType, ""));
        }

        addBluetoothDetails();


        if (isNfcEnabled()) {
            details.add(new DetailItem("NFC", getString(R.string.supported), ""));
        } else {
            details.add(new DetailItem("NFC", getString(R.string.not_supported), ""));
        }
    }

    /**
     * Returns the ConnectivityManager.TYPE_ constant of the active network, which
     * loadNetworkDetails compares with TYPE_MOBILE and TYPE_WIFI. The fallback 0 is the value of
     * TYPE_MOBILE, so a missing service is handled as mobile.
     */
    private int getActiveNetworkType() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // requireNonNull throws when there is no active network. Callers reach this only after
            // AppUtils.isInternetConnected has returned true.
            return Objects.requireNonNull(cm.getActiveNetworkInfo()).getType();
        }
        return 0;
    }

    /**
     * Counts entries of /sys/devices/system/cpu whose whole name is cpu followed by one digit.
     * Pattern.matches needs a full match, so cpufreq and cpuidle are not counted, and only cpu0 to
     * cpu9 can match. A missing directory makes listFiles return null, and the resulting exception
     * falls into the catch.
     */
    private String getCpuCoreCount() {

        try {
            // Local class to list only CPU devices in the directory
            class CpuDirFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuDirFilter());
            Log.d("hello", "CPU Count: " + files.length);
            // Return the number of cores (virtual CPU devices)
            return String.valueOf(files.length);
        } catch (Exception e) {
            // Log the failure
            DebugUtils.Logger.log("Exception_cpu_cores", "CPU Count: Failed.");
            // Default to return 1 core
            return String.valueOf(1);
        }

    }


    /**
     * Appends six OS rows in this order: incremental version, code name, API level, build ID,
     * build time with the short default time-zone name on a second line, and fingerprint. The code
     * name stays null when no VERSION_CODES field carries this device's SDK_INT.
     */
    private void addOsDetails() {
        String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        String version = String.valueOf(Build.VERSION.INCREMENTAL);
        String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        String buildId = Build.ID;
        String buildTime = formatBuildTime(Build.TIME) + "\n" + timeZone;
        String fingerPrint = String.valueOf(Build.FINGERPRINT);
        String versionCodeName = null;
        // The name of the VERSION_CODES constant whose value is this device's API level.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // The loop does not stop at a match, so when several constants share the value,
                // the last one in getFields order wins. Fields that getInt cannot read as an int
                // are skipped by the empty catch.
                if (field.getInt(null) == Build.VERSION.SDK_INT) versionCodeName = field.getName();
            } catch (Exception ignored) {
            }
        }
        details.add(new DetailItem("Version", version, ""));
        details.add(new DetailItem("Version_Name", versionCodeName, ""));
        details.add(new DetailItem("Api Level", apiLevel, ""));
        details.add(new DetailItem("Build Id", buildId, ""));
        details.add(new DetailItem("Build Time", buildTime, ""));
        details.add(new DetailItem("FingerPrint", fingerPrint, ""));
    }

    /**
     * Uses the same three titles as addConnectionDetails, so the section looks the same whichever
     * branch loadNetworkDetails takes.
     */
    private void addNoConnectionDetails() {

        details.add(new DetailItem("Connection Status", getString(R.string.not_connected), ""));
        details.add(new DetailItem("Data Type", getString(R.string.unavialable), ""));
        details.add(new DetailItem("Network Type", getString(R.string.unavialable), ""));
    }

    /**
     * Builds the SIM section on the main thread, called from loadContent rather than loadDetails.
     * It creates a listener, then appends nine rows in this order: Network, Roaming, Mobile
     * Network State, Sim Operator Code, Sim Serial No, Sim State, Service Status, Country ISO,
     * Signal Strength. The listener's callbacks overwrite indices 6 and 8 of details, so
     * inserting, removing or reordering rows before them changes which rows they replace.
     */
    @SuppressLint("HardwareIds")
    private void addSimDetails() {

        // Final locals set from constants are compile-time constants, which lets them serve as
        // case labels in the anonymous listener below.
        final int inService = ServiceState.STATE_IN_SERVICE;
        final int outOfService = ServiceState.STATE_OUT_OF_SERVICE;
        final int emergencyOnly = ServiceState.STATE_EMERGENCY_ONLY;
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The listener is created on the main thread, so its callbacks arrive there, after the
        // showDetails call in loadContent has set adapter.
        listener = new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                switch (serviceState.getState()) {
                    case inService:
                        serviceStatus = "Voice:In";
                        break;

                    case outOfService:
                        serviceStatus = "Voice:Not In";
                        break;

                    case emergencyOnly:
                        serviceStatus = "Emergency Only";
                        break;

                    default:
                        serviceStatus = "-";

                }
                DetailItem item = new DetailItem();
                item.setTitle("Service Status");
                item.setDescription(serviceStatus);
                // Replaces the Service Status row, index 6 in the order addSimDetails appends; the
                // new item has only a title and a description set.
                details.set(6, item);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrengths) {
                super.onSignalStrengthsChanged(signalStrengths);

                // isGsm picks which reading applies; the CDMA branch takes getCdmaDbm directly,
                // which is already in dBm.
                if (signalStrengths.isGsm()) {
                    // GSM strength arrives in ASU from 0 to 31, with 99 meaning unknown. dBm is 2
                    // × ASU - 113, so ASU 20 gives -73 dBm, while 99 is shown unconverted.
                    if (signalStrengths.getGsmSignalStrength() != 99)
                        signalStrength = String.valueOf((signalStrengths.getGsmSignalStrength() * 2) - 113);
                    else
                        signalStrength = String.valueOf(signalStrengths.getGsmSignalStrength());
                } else signalStrength = String.valueOf((signalStrengths.getCdmaDbm()));

                DetailItem item = new DetailItem();
                item.setTitle(getString(R.string.signal_strength));
                item.setDescription(signalStrength + " dbm");
                // Replaces the Signal Strength row at index 8, the last of the nine fixed SIM
                // rows.
                details.set(8, item);
                adapter.notifyDataSetChanged();

            }
        };
        String roamingStatus = "Not roaming";
        // The && short-circuit reads getActiveNetworkInfo only after AppUtils.isInternetConnected
        // has returned true.
        if (AppUtils.isInternetConnected(this) && connectivityManager.getActiveNetworkInfo().isRoaming()) {
            roamingStatus = "Roaming";
        }
        String connectionStatus = getString(R.string.not_connected);
        if (AppUtils.isInternetConnected(this)) {
            // The extra info of the active network is appended after Connected:, and string
            // concatenation prints a null extra as null.
            connectionStatus = "Connected:" + Objects.requireNonNull(connectivityManager.getActiveNetworkInfo()).getExtraInfo();
        }
        // An empty operator name is shown as the unavailable text.
        String networkName = String.valueOf(telephonyManager.getNetworkOperatorName());
        if (networkName.isEmpty()) networkName = getString(R.string.unavialable);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE nothing is added to details and the listener is not
            // registered, as its callbacks set rows 6 and 8.
            return;
        }
        String countryIso = String.valueOf(telephonyManager.getSimCountryIso());
        if (countryIso.isEmpty()) countryIso = getString(R.string.unavialable);

        String simSerial;
        try {
            // String.valueOf turns a null serial into the text null, which is why that text is
            // checked along with the empty string. Any exception, such as a SecurityException from
            // the platform, also gives unavailable.
            simSerial = String.valueOf(telephonyManager.getSimSerialNumber());

            if (simSerial.equals("null") || simSerial.isEmpty()) simSerial = getString(R.string.unavialable);
        } catch (Exception e) {
            simSerial = getString(R.string.unavialable);
        }


        String simOperatorCode = String.valueOf(telephonyManager.getSimOperator());
        if (simOperatorCode.isEmpty()) simOperatorCode = getString(R.string.unavialable);
        details.add(new DetailItem("Network", networkName, ""));
        details.add(new DetailItem("Roaming", roamingStatus, ""));
        details.add(new DetailItem("Mobile Network State", connectionStatus, ""));
        details.add(new DetailItem("Sim Operator Code", simOperatorCode, ""));
        details.add(new DetailItem("Sim Serial No", simSerial, ""));
        // getSimStateText reads the telephonyManager field, which was set at the start of this
        // method.
        details.add(new DetailItem("Sim State", getSimStateText(), ""));
        details.add(new DetailItem("Service Status", serviceStatus, ""));
        details.add(new DetailItem("Country ISO", countryIso, ""));
        // signalStrength keeps "-" until the first onSignalStrengthsChanged callback.
        if (!signalStrength.equals("-")) {
            details.add(new DetailItem("Signal Strength", signalStrength + "dbm", ""));
        } else {
            details.add(new DetailItem("Signal Strength", "-", ""));
        }
        // Registered once the rows its callbacks replace are in the list.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
        addTelephonyDetails();

    }


    /**
     * Total size of the file system holding path, computed as block count × block size and
     * formatted by AppUtils.formatSize. Before JELLY_BEAN_MR2 only the int getters exist, so the
     * first factor is cast to long before multiplying. For example, 4096-byte blocks × 1,000,000
     * blocks is 4,096,000,000, beyond the int maximum of 2,147,483,647.
     */
    public static String getStorageSizeText(String path) {
        String stringTotalStorage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(path);
            long totalStorage = stat.getBlockCountLong() * stat.getBlockSizeLong();
            stringTotalStorage = AppUtils.formatSize(totalStorage);
        } else {
            StatFs stat = new StatFs(path);
            long totalStorage = (long) stat.getBlockCount() * stat.getBlockSize();
            stringTotalStorage = AppUtils.formatSize(totalStorage);
        }
        return stringTotalStorage;
    }

    /**
     * Appends Used, Available and Storage Capacity for the primary external storage volume, then
     * up to three rows for a removable volume. Capacity is the size rounded up to a tier by
     * getStorageCapacityGb, so Used is that tier minus the truncated free GiB. For example, a 119
     * GiB volume with 40 GiB free shows 88.0 GB used, 40 GB available and 128.0 GB capacity; the
     * double values keep their .0.
     */
    private void addMemoryDetails() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long internalFreeSpace = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();

        long internalTotalSpace = (long) statFs.getBlockSize() * statFs.getBlockCount();

        long usedInternalSize = (internalTotalSpace - internalFreeSpace) / 1073741824L;

        details.add(new DetailItem("Used", getStorageCapacityGb() - getAvailableStorageGb() + " GB", ""));
        details.add(new DetailItem("Available", getAvailableStorageGb() + " GB", ""));
        details.add(new DetailItem("Storage Capacity", getStorageCapacityGb() + " GB", ""));
        // The external rows are added only when AppUtils.getSdCardPath() returns an empty string
        // and findExternalStoragePath, searching from the primary volume's path, yields a
        // non-empty path. The assignment inside the condition stores that path in externalPath.
        // When getSdCardPath is non-empty, the || short-circuits and the search never runs.
        if (!AppUtils.getSdCardPath().isEmpty() || TextUtils.isEmpty(externalPath = findExternalStoragePath(Environment.getExternalStorageDirectory().getPath()))) {
            return;

        }
        String usedExternalB = AppUtils.getUsedStorage(externalPath);
        String totalExternalB = getStorageSizeText(externalPath);
        String availableExternalB = AppUtils.getAvailableStorage(externalPath);
        // The three rows are added when either the used text or the total text is non-empty.
        if (!usedExternalB.equalsIgnoreCase("") || !totalExternalB.equalsIgnoreCase("")) {
            details.add(new DetailItem("Used External", usedExternalB, ""));
            details.add(new DetailItem("Available External", availableExternalB, ""));
            details.add(new DetailItem("Total External", totalExternalB, ""));
        }
    }

    /**
     * Rebuilds details for the Wi-Fi branch of loadNetworkDetails: the connection state and type
     * from the active NetworkInfo, then eleven rows from WifiManager. The list is cleared here
     * rather than by the caller, because loadNetworkDetails does not clear it on this branch.
     */
    private void addWifiDetails() {
        if (!details.isEmpty()) {
            details.clear();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            @SuppressLint("MissingPermission")
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            String networkStatus = network.getState().name();
            String networkType = network.getTypeName();


            details.add(new DetailItem(getString(R.string.connection_status), networkStatus, ""));
            details.add(new DetailItem(getString(R.string.network_type), networkType, ""));
        }

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // Formatter.formatIpAddress reads the int as four bytes, lowest first, so 0x0101A8C0
            // gives 192.168.1.1.
            String dns1 = Formatter.formatIpAddress(dhcpInfo.dns1);
            String dns2 = Formatter.formatIpAddress(dhcpInfo.dns2);
            String netMask = Formatter.formatIpAddress(dhcpInfo.netmask);
            String dhcpServer = Formatter.formatIpAddress(dhcpInfo.serverAddress);
            String gateWay = Formatter.formatIpAddress(dhcpInfo.gateway);
            String ssidName = wifiManager.getConnectionInfo().getSSID();
            String linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed() + "Mbps";
            String frequency = "-";
            // WifiInfo.getFrequency exists only from LOLLIPOP on, so older devices show -.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                frequency = wifiManager.getConnectionInfo().getFrequency() + "MHz";
            }
            String rssi = wifiManager.getConnectionInfo().getRssi() + "dBm";
            String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            if (ipAddress.equals("0.0.0.0")) {

                ipAddress = getIpAddress(true);
            }
            String macAddress = getWifiMacAddress();
            details.add(new DetailItem(getString(R.string.dns1), dns1, ""));
            details.add(new DetailItem(getString(R.string.dns2), dns2, ""));
            details.add(new DetailItem(getString(R.string.net_mask), netMask, ""));
            details.add(new DetailItem(getString(R.string.dhcp_server), dhcpServer, ""));
            details.add(new DetailItem(getString(R.string.gate_way), gateWay, ""));
            details.add(new DetailItem(getString(R.string.link_speed), linkSpeed, ""));
            details.add(new DetailItem(getString(R.string.ssid), ssidName, ""));
            details.add(new DetailItem(getString(R.string.frequency), frequency, ""));
            details.add(new DetailItem(getString(R.string.rssi), rssi, ""));
            details.add(new DetailItem(getString(R.string.ip_address), ipAddress, ""));
            details.add(new DetailItem(getString(R.string.mac_address), macAddress, ""));
        }

    }

    /**
     * Sets the empty view and its no_information_available message on rvDetails, then binds a
     * fresh DetailAdapter over the given list with the view type. Callers pass 0 for most
     * sections, 13 for user apps and 12 for system apps; the adapter decides what those values
     * mean. Nothing happens when rvDetails is null, and adapter then keeps its previous value.
     */
    private void showDetails(ArrayList<DetailItem> details, int type) {
        if (rvDetails != null) {
            rvDetails.setEmptyView(llEmptyViewMain);
            rvDetails.showEmptyMessage(getString(R.string.no_information_available), false);
            adapter = new DetailAdapter(details, this, type);
            rvDetails.setAdapter(adapter);
        }
    }

    /**
     * Appends the dual-SIM rows from SimInfo, starting with one Dual Sim row. A dual-SIM device
     * then gets IMEI 1, IMEI 2 and a ready row per slot (five rows in all); otherwise it gets one
     * IMEI row and an IsSim1Ready row of true or false (three rows). On Q and later, a single-SIM
     * result is labelled not available rather than not supported.
     */
    private void addDualSimInfo() {
        SimInfo info = SimInfo.getInstance(this);

        String imei1 = info.getImei1();
        String imei2 = info.getImei2();
        boolean isSim1Ready = info.isSim1Ready();
        boolean isSim2Ready = info.isSim2Ready();
        boolean isDualSim = info.isDualSim();

        if (isDualSim) {
            details.add(new DetailItem("Dual Sim", getString(R.string.supported), ""));
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                details.add(new DetailItem("Dual Sim", getString(R.string.not_available), ""));
            } else {
                details.add(new DetailItem("Dual Sim", getString(R.string.not_supported), ""));
            }
        }
        if (isDualSim) {
            details.add(new DetailItem("IMEI 1", imei1, ""));
            details.add(new DetailItem("IMEI 2", imei2, ""));
            if (isSim1Ready) {
                details.add(new DetailItem(getString(R.string.issim1ready), getString(R.string.ready), ""));
            } else {
                details.add(new DetailItem(getString(R.string.issim1ready), getString(R.string.not_ready), ""));
            }
            if (isSim2Ready) {
                details.add(new DetailItem(getString(R.string.issim2ready), getString(R.string.ready), ""));
            } else {
                details.add(new DetailItem(getString(R.string.issim2ready), getString(R.string.not_ready), ""));
            }
        } else {
            // A null first IMEI is replaced by the not available text; the readiness row is the
            // same in both branches.
            if (imei1 != null) {
                details.add(new DetailItem("IMEI", imei1, ""));
                details.add(new DetailItem("IsSim1Ready", String.valueOf(isSim1Ready), ""));

            } else {
                details.add(new DetailItem("IMEI", getString(R.string.not_available), ""));
                details.add(new DetailItem("IsSim1Ready", String.valueOf(isSim1Ready), ""));
            }
        }
    }

    /**
     * True only when an NFC adapter exists and is switched on; a missing service, a missing
     * adapter and a disabled adapter all give false.
     */
    private boolean isNfcEnabled() {

        NfcManager manager = (NfcManager) this.getSystemService(Context.NFC_SERVICE);
        if (manager != null) {
            NfcAdapter adapter = manager.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        }
        return false;
    }

    /**
     * Lists the child directories of fileDir whose absolute path contains none of emulated, self,
     * sdcard0 or Private, matched case-sensitively. For a /storage holding emulated, self and
     * usbdisk, only /storage/usbdisk is kept. The result is empty when fileDir is missing, is not
     * a directory or cannot be listed.
     */
    public static List<File> listExternalDirs(File fileDir) {
        List<File> files = new ArrayList<>();
        if (fileDir.exists() && fileDir.isDirectory() && fileDir.listFiles() != null) {
            // Keep only directories that are not internal storage mounts
            for (File file : fileDir.listFiles()) {
                if (file.isDirectory() && !file.getAbsolutePath().contains("emulated")
                        && !file.getAbsolutePath().contains("self")
                        && !file.getAbsolutePath().contains("sdcard0")
                        && !file.getAbsolutePath().contains("Private")) {
                    files.add(file);
                }
            }
            // Sort files
            Collections.sort(files, (left, right) -> {
                // The two directory branches only order non-directories, which the filter has
                // already excluded, so the kept entries end up in name order.
                if (left.isDirectory() && !right.isDirectory()) {
                    return -1;
                } else if (!left.isDirectory() && right.isDirectory()) {
                    return 1;
                }

                return left.getName().compareTo(right.getName());
            });
        }
        return files;
    }

    /**
     * Adds no row on a device without a Bluetooth adapter; when Bluetooth is on, the row joins the
     * on text, a dash and the adapter name.
     */
    private void addBluetoothDetails() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isEnabled()) {
                details.add(new DetailItem("Bluetooth", getString(R.string.on) + "- " + adapter.getName(), ""));
            } else {
                details.add(new DetailItem("Bluetooth", getString(R.string.off), ""));
            }
        }


    }

    /**
     * Rebuilds the Network section from scratch and rebinds it. Mobile gives the connection rows,
     * Wi-Fi gives the Wi-Fi rows, and any other type or no connection gives the three
     * not-connected rows. It runs on the main thread, from loadContent and from
     * networkBroadcastReceiver, and each branch ends in showDetails, so a new adapter replaces the
     * old one on every connectivity change.
     */
    private void loadNetworkDetails() {
        if (AppUtils.isInternetConnected(this)) {
            if (getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                if (!details.isEmpty()) {
                    details.clear();
                }
                addConnectionDetails();
                showDetails(details, 0);

            } else if (getActiveNetworkType() == ConnectivityManager.TYPE_WIFI) {
                addWifiDetails();
                showDetails(details, 0);
            } else {
                if (!details.isEmpty()) {
                    details.clear();
                }
                addNoConnectionDetails();
                showDetails(details, 0);
            }
        } else {
            if (!details.isEmpty()) {
                details.clear();
            }
            addNoConnectionDetails();
            showDetails(details, 0);
        }
    }

    /**
     * Registered in onCreate only for the Battery section. ACTION_BATTERY_CHANGED is sticky, so
     * the current state arrives right after registration and again on every change. The title
     * check holds each update back until loadContent has set the battery title, which happens in
     * the same main-thread run as the showDetails call that creates adapter. Broadcasts that
     * arrive earlier, while loadDetails may still be filling details on the worker thread, are
     * ignored.
     */
    private BroadcastReceiver batteryChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tvTitleName.getText().toString().equals(getString(R.string.battery_tag))) {
                addBatteryDetails(intent);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Registered only for the Network section, for connectivity and Wi-Fi state changes. The title
     * check waits until loadContent has shown the section; after that, each broadcast rebuilds the
     * section through loadNetworkDetails.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tvTitleName.getText().toString().equals(getString(R.string.network_tag)))

                loadNetworkDetails();

        }
    };

    /**
     * Total RAM, from ActivityManager.MemoryInfo.totalMem in bytes, divided by 2^30 and printed
     * with two decimals in the default locale. For example, 3,865,470,566 bytes give 3.60 GB, or
     * 3,60 GB where the locale uses a decimal comma. Without an ActivityManager, totalMem stays 0
     * and the text is 0.00 GB.
     */
    private String getTotalRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        String totalRamText = "";
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
        }
        float totalRamGb = mi.totalMem / 1073741824f;
        totalRamText = String.format(Locale.getDefault(), "%.02f", totalRamGb) + " GB";
        return totalRamText;
    }

    private String getUptime() {
        // elapsedRealtime counts milliseconds since boot, including time asleep. Each %2d pads to
        // two columns with a space, so 3725000 ms prints as D- 0:H- 1:M- 2:S- 5.
        long millis = SystemClock.elapsedRealtime();
        // Hours, minutes and seconds subtract the whole days, hours and minutes already counted, so
        // each stays in its range. For example, 3725000 ms gives minutes 62 - 60 = 2 and seconds
        // 3725 - 3720 = 5.
        return String.format(Locale.getDefault(), "D-%2d:H-%2d:M-%2d:S-%2d",
                TimeUnit.MILLISECONDS.toDays(millis),
                TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes((TimeUnit.MILLISECONDS.toHours(millis))),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds((TimeUnit.MILLISECONDS.toMinutes(millis))));
    }

    /**
     * Runs on the main thread after loadDetails; for each known section name it sets the title and
     * binds details. SIM first builds its rows here through addSimDetails, and Network goes
     * through loadNetworkDetails, which binds the list itself. An unrecognised name leaves the
     * list unbound. The title text set here is what the two receivers compare against.
     */
    private void loadContent() {
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.shared_title))) {
            switch (getIntent().getStringExtra(getString(R.string.shared_title))) {
                case "Device":
                    tvTitleName.setText(getString(R.string.device));
                    showDetails(details, 0);
                    break;
                case "SIM":
                    addSimDetails();
                    tvTitleName.setText(R.string.sim_caps);
                    showDetails(details, 0);
                    break;
                case "OS":
                    tvTitleName.setText(R.string.os_caps);
                    showDetails(details, 0);
                    break;
                case "CPU":
                    tvTitleName.setText(R.string.cpu_caps);
                    showDetails(details, 0);
                    break;
                case "Battery":
                    tvTitleName.setText(R.string.battery_tag);
                    showDetails(details, 0);
                    break;
                case "Memory":
                    tvTitleName.setText(R.string.memory_tag);
                    showDetails(details, 0);
                    break;
                case "Network":
                    tvTitleName.setText(R.string.network_tag);
                    loadNetworkDetails();
                    break;
                case "Feature":
                    tvTitleName.setText(R.string.feature_tag);
                    showDetails(details, 0);
                    break;
                case "User Apps":
                    tvTitleName.setText(R.string.user_apps_tag);
                    showDetails(details, 13);
                    break;
                case "System Apps":
                    tvTitleName.setText(R.string.system_apps_tag);
                    showDetails(details, 12);
                    break;
            }
        }
    }

    /**
     * Appends three rows: PhoneType (cdma, gsm, or null for any other type such as none or SIP),
     * the generation from getNetworkGeneration, and the network operator name.
     */
    private void addPhoneTypeInfo() {
        TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        int phoneType = tManager.getPhoneType();
        String phoneName = null;
        switch (phoneType) {
            case (TelephonyManager.PHONE_TYPE_CDMA):
                phoneName = "cdma";
                break;
            case (TelephonyManager.PHONE_TYPE_GSM):
                phoneName = "gsm";
                break;
        }
        details.add(new DetailItem("PhoneType", phoneName, ""));
        details.add(new DetailItem("NetworkType", getNetworkGeneration(this), ""));
        details.add(new DetailItem("NetworkOperatorName", tManager.getNetworkOperatorName(), ""));

    }

    /**
     * Appends fifteen rows from Build constants and from the os.version system property, which
     * gives the kernel version. The Android Id row holds the fixed text android_id, not a
     * looked-up value.
     */
    public void addDeviceDetails() {
        @SuppressLint("HardwareIds")

        String manufacturer, model, device, product, buildNo, androidVersionRelease,
                androidKernel, androidIncremental, androidBoard, androidHardware,
                androidHost, androidUser, androidBootLoader, fingerPrint;
        manufacturer = String.valueOf(Build.MANUFACTURER);
        model = String.valueOf(Build.MODEL);
        device = String.valueOf(Build.DEVICE);
        product = String.valueOf(Build.PRODUCT);
        androidVersionRelease = String.valueOf(Build.VERSION.RELEASE);
        buildNo = String.valueOf(Build.ID);
        androidKernel = System.getProperty("os.version");
        androidIncremental = String.valueOf(Build.VERSION.INCREMENTAL);
        androidBoard = String.valueOf(Build.BOARD);
        androidHardware = String.valueOf(Build.HARDWARE);
        androidHost = String.valueOf(Build.HOST);
        androidUser = String.valueOf(Build.USER);
        androidBootLoader = String.valueOf(Build.BOOTLOADER);
        fingerPrint = String.valueOf(Build.FINGERPRINT);
        details.add(new DetailItem("Manufacturer", manufacturer, ""));
        details.add(new DetailItem("Model", model, ""));
        details.add(new DetailItem("Device", device, ""));
        details.add(new DetailItem("Product", product, ""));
        details.add(new DetailItem("Release", androidVersionRelease, ""));
        details.add(new DetailItem("Build", buildNo, ""));
        details.add(new DetailItem("Kernel", androidKernel, ""));
        details.add(new DetailItem("Android Id", "android_id", ""));
        details.add(new DetailItem("Board", androidBoard, ""));
        details.add(new DetailItem("Boot Loader", androidBootLoader, ""));
        details.add(new DetailItem("User", androidUser, ""));
        details.add(new DetailItem("Host", androidHost, ""));
        details.add(new DetailItem("Firmware", androidIncremental, ""));
        details.add(new DetailItem("Hardware", androidHardware, ""));
        details.add(new DetailItem("fingerPrint", fingerPrint, ""));
    }

    /**
     * Builds the Feature section in two passes over a candidate list that grows with the API
     * level. The first pass marks each candidate the package manager reports and appends an
     * available row for it. The second appends a not-available row for every unmarked candidate,
     * so available features come first and each group keeps candidate order. A title keeps only
     * its last two dot-separated parts, so android.hardware.camera.front becomes camera front.
     */
    public void addFeatureDetails(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            features.add(new DetailItem("android.software.app_widgets", "", "", false));
            features.add(new DetailItem("android.hardware.bluetooth_le", "", "", false));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                features.add(new DetailItem("android.software.home_screen", "", "", false));
                features.add(new DetailItem("android.software.input_methods", "", "", false));
                features.add(new DetailItem("android.hardware.gamepad", "", "", false));
                features.add(new DetailItem("android.hardware.audio.output", "", "", false));
                features.add(new DetailItem("android.software.backup", "", "", false));
                features.add(new DetailItem("android.software.connectionservice", "", "", false));
                features.add(new DetailItem("android.hardware.consumerir", "", "", false));
                features.add(new DetailItem("android.software.device_admin", "", "", false));
                features.add(new DetailItem("android.software.securely_removes_users", "", "", false));
                features.add(new DetailItem("android.software.leanback", "", "", false));
                features.add(new DetailItem("android.software.print", "", "", false));
                features.add(new DetailItem("android.software.verified_boot", "", "", false));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    features.add(new DetailItem("android.hardware.type.automotive", "", "", false));
                    features.add(new DetailItem("android.hardware.fingerprint", "", "", false));
                    features.add(new DetailItem("android.hardware.sensor.hifi_sensors", "", "", false));
                    features.add(new DetailItem("android.software.midi", "", "", false));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    features.add(new DetailItem("android.hardware.ethernet", "", "", false));
                    features.add(new DetailItem("android.software.picture_in_picture", "", "", false));
                    features.add(new DetailItem("android.software.vr.mode", "", "", false));
                    features.add(new DetailItem("android.hardware.vr.high_performance", "", "", false));
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            features.add(new DetailItem("android.hardware.type.watch", "", "", false));
            features.add(new DetailItem("android.software.webview", "", "", false));
        }

        features.add(new DetailItem("android.hardware.audio.low_latency", "", "", false));
        features.add(new DetailItem("android.hardware.bluetooth", "", "", false));
        features.add(new DetailItem("android.hardware.camera", "", "", false));
        features.add(new DetailItem("android.hardware.camera.autofocus", "", "", false));
        features.add(new DetailItem("android.hardware.camera.front", "", "", false));
        features.add(new DetailItem("android.hardware.faketouch", "", "", false));
        features.add(new DetailItem("android.software.live_wallpaper", "", "", false));
        features.add(new DetailItem("android.hardware.location", "", "", false));
        features.add(new DetailItem("android.hardware.location.gps", "", "", false));
        features.add(new DetailItem("android.hardware.location.network", "", "", false));
        features.add(new DetailItem("android.hardware.microphone", "", "", false));
        features.add(new DetailItem("android.hardware.nfc", "", "", false));
        features.add(new DetailItem("android.hardware.screen.landscape", "", "", false));
        features.add(new DetailItem("android.hardware.screen.portrait", "", "", false));
        features.add(new DetailItem("android.software.sip", "", "", false));
        features.add(new DetailItem("android.software.sip.voip", "", "", false));
        features.add(new DetailItem("android.hardware.telephony", "", "", false));
        features.add(new DetailItem("android.hardware.telephony.cdma", "", "", false));
        features.add(new DetailItem("android.hardware.telephony.gsm", "", "", false));
        features.add(new DetailItem("android.hardware.touchscreen.multitouch", "", "", false));
        features.add(new DetailItem("android.hardware.usb.accessory", "", "", false));
        features.add(new DetailItem("android.hardware.usb.host", "", "", false));
        features.add(new DetailItem("android.hardware.wifi", "", "", false));
        features.add(new DetailItem("android.hardware.wifi.direct", "", "", false));

        // getSystemAvailableFeatures can include an entry with a null name, which is why the name
        // is checked before equals.
        FeatureInfo[] featureList = context.getPackageManager().getSystemAvailableFeatures();

        for (int i = 0; i < this.features.size(); i++) {
            for (FeatureInfo featureInfo : featureList) {
                if (featureInfo.name != null && featureInfo.name.equals(this.features.get(i).getTitle())) {
                    this.features.get(i).setSelected(true);
                    String cleanFeature = features.get(i).getTitle();
                    String[] split = cleanFeature.split("\\.");
                    // Every candidate name has at least three parts, so split.length - 2 is never
                    // negative.
                    cleanFeature = split[split.length - 2] + " " + split[split.length - 1];
                    if (cleanFeature.contains(getString(R.string.hardware_check))) {
                        cleanFeature = cleanFeature.replace(getString(R.string.hardware_check), "");
                        details.add(new DetailItem(cleanFeature, getString(R.string.available_with_space), ""));
                    } else if (cleanFeature.contains(getString(R.string.software_check))) {
                        cleanFeature = cleanFeature.replace(getString(R.string.software_check), "");
                        details.add(new DetailItem(cleanFeature, getString(R.string.available_with_space), ""));
                    } else {
                        details.add(new DetailItem(cleanFeature, getString(R.string.available_with_space), ""));
                    }
                    // Stops at the first match, so each candidate gives at most one row in this
                    // pass.
                    break;

                }
            }
        }
        for (DetailItem feature : this.features) {
            if (!feature.isSelected()) {
                String cleanFeature = feature.getTitle();
                String[] split = cleanFeature.split("\\.");
                // The second pass strips the literal words hardware and software, so
                // android.hardware.nfc becomes hardware nfc and then nfc with a leading space.
                cleanFeature = split[split.length - 2] + " " + split[split.length - 1];
                if (cleanFeature.contains("hardware")) {
                    cleanFeature = cleanFeature.replace("hardware", "");
                    details.add(new DetailItem(cleanFeature, getString(R.string.not_available), ""));
                } else if (cleanFeature.contains("software")) {
                    cleanFeature = cleanFeature.replace("software", "");
                    details.add(new DetailItem(cleanFeature, "Not Available", ""));
                } else {
                    details.add(new DetailItem(cleanFeature, "Not Available", ""));
                }
            }
        }
    }

    /**
     * Maps TelephonyManager.getNetworkType to 2G, 3G or 4G by listing the known radio types of
     * each generation. Any type not listed, including NETWORK_TYPE_UNKNOWN, gives Unknown, as does
     * a missing TelephonyManager.
     */
    public String getNetworkGeneration(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "Unknown";
            }
        }
        return "Unknown";
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_about_system_info;
    }

    /**
     * Reads the telephonyManager field, which only addSimDetails sets, so this must not run before
     * that method has started.
     */
    public String getSimStateText() {
        // SIM states not listed here return "Unavailable".
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                return "Sim Ready";
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return "UnKnown";
            case TelephonyManager.SIM_STATE_ABSENT:
                return "Sim Absent";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "Sim Network Locked";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "Sim Pin Required";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "SIM_STATE_PUK_REQUIRED";

        }
        return "Unavailable";
    }


    /**
     * Collects installed packages that are flagged FLAG_SYSTEM and also have a launch intent, so
     * system components with no launcher entry are left out. It then appends a row of label, icon
     * and package name for each. Because the list is sorted with DetailItem.nameComparator after
     * every addition, details is sorted when the loop ends.
     */
    public void addSystemAppDetails() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> tempList = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            if (pm.getLaunchIntentForPackage(packages.get(i).packageName) != null) {
                if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    tempList.add(packages.get(i));
                }
            }
        }
        for (ApplicationInfo app : tempList) {
            String applicationName = app.loadLabel(getPackageManager()).toString();
            Drawable icon = app.loadIcon(getPackageManager());
            String packageName = app.packageName;
            details.add(new DetailItem(applicationName, icon, packageName));
            Collections.sort(details, DetailItem.nameComparator);
        }
    }

    /**
     * Rounds the primary external volume's total size up to the first tier of 8, 16, 32 … 1024 GiB
     * that holds it; for example, 119 GiB gives 128, and exactly 64 GiB gives 64. 1024 * 1024 *
     * 1024 is 1,073,741,824, which still fits in an int, and multiplying by the long c makes each
     * bound a long. An unmounted volume or any exception gives 0.0.
     */
    public Double getStorageCapacityGb() {
        try {

            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long totalBlocks = stat.getBlockCountLong();
                long totalSize = totalBlocks * blockSize;

                long[] capacities = new long[]{8, 16, 32, 64, 128, 256, 512, 1024};
                long capacity = capacities[0];
                for (long c : capacities) {
                    if (totalSize <= c * (1024 * 1024 * 1024)) {
                        capacity = c;
                        break;
                    }
                }
                return (double) capacity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0d;
    }


    /**
     * Collects every installed package without FLAG_SYSTEM, whether or not it has a launcher
     * entry, and appends a row of label, icon and package name for each, sorted by
     * DetailItem.nameComparator.
     */
    public void addUserAppDetails() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> tempList = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                tempList.add(packages.get(i));
            }
        }
        for (ApplicationInfo app : tempList) {
            String applicationName = app.loadLabel(getPackageManager()).toString();
            Drawable icon = app.loadIcon(getPackageManager());
            String packageName = app.packageName;
            details.add(new DetailItem(applicationName, icon, packageName));
            Collections.sort(details, DetailItem.nameComparator);
        }
    }


    /**
     * Walks from inputPath up two levels and takes the first directory that listExternalDirs keeps
     * there; for /storage/emulated/0 it lists /storage. The found absolute path is stored in
     * externalPath. With a null or missing input, no parent or no match, the previously stored
     * value is returned instead.
     */
    public String findExternalStoragePath(String inputPath) {
        if (inputPath == null) return externalPath;
        File input = new File(inputPath);
        if (!input.exists()) return externalPath;
        File parent = input.getParentFile();
        if (parent != null) {
            File externalDir = parent.getParentFile();
            if (!listExternalDirs(externalDir).isEmpty()) {
                listExternalDirs(externalDir);
                externalDir = listExternalDirs(externalDir).get(0);
                externalPath = externalDir.getAbsolutePath();
            }
        }
        return externalPath;

    }

    /**
     * Routes the toolbar back arrow through onBackPressed, so it gets the same interstitial and
     * task cancellation.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Supplies this activity as the ad callback, so onComplete is the method that receives it.
     */
    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    /**
     * Shows an interstitial only when the launching intent has the intent_id extra, then finishes
     * through super. cancel(true) interrupts a LoadDetailsTask that is still running; AsyncTask
     * then calls onCancelled instead of onPostExecute, so loadContent does not run for a cancelled
     * load.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.intent_id))) {
            AdManager.showInterstitialAd(this);
        }
        super.onBackPressed();

        if (loadTask != null) {
            loadTask.cancel(true);
        }

    }

    /**
     * Unregisters each receiver under the same section check that onCreate used to register it,
     * since unregistering a receiver that was never registered throws IllegalArgumentException.
     * The listener is non-null only after addSimDetails, which also set telephonyManager, and
     * LISTEN_NONE stops its callbacks.
     */
    @Override
    protected void onDestroy() {
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.shared_title)) && getIntent().getStringExtra(getString(R.string.shared_title)).equals(getString(R.string.network_tag))) {
            if (networkBroadcastReceiver != null) {
                unregisterReceiver(networkBroadcastReceiver);
            }
        }

        if (getIntent() != null && getIntent().hasExtra(getString(R.string.shared_title)) && getIntent().getStringExtra(getString(R.string.shared_title)).equals(getString(R.string.battery_tag))) {
            if (batteryChangedBroadcastReceiver != null) {
                unregisterReceiver(batteryChangedBroadcastReceiver);
            }
        }
        if (listener != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * Callback from the ad setup; places a banner in rlAds, as onCreate also does directly.
     */
    @Override
    public void onComplete() {
        AdManager.showBannerAd(rlAds, this);
    }

    /**
     * Loads ads, enables animation of layout size changes on rlMain, registers the section's
     * receiver, and starts LoadDetailsTask last. Receivers registered before the task may fire at
     * once, but their title checks ignore those broadcasts until loadContent has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        AdManager.loadInterstitialAd(this);
        AdManager.showBannerAd(rlAds, this);
        rlMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The receivers are registered only for the Network and Battery sections. onDestroy
        // unregisters them under the same conditions, so the two checks must stay in step.
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.shared_title)) && getIntent().getStringExtra(getString(R.string.shared_title)).equals(getString(R.string.network_tag))) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // The filter is copied into a new IntentFilter before registration.
            registerReceiver(networkBroadcastReceiver, new IntentFilter(intentFilter));
        }

        if (getIntent() != null && getIntent().hasExtra(getString(R.string.shared_title)) && getIntent().getStringExtra(getString(R.string.shared_title)).equals(getString(R.string.battery_tag))) {
            registerReceiver(batteryChangedBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        }
        // The returned task is kept so that onBackPressed can cancel it.
        loadTask = new LoadDetailsTask().execute();

    }

    /**
     * Runs on the worker thread and only appends rows for the section named in the intent. SIM and
     * Network have no case here, because loadContent builds them on the main thread.
     */
    private void loadDetails() {
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.shared_title))) {
            switch (getIntent().getStringExtra(getString(R.string.shared_title))) {
                case "Device":
                    addDeviceDetails();
                    break;
                case "OS":
                    addOsDetails();
                    break;
                case "CPU":
                    addCpuDetails();
                    break;
                case "Battery":
                    // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and
                    // returns the current sticky battery intent.
                    Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    addBatteryDetails(batteryStatus);
                    break;
                case "Memory":
                    addMemoryDetails();
                    break;
                case "Feature":
                    addFeatureDetails(this);
                    break;
                case "User Apps":
                    addUserAppDetails();
                    break;
                case "System Apps":
                    addSystemAppDetails();
                    break;
            }
        }
    }
}
