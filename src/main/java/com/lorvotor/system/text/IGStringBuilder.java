package com.lorvotor.system.text;

/**
 * Builds text piece by piece; appendLine ends the piece with a line break.
 */
public class IGStringBuilder
{
	private StringBuilder _inner = new StringBuilder();

	public IGStringBuilder()
	{
	}

	public IGStringBuilder append(Object value)
	{
		_inner.append(value);
		return this;
	}

	public IGStringBuilder appendLine(Object value)
	{
		_inner.append(value).append('\n');
		return this;
	}

	public String toString()
	{
		return _inner.toString();
	}
}
