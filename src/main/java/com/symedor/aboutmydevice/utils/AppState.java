package com.symedor.aboutmydevice.utils;

/**
 * Process-wide values shared between screens.
 */
public class AppState {

    /**
     * Set in BaseApplication.onCreate from the display height in pixels.
     */
    public static int screenHeight;
    // Name of the cached server ad data file in the app data directory.
    public static String adDataFileName = "ad_data.json";
    public static boolean launchFlag;
}
