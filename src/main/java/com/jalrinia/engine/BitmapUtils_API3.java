/*
 * Builds decode options that ask for 32-bit ARGB_8888 pixels and leave every other option at its
 * default.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils_API3 {
    public static BitmapFactory.Options getOptions() {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return opts;
    }
}
