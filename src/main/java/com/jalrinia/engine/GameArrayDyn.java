/*
 * A growable pool of game objects that a subclass fills through createObject(). spawn() creates
 * and stores one, update() updates each active object and then drops inactive ones, and draw()
 * draws those that are both visible and active. Deactivating an object is how it leaves the pool.
 */
package com.jalrinia.engine;

import java.util.ArrayList;

public abstract class GameArrayDyn implements IGameEvents {
    private ArrayHelper helper = new ArrayHelper(this);
    private ArrayList objects = new ArrayList();

    public final int size() {
        return objects.size();
    }

    public final void clear() {
        objects.clear();
    }

    public abstract GameObject createObject();

    public final GameObject get(final int cell) {
        return (GameObject) objects.get(cell);
    }

    @Override
    public final void update() {
        int i, n;
        GameObject obj;

        // n is fixed before the loop, so objects spawned during this pass are not updated until
        // the next frame.
        for (i = 0, n = objects.size(); i < n; i++) {
            obj = (GameObject) objects.get(i);
            if (obj.active) {
                obj.update();
            }
        }

        // Removal walks backwards so that removing index i does not shift items still to be
        // checked.
        for (i = objects.size() - 1; i >= 0; i--) {
            if (!((GameObject) objects.get(i)).active) {
                objects.remove(i);
            }
        }
    }

    @Override
    public final void draw() {
        GameObject obj;

        for (int i = 0, n = objects.size(); i < n; i++) {
            obj = (GameObject) objects.get(i);
            if (obj.visible && obj.active) {
                obj.draw();
            }
        }
    }

    public final GameObject spawn() {
        GameObject obj;

        obj = createObject();
        objects.add(obj);
        GameObject.notifyAdded();

        return obj;
    }
}
