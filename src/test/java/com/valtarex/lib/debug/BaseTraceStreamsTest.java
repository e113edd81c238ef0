/*
 * Checks that TraceOutputStream and TraceWriter pass every write form through unchanged to the
 * stream or writer they wrap.
 */
package com.valtarex.lib.debug;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import org.junit.Test;

public class BaseTraceStreamsTest
{
	@Test
	public void streamAndWriterPassWhatIsWrittenToTheOnesTheyWrap() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		TraceOutputStream stream = new TraceOutputStream("out", this, bytes);
		stream.write('a');
		stream.write("bc".getBytes());
		// Offset 1 and length 2 take the middle of "xdex", so "de" is written; "xghx" below gives
		// "gh" the same way.
		stream.write("xdex".getBytes(), 1, 2);
		stream.close();
		assertEquals("abcde", bytes.toString());

		StringWriter text = new StringWriter();
		TraceWriter writer = new TraceWriter("out", this, text);
		writer.write('a');
		writer.write("bc".toCharArray());
		writer.write("xdex".toCharArray(), 1, 2);
		writer.write("f");
		writer.write("xghx", 1, 2);
		writer.close();
		assertEquals("abcdefgh", text.toString());
	}
}
