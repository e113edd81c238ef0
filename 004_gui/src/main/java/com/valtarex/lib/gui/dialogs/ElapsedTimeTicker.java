/*
 * A repeating background thread that, on each pass of performTask, queues an ElapsedTimeUpdateTask
 * for the Swing event thread and counts how many it has queued. The update task gets a reference
 * to this ticker, which in turn holds the dialog passed to the constructor. The thread name is
 * built once at class load by the XOR routine at the bottom.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.util.ThreadContinuous;

import javax.swing.SwingUtilities;

class ElapsedTimeTicker
    extends ThreadContinuous
{
    /**
     * Counts queued update tasks; it is only changed by performTask, on the ticker thread.
     */
    int tickCount = 0;
    final JDialogElapsedTime elapsedTime;
    ElapsedTimeTicker(JDialogElapsedTime elapsedTime)
    {
	super(threadName, 1000L);
	this.elapsedTime = elapsedTime;
	tickCount = 0;
    }

    protected void performTask()
    {
	// invokeLater keeps all Swing work on the event dispatch thread instead of this worker thread;
	// the counter rises only after the task is queued.
	SwingUtilities.invokeLater(new ElapsedTimeUpdateTask(this));
	tickCount++;
    }

    private static final String threadName = decodeXor(toXorChars(""));

    private static char[] toXorChars(String s)
    {
	final char[] result = s.toCharArray();

	// short strings get an extra xor on their first character
	if (result.length < 2)
	{
	    result[0] ^= 0x3d;
	}
	return result;
    }

    /**
     * Overwrites the given array in place, XORing each char with a key picked by its index mod 5,
     * then returns the interned string.
     */
    private static String decodeXor(char[] chars)
    {
	for (int i = 0; i < chars.length; i++)
	{
	    int key;
	    switch (i % 5)
	    {
		case 0:
		{
		    key = 54;
		    break;
		}
		case 1:
		{
		    key = 103;
		    break;
		}
		case 2:
		{
		    key = 45;
		    break;
		}
		case 3:
		{
		    key = 75;
		    break;
		}
		default:
		{
		    key = 61;
		}
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return (new String(chars)).intern();
    }

}
