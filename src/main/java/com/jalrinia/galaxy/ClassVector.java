/*
 * A mutable pair of float coordinates, set at construction and changed directly.
 */
package com.jalrinia.galaxy;

public final class ClassVector {
	public float x;
	public float y;

	public ClassVector(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
