/*
 * Three difficulty levels; ordinal() runs from 0 for EASY to 2 for HARD.
 */
package com.jalrinia.galaxy;

public enum EnumDifficulty {
	EASY, MEDIUM, HARD
}
