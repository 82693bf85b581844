/*
 * Shows a tooltip for each plotted series at the pointer's position and animates it through three
 * frames that the base layer swaps. prepareFrame clears a frame's ten parallel lists and then
 * calls prepareSeries once per series. prepareSeries appends one entry to every list for each
 * tooltip it places, so index i in any list always refers to the same tooltip. When there is no
 * valid target series, antiCollide then stacks the tooltips so they don't overlap. renderFrame
 * reads the same lists to hide tooltips or move them. The view's container pool is sized to the
 * number of series handled, and the pool index for each series comes from its position in that
 * loop.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.Brush;

public class ItemToolTipLayerImplementation extends AnnotationLayerImplementation {
	public ItemToolTipLayerImplementation() {
		ItemTooltipLayerFrame f1 = new ItemTooltipLayerFrame();
		ItemTooltipLayerFrame f2 = new ItemTooltipLayerFrame();
		ItemTooltipLayerFrame f3 = new ItemTooltipLayerFrame();

		double transitionDurationSeconds = getTransitionDuration() / 1000.0;

		// The base layer gets a separate frame object for each of its previous, current and
		// transition slots. prepareFrame and renderFrame cast every frame to
		// ItemTooltipLayerFrame, so each slot must hold that type.
		this.setPreviousFrame(f1);
		this.setCurrentFrame(f2);
		this.setTransitionFrame(f3);

		this.setDefaultStyleKey(ItemToolTipLayerImplementation.class);
	}

	@Override
	protected SeriesView createView() {
		return new ItemToolTipLayerView(this);
	}

	@Override
	public void onViewCreated(SeriesView view) {
		super.onViewCreated(view);
		// The typed view is stored here because prepareFrame, prepareSeries and renderFrame all
		// reach the container pool and tooltip sizing through it. Those methods can't run until
		// this has been called.
		this.setItemTooltipView((ItemToolTipLayerView)view);
	}

	private ItemToolTipLayerView _itemTooltipView;
	/**
	 * The item tooltip view.
	 */
	protected ItemToolTipLayerView setItemTooltipView(ItemToolTipLayerView value) {
		this._itemTooltipView = value;
		return value;
	}

	protected ItemToolTipLayerView getItemTooltipView() {
		return _itemTooltipView;
	}

	/**
	 * Gets a value indicating whether the default tool tip behavior
	 * should be disabled for the attached view surface.
	 */
	@Override
	public boolean getIsDefaultTooltipBehaviorDisabled() {
		// Always true, so the surface's own tooltip is turned off while this layer draws its
		// tooltips.
		return true;
	}

	public final static String TargetSeriesPropertyName = "TargetSeries";

	public final static String UseInterpolationPropertyName = "UseInterpolation";

	public final static String SkipUnknownValuesPropertyName = "SkipUnknownValues";

	/**
	 * Identifies the TargetSeries dependency property
	 */
	public static DependencyProperty targetSeriesProperty = DependencyProperty.register(TargetSeriesPropertyName, SeriesImplementation.class, ItemToolTipLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
			// The change is forwarded under the same name constant that propertyUpdatedOverride
			// switches on.
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args) {
				((ItemToolTipLayerImplementation)sender).raisePropertyChanged(TargetSeriesPropertyName, args.getOldValue(), args.getNewValue());
			}
	}));

	/**
	 * A series value which the ToolTip tracks (i.e. if null,
	 * the ToolTip will track the mouse point, regardless of series).
	 */
	public SeriesImplementation setTargetSeries(SeriesImplementation value) {
		// If the target doesn't pass isSeriesValid, prepareFrame shows a tooltip for every valid
		// series instead of only this one.
		this.setValue(targetSeriesProperty, value);
		return value;
	}

	public SeriesImplementation getTargetSeries() {
		return (SeriesImplementation)this.getValue(targetSeriesProperty);
	}

	/**
	 * Identifies the Interpolation dependency property
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, ItemToolTipLayerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
			// The default is false, so positions come from the series value and not from the raw
			// pointer position.
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args) {
				((ItemToolTipLayerImplementation)sender).raisePropertyChanged(UseInterpolationPropertyName, args.getOldValue(), args.getNewValue());
			}
	}));

	/**
	 * Decides if the interpolation values should be shown by the tool tip.
	 */
	public boolean setUseInterpolation(boolean value) {
		this.setValue(useInterpolationProperty, value);
		return value;
	}

	public boolean getUseInterpolation() {
		// Unboxes the stored Boolean. The registered default of false keeps the value from being
		// null.
		return (boolean)this.getValue(useInterpolationProperty);
	}

	/**
	 * Identifies the SkipUnknownValues dependency property
	 */
	public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register(SkipUnknownValuesPropertyName, Boolean.class, ItemToolTipLayerImplementation.class, new PropertyMetadata(true, new PropertyChangedCallback() {
			// The default is true. The flag is handed to getSeriesValuePosition by prepareSeries.
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args) {
				((ItemToolTipLayerImplementation)sender).raisePropertyChanged(SkipUnknownValuesPropertyName, args.getOldValue(), args.getNewValue());
			}
	}));

	/**
	 * Decides whether the series can interpolate the missing/unknown values or will leave the gap in the chart.
	 */
	public boolean setSkipUnknownValues(boolean value) {
		this.setValue(skipUnknownValuesProperty, value);
		return value;
	}

	public boolean getSkipUnknownValues() {
		return (boolean)this.getValue(skipUnknownValuesProperty);
	}

	/**
	 * Notifies that a property changed.
	 * @param sender
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Switching on a null String throws NullPointerException, so null names are skipped.
		if (propertyName != null) {
			switch (propertyName) {
				case TargetSeriesPropertyName:
					// Each of the three tracked properties triggers an animated re-render, so the
					// frames are rebuilt with the new setting.
					renderSeries(true);
					break;
				case UseInterpolationPropertyName:
					renderSeries(true);
					break;
				case SkipUnknownValuesPropertyName:
					renderSeries(true);
					break;
			}
		}

	}

	/**
	 * Virtual method which is called when the dependent series is rendered
	 * and the implementation should add corresponding frame to transition queue.
	 * @param dependentSeries
	 * @param animate
	 */
	@Override
	protected void onDependentSeriesRender(SeriesImplementation dependentSeries, boolean animate) {
		// Reacts only when every series is tracked or the rendered series is the target, and only
		// while the content info is not marked dirty.
		if (getTargetSeries() == null || getTargetSeries() == dependentSeries) {
			if (!getContentInfo().getIsDirty()) {
				renderSeries(animate);
			}
		}

	}

	/**
	 * Checks the series state and returns whether it can be rendered or not.
	 * @param series
	 * @return
	 */
	@Override
	protected boolean isSeriesValid(SeriesImplementation series) {
		if (!super.isSeriesValid(series))
			return false;
 
		// there should be value displayed on the plot area
		Tuple__2<Boolean, Point> res = getCategoryPosition(series);

		// A series is valid only if the base check passes and getCategoryPosition reports a
		// position on the plot area.
		return res.getItem1();
	}

	/**
	 * Virtual method which configures the frame
	 * for the rendering process.
	 * @param frame
	 * @param view
	 */
	@Override
	protected void prepareFrame(Frame frame, SeriesView view) {
		super.prepareFrame(frame, view);

		ItemTooltipLayerFrame annFrame = (ItemTooltipLayerFrame)frame;
		Pool__1<Object> containerPool = getItemTooltipView().getContainerPool();
		boolean useInterpolation = getUseInterpolation();
		boolean skipUnknowns = getSkipUnknownValues();

		// reset frame
		annFrame.getTooltipYCoords().clear();
		annFrame.getTooltipContainers().clear();
		annFrame.getTooltipXCoords().clear();
		annFrame.getActualTooltipYCoords().clear();
		annFrame.getActualTooltipXCoords().clear();
		annFrame.getTooltipObjects().clear();
		annFrame.getTooltipDataContexts().clear();
		annFrame.getTooltipWidths().clear();
		annFrame.getTooltipHeights().clear();
		annFrame.getLeaderBrushes().clear();

		// if invisible or not on plot area
		if (Double.isNaN(currentPosition.getX()) && Double.isNaN(currentPosition.getY())) {
			containerPool.setCount(0);
			return;
		}

		int tooltipCount = 0;

		// The target is invalid or unset, so a tooltip is prepared for each valid series.
		if (!isSeriesValid(getTargetSeries())) {
			// iterate over all series in the viewer and 
			// apply fetched positions to frame
			IEnumerator__1<SeriesImplementation> en = getSeriesViewer().getSeries().getEnumerator();
			while (en.moveNext()) {
				SeriesImplementation series = en.getCurrent();
				// if series is hidden or not plotted => continue
				if (!isSeriesValid(series))
					continue;
	
				// tooltipCount doubles as the pool index, so each series gets its own container.
				// It grows even if prepareSeries adds nothing for that series.
				prepareSeries(series, annFrame, useInterpolation, skipUnknowns, tooltipCount);
	
				tooltipCount++;
			}

			// Overlaps are resolved only in the multi-series case. A single target tooltip keeps
			// its placement.
			antiCollide(annFrame);
		}
		else {
			// The single target always uses pool container 0.
			prepareSeries(getTargetSeries(), annFrame, useInterpolation, skipUnknowns, 0);
			tooltipCount++;
		}


		// Resizes the pool to the number of containers handed out in this pass.
		containerPool.setCount(tooltipCount);
	}

	private void antiCollide(ItemTooltipLayerFrame annFrame) {
		// Collects a movable box for each tooltip that has a placement. Each box remembers its
		// list index so its moved position can be written back.
		List__1<ItemTooltipCollisionInfo> items = new List__1<ItemTooltipCollisionInfo>(new TypeInfo(ItemTooltipCollisionInfo.class));
	  
		for (int i = 0; i < annFrame.getActualTooltipXCoords().getCount(); i++) {
			ItemTooltipCollisionInfo itci = new ItemTooltipCollisionInfo();

			itci.setIndex(i);
			itci.setPosition(new Point(annFrame.getActualTooltipXCoords().inner[i], annFrame.getActualTooltipYCoords().inner[i]));
			itci.setWidth(annFrame.getTooltipWidths().inner[i]);
			itci.setHeight(annFrame.getTooltipHeights().inner[i]);
			// Order holds the clamped anchor y of the data point. It breaks ties between boxes
			// that start at the same top.
			itci.setOrder(annFrame.getTooltipYCoords().inner[i]);

			// Boxes with a NaN corner are left out and keep their positions.
			if (Double.isNaN(itci.getPosition().getX()) || Double.isNaN(itci.getPosition().getY())) {
				continue;
			}

			items.add(itci);
		}

		items.sort(new Func__3<ItemTooltipCollisionInfo, ItemTooltipCollisionInfo, Integer>() {
		public Integer invoke(ItemTooltipCollisionInfo o1, ItemTooltipCollisionInfo o2) {
			// Sorts top to bottom by box top, then by anchor y. For example, tops 50, 50 and 30
			// with anchors 90, 70 and 40 sort as 30, then 50/70, then 50/90.
			return o1.getPosition().getY() < o2.getPosition().getY() ? -1 :
				o1.getPosition().getY() > o2.getPosition().getY() ? 1 :
				o1.getOrder() < o2.getOrder() ? -1 :
				o1.getOrder() > o2.getOrder() ? 1 : 0;
			}
		});

		// Only adjacent pairs in sorted order are checked. Nothing moves unless at least one such
		// pair intersects.
		if (collisionsExist(items)) {
			// iterate to first
			for (int i = 0; i < items.getCount() - 1; i++) {
				ItemTooltipCollisionInfo c1 = items.inner[i];
				ItemTooltipCollisionInfo c2 = items.inner[i + 1];

				Rect r1 = new Rect(c1.getPosition().getX(), c1.getPosition().getY(), c1.getWidth(), c1.getHeight());
				Rect r2 = new Rect(c2.getPosition().getX(), c2.getPosition().getY(), c2.getWidth(), c2.getHeight());

				// The downward pass puts each box 1 unit below the previous one's bottom. For
				// example, if the previous box has top 0 and height 20, a next box at 15 moves to
				// 21.
				if (r1.intersectsWith(r2) || r1._top > r2._bottom) {
					c2.setPosition(new Point(c2.getPosition().getX(), r1._bottom + 1));
				}
			}

			// check last
			if (items.inner[items.getCount() - 1].getPosition().getY() + items.inner[items.getCount() - 1].getHeight() > getView().getViewport()._height) {
				// move the last one up by the extent it overflows the viewport
				items.inner[items.getCount() - 1].setPosition(new Point(
					items.inner[items.getCount() - 1].getPosition().getX(),
					items.inner[items.getCount() - 1].getPosition().getY() - (items.inner[items.getCount() - 1].getPosition().getY() + items.inner[items.getCount() - 1].getHeight() - getView().getViewport()._height)
				));
			}

			// The upward pass, from the last box up, lifts each earlier box so its bottom sits 1
			// unit above the later box's top. With a later top of 100 and an earlier height of 20,
			// the earlier top becomes 79.
			for (int i = items.getCount() - 1; i >= 1; i--) {
				ItemTooltipCollisionInfo c1 = items.inner[i];
				ItemTooltipCollisionInfo c2 = items.inner[i - 1];

				Rect r1 = new Rect(c1.getPosition().getX(), c1.getPosition().getY(), c1.getWidth(), c1.getHeight());
				Rect r2 = new Rect(c2.getPosition().getX(), c2.getPosition().getY(), c2.getWidth(), c2.getHeight());

				if (r1.intersectsWith(r2) || r1._top < r2._bottom) {
					c2.setPosition(new Point(c2.getPosition().getX(), r1._top - (r2._height + 1)));
				}
			}

			// reset actual
			for (int i = 0; i < items.getCount(); i++) {
				int extracted = items.inner[i].getIndex();
				ItemTooltipCollisionInfo itci = items.inner[i];

				// Only the box corners change. The anchor coordinates stay on the data points.
				annFrame.getActualTooltipXCoords().inner[extracted] = itci.getPosition().getX();
				annFrame.getActualTooltipYCoords().inner[extracted] = itci.getPosition().getY();
			}			
		}
	}

	/**
	 * Returns true as soon as two neighbouring boxes in the sorted list intersect. Lists with
	 * fewer than two boxes never collide.
	 */
	private boolean collisionsExist(List__1<ItemTooltipCollisionInfo> items) {
		// check collisions
		if (items.getCount() > 1) {
			Rect viewport = getView().getViewport();

			// iterate to first
			for (int i = 0; i < items.getCount() - 1; i++) {
				ItemTooltipCollisionInfo c1 = items.inner[i];
				ItemTooltipCollisionInfo c2 = items.inner[i + 1];

				Rect r1 = new Rect(c1.getPosition().getX(), c1.getPosition().getY(), c1.getWidth(), c1.getHeight());
				Rect r2 = new Rect(c2.getPosition().getX(), c2.getPosition().getY(), c2.getWidth(), c2.getHeight());

				if (r1.intersectsWith(r2)) {
					return true;
				}
			}

			return false;
		}
		else {
			return false;
		}

	}

	private void prepareSeries(SeriesImplementation series, ItemTooltipLayerFrame annFrame, boolean useInterpolation, boolean skipUnknowns, int containerIndex) {
		Object o;
		Object tooltipObject;
		Object item;
		// Item1 says whether the series has a value under the pointer. If it is false, nothing is
		// appended and the frame has no entry for this series.
		Tuple__2<Boolean, Point> res = getCategoryPosition(series);

		if (res.getItem1()) {
			Point pos = series.getSeriesValuePosition(res.getItem2(), useInterpolation, skipUnknowns);
			Pool__1<Object> containerPool = getItemTooltipView().getContainerPool();

			tooltipObject = getTooltipObject(series);

			// With interpolation, the item is looked up at the raw pointer position. Without it,
			// the lookup uses the snapped value position converted to world coordinates.
			Point toolPosition = currentPosition;
			
			if (!useInterpolation)
				toolPosition = toWorldPosition(pos);

			item = series.getItem(toolPosition);
			o = containerPool.getItem(containerIndex);

			Rect viewport = this.getView().getViewport();
			DataContext context;

			// The series builds the context only when its default tooltip is selected and an item
			// was found. Otherwise a bare context holding the item and the series is used.
			if (series.getIsDefaultToolTipSelected() && item != null) {
				context = series.getTooltipContext(item);
			}
			else {
				// apply other parameters
				context = new DataContext();
				context.setItem(item);
				context.setSeries(series);
			}

			// Entries are appended only when the view accepts the container. Because all ten lists
			// are appended in this block, they stay the same length.
			if (getItemTooltipView().configureTooltip(series, o, tooltipObject, context)) {
				Size s = getItemTooltipView().getTooltipSize(o, tooltipObject, context);

				annFrame.getTooltipContainers().add(o);
				annFrame.getTooltipDataContexts().add(context);
				annFrame.getTooltipObjects().add(tooltipObject);

				// put tooltip on upper right corner and a bit above current position
				double x = pos.getX();

				// The anchor x is clamped into the viewport so the pointer always starts inside
				// the plot area.
				double a = pos.getX();
				a = Math.max(a, viewport._left);
				a = Math.min(a, viewport._right);

				annFrame.getTooltipXCoords().add(a);

				double y = pos.getY();
				y = Math.max(y, viewport._top);
				y = Math.min(y, viewport._bottom);

				annFrame.getTooltipYCoords().add(y);

				// The box starts 10 units right of the point. If it would pass the right edge, it
				// flips to the left side. For example, with right edge 500, x 450 and width 100,
				// 560 is too far, so the left becomes 340.
				double aRight = pos.getX() + 10;
				if (aRight + s.getWidth() > viewport._right) {
					aRight = x - s.getWidth() - 10;
				}

				if (aRight < viewport._left)
					aRight = viewport._left;

				annFrame.getActualTooltipXCoords().add(aRight);

				// The box's bottom sits 10 units above the point, so y 200 with height 40 gives
				// top 150. A box passing the bottom edge is pulled up, and any box is clamped to
				// the top edge.
				double bottom = pos.getY() - s.getHeight() - 10;
				if (bottom + s.getHeight() > viewport._bottom) {
					bottom = viewport._bottom - s.getHeight() - 10;
				}

				if (bottom < viewport._top)
					bottom = viewport._top;

				annFrame.getActualTooltipYCoords().add(bottom);

				annFrame.getTooltipWidths().add(s.getWidth());
				annFrame.getTooltipHeights().add(s.getHeight());

				// The leader brush falls back from the layer's actual brush, to its brush, to the
				// series' actual brush.
				Brush b = getActualBrush();
				if (b == null) b = getBrush();
				if (b == null) b = series.getActualBrush();

				annFrame.getLeaderBrushes().add(b);

			}
		}
	}

	private Object getTooltipObject(SeriesImplementation series) {
		return series.getToolTip();
	}


	/**
	 * Virtual method which is called when the frame is
	 * rendered.
	 * @param frame
	 * @param view
	 */
	@Override
	protected void renderFrame(Frame frame, SeriesView view) {
		super.renderFrame(frame, view);

		ItemTooltipLayerFrame annFrame = (ItemTooltipLayerFrame)frame;
		// The count comes from one list, which is only correct because prepareSeries keeps all ten
		// lists the same length.
		int count = annFrame.getTooltipYCoords().getCount();
		double left = view.getViewport()._left;
		double right = view.getViewport()._right;
		double top = view.getViewport()._top;
		double bottom = view.getViewport()._bottom;

		for (int i = 0; i < count; i++) {
			// A tooltip with a NaN coordinate, no tooltip object or no data context is hidden and
			// not positioned.
			if (Double.isNaN(annFrame.getTooltipXCoords().inner[i]) || Double.isNaN(annFrame.getTooltipYCoords().inner[i]) ||
				Double.isNaN(annFrame.getActualTooltipXCoords().inner[i]) || Double.isNaN(annFrame.getActualTooltipYCoords().inner[i]) ||
				annFrame.getTooltipObjects().inner[i] == null || annFrame.getTooltipDataContexts().inner[i] == null)
				getItemTooltipView().hideContainer(annFrame.getTooltipContainers().inner[i]);
			else {
				double toolLeft = annFrame.getActualTooltipXCoords().inner[i];
				double toolTop = annFrame.getActualTooltipYCoords().inner[i];
				double width = annFrame.getTooltipWidths().inner[i];
				double height = annFrame.getTooltipHeights().inner[i];
				boolean hide = false;

				// A box is hidden if it extends past any viewport edge by more than 1 unit.
				// Overhangs of up to 1 unit are tolerated.
				if (toolLeft < left && Math.abs(toolLeft - left) > 1)
					hide = true;

				if (toolTop < top && Math.abs(toolTop - top) > 1)
					hide = true;

				if (toolLeft + width > right && Math.abs(toolLeft + width - right) > 1)
					hide = true;

				if (toolTop + height > bottom && Math.abs(toolTop + height - bottom) > 1)
					hide = true;

				if (hide) {
					getItemTooltipView().hideContainer(annFrame.getTooltipContainers().inner[i]);
				}
				else {
					Object cont = annFrame.getTooltipContainers().inner[i];
					// The container origin is the smaller of the box corner and the anchor on each
					// axis, so it covers both. The pointer offset places the anchor relative to
					// the box corner. For example, a box at (340,150) with anchor (450,200) gives
					// origin (340,150) and offset (110,50).
					double displayX = Math.min(annFrame.getActualTooltipXCoords().inner[i], annFrame.getTooltipXCoords().inner[i]);
					double displayY = Math.min(annFrame.getActualTooltipYCoords().inner[i], annFrame.getTooltipYCoords().inner[i]);
					double pointerPosX = annFrame.getTooltipXCoords().inner[i] - annFrame.getActualTooltipXCoords().inner[i];
					double pointerPosY = annFrame.getTooltipYCoords().inner[i] - annFrame.getActualTooltipYCoords().inner[i];
					getItemTooltipView().moveTooltip(cont, displayX, displayY, pointerPosX, pointerPosY);
				}
			}

		}


	}


}
