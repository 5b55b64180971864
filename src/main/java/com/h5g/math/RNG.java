/*
 * Draws uniform ints in [0, bound) from a SecureRandom; tests subclass it to script draws.
 */
package com.h5g.math;

import java.security.SecureRandom;

public class RNG {

	private final SecureRandom random = new SecureRandom();

	public int nextInt(int bound) {
		return random.nextInt(bound);
	}
}
