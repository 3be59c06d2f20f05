/*
 * Kinds of connexion, each with its own linking rule.
 */
package com.jalrinia.galaxy;

public enum EnumConnexionType {
	/** Must be linked, either way. */
	NORMAL,
	/** Must be linked, only from its first dot to its second. */
	ONEWAY,
	/** May stay unlinked. */
	OPTIONAL
}
