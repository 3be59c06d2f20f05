/*
 * Every change goes through save(), which writes all four values. load() reads them back under the
 * same keys, with levelsDone stored under packCount.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Game;

/**
 * Challenge progress and the two records, kept in the preferences.
 */
public final class ManagerProgress {
	/**
	 * Level pack*20+level is open when it is at most the next level to play, or when the lock is
	 * off.
	 */
	public static boolean isUnlocked(int pack, int level) {
		return pack * 20 + level <= App.levelsDone || !Util.locked;
	}

	/**
	 * Marks challenge level 0..159 done. Only the next level to play moves the progress on.
	 */
	public static void setLevelDone(int level) {
		// Replaying an earlier level changes nothing but still saves. Finishing level 19 with
		// levelsDone 19 gives levelsDone 20 and selectedLevel 0, the first level of the next pack.
		if (level == App.levelsDone) {
			App.levelsDone = level + 1;
			App.selectedLevel = App.levelsDone % 20;
		}
		save();
	}

	public static void load() {
		App.levelsDone = Game.getInt("packCount");
		App.selectedLevel = Game.getInt("selectedLevel");
		App.arcadeRecord = Game.getInt("arcadeRecord");
		App.timeAttackRecord = Game.getInt("timeAttackRecord");
	}

	public static void save() {
		Game.saveInt("packCount", App.levelsDone);
		Game.saveInt("selectedLevel", App.selectedLevel);
		Game.saveInt("arcadeRecord", App.arcadeRecord);
		Game.saveInt("timeAttackRecord", App.timeAttackRecord);
	}
}
