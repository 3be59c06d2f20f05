/*
 * Attaches one shared listener to every sensor kept in a static sparse array, or detaches it, as a
 * group. init must run first: only when game parameters enable sensors does it create the
 * listener, the empty array and the system sensor manager, so otherwise both group methods return
 * at once.
 */
package com.jalrinia.engine;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.SparseArray;

/**
 * Registers and unregisters the listener of the watched sensors.
 */
public final class SensorsManager {
	
	/**
	 * Set true after registerSensors and false after unregisterSensors, even when the array holds
	 * no sensors.
	 */
	protected static boolean registered;
	protected static SensorListener listener;
	protected static SensorManager sensorManager;
	protected static SparseArray sensors;	
	
	protected static void init() {
		if (!Game.parameters.enabled)
			return;
		listener = new SensorListener();
		// Starts empty; its values must be SensorInfo, since both loops cast them.
		sensors = new SparseArray(); 
		sensorManager = (SensorManager)Game.activity.getSystemService(Context.SENSOR_SERVICE);
	}

	protected static void unregisterSensors() {
		if (sensorManager == null)
			return;
		final SensorListener listener = SensorsManager.listener;
		final SensorManager sensorManager = SensorsManager.sensorManager;
		final SparseArray sensors = SensorsManager.sensors;
		for (int i=0, size=sensors.size(); i<size; i++) {
			SensorInfo sensorInfo = (SensorInfo)sensors.valueAt(i);
			// The registered flag records whether the listener is registered for this sensor, so
			// repeated calls never unregister twice.
			if (sensorInfo.registered) {
				sensorManager.unregisterListener(listener, sensorInfo.sensor);
				sensorInfo.registered = false;
			}
		}
		SensorsManager.registered = false;
		
	}

	protected static void registerSensors() {
		if (sensorManager == null)
			return;
		final SensorListener listener = SensorsManager.listener;
		final SensorManager sensorManager = SensorsManager.sensorManager;
		final SparseArray sensors = SensorsManager.sensors;
		for (int i=0, size=sensors.size(); i<size; i++) {
			SensorInfo sensorInfo = (SensorInfo)sensors.valueAt(i);
			// Entries already registered are skipped, so calling this twice adds no second
			// registration.
			if (!sensorInfo.registered) {
				sensorManager.registerListener(listener, sensorInfo.sensor, SensorManager.SENSOR_DELAY_GAME);
				sensorInfo.registered = true;
			}
		}
		SensorsManager.registered = true;
	}
	
	
}
