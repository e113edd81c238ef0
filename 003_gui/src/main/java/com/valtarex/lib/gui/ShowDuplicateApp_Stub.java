/*
 * Client-side RMI proxy for InterfaceShowDuplicateApp. Each method forwards to RemoteRef.invoke,
 * passing the reflected interface Method, the arguments and a fixed method hash.
 * ShowDuplicateApp_Skel maps that hash back to the server method. The static block resolves the
 * three Method objects once, when the class loads.
 */
package com.valtarex.lib.gui;

public final class ShowDuplicateApp_Stub extends java.rmi.server.RemoteStub
        implements InterfaceShowDuplicateApp, java.rmi.Remote {

    private static final long serialVersionUID = 2;

    private static java.lang.reflect.Method getPropertyMethod;

    private static java.lang.reflect.Method isAliveMethod;

    private static java.lang.reflect.Method showMethod;

    private static final String[] strings = new String[] {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")) };

    static {
        try {
            // If any lookup fails, it is turned into a NoSuchMethodError, so the class fails to
            // initialize instead of making calls with a null Method.
            getPropertyMethod = InterfaceShowDuplicateApp.class
                    .getMethod(decodeString(decodeChars("")),
                            new java.lang.Class[] { java.lang.String.class });
            isAliveMethod = InterfaceShowDuplicateApp.class
                    .getMethod(decodeString(decodeChars("")),
                            new java.lang.Class[] {});
            showMethod = InterfaceShowDuplicateApp.class
                    .getMethod(decodeString(decodeChars("")),
                            new java.lang.Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            throw new java.lang.NoSuchMethodError(decodeString(decodeChars("")));
        }
    }

    /**
     * The remote reference is supplied by the RMI runtime and kept by RemoteStub as the protected
     * field ref that the methods below use.
     */
    public ShowDuplicateApp_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    @Override
    public String getProperty(java.lang.String propertyName)
            throws java.rmi.RemoteException {
        try {
            // The hash identifies getProperty; the skeleton maps the same value to opnum 0.
            Object result = ref
                    .invoke(
                            this,
                            getPropertyMethod,
                            new java.lang.Object[] { propertyName },
                            77249282285080913L);
            // A null reply passes through the cast as null.
            return ((String) result);
        } catch (java.lang.RuntimeException e) {
            // Runtime and remote exceptions are rethrown unchanged; any other checked exception is
            // wrapped in UnexpectedException, because the interface declares only RemoteException.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(strings[0],
                    e);
        }
    }

    @Override
    public boolean isAlive() throws java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, isAliveMethod, null,
                    -7806089699036536482L);
            // The reply is the boxed form of the boolean the skeleton writes, so this unboxes it.
            return ((Boolean) result).booleanValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(strings[2],
                    e);
        }
    }

    @Override
    public void show() throws java.rmi.RemoteException {
        try {
            // The invoke result is ignored because show is void.
            ref.invoke(this, showMethod, null, -5428841818435914422L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(strings[1],
                    e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // String decoding helpers
    private static char[] decodeChars(String s) {
        char[] sByte = s.toCharArray();
        if (sByte.length < 2) sByte[0] ^= 0x25;
        return sByte;
    }

    private static String decodeString(char[] sByte) {
        char[] snByte = sByte;
        int sbLen = snByte.length;
        for (int i = 0; i < sbLen; i++) {
            int key = 0;
            switch (i % 5) {
            case 0: key = 0x27; break;
            case 1: key = 0x7d; break;
            case 2: key = 0x7b; break;
            case 3: key = 0x75; break;
            default: key = 0x25; break;
           }
           // Same cycling five-key XOR as the other helpers, but with this class's own keys.
           snByte[i] = (char) (sByte[i] ^ key);
        }
        return new String(sByte).intern();
    }

}
