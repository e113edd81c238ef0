/*
 * Wraps a byte stream so that each read or skip first checks a progress dialog for cancellation
 * and then moves that dialog's bar by the bytes consumed. The file constructor sizes the bar from
 * the file length, scaled down by a power of two when needed. The stream constructor takes the
 * caller's maximum unscaled. All counting goes through advance, which keeps the exact byte total
 * and reports only the change in its scaled value. A cancel shows up as an IOException from the
 * next read or skip, so a caller's read loop stops.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamProgressMonitoring extends InputStream
{
    protected JDialogProgress progress;
    protected BufferedInputStream in;
    private long count = 0;   // bytes read so far
    private int shift = 0;    // the progress counts count >> shift, so that a length over 2 GB fits its int range

    public InputStreamProgressMonitoring( File file, JDialogProgress progress ) throws ExceptionConstructorFailed
    {
        try
        {
            this.progress = progress;
            // Finds the smallest shift that brings the length within int range. For example,
            // 5,000,000,000 bytes gives 2,500,000,000 at shift 1, which is still too big, and
            // 1,250,000,000 at shift 2, so shift ends at 2.
            while( ( file.length() >> shift ) > Integer.MAX_VALUE )
            {
                shift++;
            }
            this.progress.setRange( 0, ( int )( file.length() >> shift ) );
            in = new BufferedInputStream( new FileInputStream( file ) );
        }
        catch( FileNotFoundException e )
        {
            // A missing file is logged and rethrown as ExceptionConstructorFailed, so no
            // half-built stream is returned.
            Trace.logError( decodeString( "" ), e.getMessage(), e );
            throw new ExceptionConstructorFailed( e.getMessage() );
        }
    }

    /**
     * shift stays 0 here, so the bar moves one unit per byte and max should be given in bytes.
     */
    public InputStreamProgressMonitoring( InputStream in, int max, JDialogProgress progress ) throws ExceptionConstructorFailed
    {
        this.progress = progress;

        this.progress.setRange( 0, max );
        if( in instanceof BufferedInputStream )
        {
            this.in = ( BufferedInputStream )in;
        }
        else
        {
            this.in = new BufferedInputStream( in );
        }
    }

    public int read() throws IOException
    {
        if( progress.checkCancelButton() )
        {
            throw new IOException( decodeString( "" ) );
        }

        int value = in.read();
        // End of stream returns -1, which counts as zero bytes.
        progress.offsetValue( advance( value < 0 ? 0 : 1 ) );
        return value;
    }

    public int read( byte[] b ) throws IOException
    {
        if( progress.checkCancelButton() )
        {
            throw new IOException( decodeString( "" ) );
        }

        int amount = in.read( b );
        // Math.max turns the -1 end-of-stream result into 0, so the running total never goes down.
        progress.offsetValue( advance( Math.max( amount, 0 ) ) );

        return amount;
    }

    public int read( byte[] b, int off, int len ) throws IOException
    {
        if( progress.checkCancelButton() )
        {
            throw new IOException( decodeString( "" ) );
        }

        int amount = in.read( b, off, len );
        progress.offsetValue( advance( Math.max( amount, 0 ) ) );

        return amount;
    }

    public long skip( long n ) throws IOException
    {
        if( progress.checkCancelButton() )
        {
            throw new IOException( decodeString( "" ) );
        }

        long amount = in.skip( n );
        progress.offsetValue( advance( amount ) );

        return amount;
    }

    public boolean markSupported()
    {
        return false;
    }

    public void reset() throws IOException
    {
        in.reset();
    }

    public int available() throws IOException
    {
        return in.available();
    }

    public void close() throws IOException
    {
        in.close();
    }

    public void mark( int readlimit )
    {
        in.mark( readlimit );
    }

    // Counts the bytes read and gives how far the progress moves for them
    private int advance( long amount )
    {
        // Scaling the running total rather than each amount keeps remainders. With shift 2 and
        // count 3, reading 1 byte moves the scaled value from 0 to 1 and returns 1, while 1 >> 2
        // on its own would give 0.
        long before = count >> shift;
        count += amount;
        return ( int )( ( count >> shift ) - before );
    }

    private static String decodeString( String input )
    {
        char[] result = input.toCharArray();
        for( int i = 0, n = result.length; i < n; i++ )
        {
            int key;
            switch( i % 5 )
            {
            case 0:
                key = 0x003F;
            break;
            case 1:
                key = 0x0054;
            break;
            case 2:
                key = 0x002A;
            break;
            case 3:
                key = 0x0004;
            break;
            default:
                key = 0x002E;
                break;
            }
            result[i] ^= key;
        }

        return new String( result );
    }
}
