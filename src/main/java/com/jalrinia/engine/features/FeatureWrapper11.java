package com.jalrinia.engine.features;

/**
 * Features of SDK level 11 and later.
 */
public class FeatureWrapper11 extends FeatureWrapper {
}
