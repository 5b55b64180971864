package com.h5g.math.util.logic;

import com.h5g.math.util.beans.SpinRecord;

public class Tumbling {

	/**
	 * True when any cell popped. The pops are recorded on the spin.
	 */
	public static boolean doesTumblingOccur(boolean[][] popMatrix, SpinRecord spin) {
		// Recorded even when nothing popped.
		spin.setPops(popMatrix);
		for (boolean[] reel : popMatrix) {
			for (boolean row : reel) {
				if (row) return true;
			}
		}
		return false;
	}

	/**
	 * On each reel the popped symbols go, the rest drop to the bottom and the top is refilled from the strip
	 * above the stop. The window is changed in place.
	 * @return the new stops, each moved up by its reel's pops; the given stops are left unchanged
	 */
	public static int[] doTumbling(byte[][] window, int[] stops, byte[][] strips, boolean[][] popMatrix) {
		// Cloned so the given stops still describe the window before this tumble.
		int[] newStops = stops.clone();
		for (int reel = 0; reel < window.length; reel++) {
			int fill = window[reel].length;
			// Walking bottom up keeps survivors in order and packs them at the bottom.
			for (int row = window[reel].length - 1; row >= 0; row--) {
				if (!popMatrix[reel][row]) window[reel][--fill] = window[reel][row];
			}
			//fill is now the number of pops on this reel
			newStops[reel] = Math.floorMod(stops[reel] - fill, strips[reel].length);
			for (int row = 0; row < fill; row++) {
				// Rows 0 to fill - 1 read the strip from the new stop, wrapping at its end.
				window[reel][row] = strips[reel][(newStops[reel] + row) % strips[reel].length];
			}
		}
		return newStops;
	}
}
