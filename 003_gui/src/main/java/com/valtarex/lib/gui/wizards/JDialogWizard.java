package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionAlreadyExists;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.gui.components.ButtonPanel;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

//	===========================================================================
//	Description:		A Wizard interface (JDialog) class.  Provides support 
//						for extended JPanels that include daisy-chained sequential, 
//						non-sequential and branching logic. 
//	===========================================================================

public class JDialogWizard extends JDialogCentered

{
	
public static final String CNAME;

static ResourceManager res;

public static boolean breakAfterFirstIteration;

private static final String[] lookupStrings;

static
{

	String[] strings = new String[ 60 ];

	CNAME = decodeString( prepareChars( "" ) );

	strings[ 0 ] = decodeString( prepareChars( "" ) );
	strings[ 1 ] = decodeString( prepareChars( "" ) );
	strings[ 2 ] = decodeString( prepareChars( "" ) );
	strings[ 3 ] = decodeString( prepareChars( "" ) );
	strings[ 4 ] = decodeString( prepareChars( "" ) );
	strings[ 5 ] = decodeString( prepareChars( "" ) );
	strings[ 6 ] = decodeString( prepareChars( "" ) );
	strings[ 7 ] = decodeString( prepareChars( "" ) );
	strings[ 8 ] = decodeString( prepareChars( "" ) );
	strings[ 9 ] = decodeString( prepareChars( "" ) );
	strings[ 10 ] = decodeString( prepareChars( "" ) );
	strings[ 11 ] = decodeString( prepareChars( "" ) );
	strings[ 12 ] = decodeString( prepareChars( "" ) );
	strings[ 13 ] = decodeString( prepareChars( "" ) );
	strings[ 14 ] = decodeString( prepareChars( "" ) );
	strings[ 15 ] = decodeString( prepareChars( "" ) );
	strings[ 16 ] = decodeString( prepareChars( "" ) );
	strings[ 17 ] = decodeString( prepareChars( "" ) );
	strings[ 18 ] = decodeString( prepareChars( "" ) );
	strings[ 19 ] = decodeString( prepareChars( "" ) );
	strings[ 20 ] = decodeString( prepareChars( "" ) );
	strings[ 21 ] = decodeString( prepareChars( "" ) );
	strings[ 22 ] = decodeString( prepareChars( "" ) );
	strings[ 23 ] = decodeString( prepareChars( "" ) );
	strings[ 24 ] = decodeString( prepareChars( "" ) );
	strings[ 25 ] = decodeString( prepareChars( "" ) );
	strings[ 26 ] = decodeString( prepareChars( "" ) );
	strings[ 27 ] = decodeString( prepareChars( "" ) );
	strings[ 28 ] = decodeString( prepareChars( "" ) );
	strings[ 29 ] = decodeString( prepareChars( "" ) );
	strings[ 30 ] = decodeString( prepareChars( "" ) );
	strings[ 31 ] = decodeString( prepareChars( "" ) );
	strings[ 32 ] = decodeString( prepareChars( "" ) );
	strings[ 33 ] = decodeString( prepareChars( "" ) );
	strings[ 34 ] = decodeString( prepareChars( "" ) );
	strings[ 35 ] = decodeString( prepareChars( "" ) );
	strings[ 36 ] = decodeString( prepareChars( "" ) );
	strings[ 37 ] = decodeString( prepareChars( "" ) );
	strings[ 38 ] = decodeString( prepareChars( "" ) );
	strings[ 39 ] = decodeString( prepareChars( "" ) );
	strings[ 40 ] = decodeString( prepareChars( "" ) );
	strings[ 41 ] = decodeString( prepareChars( "" ) );
	strings[ 42 ] = decodeString( prepareChars( "" ) );
	strings[ 43 ] = decodeString( prepareChars( "" ) );
	strings[ 44 ] = decodeString( prepareChars( "" ) );
	strings[ 45 ] = decodeString( prepareChars( "" ) );
	strings[ 46 ] = decodeString( prepareChars( "" ) );
	strings[ 47 ] = decodeString( prepareChars( "" ) );
	strings[ 48 ] = decodeString( prepareChars( "" ) );
	strings[ 49 ] = decodeString( prepareChars( "" ) );
	strings[ 50 ] = decodeString( prepareChars( "" ) );
	strings[ 51 ] = decodeString( prepareChars( "" ) );
	strings[ 52 ] = decodeString( prepareChars( "" ) );
	strings[ 53 ] = decodeString( prepareChars( "" ) );
	strings[ 54 ] = decodeString( prepareChars( "" ) );
	strings[ 55 ] = decodeString( prepareChars( "" ) );
	strings[ 56 ] = decodeString( prepareChars( "" ) );
	strings[ 57 ] = decodeString( prepareChars( "" ) );
	strings[ 58 ] = decodeString( prepareChars( "" ) );
	strings[ 59 ] = decodeString( prepareChars( "" ) );

	lookupStrings = strings;

	res = ResourceManager.getManager( decodeString( prepareChars( "" ) ) );

	}	//	end static

//	Enumerations

public static final int INVALID_PAGE_ID	= -1;

//	Private member variables

private int m_nButtonMask			=			2;
private int m_nCurrentPage		=			INVALID_PAGE_ID;

private Hashtable m_hashtable	=	new		Hashtable();
private Vector m_vPreviousPages	=	new		Vector();
private boolean m_bCanceled		=			false;

//	Controls

JPanel jpanelWizard		=	new	JPanel();
JPanel jPanelWizardButtons	=	new	JPanel();
GridBagLayout
	gridBagLayout1		=	new GridBagLayout();
JButton jButtonBack		=	new JButton();
JButton jButtonNextFinDone	=	new JButton();
JButton jButtonCancel	=	new JButton();
GridBagLayout
	gridBagLayout3		=	new GridBagLayout();
JPanel jPanelWizardTop	=	new JPanel();
CardLayout cardLayout1	=	new CardLayout();
JPanel jPanelDivider	=	new	JPanel();

//	CONSTRUCTOR

public JDialogWizard() throws ExceptionConstructorFailed

{

	this( null, true );

	}	//	end constructor

//	CONSTRUCTOR

public JDialogWizard( Frame frame ) throws ExceptionConstructorFailed

{

	this( frame, true );

	}	//	end constructor

//	CONSTRUCTOR

private JDialogWizard( Frame frame, boolean modal ) throws ExceptionConstructorFailed

{

	super( frame, "", modal );

	try
	{

		//	Initialize the components

		initComponents();

		//	Pack the dialog for maximum compactness

		pack();

		//	Don't allow resizing

		setResizable( false );

		//	Equalize the panel components

		ButtonPanel.equalize( jPanelWizardButtons );

		//	Repack the dialog

		pack();

		}	//	end try
	catch ( Exception e )
	{

		Message.show( frame, res.getString( lookupStrings[ 10 ] ) );
		Trace.logError( lookupStrings[ 12 ], lookupStrings[ 11 ] );

		throw new ExceptionConstructorFailed();

  		}	//	end catch

	}	//	end constructor

//	Component initialization for the class

void initComponents() throws Exception

{

	jpanelWizard.setLayout(gridBagLayout1);

	jPanelWizardButtons.setLayout(gridBagLayout3);

	jButtonBack.setMnemonic( ( res.getString( lookupStrings[ 8 ] ) + '\0' ).charAt( 0 ) );
	jButtonBack.setText( res.getString( lookupStrings[ 7 ] ) );
	jButtonBack.addActionListener( new WizardBackListener( this ) );

	jButtonNextFinDone.setText( res.getString( lookupStrings[ 9 ] ) );
	jButtonNextFinDone.addActionListener( new WizardNextListener( this ) );

	jButtonCancel.setText( res.getString( lookupStrings[ 6 ] ) );
	jButtonCancel.addActionListener( new WizardCancelListener( this ) );

	jPanelWizardTop.setLayout(cardLayout1);

	jPanelDivider.setBorder(BorderFactory.createEtchedBorder());
	jPanelDivider.setMaximumSize( new Dimension(32767, 2));
	jPanelDivider.setMinimumSize( new Dimension(14, 2));
	jPanelDivider.setPreferredSize( new Dimension(14, 2));

	//	Listen for key events

	addKeyListener( new WizardKeyListener( this ) );

	//	Populate the content pane

	getContentPane().add( jpanelWizard );

	//	Instantiate Back button

	jPanelWizardButtons.add(
		jButtonBack,
		new GridBagConstraints(
			0, 0, 1, 1, .5, 0, GridBagConstraints.EAST,
			GridBagConstraints.NONE,
			new Insets(12, 12, 11, 0), 0, 0
		)
	);

	//	Instantiate Next..Done button

	jPanelWizardButtons.add(
		jButtonNextFinDone,
		new GridBagConstraints(
			1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(12, 0, 11, 0), 0, 0
		)
	);


	//	Instantiate Cancel button

	jPanelWizardButtons.add(
		jButtonCancel,
		new GridBagConstraints(
			2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE,
			new Insets(12, 5, 11, 11), 7, 0
		)
	);

	//	Instantiate divider panel

	jpanelWizard.add(
		jPanelDivider,
		new GridBagConstraints(
			0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL,
			new Insets( 0, 0, 0, 0 ), 0, 0
		)
	);

	//	Instantiate Wizard top panel

	jpanelWizard.add(
		jPanelWizardTop,
		new GridBagConstraints(
			0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
			new Insets( 0, 0, 0, 0 ), 0, 0
		)
	);

	//	Instantiate button panel at south

	jpanelWizard.add(
		jPanelWizardButtons,
		new GridBagConstraints(
			0, 2, 1, 1, 0, 0, GridBagConstraints.SOUTH,
			GridBagConstraints.BOTH,
			new Insets( 0, 0, 0, 0 ), 0, 0
		)
	);

	}	//	end initComponents()

/**
 * Main entry point for the JDialogWizard; a test harness for the wizard.
 *
 * @param		args		The command line arguments
 */

public static void main( String args[] )

{

	//	Set Java L & F to system's native paradigm

	try
	{

		UIManager.setLookAndFeel(                              //
			UIManager.getSystemLookAndFeelClassName()          //
			                                                   //
			);

		}
	catch ( Exception exception )
	{

		exception.printStackTrace();

		}	//	end catch

	// Start logging the trace messages; defaults to the console.

	Trace.startLogging( null );

	//	Initialize page numbers for the wizard

	int welcomePageID = 1;
	int interiorPageID = 2;
	int completePageID = 3;

	try
	{

		//	Instantiate a dummy owning frame

		JFrame frame = new JFrame( lookupStrings[ 29 ] );
		frame.setBounds( 50, 50, 500, 400 );
		frame.setVisible( true );

		// Instantiate the JDialogWizard class

		JDialogWizard wizard = new JDialogWizard( frame );

		//	Create dialog icon instance

		ImageIcon dialogIcon = new ImageIcon(                              //
			JDialogWizard.class.getResource( lookupStrings[ 56 ] )  //
		);

		//	Create the welcome page panel

		wizard.addWelcomePage(								//
			welcomePageID,                                  //	Welcome [ 1 ]
			interiorPageID,                                 //	Next page ID
			lookupStrings[ 57 ],
			lookupStrings[ 32 ],
			lookupStrings[ 55 ],
			dialogIcon                                      //	Dialog icon
		);

		//	Create interior pane 2

		JPanelWizardTemplate interiorPanel = new JPanelWizardTemplate( //
			wizard,                               //	Wizard dialog instance [ 2 ]
			interiorPageID,                       //	Page number
			lookupStrings[ 53 ]
		);

		//	Add interior page to the Wizard

		wizard.addInteriorPage(                  //
			lookupStrings[ 51 ],
 			lookupStrings[ 39 ],
			null,                                    //	Don't use a separate dialog icon
			interiorPanel                            //	The designated panel for page 2
		);

		//	Put properties in the property bag

		wizard.putValue( lookupStrings[ 35 ], lookupStrings[ 36 ] );
		wizard.putValue( lookupStrings[ 45 ], lookupStrings[ 46 ] );
		wizard.putValue( lookupStrings[ 47 ], new Integer( 25 ) );
		wizard.putValue( lookupStrings[ 37 ],
			lookupStrings[ 44 ]
			); 
		wizard.putValue( lookupStrings[ 34 ], new Boolean( true ) );

		//	Create a list of string components

		String[] stringArray = (new String[] {                  //
			lookupStrings[ 31 ],   //
			lookupStrings[ 52 ],           //
			lookupStrings[ 30 ],                                //
			lookupStrings[ 33 ],     //
			lookupStrings[ 49 ],                      //
			lookupStrings[ 38 ],                            //
			lookupStrings[ 59 ],                 //
			lookupStrings[ 41 ],                                //
			lookupStrings[ 48 ],           //
			lookupStrings[ 40 ],  //
			lookupStrings[ 42 ],             //
		});

		//	Create a list box for the strings

		JList jlist = new JList(stringArray);

		//	Place the list box object reference in the property bag

		wizard.putValue( lookupStrings[ 54 ], jlist ); 

		//	Instantiate a completion page instance

		wizard.addCompletionPage( //
			completePageID,       //	Page Number
			lookupStrings[ 50 ],
			dialogIcon                                      //	Use same dialog icon as welcome page
		); 

		//	Re-pack the dialog to recompute prefered sizes of the dialog components

		wizard.pack();

		//	Paint the dialog on the screen and wait for user input

		wizard.setVisible( true );

		}	//	end try
	catch ( Exception e )
	{

		Trace.logError( lookupStrings[ 43 ], lookupStrings[ 58 ] );

		}	//	end catch

	//	Exit to the OS

	System.exit(0);

	}	//	end main()

//	Public Methods

public Object putValue( Object newProperty, Object newValue )

{

	return m_hashtable.put( newProperty, newValue );

	}	//	end putValue()

public Object removeValue( Object propertyToRemove )

{

	return m_hashtable.remove( propertyToRemove );

	}	//	end removeValue()

public Object getValue( Object propertyRequested )

{

    return m_hashtable.get( propertyRequested );

    }	//	end getValue()

//	Overrides JDialog.setVisible(...); centers the dialog over its parent

@Override
public void setVisible( boolean visible )

{

	if( visible )
	{

		Rectangle rectFrame = getParent().getBounds(); 

		Rectangle rectDialog = getBounds(); 

		int x = rectFrame.x + ( rectFrame.width - rectDialog.width ) / 2;
		int y = rectFrame.y + ( rectFrame.height - rectDialog.height ) / 2; 
		setLocation( x > 0 ? x : 0, y > 0 ? y : 0 ); 

		}	//	end if

    super.setVisible( visible );

    }	// end setVisible()

//	addPanel()

private void addPanel( InterfaceWizardPanel panel )

{

	JPanel jpanel = (JPanel)panel;
	String panelID = Integer.toString( panel.getID() );

	jPanelWizardTop.add( panelID, jpanel );

	}	//	end addPanel()

public void addWelcomePage(                                //
	int pageID,                                            //
	int nextPageID,                                        //
	String title,                                          //
	String explain,                                        //
	String instructions,                                   //
	ImageIcon dialogIcon                                   //
	) throws ExceptionRequestFailed                        //

{

	try
	{

		//	Create a dialog panel

		JPanelWelcome jpanelWelcome = new JPanelWelcome(     //
			this,                                            //  Owning reference
			pageID,                                          //	Panel ID
			nextPageID,                                      //	Next page ID
			title,                                           //	Page Title
			explain,                                         //	Explanation
			instructions,                                    //	Instructions to user
			dialogIcon                                       //	Dialog icon
		);

		//	Add the panel to the wizard
	
		addPanel( jpanelWelcome );

		//	Show the panel instance

		showPage( pageID );

		}	//	end try
	catch( Exception e )
	{

		//	Trace log the error

		Trace.logError(                                  //
			lookupStrings[ 2 ],        //
			lookupStrings[ 3 ] + title                          //
		);

		throw new ExceptionRequestFailed();

		}	//	end catch

	}	//	end addWelcomePage()

public void addCompletionPage( JPanelCompletion jpanelCompletion ) throws ExceptionRequestFailed

{

	try
	{

		//	Add completion page

		addPanel( jpanelCompletion );

		}	//	end try
	catch( Exception e )
	{

		//	Trace log the error

		Trace.logError(												//
			lookupStrings[ 27 ],                  //
			lookupStrings[ 28 ]                //
			);

		throw new ExceptionRequestFailed();

		}	//	end catch

	}	//	end addCompletionPage()

public void addCompletionPage( int pageID, String explanation, ImageIcon dialogIcon ) throws ExceptionRequestFailed

{

	try
	{

		//	Create an instance of the completion page

		JPanelCompletion jpanelCompletion = new JPanelCompletion(  //
			this,                                                  //
			pageID,                                                //
			explanation,                                           //
			dialogIcon                                             //
			);

		//	Add completion page

		addPanel( jpanelCompletion );

		}	//	end try
	catch( Exception e )
	{

		//	Trace log the error

		Trace.logError(					                      //
			lookupStrings[ 25 ],                 //
			lookupStrings[ 26 ] + explanation //
			); 

		throw new ExceptionRequestFailed();

		}	//	end catch

	}	//	end addCompletionPage()

public void addInteriorPage(                             //
	String explain, String instructions,                 //
	ImageIcon dialogIcon, InterfaceWizardPanel panel     //
	) throws ExceptionAlreadyExists,                     //
	ExceptionRequestFailed                               //

{

    try
    {

		//	Create interior panel

		JPanelInterior jpanelInterior = new JPanelInterior();

		//	Set its components

		jpanelInterior.setComponentPanel(
			explain, instructions, dialogIcon, panel );
 
 		//	Add it to the wizard

		addPanel( jpanelInterior );

		}	//	end try
	catch( Exception e )
	{

		//	Trace log the error

		Trace.logError(			                                  //
			lookupStrings[ 0 ],                     //
			lookupStrings[ 1 ] + explain //
			);

		throw new ExceptionRequestFailed();	

		}	//	end catch

	}	//	end addInteriorPage()

public void setWizardButtons( int buttonMask )

{

	try
	{

		setWizardButtons( buttonMask, true );

		}	//	end
	catch( Exception e )
	{

		//	Trace log the error

		Trace.logError(                                 //
			lookupStrings[ 23 ],                  //
			lookupStrings[ 24 ],     //
			e                                             //
			);				         //

		}	//	end catch


	}	//	end setWizardButtons()

public void setWizardButtons( int buttonMask, boolean async ) throws ExceptionRequestFailed

{

	//	Instantiate a runnable instance to update the button state

	ButtonStateUpdater updateButtons = new ButtonStateUpdater(         //
		this,                                                          //
		buttonMask                                                     //
		);

	try
	{

		if( async )

		{

		    //	Run the task asynchronously

			SwingUtilities.invokeLater( updateButtons );

			if( !breakAfterFirstIteration ) return;

			}	//	end if

		}	//	end try
	catch( Exception e )
	{

		throw e;

		}	//	end catch

	//	Run the task on the event dispatch thread and wait for it

	try
	{

		//	Run the task synchronously

		SwingUtilities.invokeAndWait( updateButtons );

		}	//	end try 
	catch( Exception e )
	{

		//	Trace log the error 

		Trace.logError(				      //
			lookupStrings[ 5 ],                         //
			lookupStrings[ 4 ],               //
			e                                                    //
			);                            //

		throw new ExceptionRequestFailed();   				   
	 
        }	//	end catch

	}	//	end setWizardButtons()

public void setDefaultButton( int buttonMask )

{

	if( ( buttonMask & 2 ) != 0 )

	{

		getRootPane().setDefaultButton( jButtonNextFinDone );

		if( !breakAfterFirstIteration ) return;

		}	//	end if

	if( ( buttonMask & 4 ) != 0 )

	{

		getRootPane().setDefaultButton( jButtonNextFinDone );

		if( !breakAfterFirstIteration ) return;

		}	//	end if

	if( ( buttonMask & 0x10 ) != 0 )

	{

		getRootPane().setDefaultButton( jButtonNextFinDone );

		if( !breakAfterFirstIteration ) return;

		}	//	end if

	if( ( buttonMask & 1 ) != 0 )

	{

		getRootPane().setDefaultButton( jButtonBack );

		if( !breakAfterFirstIteration ) return;

		}	//	end if

	if( ( buttonMask & 8 ) != 0 )

	{

		getRootPane().setDefaultButton( jButtonCancel );

		}	//	end if

	}	//	end setDefaultButton()

public void setDefaultButton( JButton button )

{

	getRootPane().setDefaultButton( button );

	}	//	end setDefaultButton()

public void showPage( int pageID )

{

	Trace.logInfo(
		lookupStrings[ 14 ],                      //
		lookupStrings[ 21 ] + pageID 		      //
		);

	String panelID = Integer.toString( pageID );

	//	Update the current page number

	m_nCurrentPage = pageID;

	Trace.logInfo(												   //	
		lookupStrings[ 22 ],                        //
		lookupStrings[ 20 ]               //
		); 			                                               //

	//	Iterate through each component of jPanelWizardTop to find the requested page

	Component[] components = jPanelWizardTop.getComponents();

	for( int i = 0; i < components.length; i++ )
	{
		
		//	Get wizard interface panel for the current component

		InterfaceWizardPanel jPanel = (InterfaceWizardPanel)components[ i ];

		//	If this is the current page, paint it on the surface and exit

		if( m_nCurrentPage == jPanel.getID() )
		{

			Trace.logInfo(                                              //	
				lookupStrings[ 13 ],                       //
				lookupStrings[ 17 ]         //
				);	 		                                            //

			//	Call the interface panel onSetActive method

			jPanel.onSetActive();

			Trace.logInfo(                                              //	
				lookupStrings[ 19 ],                    //
				lookupStrings[ 15 ]         //
				);	 		                                            //

			//	Get the dialog title

			String dialogTitle = jPanel.getTitle();

			//	Set the dialog title and show the page's card

			SwingUtilities.invokeLater(                                 //
				new TitleAndCardUpdater(                                //
					this,                                               //
					dialogTitle,                                        //
					panelID                                             //
				)                                                       //
			);							                                //

			Trace.logInfo(                                              //	
                lookupStrings[ 18 ],          //
				lookupStrings[ 16 ]      //
				);	 		                                            //

			return;												        //	Exit method 

			}	//	end if

		if( breakAfterFirstIteration ) break;

		}	//	end for

	}	//	end showPage()

//	startNextAction()

void startNextAction( ActionEvent e )

{

	//	Start the synchronous next push button operation in a thread

	new Thread( new WizardNextAction( this ) ).start();

	}	//	end startNextAction()

//	startBackAction()

void startBackAction( ActionEvent e )

{

	//	Start the synchronous back push button operation in a thread

	new Thread( new WizardBackAction( this ) ).start();

	}	//	end startBackAction()

//	startCancelAction()

void startCancelAction( ActionEvent e )

{

	//	Start the synchronous cancel push button operation in a thread

	new Thread( new WizardCloseAction( this ) ).start();

	}	//	end startCancelAction()

//	closeWizard()

public void closeWizard( boolean isCanceled )

{

	//	Disable all buttons

	setWizardButtons( 0 );

	//	Set the cursor to busy state

	setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

	//	Set the canceled state as requested

	setCanceled( isCanceled );

	//	Iterate through each component of jPanelWizardTop

	Component[] components = jPanelWizardTop.getComponents();

	for( int i = 0; i < components.length; i++ )
	{
		
		//	Get wizard interface panel for the current component

        InterfaceWizardPanel jPanel = (InterfaceWizardPanel)components[i];

		//	Call the interface panel onDestroy method

        jPanel.onDestroy();

		if( breakAfterFirstIteration ) break;

        }	//	end for

	//	Return the default cursor

	setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

	setVisible( false );

	}	// end closeWizard()

//	-----------------------------------------------------------------------
//	doEscape()
//
//	Description:
//
//	Overrides JDialogCentered.doEscape(); closes the wizard as canceled.
//
//	Parameters:
//
//	None
//
//	Return value:
//
//	true
//	-----------------------------------------------------------------------

@Override
public boolean doEscape()

{

	closeWizard( true );

	return true;

	}	//	end doEscape()

public synchronized boolean isCanceled()

{

	return m_bCanceled;

	}	//	end isCanceled()

private synchronized void setCanceled( boolean canceled )

{

	m_bCanceled = canceled;

	}	//	end setCanceled()

public int getPreviousPageID()


{

	//	Guard against invalid call

	if( m_vPreviousPages.size() > 0 )

	{

		return ((Integer)m_vPreviousPages.elementAt(             //
			m_vPreviousPages.size() - 1                          //
			)).intValue();                                       //

		}	//	end if

	//	No pages have been visited yet

	return INVALID_PAGE_ID;

	}	//	end getPreviousPageID()

//	handleKeyPress()

void handleKeyPress( KeyEvent e )

{

	int keyCode = e.getKeyCode();	//	Get the key code

	if( e.isControlDown() || e.isAltDown() || e.isShiftDown() )

	{

		return;

		}	//	end if

	//	Check to see if the Escape key was pressed

	switch( keyCode )
	{

	case KeyEvent.VK_ESCAPE:

		break;

	default:

		if( !breakAfterFirstIteration ) return;

		break;

		}	//	end switch

	//	Cancel the wizard from another thread

	new Thread( new WizardCloseTask( this ) ).start();

	}	//	end handleKeyPress()

public void showBusyCursor()

{

	SwingUtilities.invokeLater( new WaitCursorTask( this ) );

	}	//	end showBusyCursor()

public void showNormalCursor()

{

	SwingUtilities.invokeLater( new DefaultCursorTask( this ) );

	}	//	end showNormalCursor()

//	Accessor Methods

static int setButtonMask( JDialogWizard dialogWizard, int newButtonMask )

{

	return dialogWizard.m_nButtonMask = newButtonMask;

	}	//	end setButtonMask()

static int getCurrentPage( JDialogWizard dialogWizard )

{

	return dialogWizard.m_nCurrentPage;

	}	//	end getCurrentPage()

static int getButtonMask( JDialogWizard dialogWizard )

{

	return dialogWizard.m_nButtonMask;

	}	//	end getButtonMask()

static Vector getPreviousPages( JDialogWizard dialogWizard )

{

	return dialogWizard.m_vPreviousPages;

	}	//	end getPreviousPages()

//	--------------------------------
//	Decoding of the hidden string constants
//	--------------------------------

private static char[] prepareChars( String encodedString )

{

	char[] characters = encodedString.toCharArray();

	if ( characters.length == 1 )

	{

		characters[ 0 ] ^= 0x10;

		}	//	end if

	return characters;

	}	//	end prepareChars()

private static String decodeString( char[] encodedCharacters )

{

	char[] decodedCharacters = new char[ encodedCharacters.length ];

	for ( int i = 0; i < decodedCharacters.length; i++ )

	{

		int seed;

		switch ( i % 5 )

		{

		case 0:

			seed = 98;

			break;

		case 1:

			seed = 121;

			break;

		case 2:

			seed = 114;

			break;

		case 3:

			seed = 42;

			break;

		default:

			seed = 16;

			break;

			}	//	end switch

		decodedCharacters[ i ] = (char)( encodedCharacters[ i ] ^ seed );

		}	//	end for

	return ( new String( decodedCharacters ) ).intern();

	}	//	end decodeString()

}	//	end JDialogWizard class
