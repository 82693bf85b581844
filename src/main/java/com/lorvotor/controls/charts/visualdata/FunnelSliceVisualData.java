package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/**
 *
 * Represents the visual data for a single slice of a <see cref="Chart"/>s FunnelSeries to support Canvas rendering.
 *
 */
public class FunnelSliceVisualData
{
	/**
	 * Constructs a new instance of the <see cref="FunnelSliceVisualData"/> class.
	 */
	public FunnelSliceVisualData()
	{
		// The constructor creates the appearance and an empty point collection, so getAppearance
		// and getSlicePoints return non-null until a caller replaces them. The label appearances,
		// positions, bounds and visibility start null.
		this.setAppearance(new PrimitiveAppearanceData());
		this.setSlicePoints(new PointCollection());
	}

	private boolean _isSelected;
	/**
	 * Determines if the slice is selected.
	 */
	public boolean setIsSelected(boolean value)
	{
		// Like every setter here, this returns the value it stores, so an assignment can be used
		// as an expression.
		this._isSelected = value;
		return value;
	}

	public boolean getIsSelected()
	{
		return this._isSelected;
	}

	private int _index;
	/**
	 * The index of the <see cref="Slice"/> from the <see cref="DataSource"/>.
	 */
	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	public int getIndex()
	{
		return this._index;
	}

	private String _innerLabel;
	/**
	 * The inner label text for the slice.
	 */
	public String setInnerLabel(String value)
	{
		this._innerLabel = value;
		return value;
	}

	public String getInnerLabel()
	{
		return this._innerLabel;
	}

	private String _outerLabel;
	/**
	 * The outer label text for the slice.
	 */
	public String setOuterLabel(String value)
	{
		this._outerLabel = value;
		return value;
	}

	public String getOuterLabel()
	{
		return this._outerLabel;
	}

	private PrimitiveAppearanceData _appearance;
	/**
	 * The shared appearance data.
	 */
	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		this._appearance = value;
		return value;
	}

	public PrimitiveAppearanceData getAppearance()
	{
		return this._appearance;
	}

	private LabelAppearanceData _innerLabelAppearance;
	/**
	 * The inner label appearance data.
	 */
	public LabelAppearanceData setInnerLabelAppearance(LabelAppearanceData value)
	{
		this._innerLabelAppearance = value;
		return value;
	}

	public LabelAppearanceData getInnerLabelAppearance()
	{
		return this._innerLabelAppearance;
	}

	private LabelAppearanceData _outerLabelAppearance;
	/**
	 * The outer label appearance data.
	 */
	public LabelAppearanceData setOuterLabelAppearance(LabelAppearanceData value)
	{
		this._outerLabelAppearance = value;
		return value;
	}

	public LabelAppearanceData getOuterLabelAppearance()
	{
		return this._outerLabelAppearance;
	}

	/**
	 * This starts as the empty collection made in the constructor. Setting null here makes
	 * getSlicePoints return null.
	 */
	private PointCollection _slicePoints;
	/**
	 * The slice points for rendering the triangle or trapezoidal shape on the canvas.
	 */
	public PointCollection setSlicePoints(PointCollection value)
	{
		this._slicePoints = value;
		return value;
	}

	public PointCollection getSlicePoints()
	{
		return this._slicePoints;
	}

	private Point _innerLabelPosition;
	/**
	 * The display position for the inner label.
	 */
	public Point setInnerLabelPosition(Point value)
	{
		this._innerLabelPosition = value;
		return value;
	}

	public Point getInnerLabelPosition()
	{
		return this._innerLabelPosition;
	}

	private Point _outerLabelPosition;
	/**
	 * The display position for the outer label.
	 */
	public Point setOuterLabelPosition(Point value)
	{
		this._outerLabelPosition = value;
		return value;
	}

	public Point getOuterLabelPosition()
	{
		return this._outerLabelPosition;
	}

	/**
	 * Unlike PieSliceVisualData, the label bounds here start null rather than empty, so readers
	 * must check before using them.
	 */
	private Rect _outerLabelBounds;
	/**
	 * The display bounds for the outer label.
	 */
	public Rect setOuterLabelBounds(Rect value)
	{
		this._outerLabelBounds = value;
		return value;
	}

	public Rect getOuterLabelBounds()
	{
		return this._outerLabelBounds;
	}

	private Rect _innerLabelBounds;
	/**
	 * The display bounds for the inner label.
	 */
	public Rect setInnerLabelBounds(Rect value)
	{
		this._innerLabelBounds = value;
		return value;
	}

	public Rect getInnerLabelBounds()
	{
		return this._innerLabelBounds;
	}

	/**
	 * No default is set, so this stays null until assigned.
	 */
	private Visibility _visibility;
	/**
	 * The visibility of the label.
	 */
	public Visibility setVisibility(Visibility value)
	{
		this._visibility = value;
		return value;
	}

	public Visibility getVisibility()
	{
		return this._visibility;
	}
}
