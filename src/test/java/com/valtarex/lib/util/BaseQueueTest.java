/*
 * Tests how BlockingQueue hands elements between threads, with and without a timeout, and how
 * ProcessOutputMonitor reads a child process's output. The queue tests rely on the queue waiting
 * on its m_vQueue monitor. One test holds that monitor so it can take an element before a woken
 * consumer does, then checks that the consumer goes back to waiting and gets the next element.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.exceptions.ExceptionNoValue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BaseQueueTest
{
	@Test(timeout = 5000)
	public void queueHandsElementsOverInOrderAcrossThreads() throws Exception
	{
		BlockingQueue queue = new BlockingQueue();
		Thread producer = new Thread(() -> {
			try
			{
				// The delay makes remove block before anything has arrived.
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
			queue.add("first");
			queue.add("second");
		});
		producer.start();

		// remove without a timeout blocks until the first element arrives; remove(2000) then takes
		// the next one in order.
		assertEquals("first", queue.remove());
		assertEquals("second", queue.remove(2000));
		assertTrue(queue.isEmpty());
	}

	@Test(timeout = 5000)
	public void waitingConsumerWaitsOnWhenAnotherTakesTheElement() throws Exception
	{
		BlockingQueue queue = new BlockingQueue();
		Object[] taken = new Object[1];
		Thread consumer = new Thread(() -> {
			try
			{
				taken[0] = queue.remove(3000);
			}
			catch (ExceptionNoValue | ExceptionInvalidArgument e)
			{
				taken[0] = e;
			}
		});
		consumer.start();
		// TIMED_WAITING shows that the consumer is waiting inside remove(3000) before anything is
		// added.
		while (consumer.getState() != Thread.State.TIMED_WAITING)
		{
			Thread.sleep(10);
		}
		// Holding m_vQueue's monitor keeps a consumer that synchronizes on it from running until
		// the element has been taken out again.
		synchronized (queue.m_vQueue)
		{
			// the element wakes the waiting consumer, but another one takes it first
			queue.add("first");
			assertEquals("first", queue.remove(100));
		}
		// The consumer, with most of its 3000 ms still left, must find the queue empty and keep
		// waiting, so that the second element reaches it.
		Thread.sleep(300);
		queue.add("second");
		consumer.join();

		assertEquals("second", taken[0]);
	}

	@Test(timeout = 5000, expected = ExceptionNoValue.class)
	public void queueTimesOutWhenNothingArrives() throws Exception
	{
		new BlockingQueue().remove(100);
	}

	@Test(expected = ExceptionInvalidArgument.class)
	public void queueRefusesAZeroTimeout() throws Exception
	{
		BlockingQueue queue = new BlockingQueue();
		queue.add("x");
		// A zero timeout is refused even when an element is ready.
		queue.remove(0);
	}

	@Test(timeout = 20000)
	public void monitorDrainsAProcessUntilItEnds() throws Exception
	{
		// more output than a pipe holds: the process only ends when its output is read
		Process process = new ProcessBuilder("sh", "-c", "head -c 1000000 /dev/zero; head -c 1000000 /dev/zero >&2").start();
		ProcessOutputMonitor monitor = new ProcessOutputMonitor(process, false);
		monitor.start();

		// Each stream carries 1000000 bytes, so both stdout and stderr must be read for the
		// process to end within 15 seconds.
		assertTrue(process.waitFor(15, TimeUnit.SECONDS));
		// After stopThread, join must find the monitor thread dead within 2 seconds.
		monitor.stopThread();
		monitor.join(2000);
		assertTrue(!monitor.isAlive());
	}
}
