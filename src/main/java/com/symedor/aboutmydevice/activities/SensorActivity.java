/*
 * Builds a screen that lists the device's sensors as cards, each showing live readings. onCreate
 * gets the SensorManager, walks every sensor the device reports, keeps only the default sensor of
 * each type, and dispatches by type to one add method. Each add method inflates an
 * item_sensor_details card and attaches it only when a default sensor of its type exists. It then
 * sets the card title, builds a listener that formats event values into the card's detail text,
 * registers that listener, and records it in listeners or triggerListeners. onDestroy walks those
 * two lists to release every recorded listener, so mySensorManager must be assigned before any add
 * method runs.
 */
package com.symedor.aboutmydevice.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.AdManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Activity that supplies its layout and its AdCallback to BaseBillingActivity through the two
 * overrides near the end. Its own state is the sensor manager, the bound views and the two lists
 * of registered listeners that tie the add methods to onDestroy.
 */
public class SensorActivity extends BaseBillingActivity implements AdCallback {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Container that receives one card per sensor found; cards are appended in the order onCreate
     * meets sensors in getSensorList's result, so card order follows that list.
     */
    @BindView(R.id.llSensorScreenMain)
    LinearLayout llSensorScreenMain;
    @BindView(R.id.rlSensorScreenMain)
    RelativeLayout rlSensorScreenMain;
    /**
     * Container handed to AdManager.showBannerAd, both from onCreate and from onComplete.
     */
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Assigned once in onCreate from getSystemService; every add method and onDestroy read it.
     */
    private SensorManager mySensorManager;
    /**
     * Result of getSensorList(Sensor.TYPE_ALL), read only by the loop in onCreate.
     */
    List<Sensor> deviceSensors;
    // The listeners registered by the add methods, released in onDestroy.
    private final List<SensorEventListener> listeners = new ArrayList<>();
    /**
     * Trigger listeners are kept apart because onDestroy releases them with cancelTriggerSensor
     * rather than unregisterListener.
     */
    private final List<TriggerEventListener> triggerListeners = new ArrayList<>();

