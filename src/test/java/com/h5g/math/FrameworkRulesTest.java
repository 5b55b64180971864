/*
 * Pins the shared helpers' rules with hand-made data: tumbling refill and stop movement, weighted
 * draws with a scripted RNG, the stop odometer, and the choice of bonus tier.
 */
package com.h5g.math;

import com.google.gson.Gson;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.Tumbling;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FrameworkRulesTest {

	/**
	 * Answers the given draws in order.
	 */
	private static class ScriptedRng extends RNG {
		private final int[] draws;
		private int calls;

		ScriptedRng(int... draws) {
			this.draws = draws;
		}

		@Override
		public int nextInt(int bound) {
			// A draw at or above the bound fails the test, and running past the script throws, so
			// each test fixes how many calls happen.
			assertTrue(draws[calls] < bound);
			return draws[calls++];
		}
	}

	@Test
	public void tumbleDropsSurvivorsAndRefillsWithWrapAround() {
		byte[][] window = {{1, 2, 3}};
		int[] stops = {1};
		// Cells 0 and 2 pop, so the 2 drops to the bottom. The stop moves from 1 to floorMod(1 -
		// 2, 5) = 4, and rows 0 and 1 refill with strip[4] = 4 and strip[0] = 0.
		int[] newStops = Tumbling.doTumbling(window, stops, new byte[][]{{0, 1, 2, 3, 4}}, new boolean[][]{{true, false, true}});
		assertArrayEquals(new int[]{4}, newStops);
		assertArrayEquals(new byte[]{4, 0, 2}, window[0]);
		assertArrayEquals(new int[]{1}, stops);
	}

	@Test
	public void weightedDrawUsesOneCallAndTheRowsWeights() {
		WeightedTable table = new Gson().fromJson("{\"values\":[7,-3,9],\"weights\":[[1,0,2],[0,5,0]]}", WeightedTable.class);
		ScriptedRng rng = new ScriptedRng(0, 1, 2, 4);
		// Row 0 totals 3: draw 0 hits 7, and draws 1 and 2 pass the zero weight and hit 9. Row 1
		// totals 5, and draw 4 skips the leading zero weight and hits -3.
		assertEquals(7, table.drawValue(0, rng));
		assertEquals(9, table.drawValue(0, rng));
		assertEquals(9, table.drawValue(0, rng));
		assertEquals(-3, table.drawValue(1, rng));
		assertEquals(4, rng.calls);
	}

	@Test
	public void iterateStopsSeesEachCombinationOnce() {
		byte[][] strips = {new byte[2], new byte[3]};
		int[] stops = new int[2];
		Set<String> seen = new HashSet<String>();
		do {
			assertTrue(seen.add(stops[0] + "," + stops[1]));
		} while (LinesCalculation.iterateStops(stops, strips));
		// Strips of lengths 2 and 3 give 6 stop pairs, and the odometer ends back at 0, 0.
		assertEquals(6, seen.size());
		assertArrayEquals(new int[]{0, 0}, stops);
	}

	@Test
	public void bonusAwardUsesTheHighestTierReached() {
		String[] symbols = {"X", "BONUS"};
		short[][] pays = {{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}};
		WeightedTable weights = new Gson().fromJson("{\"values\":[10,20,30],\"weights\":[[1,0,0],[0,1,0],[0,0,1]]}", WeightedTable.class);
		Bet bet = new Bet();
		bet.setLinesPlayed(1);
		// Counts 3, 4 and 5 reach tiers 0, 1 and 2, whose one-hot weight rows give 10, 20 and 30.
		// Count 2 is under the trigger of 3.
		int[] spinsByCount = {0, 0, 0, 10, 20, 30};
		for (int count = 2; count <= 5; count++) {
			byte[][] window = new byte[5][1];
			for (int reel = 0; reel < count; reel++) window[reel][0] = 1;
			boolean[][] popMatrix = new boolean[5][1];
			List<Outcome> awards = LinesEvaluation.evaluateFDBonus(window, bet, new int[][]{{0, 0, 0, 0, 0}},
					LinesEvaluation.generatePaytable(symbols, pays, 5, 5), 1, 3, new int[]{3, 4, 5}, weights, new ScriptedRng(0), true, popMatrix);
			assertEquals(count >= 3 ? 1 : 0, awards.size());
			if (count >= 3) assertEquals(spinsByCount[count], awards.get(0).getSpinsValue());
			// The last bonus reel pops only when an award was made.
			assertEquals(count >= 3, popMatrix[count - 1][0]);
		}
	}
}
