/*
 * Client-side proxy for InterfaceShowDuplicateApp that forwards each call to the remote reference,
 * passing a reflected Method and a fixed hash, then converts the reply. A static initializer looks
 * up the three Method objects once. It loads the interface class and String class only when their
 * cached fields are still null. Runtime and remote exceptions reach the caller unchanged, and any
 * other exception is wrapped in UnexpectedException.
 */
package com.valtarex.lib.gui;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ShowDuplicateApp_Stub extends RemoteStub
    implements InterfaceShowDuplicateApp, Remote
{
    /**
     * A fixed serialVersionUID keeps serialized stubs compatible across recompiles.
     */
    private static final long serialVersionUID = 2;
    private static Method getPropertyMethod;
    private static Method isAliveMethod;
    private static Method showMethod;
    /**
     * Both class fields start null and are filled on first use by the static initializer.
     */
    static Class stringClass;
    static Class interfaceClass;

    static
    {
        try
        {
            // The interface class is loaded only while interfaceClass is null, so the first lookup
            // loads it and the next two lookups reuse it.
            getPropertyMethod = (interfaceClass == null)
                ? (interfaceClass = loadClass(unscramble(""))).getMethod(unscramble(""),
                  new Class[]{(stringClass == null)
                              ? (stringClass = loadClass(unscramble("")))
                              : stringClass})
                : interfaceClass.getMethod(unscramble(""),
                  new Class[]{(stringClass == null)
                              ? (stringClass = loadClass(unscramble("")))
                              : stringClass});
            isAliveMethod = (interfaceClass == null)
                ? (interfaceClass = loadClass(unscramble(""))).getMethod(unscramble(""),
                  new Class[0])
                : interfaceClass.getMethod(unscramble(""),
                  new Class[0]);
            showMethod = (interfaceClass == null)
                ? (interfaceClass = loadClass(unscramble(""))).getMethod(unscramble(""),
                  new Class[0])
                : interfaceClass.getMethod(unscramble(""),
                  new Class[0]);
        }
        catch (NoSuchMethodException e)
        {
            // A missing method becomes an Error, so class initialization fails and the stub cannot
            // be used.
            throw new NoSuchMethodError(unscramble(""));
        }
    }

    public ShowDuplicateApp_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public String getProperty(String key) throws RemoteException
    {
        try
        {
            // Uses the same hash that the skeleton maps to operation 0.
            Object result = ref.invoke(this, getPropertyMethod, new Object[]
                {
                    key
                }, 77249282285080913L);
            // A null reply passes the cast; a reply of any type other than String throws
            // ClassCastException.
            return (String)result;
        }
        catch (RuntimeException e)
        {
            // Runtime and remote exceptions are rethrown as they are, so that only the remaining
            // checked exceptions get wrapped.
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException(unscramble(""), e);
        }
    }

    public boolean isAlive() throws RemoteException
    {
        try
        {
            Object result = ref.invoke(this, isAliveMethod, null,
                -7806089699036536482L);
            // A null reply would throw NullPointerException when unboxed.
            return ((Boolean)result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException(unscramble(""), e);
        }
    }

    public void show() throws RemoteException
    {
        try
        {
            // The return value is ignored because show is void.
            ref.invoke(this, showMethod, null, -5428841818435914422L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException(unscramble(""), e);
        }
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into an Error that keeps it as the cause.
            // This lets the static initializer call loadClass without its own catch clause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * XORs each char with a key picked by its index mod 5, cycling 12, 121, 72, 55, 49. For
     * example, index 8 gives 8 % 5 = 3 and uses 55. Applying the method twice returns the input.
     */
    private static String unscramble(String raw)
    {
        char[] arr = raw.toCharArray();
        for (int i = 0, j = arr.length; i < j; i++)
        {
            switch (i % 5)
            {
                case 0 :
                {
                    arr[i] ^= 12;
                    break;
                }
                case 1 :
                {
                    arr[i] ^= 121;
                    break;
                }
                case 2 :
                {
                    arr[i] ^= 72;
                    break;
                }
                case 3 :
                {
                    arr[i] ^= 55;
                    break;
                }
                default :
                {
                    arr[i] ^= 49;
                    break;
                }
            }
        }
        return new String(arr);
    }
}
