/*
 * Checks that the sensor screen builds one card per sensor type and rewrites each card's detail
 * text as events arrive. Sensors are added to the sensor manager before the screen opens. send
 * then delivers a built event to that sensor's listeners, and card finds the result by the name
 * shown on the card. The second test drives the screen through its lifecycle to check that one
 * listener is registered and that destroying the screen unregisters it.
 */
package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class SensorActivityTest extends ScreenSupport {
    /**
     * Set at the start of each test, before add or send, since both helpers dereference it.
     */
    private ShadowSensorManager sensors;

    /** The value on the card of the named sensor. */
    private static String card(ViewGroup cards, String name) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.tvSensorName)).getText().toString()))
                return ((TextView) card.findViewById(R.id.tvSensorDetail)).getText().toString();
        }
        return null;
    }

    /**
     * Returns the new sensor so the test can target events and range settings at it.
     */
    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    /**
     * The listeners are called on this thread, so the card can be read right after without idling.
     */
    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    @Test
    public void aCardPerSensorWithLiveValues() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor light = add(Sensor.TYPE_LIGHT);
        Sensor proximity = add(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 0 shows Near, and a reading of 5, equal to the
        // maximum, shows Far.
        shadowOf(proximity).setMaximumRange(5f);
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        Sensor uncalibrated = add(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED);
        Sensor linear = add(Sensor.TYPE_LINEAR_ACCELERATION);
        Sensor pose = add(Sensor.TYPE_POSE_6DOF);
        SensorActivity activity = open(SensorActivity.class);
        ViewGroup cards = activity.findViewById(R.id.llSensorScreenMain);
        // Six distinct types give six cards.
        assertEquals(6, cards.getChildCount());

        send(light, 120.5f);
        assertEquals("120.5Lx", card(cards, "Light"));
        send(proximity, 0f);
        assertEquals("Near", card(cards, "Proximity"));
        send(proximity, 5f);
        assertEquals("Far", card(cards, "Proximity"));
        // The filter keeps its gravity between events: 5 - 0.2 * 5 first, then 5 - 1.8.
        send(accelerometer, 0f, 0f, 5f);
        assertEquals("X: 0.0m/s2\nY: 0.0m/s2\nZ: 4.0m/s2", card(cards, activity.getString(R.string.accelerometer)));
        // Only the prefix is compared, as the float result of the second step need not print as
        // exactly 3.2.
        send(accelerometer, 0f, 0f, 5f);
        assertTrue(card(cards, activity.getString(R.string.accelerometer)).startsWith("X: 0.0m/s2\nY: 0.0m/s2\nZ: 3.2"));
        // The uncalibrated sensor keeps its own gravity, so two events give 3.2 again. A gravity
        // shared with the accelerometer's 1.8 would give 0.8 * 1.8 + 1 = 2.44 and show 2.56
        // instead.
        send(uncalibrated, 0f, 0f, 5f, 0f, 0f, 0f);
        send(uncalibrated, 0f, 0f, 5f, 0f, 0f, 0f);
        assertTrue(card(cards, activity.getString(R.string.acc_uncali)).startsWith("X: 0.0m/s2\nY: 0.0m/s2\nZ: 3.2"));
        // Linear acceleration is already free of gravity and is shown as read.
        send(linear, 0f, 0f, 5f);
        assertEquals("X: 0.0m/s2\nY: 0.0m/s2\nZ: 5.0m/s2", card(cards, activity.getString(R.string.linearacceleration)));
        // Fifteen values are sent, yet the card holds only the first three, each after "X : ", "Y
        // : " or "Z : " and ending with a newline.
        send(pose, 0.1f, 0.2f, 0.3f, 0.9f, 1f, 2f, 3f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f);
        assertEquals("X : 0.1\nY : 0.2\nZ : 0.3\n", card(cards, activity.getString(R.string.pose6dof)));
    }

    /**
     * Two sensors of the same type must give a single card and a single registered listener.
     */
    @Test
    public void oneCardPerTypeAndListenersReleasedOnDestroy() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        add(Sensor.TYPE_LIGHT);
        add(Sensor.TYPE_LIGHT);
        // A controller is kept instead of calling open, so the screen can be paused, stopped and
        // destroyed afterwards.
        ActivityController<SensorActivity> screen =
                Robolectric.buildActivity(SensorActivity.class, new Intent(app, SensorActivity.class)).setup();
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.llSensorScreenMain)).getChildCount());
        assertEquals(1, sensors.getListeners().size());
        screen.pause().stop().destroy();
        // After destroy the sensor manager holds no listener at all.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
