/*
 * Server-side RMI dispatcher for ShowDuplicateApp. It takes a call that names one of three
 * operations (getProperty, isAlive and show) and reads any argument from the call's input stream.
 * It then invokes the matching method on the server object and writes the result back through the
 * call. The method hashes it accepts are the same constants that ShowDuplicateApp_Stub sends, so
 * the two classes must change together.
 */
package com.valtarex.lib.gui;

public final class ShowDuplicateApp_Skel implements java.rmi.server.Skeleton {

    private static final String[] strings = new String[] {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")) };

    /**
     * Array positions 0, 1 and 2 match the opnum values that dispatch switches on.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation(decodeString(decodeChars(""))),
        new java.rmi.server.Operation(decodeString(decodeChars(""))),
        new java.rmi.server.Operation(decodeString(decodeChars(""))) };

    @Override
    public java.rmi.server.Operation[] getOperations() {
        // Returns a copy, so callers cannot change the shared static array.
        return operations.clone();
    }

    @Override
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
            int opnum, long hash)
            throws java.lang.Exception {
        // Reads ShowDuplicateApp.exitOnConflict once per call; a nonzero value makes every
        // hash-identified call below fail with the same exception as an unknown hash.
        int conflictCount = ShowDuplicateApp.exitOnConflict;
        // A negative opnum means the caller named the method by its hash, which is mapped here to
        // opnum 0 to 2; for example, the hash sent by the stub's isAlive becomes opnum 1.
        if (opnum < 0) {
            if (hash == 77249282285080913L) {
                opnum = 0;
                if (conflictCount != 0) throw new java.rmi.UnmarshalException(strings[2]);
            } else if (hash == -7806089699036536482L) {
                opnum = 1;
                if (conflictCount != 0) throw new java.rmi.UnmarshalException(strings[2]);
            } else if (hash == -5428841818435914422L) {
                opnum = 2;
                if (conflictCount != 0) throw new java.rmi.UnmarshalException(strings[2]);
            } else {
                throw new java.rmi.UnmarshalException(strings[2]);
            }
        } else {
            // With a non-negative opnum, the hash must instead equal the single interface hash,
            // otherwise a SkeletonMismatchException is thrown.
            if (hash != -4049584489007260714L) {
                throw new java.rmi.server.SkeletonMismatchException(strings[0]);
            }
        }
        // Throws ClassCastException if the exported object is not a ShowDuplicateApp.
        com.valtarex.lib.gui.ShowDuplicateApp server = (com.valtarex.lib.gui.ShowDuplicateApp) obj;
        switch (opnum) {
        case 0: // getProperty(String)
        {
            String propertyName;
            try {
                java.io.ObjectInput in = call.getInputStream();
                propertyName = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException(strings[6],
                        e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException(strings[3],
                        e);
            } finally {
                // Releases the input stream whether the read succeeded or threw; this must happen
                // before a result stream is requested.
                call.releaseInputStream();
            }
            String result = server.getProperty(propertyName);
            try {
                // Passing true to getResultStream marks a normal return rather than an exception.
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException(strings[7],
                        e);
            }
            break;
        }

        case 1: // isAlive()
        {
            // isAlive takes no arguments, so the input stream is released straight away.
            call.releaseInputStream();
            boolean result = server.isAlive();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                // Written as a primitive boolean; the stub receives it as a Boolean and unboxes
                // it.
                out.writeBoolean(result);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException(strings[1],
                        e);
            }
            break;
        }

        case 2: // show()
        {
            call.releaseInputStream();
            server.show();
            try {
                // show returns nothing, but the result stream is still opened so the caller sees
                // that the call completed.
                call.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException(strings[4],
                        e);
            }
            break;
        }

        default:
            // Only reachable with an opnum above 2 on the interface-hash path, because the
            // method-hash path sets opnum to 0, 1 or 2.
            throw new java.rmi.UnmarshalException(strings[5]);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // String decoding helpers
    private static char[] decodeChars(String s) {
        char[] sByte = s.toCharArray();
        if (sByte.length < 2) sByte[0] ^= 0x1B;
        return sByte;
    }

    private static String decodeString(char[] sByte) {
        char[] snByte = sByte;
        int sbLen = snByte.length;
        for (int i = 0; i < sbLen; i++) {
            int key = 0;
            switch (i % 5) {
            case 0: key = 0x43; break;
            case 1: key = 0x70; break;
            case 2: key = 0x6d; break;
            case 3: key = 0x29; break;
            default: key = 0x1b; break;
           }
           // XORs each character with one of five keys, chosen by the character's index mod 5, and
           // then interns the resulting string.
           snByte[i] = (char) (sByte[i] ^ key);
        }
        return new String(sByte).intern();
    }

}
