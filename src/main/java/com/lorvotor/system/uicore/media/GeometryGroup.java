package com.lorvotor.system.uicore.media;

/**
 * Several geometries drawn as one; with the even-odd rule, overlapping parts cut holes.
 */
public class GeometryGroup extends Geometry
{
	private GeometryCollection _children = new GeometryCollection();
	private FillRule _fillRule = FillRule.EVENODD;

	@Override
	public GeometryType getType()
	{
		return GeometryType.GROUP;
	}

	public GeometryCollection getChildren()
	{
		return _children;
	}

	public FillRule setFillRule(FillRule value)
	{
		_fillRule = value;
		return value;
	}

	public FillRule getFillRule()
	{
		return _fillRule;
	}
}
