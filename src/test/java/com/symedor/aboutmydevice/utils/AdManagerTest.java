/*
 * Checks when AdManager puts ads into their containers. show hands three hidden, empty containers
 * to the banner, medium rectangle and native calls, and assertNoAds requires all three to stay
 * hidden and empty. Ads appear only for store installs with adsEnabled true and no ad-free flag.
 * The banner and medium rectangle then each hold an AdView, and a banner that does not fill is
 * removed again.
 */
package com.symedor.aboutmydevice.utils;

import static com.symedor.aboutmydevice.FlowSupport.idle;
import static com.symedor.aboutmydevice.FlowSupport.pref;
import static com.symedor.aboutmydevice.FlowSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: where AdManager places banner, medium rectangle and native ads. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Plain Activity host, rebuilt after reset for each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        reset(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Banner, medium and native shown in hidden, empty containers. */
    private FrameLayout[] show() {
        // Starting hidden and empty means any placed ad shows up as a child or a visibility
        // change.
        FrameLayout[] containers = {new FrameLayout(activity), new FrameLayout(activity), new FrameLayout(activity)};
        for (FrameLayout container : containers) container.setVisibility(View.GONE);
        AdManager.showBannerAd(containers[0], activity);
        AdManager.showMediumRectangleBannerAd(containers[1], activity);
        AdManager.showNativeAd(containers[2], true, activity);
        return containers;
    }

    private void assertNoAds() {
        // Each call to show builds fresh containers, so leftovers from earlier calls cannot mask
        // an ad.
        for (FrameLayout container : show()) {
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void adsOnlyForStoreInstallsWithAdsEnabledAndNotAdFree() {
        // Each gate is broken on its own while the other two hold, which shows that any one of
        // them blocks all three ads.
        AdManager.adsEnabled = true;
        assertNoAds();                        // not from the store
        pref("IS_FROM_PLAY_STORE", true);
        AdManager.adsEnabled = false;
        assertNoAds();                        // consent gave no ads
        AdManager.adsEnabled = true;
        pref("REMOVE_ADS_KEY", true);
        assertNoAds();                        // ad-free
        pref("REMOVE_ADS_KEY", false);

        // With all three gates passed, the containers receive ads.
        FrameLayout[] shown = show();
        // Only the banner container's visibility is checked, while both the banner and medium
        // rectangle must hold an AdView.
        assertEquals(View.VISIBLE, shown[0].getVisibility());
        assertTrue(shown[0].getChildAt(0) instanceof AdView);
        assertTrue(shown[1].getChildAt(0) instanceof AdView);
        // A banner that does not fill is removed so a later call may retry.
        idle(100);
        assertEquals(0, shown[0].getChildCount());
    }
}
