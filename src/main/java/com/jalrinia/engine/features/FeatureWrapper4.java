package com.jalrinia.engine.features;

/**
 * Features of SDK level 4 and later.
 */
public class FeatureWrapper4 extends FeatureWrapper {
}
