/*
 * Shared base for engines that Gson builds from a game definition. It holds the strips, paylines
 * and sizes, and leaves spinning and the statistics report to subclasses. Its getters hand out the
 * arrays themselves, without copying.
 */
package com.h5g.math;

/**
 * Base of every game engine. The game definition fills the fields, then initializeEngine() runs once.
 */
public abstract class SlotEngine {

	private String[] symbols;
	/**
	 * Entries are indexes into symbols, one strip per reel.
	 */
	private byte[][] reelStrips;
	private byte[][] bonusReelStrips;
	/**
	 * Each payline holds one row index per reel, read as window[reel][payline[reel]].
	 */
	private int[][] paylines;
	private int numberOfReels;
	private int numberOfStops;
	private int maxOfAKind;
	/**
	 * Transient, so Gson neither reads it from JSON nor writes it to JSON.
	 */
	private transient RNG rng = new RNG();

	public abstract void initializeEngine();

	public abstract EngineResponse doSpin(EngineRequest request);

	public abstract String calculate();

	public String[] getSymbols() {
		return symbols;
	}

	public byte[][] getReelStrips() {
		return reelStrips;
	}

	public byte[][] getBonusReelStrips() {
		return bonusReelStrips;
	}

	public int[][] getPaylines() {
		return paylines;
	}

	public int getNumberOfReels() {
		return numberOfReels;
	}

	public int getNumberOfStops() {
		return numberOfStops;
	}

	public int getMaxOfAKind() {
		return maxOfAKind;
	}

	public RNG getRng() {
		return rng;
	}
}
