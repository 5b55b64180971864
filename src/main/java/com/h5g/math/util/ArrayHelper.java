package com.h5g.math.util;

public class ArrayHelper {

	/**
	 * One tab-separated text row per line, numbered from 1, with each column's entry for that line.
	 */
	public static String prettyPrintIterationByLine(int lines, long[][] columns) {
		StringBuilder text = new StringBuilder();
		for (int line = 0; line < lines; line++) {
			text.append(line + 1);
			for (long[] column : columns) {
				// Each column must hold at least lines entries, indexed by line from 0.
				text.append("\t\t").append(column[line]);
			}
			text.append("\n");
		}
		return text.toString();
	}
}
