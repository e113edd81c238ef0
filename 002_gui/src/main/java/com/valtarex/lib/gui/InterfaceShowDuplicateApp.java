package com.valtarex.lib.gui;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote face of a running application, through which another instance of it checks
 * that it runs, reads its properties and brings it to the front.
 */
public interface InterfaceShowDuplicateApp extends Remote
{
	String getProperty(String propName) throws RemoteException;

	boolean isAlive() throws RemoteException;

	void show() throws RemoteException;
}
