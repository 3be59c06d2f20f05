/*
 * Must run once per game start with Game attached to an activity, because the dialog and the
 * preferences both use that activity. The start count is increased and saved on every call. The
 * dialog's listener runs later, on a button press.
 */
package com.jalrinia.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalrinia.galaxy.Util;

/**
 * Counts the game's starts in Util's preferences and, on every fifth start, asks the player to
 * rate the game: yes opens the store page, no asks again later, never stops the asking.
 */
public final class AskForRateManager {
    private static final int STARTS_BETWEEN_ASKS = 5;

    public static void start() {
        final Activity activity = Game.getActivity();
        Util.startCount++;
        // If startCount was 9, it becomes 10 and 10 % 5 == 0, so the dialog shows; starts 11 to 14
        // do not ask. Once neverAskRate is set, no later start asks.
        if (!Util.neverAskRate && Util.startCount % STARTS_BETWEEN_ASKS == 0) {
            // Counts how many times the dialog has been shown.
            Util.askedMarketCount++;
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The positive button opens the store page. The negative button stops all
                    // future asks. The neutral button matches neither branch, so it only closes
                    // the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            // Yes does not set neverAskRate, so the question returns five starts
                            // later.
                            Utils.openUrl(activity, "market://details?id=" + Game.packageName);
                        } catch (ActivityNotFoundException e) {
                            // If no app can open the market link, a long toast says so instead.
                            Toast.makeText(activity, Game.getStringId("res_no_market"), Toast.LENGTH_LONG).show();
                        }
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        Util.neverAskRate = true;
                        Util.savePreferences(activity);
                    }
                }
            };
            new AlertDialog.Builder(activity)
                    .setTitle(Game.getStringId("app_name"))
                    .setMessage(Game.getStringId("res_rate"))
                    .setPositiveButton(Game.getStringId("res_yes"), listener)
                    .setNeutralButton(Game.getStringId("res_no"), listener)
                    .setNegativeButton(Game.getStringId("res_never"), listener)
                    .show();
        }
        // Saves the new startCount and askedMarketCount even when no dialog was shown.
        Util.savePreferences(activity);
    }
}
