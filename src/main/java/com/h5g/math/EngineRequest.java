package com.h5g.math;

import com.h5g.math.util.beans.Bet;

/**
 * A spin request. gaffe row 0 forces the base stops, row 1 + n the stops of bonus spin n.
 */
public class EngineRequest {

	private Bet bet;
	/**
	 * ReelStops reduces each entry modulo its strip's length.
	 */
	private int[][] gaffe;

	public Bet getBet() {
		return bet;
	}

	public int[][] getGaffe() {
		return gaffe;
	}
}
