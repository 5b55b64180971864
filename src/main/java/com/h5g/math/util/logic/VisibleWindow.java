/*
 * Reads numberOfStops rows per reel from each strip, starting at its stop and wrapping: stop 8 on
 * a 10-long strip gives positions 8, 9 and 0.
 */
package com.h5g.math.util.logic;

public class VisibleWindow {

	public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int numberOfReels, int numberOfStops) {
		byte[][] window = new byte[numberOfReels][numberOfStops];
		for (int reel = 0; reel < numberOfReels; reel++) {
			for (int row = 0; row < numberOfStops; row++) {
				window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
			}
		}
		return window;
	}
}
