package com.symedor.aboutmydevice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Base of the hardware screen tests: resets the static state and opens a screen as MainActivity does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public abstract class ScreenSupport extends FlowSupport {
    /**
     * Robolectric's application for the current test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetState() {
        // This runs before every test so that static state from an earlier test cannot change what
        // a screen shows.
        resetStatics();
    }

    /** MainActivity opens every hardware screen with a plain Intent to its class. */
    protected <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
        idle(0);
        return activity;
    }

    /** Idles after the tap: ButterKnife ignores a click until the main looper has run since the last one. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Description shown in a row of a DetailAdapter list, after a layout pass. */
    protected static String row(Activity activity, int listId, int index) {
        ViewGroup list = activity.findViewById(listId);
        // The list is measured unspecified and laid out at the 720x1440 px screen that
        // w360dp-h720dp at xhdpi gives, so it creates its rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1440);
        // index counts the laid-out child views, not adapter positions.
        return ((TextView) list.getChildAt(index).findViewById(R.id.tvDescription)).getText().toString();
    }
}
