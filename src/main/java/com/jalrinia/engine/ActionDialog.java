/*
 * Holds the context given at construction and an activity that attachActivity() sets later,
 * replacing any activity attached before.
 */
package com.jalrinia.engine;

import android.app.Activity;
import android.content.Context;

/**
 * Dialog of actions, made with the application and shown over the attached activity.
 */
public final class ActionDialog {
    private final Context context;
    /**
     * Null until attachActivity() is called.
     */
    private Activity activity;

    public ActionDialog(final Context context) {
        this.context = context;
    }

    public final void attachActivity(final Activity activity) {
        this.activity = activity;
    }
}
