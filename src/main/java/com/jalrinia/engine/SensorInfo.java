package com.jalrinia.engine;

import android.hardware.Sensor;

/**
 * Pairs a Sensor with a flag saying whether it is available.
 */
public final class SensorInfo
{
	public Sensor sensor;
	public boolean available;
}
