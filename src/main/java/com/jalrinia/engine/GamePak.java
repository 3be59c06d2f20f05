/*
 * Maps each resource id to an asset path under pak. The table is built once by listing the folder
 * and parsing each file's number. Loads then open that asset to decode a bitmap, load a sound into
 * a SoundPool or measure the file's length. init() must run first, because it sizes objects and
 * clears the name table so the next lookup rebuilds it.
 */
package com.jalrinia.engine;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps, sounds and music by id. Each id is one file in the assets folder "pak", named by the
 * id: 0.png, 217.wav. objects caches what was loaded.
 */
public final class GamePak {
    public static Object[] objects;
    private static String[] fileNames;

    public static void init(final int count) {
        objects = new Object[count];
        fileNames = null;
    }

    public static String getFileName(final int id) {
        if (fileNames == null) {
            final String[] names = new String[objects.length];
            try {
                for (String file : Game.application.getAssets().list("pak")) {
                    // Each name must be digits, a dot and an extension, and the number must be
                    // below the count: 217.wav goes to index 217. An id with no file maps to null.
                    names[Integer.parseInt(file.substring(0, file.indexOf('.')))] = "pak/" + file;
                }
            } catch (IOException e) {
                // If the listing fails, the empty table is still kept, so every later lookup
                // returns null until init() runs again.
                e.printStackTrace();
            }
            fileNames = names;
        }
        return fileNames[id];
    }

    /**
     * A pak file holds a single resource, so a resource starts at the file's start.
     */
    public static long getOffset(final int id) {
        return 0;
    }

    public static long getLength(final int id) {
        try {
            // openFd works only for assets stored uncompressed; any IOException is logged and the
            // length is reported as 0.
            final AssetFileDescriptor fd = Game.application.getAssets().openFd(getFileName(id));
            final long length = fd.getLength();
            fd.close();
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap loadBitmap(final int id, final BitmapFactory.Options opts) {
        try {
            final InputStream in = Game.application.getAssets().open(getFileName(id));
            final Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Unlike getLength, a failed bitmap load is fatal: the IOException is wrapped in an
            // unchecked exception.
            throw new RuntimeException("Cannot load bitmap " + id, e);
        }
    }

    /**
     * Returns the SoundPool's id of the loaded sound.
     */
    public static int loadSound(final SoundPool pool, final int id) {
        try {
            final AssetFileDescriptor fd = Game.application.getAssets().openFd(getFileName(id));
            // Priority 1. SoundPool loads asynchronously, so the returned id may exist before the
            // sound is ready to play.
            final int soundId = pool.load(fd, 1);
            fd.close();
            return soundId;
        } catch (IOException e) {
            throw new RuntimeException("Cannot load sound " + id, e);
        }
    }
}
