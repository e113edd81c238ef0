/*
 * Compares two properties files key by key and prints the settings, load results, each difference
 * and a final count to standard output. performCompare loads both files, stops if either load
 * fails, then walks the left keys and the right keys, sending each pair to compareValue.
 * compareValue updates the shared differenceCount and prints according to the report flags. main
 * selects the constructor arguments from the number of command-line arguments.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PropertiesCompare
{

  private String firstPath;

  private String secondPath;

  /**
   * When true, difference lines include the values; when false, only the key is printed.
   */
  private boolean showValues = true;

  private boolean reportRightMissing = true;

  private boolean reportLeftMissing = true;

  private boolean reportDifferences = true;

  /**
   * It is not reset by performCompare, so a second call on the same instance adds to the earlier
   * total.
   */
  private int differenceCount = 0;

  public PropertiesCompare()
  {
    // Both paths come from the string table, and every reporting option is on.
    this(decodedStrings[16], decodedStrings[17], true,
        true, true, true);
  }

  public PropertiesCompare(String first, String second, boolean doShowValues,
      boolean doReportRightMissing, boolean doReportLeftMissing,
      boolean doReportDifferences)
  {
    firstPath = first;
    secondPath = second;
    showValues = doShowValues;
    reportRightMissing = doReportRightMissing;
    reportLeftMissing = doReportLeftMissing;
    reportDifferences = doReportDifferences;
  }

  public void performCompare()
  {

    Properties leftProperties = null;
    Properties rightProperties = null;

    printSettings();

    // Any failure while opening, loading or closing leaves leftProperties null and logs the path;
    // the comparison continues so both files still get checked.
    try
    {
      File firstFile = new File(firstPath);
      FileInputStream fis = new FileInputStream(firstFile);
      leftProperties = new Properties();
      try
      {
        leftProperties.load(fis);
      }
      finally
      {
        // The finally block closes the stream even when load throws.
        fis.close();
      }
    }
    catch (Exception ex)
    {
      Trace.logError(decodedStrings[18],
          decodedStrings[21] + firstPath);
      leftProperties = null;
    }

    try
    {
      File secondFile = new File(secondPath);
      FileInputStream fis = new FileInputStream(secondFile);
      rightProperties = new Properties();
      try
      {
        rightProperties.load(fis);
      }
      finally
      {
        fis.close();
      }
    }
    catch (Exception ex)
    {
      Trace.logError(decodedStrings[19],
          decodedStrings[23] + secondPath);
      rightProperties = null;
    }

    // Without both files loaded there is nothing to compare; checkBothLoaded has already printed
    // which side failed.
    if (!checkBothLoaded(leftProperties, rightProperties))
    {
      return;
    }

    // Left keys cover present-on-both and missing-on-right cases, and right keys add only
    // missing-on-left cases, so no key is counted twice.
    compareLeftKeys(leftProperties, rightProperties);
    compareRightKeys(leftProperties, rightProperties);

    // The count includes differences whose reporting was switched off, because compareValue
    // increments it before checking the flags.
    if (differenceCount > 0)
    {
      System.out.println(decodedStrings[22]
          + differenceCount);
      return;
    }

    System.out.println(decodedStrings[20]);
  }

  private void printSettings()
  {
    System.out.println(decodedStrings[32]);
    System.out.println(decodedStrings[29]);
    System.out.println(decodedStrings[27]
        + firstPath);
    System.out.println(decodedStrings[26]
        + secondPath);
    System.out.println(decodedStrings[30]
        + String.valueOf(showValues));
    System.out.println(decodedStrings[28]
        + String.valueOf(reportRightMissing));
    System.out.println(decodedStrings[24]
        + String.valueOf(reportLeftMissing));
    System.out.println(decodedStrings[31]
        + String.valueOf(reportDifferences));
    System.out.println(decodedStrings[25]);

  }

  private boolean checkBothLoaded(Properties leftProperties,
      Properties rightProperties)
  {
    // Check to see if both files loaded
    System.out.println(" ");
    if (leftProperties != null)
    {
      System.out.println(decodedStrings[15]
          + leftProperties.size());
    }
    if (rightProperties != null)
    {
      System.out.println(decodedStrings[11]
          + rightProperties.size());
    }

    if (leftProperties != null && rightProperties == null)
    {
      System.out.println(decodedStrings[12]);
    }

    if (leftProperties == null && rightProperties != null)
    {
      System.out.println(decodedStrings[14]);
    }

    if (leftProperties == null && rightProperties == null)
    {
      System.out.println(decodedStrings[13]);
    }

    // Returns true only when both files loaded; the messages above tell apart left-only,
    // right-only and both failing.
    if (leftProperties == null || rightProperties == null)
    {
      return false;
    }
    else
    {
      return true;
    }

  }

  private void compareLeftKeys(Properties leftProperties,
      Properties rightProperties)
  {
    Enumeration keysEnum = leftProperties.keys();
    while (keysEnum.hasMoreElements())
    {
      String nextKey = (String) keysEnum.nextElement();

      String value1 = (String) leftProperties.get(nextKey);
      // A null value ends the whole scan, not just this key, so the remaining left keys are not
      // compared.
      if (value1 == null)
      {
        System.out.println(nextKey
            + decodedStrings[33]);
        return;
      }

      String value2 = (String) rightProperties.get(nextKey);

      compareValue(nextKey, value1, value2);
    }
  }

  private void compareRightKeys(Properties leftProperties,
      Properties rightProperties)
  {
    Enumeration keysEnum = rightProperties.keys();
    while (keysEnum.hasMoreElements())
    {
      String nextKey = (String) keysEnum.nextElement();

      String value2 = (String) rightProperties.get(nextKey);
      if (value2 == null)
      {
        System.out.println(nextKey
            + decodedStrings[0]);
        return;
      }

      String value1 = (String) leftProperties.get(nextKey);
      // Keys present on both sides were already handled by compareLeftKeys, so only keys absent on
      // the left are passed on.
      if (value1 == null)
      {
        compareValue(nextKey, value1, value2);
      }
    }
  }

  private void compareValue(String nextKey, String value1, String value2)
  {
    // Newlines in each value are replaced with a table string before values are compared and
    // printed, so the comparison uses the replaced forms.
    if (value1 != null)
    {
      value1 = value1.replaceAll("\n", decodedStrings[10]);
    }
    if (value2 != null)
    {
      value2 = value2.replaceAll("\n", decodedStrings[8]);
    }

    // A null on either side counts as one difference and returns early, so the equality test below
    // only sees two non-null values.
    if (value1 == null)
    {
      ++differenceCount;

      if (!reportLeftMissing)
        return;

      if (showValues)
      {
        System.out.println(decodedStrings[7]
            + nextKey + "" + value2);
      }
      else
      {
        System.out.println(decodedStrings[1] + nextKey);
      }
      return;
    }

    if (value2 == null)
    {
      ++differenceCount;

      if (!reportRightMissing)
        return;

      if (showValues)
      {
        System.out.println(decodedStrings[9]
            + nextKey + "" + value1);
      }
      else
      {
        System.out.println(decodedStrings[5] + nextKey);
      }
      return;
    }

    // The comparison is exact and case-sensitive, for example "On" and "on" count as a difference.
    if (!value1.equals(value2))
    {
      ++differenceCount;

      if (!reportDifferences)
        return;

      if (showValues)
      {
        System.out.println(decodedStrings[4]
            + nextKey);
        System.out.println(decodedStrings[3]
            + value1 + "");
        System.out.println(decodedStrings[6]
            + value2 + "");
      }
      else
      {
        System.out.println(decodedStrings[2] + nextKey);
      }
    }
  }

  public static void main(String[] args)
  {
    PropertiesCompare propCompare = null;
    // Boolean.valueOf is true only for "true" in any case, so an argument such as "yes" turns that
    // option off.
    if (args != null && args.length == 6)
    {
      propCompare = new PropertiesCompare(args[0], args[1],
          Boolean.valueOf(args[2]).booleanValue(), Boolean.valueOf(args[3])
              .booleanValue(), Boolean.valueOf(args[4]).booleanValue(),
          Boolean.valueOf(args[5]).booleanValue());
    }
    else if (args != null && args.length == 3)
    {
      propCompare = new PropertiesCompare(args[0], args[1],
          Boolean.valueOf(args[2]).booleanValue(), true, true, true);
    }
    else if (args != null && args.length == 2)
    {
      propCompare = new PropertiesCompare(args[0], args[1], true,
          true, true, true);
    }
    else if (args != null && args.length > 0)
    {
      return;
    }
    else
    {
      // A null or empty argument array uses the no-argument constructor and its table paths.
      propCompare = new PropertiesCompare();
    }

    propCompare.performCompare();
  }

/*CLASSSTRINGENCODE*/
  private static char[] toXorChars(String originalString)
  {
    char[] stringChars = originalString.toCharArray();
    if (stringChars.length == 1)
      stringChars[0] ^= 90;
    return stringChars;
  }

  private static String decodeStrings(char[] stringChars)
  {
    for (int charLoop=0, charTotal=stringChars.length; charLoop < charTotal; charLoop++)
    {
      switch (charLoop % 5)
      {
        case 0:  stringChars[charLoop] ^= 'd'; break;
        case 1:  stringChars[charLoop] ^= '-'; break;
        case 2:  stringChars[charLoop] ^= '%'; break;
        case 3:  stringChars[charLoop] ^= ':'; break;
        default:  stringChars[charLoop] ^= 90; break;
      }
    }
    return (new String(stringChars)).intern();
  }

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
