/*
 * Static holder for settings and counters, loaded from and saved to the default SharedPreferences,
 * plus a time formatter. Until loadPreferences runs, the fields keep their initial values.
 */
package com.jalrinia.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Util  {
	public static boolean locked = false;

	public static boolean neverAskRate = false;
	public static int askedMarketCount = 0;
	public static int gameCount = 0;
	public static String lastVersion = "";
	public static int startCount = 0;

	

	/**
	 * Minutes are not capped at 60 and seconds are zero-padded. For example, 65000 ms gives 1:05
	 * and 3725000 ms gives 62:05.
	 */
	public static String formatTime(long milliseconds) {
		return (milliseconds / 1000 / 60) + ":" + ((milliseconds / 1000 % 60) < 10 ? "0" : "") + (milliseconds / 1000 % 60);
	}

	
	public static void loadPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		lastVersion = prefs.getString("LastVersion", "0");
		startCount = prefs.getInt("prefStartCount", 0);
		
		gameCount = prefs.getInt("prefGameCount", 0);
		askedMarketCount = prefs.getInt("prefAskedMarketCount", 0);
		neverAskRate = prefs.getBoolean("prefAsk4RateNeverAskAgain", false);	

		locked = prefs.getBoolean("lock", false);		
	}
	
	
	private static boolean saving = false;
	
	
	/**
	 * A call that arrives while saving is set returns without writing. commit writes
	 * synchronously, so the flag is cleared only after the write finishes.
	 */
	public static void savePreferences(Context context) {
		if (!saving) {
			saving = true;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		    SharedPreferences.Editor editor = prefs.edit();
		    editor.putInt("prefStartCount", startCount);
		    editor.putInt("prefGameCount", gameCount);
		    editor.putInt("prefAskedMarketCount", askedMarketCount);
		    editor.putBoolean("prefAsk4RateNeverAskAgain", neverAskRate);
		    editor.putBoolean("lock", locked);		    
		    editor.commit();
		    saving = false;
		}
	}	

}
