/*
 * Tests the screen and banner shown when the server reports that the app has moved. setUp clears
 * statics, writes a stored server reply with a changeStatus block and sets the isStatusChanged
 * preference; DemoActivity and AdManager.showBannerAd both build their views from that reply. The
 * buttonText is split on "##" into the app name and the button label, and a tap opens playStoreUrl
 * with ACTION_VIEW. The last test deletes the stored data and checks that the banner is hidden and
 * the button starts nothing.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.symedor.aboutmydevice.FlowSupport;
import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AdManager;
import com.symedor.aboutmydevice.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears static state kept by earlier tests in the same JVM.
        FlowSupport.resetStatics();
        // The server data fetchServerAds stored when the reply carried a change status.
        StorageUtils.writeDataFile(app, "{\"isError\":false,\"changeStatus\":{\"appLogo\":\"\",\"description\":\"We moved\","
                + "\"buttonText\":\"New App##Install\",\"playStoreUrl\":\"https://store.example/new\"},\"data\":[]}");
        // The banner test relies on this flag as well as the stored reply.
        AppPref.getInstance(app).setValue("isStatusChanged", true);
    }

    private static String text(TextView view) {
        // Converts the CharSequence so assertEquals compares it with a String.
        return view.getText().toString();
    }

    private static void assertOpensStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The same URL as playStoreUrl in the stored reply.
        assertEquals("https://store.example/new", intent.getDataString());
    }

    @Test
    public void demoScreenShowsStoredAppAndOpensItsStorePage() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // "New App##Install" splits into "New App" for the name and "Install" for the button.
        assertEquals("New App", text(activity.tvName));
        assertEquals("Install", text(activity.tvNavigate));
        assertEquals("We moved", text(activity.tvDescription));
        activity.tvNavigate.performClick();
        assertOpensStore(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed(); // finishAffinity
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsDemoAppWhenStatusChanged() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // With the status changed, the banner places the demo layout in the container as its
        // single child.
        AdManager.showBannerAd(container, activity);
        assertEquals(1, container.getChildCount());
        assertEquals("New App", text(container.findViewById(R.id.tvName)));
        assertEquals("Install", text(container.findViewById(R.id.tvNavigate)));
        // The whole banner row, not only its button, opens the store page.
        container.findViewById(R.id.rlMain).performClick();
        assertOpensStore(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noDemoBannerWhenNoDataIsStored() {
        StorageUtils.deleteDataFile(app);
        // The application context is enough here, so no activity is built before the banner call.
        FrameLayout container = new FrameLayout(app);
        AdManager.showBannerAd(container, app);
        // Without stored data the banner still adds one child but hides it.
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        // The demo screen opens with its empty layout, and its button opens nothing.
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        activity.findViewById(R.id.tvNavigate).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
