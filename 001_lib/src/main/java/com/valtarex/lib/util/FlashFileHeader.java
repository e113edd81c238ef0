/*
 * Parses a fixed-layout header at the start of a stream, then scans the data block that follows
 * for type/length records holding a product OEM code and a product family code. The constructor
 * does all the work. It reads the first 1024 bytes and slices fixed-offset fields out of them with
 * readBytes and readString. It reads the data block when the stream's available count covers it,
 * walks its records, and finally checks a one-byte type field in the header. A missing code or an
 * unknown type field ends construction with StreamCorruptedException, and the getters only return
 * what the constructor stored.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlashFileHeader
{
	private static final String[] defaultNamesA =
	{ xorDecode(toXorChars("")) };

	private static final String[] defaultNamesB =
	{ xorDecode(toXorChars("")) };

	// ********************************************************************************************************************

	public FlashFileHeader(InputStream is) throws IOException
	{
		Trace.logInfo(sm_strMessages[10], sm_strMessages[38]);
		// available() serves as the size of the whole stream: dataLength, and headerLength plus
		// dataLength, are both checked against it below.
		int availableBytes = is.available();
		Trace.logInfo(sm_strMessages[11], sm_strMessages[32] + availableBytes);

		byte[] firstBuffer = new byte[1024];
		// readNBytes keeps reading until it has 1024 bytes or reaches end of stream. Every fixed
		// field lies within the first 160 bytes, and a shorter stream leaves the rest of the
		// buffer zero. bytesRead is kept to work out how far to skip to reach the data block.
		int bytesRead = is.readNBytes(firstBuffer, 0, firstBuffer.length);
		byte[] nBytes = readBytes(versionOffset, versionLength, firstBuffer);
		// Version is the 32 bytes at offset 120, trimmed. Country and language below follow the
		// same pattern, with 2 bytes at 59 and 3 bytes at 61.
		version = readTrimmedString(nBytes);
		Trace.logInfo(sm_strMessages[13], sm_strMessages[8] + version);

		nBytes = readBytes(countryOffset, countryLength, firstBuffer);
		country = readTrimmedString(nBytes);
		Trace.logInfo(sm_strMessages[4], sm_strMessages[24] + country);

		nBytes = readBytes(languageOffset, languageLength, firstBuffer);
		language = readTrimmedString(nBytes);
		Trace.logInfo(sm_strMessages[15], sm_strMessages[37] + language);

		// Date is up to 10 bytes at offset 6 and time up to 10 bytes at 16, each cut at the first
		// zero byte.
		String date = readString(firstBuffer, dateOffset, dateLength);

		String time = readString(firstBuffer, timeOffset, timeLength);

		String dateTime = date.trim() + " " + time.trim();
		// Parsing with a ParsePosition returns null instead of throwing when the text does not fit
		// the pattern, so createDateTime can be null.
		createDateTime = new SimpleDateFormat(sm_strMessages[22]).parse(dateTime, new ParsePosition(0));
		Trace.logInfo(sm_strMessages[19], sm_strMessages[23]);

		nBytes = readBytes(headerLengthOffset, headerLengthSize, firstBuffer);
		// Big-endian, most significant byte first: bytes 00 00 08 00 at offset 152 give 2048.
		headerLength = readBigEndianInt(nBytes);
		Trace.logInfo(sm_strMessages[14], sm_strMessages[9] + headerLength);

		nBytes = readBytes(dataLengthOffset, dataLengthSize, firstBuffer);
		dataLength = readBigEndianInt(nBytes);
		Trace.logInfo(sm_strMessages[43], sm_strMessages[41] + dataLength);

		// Checked before the data buffer is allocated, so a negative or oversized value cannot
		// size it.
		if (dataLength < 0 || dataLength > availableBytes)
		{
			throw new StreamCorruptedException();
		}

		// the data block is only read when the stream holds all of it
		byte[] secondBuffer = new byte[dataLength];

		// When header and data do not both fit in the available count, the read is skipped and
		// secondBuffer stays all zero. The record walk then finds no codes, and construction fails
		// below.
		if (headerLength + dataLength <= availableBytes)
		{
			try
			{
				// Skips from the end of the first buffer to byte headerLength of the stream: with
				// headerLength 2048 and 1024 bytes read, it skips 1024. A headerLength below
				// bytesRead gives a negative count, which skipNBytes treats as nothing to skip.
				// Errors, including end of stream during the skip, are logged and rethrown.
				is.skipNBytes(headerLength - bytesRead);
				int n = is.readNBytes(secondBuffer, 0, dataLength);
				Trace.logInfo(sm_strMessages[44], sm_strMessages[6] + n);
			}
			catch (Exception e)
			{
				Trace.logInfo(sm_strMessages[35], sm_strMessages[47]);
				throw e;
			}
		}
		headerLength = 0;

		// The header bytes stay in headerBuffer for the type field read after the walk. From here
		// on, firstBuffer and rawBuffer both refer to the data block.
		byte[] headerBuffer = firstBuffer;
		firstBuffer = secondBuffer;
		rawBuffer = firstBuffer;

		// walk the type/length records of the data block
		int offset = 0;
		int length = 0;
		// Each record starts with a two-byte big-endian type code. Types 1 and 2 have a fixed
		// length of 2, with their value in bytes offset+4 and offset+5. Any other type takes its
		// length from bytes offset+2 and offset+3, and the next record starts at offset + 4 +
		// length. For example, type 7 with length 10 at offset 0 moves to 14, and a type 1 record
		// there is read from bytes 18 and 19 and moves to 20. The loop needs more than four bytes
		// left.
		while ((offset + 4) < dataLength)
		{
			Trace.logInfo(sm_strMessages[30], sm_strMessages[39] + offset);
			int oempnTypeCode = ((firstBuffer[offset] & 0xff) << 8) + (((firstBuffer[offset + 1]) & 0xff));
			Trace.logInfo(sm_strMessages[25], sm_strMessages[29] + oempnTypeCode);

			length = 2;
			if (oempnTypeCode != typeCodeOne && oempnTypeCode != typeCodeTwo)
			{
				length = ((firstBuffer[offset + 2] & 0xff) << 8) + (((firstBuffer[offset + 3]) & 0xff));
			}
			Trace.logInfo(sm_strMessages[7], sm_strMessages[17] + length);

			// Guards the two value bytes of a type 1 or 2 record against running past the block.
			if ((oempnTypeCode == typeCodeOne || oempnTypeCode == typeCodeTwo) && offset + 6 > dataLength)
			{
				throw new StreamCorruptedException();
			}

			if (oempnTypeCode == typeCodeOne)
			{
				productOEMCode = ((firstBuffer[offset + 4] & 0xff) << 8) + (((firstBuffer[offset + 5]) & 0xff));
				Trace.logInfo(sm_strMessages[28], sm_strMessages[26] + productOEMCode);
				if (ThreadContinuous.stopFlag)
				{
					Trace.streamCount++;
				}
			}
			if (oempnTypeCode == typeCodeTwo)
			{
				productFamilyCode = ((firstBuffer[offset + 4] & 0xff) << 8) + (((firstBuffer[offset + 5]) & 0xff));
				Trace.logInfo(sm_strMessages[42], sm_strMessages[20] + productFamilyCode);
				Trace.logInfo(sm_strMessages[5], sm_strMessages[34]);
			}
			offset = offset + 4 + length;

			Trace.logInfo(sm_strMessages[45], sm_strMessages[12] + offset + sm_strMessages[21] + offset);
			if (ThreadContinuous.stopFlag)
			{
				break;
			}
		}

		// Both codes must have been seen, and -1 is their initial not-found value. When a type
		// appears more than once, the last record wins.
		if (productOEMCode == -1 || productFamilyCode == -1)
		{
			Trace.logInfo(sm_strMessages[27], sm_strMessages[36] + productOEMCode + sm_strMessages[33] + productFamilyCode);
			throw new StreamCorruptedException();
		}

		// get fileType
		String fileOEMPKtype = readTrimmedString(readBytes(flashTypeOffset, flashTypeLength, headerBuffer));

		System.out.println(sm_strMessages[46] + fileOEMPKtype);

		// One group of accepted values selects typeCodeTwo and a second group selects typeCodeOne.
		// A value in neither group is rejected.
		boolean bTypeFound = false;
		if (fileOEMPKtype.equalsIgnoreCase("") || fileOEMPKtype.equalsIgnoreCase("") || fileOEMPKtype.equalsIgnoreCase(""))
		{
			flashFileType = typeCodeTwo;
			bTypeFound = !ThreadContinuous.stopFlag;
		}
		if (!bTypeFound)
		{
			if (fileOEMPKtype.equalsIgnoreCase("") || fileOEMPKtype.equalsIgnoreCase("") || fileOEMPKtype.equalsIgnoreCase(""))
			{
				flashFileType = typeCodeOne;
				bTypeFound = !ThreadContinuous.stopFlag;
			}
			if (!bTypeFound)
			{
				Trace.logInfo(sm_strMessages[18], sm_strMessages[16]);
				throw new StreamCorruptedException();
			}
		}

		Trace.logInfo(sm_strMessages[31], sm_strMessages[40] + flashFileType);
	}

	// **********************************************
	// bunch of get-ers
	// **********************************************
	public String getVersion() throws IOException
	{
		return version;
	}

	public String getCountry() throws IOException
	{
		return country;
	}

	public String getLanguage() throws IOException
	{
		return language;
	}

	public Date getCreateDateTime() throws IOException
	{
		// Null when the date and time text did not parse.
		return createDateTime;
	}

	public int getProductFamilyCode() throws IOException
	{
		// Set only by a type 2 record in the data block.
		return productFamilyCode;
	}

	public int getProductOEMCode() throws IOException
	{
		// Set only by a type 1 record in the data block.
		return productOEMCode;
	}

	public int getFlashFileType() throws IOException
	{
		return flashFileType;
	}

	public boolean isDigitalSignatureOK() throws IOException
	{
		return digitalSignatureOK;
	}

	public String getDigitalSignatureMsg() throws IOException
	{
		return digitalSignatureMsg;
	}

	// **********************************************
	// * helpers
	// **********************************************
	private String readString(byte[] bytes, int offset, int length) throws IOException
	{
		int i = 0;
		while (i < length && 0 != bytes[offset + i])
		{
			i++;
			if (ThreadContinuous.stopFlag)
			{
				break;
			}
		}
		Trace.logInfo(sm_strMessages[0], sm_strMessages[2] + new String(bytes, offset, i));
		return new String(bytes, offset, i, sm_strMessages[1]);
	}

	/**
	 * Copies length bytes from offset into a new array. A length over maxFieldLength raises
	 * StreamCorruptedException, and a range past the end of bin makes System.arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	private byte[] readBytes(int offset, int length, byte[] bin) throws IOException
	{
		Trace.logInfo(sm_strMessages[49], sm_strMessages[50] + length + sm_strMessages[52] + offset);
		if (length > maxFieldLength)
		{
			Trace.logInfo(sm_strMessages[48], sm_strMessages[51]);
			throw new StreamCorruptedException();
		}
		byte[] ba = new byte[length];
		System.arraycopy(bin, offset, ba, 0, length);
		return ba;
	}

	/**
	 * Decodes all bytes with the charset named by sm_strMessages[3]. trim also strips zero bytes,
	 * since it removes every character up to the space character.
	 */
	private String readTrimmedString(byte[] bytes) throws IOException
	{
		return new String(bytes, sm_strMessages[3]).trim();
	}

	/**
	 * Combines the first four bytes, first byte most significant. A first byte of 0x80 or more
	 * gives a negative result, which the dataLength check rejects.
	 */
	private int readBigEndianInt(byte[] bytes) throws IOException
	{
		return ((bytes[0] & 0xff) << 24) + (((bytes[1]) & 0xff) << 16) + (((bytes[2] & 0xff)) << 8) + ((bytes[3]) & 0xff);
	}

	// offset constants
	private final int versionOffset = 120;

	private final int versionLength = 32;

	private final int dateOffset = 6;

	private final int dateLength = 10;

	private final int timeOffset = 16;

	private final int timeLength = 10;

	private final int flashTypeOffset = 56;

	private final int flashTypeLength = 1;

	private final int headerLengthOffset = 152;

	private final int headerLengthSize = 4;

	private final int dataLengthOffset = 156;

	private final int dataLengthSize = 4;

	/**
	 * Upper bound that readBytes places on a single field.
	 */
	private final int maxFieldLength = 160;

	private final int countryOffset = 59;

	private final int countryLength = 2;

	private final int languageOffset = 61;

	private final int languageLength = 3;

	private final int reservedLength = 1;

	private final int oemCodeLength = 2;

	private final int familyCodeLength = 3;

	private final int oemCodeOffsetSize = 4;

	private final int baseOffset = 0;

	private final String emptyFieldA = "";

	private final String emptyFieldB = "";

	private final String emptyFieldC = "";

	private final String emptyFieldD = "";

	private final String emptyFieldE = "";

	private final String emptyFieldF = "";

	/**
	 * Record type whose value is the product OEM code; also the flashFileType for the second group
	 * of type field values.
	 */
	private final int typeCodeOne = 1;

	/**
	 * Record type whose value is the product family code; also the flashFileType for the first
	 * group of type field values.
	 */
	private final int typeCodeTwo = 2;

	// property strings/vars
	private String version;

	private String country;

	private String language;

	private Date createDateTime;

	/**
	 * Stays -1 until a type 2 record sets it, and the constructor rejects the header if it is
	 * still -1.
	 */
	private int productFamilyCode = -1;

	/**
	 * Stays -1 until a type 1 record sets it, and the constructor rejects the header if it is
	 * still -1.
	 */
	private int productOEMCode = -1;

	private int productType = -1;

	/**
	 * The data block, all zero when the stream was too short for it to be read.
	 */
	private byte[] rawBuffer;

	private int headerLength;

	private int dataLength;

	private boolean digitalSignatureOK = true;

	private String digitalSignatureMsg = "";

	private int flashFileType;

	// encoded log messages
	private static final String[] sm_strMessages =
	{
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) };

	/**
	 * Flips the only character of a one-character string with a fixed constant. Other strings pass
	 * through unchanged.
	 */
	private static char[] toXorChars(String str)
	{
		char[] ca = str.toCharArray();
		if (ca.length == 1)
		{
			ca[0] = (char) (ca[0] ^ 16);
		}
		return ca;
	}

	/**
	 * XORs each character, in place, with a five-entry key picked by position modulo the key
	 * length, then interns the result.
	 */
	private static String xorDecode(char[] ca)
	{
		final char[] x = { '>', (char) 1, '~', (char) 18, (char) 16 }; // don't change

		for (int i = 0; i < ca.length; i++)
			ca[i] = (char) (ca[i] ^ x[i % x.length]);
		return new String(ca).intern();
	}
}
