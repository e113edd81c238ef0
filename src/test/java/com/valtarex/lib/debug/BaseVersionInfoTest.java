/*
 * Writes a one-entry jar to a temp file, builds a VersionInfo from its path, and then expects no
 * open file descriptor of this process to point at the jar.
 */
package com.valtarex.lib.debug;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.junit.Test;

public class BaseVersionInfoTest
{
	@Test
	public void readingAJarLeavesItClosed() throws Exception
	{
		File jar = File.createTempFile("version", ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
		{
			out.putNextEntry(new ZipEntry("version.txt"));
			out.write("version=1\n".getBytes());
		}

		new VersionInfo(jar.getPath());

		// Each entry of /proc/self/fd is a link to the resolved path of an open file, so the jar's
		// path is resolved before comparing. An entry that cannot be read counts as no match.
		Path path = jar.toPath().toRealPath();
		try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd")))
		{
			assertEquals(0, handles.filter(fd -> {
				try { return Files.readSymbolicLink(fd).equals(path); } catch (Exception e) { return false; }
			}).count());
		}
	}
}
