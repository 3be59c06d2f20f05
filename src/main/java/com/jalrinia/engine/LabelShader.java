/*
 * A hook that Label.draw calls, when one is set, just before it draws its text.
 */
package com.jalrinia.engine;

public interface LabelShader
{
	void apply();
}
