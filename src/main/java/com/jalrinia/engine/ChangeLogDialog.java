/*
 * Click listener for a dialog: when the positive button is pressed it saves the version string
 * under the "lastversion" key in the default shared preferences, reached through the context
 * field.
 */
package com.jalrinia.engine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ChangeLogDialog implements DialogInterface.OnClickListener {
    private String version;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only BUTTON_POSITIVE is handled; negative or neutral clicks store nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                final SharedPreferences.Editor editor;

                editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("lastversion", version);
                editor.commit();
                break;
        }
    }

    private Context context;
}
