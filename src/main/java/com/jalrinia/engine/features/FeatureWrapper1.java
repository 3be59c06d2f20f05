package com.jalrinia.engine.features;

/**
 * Features of SDK level 1 and later.
 */
public class FeatureWrapper1 extends FeatureWrapper {
}
