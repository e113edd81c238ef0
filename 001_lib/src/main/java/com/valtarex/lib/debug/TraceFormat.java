/*
 * Holds the switches for the date, time, thread and context fields at the start of a trace line,
 * plus the context width; all start off.
 */
package com.valtarex.lib.debug;

/**
 * Which fields a trace line starts with, and how wide the context field is.
 */
public class TraceFormat
{
	private boolean date = false;
	private boolean time = false;
	private boolean thread = false;
	private boolean context = false;
	/**
	 * Stored as given without any check, so a zero, which is the starting value, or a negative
	 * width reaches whoever reads getContextWidth.
	 */
	private int contextWidth = 0;

	public void enableDate(boolean bEnable)
	{
		date = bEnable;
	}

	public void enableTime(boolean bEnable)
	{
		time = bEnable;
	}

	public void enableThread(boolean bEnable)
	{
		thread = bEnable;
	}

	public void enableContext(boolean bEnable)
	{
		context = bEnable;
	}

	public void setContextWidth(int iWidth)
	{
		contextWidth = iWidth;
	}

	public boolean isDateEnabled()
	{
		return date;
	}

	public boolean isTimeEnabled()
	{
		return time;
	}

	public boolean isThreadEnabled()
	{
		return thread;
	}

	public boolean isContextEnabled()
	{
		return context;
	}

	public int getContextWidth()
	{
		return contextWidth;
	}
}
