package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class writes to a buffered stream while reporting progress. This class supports an
 * external stop which will cause an IO exception to be thrown.
 */
public class OutputStreamProgressMonitoring extends OutputStream
{
   /** It's the progress Dialog progress itself. */
   protected JDialogProgress   m_jdpProgress;

   /** The buffered output stream. */
   protected BufferedOutputStream m_bosStream;

   /** Bytes written so far. */
   private long m_lCount = 0;

   /** The progress counts m_lCount >> m_iShift, so that a length over 2 GB fits its int range. */
   private int m_iShift = 0;

   private static final String[] strings = {
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")) };

   /**
    * Constructor.
    */
   public OutputStreamProgressMonitoring(File fStream, long lLength, JDialogProgress jdpProgress) throws ExceptionConstructorFailed
   {
      try
      {

         m_jdpProgress = jdpProgress;
         while ((lLength >> m_iShift) > Integer.MAX_VALUE)
            m_iShift++;
         m_jdpProgress.setRange(0, (int) (lLength >> m_iShift));
         m_bosStream = new BufferedOutputStream(new FileOutputStream(fStream));
      }

      catch (FileNotFoundException fnfe)
      {
         Trace.logError(strings[2], fnfe.getMessage(), fnfe);
         throw new ExceptionConstructorFailed(fnfe.getMessage());
      }
   }

   /**
    * Constructs a new output stream progress monitoring object.
    * 
    * @throws ExceptionConstructorFailed
    */
   public OutputStreamProgressMonitoring(OutputStream os, int iRange, JDialogProgress jdpProgress) throws ExceptionConstructorFailed
   {
      m_jdpProgress = jdpProgress;
      m_jdpProgress.setRange(0, iRange);

      if (os instanceof BufferedOutputStream)
      {
         m_bosStream = (BufferedOutputStream) os;
         if (Message.skipFocus == 0)
            return;
      }
      m_bosStream = new BufferedOutputStream(os);
   }

   /**
    * Calling this method will write to the stream using file write operations.
    */
   @Override
   public void write(byte[] baBuffer) throws IOException
   {
      /*
       * We check to see if a cancel request has been made.
       */
      if (m_jdpProgress.checkCancelButton())
      {
         throw new IOException(strings[1]);
      }
      m_jdpProgress.offsetValue(advance(baBuffer.length));
      m_bosStream.write(baBuffer);
   }

   /**
    * Calling this method will write to the stream using file write operations.
    */
   @Override
   public void write(byte[] baBuffer, int iStart, int iLength) throws IOException
   {
      /*
       * We check to see if a cancel request has been made.
       */
      if (m_jdpProgress.checkCancelButton())
      {
         throw new IOException(strings[0]);
      }
      m_jdpProgress.offsetValue(advance(iLength));
      m_bosStream.write(baBuffer, iStart, iLength);
   }

   /**
    * Calling this method will write to the stream using file write operations.
    */
   @Override
   public void write(int iData) throws IOException
   {
      if (m_jdpProgress.checkCancelButton())
      {
         throw new IOException(strings[0]);
      }
      m_jdpProgress.offsetValue(advance(1));
      m_bosStream.write(iData);
   }

   /**
    * Calls flush.
    */
   @Override
   public void flush() throws IOException
   {
      m_bosStream.flush();
   }

   /**
    * Calls close
    */
   @Override
   public void close() throws IOException
   {
      m_bosStream.close();
   }

   /**
    * Counts the bytes written and gives how far the progress moves for them.
    */
   private int advance(long lBytes)
   {
      long lBefore = m_lCount >> m_iShift;
      m_lCount += lBytes;
      return (int) ((m_lCount >> m_iShift) - lBefore);
   }

   private static char[] xorChars(String s1)
   {
      char[] c = s1.toCharArray();
      if (c.length == 1)
         c[0] ^= 55;
      return c;
   }

   private static String decryptChars(char[] c)
   {
      for (int i = 0, j = c.length; i < j; i++)
      {
         c[i] ^= (i % 5 == 0 ? 96 : i % 5 == 1 ? 93 : i % 5 == 2 ? 14 : i % 5 == 3 ? 61 : 55);
      }
      return (new String(c)).intern();
   }
}
