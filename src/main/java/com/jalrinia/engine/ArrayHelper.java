/*
 * Keeps the GameArrayDyn passed at construction, in a final field that cannot be changed later.
 */
package com.jalrinia.engine;

/**
 * Helper bound to the GameArrayDyn that owns it.
 */
final class ArrayHelper {
    private final GameArrayDyn array;

    ArrayHelper(final GameArrayDyn array) {
        this.array = array;
    }
}
