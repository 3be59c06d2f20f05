/*
 * Opens an address in whatever app handles it. FLAG_ACTIVITY_NEW_TASK lets a context that is not
 * an activity start the view.
 */
package com.jalrinia.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {
    /**
     * Throws ActivityNotFoundException when nothing can view the address.
     */
    public static void openUrl(final Context context, final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
