/*
 * A win or bonus award on one played line, keeping the line index, the run's starting symbol and
 * its length.
 */
package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome {

	private int paylineIndex;
	private int symbol;
	private int count;

	public PaylineOutcome(int paylineIndex, int symbol, int count) {
		this.paylineIndex = paylineIndex;
		this.symbol = symbol;
		this.count = count;
	}

	public int getPaylineIndex() {
		return paylineIndex;
	}
}
