/*
 * Keeps only a static lastBackground value, initialised to -1.
 */
package com.jalrinia.engine;

public final class FixedBackground {
    private static int lastBackground = -1;
}
