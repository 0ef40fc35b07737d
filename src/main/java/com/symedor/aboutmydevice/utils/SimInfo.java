/*
 * Wraps the TelephonyManager taken from the Context; getInstance builds a new wrapper on every
 * call. The slot queries choose an API by Android version: IMEI has per-slot calls from M and SIM
 * state from O. Below those versions only slot 0 can answer, so slot 1 reads as null or not ready.
 */
package com.symedor.aboutmydevice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * IMEI and SIM state per slot (0 and 1) read from the TelephonyManager.
 */
public class SimInfo {

    private final TelephonyManager telephonyManager;

    private SimInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static SimInfo getInstance(Context context) {
        return new SimInfo(context);
    }

    public String getImei1() {
        return getImei(0);
    }

    public String getImei2() {
        return getImei(1);
    }

    public boolean isSim1Ready() {
        return isSimReady(0);
    }

    public boolean isSim2Ready() {
        return isSimReady(1);
    }

    public boolean isDualSim() {
        // getPhoneCount exists only from M; before that the device counts as single-SIM.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && telephonyManager.getPhoneCount() > 1;
    }

    /**
     * Null when the platform refuses (no permission, or no access for apps from Android Q).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getImei(int slot) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephonyManager.getImei(slot);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return telephonyManager.getDeviceId(slot);
            }
            // Before M there is no per-slot call, so slot 1 always gives null.
            return slot == 0 ? telephonyManager.getDeviceId() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isSimReady(int slot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return telephonyManager.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
        }
        // Before O only the default SIM can be asked, so slot 1 reads as not ready.
        return slot == 0 && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
