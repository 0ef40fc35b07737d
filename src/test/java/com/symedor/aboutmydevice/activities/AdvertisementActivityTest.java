/*
 * AdvertisementActivity is tested against a MockWebServer whose URL goes into the "ads.base.url"
 * system property before each screen is built. A test enqueues a JSON reply, builds the screen,
 * and settle() pumps the main looper until either the adapter has items or the empty view reads
 * "Store Error". The assertions then cover the request path, the "isStatusChanged" preference, the
 * stored data file, the download dialog and the intents the screen starts.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.aboutmydevice.FlowSupport;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    /**
     * The first %s takes optional fields placed before "data" and must end with a comma; the
     * second fills adsOfThisCategory, so String.format(ADS, "", AD) gives one ad and ("", "")
     * gives none.
     */
    private static final String ADS = "{\"isError\":false,\"privacyUrl\":\"https://ads.example/privacy\",%s\"data\":[{\"adsOfThisCategory\":[%s]}]}";
    private static final String AD = "{\"appName\":\"Cool App\",\"appLogo\":\"\",\"playStoreUrl\":\"https://store.example/cool\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        FlowSupport.resetStatics();
        server.start(); // Robolectric's phone is online, so the screen calls the server.
        // server.url("/") ends in a slash, so the request path checked later starts with "/ads";
        // tearDown clears the property so no later test reaches a stopped server.
        System.setProperty("ads.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("ads.base.url");
        server.shutdown();
    }

    private static String emptyMessage(AdvertisementActivity activity) {
        return ((TextView) activity.llEmptyViewMain.findViewById(R.id.tvEmptyMessage)).getText().toString();
    }

    private AdvertisementActivity launch(MockResponse reply) {
        // A null reply enqueues nothing, which is used once the server is shut down.
        if (reply != null) server.enqueue(reply);
        return Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
    }

    /** Lets the server call come back: a list filled, or the store error. */
    private static AdvertisementActivity settle(AdvertisementActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 100 rounds, each with 20 ms of real time for the network thread and 100 ms of
        // looper time; if neither end state appears, it returns anyway and the caller's assertions
        // fail.
        for (int i = 0; i < 100 && activity.adsAdapter.getItemCount() == 0 && !emptyMessage(activity).equals("Store Error"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private AdvertisementActivity show(String body) throws InterruptedException {
        return settle(launch(new MockResponse().setBody(body)));
    }

    @Test
    public void serverAdsListOpenStoreAndPrivacy() throws Exception {
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        // The headers are delayed 1 s and the test sleeps 1.5 s, so the reply has surely arrived
        // off the main thread before the next check.
        AdvertisementActivity activity = launch(new MockResponse().setBody(String.format(ADS, "", AD)).setHeadersDelay(1, TimeUnit.SECONDS));
        Thread.sleep(1500);
        // The reply is handed to the main looper, as on a phone: nothing changes before the looper runs.
        assertEquals(0, activity.adsAdapter.getItemCount());
        settle(activity);
        assertEquals("/ads?app_key=YOUR_APP_KEY", server.takeRequest().getPath());
        // The flag was set to true above; a reply without changeStatus clears it.
        assertFalse(AppPref.getInstance(app).getValue("isStatusChanged", true));

        RecyclerView.ViewHolder row = activity.rvAdvertise.findViewHolderForAdapterPosition(0);
        assertEquals("Cool App", ((TextView) row.itemView.findViewById(R.id.tvAdvAppName)).getText().toString());
        row.itemView.findViewById(R.id.tvBtnDownLoad).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The screen only starts the store intent after the dialog's positive button is clicked,
        // not on the first tap.
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/cool", store.getDataString());

        activity.findViewById(R.id.rlAdsbyAdtorque).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://ads.example/privacy", privacy.getStringExtra("url"));
    }

    @Test
    public void serverRepliesSetStatusOrReportNotLoaded() throws Exception {
        assertEquals("Store Error", emptyMessage(show("{\"isError\":true}")));
        // Both a server error and an empty data array end in the same empty view.
        assertEquals("Store Error", emptyMessage(show("{\"isError\":false,\"data\":[]}")));

        // An empty list keeps the stored data and reports not loaded.
        StorageUtils.writeDataFile(app, "stored");
        assertEquals("Store Error", emptyMessage(show(String.format(ADS, "", ""))));
        assertEquals("stored", StorageUtils.readDataFile(app));

        String changed = "\"changeStatus\":{\"playStoreUrl\":\"https://store.example/new\"},";
        // A reply with changeStatus both shows its ad and sets the flag, and the stored data file
        // then carries the new store URL.
        assertEquals(1, show(String.format(ADS, changed, AD)).rvAdvertise.getChildCount());
        assertTrue(AppPref.getInstance(app).getValue("isStatusChanged", false));
        assertTrue(StorageUtils.readDataFile(app).contains("https://store.example/new"));

        // With the server down, the call fails and the screen falls back to the same "Store Error"
        // message.
        server.shutdown();
        assertEquals("Store Error", emptyMessage(settle(launch(null))));
    }
}
