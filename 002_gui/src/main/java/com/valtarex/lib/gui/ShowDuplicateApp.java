package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Contains methods to perform duplicate application checking and to display an existing copy of an application.  
 * 
 * There are the following possible scenarios for duplicate application checking. The scenarios specify the 
 * the desired reaction when another instance of an application is also running:
 * <PRE>  
 * 1.  The specified application is already running on the same $DISPLAY:
 * 		a) Raise instance to front.
 * 		b) Terminate copy. 
 * 2.  The specified application is already running but on a different $DISPLAY:  
 * 		a) Terminate copy. 
 * </PRE>
 **/

public class ShowDuplicateApp extends UnicastRemoteObject implements InterfaceShowDuplicateApp
{
	/** String translation support. */
	static ResourceManager resources = ResourceManager.getManager("com.valtarex.lib.util.Res");
	/** The RMI registry for this host (and port). */
	private Registry registry;

	/** The existing application instance found in the RMI registry. */
	private InterfaceShowDuplicateApp existingApp = null;
	/** The frame of the current application.  This is passed in and only used for centering popups if an RMI instance of this app exists. */
	private JFrame frame;
	
	/** 
	 * Performs the initial check to see if the specified application is already running. 
	 * 
	 * @param appProcessName the unique name of the application process to check for duplicates. 
	 * The user name is combined with the process name to form the unique name used as the 
	 * key in the RMI Registry.
	 * <BR> <BR>
	 * @param frame the frame of this application.  This is only used for centering popups if 
	 * an RMI instance of this app exists.
	 * 
	 * @throws RemoteException if the RMI registry cannot be created or located.
	 */
	public ShowDuplicateApp(String appProcessName, JFrame frame) throws RemoteException
	{
		// Exported on an anonymous port, listening on a server socket from the socket factory;
		// callers use default client sockets.
		super(0, null, new TimeoutSocketFactory(5));
		boolean debugAlternateMode = LaunchBrowserHelp.alternateMode;
		this.frame = frame;

		//Initialize the RMI registry on this machine.
		initializeRegistry();
		
		//Build unique application name
		String uniqueAppProcessName = appProcessName + ":" + System.getProperty("user.name");

		//Run application if this is the only instance on this host.
		if (checkForApp(uniqueAppProcessName) == false)
		{
			//This is the only application process on this host, so register it with RMI.
			Trace.logInfo("ShowDuplicateApp", "This is the only (" + uniqueAppProcessName + ") running--registering it with RMI."); 
			// A registration failure is logged and ignored, so this instance still runs.
			registerWithRmi(uniqueAppProcessName);
		}
		else
		{
			//Another instance of this application is already running, so need to kill current instance
			//but if it is running on the same DISPLAY, raise the original instance's frame.
			boolean showErrorPopup = true;
			// A different display, or a failed display query, leads to the error popup.
			if (isSameDisplay(uniqueAppProcessName) == true)
			{
				Trace.logInfo("ShowDuplicateApp", "Another instance of the " + uniqueAppProcessName 
					+ " application is already running on " + "the same DISPLAY.  Will attempt to bring it to " + "the front, then exit.");
				showExisting(uniqueAppProcessName);
				if(debugAlternateMode)
					JDialogCentered.toggleFlag = (JDialogCentered.toggleFlag == true) ? false : true;
				else
					showErrorPopup = false;
			}
			if (showErrorPopup)
			{
				Trace.logInfo("ShowDuplicateApp", "Another instance of the " + uniqueAppProcessName 
						+ " application is already running on " + "a different DISPLAY.  This is not allowed. "
						+ "Will show error popup, then exit.");
				Message.show(frame, resources.getString("ShowDuplicateApp_App_Already_Running"));
			}
			// Exit status is 1 in every duplicate case, so the constructor never returns here.
			System.exit(1);
		}
	}

	/**
	 * Returns true as long as this process is running.
	 */
	public boolean isAlive() throws RemoteException
	{
		// Any successful reply means alive. A dead process shows up as a RemoteException in
		// checkForApp.
		Trace.logInfo("ShowDuplicateApp:isAlive", "Process is alive.");
		return true;
	}

