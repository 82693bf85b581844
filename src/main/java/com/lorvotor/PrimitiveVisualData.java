/*
 * Abstract base for a named drawable primitive that owns a PrimitiveAppearanceData and a ShapeTags
 * set. Subclasses supply getType and produce geometry in getPointsOverride, which getPoints calls
 * with a fresh outer list. They can also append extra fields through serializeOverride. Viewport
 * and device-pixel scaling are passed on to the appearance.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public abstract class PrimitiveVisualData implements IVisualData
{
	protected PrimitiveVisualData() {}


	private PrimitiveAppearanceData _appearance;

	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		_appearance = value;
		return value;
	}
	public PrimitiveAppearanceData getAppearance()
	{
		return _appearance;
	}

	private ShapeTags _tags;

	public ShapeTags setTags(ShapeTags value)
	{
		_tags = value;
		return value;
	}
	public ShapeTags getTags()
	{
		return _tags;
	}

	public abstract String getType();

	private String _name;

	public String setName(String value)
	{
		_name = value;
		return value;
	}
	public String getName()
	{
		return _name;
	}


	/**
	 * Creates empty tags and a default appearance, which serialize and scaleByViewport rely on;
	 * the parameterless constructor leaves both null.
	 */
	protected PrimitiveVisualData(String name)
			{
				this.setName(name);
				this.setTags(new ShapeTags());
				this.setAppearance(new PrimitiveAppearanceData());
			}


	/**
	 * Requires a non-null appearance, unlike scaleFromDevicePixels, which checks for null first.
	 */
	public void scaleByViewport(Rect viewport)
		{
			this.getAppearance().scaleByViewport(viewport);
		}

	public List__1<List__1<Point>> getPoints(GetPointsSettings settings)
			{
				// The override adds inner point lists to this list; if it adds none, the caller
				// gets an empty list.
				List__1<List__1<Point>> points = new List__1<List__1<Point>>(new TypeInfo(List__1.class, new TypeInfo[0]));

				this.getPointsOverride(points, settings);

				return points;
			}

			public abstract void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings);

//#region IVisualData Members

			public String serialize()
			{
				IGStringBuilder sb = new IGStringBuilder();
				sb.appendLine("{");

				sb.appendLine("appearance: " + (this.getAppearance() != null ? ((IVisualData)this.getAppearance()).serialize() : "null") + ", ");

				sb.appendLine("tags: [");
				for (int i = 0; i < this.getTags().getCount(); i++)
				{
					if (i != 0)
					{
						sb.append(", ");
					}

					// Backslashes are escaped before quotes so that the backslashes added for
					// quotes are not doubled again; a tag a'b is written as 'a\'b'.
					sb.append("'" + this.getTags().inner[i].replace("\\", "\\\\").replace("'", "\\'") + "'");
				}

				sb.appendLine("],");

				sb.appendLine("type: '" + this.getType() + "', ");
				// A null name is written as 'null' inside quotes, unlike the bare null used for a
				// missing appearance.
				sb.appendLine("name: '" + (this.getName() != null ? this.getName().replace("\\", "\\\\").replace("'", "\\'") : null) + "', ");

				sb.appendLine(this.serializeOverride());

				sb.appendLine("}");

				return sb.toString();
			}

			protected String serializeOverride()
			{
				return "";
			}

			// #endregion

			public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
		{
			if (this.getAppearance() != null)
			{
				this.getAppearance().scaleFromDevicePixels(options);
			}
		}
	}
