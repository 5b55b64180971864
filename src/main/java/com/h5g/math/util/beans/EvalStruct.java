package com.h5g.math.util.beans;

/**
 * The left-to-right run of one combination of symbols on a line.
 */
public class EvalStruct {

	private final int symbol;
	/**
	 * Always at least 1, since it counts the first reel.
	 */
	private final int count;

	public EvalStruct(int symbol, int count) {
		this.symbol = symbol;
		this.count = count;
	}

	public int getSymbol() {
		return symbol;
	}

	public int getCount() {
		return count;
	}
}
