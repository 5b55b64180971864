/*
 * A tumbling-reel line slot: each pass evaluates payline wins and a bonus check into one pop
 * matrix, and records the pass as its own spin. It then replaces the popped symbols and repeats
 * until nothing pops. When the bet matches the side-bet formula, every popped position also draws
 * a mystery award. A bonus trigger runs the won number of bonus spins, each with its own tumble
 * loop, on the bonus strips at full lines. calculate walks every base and bonus stop combination
 * to total per-line coin out, bonus triggers and pops, and, like doSpin, reads the paytable that
 * only initializeEngine sets.
 */
package com.h5g.math.games.foxydynamite;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.RNG;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.MysteryBucksOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Tumbling;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Foxy Dynamite.
 * tumbles, popped positions can reveal mystery bucks when the side bet is active
 */
public class FoxyDynamite extends SlotEngine {

	private short[][] pays;
	/**
	 * Built once from symbols, pays, reel count and max-of-a-kind; shared by the tumbling
	 * evaluation and the bonus check in both doSpin and calculate.
	 */
	private EvalStruct[][][][][][] paytable;
	private WeightedTable bonusWeights;
	private WeightedTable revealAwards;
	private WeightedTable bonusRevealAwards;
	private int bonusSymbolType;
	private int numBonusToTrigger;
	private int nForOneCount;
	/**
	 * Read together with nForOneCount only by isLinesSideBetActive, to decide whether reveals are
	 * used.
	 */
	private int sideBet;
	private int[] bonusAwardTiers;
	
	public FoxyDynamite() {
		
	}
	
