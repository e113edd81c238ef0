package com.valtarex.lib.util;

/**
 * A thread that performs its task repeatedly, waiting the given interval between
 * two runs, until it is stopped; then it cleans up.
 */
public abstract class ThreadContinuous extends Thread
{
	public static boolean controlFlag = false;
	public static boolean stopFlag = false;

	private final long interval;
	private volatile boolean running = true;

	public ThreadContinuous(long lIntervalMilliseconds)
	{
		this.interval = lIntervalMilliseconds;
	}

	public ThreadContinuous(String strName, long lIntervalMilliseconds)
	{
		super(strName);
		this.interval = lIntervalMilliseconds;
	}

	public void run()
	{
		while (running)
		{
			performTask();
			try
			{
				Thread.sleep(interval);
			}
			catch (InterruptedException e)
			{
			}
		}
		cleanup();
	}

	/**
	 * Asks the thread to stop after the current run of its task; does not wait for it.
	 */
	public void stopThread()
	{
		running = false;
		interrupt();
	}

	/**
	 * The task, called once an interval.
	 */
	protected abstract void performTask();

	/**
	 * Called once after the thread has stopped.
	 */
	protected void cleanup()
	{
	}
}
