/*
 * Output stream that forwards writes to a BufferedOutputStream and moves a JDialogProgress bar by
 * the bytes written. Once the dialog's cancel button has been pressed, every write throws
 * IOException. The file constructor scales the byte total down by a power of two so it fits the
 * bar's int range, and advance turns each write's byte count into a bar increment on that scale.
 */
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

    private long count = 0;   // bytes written so far

    private int shift = 0;    // the progress counts count >> shift, so that a size over 2 GB fits its int range

    public OutputStreamProgressMonitoring(File file, long fileSize, JDialogProgress progress) throws ExceptionConstructorFailed
    {
        try
        {
            this.progress = progress;
            // Example: 5,000,000,000 bytes needs shift 2, because shift 1 still gives
            // 2,500,000,000. The range becomes 0 to 1,250,000,000.
            while ((fileSize >> shift) > Integer.MAX_VALUE)
            {
                shift++;
            }
            this.progress.setRange(0, (int)(fileSize >> shift));
            this.out = new BufferedOutputStream(new FileOutputStream(file));
        }
        catch (FileNotFoundException e)
        {
            // The open failure is logged, then rethrown as the constructor's own exception type.
            Trace.logError(decodeString(""), e.getMessage(), e);
            throw new ExceptionConstructorFailed(e.getMessage());
        }
    }

    /**
     * Takes the size as an int, so shift stays 0 and each byte moves the bar one step. A stream
     * that is already buffered is used as it is rather than wrapped again.
     */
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
        // Cancel is checked before each write, so no bytes go out after cancelling; the bar moves
        // before the data is written.
        if (!progress.checkCancelButton())
        {
            progress.offsetValue(advance(buffer.length));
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
            progress.offsetValue(advance(len));
            out.write(buffer, start, len);
        }
        else
        {
            throw new IOException(decodeString(""));
        }
    }

    public void write(int b) throws IOException
    {
        if (progress.checkCancelButton())
        {
            throw new IOException(decodeString(""));
        }
        progress.offsetValue(advance(1));
        out.write(b);
    }

    public void flush() throws IOException
    {
        out.flush();
    }

    /**
     * Closing also closes the wrapped stream and the file under it.
     */
    public void close() throws IOException
    {
        out.close();
    }

    // Counts the bytes written and gives how far the progress moves for them
    private int advance(long amount)
    {
        // With shift 2 and count 6, writing 3 bytes gives 1 before and 2 after, so it returns 1.
        // Remainders carry over, so the increments always add up to count >> shift.
        long before = count >> shift;
        count += amount;
        return (int)((count >> shift) - before);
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
