package com.lorvotor.system;

/**
 * Base of event argument classes; carries no data itself.
 */
public class EventArgs
{
	public EventArgs()
	{
	}
}
