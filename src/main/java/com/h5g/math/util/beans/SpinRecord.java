package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a spin: the stops, what the window showed, what popped and what it won.
 */
public class SpinRecord {

	private int[] stops;
	private byte[][] visibleWindow;
	private boolean[][] pops;
	private boolean bonus;
	/**
	 * Starts empty, so a record with no outcomes has no spins won and triggers no bonus.
	 */
	private List<Outcome> outcomes = new ArrayList<Outcome>();

	public SpinRecord() {

	}

	public SpinRecord(int[] stops) {
		// Holds the caller's array, not a copy.
		this.stops = stops;
	}

	public void setVisibleWindow(byte[][] visibleWindow) {
		//copied, since tumbling refills the window in place
		this.visibleWindow = new byte[visibleWindow.length][];
		for (int reel = 0; reel < visibleWindow.length; reel++) {
			this.visibleWindow[reel] = visibleWindow[reel].clone();
		}
	}

	public void addOutcomes(List<Outcome> outcomes) {
		this.outcomes.addAll(outcomes);
	}

	/**
	 * Spins of all outcomes: bonus awards and spin reveals.
	 */
	public int getSpinsWon() {
		int spinsWon = 0;
		for (Outcome outcome : outcomes) spinsWon += outcome.getSpinsValue();
		return spinsWon;
	}

	public boolean bonusTriggered() {
		return this.getSpinsWon() > 0;
	}

	/**
	 * Nothing clears the flag once it is set.
	 */
	public void setIsBonus() {
		this.bonus = true;
	}

	public boolean isBonus() {
		return bonus;
	}

	public void setPops(boolean[][] pops) {
		// Kept by reference, unlike the visible window.
		this.pops = pops;
	}

	public int[] getStops() {
		return stops;
	}

	public byte[][] getVisibleWindow() {
		return visibleWindow;
	}

	public List<Outcome> getOutcomes() {
		return outcomes;
	}
}
