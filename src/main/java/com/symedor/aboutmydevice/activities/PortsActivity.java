/*
 * Shows four rows of port information and keeps the first two current. onCreate reads the wired
 * headset state from AudioManager, builds the rows with loadPorts, and registers one receiver for
 * battery and headset-plug broadcasts; each broadcast updates plugged or headsetOn, rebuilds every
 * row and refreshes the whole list. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it lives as long as the activity.
 */
package com.symedor.aboutmydevice.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AdCallback;
import app.list.DetailAdapter;
import app.model.DetailItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;

import java.util.ArrayList;

/**
 * Lists the charging port, headphone jack and USB host/accessory support; the first two follow
 * plug changes while the screen is open.
 */
public class PortsActivity extends BaseBillingActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rvPorts)
    RecyclerView rvPorts;

    /**
     * Rebuilt from scratch by loadPorts in a fixed order: charging, headphone, USB host, USB
     * accessory.
     */
    private final ArrayList<DetailItem> details = new ArrayList<>();
    private DetailAdapter adapter;
    /** Last BatteryManager.EXTRA_PLUGGED value; 0 means unplugged. */
    private int plugged = 0;
    /**
     * Seeded from AudioManager in onCreate, then overwritten by each headset-plug broadcast.
     */
    private boolean headsetOn;

    /**
     * Both actions are sticky, so the current state also arrives right after registering.
     */
    private final BroadcastReceiver portReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is the headset plug one, whose "state" extra is 1 when plugged in;
            // a missing extra reads as 0, so it counts as unplugged.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            } else {
                headsetOn = intent.getIntExtra("state", 0) == 1;
            }
            // Rows are rebuilt rather than patched, so the whole list is refreshed instead of a
            // single item.
            loadPorts();
            // adapter is assigned before the receiver is registered in onCreate, so it is set by
            // the time any broadcast arrives here.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_ports;
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the first loadPorts so the headphone row is right even before a broadcast
        // arrives.
        headsetOn = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
        loadPorts();
        adapter = new DetailAdapter(details, this, 0);
        rvPorts.setLayoutManager(new LinearLayoutManager(this));
        rvPorts.setAdapter(adapter);

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registered after the adapter exists, because the receiver refreshes it on every
        // broadcast.
        registerReceiver(portReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(portReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    private void loadPorts() {
        PackageManager pm = getPackageManager();
        // Clearing first keeps the list at four rows however many broadcasts come in.
        details.clear();
        details.add(new DetailItem(getString(R.string.ports_charging), getString(chargingSource()), ""));
        details.add(new DetailItem(getString(R.string.ports_headphone),
                getString(headsetOn ? R.string.ports_connected : R.string.not_connected), ""));
        details.add(new DetailItem(getString(R.string.ports_usb_host),
                getString(pm.hasSystemFeature(PackageManager.FEATURE_USB_HOST) ? R.string.supported : R.string.not_supported), ""));
        details.add(new DetailItem(getString(R.string.ports_usb_accessory),
                getString(pm.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY) ? R.string.supported : R.string.not_supported), ""));
    }

    private int chargingSource() {
        // Maps the plug type to a label; for example 2 (BATTERY_PLUGGED_USB) shows the USB text,
        // while 0 or any value not listed here falls to unplugged.
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return R.string.ports_ac;
            case BatteryManager.BATTERY_PLUGGED_USB:
                return R.string.ports_usb;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return R.string.ports_wireless;
            default:
                return R.string.ports_unplugged;
        }
    }
}
