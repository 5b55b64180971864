package com.h5g.math.util.evaluators;

import com.h5g.math.RNG;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.ArrayList;
import java.util.List;

public class LinesEvaluation {

	/**
	 * One dimension per reel, up to six; dimensions past numberOfReels have size 1.
	 * Each entry holds the first symbol of the combination and how many reels in a row show it, at most maxOfAKind.
	 */
	public static EvalStruct[][][][][][] generatePaytable(String[] symbols, short[][] pays, int numberOfReels, int maxOfAKind) {
		// Six dimensions, so at most six reels can be tabled.
		int[] size = new int[6];
		for (int reel = 0; reel < size.length; reel++) {
			// Unused reels get size 1, so the zeros lookUp leaves for them always index.
			size[reel] = (reel < numberOfReels) ? symbols.length : 1;
		}
		// With 10 symbols and 5 reels this holds 10^5 = 100,000 entries.
		EvalStruct[][][][][][] paytable = new EvalStruct[size[0]][size[1]][size[2]][size[3]][size[4]][size[5]];
		int[] c = new int[6];
		for (c[0] = 0; c[0] < size[0]; c[0]++)
		for (c[1] = 0; c[1] < size[1]; c[1]++)
		for (c[2] = 0; c[2] < size[2]; c[2]++)
		for (c[3] = 0; c[3] < size[3]; c[3]++)
		for (c[4] = 0; c[4] < size[4]; c[4]++)
		for (c[5] = 0; c[5] < size[5]; c[5]++) {
			// The run ends at the first reel unlike reel 0, at numberOfReels or at maxOfAKind; A A
			// B A A gives 2.
			int count = 1;
			while (count < numberOfReels && count < maxOfAKind && c[count] == c[0]) count++;
			paytable[c[0]][c[1]][c[2]][c[3]][c[4]][c[5]] = new EvalStruct(c[0], count);
		}
		return paytable;
	}

	/**
	 * Line wins on the lines played, paid pay x multiplier; the winning positions are marked in popMatrix.
	 */
	public static List<Outcome> evaluateForTumbling(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable,
			short[][] pays, boolean[][] popMatrix) {
		List<Outcome> wins = new ArrayList<Outcome>();
		// paylines must hold at least linesPlayed lines.
		for (int line = 0; line < bet.getLinesPlayed(); line++) {
			EvalStruct run = LinesEvaluation.lookUp(window, paylines[line], paytable);
			// pays[symbol] needs maxOfAKind entries, since count - 1 indexes it; a pay of 0 is no
			// win.
			int pay = pays[run.getSymbol()][run.getCount() - 1];
			if (pay > 0) {
				PaylineOutcome win = new PaylineOutcome(line, run.getSymbol(), run.getCount());
				// Pay 10 with multiplier 2 gives 20 credits.
				win.setCreditsValue(pay * bet.getMultiplierAsLong());
				wins.add(win);
				// Only the first count reels of the line are marked.
				LinesEvaluation.pop(paylines[line], run.getCount(), popMatrix);
			}
		}
		return wins;
	}

	/**
	 * A played line starting with at least numBonusToTrigger bonus symbols awards spins, drawn from the
	 * bonusWeights row of the highest tier in bonusAwardTiers that the count reaches. With popBonus its
	 * bonus symbols are marked in popMatrix.
	 */
	public static List<Outcome> evaluateFDBonus(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable,
			int bonusSymbolType, int numBonusToTrigger, int[] bonusAwardTiers, WeightedTable bonusWeights, RNG rng,
			boolean popBonus, boolean[][] popMatrix) {
		List<Outcome> wins = new ArrayList<Outcome>();
		for (int line = 0; line < bet.getLinesPlayed(); line++) {
			EvalStruct run = LinesEvaluation.lookUp(window, paylines[line], paytable);
			// Only a run starting on the first reel counts, and every qualifying line awards
			// separately, even over the same symbols.
			if (run.getSymbol() == bonusSymbolType && run.getCount() >= numBonusToTrigger) {
				// Tier 0 needs only numBonusToTrigger; with tiers 3, 4, 5 a count of 4 uses row 1
				// and 5 uses row 2.
				int tier = 0;
				while (tier + 1 < bonusAwardTiers.length && run.getCount() >= bonusAwardTiers[tier + 1]) tier++;
				PaylineOutcome award = new PaylineOutcome(line, run.getSymbol(), run.getCount());
				// One rng call per awarding line, in line order.
				award.setSpinsValue(bonusWeights.drawValue(tier, rng));
				wins.add(award);
				if (popBonus) LinesEvaluation.pop(paylines[line], run.getCount(), popMatrix);
			}
		}
		return wins;
	}

	private static EvalStruct lookUp(byte[][] window, int[] payline, EvalStruct[][][][][][] paytable) {
		int[] c = new int[6];
		// Reels past window.length stay 0, matching the size-1 dimensions; payline[reel] is the
		// row read on that reel.
		for (int reel = 0; reel < window.length; reel++) c[reel] = window[reel][payline[reel]];
		return paytable[c[0]][c[1]][c[2]][c[3]][c[4]][c[5]];
	}

	private static void pop(int[] payline, int count, boolean[][] popMatrix) {
		// A cell on several winning lines is simply marked again; pops carry no count.
		for (int reel = 0; reel < count; reel++) popMatrix[reel][payline[reel]] = true;
	}
}
