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
		return pack * 20 + level <= App.packCount || !Util.locked;
	}

	/**
	 * Marks challenge level 0..159 done. Only the next level to play moves the progress on.
	 */
	public static void setLevelDone(int level) {
		if (level == App.packCount) {
			App.packCount = level + 1;
			App.selectedLevel = App.packCount % 20;
		}
		save();
	}

	public static void load() {
		App.packCount = Game.getInt("packCount");
		App.selectedLevel = Game.getInt("selectedLevel");
		App.soundBaseId = Game.getInt("arcadeRecord");
		App.pageIndex = Game.getInt("timeAttackRecord");
	}

	public static void save() {
		Game.saveInt("packCount", App.packCount);
		Game.saveInt("selectedLevel", App.selectedLevel);
		Game.saveInt("arcadeRecord", App.soundBaseId);
		Game.saveInt("timeAttackRecord", App.pageIndex);
	}
}
