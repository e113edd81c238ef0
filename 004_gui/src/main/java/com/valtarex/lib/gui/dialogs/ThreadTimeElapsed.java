/*
 * Background task for JDialogElapsedTime. Each time performTask runs, it posts an update of the
 * dialog's time label to the Swing event thread and then increments its counter. The first update
 * uses a fixed resource string for zero. Later updates format the count into another resource
 * pattern with MessageFormat.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.util.ThreadContinuous;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

class ThreadTimeElapsed extends ThreadContinuous
{
    int elapsedSeconds = 0;
    private final JDialogElapsedTime dialog;

    ThreadTimeElapsed( JDialogElapsedTime dlg )
    {
        super( decodeString( "" ), 1000 );

        this.dialog = dlg;
        this.elapsedSeconds = 0;
    }

    protected void performTask()
    {
        // Copied into a final local so the posted Runnable shows the value at this call, not the
        // later incremented one.
        final int seconds = elapsedSeconds;
        Runnable worker =
            new Runnable()
            {
                public void run()
                {
                    // Any exception from the lookup or formatting is dropped, so the label keeps
                    // its previous text.
                    try
                    {
                        if( seconds == 0 )
                        {
                            dialog.timeLabel.setText( JDialogElapsedTime.resources.getString( decodeString( "" ) ) );
                        }
                        else
                        {
                            String elapsedTimeMSG =  Integer.toString ( seconds );
                            Object[] params = { elapsedTimeMSG };
                            String message = MessageFormat.format( JDialogElapsedTime.resources.getString( decodeString( "" ) ), params );
                            dialog.timeLabel.setText( message );
                        }
                    }
                    catch( Exception e )
                    {
                    }
                }
            };
        // Swing components are to be changed only on the event dispatch thread, so the update is
        // queued there rather than done on this thread.
        SwingUtilities.invokeLater( worker );

        elapsedSeconds++;
    }

    private static String decodeString( String input )
    {
        char[] result = input.toCharArray();
        for( int i = 0, n = result.length; i < n; i++ )
        {
            int key;
            switch( i % 5 )
            {
            case 0:
                key = 0x0023;
            break;
            case 1:
                key = 0x0055;
            break;
            case 2:
                key = 0x0049;
            break;
            case 3:
                key = 0x0064;
            break;
            default:
                key = 0x001D;
                break;
            }
            result[i] ^= key;
        }

        return new String( result );
    }
}
