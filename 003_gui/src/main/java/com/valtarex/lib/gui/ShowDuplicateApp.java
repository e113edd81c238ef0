/*
 * Enforces a single running instance per identifier and environment through the RMI registry on
 * the default port. Each constructor first creates or connects to that registry. It then builds a
 * binding name from the identifier plus a system property and looks up any instance already bound
 * there. If that instance answers isAlive, the two compare a system property, the older one may be
 * asked to show its window, and the new one exits or throws. Otherwise the new object binds
 * itself, so later instances can call isAlive, show and getProperty on it. Unregister removes that
 * binding, and every text string comes from the table filled at class initialization.
 */
package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionUserCancelled;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Frame;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 *	Registers the application that is being launched.
 */

public class ShowDuplicateApp extends UnicastRemoteObject
	implements InterfaceShowDuplicateApp
{
	/**
	 * Built during class initialization by the same two helpers as the string table, but it does
	 * not read that table, so its position before the table does not matter.
	 */
	public static final String CNAME = decodeChars(toXorChars(""));
	/**
	 * Set by startRegistry to either a newly created local registry or a stub for one that already
	 * exists, then used for lookup, rebind and unbind.
	 */
	private Registry m_rmiRegistry;
    /**
     * Stub of the instance already bound under the computed name. isExistingAppAlive sets it, and
     * isSameEnvironment and showExistingApp read it, so they must run after that call.
     */
    private InterfaceShowDuplicateApp m_existingAppRef = null;
    /**
     * Stays null when the first constructor is used, and in that case show() does nothing.
     */
    private JFrame m_jFrameApp;
    /**
     * Set only after a successful rebind; Unregister skips the unbind while it is null.
     */
    private String m_appName;
    static ResourceManager res = ResourceManager.getManager(decodeChars(toXorChars("")));
    
	/**
	 * Static and zero by default. Any nonzero value changes several branches: lookup failure no
	 * longer returns early, isSameEnvironment always yields false, and the conflict message
	 * appears even when the environment matches.
	 */
	public static int exitOnConflict;
    
     /**
      * The UnicastRemoteObject constructor has already exported this object before this body runs,
      * which is why the non-exit path unexports it before throwing. On a conflict the constructor
      * either ends the process or throws; it completes only when no live instance answers.
      */
     public ShowDuplicateApp(String uniqueIdentifier, boolean exitOnError)
        throws RemoteException, ExceptionUserCancelled
    {
    	// Start or connect to the RMI registry.
		this.startRegistry();
		
		// The system property value becomes part of the name, so two launches with the same
		// identifier but different values for that property get separate bindings and do not
		// conflict.
		String name = uniqueIdentifier + "" + System.getProperty(strings[37]);
		if (isExistingAppAlive(name) == true)
		{
			// The environment comparison happens only after a live instance has been confirmed,
			// because it makes a remote call on the stub.
			boolean sameEnvironment = isSameEnvironment(name);
			if (sameEnvironment == true)
			{
				Trace.logInfo(strings[44],
					strings[47] + name + strings[45]
					+ strings[46] + strings[42]);
				this.showExistingApp(name);
			}
			// Both branches can run: with a nonzero exitOnConflict, the existing window is shown
			// first and the message is then displayed as well.
			if (sameEnvironment == false || exitOnConflict != 0)
			{
				Trace.logInfo(strings[48],
					strings[40] + name + strings[41]
					+ strings[38] + strings[39]);
				Message.show(null, res.getString(strings[43]));
			}
			// On every path through this branch registerApp is skipped, so no binding is left
			// under this instance's object.
			if (exitOnError)
			{
				System.exit(1);
			}
			else
			{
				// This instance does not run, so it stops taking remote calls.
				UnicastRemoteObject.unexportObject(this, true);
				throw new ExceptionUserCancelled();
			}
		}
		else
		{
			// The boolean result is ignored. If binding fails, construction still succeeds with
			// m_appName null, and Unregister later does nothing.
			registerApp(name);
		}
	}

	/**
	 * The frame is stored before the registry work, so a show() call that arrives right after
	 * rebind already finds it. Unlike the other constructor, a conflict here always ends the
	 * process with status 1.
	 */
	public ShowDuplicateApp(String uniqueIdentifier, JFrame jFrameApp)
		throws RemoteException
	{
		m_jFrameApp = jFrameApp;
		// Start or connect to the RMI registry.
		this.startRegistry();
		
		String name = uniqueIdentifier + "" + System.getProperty(strings[53]);
		if (isExistingAppAlive(name) == true)
		{
			boolean sameEnvironment = isSameEnvironment(name);
			if (sameEnvironment == true)
			{
				Trace.logInfo(strings[60],
					strings[51] + name + strings[57]
					+ strings[58] + strings[55]);
				this.showExistingApp(name);
				if (exitOnConflict != 0)
				{
					// XOR with true inverts the shared static flag, so each pass through here
					// toggles it rather than setting a fixed value.
					JDialogCentered.toggleFlag = JDialogCentered.toggleFlag ^ true;
				}
			}
			if (sameEnvironment == false || exitOnConflict != 0)
			{
				Trace.logInfo(strings[50],
					strings[56] + name + strings[54]
					+ strings[49] + strings[63]);
				Message.show(jFrameApp, res.getString(strings[62]));
			}
			System.exit(1);
		}
		else
		{
			Trace.logInfo(strings[59],
				strings[61] + name + strings[52]);
			// As in the other constructor, a failed registration is only logged and construction
			// completes.
			registerApp(name);
		}
	}

	// Removes this application's binding from the RMI registry.
	
    public void Unregister()
    {
    	Trace.logInfo(strings[15], strings[21] + m_appName);
		try
		{
			if(m_appName != null && m_rmiRegistry != null)
			{
				String bindingName = makeBindingName(strings[13], Registry.REGISTRY_PORT, m_appName);
				m_rmiRegistry.unbind(bindingName);
				Trace.logInfo(strings[17],
					strings[14] + m_appName + strings[12]);
			}
		}
		catch (Exception ex)
		{
			Trace.logError(strings[16],
				strings[18] + ex.getMessage() + strings[22]
				+ strings[19] + m_appName + strings[20],
				ex);
		}
    }

	/* 
	 * Start the RMI registry if it is not running, connect to an existing one if it is.
	 */
	
	private void startRegistry() throws RemoteException
	{
		TimeoutSocketFactory sf = new TimeoutSocketFactory(5);
		try
		{
			// This fails with a RemoteException when another process already holds port 1099,
			// typically an earlier instance that created the registry, and the code then falls
			// back to connecting.
			m_rmiRegistry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, sf, sf);
		}
		catch (RemoteException ex)
		{
			Trace.logInfo(strings[32],
				strings[29] + ex.getMessage() + strings[30]
				+ Registry.REGISTRY_PORT + strings[34]);
			try
			{
				// getRegistry only builds a stub without contacting the registry, so connection
				// problems usually show up later in lookup or rebind rather than here.
				m_rmiRegistry = LocateRegistry.getRegistry(strings[33], Registry.REGISTRY_PORT, sf);
			}
			catch (RemoteException ex1)
			{
				Trace.logError(strings[35],
					strings[31] + ex1.getMessage() + strings[36]
					+ Registry.REGISTRY_PORT + "", ex1);
				// Rethrown so that both constructors propagate it as RemoteException.
				throw ex1;
			}
		}
	}

    /**
     * Returns true only when lookup found a stub and its isAlive call returned true. A binding
     * left behind by an ended process makes isAlive throw, which yields false, so the new instance
     * rebinds over the stale entry.
     */
    private boolean isExistingAppAlive(String name)
    {
        boolean aliveFlag = false;

        // lookupApp returns null on any failure, and the null check below and the guard in the try
        // handle that case.
        m_existingAppRef = (InterfaceShowDuplicateApp) lookupApp(name);
		if (m_existingAppRef == null)
		{
			Trace.logInfo(strings[91],
				strings[99] + name + strings[92]
				+ strings[98] + Registry.REGISTRY_PORT + "");
			if (exitOnConflict == 0)
			{
				return(aliveFlag);
			}
		}
		Trace.logInfo(strings[96],
			strings[94] + name + strings[89]);
		try
		{
			aliveFlag = m_existingAppRef != null && m_existingAppRef.isAlive();
		}
		catch (RemoteException ep)
		{
			Trace.logInfo(strings[90],
				strings[93] + ep.getMessage() + strings[95]
				+ name + strings[97]);

			// aliveFlag must remain false.
		}

        return(aliveFlag);
    }

    /**
     * rebind replaces any existing entry instead of failing on a duplicate name, so a stale
     * binding does not block registration. It returns false after logging any exception.
     */
    private boolean registerApp(String name)
    {
        boolean rc = true;

        try
        {
        	String bindingName = makeBindingName(strings[73], Registry.REGISTRY_PORT, name);
        	m_rmiRegistry.rebind(bindingName, this);
        	Trace.logInfo(strings[74],
        		strings[67] + name + strings[75]);
        	m_appName = name;
        }
        catch (Exception ex)
        {
            Trace.logError(strings[72],
                strings[69] + ex.getMessage() + strings[68]
                + strings[64] + name + strings[71]
                + strings[70] + strings[76]
                + strings[77] + strings[65]
                + strings[66], ex);
            rc = false;
        }
        return (rc);
    }

	/**
	 * A failure is only logged, and the caller goes on to exit or throw regardless.
	 */
	private void showExistingApp(String name)
	{
		try
		{
			m_existingAppRef.show();
		}
		catch (RemoteException exRemote)
		{
			Trace.logError(strings[85],
				strings[83] + exRemote.getMessage() + strings[82]
				+ strings[86] + name + strings[84],
				exRemote);
		}
	}

    /**
     * Missing values on either side count as a match, so only two present, unequal values make it
     * false, as does a nonzero exitOnConflict. For example, local "a" with remote null gives true,
     * and "a" with "b" gives false. A RemoteException leaves rc false, which the callers treat as
     * a different environment.
     */
    private boolean isSameEnvironment(String name)
    {
        String localValue = null;
        String remoteValue = null;
        boolean rc = false;
        try
        {
        	localValue = System.getProperty(strings[3]);
        	remoteValue = m_existingAppRef.getProperty(strings[10]);
        	if (((localValue == null || remoteValue == null) || localValue.equals(remoteValue)) && exitOnConflict == 0)
        		rc = true;
			else
				rc = false;
			Trace.logInfo(strings[0],
				strings[11] + rc + strings[1]
				+ strings[7] + localValue + strings[8]
				+ remoteValue);
        }
        catch (RemoteException ex)
        {
            Trace.logError(strings[5],
            	strings[2] + ex.getMessage() + strings[4]
            	+ strings[6] + name + strings[9],
            	ex);
        }
        return (rc);
    }

    /**
     * Any lookup exception, including an unbound name, is logged and turned into a null result.
     */
    private Remote lookupApp(String name)
    {
        Remote o = null;
		String bindingName = makeBindingName(strings[24], Registry.REGISTRY_PORT, name);
        try
        {
        	o = m_rmiRegistry.lookup(bindingName);
        }
        catch (Exception ex)
        {
			Trace.logInfo(strings[23],
				strings[26] + ex.getMessage() + strings[27]
				+ strings[25] + bindingName + strings[28]);
        }
        return (o);
    }

	/**
	 * A null or blank host is replaced by a fixed default, and a non-positive port by the registry
	 * port. For example, port 0 becomes "1099" before the parts are joined.
	 */
	private String makeBindingName(String host, int port, String name)
	{
		String localHost = host;
		if (host == null || host.trim().length() == 0)
			localHost = strings[88];
		String localPort = "" + port;
		if (port <= 0)
			localPort = "" + Registry.REGISTRY_PORT;
		String bindingName = strings[87] + localHost + "" + localPort + "" + name;
		return(bindingName);
	}

    /**
     * Reaching this method at all proves the remote object is still exported; a dead instance
     * shows up as a RemoteException on the caller's side instead.
     */
    @Override
    public boolean isAlive() throws RemoteException
    {
        Trace.logInfo(strings[80], strings[81]);
        return (true);
    }
	
	@Override
	public void show() throws RemoteException
	{
		Trace.logInfo(strings[78], strings[79]);
		if (m_jFrameApp != null)
		{
			// The frame is handled on the event thread, not on the RMI thread that calls this.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Show a hidden main application again.
					if (m_jFrameApp.isVisible() == false)
					{
						m_jFrameApp.setVisible(true);
					}
					// Un-minimize the main application.
					if (m_jFrameApp.getState() == Frame.ICONIFIED)
					{
						m_jFrameApp.setState(Frame.NORMAL);
						if (exitOnConflict != 0)
						{
							// The older show() makes the window visible and also brings it to the
							// front.
							m_jFrameApp.show();
						}
					}
					else
					{
						m_jFrameApp.show();
					}
					m_jFrameApp.requestFocus();
				}
			});
		}
	}

	@Override
	public String getProperty(String name) throws RemoteException
	{
		if (name == null || !name.equals(strings[10]))
		{
			return(null);
		}
		return(System.getProperty(name));
	}


	// Encrypted strings:
    private static char[] toXorChars(String str) {
        char[] c = str.toCharArray();
        if(c.length < 2)
            c[0] = (char) (c[0] ^ 0x4c);
        return c;
    }
    /**
     * Each char is XORed with one of five keys chosen by index modulo 5; for example, index 7
     * gives 7 % 5 = 2 and key 1. Applying the routine twice restores the input, and interning
     * makes equal results share one String.
     */
    private static String decodeChars(char[] c) {
        for(int i = 0, k = c.length; i < k; i++) {
            int key;
            switch(i % 5) {
            case 0:
                key = 0x63;
                break;
            case 1:
                key = 0x13;
                break;
            case 2:
                key = 1;
                break;
            case 3:
                key = 0x3b;
                break;
            default:
                key = 0x4c;
                break;
            }
            c[i] = (char)(c[i] ^ key);
        }
        return new String(c).intern();
    }
    /**
     * Holds 100 entries filled in the static block below. Instance methods read it only after
     * class initialization has finished, so its textual position after the constructors is
     * harmless.
     */
    private static final String[] strings = new String[100];
    static {
        strings[0] = decodeChars(toXorChars(""));
        strings[1] = decodeChars(toXorChars(""));
        strings[2] = decodeChars(toXorChars(""));
        strings[3] = decodeChars(toXorChars(""));
        strings[4] = decodeChars(toXorChars(""));
        strings[5] = decodeChars(toXorChars(""));
        strings[6] = decodeChars(toXorChars(""));
        strings[7] = decodeChars(toXorChars(""));
        strings[8] = decodeChars(toXorChars(""));
        strings[9] = decodeChars(toXorChars(""));
        strings[10] = decodeChars(toXorChars(""));
        strings[11] = decodeChars(toXorChars(""));
        strings[12] = decodeChars(toXorChars(""));
        strings[13] = decodeChars(toXorChars(""));
        strings[14] = decodeChars(toXorChars(""));
        strings[15] = decodeChars(toXorChars(""));
        strings[16] = decodeChars(toXorChars(""));
        strings[17] = decodeChars(toXorChars(""));
        strings[18] = decodeChars(toXorChars(""));
        strings[19] = decodeChars(toXorChars(""));
        strings[20] = decodeChars(toXorChars(""));
        strings[21] = decodeChars(toXorChars(""));
        strings[22] = decodeChars(toXorChars(""));
        strings[23] = decodeChars(toXorChars(""));
        strings[24] = decodeChars(toXorChars(""));
        strings[25] = decodeChars(toXorChars(""));
        strings[26] = decodeChars(toXorChars(""));
        strings[27] = decodeChars(toXorChars(""));
        strings[28] = decodeChars(toXorChars(""));
        strings[29] = decodeChars(toXorChars(""));
        strings[30] = decodeChars(toXorChars(""));
        strings[31] = decodeChars(toXorChars(""));
        strings[32] = decodeChars(toXorChars(""));
        strings[33] = decodeChars(toXorChars(""));
        strings[34] = decodeChars(toXorChars(""));
        strings[35] = decodeChars(toXorChars(""));
        strings[36] = decodeChars(toXorChars(""));
        strings[37] = decodeChars(toXorChars(""));
        strings[38] = decodeChars(toXorChars(""));
        strings[39] = decodeChars(toXorChars(""));
        strings[40] = decodeChars(toXorChars(""));
        strings[41] = decodeChars(toXorChars(""));
        strings[42] = decodeChars(toXorChars(""));
        strings[43] = decodeChars(toXorChars(""));
        strings[44] = decodeChars(toXorChars(""));
        strings[45] = decodeChars(toXorChars(""));
        strings[46] = decodeChars(toXorChars(""));
        strings[47] = decodeChars(toXorChars(""));
        strings[48] = decodeChars(toXorChars(""));
        strings[49] = decodeChars(toXorChars(""));
        strings[50] = decodeChars(toXorChars(""));
        strings[51] = decodeChars(toXorChars(""));
        strings[52] = decodeChars(toXorChars(""));
        strings[53] = decodeChars(toXorChars(""));
        strings[54] = decodeChars(toXorChars(""));
        strings[55] = decodeChars(toXorChars(""));
        strings[56] = decodeChars(toXorChars(""));
        strings[57] = decodeChars(toXorChars(""));
        strings[58] = decodeChars(toXorChars(""));
        strings[59] = decodeChars(toXorChars(""));
        strings[60] = decodeChars(toXorChars(""));
        strings[61] = decodeChars(toXorChars(""));
        strings[62] = decodeChars(toXorChars(""));
        strings[63] = decodeChars(toXorChars(""));
        strings[64] = decodeChars(toXorChars(""));
        strings[65] = decodeChars(toXorChars(""));
        strings[66] = decodeChars(toXorChars(""));
        strings[67] = decodeChars(toXorChars(""));
        strings[68] = decodeChars(toXorChars(""));
        strings[69] = decodeChars(toXorChars(""));
        strings[70] = decodeChars(toXorChars(""));
        strings[71] = decodeChars(toXorChars(""));
        strings[72] = decodeChars(toXorChars(""));
        strings[73] = decodeChars(toXorChars(""));
        strings[74] = decodeChars(toXorChars(""));
        strings[75] = decodeChars(toXorChars(""));
        strings[76] = decodeChars(toXorChars(""));
        strings[77] = decodeChars(toXorChars(""));
        strings[78] = decodeChars(toXorChars(""));
        strings[79] = decodeChars(toXorChars(""));
        strings[80] = decodeChars(toXorChars(""));
        strings[81] = decodeChars(toXorChars(""));
        strings[82] = decodeChars(toXorChars(""));
        strings[83] = decodeChars(toXorChars(""));
        strings[84] = decodeChars(toXorChars(""));
        strings[85] = decodeChars(toXorChars(""));
        strings[86] = decodeChars(toXorChars(""));
        strings[87] = decodeChars(toXorChars(""));
        strings[88] = decodeChars(toXorChars(""));
        strings[89] = decodeChars(toXorChars(""));
        strings[90] = decodeChars(toXorChars(""));
        strings[91] = decodeChars(toXorChars(""));
        strings[92] = decodeChars(toXorChars(""));
        strings[93] = decodeChars(toXorChars(""));
        strings[94] = decodeChars(toXorChars(""));
        strings[95] = decodeChars(toXorChars(""));
        strings[96] = decodeChars(toXorChars(""));
        strings[97] = decodeChars(toXorChars(""));
        strings[98] = decodeChars(toXorChars(""));
        strings[99] = decodeChars(toXorChars(""));
    }
}
