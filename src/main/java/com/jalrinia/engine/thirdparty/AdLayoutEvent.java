/*
 * Two callbacks: one for when the ad view is shown and one for when it is hidden.
 */
package com.jalrinia.engine.thirdparty;

/**
 * Implemented by an ad view that Game shows and hides with the activity.
 */
public interface AdLayoutEvent {
    void onAdShow();

    void onAdHide();
}
