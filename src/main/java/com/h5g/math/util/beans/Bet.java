/*
 * Stake of one request as Gson reads it: pays are scaled by multiplier, and only the first
 * linesPlayed paylines are evaluated.
 */
package com.h5g.math.util.beans;

public class Bet {

	private int multiplier;
	private int linesPlayed;
	private long totalBet;

	/**
	 * Widened so that pay times multiplier is computed in long arithmetic.
	 */
	public long getMultiplierAsLong() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	public int getLinesPlayed() {
		return linesPlayed;
	}

	public void setLinesPlayed(int linesPlayed) {
		this.linesPlayed = linesPlayed;
	}

	public long getTotalBet() {
		return totalBet;
	}
}