	/** 
	 * Raise the applications frame to the top.  If the application is minimized, restore it to its 
	 * original state.
	 */
	public void show() throws RemoteException
	{
		Trace.logInfo("ShowDuplicateApp:show", "show() was invoked on existing application frame.");
		
		// Requests are ignored while the frame is null; a hidden frame is shown again. The frame
		// is handled on the event thread, not on the RMI thread that calls this.
		if (frame != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (!frame.isVisible())
						frame.setVisible(true);
					if (frame.getState() == JFrame.ICONIFIED)
					{
						frame.setState(JFrame.NORMAL);
						if(LaunchBrowserHelp.alternateMode)
							frame.show();
					}
					else
					{
						frame.show();
					}

					frame.requestFocus();
				}
			});
		}
	}
	
	/**
	 * Returns value of the specified property fro the JVM.
	 */
	public String getProperty(String propName) throws RemoteException
	{
		// Lets another instance read this JVM's properties; isSameDisplay uses this to compare
		// DISPLAY values.
		return System.getProperty(propName);
	}

	/**
	 * Tries to create the RMI registry for this machine.  If this fails, because it has already 
	 * been created, tries to get the RMI registry for this machine.
	 */
	private void initializeRegistry() throws RemoteException
	{
		try
		{
			TimeoutSocketFactory socketFactory = new TimeoutSocketFactory(5);

			// Port 1099 is fixed. The first instance to start hosts the registry in its own JVM,
			// so the registry lives only as long as that process. The same factory is used for
			// both ends: the registry's server socket comes from it and client reads time out after 5
			// seconds.
			registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, socketFactory, socketFactory);
		}
		catch (RemoteException e)
		{
			Trace.logInfo("ShowDuplicateApp:initializeRegistry", "RemoteException: " + e.getMessage() 
				+ ".  Failed to create registry on this host and port=" + Registry.REGISTRY_PORT + "; assuming it already exists.");
			try
			{
				TimeoutSocketFactory socketFactory = new TimeoutSocketFactory(5);
				// getRegistry does not contact the registry, so an unreachable registry usually
				// surfaces later, on lookup or rebind.
				registry = LocateRegistry.getRegistry("localhost", Registry.REGISTRY_PORT, socketFactory);
			}
			catch (RemoteException ee)
			{
				Trace.logError("ShowDuplicateApp:initializeRegistry", "RemoteException: " + ee.getMessage()
					+ "; failed to get registry on this host and port=" + Registry.REGISTRY_PORT + ".", ee);
				throw ee;
			}
		}
	}
	
	/**
	 * Performs the check to see if any other instances of the specified application are already running.
	 * 
	 * @return true if an application with the given name is on this host; otherwise, false.
	 */
	private boolean checkForApp(String appName)
	{
		boolean isApp = false;

		//Try to find an existing RMI registered application
		existingApp = (InterfaceShowDuplicateApp)lookup(appName);

		// No entry means no other instance has registered under this user and name.
		if (existingApp == null)
		{
			Trace.logInfo("ShowDuplicateApp:checkForApp", "Unable to find application (" + appName + ") " + "using RMI registry on this host "
				+ "and port=" + Registry.REGISTRY_PORT  + ".");
			if (!LaunchBrowserHelp.alternateMode)
				return isApp;
		}

		//Found a registered application, so check it is really alive.
		Trace.logInfo("ShowDuplicateApp:checkForApp", "Found application (" + appName + ") using RMI registry.  Checking if it's running...");
		try
		{
			// A stale entry from an exited process fails here and counts as not running, so this
			// instance rebinds over it; no entry at all counts the same.
			isApp = existingApp != null && existingApp.isAlive();
		}
		catch (RemoteException e)
		{
			Trace.logInfo("ShowDuplicateApp:checkForApp", "RemoteException:  [" + e.getMessage() + "].  Unable to talk to application (" 
				+ appName + ").  Assuming it's not running.");
		}  
		
		return isApp;
	}

	/**
	 * Tells a running instance of the application (through RMI) to raise it's frame
	 * to the top.
	 */
	private void showExisting(String appName)
	{
		try
		{
			existingApp.show();
		}
		catch (RemoteException e)
		{
			Trace.logError("ShowDuplicateApp:showExisting", "RemoteException: " + e.getMessage() + " calling remote show method of existing " 
				+ "application (" + appName + ").", e);
		}
	}
	
	/**
	 * Determines if the specified application is running on the same DISPLAY as the current process.
	 * If either DISPLAY is null, the displays are assumed to be the same.  If the RMI call to get 
	 * the DISPLAY fails, false is returned.
	 */
	private boolean isSameDisplay(String appName)
	{
		boolean sameDisplay = false;

		try
		{
			// A null on either side counts as the same display, so a raise is attempted instead of
			// the error popup.
			String currentDisplay = System.getProperty("lax.nl.env.DISPLAY");
			String appDisplay = existingApp.getProperty("lax.nl.env.DISPLAY");

			if (currentDisplay == null || appDisplay == null || currentDisplay.equals(appDisplay))
			{
				sameDisplay = true;
				if(LaunchBrowserHelp.alternateMode)
					sameDisplay = false;
			}
			else
			{
				sameDisplay = false;
			}

			Trace.logInfo("ShowDuplicateApp:isSameDisplay", "isSameDisplay returning (" + sameDisplay + "). " + "Current DISPLAY=" + currentDisplay 
				+ ", Existing DISPLAY=" + appDisplay);
		}
		catch (RemoteException e)
		{
			Trace.logError("ShowDuplicateApp:isSameDisplay", "RemoteException: " + e.getMessage() + " calling remote getProperty method for " 
				+ "property=" + "lax.nl.env.DISPLAY of existing application (" + appName + ").", e);
		}

		return sameDisplay;
	}

	/**
	 * Registers the specified applicaton with the RMI registry under the specified name.
	 * If the registration fails, the error is logged and processing continues.
	 *
	 * @return true if the application was registered successfully; otherwise, false.
	 */
	private boolean registerWithRmi(String appName)
	{
		boolean retcode = true;

		try
		{
			String rmiUrl = buildUrl("localhost", Registry.REGISTRY_PORT, appName);
			// rebind replaces any entry with the same name, including a stale one.
			registry.rebind(rmiUrl, this);
			Trace.logInfo("ShowDuplicateApp:registerWithRmi", "Application (" + appName + ") has been registered with RMI registry.");
		}
		catch (Exception e)
		{
			retcode = false;
			Trace.logError("ShowDuplicateApp:registerWithRmi", "Exception: " 
				+ e.getMessage() + " trying to register application" + " (" + appName + ") with RMI registry.  WARNING: "
				+ "This application instance will be allowed to start, " + "but duplicate application checking will not work " 
				+ "properly with it (i.e., if a another instance of " + "the application is started, it will also be allowed " 
				+ "to start.", e);
		}
		
		return retcode;
	}

	/**
	 * Get the specified Remote object from the RMI registry if it exists (otherwise, return null).
	 * 
	 * @return if no object is registered under the specified name, then null is returned; 
	 * otherwise, the registerd Remote object. 
	 */
	private Remote lookup(String name)
	{
		Remote rc = null;
		
		String rmiUrl = buildUrl("localhost", Registry.REGISTRY_PORT, name);
		try
		{
			rc = registry.lookup(rmiUrl);
		}
		catch (Exception e)
		{
			Trace.logInfo("ShowDuplicateApp:lookup", "Exception: " 
				+ e.getMessage() + " from m_rmiRegistry.lookup for " + "name (" + rmiUrl + ")."); 
		}
		
		return rc;
	}

	/**
	 * Build an RMI URL for connecting to the specified host and port.
	 * 
	 * @param host the host name (e.g., localhost).  Ignored if specifies a null or the empty string.
	 * @param port the RMI port on the host.  Ignored if specified port number is not > 0.
	 */
	private String buildUrl(String host, int port, String name)
	{
		// A blank host falls back to localhost and a non-positive port falls back to 1099.
		if (host == null || host.trim().length() == 0)
		{
			host = "localhost";
		}

		if (port <= 0)
		{
			port = Registry.REGISTRY_PORT;
		}
		
		return "rmi://" + host + ":" + port + "/" + name;
	}
}
