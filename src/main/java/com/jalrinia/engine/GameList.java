/*
 * An ArrayList that updates, then draws, every element in order, with no active or visible checks;
 * each element must be a GameObject or the cast throws.
 */
package com.jalrinia.engine;

import java.util.ArrayList;

public class GameList extends ArrayList implements IGameEvents {
    @Override
    public final void update() {
        GameObject obj;

        for (int i = 0, n = size(); i < n; i++) {
            obj = (GameObject) get(i);
            obj.update();
        }
    }

    @Override
    public final void draw() {
        GameObject obj;

        for (int i = 0, n = size(); i < n; i++) {
            obj = (GameObject) get(i);
            obj.draw();
        }
    }
}
