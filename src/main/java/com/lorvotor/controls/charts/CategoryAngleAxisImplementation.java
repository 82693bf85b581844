package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * This class renders the axis for Category axes in angular scenarios. 
 */
public class CategoryAngleAxisImplementation  extends CategoryAxisBaseImplementation implements IAngleScaler
{
	@Override
	public AxisView createView()
	{
		//We need to provide the view object which is specific to the Category axis in radial 
		//mode.
		return new CategoryAngleAxisView(this);
	}

	@Override
	public void onViewCreated(AxisView view)
{
		//When the view is created it provides us the angular geometries to render into,
		//so we keep a reference to it as a CategoryAngleAxisView.
		super.onViewCreated(view);
		// The renderer's handlers reach the angular geometries through this typed view reference.
		this.setCategoryAngleView((CategoryAngleAxisView)view);
	}

	
	private CategoryAngleAxisView _categoryAngleView;
	public CategoryAngleAxisView setCategoryAngleView(CategoryAngleAxisView value)
	{
		_categoryAngleView = value;
		return value;
	}
	
	public CategoryAngleAxisView getCategoryAngleView()
	{
		return _categoryAngleView;
	}

	@Override
	public boolean getIsAngular()
	{
		return true;
	}
	
	static
	{
		startAngleOffsetProperty = DependencyProperty.register(CategoryAngleAxisImplementation.StartAngleOffsetPropertyName, Double.class, CategoryAngleAxisImplementation.class, new PropertyMetadata(0d, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				CategoryAngleAxisImplementation impl = Caster.dynamicCast(sender, CategoryAngleAxisImplementation.class);
				impl.raisePropertyChanged(StartAngleOffsetPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		
		intervalProperty = DependencyProperty.register(CategoryAngleAxisImplementation.IntervalPropertyName, Double.class, CategoryAngleAxisImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				CategoryAngleAxisImplementation impl = Caster.dynamicCast(sender, CategoryAngleAxisImplementation.class);
				impl.raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());
				// A new interval changes where ticks fall, so the axis re-renders at once.
				impl.renderAxis(false);
			}
		}));
		}
	
	public CategoryAngleAxisImplementation()
	{
		setDefaultStyleKey(CategoryAngleAxisImplementation.class);
		this.setRenderer(this.createRenderer());
		renderingManager = new PolarAxisRenderingManager();
	}
	
	//The main renderer performing main rendering operations for the axis
	
	private CategoryAxisRenderer _renderer;
	public CategoryAxisRenderer setRenderer(CategoryAxisRenderer value)
	{
		_renderer = value;
		return value;
	}
	
	public CategoryAxisRenderer getRenderer()
	{
		return _renderer;
	}
	
	
	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		AxisLabelPanelBase panel = new AngleAxisLabelPanel();
		((AngleAxisLabelPanel)panel).setGetPoint(new Func__2<Double, Point>()
		{
			@Override
			public Point invoke(Double angle)
			{
				// For arranging we need to be able to use the axis to go from
				// label location to a point now that we have that call move on to 
				// where we actually do the arranging.
				Rect windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
				// With no viewer, the window rect is empty, and an empty window rect also empties
				// the viewport rect.
				Rect viewportRect = !windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();
				return getLabelLocationPoint(angle, new Point(0.5, 0.5), windowRect, viewportRect, getLabelPanel().getExtent());
			}
		});
	
		//This is where the labels will be placed. The host of the labels will be this panel 
		//and we also set up a func here which allows the panel to go from gives a point to get back the label location.
		//Here are arranging we will use our axis to get the point for each label.
		//Here we create the panel and say that during arrange of the panel will have access to the angular 
		//label positions and will do a conversion between angle and point when needed. That takes the angle, the viewport rect
		//and gives you back a point. 
	
		return panel;
	}


	/**
	 * Rounds to 10 decimal places. For example, value - offset - 2π = 4e-16 becomes 0, so a
	 * boundary tick still passes the range check in the lines handler.
	 */
	private double round10(double value)
	{
		return Math.round(Math.pow(10d, 10) * value) / Math.pow(10d, 10);
	}
	private CategoryAxisRenderer createRenderer()
	{
		//The point of the renderer is to own concerns having to do with the algorithm that will end up rendering 
		//the axis, and to allow that to be changed. It does not provide the way that the rendering operations end up
		//being drawn, instead they just call the view implementation when it is time to make a line, strip, etc.
	
		//Here we create the label manager, this owns the creation of the labels themselves as well as placing them in 
		//the approriate locations.
		AxisLabelManager labelManager = new AxisLabelManager();
	
		//We set up the properties and attach the label panel, have to do that here so that changes to label positions are reflected
		labelManager.setAxis(this);
		labelManager.setLabelPositions(getLabelPositions());
		labelManager.setLabelDataContext(this.getLabelDataContext());
		labelManager.setTargetPanel(this.getLabelPanel());
	
		if (this.getLabelSettings() != null)
		{
			this.getLabelSettings().registerAxis(this);
		}
	
		CategoryAxisRenderer renderer = new CategoryAxisRenderer(labelManager);
	
		renderer.setClear(new Action()
		{
			@Override
			public void invoke()
			{
				GeometryCollection axisGeometry = getView().getAxisLinesGeometry();
				GeometryCollection stripsGeometry = getView().getStripsGeometry();
				GeometryCollection majorGeometry = getView().getMajorLinesGeometry();
				GeometryCollection minorGeometry = getView().getMinorLinesGeometry();
	
				//We update the line visibilities
				updateLineVisibility();
	
				//And we clear the geometries for a fresh start
				clearMarks(axisGeometry);
				clearMarks(stripsGeometry);
				clearMarks(majorGeometry);
				clearMarks(minorGeometry);
			}
		});
	
		//We provide a func which determines if the axis should render or not
		renderer.setShouldRender(new ShouldRenderHandler()
		{
			@Override
			public boolean invoke(Rect viewportRect, Rect windowRect)
			{
				// Nothing is drawn until both rects are non-empty and a radius axis can be found.
				// The handlers below call getRadiusAxis() without a null check.
				return windowRect.getIsEmpty() == false && viewportRect.getIsEmpty() == false && getRadiusAxis() != null;
			}
	
		});
	
		//We provide the renderer with the ability to create the rendering parameters, which represent the angular
		//settings needed for the renderer algorithm
		renderer.setCreateRenderingParams(new CreateRenderingParamsHandler()
		{
	
			@Override
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect)
			{
				return createRenderingParams(viewportRect, windowRect);
			}
			
		});
	
		//Here on rendering we tell the radius axis to update its range because it may be one we depend on.
		renderer.setOnRendering(new Action()
		{
			@Override
			public void invoke()
			{
				//Guard against the range update of the radius axis re-entering this axis.
				if (!_preventReentry)
				{
					_preventReentry = true;
					getRadiusAxis().updateRange();
					_preventReentry = false;
				}
	
			}
		});
	
		//We provide a func to get the label text for the given item 
		renderer.setGetLabelForItem(new GetLabelForItemHandler()
		{
			@Override
			public Object invoke(Object item)
			{
				int index = (Integer)item;
				// With wrap-around, the last tick index equals the item count. It is folded back
				// onto the first item: with 5 items, index 5 becomes 0. The subtraction happens
				// once, so the index must stay below twice the count.
				if (index > getFastItemsSource().getCount() - 1)
				{
					index -= getFastItemsSource().getCount();
				}
				Object _item = getFastItemsSource().getItem(index);
				return getLabel(_item);
	
			}
		});
	
		//We provide the a Action to tell the label panel of the new crossing axis value
		//this is a place where it can prevent it if we wnat meaning we as the axis will control
		//whether the crossing value changes at all.
		renderer.getLabelManager().setFloatPanelAction(new Action__1<Double>()
		{
			@Override
			public void invoke(Double crossing)
			{
				if (getLabelSettings() == null || getLabelSettings().getVisibility() == Visibility.VISIBLE)
				{
					//Here we do the check to see if the crossing actually changed 
					if (getRadiusAxis() != null && _lastCrossing != crossing.doubleValue())
					{
						XamDataChartImplementation dataChart = Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
						if (dataChart != null)
						{
							// The crossing is only recorded once a data chart is found. Under any
							// other viewer, every later call compares against the old value again.
							_lastCrossing = crossing;
							getLabelPanel().setCrossingValue( crossing );
							dataChart.invalidatePanels();
		
							//Now for the fun part, we need to invalidate the panels of other joining axes. this logic can
							//be moved down into the data chart at some point.
							IEnumerator__1<AxisImplementation> axisEnumerator = dataChart.getAxes().getEnumerator();
							while (axisEnumerator.moveNext())
							{
								AxisImplementation axis = axisEnumerator.getCurrent();
								//Basically if it not me, and it is angle based that is where it gets tricky.
								if (axis != CategoryAngleAxisImplementation.this && Caster.dynamicCast(axis.getLabelPanel(), AngleAxisLabelPanel.class) != null)
								{
									axis.getView().labelNeedRearrange();
								}
							}
						}
					}
				}
			}
	
		});
	
		//Here we provide the algorithm for actually drawing in a line
		renderer.setLine(new RenderLineHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double value)
			{
				RadialAxisRenderingParameters radialParams = Caster.dynamicCast(p, RadialAxisRenderingParameters.class);
				renderingManager.radialLine(g, value, p.getViewportRect(), p.getWindowRect(), radialParams.getMinLength(), radialParams.getMaxLength(), radialParams.getCenter());
			}
	
		});
	
		//Here we provide the algorithm for drawing in a strip. all we can say is that we will use the renderer
		//and it will use the strips geometry. the view says it should be drawn into to achieve a special polar 
		//rendering.
		renderer.setStrip(new RenderStripHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double start, double end)
			{
				RadialAxisRenderingParameters radialParams = Caster.dynamicCast(p, RadialAxisRenderingParameters.class);
				renderingManager.radialStrip(g, start, end, radialParams.getViewportRect(), p.getWindowRect(), radialParams.getMinLength(), radialParams.getMaxLength(), radialParams.getCenter());
			}
	
		});
	
		//We provide a scaling algorithm, in this case there is a math involved that we can get from us directly
		renderer.setScaling(new ScaleValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase p, double unscaled)
			{
				return getScaledAngle(unscaled);
			}
	
		});
	
		//Determines if we should render at all based on the value we are currently scaled at
		renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			@Override
			public boolean invoke(AxisRenderingParametersBase p, double value)
			{
	
				// determine start pos and end pos
				return !(round10(value - _startAngleOffsetRadians) < 0 ||
						round10(value - _startAngleOffsetRadians - 2 * Math.PI) > 0);
			}
	
		});
	
		//We provide the axis line rendering. The concentric axis line is drawn at the crossing value,
		//only for the first range info.
		renderer.setAxisLine(new RenderAxisLineHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p)
			{
				RadialAxisRenderingParameters radialParams = Caster.dynamicCast(p, RadialAxisRenderingParameters.class);
				// The view can be split into several range infos. The concentric axis line is
				// drawn only on the first one, so it is drawn once.
				if (radialParams.getCurrentRangeInfo() == radialParams.getRangeInfos().inner[0])
				{
					GeometryCollection axisGeometry = p.getAxisGeometry();
					renderingManager.concentricLine(axisGeometry, p.getCrossingValue(), p.getViewportRect(), p.getWindowRect(), radialParams.getCenter(), radialParams.getMinAngle(), radialParams.getMaxAngle());
				}
			}
	
		});
	
		//We need to determine the crossing value for the axis as it gets drawn.
		renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p)
			{
				p.setCrossingValue( fetchCrossingAxis());
				p.setRelativeCrossingValue(p.getCrossingValue());
			}
		});
	
		//Here we do final checks on the label being at the correct location to render.
		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			@Override
			public boolean invoke(AxisRenderingParametersBase p, double value, boolean last)
			{
				RadialAxisRenderingParameters radialParams = Caster.dynamicCast(p, RadialAxisRenderingParameters.class);
				
				// With wrap-around, the last tick sits at offset + 2π, the same angle as the
				// first. Rendering it would draw a second label on top of the first.
				if (last)
				{
					return false;
				}
	
				Point labelPoint = getLabelLocationPoint(value, radialParams.getCenter(), p.getWindowRect(), p.getViewportRect(), 0.0);
				// The bounds are half-open: labels on the right or bottom edge of the viewport are
				// dropped.
				return labelPoint.getX() < p.getViewportRect()._right && labelPoint.getX() >= p.getViewportRect()._left && labelPoint.getY() < p.getViewportRect()._bottom && labelPoint.getY()>= p.getViewportRect()._top;
			}
	
		});
	
		//Here we determine where, in unscaled space, the text on an important tick line should render.
		renderer.setAdjustMajorValue(new AdjustMajorValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase p, double value, int i, double interval)
			{
	
				double categoryValue = value;
	
				// Set up scaler params
				ScalerParams sParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), getIsInverted());
	
				// Outside MODE0, the label for tick i is placed midway between that tick and the
				// next category. With interval 1 and i = 2, the label goes between the angles for
				// 2 and 3. The next category is capped at the item count.
				if (getCategoryMode() != CategoryMode.MODE0)
				{
					// try to find in between of the nearest category
					double unscaledValue = i * interval + 1;
	
					if (unscaledValue > cachedItemsCount)
					{
						unscaledValue = Math.min(unscaledValue, cachedItemsCount);
					}
	
					double nextCategoryValue = getScaledValue(unscaledValue, sParams) ;
	
					// take the midpoint of those two values
					categoryValue = (nextCategoryValue + value) / 2;
				}
	
				return categoryValue;
			}
		});
	
		//The render delegates to determine the locations inside of a group for each bar to draw based on the current group
		//being analyzed. first we need the center, 
		renderer.setGetGroupCenter(new GetGroupCenterHandler()
		{
			@Override
			public double invoke(int groupIndex, Rect windowRect, Rect viewportRect)
			{
				return getGroupCenter(groupIndex, windowRect, viewportRect);
			}
	
		});
	
		//We allow the group to draw multiple bar series with highlights inside of the category. 
		renderer.setGetUnscaledGroupCenter(new GetUnscaledGroupCenterHandler()
		{
			@Override
			public double invoke(int groupIndex)
			{
				return getUnscaledGroupCenter(groupIndex);
			}
	
		});
	
		return renderer;
	}
	
	private boolean _preventReentry = false;
	private double _lastCrossing = Double.NaN;
	private Point getLabelLocationPoint(double angleValue, Point center, Rect windowRect, Rect viewportRect, double extent)
	{
		//Here we calculate where a label would be located for the given angle. The step here is finding the correct width to use.
		//In this case it is the crossing value length + the label extent. We also adjust it slightly if the labels are being put inside.
		double crossingValue = this.fetchCrossingAxis();
	
		//Then we use our calculation of that crossing to position the label, using trigometric functions
		//for the polar math.
		double extentValue = ViewportUtils.transformXFromViewportLength(extent, windowRect, viewportRect);
	
		// For the two bottom locations, the label extent is subtracted, so the label sits inside
		// the crossing circle instead of outside it.
		if (getLabelSettings() != null && (getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM || getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDEBOTTOM))
		{
			extentValue *= -1;
		}
	
		// Positions are computed around the unit-square centre in window space, then moved into
		// viewport coordinates.
		double x = center.getX() + (crossingValue + extentValue) * Math.cos(angleValue);
		double y = center.getY() + (crossingValue + extentValue) * Math.sin(angleValue);
	
		//We transform into viewport coordinates.
		x = ViewportUtils.transformXToViewport(x, windowRect, viewportRect);
		y = ViewportUtils.transformYToViewport(y, windowRect, viewportRect);
	
		return new Point(x, y);
	}
	
	/**
	 * Label radius: 0 with no radius axis, the radius axis's effective maximum length when no
	 * crossing value is set, and otherwise the crossing value scaled by the radius axis.
	 */
	private double fetchCrossingAxis()
	{
		return getRadiusAxis() == null ? 0.0 : (!this.hasCrossingValue() ? getRadiusAxis().getEffectiveMaximumLength() : getRadiusAxis().getScaledValue((double)this.getCrossingValue()));
	}
	
	private AxisRenderingParametersBase createRenderingParams(Rect viewportRect, Rect windowRect)
	{
		//This method returns the radial rendering parameters appropriate to the renderer we have defined.
	
		RadialAxisRenderingParameters renderingParams = null;
	
		// Lil validation 
		if (getFastItemsSource() == null)
		{
			return renderingParams;
		}
	
		renderingParams = new RadialAxisRenderingParameters();
	
		int max = getFastItemsSource().getCount() - 1;
	
		GeometryCollection axisGeometry = getView().getAxisLinesGeometry();
		GeometryCollection stripsGeometry = getView().getStripsGeometry();
		GeometryCollection majorGeometry = getView().getMajorLinesGeometry();
		GeometryCollection minorGeometry = getView().getMinorLinesGeometry();
	
		//Here we fill in the properties of the params with psecific items that the renderer will need to do its task such as where to draw and using what 
		//data.
		renderingParams.setAxisGeometry(axisGeometry);
		renderingParams.setStrips(stripsGeometry);
		renderingParams.setMajor(majorGeometry);
		renderingParams.setMinor(minorGeometry);
		// Rendering works on item indices 0 to count - 1, while updateRangeOverride tracks the
		// count itself as the actual maximum.
		renderingParams.setActualMaximumValue(max);
		renderingParams.setActualMinimumValue(0);
	
		//The radial min and max lengths are determined by the values in the extents, we have to do this here instead of in the renderer its
		//self because the renderer is to open to having different implementations of the task. 
		renderingParams.setHasUserMax(false);
	
		//We copy the viewport rect and the window
		renderingParams.setViewportRect(viewportRect);
		renderingParams.setWindowRect(windowRect);
	
		renderingParams.setHasUserInterval(this.hasUserInterval());
		renderingParams.setInterval(this.getInterval());
	
		renderingParams.setLabel(getLabel());
	
		//Here we set the values for how the axis will determine where and how to draw itself, we ask for the minimum we will tolerate and the maximum radius
		//we should ever draw to.
		double closestRadius = renderingManager.getClosestRadiusValue(windowRect);
		double furthestRadius = renderingManager.getFurthestRadiusValue(windowRect);
	
		double maxRadius = 0.5 * this.getRadiusAxis().getActualRadiusExtentScale();
		double minRadius = 0.5 * this.getRadiusAxis().getActualInnerRadiusExtentScale();
	
		double minLen = closestRadius;
		double maxLen = furthestRadius;
	
		//Now we get the effective maximum length from the radius axis.
		double effectiveMaximum = this.getRadiusAxis().getEffectiveMaximumLength();
	
		// No parameters are produced while the radius axis has no finite length. Callers receive
		// null here, just as when there is no items source.
		if (Double.isNaN(effectiveMaximum) || Double.isInfinite(effectiveMaximum))
		{
			return null;
	
		}
	
		// When the visible area reaches the outer radius extent, lines run out to the radius
		// axis's effective maximum. The near end is never closer than the inner radius extent.
		if (maxLen >= maxRadius)
		{
			maxLen = effectiveMaximum;
		}
	
		if (minLen < minRadius)
		{
			minLen = minRadius;
		}
	
	
		double resolution = viewportRect._width;
		// The visible range is determined over 0 to the item count in unscaled units, using the
		// viewport width as the resolution.
		renderingManager.determineView(windowRect, renderingParams, 0, getFastItemsSource().getCount(), getIsInverted(), new Func__2<Double, Double>()
		{
			@Override
			public Double invoke(Double scaledAngle)
			{
				return getUnscaledAngle(scaledAngle);
			}
		}, resolution);
	
		Point center = new Point(0.5, 0.5);
		renderingParams.setCenter(center);
	
		renderingParams.setMaxLength(maxLen);
		renderingParams.setMinLength(minLen);
		renderingParams.setEffectiveMaximum(effectiveMaximum);
		renderingParams.setCount(getFastItemsSource().getCount());
		renderingParams.setCategoryMode(this.getCategoryMode());
		renderingParams.setWrapAround(true);
		renderingParams.setIsInverted(this.getIsInverted());
		renderingParams.setMode2GroupCount(this.getMode2GroupCount());
		renderingParams.setTickmarkValues(new CategoryTickmarkValues());
		renderingParams.setShouldRenderMinorLines(getShouldRenderMinorLines());
	
		return renderingParams;
	}
	
	@Override
	public void getScalerMinMaxAngle(Rect windowRect, ByRefParam<Double> /*out*/visibleMinimum, ByRefParam<Double> /*out*/visibleMaximum)
	{
		this.getMinMaxAngle(windowRect, visibleMinimum, visibleMaximum);
	}
	
	public void getMinMaxAngle(Rect windowRect, ByRefParam<Double> /*out*/visibleMinimum, ByRefParam<Double> /*out*/visibleMaximum)
	{
		renderingManager.getMinMaxAngle(windowRect, visibleMinimum, visibleMaximum);
	}

	@Override
	public  void onApplyTemplate()
	{
		super.onApplyTemplate();
		this.renderAxis(false);
	}

	
	private NumericRadiusAxisImplementation _radiusAxis;
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
	{
		_radiusAxis = value;
		return value;
	}
	
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		// An explicitly set radius axis wins. Otherwise the first numeric radius axis in the chart
		// is used, looked up on every call rather than stored.
		if (_radiusAxis != null)
		{
			return _radiusAxis;
		}
	
		//If there is no crossign axis specified by name we find one on the control by default.
		XamDataChartImplementation dataChart = Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
	
		if (dataChart != null)
		{
			return (NumericRadiusAxisImplementation)Enumerable.firstOrDefault(new TypeInfo(NumericRadiusAxisImplementation.class), Enumerable.ofType(new TypeInfo(NumericRadiusAxisImplementation.class), dataChart.getAxes()));
		}
	
		return this._radiusAxis;
	}
	
	private PolarAxisRenderingManager renderingManager;
	
	public static final String StartAngleOffsetPropertyName = "StartAngleOffset";

	public static DependencyProperty startAngleOffsetProperty;

	public double setStartAngleOffset(double value)
	{
		this.setValue(startAngleOffsetProperty, value);
		return value;
	}

	public double getStartAngleOffset()
	{
		return (Double)this.getValue(startAngleOffsetProperty);
	}

	/** 
	 Get the angle in the given viewport that the category ranges will use. 
	 @param windowRect This is the Window rect to use in calculating the category size for bars 
	*/
	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect)
	{
		// Each category gets an equal slice of the full circle. For example, 8 items give π/4
		// each.
		return 2 * Math.PI / (double)cachedItemsCount;
	}

	/** 
	 Get the angular size in the given viewport that the groups in a category should get. 
	 @param windowRect This is the Window rect to use in calculating the category size for bars 
	*/
	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect)
	{
		// respect Gap and Overlap setting
		double gap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
		double overlap = 0;

		if (!Double.isNaN(getOverlap()))
		{
			overlap = Math.min(getOverlap(), 1);
		}

		// Half of the gap is taken from the category, and the rest is shared by the groups as
		// reduced by overlap. With gap 0.5, 3 groups and overlap 0, each group gets 0.25 of the
		// category angle. Overlap 1 gives every group the full 0.75.
		double categorySpace = 1 - 0.5 * gap;
		return getCategorySize(windowRect, viewportRect) * categorySpace / (getMode2GroupCount() - (getMode2GroupCount() - 1) * overlap);
	}

	@Override
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect)
	{
		// A single group is centred in its category. The group-count branch below would divide by
		// zero in groupSep when there is only one group.
		double groupCenter = 0.5;

		// respect Gap and Overlap setting
		if (getMode2GroupCount() > 1)
		{
			double gap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
			double overlap = 0;

			if (!Double.isNaN(getOverlap()))
			{
				overlap = Math.min(getOverlap(), 1);
			}

			double categorySpace = 1 - 0.5 * gap;
			double groupWidth = categorySpace / (getMode2GroupCount() - (getMode2GroupCount() - 1) * overlap);
			double groupSep = (categorySpace - groupWidth) / (getMode2GroupCount() - 1);
			// Example: gap 0.5, 3 groups, overlap 0. Then categorySpace is 0.75, groupWidth 0.25
			// and groupSep 0.25. The centres fall at 0.25, 0.5 and 0.75 of the category, with
			// 0.125 of margin on each side.
			groupCenter = (0.25 * gap + 0.5 * groupWidth + groupIndex * groupSep);
		}

		return getCategorySize(windowRect, viewportRect) * groupCenter;
	}

	/**
	 * Same group-centre fraction as getGroupCenter, but not multiplied by the category angle.
	 */
	public double getUnscaledGroupCenter(int groupIndex)
	{
		double groupCenter = 0.5;

		// respect Gap and Overlap setting
		if (getMode2GroupCount() > 1)
		{
			double gap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
			double overlap = 0;

			if (!Double.isNaN(getOverlap()))
			{
				overlap = Math.min(getOverlap(), 1);
			}

			double categorySpace = 1 - 0.5 * gap;
			double groupWidth = categorySpace / (getMode2GroupCount() - (getMode2GroupCount() - 1) * overlap);
			double groupSep = (categorySpace - groupWidth) / (getMode2GroupCount() - 1);
			groupCenter = (0.25 * gap + 0.5 * groupWidth + groupIndex * groupSep);
		}

		return groupCenter;
	}

	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);
	    Rect windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();
		getRenderer().render(animate, viewportRect, windowRect);
	}

	public double getMinimumViewable(Rect viewportRect, Rect windowRect)
	{
		double minAngle = 0;
		double maxAngle = 0;
		
		ByRefParam<Double> minAngleRef = new ByRefParam<>(minAngle);
		ByRefParam<Double> maxAngleRef = new ByRefParam<>(maxAngle);
		renderingManager.getMinMaxAngle(windowRect, minAngleRef, maxAngleRef);
		minAngle = minAngleRef.value.doubleValue();
		maxAngle = maxAngleRef.value.doubleValue();

		double value;
		if (minAngle == 0)
		{
			value = getIsInverted() ? cachedItemsCount : 0;
		}
		else
		{
			value = getUnscaledAngle(minAngle);
			// Angles below the start offset unscale to a negative value, so one full turn is
			// added. With 4 items, offset π/2 and minAngle π/4, the first try gives -0.5 and the
			// retry gives 3.5.
			if (value < 0 || value > cachedItemsCount)
			{
				value = getUnscaledAngle(minAngle + 2 * Math.PI);
			}
		}

		return value;
	}

	public double getMaximumViewable(Rect viewportRect, Rect windowRect)
	{
		double minAngle = 0;
		double maxAngle = 0;
		
		ByRefParam<Double> minAngleRef = new ByRefParam<>(minAngle);
		ByRefParam<Double> maxAngleRef = new ByRefParam<>(maxAngle);
		renderingManager.getMinMaxAngle(windowRect, minAngleRef, maxAngleRef);
		minAngle = minAngleRef.value.doubleValue();
		maxAngle = maxAngleRef.value.doubleValue();

		// A maximum past one full turn is folded back once. Exactly 2π is taken to mean the whole
		// circle is visible, so it maps to the item count, or to 0 when inverted.
		if (maxAngle > 2 * Math.PI)
		{
			maxAngle -= (2 * Math.PI);
		}

		double value;
		if (maxAngle == 2 * Math.PI)
		{
			value = getIsInverted() ? 0 : cachedItemsCount;
		}
		else
		{
			value = getUnscaledAngle(maxAngle);
			if (value < 0 || value > cachedItemsCount)
			{
				value = getUnscaledAngle(maxAngle + 2 * Math.PI);
			}
		}

		return value;
	}

	@Override
	public double getScaledAngle(double unscaledAngle)
	{
		double scaledValue = Double.NaN;

		// The fraction of the circle is unscaled / count. With 4 items and no offset, value 1
		// gives 0.25 · 2π = π/2, or 3π/2 when inverted. A single item sits at the half-circle, and
		// zero items give NaN.
		if (cachedItemsCount >= 2)
		{
			scaledValue = unscaledAngle / cachedItemsCount;
		}
		else if (cachedItemsCount == 1)
		{
			scaledValue = 0.5;
		}

		if (getIsInvertedCached())
		{
			scaledValue = 1 - scaledValue;
		}

		return scaledValue * 2 * Math.PI + _startAngleOffsetRadians;
	}

	private double _startAngleOffsetRadians = 0;

	@Override
	public double getUnscaledAngle(double scaledAngle)
	{
		// This is the inverse of getScaledAngle. With 4 items and an offset of π/2, an angle of π
		// gives (π - π/2) / 2π = 0.25, which is unscaled value 1.
		double unscaledValue = (scaledAngle - _startAngleOffsetRadians) / (2 * Math.PI);

		if (getIsInverted())
		{
			unscaledValue = 1 - unscaledValue;
		}

		return unscaledValue * cachedItemsCount;
	}

	/** 
	 In scaler form on the angular axis the scaled value is just the scaled angle, this is something that excludes the range 
	 parameters. GetScaledAngle() should be used when more range information is at hand. 
	*/
	@Override
	public double getScaledValue(double unscaledValue, ScalerParams p)
	{
		return getScaledAngle(unscaledValue);
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
		XamDataChartImplementation dataChart = Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
	
		switch (propertyName)
		{
			case "CrossingAxis":

				NumericRadiusAxisImplementation radiusAxis = Caster.dynamicCast(newValue, NumericRadiusAxisImplementation.class);
				this.onRadiusAxisChanged(radiusAxis);

				if (radiusAxis != null)
				{
					// The new radius axis is told about this axis so the two stay paired.
					radiusAxis.onAngleAxisChanged(this);
				}

				this.setMustInvalidateLabels(true);
				renderAxis(false);
				break;

			case "StartAngleOffset":
				// The offset is entered in degrees. It is folded into [0, 360) before converting
				// to radians. For example, -90 becomes 270, which becomes 3π/2 ≈ 4.712.
				_startAngleOffsetRadians = getStartAngleOffset();

				while (_startAngleOffsetRadians < 0)
				{
					_startAngleOffsetRadians += 360;
				}

				while (_startAngleOffsetRadians >= 360)
				{
					_startAngleOffsetRadians -= 360;
				}

				_startAngleOffsetRadians = _startAngleOffsetRadians * Math.PI / 180;

				// auto-position lebels, clear layout info and rearrange
				this.setMustInvalidateLabels(true);

				this.renderAxis(false);

				// Series angles include this offset, so every series on the axis must re-render
				// and refresh its thumbnail, not just the axis.
				IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator();
				while (seriesEnumerator.moveNext())
				{
					SeriesImplementation s = seriesEnumerator.getCurrent();
					s.renderSeries(false);
					s.notifyThumbnailAppearanceChanged();
				}

				break;

			case "Label":

				if (dataChart != null)
				{
					IEnumerator__1<AxisImplementation> axisEnumerator = dataChart.getAxes().getEnumerator();
					while (axisEnumerator.moveNext())
					{
						AxisImplementation axis = axisEnumerator.getCurrent();
						axis.setMustInvalidateLabels(true);
						axis.renderAxis();
					}
				}

				break;

			case "CrossingValue":

				if (dataChart != null)
				{
					IEnumerator__1<AxisImplementation> axisEnumerator = dataChart.getAxes().getEnumerator();
					while (axisEnumerator.moveNext())
					{
						AxisImplementation axis = axisEnumerator.getCurrent();
						// Angle-axis labels are positioned from the crossing value, so every angle
						// axis in the chart re-lays out its labels.
						if (Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null || Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null)
						{
							axis.setMustInvalidateLabels(true);
							axis.renderAxis();
						}
					}
				}

				break;

			case "LabelSettings":
				// The renderer is rebuilt because createRenderer registers this axis with the
				// label settings and hands the label panel to the label manager.
				this.setRenderer(this.createRenderer());
				this.forcePanelRefloat();
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);
				break;
		}
	}
	
	private void forcePanelRefloat()
	{
		// NaN never compares equal, so the next crossing passed to the float panel action always
		// counts as changed and is pushed to the label panel again.
		this._lastCrossing = Double.NaN;
	}
	public void onRadiusAxisChanged(NumericRadiusAxisImplementation radiusAxis)
	{
		this.setRadiusAxis(radiusAxis);
	}

	private static final String IntervalPropertyName = "Interval";

	public static DependencyProperty intervalProperty;

	/** 
	 Gets and sets the interval between major ticks. 
	 This property determines the distance and position between major ticks from the minimum value 
	 to the maximum value along the axis. Setting it to NaN allows the 
	 axis to calculate the interval automatically. The default value for this property is NaN. 
	*/
	public double setInterval(double value)
	{
		this.setValue(intervalProperty, value);
		return value;
	}

	public double getInterval()
	{
		return (Double)this.getValue(intervalProperty);
	}
	protected boolean hasUserInterval()
	{
		return false;
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.ANGULAR;
	}

	@Override
	public boolean updateRangeOverride()
	{
		// The range follows the item count; raise a range change whenever the count differs
		// from the current actual maximum.

		if (getFastItemsSource() == null)
		{
			return false;
		}

		int max = getFastItemsSource().getCount();

		// A range change is raised only when the item count differs from the stored maximum. The
		// maximum is updated before the event fires, so handlers see the new value.
		if (max != this.getActualMaximum())
		{
			AxisRangeChangedEventArgs ea = new AxisRangeChangedEventArgs(1, 1, this.getActualMaximum(), max);

			this.setActualMaximum(max);
			this.raiseRangeChanged(ea);

			return true;
		}

		return false;
	}

	private int _actualMaximum = 1;
	public int setActualMaximum(int value)
	{
		_actualMaximum = value;
		return value;
	}
	public int getActualMaximum()
	{
		return _actualMaximum;
	}
}
