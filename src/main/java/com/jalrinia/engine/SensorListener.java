/*
 * Receives sensor readings and accuracy changes but ignores both; each callback returns at once.
 */
package com.jalrinia.engine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Listener that SensorsManager registers for the watched sensors.
 */
public final class SensorListener implements SensorEventListener {
    @Override
    public final void onSensorChanged(final SensorEvent event) {
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
