/*
 * A fixed 16-slot static stack of int actions; pop() returns the top value, or 0 when it is empty.
 */
package com.jalrinia.engine;

public final class GameActionStack {
    private static int[] stack = new int[16];
    private static int count = 0;

    public static boolean hasItems() {
        return count > 0;
    }

    public static int pop() {
        if (count <= 0) {
            return 0;
        }

        count--;

        return stack[count];
    }
}
