/*
 * Passes space-separated expressions to ActualCalculations.setStack and checks the string it
 * returns. Plus and minus work left to right, × is applied before +, and the result is null when a
 * division is by zero or leaves a remainder.
 */
package jp.co.talridex.calgame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class ActualCalculationsTest {

	private static String calc(String expression) {
		// Splitting on single spaces needs exactly one space between tokens, as the questions
		// print them.
		return ActualCalculations.setStack(Arrays.asList(expression.split(" ")));
	}

	@Test
	public void plusAndMinusGoLeftToRight() {
		assertEquals("4", calc("9 - 3 - 2"));
		assertEquals("8", calc("9 - 3 + 2"));
		assertEquals("2", calc("9 + 3 - 10"));
	}

	@Test
	public void timesComesBeforePlus() {
		assertEquals("10", calc("2 × 3 + 4"));
		assertEquals("0", calc("0 × 7 + 0"));
		assertEquals("14", calc("2 + 3 × 4"));
	}

	@Test
	public void divisionMustComeOutEven() {
		assertNull(calc("7 ÷ 2 + 1"));
		assertEquals("4", calc("8 ÷ 2"));
		assertNull(calc("7 ÷ 2"));
		assertNull(calc("6 ÷ 0"));
	}
}
