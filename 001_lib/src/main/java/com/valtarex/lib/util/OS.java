/*
 * Detects the host operating system by reading a system property and matching it against strings
 * from the decodedStrings table, then caches the resulting label in a shared static field. getOsId
 * and getOsName both fill and return that same field, so whichever runs first with a match fixes
 * the answer for both. The isWindows, isSolaris, isLinux and isMacIntosh methods compare getOsId's
 * result against table entries and map any NullPointerException to false.
 */
package com.valtarex.lib.util;

public class OS
{
  /**
   * These constants are built the same way as the table, but the methods below compare against
   * decodedStrings entries, not against these fields.
   */
  public static final String WINDOWS = decodeStrings(toXorChars(""));

  public static final String LINUX = decodeStrings(toXorChars(""));

  public static final String SOLARIS = decodeStrings(toXorChars(""));

  public static final String MACINTOSH = decodeStrings(toXorChars(""));

  public static final String UNKNOWN = decodeStrings(toXorChars(""));

  /**
   * Shared cache for getOsId and getOsName; it stays null when no branch matches, so the next call
   * reads the property and tests again.
   */
  protected static String m_szOsName = null;

  public static Object getOsId()
  {
    if (m_szOsName == null)
    {
      // Lowercasing makes the substring tests below case-insensitive; if the property is absent,
      // toLowerCase throws a NullPointerException here, outside the try.
      String szOsName = System.getProperty(decodedStrings[17]).toLowerCase();
      try
      {
        // Tests run in order and the first substring found wins, so reordering them changes the
        // result when one needle occurs inside another property value.
        if (szOsName.indexOf(decodedStrings[14]) != -1)
        {
          m_szOsName = decodedStrings[19];
        }
        else if (szOsName.indexOf(decodedStrings[12]) != -1)
        {
          m_szOsName = decodedStrings[13];
        }
        else if (szOsName.indexOf(decodedStrings[21]) != -1)
        {
          m_szOsName = decodedStrings[18];
        }
        else if (szOsName.indexOf(decodedStrings[15]) != -1)
        {
          m_szOsName = decodedStrings[11];
        }
        else if (szOsName.indexOf(decodedStrings[20]) != -1)
        {
          m_szOsName = decodedStrings[16];
        }
      }
      catch (NullPointerException e)
      {
        throw e;
      }
    }
    return (m_szOsName);
  }

  /**
   * Unlike getOsId, only the first test is a substring match, and the other two require the whole
   * property value to equal a table entry, ignoring case.
   */
  public static Object getOsName()
  {
    if (m_szOsName == null)
    {
      String szOsName = System.getProperty(decodedStrings[2]);
      try
      {
        if (szOsName.toLowerCase().indexOf(decodedStrings[4].toLowerCase()) != -1)
        {
          m_szOsName = decodedStrings[5];
        }
        else if (szOsName.equalsIgnoreCase(decodedStrings[3]))
        {
          m_szOsName = decodedStrings[0];
        }
        else if (szOsName.equalsIgnoreCase(decodedStrings[6]))
        {
          m_szOsName = decodedStrings[1];
        }
      }
      catch (NullPointerException e)
      {
        throw e;
      }
    }
    return (m_szOsName);
  }

  public static boolean isWindows()
  {
    try
    {
      // A null from getOsId, either because no test matched or because the property was absent,
      // surfaces as a NullPointerException and is reported as false.
      return getOsId().equals(decodedStrings[7]);

    }
    catch (NullPointerException e)
    {
      return false;
    }
  }

  public static boolean isSolaris()
  {
    try
    {
      return getOsId().equals(decodedStrings[9]);

    }
    catch (NullPointerException e)
    {
      return false;
    }
  }

  public static boolean isLinux()
  {
    try
    {
      return getOsId().equals(decodedStrings[8]);

    }
    catch (NullPointerException e)
    {
      return false;
    }
  }

  public static boolean isMacIntosh()
  {
    try
    {
      return getOsId().equals(decodedStrings[10]);
    }
    catch (NullPointerException e)
    {
      return false;
    }

  }

/*CLASSSTRINGENCODE*/
  private static char[] toXorChars(String originalString)
  {
    // For a one-character input the character is XORed with 97 here and then again at position 0
    // in decodeStrings.
    char[] stringChars = originalString.toCharArray();
    if (stringChars.length < 2)
      stringChars[0] ^= 97;
    return stringChars;
  }

  /**
   * Each character is XORed with a key picked by its position modulo 5; for example, index 7 gives
   * 7 % 5 = 2, so that character is XORed with 20.
   */
  private static String decodeStrings(char[] stringChars)
  {
    for (int charLoop=0, charTotal=stringChars.length; charLoop < charTotal; charLoop++)
    {
      switch (charLoop % 5)
      {
        case 0:  stringChars[charLoop] ^= 'w'; break;
        case 1:  stringChars[charLoop] ^= '9'; break;
        case 2:  stringChars[charLoop] ^= 20; break;
        case 3:  stringChars[charLoop] ^= 39; break;
        default:  stringChars[charLoop] ^= 97; break;
      }
    }
    // Interning lets equal decoded strings share one instance.
    return (new String(stringChars)).intern();
  }

  /**
   * Each entry is built once during class initialisation, and the methods above read entries by
   * fixed index.
   */
  private static final String[] decodedStrings = { 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")) };
/*CLASSSTRINGENCODE*/

}
