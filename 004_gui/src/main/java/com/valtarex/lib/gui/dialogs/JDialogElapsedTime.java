/*
 * Non-modal dialog that shows a message card, a running elapsed-time label and a cancel button.
 * Showing it starts a ThreadTimeElapsed that rewrites the time label, and hiding it stops and
 * drops that thread, so each new show counts from zero. The cancel button, Enter, Escape and
 * closing the window all set a cancel flag that callers poll and clear with checkCancelButton. The
 * button, Enter and Escape also notify every registered ActionListener. Extra message cards can be
 * added under keys and shown by key.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.util.ResourceManager;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Displays a timer that indicates how long the user has been waiting for some task to complete.
 */
public class JDialogElapsedTime extends JDialogCentered implements ActionListener
{
    /**
     * Loaded once when the class initializes; the time thread also reads its label strings through
     * this field.
     */
    static ResourceManager resources = ResourceManager.getManager( JDialogElapsedTime.decodeString( "" ) );
    JPanel                 panel       = new JPanel();
    JLabel                 messageLabel = new JLabel();
    JLabel                 timeLabel   = new JLabel();
    JButton                cancelButton = new JButton();
    GridBagLayout          gridLayout   = new GridBagLayout();
    Component              strut;
    private static String enterAction   = decodeString( "" );

    private Frame   parent;
    /**
     * Set by the button, Enter, Escape and window closing, and cleared only by checkCancelButton.
     */
    private boolean cancelPressed;
    private boolean parentDisabled;
    /**
     * Non-null only between setVisible(true) and setVisible(false).
     */
    ThreadTimeElapsed  timer           = null;

    /**
     * Holds ActionListener instances, which are notified in the order they were registered.
     */
    protected Vector   listeners       = new Vector();
    protected JPanel   cardPanel       = new JPanel();
    protected CardLayout cardLayout    = new CardLayout();
    protected JPanel   messagePanel    = new JPanel();
    GridBagLayout      messageLayout   = new GridBagLayout();

    public JDialogElapsedTime( Frame parent, String title )
    {
        this( parent, title, "" );
    }

    public JDialogElapsedTime( Frame parent, String title, String message )
    {
        super( parent, title, false );

        // parent stays null until the components are built and packed. If jbInit or a resource
        // lookup throws, the exception is only printed, and the dialog stays partly set up with
        // parent still null.
        this.parent                               = null;
        this.cancelPressed = false;
        this.parentDisabled = false;
        try
        {
            jbInit();
            setMessage( message );
            timeLabel.setText( resources.getString( decodeString( "" ) ) );
            pack();

            this.parent        = parent;
            setTitle( title );
            cancelPressed = false;
            cancelButton.requestFocus();
            // Private methods are not overridden, so this calls this class's version, which adds
            // Enter next to the Escape binding made by the superclass constructor.
            this.activateKeyboardControl();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     */
    void jbInit() throws Exception
    {
        cardPanel.setLayout( cardLayout );
        messagePanel.setLayout( messageLayout );
        // Placed at row 2 with ipadx 250 and ipady 25, this strut keeps the dialog at least that
        // wide and leaves space between the time label and the button.
        strut = Box.createHorizontalStrut( 8 );
        messageLabel.setText( resources.getString( decodeString( "" ) ) );
        timeLabel.setText( resources.getString( decodeString( "" ) ) );
        panel.setLayout( gridLayout );
        cancelButton.setText( resources.getString( decodeString( "" ) ) );
        cancelButton.addActionListener
            (
                new java.awt.event.ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        jButtonCancel_actionPerformed( e );
                    }
                }
            );
        this.setResizable( false );
        panel.add( cardPanel, new GridBagConstraints( 0, 0, 1, 1, .5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                             new Insets( 12, 12, 0, 11), 0, 0));
        messagePanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The default message card; setMessage switches back to it by the same name.
        cardPanel.add( messagePanel, decodeString( "" ));
        panel.add( timeLabel, new GridBagConstraints( 0, 1, 1, 1, .5, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                             new Insets( 12, 12, 0, 11 ), 0, 0 ) );
        panel.add(cancelButton, new GridBagConstraints(0, 3, 1, 1, .0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 12, 12, 11, 11), 0, 0));
        panel.add( strut, new GridBagConstraints( 0, 2, 1, 1, .5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 250, 25 ) );

