package com.lorvotor;

/**
 * Exported form of a brush: its type name then its own fields.
 */
public abstract class BrushAppearanceData implements IVisualData
{
	public abstract String getType();

	protected abstract String serializeOverride();

	public String serialize()
	{
		return "{ type: '" + getType() + "', " + serializeOverride() + " }";
	}
}
