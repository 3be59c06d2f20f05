package com.jalrinia.engine.features;

/**
 * Features of SDK level 5 and later.
 */
public class FeatureWrapper5 extends FeatureWrapper {
}
