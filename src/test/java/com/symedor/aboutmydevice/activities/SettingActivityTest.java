/*
 * Checks that each settings row starts the expected page or dialog, and that the consent and
 * ad-free rows show or hide by stored flags. tap clicks a view on the screen opened last and
 * returns the next started intent. That intent is null when the click only raised a dialog. Flags
 * are written with pref before each open, and the consent test also checks that tapping consent
 * recomputes AdManager.adsEnabled from the consent information.
 */
package com.symedor.aboutmydevice.activities;

import static com.symedor.aboutmydevice.FlowSupport.click;
import static com.symedor.aboutmydevice.FlowSupport.dialogText;
import static com.symedor.aboutmydevice.FlowSupport.idle;
import static com.symedor.aboutmydevice.FlowSupport.pref;
import static com.symedor.aboutmydevice.FlowSupport.reset;
import static com.symedor.aboutmydevice.FlowSupport.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.ump.UserMessagingPlatform;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15 and 16: the settings rows and the privacy / licences page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Holds the screen opened last; tap and the assertions read from it, so open must run first.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        // Each test starts from reset state with the device online.
        reset(true);
    }

    private SettingActivity open() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return settings;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each tap sees only what its own
     * click started, or null.
     */
    private Intent tap(int id) {
        click(settings.findViewById(id));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPages() {
        open();
        Intent licences = tap(R.id.llLicenses);
        assertEquals(PrivacyPolicyActivity.class.getName(), licences.getComponent().getClassName());
        assertEquals("file:///android_asset/licenses.html", licences.getStringExtra("url"));
        // The licences intent is replayed into a real page to check that its WebView loads the url
        // extra the intent carries.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, licences).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/licenses.html", shadowOf(webView).getLastLoadedUrl());

        Intent share = tap(R.id.llShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent, whose text is the store web link.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.symedor.aboutmydevice", send.getStringExtra(Intent.EXTRA_TEXT));

        // The same market link is expected from the update row and from the rate dialog's positive
        // button.
        String store = "market://details?id=com.symedor.aboutmydevice";
        assertEquals(store, tap(R.id.llCheckUpdate).getDataString());
        // The rate row starts nothing by itself; it shows the rate dialog, and only the dialog's
        // positive button opens the store.
        assertNull(tap(R.id.llRateApp));
        assertEquals(settings.getString(R.string.dialog_rate_title), dialogText(R.id.tvDialogTitle));
        tapDialog(R.id.tvDialogPositive);
        assertEquals(store, shadowOf(settings).getNextStartedActivity().getDataString());

        // Privacy opens the stored ad-server reply's privacyUrl, and nothing without a reply.
        assertNull(tap(R.id.llPrivacy));
        // After this reply is written to the data file, the privacy row starts a page whose url
        // extra is the reply's privacyUrl.
        StorageUtils.writeDataFile(settings, "{\"isError\":false,\"privacyUrl\":\"https://example.com/privacy\"}");
        assertEquals("https://example.com/privacy", tap(R.id.llPrivacy).getStringExtra("url"));
    }

    @Test
    public void consentAndAdFreeRowsFollowTheFlags() {
        // With neither flag stored, both the consent row and the ad-free row are hidden.
        assertEquals(View.GONE, open().findViewById(R.id.llConsent).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llInApp).getVisibility());

        // Both flags are stored before the screen is opened again, and with them both rows show.
        pref("EEA_USER", true);
        pref("IS_FROM_PLAY_STORE", true);
        assertEquals(View.VISIBLE, open().findViewById(R.id.llConsent).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llInApp).getVisibility());
        tap(R.id.llInApp);
        assertEquals(settings.getString(R.string.dialog_ad_free_title), dialogText(R.id.tvDialogTitle));
        // The consent form closes at once; adsEnabled is then recomputed from the consent state.
        boolean canRequestAds = UserMessagingPlatform.getConsentInformation(settings).canRequestAds();
        // adsEnabled is set to the opposite of the consent result, so the check below passes only
        // if the consent tap recomputed it.
        AdManager.adsEnabled = !canRequestAds;
        tap(R.id.llConsent);
        // Advances time before the check so the consent callback can run.
        idle(100);
        assertEquals(canRequestAds, AdManager.adsEnabled);

        // The ad-free flag alone hides the in-app row on a fresh screen, although the store flag
        // is still set.
        pref("REMOVE_ADS_KEY", true);
        assertEquals(View.GONE, open().findViewById(R.id.llInApp).getVisibility());
    }
}
