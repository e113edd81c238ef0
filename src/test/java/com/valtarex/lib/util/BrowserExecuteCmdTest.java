package com.valtarex.lib.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.valtarex.lib.exceptions.ExceptionFileNotFound;
import com.valtarex.lib.exceptions.ExceptionNotAFile;

public class BrowserExecuteCmdTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void verifyChecksExplicitPathsOnly() throws Exception
	{
		ExecuteCmd.verify("no-such-command-on-path --new-window");
		try
		{
			ExecuteCmd.verify(new File(tmp.getRoot(), "missing").getPath());
			fail("missing file accepted");
		}
		catch (ExceptionFileNotFound e)
		{
		}
		try
		{
			ExecuteCmd.verify(tmp.getRoot().getPath() + " --new-window");
			fail("folder accepted");
		}
		catch (ExceptionNotAFile e)
		{
		}
	}

	@Test
	public void executeRunsCommandWithItsArgumentsAndReturnsExitCode() throws Exception
	{
		assertEquals(3, ExecuteCmd.execute("sh -c", "exit 3", false, true));
	}
}
