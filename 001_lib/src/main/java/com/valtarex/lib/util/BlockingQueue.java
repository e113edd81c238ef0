package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.exceptions.ExceptionNoValue;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class implements the BlockingQueue
 */
public class BlockingQueue {

    /**
    * Vector for the elements
    */
    protected Vector m_vQueue;

    private static final String strings[] =
	{
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")) //$NON-NLS-1
	};

    /**
    * Class constructor
    */
    public BlockingQueue()
    {
        // create the vector
        m_vQueue = new Vector();
    }

    /**
    * Removes and returns the object component at the first (lowest) index of
    * the specified queue. This element is also removed from the specified
    * queue. If the queue is empty, this method waits until an element becomes
    * available.
    *
    * @return the object at the beginning of the queue
    *
    * @throws java.lang.InterruptedException if another thread has
    * interrupted this thread
    */
    public Object remove()
    throws InterruptedException
    {
    	boolean flag=ThreadContinuous.controlFlag;
    	synchronized(m_vQueue)
    	{
    		// if the queue is empty we have wait
    		while( m_vQueue.isEmpty())
    		{
    			// wait for notify
    			m_vQueue.wait();
    			if (flag) {
    				break;
    			}
    		}

    		// get the first element of the queue
    		Object output = m_vQueue.firstElement();
    		// remove the element from the queue
    		m_vQueue.removeElement(output);

    		return output;
    	}
    }

    /**
    * Removes and returns the object component at the first (lowest) index of
    * the specified queue. This element is also removed from the specified
    * queue. If the queue is empty, this method waits at most the given time
    * out for an element to become available.
    *
    * @param timeout the time out in ms to wait for an element to be
    * returned
    *
    * @return the object at the beginning of the queue
    *
    * @throws ExceptionNoValue if nothing
    * available after time out was reached or another thread has
    * interrupted this thread
    *
    * @throws ExceptionInvalidArgument if the time out is zero
    */
    public Object remove(long timeout)
    throws ExceptionNoValue, ExceptionInvalidArgument
    {
      // stop if zero is provided as time out
      if( timeout == 0)
      {
        Trace.logError(strings[1], strings[4]);
        throw new ExceptionInvalidArgument( strings[3]);
      }

      boolean bExceptionNoValue = false;
      Object output = null;

      try
      {
        // synchronize on vector to prevent from adding
        // while waiting, and another consumer from taking the object before we do
        synchronized( m_vQueue)
        {
          long end = System.currentTimeMillis() + timeout;
          long left = timeout;
          // first check if there is an element
          while( m_vQueue.isEmpty() && left > 0)
          {
            // if not we wait, until the time out is reached
            m_vQueue.wait( left);
            left = end - System.currentTimeMillis();
          }
          // if there is still no object in the queue we have a ExceptionNoValue
          if( m_vQueue.isEmpty())
          {
            bExceptionNoValue = true;
          }

          // if we could not get the object from the list we throw a ExceptionNoValue
          if( bExceptionNoValue)
          {
            throw new ExceptionNoValue();
          }

          // the object is now available
          // get the object
          output = m_vQueue.firstElement();
          // remove it
          m_vQueue.removeElement( output);
        }
      }
      catch( InterruptedException e)
      {
        // log an error
        Trace.logError( strings[2],
        		strings[6] + e);

        // if this thread has been interrupted while waiting
        // we won't get an object
        throw new ExceptionNoValue();
      }
      catch( NoSuchElementException e)
      {
        // log an error
        Trace.logError(strings[5],
        		strings[0] + e);

        throw new ExceptionNoValue();
      }

      return output;
    }

    /**
    * Appends the specified element to the end of this queue.
    *
    * @param element the element to add
    */
    public void add( Object element)
    {
        synchronized( m_vQueue)
        {
            // add the element at the end of the queue
            m_vQueue.addElement( element);

            // notify that a new object is in the queue
            m_vQueue.notify();
        }
    }

    /**
     * Tests if this queue is empty.
     *
     * @return true if and only if this queue contains
     *         no items.
     */
    public boolean isEmpty()
    {
        return m_vQueue.isEmpty();
    }

    /**
     * Returns the number of components in this queue.
     *
     * @return the number of components in this queue
     */
    public int size()
    {
        return m_vQueue.size();
    }

    /**
     * Deletes the element at the specified index
     *
     * @param index the index of the element to delete
     */
    public void removeElementAt( int index)
    {
        synchronized( m_vQueue)
        { // remove the element identified by the index
            m_vQueue.removeElementAt( index);
        }
    }

    /**
     * Returns the data (object) at the specified index
     *
     * @param index the index of the element to return
     *
     * @return the element identified by the index
     */
    public Object elementAt( int index)
    {
        synchronized( m_vQueue)
        { // get the element referenced by the index
            return m_vQueue.elementAt( index);
        }
    }


    /**
     * Removes the specified object from this queue.
     * @param object the object to remove
     * @return true, if operation was successfull and
     *               object has been removed
     */
    public boolean removeElement( Object object)
    {
      synchronized( m_vQueue)
      {
        // remove the element
        return m_vQueue.removeElement( object);
      }
    }

	private static char[] xorChars(String stringToEncode) 
	{
		final char[] tempChars = stringToEncode.toCharArray();
	
		if (tempChars.length == 1)
		{ 
			tempChars[0] ^= 71 ;
		}
	
		return tempChars;
	}

	private static String xorDecode(char[] encodedChars) 
	{
		// variable declaration
		int i;
		char tempChars[] = encodedChars;		   
	   
		for (i=0; i<tempChars.length; ++i) {
		   
			switch(i%5) {
			case 0: tempChars[i]^=72 ; break;
			case 1: tempChars[i]^=27 ; break;
			case 2: tempChars[i]^=103 ; break;
			case 3: tempChars[i]^=25 ; break;
			default: tempChars[i]^=71 ; break;
			}
		}
	
		return (new String(tempChars)).intern();
	}
}
