/*
 * Drives TouchDetectActivity's DrawingView with synthetic touches: column swipes in zones 1 to 4,
 * then a two-finger touch, asserting multiTouchMode, multiTouchStarted and the dialog texts
 * between steps. Every event goes through send, swipe chains a down, a move and an up through it,
 * and the test taps each dialog's positive button before sending more touches.
 */
package com.symedor.aboutmydevice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;
import com.symedor.aboutmydevice.activities.TouchDetectActivity;

import org.junit.Test;

public class DrawingViewTest extends ScreenSupport {
    private DrawingView view;

    /**
     * Pointer i gets id i and sits 200 px right of pointer 0 at the same y, so two pointers at x
     * 100 land at 100 and 300.
     */
    private void send(int action, int pointers, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + i * 200;
            coords[i].y = y;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A finger from the top of the zone's column down to the given height. */
    private void swipe(int zoneX, float toY) {
        send(MotionEvent.ACTION_DOWN, 1, zoneX, 40);
        send(MotionEvent.ACTION_MOVE, 1, zoneX, toY / 2);
        send(MotionEvent.ACTION_UP, 1, zoneX, toY);
        idle(0);
    }

    @Test
    public void zoneSwipesThenASecondFingerCompleteTheTest() {
        TouchDetectActivity activity = open(TouchDetectActivity.class);
        view = (DrawingView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Ending 10 px above the bottom edge keeps the last point inside the view: with height
        // 1000 a full swipe ends at y 990 and the half swipe at 495.
        int bottom = view.getHeight() - 10;

        swipe(view.zone1X, bottom / 2f);
        swipe(view.zone2X, bottom);
        // The test expects the half-height zone 1 swipe not to count, so the mode turns on only
        // after the full zone 1 swipe.
        assertFalse(view.multiTouchMode);
        swipe(view.zone1X, bottom);
        assertTrue(view.multiTouchMode);

        swipe(view.zone3X, bottom);
        assertFalse(view.multiTouchStarted);
        swipe(view.zone4X, bottom);
        assertTrue(view.multiTouchStarted);
        assertEquals(activity.getString(R.string.multitouch_will_be_tested_here), dialogText(R.id.tvDialogTitle));
        tapDialog(R.id.tvDialogPositive);

        send(MotionEvent.ACTION_DOWN, 1, 100, 300);
        // Pointer index 1 in the action's high bits marks the second finger, id 1 at x 300, as the
        // one going down and, two lines on, up.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 300);
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 300);
        idle(0);
        assertEquals(activity.getString(R.string.touch_screen_test_is_completed), dialogText(R.id.tvDialogMessage));
        tapDialog(R.id.tvDialogPositive);
        assertTrue(activity.isFinishing());
    }
}
