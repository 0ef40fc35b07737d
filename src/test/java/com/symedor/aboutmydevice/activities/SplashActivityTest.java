/*
 * Checks where the splash screen navigates and when. The online test follows the startup chain to
 * the version label and a 3 s timer. Nothing may start at 2 s, and the start screen must have
 * started by 4 s. launch covers the other routes.
 */
package com.symedor.aboutmydevice.activities;

import static com.symedor.aboutmydevice.FlowSupport.idle;
import static com.symedor.aboutmydevice.FlowSupport.pref;
import static com.symedor.aboutmydevice.FlowSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.symedor.aboutmydevice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1. The splash must navigate before anything stops it (it calls System.exit otherwise). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Resets state, stores an optional flag, opens the splash and lets 20 s pass, which is longer
     * than its timer. The splash must be finishing by then, and the returned intent is null if it
     * finished without starting anything.
     */
    private Intent launch(boolean online, String flag) {
        reset(online);
        if (flag != null) pref(flag, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(20000);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void onlineWaitsForBillingAndConsentThenOpensStart() {
        reset(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // receiver -> billing -> consent -> onComplete shows the version and starts the 3 s timer.
        assertEquals("Version 1.1.3", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());
        // At 2 s the 3 s timer has not fired, so nothing has started.
        idle(2000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // At 4 s in total the timer has fired, so the start screen intent must be there.
        idle(2000);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adFreeOpensMainAndOfflineChangedStatusOpensDemo() {
        // Online with the ad-free flag opens the main screen; offline with the status-changed flag
        // opens the demo screen.
        assertEquals(MainActivity.class.getName(), launch(true, "REMOVE_ADS_KEY").getComponent().getClassName());
        assertEquals(DemoActivity.class.getName(), launch(false, "isStatusChanged").getComponent().getClassName());
    }
}
