/*
 * Tests the display screen: an intro dialog, then a timed colour cycle on rlDeadPixels driven by
 * the main looper, then a completion dialog. idle advances the clock, so the asserted times pin
 * the schedule: black with white text at 3 s, the green step by 12 s, and the completion dialog by
 * 18 s. The second test destroys the screen part way through and checks that no completion dialog
 * appears afterwards.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DisplayActivityTest extends ScreenSupport {

    @Test
    public void startCyclesTheColoursThenShowsTheCompletionDialog() {
        DisplayActivity activity = open(DisplayActivity.class);
        View deadPixels = activity.findViewById(R.id.rlDeadPixels);
        TextView instruction = activity.findViewById(R.id.tvTextToInstruct);
        assertEquals(activity.getString(R.string.the_display_will_be_tested_here), dialogText(R.id.tvDialogTitle));
        // The test area stays hidden until the intro dialog is confirmed.
        assertEquals(View.GONE, deadPixels.getVisibility());

        tapDialog(R.id.tvDialogPositive);
        assertEquals(View.VISIBLE, deadPixels.getVisibility());
        idle(3000);
        assertEquals(Color.BLACK, ((ColorDrawable) deadPixels.getBackground()).getColor());
        assertEquals(Color.WHITE, instruction.getCurrentTextColor());
        assertEquals(activity.getString(R.string.check_white_dots), instruction.getText().toString());
        // 12 s after start, counting the earlier 3 s.
        idle(9000);
        assertEquals(activity.getString(R.string.check_solid_green), instruction.getText().toString());
        // At 12 s the cycle has not finished, so no message dialog exists.
        assertNull(dialogText(R.id.tvDialogMessage));

        // 18 s after start the cycle is over.
        idle(6000);
        assertEquals(activity.getString(R.string.display_test_complete), dialogText(R.id.tvDialogMessage));
        tapDialog(R.id.tvDialogPositive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingDuringTheTestStopsTheTimer() {
        ActivityController<DisplayActivity> screen = Robolectric.buildActivity(DisplayActivity.class).setup();
        tapDialog(R.id.tvDialogPositive);
        idle(3000);
        // Destroyed 3 s in; idling a further 18 s passes the point where the dialog would
        // otherwise appear.
        screen.pause().stop().destroy();
        idle(18000);
        assertNull(dialogText(R.id.tvDialogMessage));
    }
}
