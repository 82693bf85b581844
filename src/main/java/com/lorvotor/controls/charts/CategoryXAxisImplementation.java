package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.MathUtil;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/// <summary>
/// Implementation of CategoryXAxis class
/// </summary>
public class CategoryXAxisImplementation extends CategoryAxisBaseImplementation {

	@Override public AxisView createView() {
		return new CategoryXAxisView(this);
	}

	@Override public void onViewCreated(AxisView view) {
		super.onViewCreated(view);
		// The cast holds because createView always builds a CategoryXAxisView.
		this.setXView((CategoryXAxisView)view);
	}

	private CategoryXAxisView _xView;
	public CategoryXAxisView setXView(CategoryXAxisView value) {
		return this._xView = value;
	}
	public CategoryXAxisView getXView() {
		return this._xView;
	}

	/// <summary>
    /// Constructor
    /// </summary>
	public CategoryXAxisImplementation() {		
		// The render pass clears and fills this list, so it must exist before the first render.
		this.setMajorLinePositions(new DoubleList());
		this.setDefaultStyleKey(CategoryXAxisImplementation.class);
	}

	private int _actualMinimum = 1;
	/// <summary>
	/// Minimum value that is actually used
	/// </summary>
	public int setActualMinimum(int value) {
		return this._actualMinimum = value;
	}
	public int getActualMinimum() {
		return this._actualMinimum;
	}
	
	private int _actualMaximum = 1;
	/// <summary>
	/// Maximum value that is actually used
	/// </summary>
	public int setActualMaximum(int value) {
		return this._actualMaximum = value;
	}
	public int getActualMaximum() {
		return this._actualMaximum;
	}

	/// <summary>
	/// Creates an instance of HorizontalAxisLabelPanel
	/// </summary>
	/// <returns>HorizontalAxisLabelPanel that will be used by the axis</returns>
	public AxisLabelPanelBase createLabelPanel() {
		return new HorizontalAxisLabelPanel();
	}

	public double getCategorySize(Rect windowRect, Rect viewportRect) {		
		return (viewportRect.getWidth() / ((double) this.cachedItemsCount * windowRect.getWidth()));
	}

	public double getGroupSize(Rect windowRect, Rect viewportRect) {	
		double gap = 0;
		if (!Double.isNaN(getGap())) {
			gap = MathUtil.clamp(getGap(), 0.0d, 1.0d);
		}	
		double overlap = 0;
		if (!Double.isNaN(getOverlap())) {
			overlap  = java.lang.Math.min(getOverlap(), 1);
		}	
		double categorySpace = 1 - 0.5 * gap;
		// Gap is clamped to [0,1] and overlap is capped at 1. For gap 0.5, 3 groups and no
		// overlap, categorySpace is 0.75 and each group is 0.25 of a category. A group count of 0
		// divides by 1.
		return getCategorySize(windowRect, viewportRect) * categorySpace / (getMode2GroupCount() == 0 ? 1 : getMode2GroupCount() - (getMode2GroupCount() - 1) * overlap);
	}

