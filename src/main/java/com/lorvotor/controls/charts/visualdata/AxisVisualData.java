/*
 * Collects what was drawn for one chart axis: its name and type, two viewports, the tick mark
 * length, the labels, the title, and primitive shapes for the axis line, tick marks, major and
 * minor lines and strips. scaleByViewport normalizes these against the viewports, and serialize
 * emits one brace-delimited text record built from each child's own serialize output.
 * scaleFromDevicePixels converts pixel values to device-independent units and passes the same
 * options down to each child. The constructor creates an empty label list and a title; the shapes
 * and rectangles start null, and scaleByViewport needs tick marks, axis line, major lines, minor
 * lines and strips all set, because it calls them without checks.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.NumberUtil;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/** @hidden*/
public class AxisVisualData 
{

	private String _name;

	public String setName(String value)
	{
		return this._name = value;
	}
	public String getName()
	{
		return this._name;
	}

	private String _type;

	public String setType(String value)
	{
		return this._type = value;
	}
	public String getType()
	{
		return this._type;
	}

	private Rect _viewport;

	public Rect setViewport(Rect value)
	{
		return this._viewport = value;
	}
	public Rect getViewport()
	{
		return this._viewport;
	}

	private double _tickMarksLength;

	public double setTickMarksLength(double value)
	{
		return this._tickMarksLength = value;
	}
	public double getTickMarksLength()
	{
		return this._tickMarksLength;
	}

	private PrimitiveVisualData _tickMarks;

	public PrimitiveVisualData setTickMarks(PrimitiveVisualData value)
	{
		return this._tickMarks = value;
	}
	public PrimitiveVisualData getTickMarks()
	{
		return this._tickMarks;
	}

	private AxisLabelVisualDataList _labels;

	public AxisLabelVisualDataList setLabels(AxisLabelVisualDataList value)
	{
		return this._labels = value;
	}
	public AxisLabelVisualDataList getLabels()
	{
		return this._labels;
	}

	private PrimitiveVisualData _axisLine;

	public PrimitiveVisualData setAxisLine(PrimitiveVisualData value)
	{
		return this._axisLine = value;
	}
	public PrimitiveVisualData getAxisLine()
	{
		return this._axisLine;
	}

	private PrimitiveVisualData _majorLines;

	public PrimitiveVisualData setMajorLines(PrimitiveVisualData value)
	{
		return this._majorLines = value;
	}
	public PrimitiveVisualData getMajorLines()
	{
		return this._majorLines;
	}

	private PrimitiveVisualData _minorLines;

	public PrimitiveVisualData setMinorLines(PrimitiveVisualData value)
	{
		return this._minorLines = value;
	}
	public PrimitiveVisualData getMinorLines()
	{
		return this._minorLines;
	}

	private PrimitiveVisualData _strips;

	public PrimitiveVisualData setStrips(PrimitiveVisualData value)
	{
		return this._strips = value;
	}
	public PrimitiveVisualData getStrips()
	{
		return this._strips;
	}

	private Rect _labelsPlotArea;

	public Rect setLabelsPlotArea(Rect value)
	{
		return this._labelsPlotArea = value;
	}
	public Rect getLabelsPlotArea()
	{
		return this._labelsPlotArea;
	}

	private Rect _labelsViewport;

