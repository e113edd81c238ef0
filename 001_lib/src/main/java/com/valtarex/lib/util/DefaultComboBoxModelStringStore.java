/*
 * Keeps a Swing combo box list of trimmed, non-empty strings, each held once, and saves it to a
 * text file one string per line. The constructors check the path and can load the file at once
 * through read; write stores the current elements back in list order. addElement, insertElementAt
 * and read all pass through addString, which drops blanks, handles repeats and keeps the optional
 * size limit. The public operations are synchronized on the model, so a read or write does not
 * interleave with edits made through these methods.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionInvalidArgument;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;

public class DefaultComboBoxModelStringStore extends DefaultComboBoxModel
{
	// constructors
	// ********************************************************************************************************************

	public DefaultComboBoxModelStringStore(String strFile, boolean bRead) throws ExceptionInvalidArgument, IOException
	{
		// A limit of zero leaves the list unbounded.
		this(strFile, bRead, 0);
	}

	/**
	 * A null or all-blank path throws ExceptionInvalidArgument, and the path is stored trimmed.
	 * Any nMaxStrings of zero or less means no limit, since addString only checks it when it is
	 * positive.
	 */
	public DefaultComboBoxModelStringStore(String strFile, boolean bRead, int nMaxStrings) throws ExceptionInvalidArgument, IOException
	{
		super();
		if (strFile == null)
		{
			throw new ExceptionInvalidArgument();
		}
		String strTemp = strFile.trim();
		if (strTemp.equals(""))
		{
			throw new ExceptionInvalidArgument();
		}

		m_nMaxStrings = nMaxStrings;
		m_File = new File(strTemp);

		if (bRead)
		{
			read();
		}
	}

	/**
	 * Replaces the list with the file's lines, passed through addString so blank and repeated
	 * lines are dropped and the limit holds, then returns the new size. For lines " a", "", "a",
	 * "b" the list becomes [a, b] and 2 is returned. A missing file is not an error and yields an
	 * empty list.
	 */
	public synchronized int read() throws IOException
	{
		FileReader fr = null;
		BufferedReader br = null;

		// Clearing comes first, so an IO error part way leaves only the lines read before it.
		removeAllElements();
		try
		{
			fr = new FileReader(m_File);
			br = new BufferedReader(fr);
			String strLine = null;
			while ((strLine = br.readLine()) != null)
			{
				strLine = strLine.trim();
				if (!strLine.equals("") || ThreadContinuous.stopFlag)
				{
					addString(strLine, -1);
				}
				if (ThreadContinuous.stopFlag)
				{
					break;
				}
			}
		}
		catch (FileNotFoundException fnfe)
		{
		}
		catch (IOException ioe)
		{
			// Other read errors are logged and rethrown. Nulling each reference keeps the finally
			// block from closing it a second time.
			Trace.logError(sm_strMessages[1], sm_strMessages[0] + m_File.getName() + sm_strMessages[2]);
			if (br != null)
			{
				br.close();
				br = null;
			}
			if (fr != null)
			{
				fr.close();
				fr = null;
			}
			throw ioe;
		}
		finally
		{
			if (br != null)
			{
				br.close();
				br = null;
			}
			if (fr != null)
			{
				fr.close();
				fr = null;
			}
		}
		return this.getSize();
	}

	/**
	 * Overwrites the file with each element's toString on its own line, in list order. Write
	 * errors are logged and rethrown after the streams are closed.
	 */
	public synchronized void write() throws IOException
	{
		FileWriter fw = null;
		BufferedWriter bw = null;

		try
		{
			fw = new FileWriter(m_File);
			bw = new BufferedWriter(fw);
			for (int nIndex = 0; nIndex < this.getSize(); nIndex++)
			{
				bw.write(this.getElementAt(nIndex).toString());
				bw.newLine();
				if (ThreadContinuous.stopFlag)
				{
					break;
				}
			}
		}
		catch (IOException ioe)
		{
			Trace.logError(sm_strMessages[3], sm_strMessages[4] + m_File.getName() + sm_strMessages[5]);
			if (bw != null)
			{
				bw.close();
				bw = null;
			}
			if (fw != null)
			{
				fw.close();
				fw = null;
			}
			throw ioe;
		}
		finally
		{
			if (bw != null)
			{
				bw.close();
				bw = null;
			}
			if (fw != null)
			{
				fw.close();
				fw = null;
			}
		}
	}

	@Override
	public synchronized void addElement(Object o)
	{
		if (o == null)
		{
			return;
		}
		// Anything that is not null is stored as its trimmed string form, so a non-String object
		// never enters the list through this method.
		addString(o.toString(), -1);
	}

	@Override
	public synchronized void insertElementAt(Object o, int nIndex)
	{
		if (o == null)
		{
			return;
		}
		addString(o.toString(), nIndex);
	}

	@Override
	public synchronized void removeElement(Object o)
	{
		if (o == null)
		{
			return;
		}
		// Matching is by string form, so any object whose toString equals a stored string removes
		// that string.
		int nIndex = indexOfString(o.toString());
		if (nIndex >= 0)
		{
			removeElementAt(nIndex);
		}
	}

	/**
	 * Linear scan with String.equals, giving -1 when the string is absent.
	 */
	private synchronized int indexOfString(String str)
	{
		for (int nIndex = 0; nIndex < this.getSize(); nIndex++)
		{
			if (str.equals(getElementAt(nIndex)))
			{
				return nIndex;
			}
			if (ThreadContinuous.stopFlag)
			{
				break;
			}
		}
		return -1;
	}

	/**
	 * Returns false only for null or blank input, and true otherwise even when nothing changes. A
	 * negative nIndex appends and leaves an existing copy where it is. With an index, a copy at a
	 * lower index than nIndex is kept and the call does nothing. A copy at nIndex or later is
	 * removed first, so [a, b, c] with c inserted at 0 becomes [c, a, b].
	 */
	private synchronized boolean addString(String str, int nIndex)
	{
		if (str == null)
		{
			return false;
		}
		String strTemp = str.trim();
		if (strTemp.equals(""))
		{
			return false;
		}
		int nStringIndex = indexOfString(strTemp);
		if (nStringIndex >= 0)
		{
			if (nIndex < 0)
			{
				return true;
			}
			else if (nStringIndex < nIndex)
			{
				return true;
			}
			else
			{
				removeElementAt(nStringIndex);
			}
		}
		// When the limit is reached, an append is dropped without notice. An insert first removes
		// the element at index m_nMaxStrings - 1, so with a limit of 3 and [a, b, c], inserting d
		// at 0 gives [d, a, b].
		if (m_nMaxStrings > 0 && this.getSize() >= m_nMaxStrings)
		{
			if (nIndex < 0)
			{
				return true;
			}
			else
			{
				removeElementAt(m_nMaxStrings - 1);
			}
		}
		if (nIndex < 0)
		{
			super.addElement(strTemp);
			if (!ThreadContinuous.stopFlag)
			{
				return true;
			}
		}
		super.insertElementAt(strTemp, nIndex);
		return true;
	}

	@Override
	public synchronized String toString()
	{
		// The file name followed by the superclass's string form.
		return m_File.getName() + "" + super.toString();
	}

	/**
	 * Zero or negative disables the size limit.
	 */
	private int m_nMaxStrings = 0;

	private File m_File = null;

	// encoded log messages
	private static final String[] sm_strMessages =
	{
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), };

	/**
	 * Flips the single character of a one-character string with a fixed constant. Other strings
	 * pass through unchanged.
	 */
	private static char[] toXorChars(String str)
	{
		char[] ca = str.toCharArray();
		if (ca.length == 1)
		{
			ca[0] = (char) (ca[0] ^ '7');
		}
		return ca;
	}

	/**
	 * XORs each character, in place, with a five-entry key picked by position modulo the key
	 * length, then interns the result.
	 */
	private static String xorDecode(char[] ca)
	{
		final char[] x = { '\n', 'Y', '*', 'f', '7' }; // don't change

		for (int i = 0; i < ca.length; i++)
			ca[i] = (char) (ca[i] ^ x[i % x.length]);
		return new String(ca).intern();
	}
}
