/*
 * Cycles focus through a list of game objects: next() and previous() clear the focused flag on the
 * current item, move the index with wraparound, and set the flag on the new item. The index starts
 * at -1, so current() returns null until the first move.
 */
package com.jalrinia.engine;

import java.util.ArrayList;

public class FocusBag {
    private int index;
    private ArrayList items;

    public FocusBag() {
        items = new ArrayList();
        index = -1;
    }

    public final GameObject current() {
        return (items == null || index < 0 || index >= items.size()) ? null : (GameObject) items.get(index);
    }

    public final void next() {
        if (index >= 0 && index < items.size()) {
            ((GameObject) items.get(index)).focused = false;
        }

        // From -1 the first next() lands on 0; stepping past the last item wraps back to 0.
        index++;
        if (index >= items.size()) {
            index = 0;
        }

        if (index >= 0 && index < items.size()) {
            ((GameObject) items.get(index)).focused = true;
        }
    }

    public final void previous() {
        if (index >= 0 && index < items.size()) {
            ((GameObject) items.get(index)).focused = false;
        }

        index--;
        // With an empty list, index becomes size - 1 = -1, so nothing is focused.
        if (index < 0) {
            index = items.size() - 1;
        }

        if (index >= 0 && index < items.size()) {
            ((GameObject) items.get(index)).focused = true;
        }
    }
}
