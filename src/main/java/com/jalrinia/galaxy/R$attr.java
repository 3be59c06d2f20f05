package com.jalrinia.galaxy;

/**
 * Attribute resource ids. None are declared.
 */
public final class R$attr {
}
