package com.h5g.math.util.beans.outcome;

/**
 * An award revealed under a popped position.
 */
public class MysteryBucksOutcome extends Outcome {

	/**
	 * The popped cell's position in the window, reel then row.
	 */
	private int reel;
	private int row;

	public MysteryBucksOutcome(int reel, int row) {
		this.reel = reel;
		this.row = row;
	}
}
