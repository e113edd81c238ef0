/*
 * Runs PropertiesCompare and PropertiesReport on small files in a temporary folder and checks what
 * they print. run swaps System.out for an in-memory stream around the job and restores it even if
 * the job throws. It then splits the captured text into lines, so that tests can assert on whole
 * printed lines. isOpen lists the process's open descriptors under /proc to show that files are
 * closed after a parse error, which ties that test to Linux.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasePropertiesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String name, String text) throws IOException
	{
		File file = folder.newFile(name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file.getPath();
	}

	private static List<String> run(Runnable job)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream flushes automatically, but the captured bytes are only read after the job has
		// ended.
		System.setOut(new PrintStream(bytes, true));
		try
		{
			job.run();
		}
		finally
		{
			System.setOut(out);
		}
		// \R matches any line break, so output with either kind of separator splits the same way.
		return Arrays.asList(bytes.toString().split("\\R"));
	}

	@Test
	public void compareReportsChangedValueAndKeysMissingOnEitherSide() throws IOException
	{
		String left = write("left.properties", "greeting=Hello\ncolour=red\nonly.left=1\n");
		String right = write("right.properties", "greeting=Hello\ncolour=blue\nonly.right=2\n");

		// With all four flags on, the output must name the changed key and both of its values, and
		// each one-sided key joined to its value, for example only.left with 1 as "only.left1".
		// The last line is the count, 3: colour, only.left and only.right.
		List<String> lines = run(() -> new PropertiesCompare(left, right, true, true, true, true).performCompare());

		assertTrue(lines.containsAll(Arrays.asList("colour", "red", "blue", "only.left1", "only.right2")));
		assertFalse(lines.contains("greeting"));
		assertEquals("3", lines.get(lines.size() - 1));
	}

	@Test
	public void compareWithoutValuesAndWithoutMissingReportsCountsAllDifferences() throws IOException
	{
		String left = write("left.properties", "a=1\nb=2\n");
		String right = write("right.properties", "a=9\nc=3\n");

		// With the first three flags off, only the changed key a is printed. Yet b and c, each
		// found on one side only, still count, so the total is 3.
		List<String> lines = run(() -> new PropertiesCompare(left, right, false, false, false, true).performCompare());

		assertTrue(lines.contains("a"));
		assertFalse(lines.contains("9") || lines.contains("b") || lines.contains("c"));
		assertEquals("3", lines.get(lines.size() - 1));
	}

	@Test
	public void compareStopsWhenAFileCannotBeRead() throws IOException
	{
		String left = write("left.properties", "a=1\nb=2\n");
		String right = new File(folder.getRoot(), "absent.properties").getPath();

		// The right file does not exist, so the compare must stop before comparing any key.
		List<String> lines = run(() -> new PropertiesCompare(left, right, true, true, true, true).performCompare());

		// the size of the file that loaded is the last thing printed
		assertEquals("2", lines.get(lines.size() - 1));
		// No key is reported once a file has failed to load.
		assertFalse(lines.contains("a"));
	}

	@Test
	public void compareClosesFilesThatCannotBeParsed() throws IOException
	{
		String left = write("left.properties", "a=\\uZZZZ\n");
		String right = write("right.properties", "b=\\uZZZZ\n");

		run(() -> new PropertiesCompare(left, right, true, true, true, true).performCompare());

		assertFalse(isOpen(left));
		assertFalse(isOpen(right));
	}

	private static boolean isOpen(String path) throws IOException
	{
		String canonical = new File(path).getCanonicalPath();
		// Each entry under /proc/self/fd is a link to what that descriptor has open. Links that
		// cannot be read while listing are skipped.
		for (File descriptor : new File("/proc/self/fd").listFiles())
		{
			try
			{
				if (Files.readSymbolicLink(descriptor.toPath()).toString().equals(canonical))
					return true;
			}
			catch (IOException e)
			{
			}
		}
		return false;
	}

	@Test
	public void reportComparesEachFileOfTheFolder() throws IOException
	{
		String first = write("first.properties", "a=1\n");
		// The folder is passed with a trailing separator, and the report must print the path of
		// each properties file in it.
		String root = folder.getRoot().getPath() + File.separator;

		List<String> lines = run(() -> PropertiesReport.main(new String[] { root }));

		assertTrue(lines.contains(first));
	}
}
