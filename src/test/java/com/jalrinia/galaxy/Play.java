/*
 * Drives a Device through a semicolon-separated script taken from the script system property and
 * prints the stage reached after each command. Each command is split into a word and a float array
 * of the arguments that follow it, and the switch dispatches on the word. Creating the Device
 * starts the game before the first command runs, and the Device is closed after the last one.
 */
package com.jalrinia.galaxy;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the game and plays the script given as -Dscript, commands split by
 * ";": wait N (frames), tap X Y, drag X1 Y1 X2 Y2 ..., press X Y, move X Y, release X Y, back,
 * menu ID (options menu item), dialog yes|no|neutral|cancel, shot NAME (target/shots/NAME.png).
 * Coordinates are the game's 320 x 480 units. It prints the current stage after each command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void run() throws Exception {
		Device device = new Device();
		System.out.println("start -> " + device.stage());
		// An unset or empty property still yields one empty command, whose word is "" and whose
		// numbers array has length 0, so the loop skips it without printing.
		for (String command : System.getProperty("script", "").split(";")) {
			String[] words = command.trim().split("\\s+");
			float[] numbers = new float[words.length - 1];
			for (int i = 1; i < words.length; i++)
				numbers[i - 1] = words[i].matches("-?[0-9.]+") ? Float.parseFloat(words[i]) : 0;
			switch (words[0]) {
				case "": continue;
				// The frame count is truncated, so "wait 2.5" runs 2 frames.
				case "wait": device.steps((int) numbers[0]); break;
				case "tap": device.tap(numbers[0], numbers[1]); break;
				case "drag": device.drag(numbers); break;
				case "press": device.press(numbers[0], numbers[1]); break;
				case "move": device.move(numbers[0], numbers[1]); break;
				case "release": device.release(numbers[0], numbers[1]); break;
				case "back": device.back(); break;
				case "menu": device.menu((int) numbers[0]); break;
				case "dialog":
					// Cancelling is done with the back key, the same as the back command, rather
					// than with a dialog button.
					if (words[1].equals("cancel"))
						device.back();
					else
						device.dialog(words[1].equals("yes") ? AlertDialog.BUTTON_POSITIVE
								: words[1].equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL);
					break;
				case "shot": device.shot(words[1]); break;
				default: throw new IllegalArgumentException("Unknown command: " + command);
			}
			System.out.println(command.trim() + " -> " + device.stage());
		}
		device.close();
	}
}
