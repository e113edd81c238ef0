/*
 * Tests DefaultComboBoxModelStringStore, a combo box model kept in a text file with one string per
 * line, and the cloning of Credentials. The store must skip blank lines, trim each string, hold
 * each string only once, and keep no more strings than the limit it is given, both when reading
 * and when adding.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseStoreTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void comboStoreReadsWritesAndKeepsEachStringOnce() throws Exception
	{
		File file = folder.newFile("history.txt");
		FileWriter writer = new FileWriter(file);
		// There are five lines, including a blank one, one padded with spaces, and alpha twice.
		// With a limit of 3, the store holds alpha, beta and gamma.
		writer.write("alpha\n\n  beta \nalpha\ngamma\n");
		writer.close();

		DefaultComboBoxModelStringStore store = new DefaultComboBoxModelStringStore(file.getPath(), true, 3);
		assertEquals(3, store.getSize());
		assertEquals("beta", store.getElementAt(1));

		// gamma moves to the front instead of being added twice, giving gamma, alpha, beta. delta
		// does not fit in the full list, and removing alpha leaves gamma and beta to be written.
		store.insertElementAt("gamma", 0);
		store.addElement("delta");
		store.removeElement("alpha");
		store.write();

		assertEquals(List.of("gamma", "beta"), Files.readAllLines(file.toPath()));
		// A new store over the same file reads back the 2 strings that were written.
		assertEquals(2, new DefaultComboBoxModelStringStore(file.getPath(), false).read());
	}

	@Test
	public void comboStoreWithFullListReplacesItsLastStringOnInsert() throws Exception
	{
		// The file does not exist yet, so the store starts out empty.
		DefaultComboBoxModelStringStore store = new DefaultComboBoxModelStringStore(new File(folder.getRoot(), "new.txt").getPath(), true, 2);
		assertEquals(0, store.getSize());
		store.addElement("one");
		store.addElement("two");
		// With the limit of 2 reached, inserting at 0 drops the last string, two, which leaves
		// three, one.
		store.insertElementAt("three", 0);

		assertEquals(2, store.getSize());
		assertEquals("three", store.getElementAt(0));
		assertEquals("one", store.getElementAt(1));
	}

	@Test(expected = ExceptionInvalidArgument.class)
	public void comboStoreRefusesABlankFileName() throws Exception
	{
		// A file name made only of blanks is refused.
		new DefaultComboBoxModelStringStore("  ", false);
	}

	@Test
	public void credentialsCloneCopiesNamePasswordAndAttributes()
	{
		Credentials credentials = new Credentials("user", "secret");
		credentials.setAttribute("host", "example");
		credentials.setAttribute("port", Integer.valueOf(22));

		// The copy must survive clearCredentials on the original, and its username/password object
		// must be a separate instance.
		Credentials copy = (Credentials) credentials.clone();
		credentials.clearCredentials();

		assertEquals("user", copy.getUsername());
		assertEquals("secret", copy.getPassword());
		assertEquals("example", copy.getAttributeAsString("host"));
		assertEquals(Integer.valueOf(22), copy.getAttribute("port"));
		// After clearing, the original has no host attribute, so the default "none" comes back.
		assertEquals("none", credentials.getAttributeAsString("host", "none"));
		assertNotSame(copy.getUsernamePassword(), credentials.getUsernamePassword());
	}
}
