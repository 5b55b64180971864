package com.h5g.math.util;

import com.h5g.math.RNG;

/**
 * values with one row of weights per condition.
 */
public class WeightedTable {

	private int[] values;
	private int[][] weights;

	/**
	 * Draws a value with the weights of the given row, making exactly one rng call.
	 */
	public int drawValue(int row, RNG rng) {
		int total = 0;
		for (int weight : weights[row]) total += weight;
		int draw = rng.nextInt(total);
		int index = 0;
		// Zero weights are skipped; with weights 1,0,2 a draw of 1 or 2 gives index 2.
		while (draw >= weights[row][index]) {
			draw -= weights[row][index];
			index++;
		}
		return values[index];
	}
}
