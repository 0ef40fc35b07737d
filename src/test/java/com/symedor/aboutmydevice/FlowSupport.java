package com.symedor.aboutmydevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.symedor.aboutmydevice.activities.BaseBillingActivity;
import com.symedor.aboutmydevice.application.BaseApplication;
import com.symedor.aboutmydevice.datalayers.storage.AppPref;
import com.symedor.aboutmydevice.utils.AdManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

/** Device state and static resets shared by the screen tests. */
public class FlowSupport {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the static state that outlives a test, sets the connection and sends its sticky broadcast. */
    public static Application reset(boolean online) {
        // Statics first, so no value from the previous test sees the new connection state.
        resetStatics();
        setOnline(online);
        // A sticky broadcast, so receivers registered later in the test still get the current
        // state.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return app();
    }

    public static void resetStatics() {
        // ButterKnife ignores clicks until its posted re-enable runs; a test that ended right after a click
        // leaves that flag off, and the looper reset drops the re-enable.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, so the target object is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of leaving clicks blocked.
            throw new AssertionError(e);
        }
        // Statics outlive the application that Robolectric creates for each test, so each is put
        // back to its starting value.
        AdManager.adsEnabled = false;
        BaseBillingActivity.resumeRefreshPending = false;
        BaseBillingActivity.activeActivityNames.clear();
        BaseApplication.isInBackground = false;
        BillingClient.ownedPurchases.clear();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtils.isInternetConnected return false.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void pref(String key, boolean value) {
        // AppPref re-binds when the application changes, so this writes to the current test's
        // preferences.
        AppPref.getInstance(app()).setValue(key, value);
    }

    public static boolean pref(String key) {
        return AppPref.getInstance(app()).getValue(key, false);
    }

    public static void idle(long millis) {
        // Runs the tasks due within millis of simulated time and advances the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one was dismissed.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A tap, then what is due on the main looper (ButterKnife re-enables clicks there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapDialog(int id) {
        // Throws a NullPointerException when no dialog has been shown.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }
}
