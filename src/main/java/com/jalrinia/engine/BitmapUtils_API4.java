/*
 * Builds new decode options on each call, with ARGB_8888 pixels and no density scaling, so a
 * caller may change them without affecting other callers.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils_API4 {
    /**
     * Pak bitmaps are used at their pixel size, so density scaling is turned off.
     */
    public static BitmapFactory.Options getOptions() {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inScaled = false;
        return opts;
    }
}
