/*
 * Collects one request's spin records in order; getSpins returns the list itself, not a copy.
 */
package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;

public class EngineResponse {

	private List<SpinRecord> spins = new ArrayList<SpinRecord>();

	public void addSpin(SpinRecord spin) {
		spins.add(spin);
	}

	public List<SpinRecord> getSpins() {
		return spins;
	}
}