    /**
     * Shows ambient light. This method sets the pattern the other add methods repeat: look up the
     * default sensor of one type, inflate a card, attach it only if the sensor exists, title it,
     * then register a listener that rewrites the card's detail text on each event at
     * SENSOR_DELAY_NORMAL.
     */
    private void addLightSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);


        // Inflated with no parent so it can be attached with addView; when the sensor is missing
        // the card is still built but never added, so nothing of it is shown.
        View lightSensorView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myLightEventListener;
        // Both text views are captured by the anonymous listener below, which is why they are
        // final; the listener writes only into sensorDetail.
        final AppCompatTextView sensorName = lightSensorView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = lightSensorView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(lightSensorView);
        sensorName.setText(R.string.light);
        myLightEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            // Called with each new reading; only the detail text of this card changes.
            public void onSensorChanged(SensorEvent event) {

                // Compares by reference: an event passes only when it carries the very Sensor
                // object that getDefaultSensor returned above.
                if (event.sensor == mySensor) {

                    // Float.toString keeps the decimal part, so a reading of 120.5 shows as
                    // "120.5Lx".
                    String msg = Float.toString(event.values[0]) + "Lx";
                    sensorDetail.setText(msg);
                }

            }
        };
        // A null sensor is passed on to registerListener unchanged when none exists. Listeners
        // registered here are unregistered in onDestroy.
        mySensorManager.registerListener(myLightEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        // Recorded even when mySensor is null, so onDestroy unregisters every listener built here.
        listeners.add(myLightEventListener);

    }

    /**
     * Shows linear acceleration on three axes in m/s2, following the same card and listener
     * pattern as addLightSensor.
     */
    private void addLinearAccelerationSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        View linearAccelerationView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myLinearAccelerationrEventListener;
        final AppCompatTextView sensorName = linearAccelerationView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = linearAccelerationView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(linearAccelerationView);
        sensorName.setText(R.string.linearacceleration);

        myLinearAccelerationrEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            public void onSensorChanged(SensorEvent event) {

                // The readings are already free of gravity, so they are shown as they come.
                float[] linear_acceleration = {0, 0, 0};

                // The local array is filled only inside this check, and the text is set in the
                // same branch, so its zero start values are never shown.
                if (event.sensor == mySensor) {
                    linear_acceleration[0] = event.values[0];
                    linear_acceleration[1] = event.values[1];
                    linear_acceleration[2] = event.values[2];
                    // Each axis gets its own line, for example "X: 0.1m/s2" then Y and Z below it.
                    String msg =
                            "X: " + Float.toString(linear_acceleration[0])
                                    + "m/s2\nY: " + Float.toString(linear_acceleration[1])
                                    + "m/s2\nZ: " + Float.toString(linear_acceleration[2]) + "m/s2";
                    sensorDetail.setText(msg);
                }
            }
        };
        mySensorManager.registerListener(myLinearAccelerationrEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myLinearAccelerationrEventListener);
    }

    /**
     * Shows the calibrated magnetic field on three axes, labelled in microtesla as "uT".
     */
    private void addMagnetometerSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        View magnetometerView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myMagnetometerEventListener;
        final AppCompatTextView sensorName = magnetometerView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = magnetometerView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(magnetometerView);
        sensorName.setText(R.string.magnetometer);


        myMagnetometerEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            public void onSensorChanged(SensorEvent event) {

                // Identity check as in addLightSensor; events from any other Sensor object leave
                // the text unchanged.
                if (event.sensor == mySensor) {

                    // Values are shown without rounding, for example "X: 23.4uT" on the first of
                    // three lines.
                    String msg =
                            "X: " + Float.toString(event.values[0])
                                    + "uT\nY: " + Float.toString(event.values[1])
                                    + "uT\nZ: " + Float.toString(event.values[2]) + "uT";
                    sensorDetail.setText(msg);

                }
            }
        };
        mySensorManager.registerListener(myMagnetometerEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myMagnetometerEventListener);
    }

    /**
     * Shows the uncalibrated magnetic field; on releases below JELLY_BEAN_MR2 the whole body is
     * skipped, so no card is inflated and no listener is registered.
     */
    private void addMagneticFieldUncalibratedSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);

            View magneticFieldUncalibratedView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myMagFieldUncaliEventListener;
            final AppCompatTextView sensorName = magneticFieldUncalibratedView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = magneticFieldUncalibratedView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(magneticFieldUncalibratedView);
            sensorName.setText(R.string.magneticfielduncalibrated);

            myMagFieldUncaliEventListener
                    = new SensorEventListener() {

                public void onAccuracyChanged(Sensor arg0, int arg1) {
                }

                public void onSensorChanged(SensorEvent event) {

                    if (event.sensor == mySensor) {

                        // Only values[0] to values[2] are read; any further entries of the event
                        // array are not shown.
                        String msg =
                                "X: " + Float.toString(event.values[0])
                                        + "uT\nY: " + Float.toString(event.values[1])
                                        + "uT\nZ: " + Float.toString(event.values[2]) + "uT";
                        sensorDetail.setText(msg);
                    }
                }
            };
            mySensorManager.registerListener(myMagFieldUncaliEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myMagFieldUncaliEventListener);

        }
    }

    /**
     * Shows the motion detect sensor from release N on; below it the method does nothing even
     * though onCreate still calls it for this type.
     */
    private void addMotionDetectSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_MOTION_DETECT);

            View motionDetectView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            TriggerEventListener myMotionDectEventListener;
            final AppCompatTextView sensorName = motionDetectView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = motionDetectView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(motionDetectView);
            sensorName.setText(R.string.motiondetect);

            myMotionDectEventListener
                    = new TriggerEventListener() {

                // Runs when the trigger fires; the card's detail text stays blank until then.
                public void onTrigger(TriggerEvent event) {

                    // Matches by type rather than by object identity, unlike the continuous
                    // listeners above.
                    if (event.sensor.getType() == Sensor.TYPE_MOTION_DETECT) {
                        // The cast truncates toward zero, so a value of 1.0 shows as "Motion: 1".
                        String msg = "Motion: " + ((int) event.values[0]);
                        sensorDetail.setText(msg);
                    }
                }
            };
            // A motion detect sensor is one-shot, so it is armed as a trigger.
            mySensorManager.requestTriggerSensor(myMotionDectEventListener, mySensor);
            // Recorded so onDestroy can cancel the trigger request.
            triggerListeners.add(myMotionDectEventListener);

        }
    }

    /**
     * Shows the TYPE_ORIENTATION sensor, whose values are azimuth, pitch and roll in degrees,
     * passed through as they come.
     */
    private void addOrientationSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        View orientationView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myOrientationEventListener;
        final AppCompatTextView sensorName = orientationView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = orientationView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(orientationView);
        sensorName.setText(R.string.orientation);
        myOrientationEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            public void onSensorChanged(SensorEvent event) {

                if (event.sensor == mySensor) {

                    float azimuth = event.values[0];
                    float pitch = event.values[1];
                    float roll = event.values[2];
                    // Note the space before each colon, for example "Azimuth :90.0" on the first
                    // of three lines.
                    String msg =
                            "Azimuth :" + Float.toString(azimuth) + "\nPitch :" +
                                    Float.toString(pitch) + "\nRoll :" + Float.toString(roll);
                    sensorDetail.setText(msg);

                }
            }
        };
        mySensorManager.registerListener(myOrientationEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myOrientationEventListener);
    }

    /**
     * Shows the 6-DOF pose sensor from release N on; below it nothing is built or registered.
     */
    private void addPose6DofSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_POSE_6DOF);

            View pose6DofView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myPose6DofEventListener;
            final AppCompatTextView sensorName = pose6DofView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = pose6DofView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(pose6DofView);
            sensorName.setText(R.string.pose6dof);

            myPose6DofEventListener
                    = new SensorEventListener() {

                public void onAccuracyChanged(Sensor arg0, int arg1) {

                }

                // There is no check on event.sensor here; the listener is registered once, for
                // mySensor alone.
                public void onSensorChanged(SensorEvent event) {

                    // values[0] to values[2] are the x, y and z parts of the rotation quaternion.
                    float x_s = event.values[0];
                    float y_s = event.values[1];
                    float z_s = event.values[2];
                    // The message ends with a newline after the Z line, unlike most other cards.
                    String msg = "X : " + Float.toString(x_s) + "\n" + "Y : " + Float.toString(y_s) + "\n" + "Z : " + Float.toString(z_s) + "\n";
                    sensorDetail.setText(msg);
                }
            };
            mySensorManager.registerListener(myPose6DofEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myPose6DofEventListener);
        }

    }

    /**
     * Shows air pressure; the value is printed without a unit.
     */
    private void addPressureSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);


        View pressureView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myPressureEventListener;
        final AppCompatTextView sensorName = pressureView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = pressureView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(pressureView);
        sensorName.setText(R.string.pressure);
        myPressureEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {

            }


            public void onSensorChanged(SensorEvent event) {

                // Matches by type rather than by object identity.
                if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {

                    // The cast drops the fraction, so 1013.7 shows as "Pressure: 1013".
                    String msg = "Pressure: " + ((int) event.values[0]);
                    sensorDetail.setText(msg);
                }
            }
        };

        mySensorManager.registerListener(myPressureEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myPressureEventListener);
    }

    ;

    /**
     * Shows proximity as the near or far string resource instead of a number.
     */
    private void addProximitySensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        View proximityView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myProximitySensorEventListener;
        final AppCompatTextView sensorName = proximityView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = proximityView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(proximityView);
        sensorName.setText(R.string.proximity);
        myProximitySensorEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            public void onSensorChanged(SensorEvent event) {


                if (event.sensor == mySensor) {
                    // A distance below the maximum range counts as near; the maximum range shows
                    // as far.
                    if (event.values[0] < mySensor.getMaximumRange()) {
                        // With a getMaximumRange() of 5.0, a reading of 0.0 shows near and a
                        // reading of 5.0 shows far.
                        sensorDetail.setText(R.string.near);
                    } else {
                        sensorDetail.setText(R.string.far);

                    }

                }
            }
        };

        mySensorManager.registerListener(myProximitySensorEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myProximitySensorEventListener);

    }

    /**
     * Shows relative humidity; the sensor local is named humiditySensor, but the pattern is the
     * same as in the other add methods.
     */
    private void addRelativeHumiditySensor() {

        final Sensor humiditySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);

        View relativeHumidityView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myHumiditySensorEventListener;
        final AppCompatTextView sensorName = relativeHumidityView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = relativeHumidityView.findViewById(R.id.tvSensorDetail);
        if (humiditySensor != null) llSensorScreenMain.addView(relativeHumidityView);
        sensorName.setText(R.string.relativehumidity);
        myHumiditySensorEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {

            }


            public void onSensorChanged(SensorEvent event) {

                // Matches by type rather than by object identity.
                if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {

                    // The cast truncates, so 45.8 shows as "Humidity: 45".
                    String msg = "Humidity: " + ((int) event.values[0]);
                    sensorDetail.setText(msg);
                }
            }
        };

        mySensorManager.registerListener(myHumiditySensorEventListener, humiditySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myHumiditySensorEventListener);

    }

    /**
     * Shows the rotation vector converted to yaw, pitch and roll rather than its raw components.
     */
    private void addRotationVectorSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        SensorEventListener myRotationVectorEventListener;

        View rotationVectorView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        final AppCompatTextView sensorName = rotationVectorView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = rotationVectorView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(rotationVectorView);
        sensorName.setText(R.string.rotationvector);
        myRotationVectorEventListener
                = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor arg0, int arg1) {

            }

            public void onSensorChanged(SensorEvent event) {

                // A nine-element array asks getRotationMatrixFromVector for a 3x3 matrix.
                // getOrientation then writes azimuth, pitch and roll into orientation in radians.
                // Both steps run on every event, before the sensor check below.
                float[] rotationMatrix = new float[9];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                float yaw = orientation[0];
                float pitch = orientation[1];
                float roll = orientation[2];
                // RVV only copies the three angles; they stay in radians, so a quarter turn of yaw
                // shows as about 1.5708.
                float[] RVV = new float[3];

                RVV[0] = yaw;
                RVV[1] = pitch;
                RVV[2] = roll;

                // Only the text update is guarded by the identity check; the conversion above has
                // already run.
                if (event.sensor == mySensor) {
                    String msg = "Yaw: " + Float.toString(RVV[0]) +
                            "\nPitch: " + Float.toString(RVV[1]) +
                            "\nRoll: " + Float.toString(RVV[2]);
                    sensorDetail.setText(msg);
                }

            }

        };
        mySensorManager.registerListener(myRotationVectorEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myRotationVectorEventListener);

    }

    /**
     * Shows significant motion from JELLY_BEAN_MR2 on; below it the method does nothing.
     */
    private void addSignificantMotionSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final Sensor significantSensor
                    = mySensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);

            View significantMotionView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            TriggerEventListener mySignificantSensorEventListener;
            final AppCompatTextView sensorName = significantMotionView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = significantMotionView.findViewById(R.id.tvSensorDetail);
            if (significantSensor != null) llSensorScreenMain.addView(significantMotionView);
            sensorName.setText(R.string.significantmotion);

            mySignificantSensorEventListener
                    = new TriggerEventListener() {

                public void onTrigger(TriggerEvent event) {

                    // Matches by type rather than by object identity.
                    if (event.sensor.getType() == Sensor.TYPE_SIGNIFICANT_MOTION) {

                        // The cast truncates, so 1.0 shows as "Significant Motion: 1".
                        String msg = "Significant Motion: " + ((int) event.values[0]);
                        sensorDetail.setText(msg);
                    }
                }
            };

            // A significant motion sensor is a one-shot sensor, so it is armed as a trigger.
            mySensorManager.requestTriggerSensor(mySignificantSensorEventListener, significantSensor);
            triggerListeners.add(mySignificantSensorEventListener);
        }

    }

    /**
     * Shows the stationary detect sensor from release N on; below it nothing is built or armed.
     */
    private void addStationaryDetectSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_STATIONARY_DETECT);

            View stationaryDetectView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            TriggerEventListener myStationaryDetectEventListener;
            final AppCompatTextView sensorName = stationaryDetectView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = stationaryDetectView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(stationaryDetectView);
            sensorName.setText(R.string.stationarydetect);
            myStationaryDetectEventListener
                    = new TriggerEventListener() {
                public void onTrigger(TriggerEvent event) {
                    // Matches by type rather than by object identity.
                    if (event.sensor.getType() == Sensor.TYPE_STATIONARY_DETECT) {

                        // The cast truncates, so 1.0 shows as "Stationary Detect: 1".
                        String msg = "Stationary Detect: " + ((int) event.values[0]);
                        sensorDetail.setText(msg);

                    }

                }
            };
            // A stationary detect sensor is one-shot, so it is armed as a trigger.
            mySensorManager.requestTriggerSensor(myStationaryDetectEventListener, mySensor);
            triggerListeners.add(myStationaryDetectEventListener);

        }
    }

    /**
     * Shows the step counter from KITKAT on; below it nothing is built or registered.
     */
    private void addStepCounterSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

            View stepCounterView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myStepCounterEventListener;
            final AppCompatTextView sensorName = stepCounterView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = stepCounterView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(stepCounterView);
            sensorName.setText(R.string.stepcounter);
            myStepCounterEventListener
                    = new SensorEventListener() {

                public void onAccuracyChanged(Sensor arg0, int arg1) {
                }


                public void onSensorChanged(SensorEvent event) {

                    // Matches by type rather than by object identity.
                    if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {

                        // The step counter reports a running total since the last reboot; the cast
                        // makes 1234.0 show as "Count: 1234".
                        String msg = "Count: " + ((int) event.values[0]);
                        sensorDetail.setText(msg);

                    }
                }
            };

            mySensorManager.registerListener(myStepCounterEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myStepCounterEventListener);

        }

    }

    /**
     * Shows when a step was last detected, from KITKAT on.
     */
    private void addStepDetectorSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

            View stepDetectorView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myStepDetectorEventListener;
            final AppCompatTextView sensorName = stepDetectorView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = stepDetectorView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(stepDetectorView);
            sensorName.setText(R.string.stepdetector);
            myStepDetectorEventListener
                    = new SensorEventListener() {
                public void onAccuracyChanged(Sensor arg0, int arg1) {

                }
                // The event's values and sensor are not read; each call stamps the card with the
                // wall-clock time at which the callback runs.
                public void onSensorChanged(SensorEvent event) {

                    {

                        String msg = "Detected at " + formatCurrentTime();
                        sensorDetail.setText(msg);
                    }
                }
            };

            mySensorManager.registerListener(myStepDetectorEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myStepDetectorEventListener);

        }

    }

    /**
     * Shows a sensor looked up by the numeric type 65539; that number must match the case in
     * onCreate's switch for this card to appear.
     */
    private void addStowedSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(65539);

        View stowedView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myStowedEventListener;
        final AppCompatTextView sensorName = stowedView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = stowedView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(stowedView);
        sensorName.setText(R.string.stowed);
        myStowedEventListener
                = new SensorEventListener() {

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }


            // Every event writes the same text: the vendor string of the event's sensor, not its
            // readings.
            public void onSensorChanged(SensorEvent event) {

                {

                    sensorDetail.setText(event.sensor.getVendor());
                }
            }
        };
        mySensorManager.registerListener(myStowedEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myStowedEventListener);
    }

    /**
     * Shows the TYPE_TEMPERATURE sensor.
     */
    private void addTemperatureSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);

        View temperatureView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myTemperatureEventListener;
        final AppCompatTextView sensorName = temperatureView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = temperatureView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(temperatureView);
        sensorName.setText(R.string.temperature);

        myTemperatureEventListener
                = new SensorEventListener() {
            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }
            // No sensor check; the listener is registered only for mySensor.
            public void onSensorChanged(SensorEvent event) {

                // The float is turned into text by string concatenation, so 23.5 followed by the
                // degree string resource reads "23.5" plus that suffix.
                String msg = event.values[0] + getResources().getString(R.string.degree);
                sensorDetail.setText(msg);
            }
        };
        mySensorManager.registerListener(myTemperatureEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myTemperatureEventListener);

    }

    /**
     * Returns the current local time as 24-hour "HH:mm:ss", for example "14:05:09" at 2:05:09 pm.
     * A new formatter is built on each call, and its only caller here is the step detector
     * listener.
     */
    private String formatCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String formattedTime = sdf.format(c.getTime());
        return formattedTime;
    }

    /**
     * Shows the uncalibrated accelerometer from release O on, with the same low-pass gravity
     * filter as addAccelerometerSensor.
     */
    private void addAccelerometerUncalibratedSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED);

            View accelerometerUncalibratedView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myAccelerometerUncalibratedEventListener;
            final AppCompatTextView sensorName = accelerometerUncalibratedView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = accelerometerUncalibratedView.findViewById(R.id.tvSensorDetail);
            // The title is set before the card is attached here; the order makes no difference to
            // what is shown.
            sensorName.setText(R.string.acc_uncali);
            if (mySensor != null) llSensorScreenMain.addView(accelerometerUncalibratedView);
            myAccelerometerUncalibratedEventListener
                    = new SensorEventListener() {
                // Gravity is kept between events, so the filter follows it over time.
                final float[] gravity = new float[3];

                public void onAccuracyChanged(Sensor arg0, int arg1) {

                }
                public void onSensorChanged(SensorEvent event) {
                    // alpha weights the old gravity estimate at 0.8 and the new reading at 0.2, so
                    // the estimate moves a fifth of the way toward each reading.
                    final float alpha = 0.8f;

                    // The filter runs before the identity check, so gravity is updated on every
                    // event this listener receives.
                    gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
                    gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
                    gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

                    float[] linearAcceleration = {0, 0, 0};

                    if (event.sensor == mySensor) {
                        // Only values[0] to values[2] are used; any further entries of the event
                        // array are not read.
                        linearAcceleration[0] = event.values[0] - gravity[0];
                        linearAcceleration[1] = event.values[1] - gravity[1];
                        linearAcceleration[2] = event.values[2] - gravity[2];
                        String msg =
                                "X: " + Float.toString(linearAcceleration[0])
                                        + "m/s2\nY: " + Float.toString(linearAcceleration[1])
                                        + "m/s2\nZ: " + Float.toString(linearAcceleration[2]) + "m/s2";
                        sensorDetail.setText(msg);
                    }
                }
            };
            mySensorManager.registerListener(myAccelerometerUncalibratedEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myAccelerometerUncalibratedEventListener);
        }

    }

    /**
     * Shows the accelerometer with an estimate of gravity taken out, so a device at rest drifts
     * toward zero.
     */
    private void addAccelerometerSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        View accelerometerView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myAccelerometerEventListener;
        final AppCompatTextView sensorName = accelerometerView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = accelerometerView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(accelerometerView);
        sensorName.setText(R.string.accelerometer);

        myAccelerometerEventListener
                = new SensorEventListener() {
            // Gravity is kept between events, so the filter follows it over time.
            final float[] gravity = new float[3];

            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            public void onSensorChanged(SensorEvent event) {

                final float alpha = 0.8f;

                // gravity starts at zero. With a steady reading of 9.8 on z, the first event gives
                // gravity 1.96 and shows 7.84. The second gives 0.8×1.96+1.96=3.528 and shows
                // 6.272, and so on toward 0.
                gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
                gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
                gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

                float[] linearAcceleration = {0, 0, 0};

                // The subtraction and display happen only for the identity-matched sensor; the
                // filter above has already advanced.
                if (event.sensor == mySensor) {
                    linearAcceleration[0] = event.values[0] - gravity[0];
                    linearAcceleration[1] = event.values[1] - gravity[1];
                    linearAcceleration[2] = event.values[2] - gravity[2];
                    String msg =
                            "X: " + Float.toString(linearAcceleration[0])
                                    + "m/s2\nY: " + Float.toString(linearAcceleration[1])
                                    + "m/s2\nZ: " + Float.toString(linearAcceleration[2]) + "m/s2";
                    sensorDetail.setText(msg);
                }

            }

        };

        mySensorManager.registerListener(myAccelerometerEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myAccelerometerEventListener);

    }

    /**
     * Shows ambient temperature.
     */
    private void addAmbientTemperatureSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);

        View ambientTempView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myAmbientTempEventListener;
        final AppCompatTextView sensorName = ambientTempView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = ambientTempView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(ambientTempView);
        sensorName.setText(R.string.ambient_temperature);

        myAmbientTempEventListener
                = new SensorEventListener() {
            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }


            // No sensor check; the listener is registered only for mySensor.
            public void onSensorChanged(SensorEvent event) {

                float temperature = event.values[0];
                // String.valueOf keeps the decimal, so 21.0 reads "21.0" followed by the degree
                // string resource.
                sensorDetail.setText(String.valueOf(temperature).concat(getResources().getString(R.string.degree)));
            }
        };
        mySensorManager.registerListener(myAmbientTempEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myAmbientTempEventListener);

    }

    /**
     * Shows a sensor looked up by the numeric type 65538, matched by the same number in onCreate's
     * switch.
     */
    private void addFlatDownSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(65538);

        View flatDownView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myFlatDownEventListener;
        final AppCompatTextView sensorName = flatDownView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = flatDownView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(flatDownView);
        sensorName.setText(R.string.flatdown);
        myFlatDownEventListener
                = new SensorEventListener() {
            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }
            // Writes the event sensor's vendor string on every event; the readings are not shown.
            public void onSensorChanged(SensorEvent event) {


                {

                    sensorDetail.setText(event.sensor.getVendor());


                }
            }
        };
        mySensorManager.registerListener(myFlatDownEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myFlatDownEventListener);

    }

    /**
     * Shows a sensor looked up by the numeric type 65537, matched by the same number in onCreate's
     * switch.
     */
    private void addFlatUpSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(65537);

        View flatUpView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myFlatUpEventListener;
        final AppCompatTextView sensorName = flatUpView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = flatUpView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(flatUpView);
        sensorName.setText(R.string.flatup);
        myFlatUpEventListener
                = new SensorEventListener() {
            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }
            // Writes the event sensor's vendor string on every event; the readings are not shown.
            public void onSensorChanged(SensorEvent event) {

                {

                    sensorDetail.setText(event.sensor.getVendor());


                }
            }
        };
        mySensorManager.registerListener(myFlatUpEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myFlatUpEventListener);

    }

    /**
     * Shows a sensor looked up by the numeric type 65548, titled with the sensor's own getName()
     * rather than a string resource.
     */
    private void addNamedSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(65548);
        View namedSensorView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myNamedSensorEventListener;
        final AppCompatTextView sensorName = namedSensorView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = namedSensorView.findViewById(R.id.tvSensorDetail);
        // The title is set only inside this branch, because getName() needs a non-null sensor;
        // when there is none the card is never attached, so its title is never seen.
        if (mySensor != null) {
            llSensorScreenMain.addView(namedSensorView);
            sensorName.setText(mySensor.getName());
        }
        myNamedSensorEventListener
                = new SensorEventListener() {
            public void onAccuracyChanged(Sensor arg0, int arg1) {

            }


            // Writes the event sensor's vendor string on every event; the readings are not shown.
            public void onSensorChanged(SensorEvent event) {
                {
                    sensorDetail.setText(event.sensor.getVendor());
                }
            }
        };
        mySensorManager.registerListener(myNamedSensorEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myNamedSensorEventListener);
    }

    /**
     * Shows the gyroscope's three angular rates as reported, in rad/s, with no unit in the text.
     */
    private void addGyroscopeSensor() {

        final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        View gyroscopeView = LayoutInflater
                .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
        SensorEventListener myGyroEventListener;
        final AppCompatTextView sensorName = gyroscopeView.findViewById(R.id.tvSensorName);
        final AppCompatTextView sensorDetail = gyroscopeView.findViewById(R.id.tvSensorDetail);
        if (mySensor != null) llSensorScreenMain.addView(gyroscopeView);
        sensorName.setText(R.string.gyroscope);
        myGyroEventListener
                = new SensorEventListener() {
            public void onAccuracyChanged(Sensor arg0, int arg1) {
            }

            // No sensor check; each line ends with a newline, including the z line.
            public void onSensorChanged(SensorEvent event) {
                {
                    String msg =
                            "x = " + Float.toString(event.values[0]) + "\n"
                                    + "y = " + Float.toString(event.values[1]) + "\n"
                                    + "z = " + Float.toString(event.values[2]) + "\n";
                    sensorDetail.setText(msg);

                }
            }
        };
        mySensorManager.registerListener(myGyroEventListener, mySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        listeners.add(myGyroEventListener);
    }

    /**
     * Shows the uncalibrated gyroscope from JELLY_BEAN_MR2 on; below it nothing is built or
     * registered.
     */
    private void addGyroscopeUncalibratedSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
            View gyroscopeUncalibratedView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myGyroUEventListener;
            final AppCompatTextView sensorName = gyroscopeUncalibratedView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = gyroscopeUncalibratedView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(gyroscopeUncalibratedView);
            sensorName.setText(R.string.gyroscopeuncalibrated);
            myGyroUEventListener
                    = new SensorEventListener() {
                public void onAccuracyChanged(Sensor arg0, int arg1) {
                }
                // Only values[0] to values[2] are read and formatted as in addGyroscopeSensor.
                public void onSensorChanged(SensorEvent event) {

                    {
                        String msg =
                                "x = " + Float.toString(event.values[0]) + "\n"
                                        + "y = " + Float.toString(event.values[1]) + "\n"
                                        + "z = " + Float.toString(event.values[2]) + "\n";
                        sensorDetail.setText(msg);
                    }
                }
            };
            mySensorManager.registerListener(myGyroUEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myGyroUEventListener);
        }
    }

    /**
     * Shows the heartbeat sensor from release N on; below it nothing is built or registered.
     */
    private void addHeartbeatSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_HEART_BEAT);

            View heartBeatView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myHeartBeatSensorEventListener;
            final AppCompatTextView sensorName = heartBeatView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = heartBeatView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(heartBeatView);
            sensorName.setText(R.string.heartbeat);

            myHeartBeatSensorEventListener
                    = new SensorEventListener() {

                public void onAccuracyChanged(Sensor arg0, int arg1) {
                }


                public void onSensorChanged(SensorEvent event) {

                    // Matches by type rather than by object identity.
                    if (event.sensor.getType() == Sensor.TYPE_HEART_BEAT) {
                        // Concatenation with an empty string makes the bare truncated number the
                        // whole text, so 1.0 shows as "1".
                        String msg = "" + ((int) event.values[0]);
                        sensorDetail.setText(msg);
                    }
                }
            };

            mySensorManager.registerListener(myHeartBeatSensorEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myHeartBeatSensorEventListener);
        }
    }

    /**
     * Shows heart rate from KITKAT_WATCH on; below it nothing is built or registered.
     */
    private void addHeartRateSensor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            final Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

            View heartRateView = LayoutInflater
                    .from(SensorActivity.this).inflate(R.layout.item_sensor_details, null, false);
            SensorEventListener myHeartRateSensorEventListener;
            final AppCompatTextView sensorName = heartRateView.findViewById(R.id.tvSensorName);
            final AppCompatTextView sensorDetail = heartRateView.findViewById(R.id.tvSensorDetail);
            if (mySensor != null) llSensorScreenMain.addView(heartRateView);
            sensorName.setText(R.string.heartRate);
            myHeartRateSensorEventListener
                    = new SensorEventListener() {

                public void onAccuracyChanged(Sensor arg0, int arg1) {
                }


                public void onSensorChanged(SensorEvent event) {

                    // Matches by type rather than by object identity.
                    if (event.sensor.getType() == Sensor.TYPE_HEART_RATE)
                    {
                        // The cast truncates, so a reading of 72.6 shows as "72" with no unit.
                        String msg = "" + ((int) event.values[0]);
                        sensorDetail.setText(msg);
                    }
                }
            };

            mySensorManager.registerListener(myHeartRateSensorEventListener, mySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            listeners.add(myHeartRateSensorEventListener);
        }
    }


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_sensor;
    }

    /**
     * Returns this activity, whose onComplete below is the AdCallback method reached through this
     * value.
     */
    @Override
    protected AdCallback getAdCallback() {
        return this;
    }

    /**
     * AdCallback hook; it repeats the banner call onCreate makes, with the same rlAds container.
     */
    @Override
    public void onComplete() {
        AdManager.showBannerAd(rlAds, this);
    }

    /**
     * Order matters here. super.onCreate runs first, then mySensorManager is set, then the add
     * methods run, since each of them reads both mySensorManager and the bound llSensorScreenMain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Passes the ad container and this activity, as its AdCallback, to AdManager before any
        // sensor card is built.
        AdManager.showBannerAd(rlAds, this);


        // When no SensorManager is returned no cards are built, both listener lists stay empty,
        // and so onDestroy's loops make no calls on the null field.
        if (mySensorManager != null) {
            // Every sensor the device reports is walked once; as each add method shows the default
            // sensor of its type, only that sensor adds a card, so a type listed more than once
            // gets one card and one listener.
            deviceSensors = mySensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : deviceSensors) {
                if (sensor != mySensorManager.getDefaultSensor(sensor.getType())) continue;
                // Types with no case, and the gravity, game rotation vector and geomagnetic
                // rotation vector cases, add no card.
                switch (sensor.getType()) {
                    case 65548:
                        addNamedSensor();
                        break;
                    case Sensor.TYPE_LIGHT:

                        addLightSensor();
                        break;
                    case Sensor.TYPE_ACCELEROMETER_UNCALIBRATED:

                        addAccelerometerUncalibratedSensor();
                        break;
                    // Gravity sensors are matched but deliberately produce no card or listener.
                    case Sensor.TYPE_GRAVITY:
                        break;
                    case Sensor.TYPE_LINEAR_ACCELERATION:
                        addLinearAccelerationSensor();
                        break;
                    case Sensor.TYPE_ACCELEROMETER:
                        addAccelerometerSensor();
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        addMagnetometerSensor();
                        break;
                    case Sensor.TYPE_ORIENTATION:
                        addOrientationSensor();
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                        addMagneticFieldUncalibratedSensor();
                        break;
                    case Sensor.TYPE_ROTATION_VECTOR:
                        addRotationVectorSensor();
                        break;
                    case Sensor.TYPE_PROXIMITY:
                        addProximitySensor();
                        break;
                    // Matched but produces no card or listener.
                    case Sensor.TYPE_GAME_ROTATION_VECTOR:
                        break;
                    case Sensor.TYPE_GYROSCOPE:
                        addGyroscopeSensor();
                        break;
                    case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                        addGyroscopeUncalibratedSensor();
                        break;
                    case Sensor.TYPE_SIGNIFICANT_MOTION:
                        addSignificantMotionSensor();
                        break;
                    // Matched but produces no card or listener.
                    case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                        break;
                    case Sensor.TYPE_PRESSURE:
                        addPressureSensor();
                        break;
                    case Sensor.TYPE_AMBIENT_TEMPERATURE:
                        addAmbientTemperatureSensor();
                        break;
                    case Sensor.TYPE_TEMPERATURE:
                        addTemperatureSensor();
                        break;
                    case Sensor.TYPE_HEART_BEAT:
                        addHeartbeatSensor();
                        break;

                    case Sensor.TYPE_HEART_RATE:
                        addHeartRateSensor();
                        break;
                    case Sensor.TYPE_MOTION_DETECT:
                        addMotionDetectSensor();
                        break;
                    case Sensor.TYPE_POSE_6DOF:
                        addPose6DofSensor();
                        break;
                    case Sensor.TYPE_STATIONARY_DETECT:
                        addStationaryDetectSensor();
                        break;
                    case Sensor.TYPE_RELATIVE_HUMIDITY:
                        addRelativeHumiditySensor();
                        break;
                    case Sensor.TYPE_STEP_COUNTER:
                        addStepCounterSensor();
                        break;
                    case Sensor.TYPE_STEP_DETECTOR:
                        addStepDetectorSensor();
                        break;
                    // vendor-specific sensor types
                    case 65539:
                        addStowedSensor();
                        break;
                    case 65537:
                        addFlatUpSensor();
                        break;
                    case 65538:
                        addFlatDownSensor();
                        break;


                }
            }
        }
    }

    /**
     * Releases every listener the add methods recorded, before the base class runs its own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        // unregisterListener with only the listener removes it from all sensors it was registered
        // for.
        for (SensorEventListener listener : listeners) mySensorManager.unregisterListener(listener);
        // Trigger listeners are released through cancelTriggerSensor, passing null for the sensor
        // argument.
        for (TriggerEventListener listener : triggerListeners) mySensorManager.cancelTriggerSensor(listener, null);
        super.onDestroy();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
