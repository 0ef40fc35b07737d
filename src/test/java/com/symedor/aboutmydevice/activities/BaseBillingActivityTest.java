/*
 * Robolectric tests of purchase and consent handling, run through Host, a StartActivity subclass
 * that counts onComplete calls and remembers the last billing response code. setUp resets shared
 * state and marks the install as coming from the Play Store; each test then opens Host and idles
 * 100 ms so the start sequence settles. Results are read from preferences through pref and from
 * the static AdManager.adsEnabled. Purchases are JSON built for the "ad_free" product and sent
 * through update, which wraps them in a BillingResult and idles again.
 * BillingClient.ownedPurchases seeds what a store query finds, and the "ump.region" system
 * property makes the consent flow treat the user as in the EEA.
 */
package com.symedor.aboutmydevice.activities;

import static com.symedor.aboutmydevice.FlowSupport.click;
import static com.symedor.aboutmydevice.FlowSupport.idle;
import static com.symedor.aboutmydevice.FlowSupport.pref;
import static com.symedor.aboutmydevice.FlowSupport.reset;
import static com.symedor.aboutmydevice.FlowSupport.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Jobs 20 and 21: the ad-free purchase and the consent, hosted by the start screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseBillingActivityTest {
    /**
     * Assigned by open(); null until a test calls it.
     */
    private Host host;

    /** The start screen, counting its completions and the purchase results billing reports. */
    public static class Host extends StartActivity {
        /**
         * Counts every onComplete call on this screen, including the one the start sequence makes.
         */
        int completions;
        /**
         * Starts at -1 and is overwritten by each onPurchasesUpdated call.
         */
        int lastPurchaseCode = -1;

        @Override
        public void onComplete() {
            completions++;
            super.onComplete();
        }

        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
            lastPurchaseCode = result.getResponseCode();
            super.onPurchasesUpdated(result, list);
        }
    }

    @Before
    public void setUp() {
        reset(true);
        // Every test here runs as a Play Store install.
        pref("IS_FROM_PLAY_STORE", true);
    }

    private void open() {
        // setup() runs create, start and resume; idle(100) then lets posted billing and consent
        // callbacks finish.
        host = Robolectric.buildActivity(Host.class).setup().get();
        idle(100);
    }

    /**
     * For example adFree(PURCHASED, true) yields productIds ["ad_free"], the PURCHASED state
     * value, acknowledged true and token "t"; the empty second argument is the signature.
     */
    private static Purchase adFree(int state, boolean acknowledged) throws JSONException {
        return new Purchase("{\"productIds\":[\"ad_free\"],\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + ",\"purchaseToken\":\"t\"}", "");
    }

    private void update(int code, Purchase purchase) {
        host.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(),
                purchase == null ? null : Collections.singletonList(purchase));
        idle(100);
    }

    @Test
    public void consentOnStoreInstallEnablesAdsThenBuyingEndsUnpaid() {
        pref("EEA_USER", true);
        open();
        // receiver -> billing (nothing owned) -> consent (not required) -> onComplete
        assertEquals(1, host.completions);
        assertTrue(AdManager.adsEnabled);
        // The EEA flag set before open is cleared once consent turns out not to be required.
        assertFalse(pref("EEA_USER"));

        click(host.findViewById(R.id.ivAddFree));
        // Confirming the dialog launches the purchase, which comes back USER_CANCELED, so
        // REMOVE_ADS_KEY stays false.
        tapDialog(R.id.tvDialogPositive);
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, host.lastPurchaseCode);
        assertFalse(pref("REMOVE_ADS_KEY"));
    }

    @Test
    public void ownedPurchaseRestoresAdFreeThroughTheConnectivityReceiver() throws Exception {
        // Seeded before open so the purchase query at startup finds an acknowledged ad_free
        // purchase.
        BillingClient.ownedPurchases.add(adFree(Purchase.PurchaseState.PURCHASED, true));
        open();
        assertTrue(pref("REMOVE_ADS_KEY"));
        assertFalse(AdManager.adsEnabled);
        assertEquals(1, host.completions);
        // The server ad area is hidden once ads are removed.
        assertEquals(View.GONE, host.findViewById(R.id.rlServerAdvertise).getVisibility());
    }

    @Test
    public void purchaseUpdatesFollowThePurchaseState() throws Exception {
        open();
        // Both flags are set first so the UNSPECIFIED_STATE update is seen clearing them.
        pref("REMOVE_ADS_KEY", true);
        pref("IS_PURCHASE_PENDING", true);
        update(BillingClient.BillingResponseCode.OK, adFree(Purchase.PurchaseState.UNSPECIFIED_STATE, false));
        assertFalse(pref("REMOVE_ADS_KEY"));
        assertFalse(pref("IS_PURCHASE_PENDING"));

        // A PENDING purchase sets the pending flag.
        update(BillingClient.BillingResponseCode.OK, adFree(Purchase.PurchaseState.PENDING, false));
        assertTrue(pref("IS_PURCHASE_PENDING"));

        // Not yet acknowledged: acknowledged first, then ad-free and no longer pending.
        AdManager.adsEnabled = true;
        update(BillingClient.BillingResponseCode.OK, adFree(Purchase.PurchaseState.PURCHASED, false));
        assertTrue(pref("REMOVE_ADS_KEY"));
        assertFalse(pref("IS_PURCHASE_PENDING"));
        assertFalse(AdManager.adsEnabled);

        // Cleared first so the next assertion proves an acknowledged purchase sets it again.
        pref("REMOVE_ADS_KEY", false);
        update(BillingClient.BillingResponseCode.OK, adFree(Purchase.PurchaseState.PURCHASED, true));
        assertTrue(pref("REMOVE_ADS_KEY"));

        // Already owned: the purchases are queried again from the store.
        pref("REMOVE_ADS_KEY", false);
        BillingClient.ownedPurchases.add(adFree(Purchase.PurchaseState.PURCHASED, true));
        update(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null);
        assertTrue(pref("REMOVE_ADS_KEY"));
    }

    @Test
    public void consentFormCompletesAndRecomputesAds() {
        open();
        // open() has already completed once, so the count is taken as a baseline.
        int completions = host.completions;
        boolean canRequestAds = UserMessagingPlatform.getConsentInformation(host).canRequestAds();
        // Set to the opposite of the expected value so the assertion proves showConsentForm
        // recomputed it.
        AdManager.adsEnabled = !canRequestAds;
        host.showConsentForm();
        idle(100);
        assertEquals(canRequestAds, AdManager.adsEnabled);
        assertEquals(completions + 1, host.completions);
    }

    @Test
    public void consentInTheEeaIsAskedOnStartAndFromSettings() {
        // Set before open so the startup consent check sees the EEA region; system properties are
        // JVM-wide, so the finally block clears it for later tests.
        System.setProperty("ump.region", "EEA");
        try {
            open();
            assertTrue(pref("EEA_USER"));
            assertTrue(AdManager.adsEnabled);

            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            idle(100);
            // For an EEA user the settings screen shows its consent row.
            assertEquals(View.VISIBLE, settings.findViewById(R.id.llConsent).getVisibility());
            // Turned off so the click shows that the consent row's flow enables ads again.
            AdManager.adsEnabled = false;
            click(settings.findViewById(R.id.llConsent));
            idle(100);
            assertTrue(AdManager.adsEnabled);
        } finally {
            System.clearProperty("ump.region");
        }
    }
}
