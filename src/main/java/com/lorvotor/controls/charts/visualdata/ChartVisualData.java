/*
 * Root of a chart's layout data: the chart's size, its content, central and plot rectangles, a
 * list of axes, a list of series, an optional title and subtitle, and a scaling ratio.
 * scaleByViewport, scaleFromDevicePixels and serialize each walk into the axes, series and titles
 * and call the child's method of the same name. As a result, a change to one level's format or
 * units affects the whole tree. getSerializedSeriesPoints gathers point lists from the shapes of
 * the matching series and writes them as nested arrays. The constructor creates empty axis and
 * series lists; the three rectangles start null, and serialize needs all of them set.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.GetPointsSettings;
import com.lorvotor.NumberUtil;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.PrimitiveVisualDataList;
import com.lorvotor.TypeInfo;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import java.util.Objects;

/** @hidden*/
public class ChartVisualData 
{

	private AxisVisualDataList _axes;

	public AxisVisualDataList setAxes(AxisVisualDataList value)
	{
		return this._axes = value;
	}
	public AxisVisualDataList getAxes()
	{
		return this._axes;
	}

	private SeriesVisualDataList _series;

	public SeriesVisualDataList setSeries(SeriesVisualDataList value)
	{
		return this._series = value;
	}
	public SeriesVisualDataList getSeries()
	{
		return this._series;
	}

	private ChartTitleVisualData _title;

	public ChartTitleVisualData setTitle(ChartTitleVisualData value)
	{
		return this._title = value;
	}
	public ChartTitleVisualData getTitle()
	{
		return this._title;
	}

	private ChartTitleVisualData _subtitle;

	public ChartTitleVisualData setSubtitle(ChartTitleVisualData value)
	{
		return this._subtitle = value;
	}
	public ChartTitleVisualData getSubtitle()
	{
		return this._subtitle;
	}

	private double _width;

	public double setWidth(double value)
	{
		return this._width = value;
	}
	public double getWidth()
	{
		return this._width;
	}

	private double _height;

	public double setHeight(double value)
	{
		return this._height = value;
	}
	public double getHeight()
	{
		return this._height;
	}

	private Rect _contentArea;

	public Rect setContentArea(Rect value)
	{
		return this._contentArea = value;
	}
	public Rect getContentArea()
	{
		return this._contentArea;
	} 
	

	private Rect _centralArea;

	public Rect setCentralArea(Rect value)
	{
		return this._centralArea = value;
	}
	public Rect getCentralArea()
	{
		return this._centralArea;
	}

	private Rect _plotArea;

	public Rect setPlotArea(Rect value)
	{
		return this._plotArea = value;
	}
	public Rect getPlotArea()
	{
		return this._plotArea;
	}

	private String _name;

	public String setName(String value)
	{
		return this._name = value;
	}
	public String getName()
	{
		return this._name;
	}

	/**
	 * This flag is only stored and serialized here; scaleByViewport does not set it.
	 */
	private boolean _isViewportScaled;

	public boolean setIsViewportScaled(boolean value )
	{
		return this._isViewportScaled = value;
	}
	public boolean getIsViewportScaled()
	{
		return this._isViewportScaled;
	}

	public ChartVisualData()
	{
		setAxes(new AxisVisualDataList());
		setSeries(new SeriesVisualDataList());
	}

	/**
	 * Each axis, series, title and subtitle is normalized against its own viewport data; nothing
	 * is scaled against the chart bounds here.
	 */
	public void scaleByViewport()
	{
		IEnumerator__1<AxisVisualData> e = getAxes().getEnumerator();
		while (e.moveNext())
		{
			AxisVisualData axis = e.getCurrent();
			axis.scaleByViewport();
		}

		IEnumerator__1<SeriesVisualData> se = getSeries().getEnumerator();
		while (se.moveNext())
		{
			SeriesVisualData series = se.getCurrent();
			series.scaleByViewport();
		}

		if (getTitle() != null)
			getTitle().scaleByViewport();

		if (getSubtitle() != null)
			getSubtitle().scaleByViewport();
	}

	/** @hidden */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Width, height and the three chart rectangles are converted directly, then each axis,
		// series, title and subtitle converts itself with the same options; dipScalingRatio is
		// left unchanged.
		this.setWidth(DeviceUtils.fromPixelUnits(this.getWidth()));
		this.setHeight(DeviceUtils.fromPixelUnits(this.getHeight()));
		this.setCentralArea(DeviceUtils.fromPixelUnits(this.getCentralArea()));
		this.setPlotArea(DeviceUtils.fromPixelUnits(this.getPlotArea()));
		this.setContentArea(DeviceUtils.fromPixelUnits(this.getContentArea()));

