/*
 * Reads the R.java that aapt wrote under target/aapt. For each int field of each nested class, it
 * checks that the compiled R class holds the same value.
 */
package jp.co.talridex.calgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The resource table that aapt builds gives every resource the id that R.java holds. */
public class ResourceIdsTest {

	@Test
	public void aaptKeepsTheIdsOfRJava() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get("target/aapt/R.java")), "UTF-8");
		// Group 1 is the nested class name. Group 2 is its body, up to a closing brace indented by
		// four spaces.
		Matcher type = Pattern.compile("class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(generated);
		int count = 0;
		while (type.find()) {
			Matcher field = Pattern.compile("int (\\w+)=(0x\\p{XDigit}+);").matcher(type.group(2));
			while (field.find()) {
				Class<?> r = Class.forName(R.class.getName() + "$" + type.group(1));
				assertEquals(field.group(1), Integer.decode(field.group(2)), r.getField(field.group(1)).get(null));
				count++;
			}
		}
		// Without this count check, the test would pass if the patterns matched nothing.
		assertTrue(count > 400);
	}
}
