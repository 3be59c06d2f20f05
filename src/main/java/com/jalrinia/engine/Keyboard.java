/*
 * Holds current and last key states as two three-byte arrays, both zeroed when the class loads;
 * clearLastKeys resets only lastKeys.
 */
package com.jalrinia.engine;

import java.util.Arrays;

public final class Keyboard {
    public static byte[] currentKeys = new byte[3];
    public static byte[] lastKeys = new byte[3];

    static {
        clearAllKeys();
    }

    public static void clearLastKeys() {
        Arrays.fill(lastKeys, (byte) 0);
    }

    public static void clearAllKeys() {
        Arrays.fill(currentKeys, (byte) 0);
        Arrays.fill(lastKeys, (byte) 0);
    }
}