		for (int i = 0; i < this.getAxes().getCount(); i++)
		{
			this.getAxes().inner[i].scaleFromDevicePixels(options);
		}
		for (int i = 0; i < this.getSeries().getCount(); i++)
		{
			this.getSeries().inner[i].scaleFromDevicePixels(options);
		}
		if (this.getTitle() != null)
		{
			this.getTitle().scaleFromDevicePixels(options);
		}
		if (this.getSubtitle() != null)
		{
			this.getSubtitle().scaleFromDevicePixels(options);
		}

		}

	/**
	 * Bounds always start at the origin; for example, a 400 by 300 chart gives Rect(0, 0, 400,
	 * 300).
	 */
	public Rect getBounds()
	{
		return new Rect(0, 0, this.getWidth(), this.getHeight() );
	}


	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine("{");

		// The name is written unquoted, unlike the axis name in the axis records.
		sb.appendLine("name: " + getName() + ",");
		sb.appendLine("width: " + getWidth() + ",");
		sb.appendLine("height: " + getHeight() + ",");
		sb.appendLine(
			"plotArea: { left: " +
			getPlotArea()._left +
			", top: " +
			getPlotArea()._top +
			", width: " +
			getPlotArea()._width +
			", height: " +
			getPlotArea()._height +
			"}, ");

		sb.appendLine(
			"contentArea: { left: " +
			getContentArea()._left +
			", top: " +
			getContentArea()._top +
			", width: " +
			getContentArea()._width +
			", height: " +
			getContentArea()._height +
			"}, ");

		sb.appendLine(
			"centralArea: { left: " +
			getCentralArea()._left +
			", top: " +
			getCentralArea()._top +
			", width: " +
			getCentralArea()._width +
			", height: " +
			getCentralArea()._height +
			"}, ");

		sb.appendLine("isViewportScaled: " + (getIsViewportScaled() ? "true" : "false") + ", ");

		sb.appendLine("axes: [");




		// Uses the same separator pattern as the axis labels: ", " comes before every item except
		// the first.
		for (int i = 0; i < getAxes().getCount(); i++)
		{
			if (i != 0)
				sb.append(", ");

			sb.append(getAxes().inner[i].serialize());
		}
		sb.appendLine("],");

		sb.appendLine("series: [");
		for (int i = 0; i < getSeries().getCount(); i++)
		{
			if (i != 0)
				sb.append(", ");

			sb.append(getSeries().inner[i].serialize());
		}

		sb.appendLine("]");

		// The title and subtitle lines carry their own leading comma because the series array line
		// ends without one; each is left out when it is null.
		if (getTitle() != null)
			sb.appendLine(", title: " + getTitle().serialize());

		if (getSubtitle() != null)
			sb.appendLine(", subtitle: " + getSubtitle().serialize());

		// Appended without a line break, so the closing brace follows on the same line.
		sb.append(", dipScalingRatio: " + NumberUtil.doubleToString(getDipScalingRatio()));

		sb.appendLine("}");
		return sb.toString();
	}

	/**
	 * Each series whose name equals seriesName contributes; Objects.equals lets null match null.
	 * Its shapes are filtered by containingTag(tag), and each remaining shape adds its point lists
	 * through getPointsOverride with the given settings.
	 */
	public String getSerializedSeriesPoints(String seriesName, String tag, GetPointsSettings settings)
	{
		// The shapes fill this shared outer list themselves; this method never adds to it
		// directly.
		List__1<List__1<Point>> points = new List__1<>(new TypeInfo(List__1.class, new TypeInfo[0]));
		for (int i = 0; i < getSeries().getCount(); i++)
		{
			if (Objects.equals(getSeries().inner[i].getName(), seriesName))
			{
				PrimitiveVisualDataList shapes = getSeries().inner[i].getShapes().containingTag(tag);
				for (int j = 0; j < shapes.getCount(); j++)
				{
					PrimitiveVisualData shape = shapes.inner[j];
					shape.getPointsOverride(points, settings);
				}
			}
		}

		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine("[");

		// If no series or shape matches, the list stays empty and the output is just the outer
		// brackets.
		for (int k = 0; k < points.getCount(); k++)
		{
			List__1<Point> ps = points.inner[k];

			if (k != 0)
				sb.append(", ");

			sb.appendLine("[");
			for (int j = 0; j < ps.getCount(); j++)
			{
				if (j != 0)
					sb.append(", ");

				// Each point is written as "{ x: 1.0, y: 2.0}", using Java's default text form for
				// doubles.
				sb.append("{ x: " + ps.inner[j].getX() + ", y: " + ps.inner[j].getY() + "}");
			}

			sb.appendLine("]");
		}
		sb.appendLine("]");
		return sb.toString();
	}

	/**
	 * The ratio is only stored and written by serialize; no scaling method here reads it or
	 * changes it.
	 */
	private double _dipScalingRatio;

	public double setDipScalingRatio(double value)
	{
		return this._dipScalingRatio = value;
	}
	public double getDipScalingRatio()
	{
		return this._dipScalingRatio;
	}
}
