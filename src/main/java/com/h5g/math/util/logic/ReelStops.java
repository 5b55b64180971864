/*
 * Chooses each reel's stop, either uniformly at random or from a request's gaffe rows. Row 0 is
 * the base spin and row n + 1 is bonus spin n.
 */
package com.h5g.math.util.logic;

import com.h5g.math.RNG;

public class ReelStops {

	public static int[] randomStops(RNG rng, int numberOfReels, byte[][] strips) {
		int[] stops = new int[numberOfReels];
		for (int reel = 0; reel < numberOfReels; reel++) stops[reel] = rng.nextInt(strips[reel].length);
		return stops;
	}

	public static int[] gaffeBaseStops(int[][] gaffe, byte[][] strips) {
		return ReelStops.gaffeStops(gaffe[0], strips);
	}

	/**
	 * Row spin + 1 of the gaffe, or random stops where the gaffe has no such row.
	 */
	public static int[] gaffeBonusStops(int[][] gaffe, byte[][] bonusStrips, int spin, RNG rng, int numberOfReels) {
		// With 3 gaffe rows, bonus spins 0 and 1 read rows 1 and 2, and spin 2 onward draws
		// randomly.
		return (spin + 1 < gaffe.length) ? ReelStops.gaffeStops(gaffe[spin + 1], bonusStrips) :
				ReelStops.randomStops(rng, numberOfReels, bonusStrips);
	}

	private static int[] gaffeStops(int[] gaffeRow, byte[][] strips) {
		int[] stops = new int[gaffeRow.length];
		// The array has the row's length, not numberOfReels; on a 10-long strip a gaffe value of
		// 23 becomes 3.
		for (int reel = 0; reel < stops.length; reel++) stops[reel] = gaffeRow[reel] % strips[reel].length;
		return stops;
	}
}
