/*
 * Checks that the start screen's buttons open the dashboard, advertisement and device pages, that
 * its rate and ad-free icons raise dialogs, and that back starts the exit screen. Each test gets a
 * fresh screen, built after state is reset online and the store flag is stored. tap clicks a view
 * and returns the intent it started. The exit screen runs as a subclass that records
 * finishAffinity, which tells the Yes path from the No path.
 */
package com.symedor.aboutmydevice.activities;

import static com.symedor.aboutmydevice.FlowSupport.click;
import static com.symedor.aboutmydevice.FlowSupport.dialogText;
import static com.symedor.aboutmydevice.FlowSupport.pref;
import static com.symedor.aboutmydevice.FlowSupport.reset;
import static com.symedor.aboutmydevice.FlowSupport.setOnline;
import static com.symedor.aboutmydevice.FlowSupport.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.symedor.aboutmydevice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Built fresh in setUp for each test; tap and every assertion read from it.
     */
    private StartActivity start;

    /** Records finishAffinity. */
    public static class Exit extends ExitActivity {
        /**
         * Set only by the override below, so it stays false when the screen closes with a plain
         * finish.
         */
        boolean affinity;

        @Override
        public void finishAffinity() {
            affinity = true;
            // The real finishAffinity still runs, so the Yes path keeps its normal effect.
            super.finishAffinity();
        }
    }

    @Before
    public void setUp() {
        reset(true);
        // The flag is stored before the screen is built on the next line.
        pref("IS_FROM_PLAY_STORE", true);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private Intent tap(int id) {
        click(start.findViewById(id));
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void startOpensDashboardAndMyDeviceOpensDeviceInfo() {
        assertEquals(MainActivity.class.getName(), tap(R.id.llBoostNow).getComponent().getClassName());
        assertEquals(AdvertisementActivity.class.getName(), tap(R.id.rlServerAdvertise).getComponent().getClassName());
        Intent info = tap(R.id.llMyWork);
        assertEquals(AboutSystemInfoActivity.class.getName(), info.getComponent().getClassName());
        // The extra is keyed by the text of the shared_title string resource, not by a fixed
        // literal, and carries "Device".
        assertEquals("Device", info.getStringExtra(start.getString(R.string.shared_title)));
    }

    @Test
    public void rateAndAdFreeDialogs() {
        tap(R.id.ivRateApp);
        assertEquals(start.getString(R.string.dialog_rate_title), dialogText(R.id.tvDialogTitle));
        tapDialog(R.id.tvDialogPositive);
        assertEquals("market://details?id=com.symedor.aboutmydevice",
                shadowOf(start).getNextStartedActivity().getDataString());

        assertEquals(View.VISIBLE, start.findViewById(R.id.ivAddFree).getVisibility());
        tap(R.id.ivAddFree);
        assertEquals(start.getString(R.string.dialog_ad_free_title), dialogText(R.id.tvDialogTitle));
        // The negative button closes the ad-free dialog. Once offline, the same icon shows the
        // no-internet dialog instead.
        tapDialog(R.id.tvDialogNegative);
        setOnline(false);
        tap(R.id.ivAddFree);
        assertEquals(start.getString(R.string.dialog_no_internet_title), dialogText(R.id.tvDialogTitle));
    }

    @Test
    public void backOpensExitWhoseYesLeavesAndNoReturns() {
        // Back starts the exit screen but leaves the start screen running.
        start.onBackPressed();
        Intent exitIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertFalse(start.isFinishing());

        // Both exit screens are built from the intent that back produced: No finishes without
        // finishAffinity, and Yes calls it.
        Exit no = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
        click(no.findViewById(R.id.tvNo));
        assertTrue(no.isFinishing());
        assertFalse(no.affinity);

        Exit yes = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
        click(yes.findViewById(R.id.tvYes));
        assertTrue(yes.affinity);
    }
}
