/*
 * The three ways to play: the challenge packs, arcade and time attack.
 */
package com.jalrinia.galaxy;

public enum EnumGameMode {
	CHALLENGE, ARCADE, TIMEATTACK
}
