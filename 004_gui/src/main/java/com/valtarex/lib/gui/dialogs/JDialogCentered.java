/*
 * A JDialog base that places itself over its owner, or over the screen when there is no visible
 * owner, each time it goes from hidden to shown, and keeps itself on screen. Its preferred width
 * is raised to an estimate of the title bar width, cached until the title changes, so pack does
 * not cut off the title. Escape is bound on the root pane to actionPerformed, which calls doEscape
 * and then hides and disposes the dialog unless a subclass returns true.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class JDialogCentered extends JDialog implements ActionListener
{
    protected Container owner           = null;
    /**
     * Action command under which Escape is registered and which actionPerformed compares against;
     * subclasses reuse it to recognize Escape.
     */
    protected static String escapeCommand = decodeString( "" );

    public static boolean toggleFlag     = false;
    public static boolean stateFlag      = false;
    public static boolean controlFlag    = false;
    public static int     e              = 0;

    /**
     * -1 marks the width as not yet computed; setTitle resets it to that.
     */
    private int    titleBarWidth        = -1;
    /**
     * Read once when the class loads, so later screen changes do not move the cap.
     */
    private static final int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

    public JDialogCentered( Frame owner, String title, boolean modal )
    {
        super( owner, title, modal );
        this.owner = owner;
        activateKeyboardControl();
    }

    public JDialogCentered( Dialog owner, String title, boolean modal )
    {
        super( owner, title, modal );
        this.owner = owner;
        activateKeyboardControl();
    }

    public JDialogCentered( Frame owner, boolean modal )
    {
        super( owner, "", modal );
        this.owner = owner;
        activateKeyboardControl();
    }

    public JDialogCentered()
    {
        // Casting null to JDialog selects the Dialog-owner constructor, giving a dialog with no
        // owner.
        super(( JDialog )null, "", false );
        owner = null;
        activateKeyboardControl();
    }

    public void setVisible( boolean flag )
    {
        // Only the change from hidden to visible repositions the dialog, so a repeated show keeps
        // its place. The size must already be set, for example by pack, because the current bounds
        // are used.
        if( flag && !isVisible() )
        {
            Rectangle  ownerBounds = null;
            Dimension  screenSize  = Toolkit.getDefaultToolkit().getScreenSize();

            if( owner == null || owner.isVisible() == false )
            {
                ownerBounds = new Rectangle( 0, 0, ( int )screenSize.getWidth(), ( int )screenSize.getHeight() );
            }
            else
            {
                ownerBounds = owner.getBounds();
            }

            Rectangle dialogBounds = this.getBounds();

            // For example, an owner at x 100 with width 400 and a dialog 600 wide gives 100 + (400
            // - 600) / 2 = 0.
            int x = ownerBounds.x + ( ownerBounds.width  - dialogBounds.width  ) / 2;
            int y = ownerBounds.y + ( ownerBounds.height - dialogBounds.height ) / 2;

            // Clamps the left and top edges to 0 and pulls the dialog back when its far edge
            // passes the screen size.
            if( x < 0 )
            {
                x = 0;
            }
            else if( x + dialogBounds.width > screenSize.getWidth() )
            {
                x = ( int )screenSize.getWidth() - dialogBounds.width;
            }

            if( y < 0 )
            {
                y = 0;
            }
            else if( y + dialogBounds.height > screenSize.getHeight() )
            {
                y = ( int )screenSize.getHeight() - dialogBounds.height;
            }

            this.setLocation( x, y );
        }
        super.setVisible( flag );
    }

    public Dimension getPreferredSize()
    {
        Dimension size       = super.getPreferredSize();
        int       titleWidth = getTitleBarWidth();

        if( titleWidth > size.width )
        {
            size.width = titleWidth;
        }

        return size;
    }

    public void setTitle( String title )
    {
        // Cleared before the title changes so the next getPreferredSize measures the new text; a
        // visible dialog is repacked at once.
        titleBarWidth = -1;
        super.setTitle( title );

        if( this.isVisible() )
        {
            pack();
        }
    }

    // Estimates the width needed for the title text plus the title bar icons, capped at the screen width
    private int getTitleBarWidth()
    {
        if( titleBarWidth < 0 )
        {
            String title = getTitle();

            if( title == null )
            {
                title = "";
            }

            // Without a title font the text counts as 0 and only the icon widths remain.
            Font fontTitle = UIManager.getFont( decodeString( "" ) );
            titleBarWidth  = fontTitle == null ? 0 : SwingUtilities.computeStringWidth( this.getFontMetrics( fontTitle ), title );

            titleBarWidth += getIconWidth( decodeString( "" ) )
                           + getIconWidth( decodeString( "" ) )
                           + getIconWidth( decodeString( "" ) )
                           + getIconWidth( decodeString( "" ) );

            // Dividing by .8 adds a quarter as margin, so 200 pixels become 250.
            titleBarWidth = ( int )( titleBarWidth / .8 );

            if( titleBarWidth > screenWidth )
            {
                titleBarWidth = screenWidth;
            }
        }

        return titleBarWidth;
    }

    // Width of the UI icon under the key, 0 when the look and feel has none
    private static int getIconWidth( String key )
    {
        Icon icon = UIManager.getIcon( key );
        return icon == null ? 0 : icon.getIconWidth();
    }

    private void activateKeyboardControl()
    {
        this.getRootPane().registerKeyboardAction( this, escapeCommand, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    public void actionPerformed( ActionEvent e )
    {
        // Only the Escape command closes the dialog here; other commands are ignored.
        if( e.getActionCommand().equals( escapeCommand ) )
        {
            if( doEscape() == false )
            {
                setVisible( false );
                this.dispose();
            }
        }
    }

    /**
     * should be overriden
     * @return true if the ESCAPE was handled and no further processing is expected
     */
    public boolean doEscape()
    {
        return false;
    }

    /**
     * XORs each character with one of five fixed keys picked by its index mod 5, so applying it
     * twice returns the input.
     */
    private static String decodeString( String input )
    {
        char[] result = input.toCharArray();
        for( int i = 0, n = result.length; i < n; i++ )
        {
            int key;
            switch( i % 5 )
            {
            case 0:
                key = 0x0010;
            break;
            case 1:
                key = 0x0007;
            break;
            case 2:
                key = 0x0062;
            break;
            case 3:
                key = 0x004A;
            break;
            default:
                key = 0x005C;
                break;
            }
            result[i] ^= key;
        }

        return new String( result );
    }
}