	/**
	 * Returns the offset of a group's centre from the category start, in pixels. For gap 0.5, 2
	 * groups and no overlap, groupWidth and groupSep are 0.375, so the centres are at 0.3125 and
	 * 0.6875 of the category, symmetric about 0.5.
	 */
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect) {		
		// Mode0.
		double groupCenter = 0.5d;

		// Mode2.
		if (this.getMode2GroupCount() > 1) {
			double clamp;
			if (!Double.isNaN(getGap())) {
				clamp = MathUtil.clamp(getGap(), 0.0d, 1.0d);
			} else {
				clamp = 0.0d;
			}
			double overlap = 0;
			if (!Double.isNaN(getOverlap())) {
				overlap  = java.lang.Math.min(getOverlap(), 1);
			}		
			double categorySpace = 1 - 0.5 * clamp;
			double groupWidth = categorySpace / (this.getMode2GroupCount() - (this.getMode2GroupCount() - 1)*overlap);
			double groupSep = (categorySpace - groupWidth) / (this.getMode2GroupCount() - 1);
			groupCenter = 0.25 * clamp + 0.5 * groupWidth + groupIndex * groupSep;
		}
		return this.getCategorySize(windowRect, viewportRect) * groupCenter;
	}
	
	/// <summary>
	/// Scrolls the provided item into view if it has a data point.
	/// </summary>
	/// <param name="item">The item to scroll into view.</param>
	public void scrollIntoView(Object item) {
		Rect windowRect;
		if(this.getSeriesViewer() != null){
			windowRect = this.getSeriesViewer().getActualWindowRect();
		} else {
			windowRect = Rect.getEmpty();
		}
		Rect viewportRect = this.getViewportRect();

		// Scaling through a unit window and viewport gives the item's position in window
		// coordinates (0 to 1), so it compares directly with windowRect.
		Rect unitRect = new Rect(0, 0, 1, 1);
		ScalerParams xParams = new ScalerParams(unitRect, unitRect, this.getIsInverted());

		int index;
		if(windowRect.getIsEmpty() ||
			viewportRect.getIsEmpty() ||
			getFastItemsSource() == null)
		{
			index = -1;
		} else {
			index = this.getFastItemsSource().indexOf(item);
		}

		double scaledValue;
		if (index > -1) {		
			scaledValue = this.getScaledValue(index, xParams);
		} else {
			scaledValue = Double.NaN;
		}

		// With no series viewer the window is empty, so scaledValue is already NaN. The NaN test
		// must stay first so getSeriesViewer() is not dereferenced when it is null.
		if (Double.isNaN(scaledValue) || !getSeriesViewer().getIsSyncReady()) {
			return;
		}
		
		if (!Double.isNaN(scaledValue)) {
			// If the item lies within 10% of either edge, the window moves so the item sits 10% in
			// from that edge. For example, +0.4w and then -0.5w put X at value - 0.1w.
			if (scaledValue < windowRect.getLeft() + 0.1 * windowRect.getWidth()) {
				scaledValue = scaledValue + 0.4 * windowRect.getWidth();	
				windowRect.setX(scaledValue - 0.5 * windowRect.getWidth());
			}
			if (scaledValue > windowRect.getRight() - 0.1 * windowRect.getWidth()) {		
				scaledValue = scaledValue - 0.4 * windowRect.getWidth();
				windowRect.setX(scaledValue - 0.5 * windowRect.getWidth());
			}
		}
		getSeriesViewer().windowNotify(windowRect);
	}


	/// <summary>
	/// Gets the scaled value of the axis (get normalized value from viewport rect).
	/// </summary>
	/// <param name="unscaledValue">The non-normalized value.</param>
	/// <param name="scalerParams">The window and viewport rects to scale with.</param>
	/// <returns>Scaled value.</returns>
	public double getScaledValue(double unscaledValue, ScalerParams scalerParams) { 		
		// In MODE0 categories sit on the lines, so n items span n-1 intervals; in other modes each
		// item takes a band, so n items span n intervals. For example, 5 items in MODE0 put index
		// 2 at fraction 0.5.
		int itemCount;
		if (this.getCategoryMode() == CategoryMode.MODE0) {
			itemCount = this.cachedItemsCount - 1;
		} else {
			itemCount = this.cachedItemsCount;
		}

		if (itemCount < 0) { 
			itemCount = 0;
		}

		double fraction;
		if (itemCount >= 1) {
			fraction = unscaledValue / (double)itemCount;
		} else if (itemCount == 0) {
			fraction = 0.5;
		} else {
			fraction = Double.NaN;
		}

		// Inversion flips the normalized fraction before it is mapped through the window, so
		// getUnscaledValue must undo these steps in reverse order.
		if(getIsInvertedCached()) {
			fraction = 1 - fraction;
		}

		return scalerParams.viewportRect.getLeft() + 
				scalerParams.viewportRect.getWidth() * (fraction - 
						scalerParams.windowRect.getLeft()) /
						scalerParams.windowRect.getWidth();
	}

	/// <summary>
	/// Gets unscaled value of the axis (denormalized value from viewport).
	/// </summary>
	/// <param name="scaledValue">The normalized value.</param>
	/// <param name="scalerParams">A ScalerParams with the same field 
	/// values to be used as the most recent call to GetScaledValue.</param>
	/// <returns>Unscaled value.</returns>
	public double getUnscaledValue(double scaledValue, ScalerParams scalerParams) {
		return this.getUnscaledValue(scaledValue, scalerParams.windowRect, scalerParams.viewportRect, this.getCategoryMode());
	}
	
	/// <summary>
	/// Gets unscaled value of the axis (denormalized value from viewport).
	/// </summary>
	/// <param name="scaledValue">The normalized value.</param>
	/// <param name="windowRect">A Rect object that is the window rect.</param>
	/// <param name="viewportRect">A Rect object that is the viewport rect.</param>
	/// <returns>Unscaled value.</returns>
	public double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, CategoryMode categoryMode) {
		// This is the inverse of getScaledValue: first the viewport-to-window mapping, then
		// inversion, then scaling by the interval count.
		double unscaledValue = windowRect.getLeft() + (scaledValue - viewportRect.getLeft()) * windowRect.getWidth() / viewportRect.getWidth();
		if (this.getIsInvertedCached()) {
			unscaledValue = 1 - unscaledValue;
		}

		int count;

		if (categoryMode == CategoryMode.MODE0) {
			count = this.cachedItemsCount - 1;
		} else {
			count = this.cachedItemsCount;
		}

		// A negative count (MODE0 with no items) becomes 0, so every position unscales to 0.
		return unscaledValue * (count < 0 ? 0 : count);
	}

	/// <summary>
	/// Prepares the axis geometries and lables for rendering
	/// </summary>
	/// <param name="animate">Whether to animate the changes on render.</param>
	/// <remarks>Called by base RenderAxis method.</remarks>
	protected void renderAxisOverride(boolean animate) {
		super.renderAxisOverride(animate);

		Rect windowRect;
		if(this.getSeriesViewer() != null){
			windowRect = this.getSeriesViewer().getActualWindowRect();
		} else {
			windowRect = Rect.getEmpty(); 
		}
		Rect viewportRect = this.getViewportRect();

		ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());

		GeometryCollection axisGeometry = this.getView().getAxisLinesGeometry();
		GeometryCollection stripsGeometry = this.getView().getStripsGeometry();
		GeometryCollection majorGeometry = this.getView().getMajorLinesGeometry();
		GeometryCollection minorGeometry = this.getView().getMinorLinesGeometry();
		PathRenderingInfo axisLinesPathInfo = this.getView().getAxisLinesPathInfo();
		PathRenderingInfo majorLinesPathInfo = this.getView().getMajorLinesPathInfo();
		PathRenderingInfo minorLinesPathInfo = this.getView().getMinorLinesPathInfo();
		IFastItemsSource fastItemsSource = this.getFastItemsSource();

		this.updateLineVisibility();
		// Old geometry and labels are cleared before the early return below, so an empty source or
		// window leaves nothing stale on screen.
		this.clearMarks(axisGeometry);
		this.clearMarks(stripsGeometry);
		this.clearMarks(majorGeometry);
		this.clearMarks(minorGeometry);
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getMajorLinePositions().clear();
		this.getView().updateLabelPanel(this, windowRect, viewportRect);

		if(windowRect.getIsEmpty() ||
			viewportRect.getIsEmpty()) {
			this.getTextBlocks().setCount(0);
		}

		if (this.getTextBlocks().getCount() == 0) {
			this.getView().clearLabelPanel();
		}

		if(this.getLabelSettings() != null) {
		this.getLabelSettings().registerAxis(this);
		}

		if (this.getItemsSource() == null ||
			fastItemsSource == null ||
			fastItemsSource.getCount() == 0 ||
			windowRect.getIsEmpty() ||
			viewportRect.getIsEmpty()) { 
			return;
		}

		// line along bottom of viewport, or top if inverted
		double visibleMinimum = this.getUnscaledValue(viewportRect.getLeft(), xParams);
		double visibleMaximum = this.getUnscaledValue(viewportRect.getRight(), xParams);
		// When inverted, the unscaled minimum is larger than the maximum, so ceil and floor still
		// round the visible range outward.
		if (this.getIsInverted()) {
			visibleMinimum = java.lang.Math.ceil(visibleMinimum);
			visibleMaximum = java.lang.Math.floor(visibleMaximum);
		} else {
			visibleMinimum = java.lang.Math.floor(visibleMinimum);
			visibleMaximum = java.lang.Math.ceil(visibleMaximum);
		}

		double crossingValue = viewportRect.getBottom();
		double relativeCrossingValue = crossingValue - viewportRect.getTop();

		if (this.getCrossingAxis() != null) {
			NumericYAxisImplementation yAxis = Caster.dynamicCast(this.getCrossingAxis(), NumericYAxisImplementation.class);
			if (yAxis != null) {
				ScalerParams yParams = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());

				crossingValue = (Double)this.getCrossingValue();
				crossingValue = yAxis.getScaledValue(crossingValue, yParams);
				relativeCrossingValue = crossingValue - viewportRect.getTop();

				// The axis line is kept inside the viewport even when the crossing value scales
				// outside it. The label panel offset is clamped to [0, height] to match.
				if (crossingValue < viewportRect.getTop()) {
					crossingValue = viewportRect.getTop();
				} else if (crossingValue > viewportRect.getBottom()) {
					crossingValue = viewportRect.getBottom();
				}

				if (relativeCrossingValue < 0) {
					relativeCrossingValue = 0;
				} else if (relativeCrossingValue > viewportRect.getHeight()) {
					relativeCrossingValue = viewportRect.getHeight();
				}
			}
		}

		this.horizontalLine(axisGeometry, crossingValue, viewportRect, axisLinesPathInfo);
		this.getView().setLabelPanelCrossingValue(relativeCrossingValue);

		// line along and axis labels of domain
		double trueVisibleMinimum = java.lang.Math.min(visibleMinimum, visibleMaximum);
		double trueVisibleMaximum = java.lang.Math.max(visibleMinimum, visibleMaximum);
		LinearCategorySnapper snapper = new LinearCategorySnapper(trueVisibleMinimum,
				trueVisibleMaximum,
				viewportRect.getWidth(),
				this.getInterval(),
				this.getCategoryMode());

		// A NaN interval from the snapper makes these NaN, and rendering stops after the axis
		// line.
		double firstValue = java.lang.Math.floor((trueVisibleMinimum - 0) / snapper.getInterval());
		double lastValue = java.lang.Math.ceil((trueVisibleMaximum - 0) / snapper.getInterval());

		if (Double.isNaN(firstValue) || Double.isNaN(lastValue)) {
			return;
		}

		int first = (int)(firstValue);
		int last = (int)lastValue;
		// Each iteration reuses the previous nextMajorValue, so each major position is scaled only
		// once.
		double majorValue = this.getScaledValue(0 + (first) * snapper.getInterval(), xParams);
		this.getView().setLabelPanelInterval(this.getScaledValue(snapper.getInterval(), xParams));
		int viewportPixelRight = (int)java.lang.Math.ceil(viewportRect.getRight());
		int viewportPixelLeft = (int)java.lang.Math.floor(viewportRect.getLeft());

		for (int i = first; i <= last; i++) {
			double nextMajorValue = this.getScaledValue(0 + (i + 1) * snapper.getInterval(), xParams);

			if (majorValue <= viewportRect.getRight()) {
				// Strips are drawn on even intervals only, so that filled and empty bands
				// alternate.
				if (i % 2 == 0) {
					this.verticalStrip(stripsGeometry, majorValue, nextMajorValue, viewportRect);
				}

				this.verticalLine(majorGeometry, majorValue, viewportRect, majorLinesPathInfo);
				this.getMajorLinePositions().add(majorValue);

				// line between categories of domain
				if (this.getCategoryMode() != CategoryMode.MODE0 &&
						this.getMode2GroupCount() != 0 && this.getShouldRenderMinorLines())	{
					for (int categoryNumber = 0; categoryNumber < (int) snapper.getInterval(); categoryNumber++) {
						for (int groupNumber = 0; groupNumber < this.getMode2GroupCount(); groupNumber++) {
							double center = getGroupCenter(groupNumber, windowRect, viewportRect);

							// Positions decrease along an inverted axis, so the group offset is
							// subtracted.
							if (this.getIsInverted()) {
								center = -(center);
							}

							double minorValue = this.getScaledValue(categoryNumber + i * snapper.getInterval(), 
									xParams) + center;
							this.verticalLine(minorGeometry, minorValue, viewportRect, minorLinesPathInfo);
						}
					}
				}
			}

			double categoryValue = majorValue;

			// labels of domain
			if (this.getCategoryMode() != CategoryMode.MODE0) {
				// Outside MODE0, the label goes midway between the major line and the next
				// category boundary, which is the centre of the band.
				double nextCategoryValue = this.getScaledValue(i * snapper.getInterval() +
						1, 
						xParams);
					categoryValue = (majorValue + nextCategoryValue) / 2;
			}

			// The label is rounded to a pixel and compared with the viewport edges, which are
			// widened outward to whole pixels above.
			int categoryPixelValue = (int)java.lang.Math.round(categoryValue);


			// by some freak accident, it may be possible for a label to be offscreen.
			// this bit of logic removes that possibility.
			if (categoryPixelValue < viewportPixelLeft || categoryPixelValue > viewportPixelRight) { 
				// majorValue still has to advance when a label is skipped, or the next line would
				// be drawn at the wrong place.
				majorValue = nextMajorValue;
				continue;
			}

			int itemIndex;

			if(snapper.getInterval() >= 1) {
				itemIndex = i * (int)java.lang.Math.floor(snapper.getInterval());			
			} else if((i * snapper.getInterval() * 2) % 2 == 0) {
				itemIndex = (int)java.lang.Math.floor(i * snapper.getInterval());
			} else {
				itemIndex = -1;
			}

			if (fastItemsSource != null && itemIndex < fastItemsSource.getCount()
					&& itemIndex >= 0) {
				Object dataItem = fastItemsSource.getItem(itemIndex);
				Object labelText = this.getLabel(dataItem);				

				// Labels that are null, empty strings, or at non-finite positions are skipped. The
				// data context and positions lists are only added to together, so they stay the
				// same length.
				if (!Double.isNaN(categoryValue) &&
						!Double.isInfinite(categoryValue) && 
						labelText != null && 
						!(labelText instanceof String && ((String)labelText).equals(""))) {
					this.getLabelDataContext().add(labelText);
					LabelPosition labelPosition = new LabelPosition(categoryValue);	
					this.getLabelPositions().add(labelPosition);
				}
			}

			majorValue = nextMajorValue;
		}

		// sink text blocks & sync panels to new labels
		if (this.getLabelSettings() == null || 
			this.getLabelSettings().getVisibility() == Visibility.VISIBLE) {
				// Inside labels depend on the crossing axis position, so the viewer's panels are
				// invalidated.
				if(this.getCrossingAxis() != null && 
				this.getLabelSettings() != null && 
			(this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP ||
			this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM)) {
				this.getSeriesViewer().invalidatePanels();
			}
		}

		// rendering the 'real' labels go here:
		this.getView().updateLabelPanelContent(this.getLabelDataContext(), this.getLabelPositions());
		this.renderLabels();
	}

	/// <summary>
	/// Updates the actual maximum from the item count and raises the range changed event.
	/// </summary>
	/// <returns>True if range has changed, false otherwise</returns>
	/// <remarks>
	/// This method is called by the UpdateRange method.
	/// </remarks>
	public boolean updateRangeOverride() { 

		boolean changed;

		// Without a source the maximum stays unchanged and no event is raised.
		if (this.getFastItemsSource() == null) { 
			changed = false;
		} else {
			int max = this.getFastItemsSource().getCount();

			if (max != this.getActualMaximum()) {
				// The minimum stays at 1, and the event carries the old and the new maximum. The
				// maximum is stored before the event is raised, so handlers see the new value.
				AxisRangeChangedEventArgs ea = new AxisRangeChangedEventArgs(1, 1, this.getActualMaximum(), max);
				this.setActualMaximum(max);
				this.raiseRangeChanged(ea);
				changed = true;
			} else { 
				changed = false;
			}
		}

		return changed;
	}

	/// <summary>
	/// Identifies the Interval dependency property
	/// </summary>
	/// <returns>Identifier for the interval dependency property </returns>
	public static DependencyProperty intervalProperty = DependencyProperty.register("Interval",Double.class, CategoryXAxisImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			
			Caster.dynamicCast(sender, CategoryXAxisImplementation.class).raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());
			Caster.dynamicCast(sender, CategoryXAxisImplementation.class).renderAxis(false);
		

}}));

	/// <summary>
	/// Name of the Interval property.
	/// </summary>
	private static final String IntervalPropertyName = "Interval";

	/// <summary>
	/// Gets or sets the interval between major lines and labels.
	/// The default is NaN, which lets the snapper choose the interval.
	/// </summary>
	public double setInterval(double value) {
		// Setting the interval triggers a non-animated re-render through the property's change
		// callback.
		setValue(intervalProperty,value);
		return value;
	}
	public double getInterval() {
		return (Double)this.getValue(intervalProperty);
	}
	
	/// <summary>
	/// Method is used by the <b>DataChartWindow</b> to determine if it should 
	/// update its internal WindowRect with the actual Rect of this axis.
	/// </summary>
	/// <param name="chart">A SeriesViewerImplementation instance</param>
	/// <returns>True if the <b>DataChartWindow</b> should update its internal WindowRect 
	/// with the actual Rect of this axis; otherwise, false.</returns>
	public boolean shouldShareMode(SeriesViewerImplementation chart) {
		boolean shares = false;
		// The chart argument is only checked for null. The result then comes from this axis's
		// SyncSettings alone, and is false when they are missing.
		if (chart != null) {
			// Shares only if SyncSettings are defined and synchronize horizontally.
			SyncSettings settings = getSyncSettings();
				if (settings != null) {
					{ shares = settings.getSynchronizeHorizontally(); }
				} 
		}
		return shares;
	}

	/// <summary>
	/// Gets The orientation of the axis.
	/// </summary>
	/// <returns>Returns AxisOrientation.Horizontal because this is an XAxis</returns>
	public AxisOrientation getOrientation() {
		return AxisOrientation.HORIZONTAL;
	}
}