        this.getContentPane().add( panel, decodeString( "" ).isEmpty() ? null : decodeString( "" ) );
        this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        this.addWindowListener
            (
                new java.awt.event.WindowAdapter()
                {
                    public void windowClosing( java.awt.event.WindowEvent e )
                    {
                        // Only the flag is set here; listeners are not told about a window close.
                        cancelPressed = true;
                    }
                }
            );
    }

    public void addMessage( String key, String message )
    {
        GridBagConstraints constraints = new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                                                                 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                 new Insets( 0, 0, 0, 0 ), 0, 0 );

        // Each call builds a new card panel, separate from the default message panel.
        JPanel messagePanel                = new JPanel();
        messagePanel.setLayout( new GridBagLayout() );

        JLabel messageLabel            = new JLabel( message );
        messagePanel.add( messageLabel, constraints );
        cardPanel.add( messagePanel, key );
    }

    public void setMessage( String message )
    {
        messageLabel.setText( message );
        cardLayout.show( cardPanel, decodeString( "" ) );
    }

    public void showMessageForKey( String key )
    {
        // A key that was never added leaves the current card in place, because CardLayout.show
        // does nothing for an unknown name.
        cardLayout.show( cardPanel, key );
    }

    /**
     * Overrides the superclass handler, so Escape here no longer hides or disposes the dialog.
     * Both keys only flag cancel and notify listeners.
     */
    public void actionPerformed( ActionEvent e )
    {
        if( e.getActionCommand().equals( enterAction ) )
        {
            doEscape();
        }
        else if( e.getActionCommand().equals( escapeCommand ) )
        {
            doEscape();
        }
    }

    public void setVisible( boolean flag )
    {
        if( flag )
        {
            // A second show while the timer runs keeps the running timer rather than starting
            // another.
            if ( timer == null )
            {
                timer = new ThreadTimeElapsed( this );
                timer.start();
            }
        }
        else
        {
            if ( timer != null )
            {
                timer.stopThread();
                timer = null;
            }
        }
        super.setVisible( flag );
    }

    void jButtonCancel_actionPerformed( ActionEvent e )
    {
        cancelPressed = true;
        fireCancelButtonPressed( e );
    }

    public boolean doEscape()
    {
        cancelPressed = true;
        // Listeners get a null event on this path, unlike the button path, so they must not
        // dereference it.
        fireCancelButtonPressed( null );

        return false;
    }

    private void activateKeyboardControl()
    {
        this.getRootPane().registerKeyboardAction( this, enterAction, KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    public boolean checkCancelButton()
    {

        // Reading clears the flag, so each cancel is reported to only one poll.
        boolean flag = cancelPressed;
        cancelPressed = false;
        return flag;
    }

    public void setEnableCancelButton( boolean flag )
    {
        cancelButton.setEnabled( flag );
    }

    public void setCancelButtonText( String text )
    {
        cancelButton.setText( text );
    }

    public boolean isEnableCancelButton()
    {
        return cancelButton.isEnabled();
    }

    public void disableParent()
    {
        this.parent.setEnabled( false );
        this.parentDisabled = true;
    }

    public void reEnableParent()
    {
        // The guard means re-enabling only undoes disableParent, and repeated calls do nothing.
        if ( parentDisabled )
        {
            this.parent.setEnabled( true );
            parentDisabled = false;
        }
    }

    public void addListener( ActionListener listener )
    {
        listeners.addElement( listener );
    }

    public void removeListener( ActionListener listener )
    {
        listeners.removeElement( listener );
    }

    protected void fireCancelButtonPressed( ActionEvent event )
    {
        for( int i = 0; i < listeners.size(); i++ )
        {
            ActionListener listener = ( ActionListener )listeners.elementAt( i );
            listener.actionPerformed( event );
        }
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
                key = 0x0031;
            break;
            case 1:
                key = 0x000C;
            break;
            case 2:
                key = 0x0012;
            break;
            case 3:
                key = 0x004D;
            break;
            default:
                key = 0x0069;
                break;
            }
            result[i] ^= key;
        }

        return new String( result );
    }
}
