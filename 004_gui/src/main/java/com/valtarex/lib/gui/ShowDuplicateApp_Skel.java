/*
 * Server-side dispatcher for remote calls to a ShowDuplicateApp. dispatch first resolves the
 * requested operation from either an operation number or a method hash. It then reads any
 * arguments from the call's input stream, runs getProperty, isAlive or show on the target object,
 * and writes the outcome to the call's result stream. In every case the input stream is released
 * before the server method runs, and the result stream is opened only after the method returns.
 */
package com.valtarex.lib.gui;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ShowDuplicateApp_Skel implements Skeleton
{
    /**
     * The array index of each entry matches the opnum that dispatch uses for it, 0 to 2, so the
     * order of entries must not change.
     */
    private static final Operation[] operations =
        new Operation[]
        {
            new Operation(unscramble("")), new Operation(unscramble("")),
            new Operation(unscramble(""))
        };

    public Operation[] getOperations()
    {
        // Returning a copy keeps callers from replacing or reordering the entries of the shared
        // static array.
        return operations.clone();
    }

    public void dispatch(Remote obj, RemoteCall theCall, int opnum,
                         long hash) throws Exception
    {
        // A negative opnum means the method is named by its hash alone. Each of the three known
        // hashes maps to one case below, and any other hash ends the call with UnmarshalException
        // before any argument is read.
        if (opnum < 0)
        {
            if (hash == 77249282285080913L)
            {
                opnum = 0;
            }
            else if (hash == -7806089699036536482L)
            {
                opnum = 1;
            }
            else if (hash == -5428841818435914422L)
            {
                opnum = 2;
            }
            else
            {
                throw new UnmarshalException(unscramble(""));
            }
        }
        else
        {
            // With a non-negative opnum, the hash must equal this one fixed value. Otherwise the
            // call is refused as a mismatch, again before reading arguments.
            if (hash != -4049584489007260714L)
            {
                throw new SkeletonMismatchException(unscramble(""));
            }
        }

        // Throws ClassCastException if obj is not a ShowDuplicateApp.
        ShowDuplicateApp server = (ShowDuplicateApp)obj;
        switch (opnum)
        {
            case 0:
                {
                    // getProperty
                    String key;
                    // I/O and class-loading failures while reading the key become
                    // UnmarshalException with the original cause. A non-String argument fails the
                    // cast outside these catches with ClassCastException.
                    try
                    {
                        ObjectInput in = theCall.getInputStream();
                        key = (String)in.readObject();
                    }
                    catch (IOException e)
                    {
                        throw new UnmarshalException(unscramble(""), e);
                    }
                    catch (ClassNotFoundException e)
                    {
                        throw new UnmarshalException(unscramble(""), e);
                    }
                    finally
                    {
                        // Released in finally, so the stream is freed whether reading succeeds or
                        // fails, and always before getProperty runs.
                        theCall.releaseInputStream();
                    }

                    // Any exception from the server method leaves dispatch unchanged, since
                    // dispatch declares throws Exception.
                    String result = server.getProperty(key);
                    try
                    {
                        // getResultStream(true) marks a normal return. The string is then written
                        // as an object, so a null result is sent as null.
                        ObjectOutput out = theCall.getResultStream(true);
                        out.writeObject(result);
                    }
                    catch (IOException e)
                    {
                        throw new MarshalException(unscramble(""), e);
                    }
                    break;
                }
            case 1:
                {
                    // isAlive
                    theCall.releaseInputStream();

                    boolean result = server.isAlive();
                    try
                    {
                        ObjectOutput out = theCall.getResultStream(true);
                        out.writeBoolean(result);
                    }
                    catch (IOException e)
                    {
                        throw new MarshalException(unscramble(""), e);
                    }
                    break;
                }
            case 2:
                {
                    // show
                    theCall.releaseInputStream();

                    server.show();
                    try
                    {
                        // show returns nothing, so opening the result stream is enough to report
                        // success; no value is written.
                        theCall.getResultStream(true);
                    }
                    catch (IOException e)
                    {
                        throw new MarshalException(unscramble(""), e);
                    }
                    break;
                }
            default:
                {
                    // Reached only when a non-negative opnum above 2 has passed the hash check.
                    throw new UnmarshalException(unscramble(""));
                }
        }
    }

    /**
     * XORs each char with a key picked by its index mod 5, cycling 'o', 49, 'o', 4, 23. For
     * example, index 6 gives 6 % 5 = 1 and uses 49. The output has the same length as the input,
     * and applying the method twice returns the input.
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
                    arr[i] ^= 'o';
                    break;
                }
                case 1 :
                {
                    arr[i] ^= 49;
                    break;
                }
                case 2 :
                {
                    arr[i] ^= 'o';
                    break;
                }
                case 3 :
                {
                    arr[i] ^= 4;
                    break;
                }
                default :
                {
                    arr[i] ^= 23;
                    break;
                }
            }
        }
        return new String(arr);
    }
}