	@Override
	public void initializeEngine() {
		// Reads getPays, so setPays must have been called before this runs.
		paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(), getMaxOfAKind());
	}

	@Override
	public EngineResponse doSpin(EngineRequest request) {
		EngineResponse response = new EngineResponse();
		// A gaffe in the request fixes the base stops; otherwise each reel gets a random stop from
		// the engine's RNG.
		int[] stops = (request.getGaffe() != null) ?
				ReelStops.gaffeBaseStops(request.getGaffe(), this.getReelStrips()):
				ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getReelStrips());
		
		byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getReelStrips(), this.getNumberOfReels(), this.getNumberOfStops());
		
		// Computed once per request, so the same answer governs reveals on every base tumble and
		// every bonus spin.
		boolean usingReveals = FoxyDynamite.isLinesSideBetActive(request.getBet(), this.getSideBet(), this.getNForOneCount());
		boolean tumbling;
		
		// Each pass is one tumble step with its own SpinRecord; stops carries the tumbled state
		// forward, and visibleWindow is never regenerated, so the next pass reads whatever
		// doTumbling leaves in it.
		do {
			//pops array to keep track of what gets popped
			boolean[][] popMatrix = new boolean[this.getNumberOfReels()][this.getNumberOfStops()];

			SpinRecord baseSpin = new SpinRecord(stops);
			baseSpin.setVisibleWindow(visibleWindow);
			baseSpin.addOutcomes(LinesEvaluation.evaluateForTumbling(visibleWindow, request.getBet(), this.getPaylines(), paytable, this.getPays(), popMatrix));
			// Both evaluations mark the same popMatrix, so bonus-symbol pops and line-win pops are
			// tumbled and revealed together.
			baseSpin.addOutcomes(LinesEvaluation.evaluateFDBonus(visibleWindow, request.getBet(), this.getPaylines(), paytable,
					this.getBonusSymbolType(), this.getNumBonusToTrigger(), this.getBonusAwardTiers(), this.getBonusWeights(), this.getRng(), usingReveals, popMatrix));
			
			tumbling = Tumbling.doesTumblingOccur(popMatrix, baseSpin);
			if (tumbling && usingReveals) {
				// Reveals are drawn only on passes that tumble, always from row 0 of the base
				// reveal table.
				baseSpin.addOutcomes(drawMysteryBucks(request.getBet(), popMatrix, this.getRevealAwards(), this.getRng(), 0));
			}
			
			response.addSpin(baseSpin);
			
			// The bonus runs inside the base pass that triggered it, so its spins are added to the
			// response before the base tumble continues.
			if (baseSpin.bonusTriggered()) {
				//bonus uses total lines, restored afterwards
				int preBonusLinesPlayed = request.getBet().getLinesPlayed();
				// Evaluation reads linesPlayed from the shared Bet, so it is widened to every
				// payline for the bonus and put back at the end.
				request.getBet().setLinesPlayed(this.getPaylines().length);
				
				for(int spin = 0; spin < baseSpin.getSpinsWon(); spin++) {
					//stops can be outside the loop, since it is only for the first one
					int[] bonusStops = (request.getGaffe() != null) ?
							ReelStops.gaffeBonusStops(request.getGaffe(), this.getBonusReelStrips(), spin, this.getRng(), this.getNumberOfReels()):
							ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getBonusReelStrips());
					byte[][] bonusVisibleWindow = VisibleWindow.generateVisibleWindow(bonusStops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getNumberOfStops());
					boolean bonusTumbling;
					do {
						//pops array to keep track of what gets popped
						boolean[][] bonusPopMatrix = new boolean[this.getNumberOfReels()][this.getNumberOfStops()];
						//create the spin as a bonus spin, using bonus stops and bonus visible window
						SpinRecord bonusSpin = new SpinRecord(bonusStops);
						bonusSpin.setIsBonus();
						bonusSpin.setVisibleWindow(bonusVisibleWindow);

						// Bonus spins run only the line evaluation, so a bonus spin never calls
						// evaluateFDBonus.
						bonusSpin.addOutcomes(LinesEvaluation.evaluateForTumbling(bonusVisibleWindow, request.getBet(), this.getPaylines(), paytable, this.getPays(), bonusPopMatrix));
						bonusTumbling = Tumbling.doesTumblingOccur(bonusPopMatrix, bonusSpin);
						if (bonusTumbling && usingReveals) {
							bonusSpin.addOutcomes(drawMysteryBucks(request.getBet(), bonusPopMatrix, this.getBonusRevealAwards(), this.getRng(), 0));
						}
						
						response.addSpin(bonusSpin);
						//tumble it
						if (bonusTumbling) {
							// Only this bonus spin's tumbles reuse bonusStops; the next iteration
							// of the for loop draws fresh stops.
							bonusStops = Tumbling.doTumbling(bonusVisibleWindow, bonusStops, this.getBonusReelStrips(), bonusPopMatrix);
						}
					} while (bonusTumbling);
				}
				request.getBet().setLinesPlayed(preBonusLinesPlayed);
			}
			
			//tumble
			if (tumbling) stops = Tumbling.doTumbling(visibleWindow, stops, this.getReelStrips(), popMatrix);
		} while (tumbling);
		
		return response;
	}



	/**
	 * Method loops through the pops and generates win locations according to the weight table specified.
	 * Non-negative draws are awarded as credits multiplied by the current bet multiplier; negative draws award spins.
	 * @param rowToUse row in the weight table that provides award weights that can vary according to other parameters
	 * @return a list containing all mystery bucks triggered
	 */
	public List<Outcome> drawMysteryBucks(Bet bet, boolean[][] popMatrix, WeightedTable awards, RNG rng, int rowToUse) {
		List<Outcome> wins = new ArrayList<Outcome>();
	
		// Scans reel by reel, top row first, making one table draw per popped position, so the
		// list holds exactly as many outcomes as there are true cells.
		for(int reel = 0; reel < popMatrix.length; reel++) {
			for(int row = 0; row < popMatrix[reel].length; row++) {
				if (popMatrix[reel][row]) {
					MysteryBucksOutcome thisWin = new MysteryBucksOutcome(reel, row);
					int drawnValue = awards.drawValue(rowToUse, rng);
					// A draw of 5 with multiplier 2 pays 10 credits; a draw of -3 pays 3 spins and
					// no credits.
					if (drawnValue >= 0) {
						thisWin.setCreditsValue(drawnValue * bet.getMultiplierAsLong());
					} else {
						thisWin.setSpinsValue(Math.abs(drawnValue));
					}
					wins.add(thisWin);
				}
			}
		}
		return wins;
	}
	
	public static boolean isLinesSideBetActive(Bet bet, int sideBet, int n) {
		// Cross-multiplied in long arithmetic with n*sideBet widened to long; with n=2, sideBet=5,
		// 20 lines and multiplier 1 the right side is 30, so only a total bet of 15 makes this
		// true.
		return bet.getTotalBet()*n == bet.getMultiplierAsLong() * (bet.getLinesPlayed() + (long)n * sideBet);
	}

	@Override
	public String calculate() {
		//init some stuff
		long[] baseCoinOut = new long[this.getPaylines().length];
		long[] bonusCoinOut = new long[this.getPaylines().length];
		
		long[] baseBonusLinesTriggered = new long[this.getPaylines().length];
		long[] baseBonusesTriggered = new long[this.getPaylines().length];
		
		// Pops are counted only on passes that tumble, across the whole enumeration.
		long basePops = 0;
		long bonusPops = 0;
		
		
		int[] stops = new int[this.getNumberOfReels()];
		// Multiplier 1 with all lines played, so the totals are unscaled per-line credits.
		Bet bet = new Bet();
		bet.setMultiplier(1);
		bet.setLinesPlayed(this.getPaylines().length);
		// One empty record is handed to doesTumblingOccur on every pass in place of a real spin.
		SpinRecord dummySpin = new SpinRecord();
		
		//loop through the **base** reel strips
		do {
			// Enumerates every base stop combination; iterateStops advances stops in place, so
			// tumbling works on the currentStops copy to keep the enumeration intact.
			byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getReelStrips(), this.getNumberOfReels(), this.getNumberOfStops());
			//copy the array, for tumbling
			int[] currentStops = stops.clone();
			boolean tumbling;
			do {
				//pops array to keep track of what gets popped
				boolean[][] popMatrix = new boolean[this.getNumberOfReels()][this.getNumberOfStops()];
				//evaluate
				for (Outcome outcome : LinesEvaluation.evaluateForTumbling(visibleWindow, bet, this.getPaylines(), paytable, this.getPays(), popMatrix)) {
					if (outcome instanceof PaylineOutcome) {
						PaylineOutcome paylineOutcome = (PaylineOutcome) outcome;
						baseCoinOut[paylineOutcome.getPaylineIndex()] += paylineOutcome.getCreditsValue();
					}
				}
				
				//figure out which lines trigger bonuses
				boolean[] bonusHappens = new boolean[this.getPaylines().length];
				// Reveals are passed as true here, and the engine RNG is still drawn from during
				// this exhaustive walk.
				for (Outcome outcome : LinesEvaluation.evaluateFDBonus(visibleWindow, bet, this.getPaylines(), paytable,
						this.getBonusSymbolType(), this.getNumBonusToTrigger(), this.getBonusAwardTiers(),
							this.getBonusWeights(), this.getRng(), true, popMatrix)) {
					if (outcome instanceof PaylineOutcome) {
						PaylineOutcome paylineOutcome = (PaylineOutcome) outcome;
						//if it has spins, then this is a bonus trigger line
						//bonus trigger towards this line and all subsequent lines
						if (paylineOutcome.getSpinsValue() > 0) {
							baseBonusLinesTriggered[paylineOutcome.getPaylineIndex()] += 1;
							for(int line = paylineOutcome.getPaylineIndex(); line < bonusHappens.length; line++) {
								bonusHappens[line] = true;
							}
						}
					}
				}
				
				for(int line = 0; line < bonusHappens.length; line++) {
					if (bonusHappens[line]) { 
						baseBonusesTriggered[line] += 1;
					}
				}

				//tumble, if it happens
				tumbling = Tumbling.doesTumblingOccur(popMatrix, dummySpin);
				if (tumbling) {
					// As in doSpin, the window is not regenerated here, so the next pass evaluates
					// the window as doTumbling leaves it.
					currentStops = Tumbling.doTumbling(visibleWindow, currentStops, this.getReelStrips(), popMatrix);
					
					for(boolean[] reel:popMatrix) {
						for(boolean row : reel) {
							if (row) basePops++;
						}
					}
				}
				
			}	while (tumbling);
		} while (LinesCalculation.iterateStops(stops, this.getReelStrips()));
		
		
		//loop through the **bonus** reel strips
		stops = new int[this.getNumberOfReels()];
		
		// Only bonus-strip line wins and pops are totalled, with the same all-lines bet; bonus
		// triggers and reveals are not evaluated here.
		do {
			byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getNumberOfStops());
			//copy the array, for tumbling
			int[] currentStops = stops.clone();
			boolean tumbling;
			do {
				//pops array to keep track of what gets popped
				boolean[][] popMatrix = new boolean[this.getNumberOfReels()][this.getNumberOfStops()];
				//evaluate
				for (Outcome outcome : LinesEvaluation.evaluateForTumbling(visibleWindow, bet, this.getPaylines(), paytable, this.getPays(), popMatrix)) {
					if (outcome instanceof PaylineOutcome) {
						PaylineOutcome paylineOutcome = (PaylineOutcome) outcome;
						bonusCoinOut[paylineOutcome.getPaylineIndex()] += paylineOutcome.getCreditsValue();
					}
				}

				//tumble, if it happens
				tumbling = Tumbling.doesTumblingOccur(popMatrix, dummySpin);
				if (tumbling) {
					currentStops = Tumbling.doTumbling(visibleWindow, currentStops, this.getBonusReelStrips(), popMatrix);
					
					for(boolean[] reel:popMatrix) {
						for(boolean row : reel) {
							if (row) bonusPops++;
						}
					}
				}
				
			}	while (tumbling);
		} while (LinesCalculation.iterateStops(stops, this.getBonusReelStrips()));

		// Each per-line array becomes one column, in the same order as the header, followed by the
		// two pop totals.
		return "LINE #\t\tBASE COIN OUT\tBONUS LINES\tBONUSES TRIG.\tBONUS COIN OUT\n" + 
				ArrayHelper.prettyPrintIterationByLine(this.getPaylines().length,
				new long[][]{baseCoinOut, baseBonusLinesTriggered, baseBonusesTriggered, bonusCoinOut}) +
				"\nBASE POPS:\n" + basePops + "\n\nBONUS POPS:\n" + bonusPops + "\n\n";
	}

	public short[][] getPays() {
		return pays;
	}

	public WeightedTable getBonusWeights() {
		return bonusWeights;
	}

	public WeightedTable getRevealAwards() {
		return revealAwards;
	}

	public WeightedTable getBonusRevealAwards() {
		return bonusRevealAwards;
	}

	public int getBonusSymbolType() {
		return bonusSymbolType;
	}

	public int getNumBonusToTrigger() {
		return numBonusToTrigger;
	}

	/**
	 * The n in the side-bet formula.
	 */
	public int getNForOneCount() {
		return nForOneCount;
	}

	public int getSideBet() {
		return sideBet;
	}

	/**
	 * Passed unchanged to evaluateFDBonus along with the trigger count and bonus weights.
	 */
	public int[] getBonusAwardTiers() {
		return bonusAwardTiers;
	}

	public void setPays(short[][] pays) {
		this.pays = pays;
	}

	public void setBonusWeights(WeightedTable bonusWeights) {
		this.bonusWeights = bonusWeights;
	}

	public void setRevealAwards(WeightedTable revealAwards) {
		this.revealAwards = revealAwards;
	}

	public void setBonusRevealAwards(WeightedTable bonusRevealAwards) {
		this.bonusRevealAwards = bonusRevealAwards;
	}

	public void setBonusSymbolType(int bonusSymbolType) {
		this.bonusSymbolType = bonusSymbolType;
	}

	public void setNumBonusToTrigger(int numBonusToTrigger) {
		this.numBonusToTrigger = numBonusToTrigger;
	}

	public void setNForOneCount(int nForOneCount) {
		this.nForOneCount = nForOneCount;
	}

	public void setSideBet(int sideBet) {
		this.sideBet = sideBet;
	}

	public void setBonusAwardTiers(int[] bonusAwardTiers) {
		this.bonusAwardTiers = bonusAwardTiers;
	}
}
