package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSource;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.GeometryUtil;
import com.lorvotor.IFastItemColumnPropertyName;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;

/**
 * The pie chart model: one slice for each item of the items source, its sweep in proportion to the
 * item's value member, its label from the label member. Items whose share is below the others
 * threshold (a percent) are gathered into one "others" slice. Drawing goes through the
 * {@link PieChartBaseView}.
 */
public class PieChartBaseImplementation extends Control
{
	public static final String ItemsSourcePropertyName = "ItemsSource";
	public static final String ValueMemberPathPropertyName = "ValueMemberPath";
	public static final String LabelMemberPathPropertyName = "LabelMemberPath";

	private static DependencyProperty register(final String name, Class<?> type, Object defaultValue)
	{
		return DependencyProperty.register(name, type, PieChartBaseImplementation.class, new PropertyMetadata(defaultValue, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				((PieChartBaseImplementation)sender).onPropertyChanged(name, e.getOldValue(), e.getNewValue());
			}
		}));
	}

	public static DependencyProperty itemsSourceProperty = register(ItemsSourcePropertyName, IEnumerable.class, null);
	public static DependencyProperty valueMemberPathProperty = register(ValueMemberPathPropertyName, String.class, null);
	public static DependencyProperty labelMemberPathProperty = register(LabelMemberPathPropertyName, String.class, null);
	public static DependencyProperty labelsPositionProperty = register("LabelsPosition", LabelsPosition.class, LabelsPosition.BESTFIT);
	public static DependencyProperty leaderLineTypeProperty = register("LeaderLineType", LeaderLineType.class, LeaderLineType.STRAIGHT);
	public static DependencyProperty leaderLineVisibilityProperty = register("LeaderLineVisibility", Visibility.class, Visibility.VISIBLE);
	public static DependencyProperty leaderLineStyleProperty = register("LeaderLineStyle", Style.class, null);
	public static DependencyProperty leaderLineMarginProperty = register("LeaderLineMargin", Double.class, DeviceUtils.toPixelUnits(6.0));
	public static DependencyProperty labelExtentProperty = register("LabelExtent", Double.class, DeviceUtils.toPixelUnits(10.0));
	public static DependencyProperty textStyleProperty = register("TextStyle", String.class, null);
	public static DependencyProperty brushesProperty = register("Brushes", BrushCollection.class, null);
	public static DependencyProperty outlinesProperty = register("Outlines", BrushCollection.class, null);
	public static DependencyProperty othersCategoryStyleProperty = register("OthersCategoryStyle", Style.class, null);
	public static DependencyProperty selectedStyleProperty = register("SelectedStyle", Style.class, null);
	public static DependencyProperty othersCategoryThresholdProperty = register("OthersCategoryThreshold", Double.class, 0.0);
	public static DependencyProperty othersCategoryTextProperty = register("OthersCategoryText", String.class, "Others");
	public static DependencyProperty allowSliceExplosionProperty = register("AllowSliceExplosion", Boolean.class, false);
	public static DependencyProperty allowSliceSelectionProperty = register("AllowSliceSelection", Boolean.class, true);
	public static DependencyProperty explodedRadiusProperty = register("ExplodedRadius", Double.class, 0.2);
	public static DependencyProperty radiusFactorProperty = register("RadiusFactor", Double.class, 0.8);
	public static DependencyProperty startAngleProperty = register("StartAngle", Double.class, 0.0);
	public static DependencyProperty isSurfaceInteractionDisabledProperty = register("IsSurfaceInteractionDisabled", Boolean.class, false);

	private PieChartBaseView _view;
	private FastItemsSource _fastItemsSource = new FastItemsSource();
	private IFastItemColumn__1<Double> _valueColumn;
	private IFastItemColumn__1<Object> _labelColumn;
	/**
	 * The slices in drawing order; they keep their exploded and selected state from one render to
	 * the next.
	 */
	private List__1<Slice> _slices = new List__1<Slice>(new TypeInfo(Slice.class));
	private Rect _viewport = Rect.getEmpty();
	private SliceClickEventHandler _sliceClick;
	private DataTemplate _legendItemTemplate;
	private DataTemplate _legendItemBadgeTemplate;

	public PieChartBaseImplementation()
	{
		_fastItemsSource.setEvent(new EventHandler__1<FastItemsSourceEventArgs>()
		{
			public void invoke(Object sender, FastItemsSourceEventArgs e)
			{
				renderChart();
			}
		});
		_view = new PieChartBaseView(this);
		_view.onInit();
	}

	public PieChartBaseView getView()
	{
		return _view;
	}

	public void provideContainer(Object container)
	{
		getView().onContainerProvided(container);
	}

	/**
	 * Rounds an angle to 1e-4 of a degree, so sums of sweeps compare exactly (a whole circle is 360).
	 */
	public static double roundAngle(double angle)
	{
		return Math.round(angle * 10000.0) / 10000.0;
	}

	protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		if (ItemsSourcePropertyName.equals(propertyName))
		{
			_fastItemsSource.setItemsSource((IEnumerable)newValue);
		}
		else if (ValueMemberPathPropertyName.equals(propertyName))
		{
			if (_valueColumn != null)
			{
				_fastItemsSource.deregisterColumn((IFastItemColumnPropertyName)_valueColumn);
			}
			_valueColumn = newValue == null ? null : _fastItemsSource.registerColumn((String)newValue);
		}
		else if (LabelMemberPathPropertyName.equals(propertyName))
		{
			if (_labelColumn != null)
			{
				_fastItemsSource.deregisterColumn((IFastItemColumnPropertyName)_labelColumn);
			}
			_labelColumn = newValue == null ? null : _fastItemsSource.registerColumnObject((String)newValue);
		}

		renderChart();
	}

	/**
	 * Runs once the view has a new size: the viewport is taken from the view and the chart is laid
	 * out again.
	 */
	public void onSizeUpdated()
	{
		_viewport = getView().getContainerRect();
		renderChart();
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	public Size getContainerOffsets()
	{
		return getView().getContainerOffsets();
	}

	/**
	 * Lays out the slices and their labels and asks the view to draw. Does nothing until the view
	 * has a container and a size.
	 */
	public void renderChart()
	{
		if (!getView().ready() || getViewport() == null || getViewport().getIsEmpty() || getViewport().getWidth() == 0 || getViewport().getHeight() == 0)
		{
			return;
		}

		renderSlices();
		renderLabels();
		getView().updateView();
	}

	/**
	 * Gives every item with a positive value a slice, the others below the threshold one slice
	 * between them, and places them clockwise from the start angle around the viewport's centre.
	 */
	public void renderSlices()
	{
		Rect viewport = getViewport();
		int count = _valueColumn == null ? 0 : Math.min(_valueColumn.getCount(), _fastItemsSource.getCount());
		double total = 0.0;
		for (int i = 0; i < count; i++)
		{
			total += getSliceValue(i);
		}

		java.util.List<Integer> items = new java.util.ArrayList<Integer>();
		java.util.List<Object> others = new java.util.ArrayList<Object>();
		double othersValue = 0.0;
		for (int i = 0; i < count; i++)
		{
			double value = getSliceValue(i);
			if (value <= 0.0)
			{
				continue;
			}

			if (value / total * 100.0 < getOthersCategoryThreshold())
			{
				others.add(_fastItemsSource.getItem(i));
				othersValue += value;
			}
			else
			{
				items.add(i);
			}
		}

		int sliceCount = items.size() + (others.isEmpty() ? 0 : 1);
		while (_slices.getCount() > sliceCount)
		{
			Slice extra = _slices.inner[_slices.getCount() - 1];
			if (extra.getLabel() != null)
			{
				getView().labelDestroy(extra.getLabel());
			}
			getView().sliceDestroy(extra);
			_slices.removeAt(_slices.getCount() - 1);
		}
		while (_slices.getCount() < sliceCount)
		{
			_slices.add(getView().sliceCreate());
		}

		double width = viewport.getWidth();
		double height = viewport.getHeight();
		double radius = Math.min(width, height) / 2.0 * getRadiusFactor();
		Point origin = new Point(width / 2.0, height / 2.0);
		double angle = getStartAngle();

		for (int k = 0; k < sliceCount; k++)
		{
			Slice slice = _slices.inner[k];
			boolean isOthers = k == items.size();
			double value = isOthers ? othersValue : getSliceValue(items.get(k));
			double sweep = value / total * 360.0;
			double midAngle = angle + sweep / 2.0;

			slice.setSuspendCreation(true);
			slice.setIndex(isOthers ? count : items.get(k));
			slice.setStartAngle(angle);
			slice.setEndAngle(angle + sweep);
			slice.setRadius(radius);
			slice.setExplodedRadius(getActualExplodedRadius());
			slice.setOrigin(origin);
			slice.setExplodedOrigin(GeometryUtil.findCenter(width, height, true, midAngle, radius * getActualExplodedRadius()));
			slice.setIsOthersSlice(isOthers);
			slice.setDataContext(isOthers ? others : _fastItemsSource.getItem(items.get(k)));
			getView().setSliceAppearance(slice);
			slice.setSuspendCreation(false);
			getView().sliceActivate(slice);

			angle += sweep;
		}
	}

	private double getSliceValue(int index)
	{
		Double value = _valueColumn.getItem(index);
		return value == null || Double.isNaN(value) || Double.isInfinite(value) ? 0.0 : Math.abs(value);
	}

	/**
	 * Gives each slice the text of its label member (the others text for the others slice). With
	 * BESTFIT a label that fits inside its slice is centred there; otherwise it stands outside the
	 * slice's rim, joined to it by a leader line.
	 */
	protected void renderLabels()
	{
		for (int k = 0; k < _slices.getCount(); k++)
		{
			Slice slice = _slices.inner[k];
			PieLabel label = slice.getLabel();
			if (getLabelMemberPath() == null)
			{
				if (label != null)
				{
					getView().labelDisactivate(label);
				}
				continue;
			}

			if (label == null)
			{
				label = getView().labelCreate();
				label.setSlice(slice);
				slice.setLabel(label);
			}
			getView().updateLabelLeaderLine(label);

			Object text = slice.getIsOthersSlice() ? getOthersCategoryText() : _labelColumn.getItem(slice.getIndex());
			TextBlock textBlock = new TextBlock();
			textBlock.setText(text == null ? "" : text.toString());
			label.setLabel(textBlock);
			label.setAngle(GeometryUtil.simplifyAngle((slice.getStartAngle() + slice.getEndAngle()) / 2.0));
			getView().labelPreMeasure();
			getView().labelActivate(label);

			Rect size = getView().getLabelBounds(label);
			Point origin = slice.getSliceOrigin();
			if (getLabelsPosition() == LabelsPosition.BESTFIT)
			{
				Point center = GeometryUtil.findRadialPoint(origin, label.getAngle(), slice.getRadius() * 0.6);
				Rect inside = new Rect(center.getX() - size.getWidth() / 2.0, center.getY() - size.getHeight() / 2.0, size.getWidth(), size.getHeight());
				if (slice.containsPoint(new Point(inside.getLeft(), inside.getTop())) && slice.containsPoint(new Point(inside.getRight(), inside.getTop()))
						&& slice.containsPoint(new Point(inside.getLeft(), inside.getBottom())) && slice.containsPoint(new Point(inside.getRight(), inside.getBottom())))
				{
					label.setBounds(inside);
					getView().updateLabelPosition(label, inside.getLeft(), inside.getTop());
					if (label.getLeaderLine() != null)
					{
						label.getLeaderLine().setVisibility(Visibility.COLLAPSED);
					}
					if (label.getLeaderLinePath() != null)
					{
						label.getLeaderLinePath().setVisibility(Visibility.COLLAPSED);
					}
					continue;
				}
			}

			label.createContent(getView());
			size = getView().getLabelBounds(label);
			Point p = GeometryUtil.findRadialPoint(origin, label.getAngle(), slice.getRadius() + getLabelExtent());
			double left = label.getAngle() >= 90 && label.getAngle() < 270 ? p.getX() - size.getWidth() : p.getX();
			double top = p.getY() - size.getHeight() / 2.0;
			label.setBounds(new Rect(left, top, size.getWidth(), size.getHeight()));
			getView().updateLabelPosition(label, left, top);
			if (getLeaderLineType() == LeaderLineType.STRAIGHT)
			{
				label.updateLeaderLine();
			}
			else
			{
				label.updateLeaderLinePath();
			}
		}
	}

	/**
	 * Lays the chart out again with the slice moved out from (or back to) the centre.
	 */
	public void explodeSlice(Slice slice, boolean explode)
	{
		renderChart();
	}

	public void selectSlice(Slice slice, boolean select)
	{
		getView().setSliceAppearance(slice);
		getView().updateView();
	}

	/**
	 * Raises SliceClick for the slice under the pointer. Handlers may change the slice's exploded
	 * and selected state through the event args.
	 */
	public void sliceClicked(Slice slice, MouseButtonEventArgs e)
	{
		if (getSliceClick() != null)
		{
			getSliceClick().invoke(this, new SliceClickEventArgs(slice));
		}
	}

	public void itemMouseMoved(Slice slice, MouseEventArgs e)
	{
		getView().updateToolTip(slice, e);
	}

	public void itemMouseLeft(Slice slice, MouseEventArgs e)
	{
		getView().hideTooltip();
	}

	public SliceClickEventHandler setSliceClick(SliceClickEventHandler value)
	{
		_sliceClick = value;
		return value;
	}

	public SliceClickEventHandler getSliceClick()
	{
		return _sliceClick;
	}

	public DataTemplate setLegendItemTemplate(DataTemplate value)
	{
		_legendItemTemplate = value;
		return value;
	}

	public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
	{
		_legendItemBadgeTemplate = value;
		return value;
	}

	/**
	 * The exploded distance as a share of the radius.
	 */
	public double getActualExplodedRadius()
	{
		return getExplodedRadius();
	}

	public IEnumerable setItemsSource(IEnumerable value)
	{
		setValue(itemsSourceProperty, value);
		return value;
	}

	public IEnumerable getItemsSource()
	{
		return (IEnumerable)getValue(itemsSourceProperty);
	}

	public String setValueMemberPath(String value)
	{
		setValue(valueMemberPathProperty, value);
		return value;
	}

	public String getValueMemberPath()
	{
		return (String)getValue(valueMemberPathProperty);
	}

	public String setLabelMemberPath(String value)
	{
		setValue(labelMemberPathProperty, value);
		return value;
	}

	public String getLabelMemberPath()
	{
		return (String)getValue(labelMemberPathProperty);
	}

	public LabelsPosition setLabelsPosition(LabelsPosition value)
	{
		setValue(labelsPositionProperty, value);
		return value;
	}

	public LabelsPosition getLabelsPosition()
	{
		return (LabelsPosition)getValue(labelsPositionProperty);
	}

	public LeaderLineType getLeaderLineType()
	{
		return (LeaderLineType)getValue(leaderLineTypeProperty);
	}

	public Visibility getLeaderLineVisibility()
	{
		return (Visibility)getValue(leaderLineVisibilityProperty);
	}

	public Style getLeaderLineStyle()
	{
		return (Style)getValue(leaderLineStyleProperty);
	}

	public double getLeaderLineMargin()
	{
		return (Double)getValue(leaderLineMarginProperty);
	}

	public double getLabelExtent()
	{
		return (Double)getValue(labelExtentProperty);
	}

	public String getTextStyle()
	{
		return (String)getValue(textStyleProperty);
	}

	public BrushCollection setBrushes(BrushCollection value)
	{
		setValue(brushesProperty, value);
		return value;
	}

	public BrushCollection getBrushes()
	{
		return (BrushCollection)getValue(brushesProperty);
	}

	public BrushCollection setOutlines(BrushCollection value)
	{
		setValue(outlinesProperty, value);
		return value;
	}

	public BrushCollection getOutlines()
	{
		return (BrushCollection)getValue(outlinesProperty);
	}

	public Style getOthersCategoryStyle()
	{
		return (Style)getValue(othersCategoryStyleProperty);
	}

	public Style getSelectedStyle()
	{
		return (Style)getValue(selectedStyleProperty);
	}

	public double getOthersCategoryThreshold()
	{
		return (Double)getValue(othersCategoryThresholdProperty);
	}

	public String setOthersCategoryText(String value)
	{
		setValue(othersCategoryTextProperty, value);
		return value;
	}

	public String getOthersCategoryText()
	{
		return (String)getValue(othersCategoryTextProperty);
	}

	public boolean setAllowSliceExplosion(boolean value)
	{
		setValue(allowSliceExplosionProperty, value);
		return value;
	}

	public boolean getAllowSliceExplosion()
	{
		return (Boolean)getValue(allowSliceExplosionProperty);
	}

	public boolean getAllowSliceSelection()
	{
		return (Boolean)getValue(allowSliceSelectionProperty);
	}

	public double setExplodedRadius(double value)
	{
		setValue(explodedRadiusProperty, value);
		return value;
	}

	public double getExplodedRadius()
	{
		return (Double)getValue(explodedRadiusProperty);
	}

	public double setRadiusFactor(double value)
	{
		setValue(radiusFactorProperty, value);
		return value;
	}

	public double getRadiusFactor()
	{
		return (Double)getValue(radiusFactorProperty);
	}

	public double getStartAngle()
	{
		return (Double)getValue(startAngleProperty);
	}

	public boolean getIsSurfaceInteractionDisabled()
	{
		return (Boolean)getValue(isSurfaceInteractionDisabledProperty);
	}
}
