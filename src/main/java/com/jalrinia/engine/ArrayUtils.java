/*
 * Reads the application's own signing certificate through the package manager.
 */
package com.jalrinia.engine;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ArrayUtils {
    /**
     * The first signing certificate of the application, as hex characters, or null.
     */
    public static String getSignature(final Context context) {
        // Any failure, such as a package that cannot be found or an empty signature array, is
        // caught and returns null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (Exception e) {
            return null;
        }
    }
}
