package com.jalrinia.engine;

import android.hardware.Sensor;

/**
 * Pairs a Sensor with a flag saying whether the listener is registered for it.
 */
public final class SensorInfo
{
	public Sensor sensor;
	public boolean registered;
}
