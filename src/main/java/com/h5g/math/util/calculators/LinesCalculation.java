package com.h5g.math.util.calculators;

public class LinesCalculation {

	/**
	 * Steps the stops to the next combination like an odometer, reel 0 fastest.
	 * @return false once the stops wrap back to all zeros
	 */
	public static boolean iterateStops(int[] stops, byte[][] reelStrips) {
		for (int reel = 0; reel < stops.length; reel++) {
			stops[reel]++;
			// Each reel wraps at its own strip length; strips of 2 and 3 give 6 combinations.
			if (stops[reel] < reelStrips[reel].length) return true;
			stops[reel] = 0;
		}
		return false;
	}
}
