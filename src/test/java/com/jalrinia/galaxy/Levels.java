/*
 * Reads the level file as the game does and finds, by backtracking, a path that crosses every
 * required connexion of a level exactly once. Test code uses lines() to index levels like
 * stageProgress, solve() to prove a level can be finished, and route() to turn the found dots into
 * drag points for Device.drag.
 */
package com.jalrinia.galaxy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The lines of levels.txt, and a path that links every required connexion of a level. */
final class Levels {
	static List<String> lines() throws IOException {
		List<String> lines = new ArrayList<>();
		// Same filtering as StagePlay.readLevels, so list indexes match stageProgress.
		for (String line : Files.readAllLines(Paths.get("src/main/assets/levels.txt")))
			if (!line.isEmpty() && !line.startsWith("#"))
				lines.add(line);
		return lines;
	}

	/** Dot coordinates, x then y, of a level line. */
	static float[] dots(String line) {
		String[] points = line.split("\\|")[0].trim().split(" +");
		float[] xy = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			xy[2 * i] = Float.parseFloat(points[i].split(",")[0]);
			xy[2 * i + 1] = Float.parseFloat(points[i].split(",")[1]);
		}
		return xy;
	}

	/** Connexions as {first dot, second dot, kind}, kind being '-', '>' or '?'. */
	static int[][] links(String line) {
		String[] words = line.split("\\|")[1].trim().split(" +");
		int[][] links = new int[words.length][];
		for (int i = 0; i < words.length; i++) {
			// Splits on any of '-', '>' or '?'; the kind sits right after the first number: "12>3"
			// gives {12, 3, '>'}, with the kind kept as its char code.
			String[] ends = words[i].split("[->?]");
			links[i] = new int[] { Integer.parseInt(ends[0]), Integer.parseInt(ends[1]), words[i].charAt(ends[0].length()) };
		}
		return links;
	}

	/** Dots of a path over the required connexions only, each once, or null when none exists. */
	static List<Integer> solve(String line) {
		int[][] links = links(line);
		// Only non-optional connexions have to be linked.
		int required = 0;
		for (int[] link : links)
			if (link[2] != '?')
				required++;
		// Start dots are tried in order, and the first path found is returned.
		for (int start = 0; start < dots(line).length / 2; start++) {
			List<Integer> path = new ArrayList<>(List.of(start));
			if (walk(links, new boolean[links.length], path, required))
				return path;
		}
		return null;
	}

	private static boolean walk(int[][] links, boolean[] used, List<Integer> path, int left) {
		// left counts the required connexions still unlinked; at zero the path is complete.
		if (left == 0)
			return true;
		int at = path.get(path.size() - 1);
		for (int i = 0; i < links.length; i++) {
			int[] link = links[i];
			// A '-' connexion can be walked from either end and a '>' one only from its first dot;
			// -1 marks a connexion that does not touch the current dot.
			int next = link[0] == at ? link[1] : link[1] == at && link[2] == '-' ? link[0] : -1;
			if (used[i] || link[2] == '?' || next < 0)
				continue;
			used[i] = true;
			path.add(next);
			if (walk(links, used, path, left - 1))
				return true;
			// Backtracks: the dot and the used mark are undone before the next connexion is tried.
			path.remove(path.size() - 1);
			used[i] = false;
		}
		return false;
	}

	/** Drag points through the given dots of a level line. */
	static float[] route(String line, List<Integer> path) {
		// Coordinates are the raw file values, without the game's scaling.
		float[] dots = dots(line);
		float[] points = new float[path.size() * 2];
		for (int i = 0; i < path.size(); i++) {
			points[2 * i] = dots[2 * path.get(i)];
			points[2 * i + 1] = dots[2 * path.get(i) + 1];
		}
		return points;
	}
}