	public Rect setLabelsViewport(Rect value)
	{
		return this._labelsViewport = value;
	}
	public Rect getLabelsViewport()
	{
		return this._labelsViewport;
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

	public AxisVisualData()
	{
		setTickMarksLength(0);
		setLabels(new AxisLabelVisualDataList());
		setTitle(new ChartTitleVisualData());
	}

	public void scaleByViewport()
	{
		// Only the two Y axis type names make the axis vertical; any other type, including null,
		// is treated as horizontal.
		boolean isHorizontal = true;
		if ("NumericYAxis".equals(getType()) || "CategoryYAxis".equals(getType()))
			isHorizontal = false;

		// Labels, tick marks, axis line and title are normalized against the labels viewport,
		// while major lines, minor lines and strips are normalized against the axis viewport.
		IEnumerator__1<AxisLabelVisualData> e = getLabels().getEnumerator();
		while (e.moveNext())
		{
			AxisLabelVisualData label = e.getCurrent();
			label.scaleByViewport(getLabelsViewport(), isHorizontal);
		}

		getTickMarks().scaleByViewport(getLabelsViewport());
			getAxisLine().scaleByViewport(getLabelsViewport());
		if (getTitle() != null)
			getTitle().scaleByViewport(getLabelsViewport());

		getMajorLines().scaleByViewport(getViewport());
		getMinorLines().scaleByViewport(getViewport());
		getStrips().scaleByViewport(getViewport());
	}

	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine("{");

		sb.appendLine("name: \"" + getName() + "\",");
		sb.appendLine("type: \"" + getType() + "\", ");
		// The tick mark length is emitted as a quoted string, unlike the numbers in the other
		// records.
		sb.appendLine("tickMarksLength: " + "\"" + NumberUtil.doubleToString( getTickMarksLength() ) + "\", ");
		sb.appendLine("viewport: " + VisualDataSerializer.serialize(getViewport()) + ", ");
		sb.appendLine("labelsViewport: " + VisualDataSerializer.serialize(getLabelsViewport()) + ", ");
		// The labels plot area is optional and its key is left out when it is null, whereas
		// viewport and labelsViewport are always written.
		if (getLabelsPlotArea() != null)
			sb.appendLine("labelsPlotArea: " + VisualDataSerializer.serialize(getLabelsPlotArea()) + ", ");

		// Labels are joined with ", " before each item except the first, so an empty list yields
		// just "labels: [" followed by "],".
		sb.appendLine("labels: [");
		for (int i=0;i<getLabels().getCount();i++)
		{
			if (i != 0)
				sb.append(", ");

			sb.append(getLabels().inner[i].serialize());
		}
		sb.appendLine("],");

		// A null title leaves out the title key altogether.
		if (getTitle() != null)
			sb.appendLine("title: " + (getTitle() != null ? getTitle().serialize() : "null") + ", ");

		sb.appendLine("axisLine: " + (getAxisLine() != null ? getAxisLine().serialize() : "null") + ", ");
		sb.appendLine("tickMarks: " + (getTickMarks() != null ? getTickMarks().serialize() : "null") + ", ");

		// The major lines, minor lines and strips keys are written only when an axis line exists,
		// even if those shapes are set.
		if (getAxisLine() != null)
		{
			sb.appendLine("majorLines: " + (getMajorLines() != null ? getMajorLines().serialize() : "null") + ", ");
			sb.appendLine("minorLines: " + (getMinorLines() != null ? getMinorLines().serialize() : "null") + ", ");
			sb.appendLine("strips: " + (getStrips() != null ? getStrips().serialize() : "null"));
			}

		sb.appendLine("}");

		return sb.toString();
	}

	/** @hidden */
	
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Rectangles and the tick length are converted through DeviceUtils here; nested objects
		// convert themselves with the same options.
		this.setViewport(DeviceUtils.fromPixelUnits(this.getViewport()));
		this.setTickMarksLength(DeviceUtils.fromPixelUnits(this.getTickMarksLength()));

		this.setLabelsViewport(DeviceUtils.fromPixelUnits(this.getLabelsViewport()));
		this.setLabelsPlotArea(DeviceUtils.fromPixelUnits(this.getLabelsPlotArea()));

		for (int i = 0; i < this.getLabels().getCount(); i++)
		{
			this.getLabels().inner[i].scaleFromDevicePixels(options);
		}

		if (this.getTitle() != null)
		{
			this.getTitle().scaleFromDevicePixels(options);
		}

		if (this.getAxisLine() != null)
		{
			this.getAxisLine().scaleFromDevicePixels(options);
		}

		if (this.getTickMarks() != null)
		{
			this.getTickMarks().scaleFromDevicePixels(options);
		}

		// Gated on the axis line in the same way as serialize; when an axis line exists, all three
		// of these shapes must be non-null.
		if (this.getAxisLine() != null)
		{
			this.getMajorLines().scaleFromDevicePixels(options);
			this.getMinorLines().scaleFromDevicePixels(options);
			this.getStrips().scaleFromDevicePixels(options);
		}
	}
}
