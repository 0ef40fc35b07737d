package com.symedor.aboutmydevice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.ScreenSupport;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class SensorActivityTest extends ScreenSupport {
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

    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    @Test
    public void aCardPerSensorWithLiveValues() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor light = add(Sensor.TYPE_LIGHT);
        Sensor proximity = add(Sensor.TYPE_PROXIMITY);
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        SensorActivity activity = open(SensorActivity.class);
        ViewGroup cards = activity.findViewById(R.id.llSensorScreenMain);
        assertEquals(3, cards.getChildCount());

        send(light, 120.5f);
        assertEquals("120.5Lx", card(cards, "Light"));
        send(proximity, 0f);
        assertEquals("Near", card(cards, "Proximity"));
        send(proximity, 5f);
        assertEquals("Far", card(cards, "Proximity"));
        send(accelerometer, 0f, 0f, 5f);
        assertTrue(card(cards, activity.getString(R.string.accelerometer)).startsWith("X: 0.0m/s2\nY: 0.0m/s2\nZ: 4."));
    }
}
