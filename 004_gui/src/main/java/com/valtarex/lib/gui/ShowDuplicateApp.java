package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionUserCancelled;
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
    This class uses a little RMI to check for the presence of an already running Browser instance. if it finds one it
    will unhide/show that one and then call System.exit to terminate this new instance of the Browser application.
*/

public class ShowDuplicateApp extends UnicastRemoteObject implements InterfaceShowDuplicateApp
{
    private Registry registry;    // A reference to the rmi registry.
    private JFrame frame;      // The main JFrame. We're storing a reference to it so that we can show it if we wish to

    private InterfaceShowDuplicateApp remoteApp = null;
    
    private String name;  // The unique name of a registered instance of this class.
    
    static ResourceManager resourceManager = ResourceManager.getManager(zkmToString(""));
    
    /**
        Checks for an already running instance. If none is found, this instance registers itself.
        If one is found, it is shown when it runs with the same property value; then System.exit is called if
        suppressErrorDisplay is true, otherwise ExceptionUserCancelled is thrown.
    */
    public ShowDuplicateApp(String appName, boolean suppressErrorDisplay) throws RemoteException, ExceptionUserCancelled
    {
        initializeRegistry();

        // build a unique name from the appName and a system property.
        String uniqueName = appName + "" + System.getProperty(zkmToString(""));

        boolean found = checkForApp(uniqueName);
        
        if (!found)
        {
            registerWithRmi(uniqueName);
            return;
        }

        if (isSameDisplay(uniqueName))
        {
            Trace.logInfo(zkmToString(""), zkmToString("") + uniqueName + zkmToString("") + zkmToString("") + zkmToString(""));
            showExisting(uniqueName);
        }
        else
        {
            Trace.logInfo(zkmToString(""), zkmToString("") + uniqueName + zkmToString("") + zkmToString("") + zkmToString(""));
            if (!suppressErrorDisplay)
                Message.show(null, resourceManager.getString(zkmToString("")));
        }

        if (suppressErrorDisplay)
        {
            System.exit(1);
            return;
        }
        // this instance does not run, so it stops taking remote calls.
        UnicastRemoteObject.unexportObject(this, true);
        throw new ExceptionUserCancelled();
    }
            
    /**
     * Checks for an already running instance. If one is found, it is shown when it runs with the same property
     * value, otherwise an error message is shown; in both cases the application exits. If none is found, this
     * instance registers itself.
     * @param frame The main window; also the parent for our error dialogue, if it's shown.
     */
    public ShowDuplicateApp(String appName, JFrame frame) throws RemoteException
    {
        this.frame = frame;
        
        initializeRegistry();

        // build a unique name from the appName and a system property.
        String uniqueName = appName + "" + System.getProperty(zkmToString(""));

        boolean found = checkForApp(uniqueName);

        if (found)
        {
            if (isSameDisplay(uniqueName))
            {
                Trace.logInfo(zkmToString(""), zkmToString("") + uniqueName + zkmToString("") + zkmToString("") + zkmToString(""));
                showExisting(uniqueName);
            }
            else
            {
                Trace.logInfo(zkmToString(""), zkmToString("") + uniqueName + zkmToString("") + zkmToString("") + zkmToString(""));
                Message.show(frame, resourceManager.getString(zkmToString("")));
            }
            System.exit(1);
            return;
        }

        Trace.logInfo(zkmToString(""), zkmToString("") + uniqueName + zkmToString(""));
        registerWithRmi(uniqueName);
    }

    /**
        This is the method that is invoked remotely to check for the presence of an instance of this class.
        
        @return Always returns true.
    */
    public boolean isAlive() throws RemoteException
    {
        Trace.logInfo(zkmToString(""), zkmToString(""));
        return true;
    }


