/*
 * Lists the tracks that pause() stopped so that resume() restarts only those. stop() halts every
 * cached track and clears the list.
 */
package com.jalrinia.engine;

import java.util.ArrayList;

/**
 * Pauses the playing Music of Game's cache while the activity is paused and plays it again on
 * resume.
 */
public final class BackgroundMusic {
    /**
     * A raw list of Music; init(), resume() and stop() all clear it.
     */
    private static final ArrayList paused = new ArrayList();

    public static void init() {
        paused.clear();
    }

    public static void pause() {
        for (int i = 0; i < Game.musicCache.size(); i++) {
            final Music music = (Music) Game.musicCache.valueAt(i);
            if (music.isPlaying()) {
                music.pause();
                // Only tracks that are playing at pause time are recorded, so a track that was
                // already paused stays paused after resume.
                paused.add(music);
            }
        }
    }

    public static void resume() {
        for (int i = 0; i < paused.size(); i++) {
            ((Music) paused.get(i)).play();
        }
        paused.clear();
    }

    public static void stop() {
        for (int i = 0; i < Game.musicCache.size(); i++) {
            ((Music) Game.musicCache.valueAt(i)).stop();
        }
        paused.clear();
    }
}
