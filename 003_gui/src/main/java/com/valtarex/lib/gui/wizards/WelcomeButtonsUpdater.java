/*
 * Logs a trace line and then sets the welcome panel's wizard dialog to button mask 10 with default
 * button 2. The dialog is fetched again through JPanelWelcome.getDialog for each of the two calls.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

class WelcomeButtonsUpdater implements Runnable
{
    final JPanelWelcome welcome;

    WelcomeButtonsUpdater(JPanelWelcome panel)
    {
        welcome = panel;
    }

    @Override
    public void run()
    {
        Trace.logInfo( strings[1], strings[0]);
        JPanelWelcome.getDialog( welcome).setWizardButtons( 10);
        JPanelWelcome.getDialog( welcome).setDefaultButton( 2);
    }

    /**
     * Two entries built at class load through toXorChars and then decodeString; run uses them by
     * index as the two log arguments.
     */
    private static final String[] strings = new String[] {

            decodeString(toXorChars("")), // 0
            decodeString(toXorChars("")) // 1

    };

    private static char[] toXorChars(String value)
    {
        char[] encodedChars = value.toCharArray();

        if (encodedChars.length == 1) {
            // force a difference
            encodedChars[0] ^= 107;
        }

        return encodedChars;
    }

    /**
     * XORs in place with keys that cycle by index modulo 5 through 30, ')', '!', 25 and 107.
     * toXorChars applies 107 to a lone character before this runs.
     */
    private static String decodeString(char[] encodedChars)
    {
        for (int i = 0, len = encodedChars.length; i < len; ++i)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= 30;
                    break;
                case 1:
                    encodedChars[i] ^= ')';
                    break;
                case 2:
                    encodedChars[i] ^= '!';
                    break;
                case 3:
                    encodedChars[i] ^= 25;
                    break;
                default:
                    encodedChars[i] ^= 107;
                    break;
            }
        }
        return (new String(encodedChars)).intern();
    }

}
