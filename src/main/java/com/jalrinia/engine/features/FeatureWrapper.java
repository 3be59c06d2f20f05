package com.jalrinia.engine.features;

/**
 * Access to platform features; Game picks the subclass for the device's SDK level.
 */
public abstract class FeatureWrapper {
}
