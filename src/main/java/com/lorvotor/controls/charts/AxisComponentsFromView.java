/*
 * Holds the four Path shapes used for axis lines, major and minor grid lines and strips as plain
 * fields. Each setter returns the value it stored, and no field is checked for null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.shapes.Path;

public class AxisComponentsFromView
{
	
	private Path _axisLines;

	public Path setAxisLines(Path value)
	{
		_axisLines = value;
		return value;
	}

	public Path getAxisLines()
	{
		return _axisLines;
	}

	private Path _majorLines;

	public Path setMajorLines(Path value)
	{
		_majorLines = value;
		return value;
	}

	public Path getMajorLines()
	{
		return _majorLines;
	}

	private Path _strips;

	public Path setStrips(Path value)
	{
		_strips = value;
		return value;
	}

	public Path getStrips()
	{
		return _strips;
	}

	private Path _minorLines;

	public Path setMinorLines(Path value)
	{
		_minorLines = value;
		return value;
	}

	public Path getMinorLines()
	{
		return _minorLines;
	}
}
