/*
 * Loads the FoxyDynamite engine from the foxydynamite.json resource through Main.loadEngine and
 * checks gaffed spins end to end. It covers a line win and its tumble, a bonus of gaffed spins,
 * random stops once gaffe rows run out, the side-bet reveals, and the calculate report of a tiny
 * inline definition.
 */
package com.h5g.math.games.foxydynamite;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.Main;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.MysteryBucksOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FoxyDynamiteTest {

	//base stops showing A A A on line 7 and nothing else
	private static final int[] LINE_WIN = {2, 0, 0, 0, 0};
	//base stops showing 3 bonus symbols on line 9 and no line win
	private static final int[] BONUS = {6, 0, 0, 0, 0};
	//bonus stops with no line win
	private static final int[] NO_WIN = {0, 4, 0, 0, 0};

	/**
	 * Builds a fresh engine on each call, so tests share no engine.
	 */
	private static SlotEngine engine() throws Exception {
		return Main.loadEngine(FoxyDynamite.class.getName(), new InputStreamReader(FoxyDynamiteTest.class.getResourceAsStream("/foxydynamite.json")));
	}

	/**
	 * Built as JSON because EngineRequest and totalBet have no setters; the varargs rows become
	 * the gaffe array.
	 */
	private static EngineRequest request(int multiplier, int lines, long totalBet, int[]... gaffe) {
		return new Gson().fromJson("{\"bet\":{\"multiplier\":" + multiplier + ",\"linesPlayed\":" + lines + ",\"totalBet\":" + totalBet
				+ "},\"gaffe\":" + new Gson().toJson(gaffe) + "}", EngineRequest.class);
	}

	/**
	 * isInstance also counts subclasses of the given type.
	 */
	private static int count(List<Outcome> outcomes, Class<?> type) {
		int count = 0;
		for (Outcome outcome : outcomes) if (type.isInstance(outcome)) count++;
		return count;
	}

	@Test
	public void lineWinPaysAndTumbles() throws Exception {
		List<SpinRecord> spins = engine().doSpin(request(2, 20, 0, LINE_WIN)).getSpins();
		// Two records: the winning window, then the tumbled one, which shows no win, so tumbling
		// stops.
		assertEquals(2, spins.size());
		PaylineOutcome win = (PaylineOutcome) spins.get(0).getOutcomes().get(0);
		assertEquals(7, win.getPaylineIndex());
		// A pay of 10 for A A A, scaled by multiplier 2.
		assertEquals(10 * 2, win.getCreditsValue());
		//the first record keeps what it showed
		assertArrayEquals(new byte[]{3, 2, 3}, spins.get(0).getVisibleWindow()[0]);
		//reel 0 lost its middle A, reels 1 and 2 their top A and wrapped to the strip's end
		assertArrayEquals(new int[]{1, 9, 9, 0, 0}, spins.get(1).getStops());
		// Reel 0's surviving 3 and 3 sit below a refilled 4 taken from the strip above its new
		// stop.
		assertArrayEquals(new byte[][]{{4, 3, 3}, {3, 6, 5}, {5, 6, 3}, {1, 0, 1}, {1, 2, 0}}, spins.get(1).getVisibleWindow());
		assertTrue(spins.get(1).getOutcomes().isEmpty());
	}

	@Test
	public void bonusPlaysTheSpinsWonAndRestoresLines() throws Exception {
		// Row 0 forces the trigger, and rows 1 to 15 force NO_WIN on each of up to 15 bonus spins.
		int[][] gaffe = new int[16][];
		gaffe[0] = BONUS;
		for (int spin = 1; spin < gaffe.length; spin++) gaffe[spin] = NO_WIN;
		EngineRequest request = request(1, 10, 0, gaffe);
		List<SpinRecord> spins = engine().doSpin(request).getSpins();
		int spinsWon = spins.get(0).getSpinsWon();
		assertTrue(spinsWon >= 5);
		// Each bonus spin adds exactly one record after the base one.
		assertEquals(1 + spinsWon, spins.size());
		for (SpinRecord spin : spins.subList(1, spins.size())) {
			assertTrue(spin.isBonus());
			assertArrayEquals(NO_WIN, spin.getStops());
		}
		// The request's bet must still read 10 lines after doSpin returns.
		assertEquals(10, request.getBet().getLinesPlayed());
	}

	@Test
	public void missingGaffeRowDrawsRandomBonusStops() throws Exception {
		// Only gaffe row 1 exists, so just bonus spin 0 is forced. Later spins draw random stops,
		// so the record count is bounded only from below.
		List<SpinRecord> spins = engine().doSpin(request(1, 20, 0, BONUS, NO_WIN)).getSpins();
		assertArrayEquals(NO_WIN, spins.get(1).getStops());
		assertTrue(spins.size() >= 1 + spins.get(0).getSpinsWon());
	}

	@Test
	public void sideBetRevealsOnePerPoppedCell() throws Exception {
		//15 * 2 == 1 * (20 + 2 * 5)
		SpinRecord first = engine().doSpin(request(1, 20, 15, LINE_WIN)).getSpins().get(0);
		assertEquals(3, count(first.getOutcomes(), MysteryBucksOutcome.class));
		for (SpinRecord spin : engine().doSpin(request(1, 20, 16, LINE_WIN)).getSpins()) {
			assertEquals(0, count(spin.getOutcomes(), MysteryBucksOutcome.class));
		}
	}

	@Test
	public void calculateCountsEveryCombination() throws Exception {
		//strips A, BONUS, B: A A A pays 10 and tumbles to B B B; BONUS x3 pops, tumbles to A A A, then B B B
		String definition = "{\"symbols\":[\"A\",\"B\",\"BONUS\"],\"numberOfReels\":3,\"numberOfStops\":1,\"maxOfAKind\":3,"
				+ "\"reelStrips\":[[0,2,1],[0,2,1],[0,2,1]],\"bonusReelStrips\":[[0,1],[0,1],[0,1]],\"paylines\":[[0,0,0]],"
				+ "\"pays\":[[0,0,10],[0,0,0],[0,0,0]],\"bonusSymbolType\":2,\"numBonusToTrigger\":3,\"bonusAwardTiers\":[3],"
				+ "\"bonusWeights\":{\"values\":[5],\"weights\":[[1]]}}";
		// Three reels of three-symbol strips give 27 base combinations. The data row follows the
		// tab layout of ArrayHelper.prettyPrintIterationByLine for one line.
		assertEquals("LINE #\t\tBASE COIN OUT\tBONUS LINES\tBONUSES TRIG.\tBONUS COIN OUT\n1\t\t20\t\t1\t\t1\t\t10\n"
				+ "\nBASE POPS:\n9\n\nBONUS POPS:\n3\n\n", Main.loadEngine(FoxyDynamite.class.getName(), new StringReader(definition)).calculate());
	}
}
