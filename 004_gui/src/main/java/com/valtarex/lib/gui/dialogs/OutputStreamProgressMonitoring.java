package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamProgressMonitoring extends OutputStream
{
    protected JDialogProgress progress;

    protected BufferedOutputStream out;

    public OutputStreamProgressMonitoring(File file, long fileSize, JDialogProgress progress) throws ExceptionConstructorFailed
    {
        try
        {
            this.progress = progress;
            this.progress.setRange(0, (int)fileSize);
            this.out = new BufferedOutputStream(new FileOutputStream(file));
        }
        catch (FileNotFoundException e)
        {
            Trace.logError(decodeString(""), e.getMessage(), e);
            throw new ExceptionConstructorFailed(e.getMessage());
        }
    }

    public OutputStreamProgressMonitoring(OutputStream outStream, int fileSize, JDialogProgress progress)
            throws ExceptionConstructorFailed
    {
        boolean guarded = Message.guard;

        this.progress = progress;
        if(!guarded)
        {
            this.progress.setRange(0, fileSize);
            if(outStream instanceof BufferedOutputStream)
            {
                out = (BufferedOutputStream) outStream;

                if(!guarded)
                    return;
            }
        }
        this.out = new BufferedOutputStream(outStream);
    }

    public void write(byte[] buffer) throws IOException
    {
        if (!progress.checkCancelButton())
        {
            progress.offsetValue(buffer.length);
            out.write(buffer);
        }
        else
        {
            throw new IOException(decodeString(""));
        }
    }

    public void write(byte[] buffer, int start, int len) throws IOException
    {
        if (!progress.checkCancelButton())
        {
            progress.offsetValue(len);
            out.write(buffer, start, len);
        }
        else
        {
            throw new IOException(decodeString(""));
        }
    }

    public void write(int b) throws IOException
    {
        progress.offsetValue(1);
        out.write(b);
    }

    public void flush() throws IOException
    {
        out.flush();
    }

    public void close() throws IOException
    {
        out.close();
    }
    private static String decodeString(String cipherString)
    {
       char[] chars = cipherString.toCharArray();
       int length = chars.length;
       int[] cipher = {48,19,107,63,68};
       for(int i = 0;i<length;i++)
       {
          int index = i % cipher.length;
          chars[i] = (char) (chars[i] ^ cipher[index]);
       }
       cipherString = new String(chars);
       return cipherString;
    }
}
