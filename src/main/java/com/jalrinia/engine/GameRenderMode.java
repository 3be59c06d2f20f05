/*
 * Tells the render loop whether to draw at every slot or only when asked.
 */
package com.jalrinia.engine;

public enum GameRenderMode {
    // A frame is drawn only after Game.requestRender().
    OnDemand,
    // A frame is drawn at every render slot.
    Continuous
}
