package com.valtarex.lib.debug;

/**
 * Filters trace lines by their context and message.
 * An exclusive filter drops the lines that match, an inclusive one keeps only those.
 */
public class TraceFilter
{
	private boolean enabled = false;
	private boolean exclusive = false;
	private String contextFilter = "";
	private String messageFilter = "";

	public void enableFilter(boolean bEnable, boolean bExclusive)
	{
		enabled = bEnable;
		exclusive = bExclusive;
	}

	public void setContextFilter(String strFilter)
	{
		contextFilter = strFilter;
	}

	public void setMessageFilter(String strFilter)
	{
		messageFilter = strFilter;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isFilterExclusive()
	{
		return exclusive;
	}

	public String getContextFilter()
	{
		return contextFilter;
	}

	public String getMessageFilter()
	{
		return messageFilter;
	}
}
