/*
 * A GameArrayDyn that makes its objects as ObjectDot instances through createObject().
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.GameArrayDyn;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.GameStage;

public final class DotPool extends GameArrayDyn {
	public DotPool(GameStage stage) {
	}

	@Override
	public final GameObject createObject() {
		return new ObjectDot();
	}
}
