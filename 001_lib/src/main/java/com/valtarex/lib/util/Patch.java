/*
 * Holds a helper that makes a dialog recompute its size by packing it while it is temporarily
 * resizable, then restoring its original resizable flag.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import javax.swing.JDialog;

public class Patch
{
  public void fixNonResizableDlg(JDialog jdlg)
  {
    try
    {
      // The flag is saved first so the caller's setting comes back after pack.
      boolean bResizable = jdlg.isResizable();
      jdlg.setResizable(true);
      jdlg.pack();
      jdlg.setResizable(bResizable);
    }
    catch (Exception ex)
    {
      // Any failure is logged at info level and swallowed, leaving the dialog in whatever state it
      // reached.
      Trace.logInfo(decodedStrings[1], decodedStrings[0]);
    }
  }

/*CLASSSTRINGENCODE*/
  private static char[] toXorChars(String originalString)
  {
    char[] stringChars = originalString.toCharArray();
    if (stringChars.length == 1)
      stringChars[0] ^= 75;
    return stringChars;
  }

  private static String decodeStrings(char[] stringChars)
  {
    for (int charLoop=0, charTotal=stringChars.length; charLoop < charTotal; charLoop++)
    {
      switch (charLoop % 5)
      {
        case 0:  stringChars[charLoop] ^= 'F'; break;
        case 1:  stringChars[charLoop] ^= 'h'; break;
        case 2:  stringChars[charLoop] ^= 'c'; break;
        case 3:  stringChars[charLoop] ^= 23; break;
        default:  stringChars[charLoop] ^= 75; break;
      }
    }
    return (new String(stringChars)).intern();
  }

  private static final String[] decodedStrings = { 
    decodeStrings(toXorChars("")), 
    decodeStrings(toXorChars("")) };
/*CLASSSTRINGENCODE*/

}
