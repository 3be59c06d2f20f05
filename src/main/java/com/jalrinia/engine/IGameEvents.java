/*
 * Per-frame update and draw calls that game objects and collections implement.
 */
package com.jalrinia.engine;

public interface IGameEvents {
    public void update();

    public void draw();
}
