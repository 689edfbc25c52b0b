/*
 * Builds each level's ten questions with QuestionManager.randomList. For every question it checks
 * that they are distinct, that Play.answerOf can solve it, that it matches the style of one of the
 * level's patterns, that its result lies in one pattern's answer range, and that the blank is on
 * one side.
 */
package jp.co.talridex.calgame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import jp.co.talridex.calgame.Play;

public class QuestionsTest {

	/** The style of a pattern as a pattern of questions: a, b, c and z stand for numbers. */
	private static String regex(String style) {
		// Escapes + for the regex, maps * and / to the × and ÷ the questions print, and turns each
		// of a, b, c and z into \d+. For example, "a * b = z" becomes "\d+ × \d+ = \d+".
		return style.replace("+", "\\+").replace("*", "×").replace("/", "÷").replaceAll("[abcz]", "\\\\d+");
	}

	@Test
	public void everyLevelAsksTenDistinctQuestionsInItsStyleAndRange() {
		for (int level = 1; level <= QuestionCreateManager.questionPattern.length; level++) {
			QuestionPatternManager[] patterns = QuestionCreateManager.questionPattern[level - 1];
			List<String> questions = QuestionManager.randomList(null, level);
			assertEquals(10, new HashSet<String>(questions).size());
			for (String question : questions) {
				String q = question.trim();
				String where = "level " + level + ": " + q;
				String answer = Play.answerOf(q);
				assertNotNull(where, answer);
				String[] sides = q.split(" = ");
				// z is the result of the question: the computed answer when the blank is on the
				// right, and otherwise the printed number there.
				int z = sides[1].equals("_") ? Integer.parseInt(answer) : Integer.parseInt(sides[1]);
				boolean styled = false, inRange = false;
				// styled and inRange are each ORed over all patterns, so one pattern may give the
				// style and another the range.
				for (QuestionPatternManager p : patterns) {
					styled |= q.matches(regex(p.getStyle()));
					inRange |= p.getAnsMin() <= z && z <= p.getAnsMax();
				}
				assertTrue(where, styled && inRange);
				assertTrue(where, Arrays.asList(sides[0].split(" ")).contains("_") || sides[1].equals("_"));
			}
		}
	}
}