    /**
        This is the method that is invoked remotely to show an already existing instance of this class.
        A hidden frame is shown again; the frame is handled on the event thread.
    */
    public void show() throws RemoteException
    {
        Trace.logInfo(zkmToString(""), zkmToString(""));
        if (frame == null) return;
        
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                boolean visible = frame.isVisible();
                if (!visible) frame.setVisible(true);
                
                JFrame frameToShow = frame;
                
                if (frameToShow.getState() == JFrame.ICONIFIED)
                {
                    // restoring the iconified frame brings it back.
                    frameToShow.setState(JFrame.NORMAL);
                }
                else
                {
                    frameToShow.show();
                }
                
                frameToShow.requestFocus();
            }
        });
    }

    /**
        Obtain a system Property value.
    */
    public String getProperty(String key) throws RemoteException
    {
        return System.getProperty(key);
    }

    /**
        Unregister this instance from the RMI registry.
    */
    public void Unregister()
    {
        Trace.logInfo(zkmToString(""), zkmToString("") + name);
        try
        {
            // nothing to unregister if this instance was never registered.
            if (this.name == null) {
                return;
            }
            if (this.registry == null) {
                return;
            }
            String url = buildUrl(zkmToString(""), Registry.REGISTRY_PORT, name);
            registry.unbind(url);
            Trace.logInfo(zkmToString(""), zkmToString("") + name + zkmToString(""));
        }
        catch (Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString("") + e.getMessage() + zkmToString("") +
            zkmToString("") + name + zkmToString(""), e);
        }
    }

    /**
        Creates the RMI registry, or locates an existing one if it cannot be created.
    */
    private void initializeRegistry() throws RemoteException
    {
        TimeoutSocketFactory factory = new TimeoutSocketFactory(5);
        try
        {
            registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, factory, factory);
        }
        catch (RemoteException e)
        {
            Trace.logInfo(zkmToString(""), zkmToString("") + e.getMessage() + zkmToString("") +
                Registry.REGISTRY_PORT + zkmToString(""));
            try
            {
                registry = LocateRegistry.getRegistry(zkmToString(""), Registry.REGISTRY_PORT, factory);
            }
            catch (RemoteException ex)
            {
                Trace.logError(zkmToString(""), zkmToString("") + ex.getMessage() + zkmToString("") +
                    Registry.REGISTRY_PORT + "", ex);
                throw ex;
            }
        }
    }
    
    /**
        Check the RMI registry for another instance of this class registered under the given name.
        
        @return true if a live object is registered under that name.
    */
    private boolean checkForApp(String uniqueName)
    {
        RemoteException exception = null;
        
        remoteApp = (InterfaceShowDuplicateApp)lookup(uniqueName);
        if (remoteApp == null)
        {
            Trace.logInfo(zkmToString(""), zkmToString("") +
                uniqueName + zkmToString("") + zkmToString("") + Registry.REGISTRY_PORT + "");
            return false;
        }
        
        Trace.logInfo(zkmToString(""), zkmToString("") + uniqueName + zkmToString(""));
        try
        {
            return remoteApp.isAlive();
        }
        catch (RemoteException e)
        {
            exception = e;  // logged below
        }
        Trace.logInfo(zkmToString(""), zkmToString("") + exception.getMessage() + zkmToString("") + uniqueName + zkmToString(""));
        
        return false;
    }
    
    /**
        A wrapper for the remote show call, to handle the exception.
    */
    private void showExisting(String name)
    {
        try
        {
            remoteApp.show();
        }
        catch (RemoteException e)
        {
            Trace.logError(zkmToString(""), zkmToString("") + e.getMessage() + zkmToString("") + zkmToString("") + name + zkmToString(""), e);
        }
    }
    
    /**
        Compares a system property of this process with the same property of the running instance.
        
        @return true if either value is missing or both are equal.
    */
    private boolean isSameDisplay(String name)
    {
        boolean res = false;
        try 
        {
            String localValue = System.getProperty(zkmToString(""));
            String remoteValue = remoteApp.getProperty(zkmToString(""));
            // a missing value on either side counts as a match
            res = ((localValue == null) || (remoteValue == null) || (localValue.equals(remoteValue)));
            Trace.logInfo(zkmToString(""), zkmToString("") + res + zkmToString("") + zkmToString("") + localValue + zkmToString("") + remoteValue);
         }
        catch (RemoteException ex)
        {
            Trace.logError(zkmToString(""), zkmToString("") + ex.getMessage() + zkmToString("") + zkmToString("") + name + zkmToString(""), ex);
        }
        return res;
    }

    /**
        Register this instance with the RMI registry under the given name so that future requests to check
        for the presence of an instance will connect to this one.
        
        @return true the remote registration succeeded, false otherwise.
    */
    private boolean registerWithRmi(String uniqueId)
    {
        try
        {
            String url = buildUrl(zkmToString(""), Registry.REGISTRY_PORT, uniqueId);
            registry.rebind(url, this);
            
            Trace.logInfo(zkmToString(""), zkmToString("") + uniqueId + zkmToString(""));
            name = uniqueId;
            return true;
        }
        catch (Exception e)
        {
            Trace.logError(zkmToString(""), zkmToString("") + e.getMessage() + zkmToString("") +
                zkmToString("") + uniqueId + zkmToString("") + zkmToString("") +
                    zkmToString("") + zkmToString("") + zkmToString("") +
                        zkmToString(""), e);
        }
        return false;
    }
    
    /**
        Lookup a registered object in the remote registry.
        
        @return the remote interface, that is, the stub for the remote object if successful.
    */
    private Remote lookup(String name)
    {
        Remote obj = null;
        
        String url = buildUrl(zkmToString(""), Registry.REGISTRY_PORT, name);
        try
        {
            obj = registry.lookup(url);
        }
        catch (Exception e)
        {
            Trace.logInfo(zkmToString(""), zkmToString("") + e.getMessage() + zkmToString("") +
                zkmToString("") + url + zkmToString(""));
        }
        
        return obj;
    }
    
    /**
        Construct the url name to lookup or register with.
        
        @return the url to be used in lookup or register calls.
    */
    private String buildUrl(String hostOrIp, int port, String name)
    {
        if (hostOrIp == null || hostOrIp.trim().length() == 0)
        {
            hostOrIp = zkmToString("");
        }
        if (port <= 0)
        {
            port = Registry.REGISTRY_PORT;
        }
        return zkmToString("") + hostOrIp + "" + port + "" + name;
    }

    private static String zkmToString(String s)
    {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++)
        {
            char c = chars[i];
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars);
    }
    
}
