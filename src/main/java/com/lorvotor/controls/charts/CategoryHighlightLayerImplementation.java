/*
 * Draws translucent highlight boxes over the category at the layer's current position, on one
 * target category axis or, when no target is set, on every valid category axis of the chart.
 * prepareFrame clears the frame's rects and maps the position from window coordinates into
 * viewport pixels. It then asks each axis for its category bounding box and stores one styled rect
 * per axis, keyed by the axis hash code. renderFrame walks those rects and puts each on a pooled
 * Rectangle from the view, collapsing any rect with a NaN edge. Changes to the target axis or the
 * interpolation flag, and renders of the matching axis, trigger a re-render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

import java.util.HashMap;

public class CategoryHighlightLayerImplementation extends AnnotationLayerImplementation
{
	protected SeriesView createView()
	{
		return new CategoryHighlightLayerView(this);
	}

	/**
	 * Keeps a typed reference to the view so that prepareRect and renderFrame can reach its rect
	 * pool and brush helpers; both depend on this having run.
	 */
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setHighlightView((CategoryHighlightLayerView)view);
	}

	private CategoryHighlightLayerView _highlightView;
	protected CategoryHighlightLayerView setHighlightView(CategoryHighlightLayerView value)
	{
		_highlightView = value;
		return value;
	}

	protected CategoryHighlightLayerView getHighlightView()
	{
		return _highlightView;
	}

	public final static String TargetAxisPropertyName = "TargetAxis";
	/**
	 * Null by default, which makes prepareFrame highlight every valid category axis of the chart.
	 */
	public static DependencyProperty targetAxisProperty = DependencyProperty.register(TargetAxisPropertyName, CategoryAxisBaseImplementation.class, CategoryHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { ((CategoryHighlightLayerImplementation)sender).raisePropertyChanged(TargetAxisPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public CategoryAxisBaseImplementation setTargetAxis(CategoryAxisBaseImplementation value)
	{
		setValue(targetAxisProperty, value);
		return value;
	}

	public CategoryAxisBaseImplementation getTargetAxis()
	{
		return (CategoryAxisBaseImplementation)getValue(targetAxisProperty);
	}

	public final static String UseInterpolationPropertyName = "UseInterpolation";
	/**
	 * Defaults to false; the value is passed to the axis with each bounding-box request.
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, CategoryHighlightLayerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { ((CategoryHighlightLayerImplementation)sender).raisePropertyChanged(UseInterpolationPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public boolean setUseInterpolation(boolean value)
	{
		setValue(useInterpolationProperty, value);
		return value;
	}

	public boolean getUseInterpolation()
	{
		return (Boolean)getValue(useInterpolationProperty);
	}

	public final static String BandHighlightWidthPropertyName = "BandHighlightWidth";
	/**
	 * Defaults to 10.0 and is passed to the axis with each bounding-box request; it is not among
	 * the properties that propertyUpdatedOverride re-renders for.
	 */
	public static DependencyProperty bandHighlightWidthProperty = DependencyProperty.register(BandHighlightWidthPropertyName, Double.class, CategoryHighlightLayerImplementation.class, new PropertyMetadata(10.0, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { ((CategoryHighlightLayerImplementation)sender).raisePropertyChanged(BandHighlightWidthPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public double setBandHighlightWidth(double value)
	{
		setValue(bandHighlightWidthProperty, value);
		return value;
	}

	public double getBandHighlightWidth()
	{
		return (Double)getValue(bandHighlightWidthProperty);
	}

	protected void onDependentAxisRender(AxisImplementation axis, boolean animate)
	{
		// Re-renders only when this layer follows all axes or the rendered axis is its target, and
		// skips it while the content info is marked dirty.
		if ((this.getTargetAxis() == null || this.getTargetAxis() == axis) && !this.getContentInfo().getIsDirty())
		{
			this.renderSeries(animate);
		}
	}

	private boolean isAxisValid(CategoryAxisBaseImplementation axis)
	{
		return axis != null && axis.isValid();
	}

	protected void prepareFrame(Frame frame, SeriesView view)
	{
		super.prepareFrame(frame, view);

		CategoryHighlightLayerFrame f = (CategoryHighlightLayerFrame)frame;

		// Rects from the previous preparation are dropped first, so a frame holds only the boxes
		// for the current position.
		f.getRects().clear();

		boolean useInterpolation = this.getUseInterpolation();

		// if position is 'valid'
		if (!Double.isNaN(this.currentPosition.getX()) || !Double.isNaN(this.currentPosition.getY()))
		{
			// Reached only when at least one coordinate is a number, and the other may be NaN;
			// with a target axis set, an invalid target yields no box and other axes are not
			// tried.
			if (this.getTargetAxis() != null)
			{
				if (this.isAxisValid(this.getTargetAxis()))
				{
					this.prepareSeries(this.getTargetAxis(), f, useInterpolation);
				}
			}
			else if (Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class) != null)
			{
				// Without a target axis, only a XamDataChartImplementation viewer is searched; for
				// other viewers nothing is prepared.
				XamDataChartImplementation chart = (XamDataChartImplementation)this.getSeriesViewer();

				// there is no target axis,
				// so we will go through the list of axes and add it for all valid category axes
				IEnumerator__1<AxisImplementation> en = chart.getAxes().getEnumerator();
				while (en.moveNext())
				{
					AxisImplementation axis = en.getCurrent();
					// if this is a category axis
					if (Caster.dynamicCast(axis, CategoryAxisBaseImplementation.class) != null)
					{
						// and the axis is 'ready'
						if (this.isAxisValid((CategoryAxisBaseImplementation)axis))
						{
							// Each valid category axis adds its own rect, so several boxes can
							// show at once.
							this.prepareSeries((CategoryAxisBaseImplementation)axis, f, useInterpolation);
						}
					}
				}
			}
		}
	}

	private void prepareSeries(CategoryAxisBaseImplementation axis, CategoryHighlightLayerFrame f, boolean useInterpolation)
	{
		// Nothing is prepared without a view, or when the window rect or viewport is empty,
		// because the mapping below needs both rects.
		if (this.getView() != null && !this.getView().getWindowRect().getIsEmpty() && !this.getView().getViewport().getIsEmpty())
		{
			double xPos = this.currentPosition.getX();
			// A vertical axis with a NaN x gets x = 0 so the mapped point is a number; for a
			// horizontal axis a NaN x stays NaN.
			if (axis.getIsVertical() && Double.isNaN(xPos))
			{
				xPos = 0;
			}
			// Maps x from window space to viewport pixels as viewport.left + viewport.width*(x -
			// window.left)/window.width. Example: viewport left 0 and width 800, window left 0.25
			// and width 0.5, x 0.5 gives 800*0.25/0.5 = 400.
			xPos = this.getView().getViewport()._left + (this.getView().getViewport()._width * (xPos - this.getView().getWindowRect()._left) / this.getView().getWindowRect()._width);
			double yPos = this.currentPosition.getY();
			// Mirrors the x rule: a horizontal axis turns a NaN y into 0, and a vertical axis
			// keeps it NaN.
			if (!axis.getIsVertical() && Double.isNaN(yPos))
			{
				yPos = 0;
			}
			yPos = this.getView().getViewport()._top + (this.getView().getViewport()._height * (yPos - this.getView().getWindowRect()._top) / this.getView().getWindowRect()._height);

			Rect rect = axis.getCategoryBoundingBox(new Point(xPos, yPos), useInterpolation, getBandHighlightWidth());
			prepareRect(rect, f, axis);
		}
	}

	/**
	 * Builds one frame rect from an axis box; when the layer has no current brush or outline, it
	 * uses a lightened translucent version of the target axis stroke.
	 */
	public void prepareRect(Rect rect, CategoryHighlightLayerFrame frame, AxisImplementation target)
	{
		CategoryHighlightFrameRect n = new CategoryHighlightFrameRect();
		n.setLeft(rect._left);
		n.setTop(rect._top);
		n.setRight(rect._right);
		n.setBottom(rect._bottom);

		n.setBrush(this.getCurrentBrush());
		n.setOutline(this.getCurrentOutline());


		if (n.getBrush() == null)
		{
			n.setBrush(this.getHighlightView().getLightenedTranslucentBrush(target.getActualStroke()));
		}
		if (n.getOutline() == null)
		{
			n.setOutline(this.getHighlightView().getLightenedTranslucentBrush(target.getActualStroke()));
		}

		n.setStrokeThickness(this.getThickness());
		// The axis hash code, widened to long, becomes the timestamp and so the dictionary key,
		// giving the same axis the same key in successive frames; the frame interpolator reads
		// this timestamp from each rect.
		n.setTimeStamp(target.hashCode());

		// An empty box is styled but never stored, so no rectangle appears for that axis.
		if (!rect.getIsEmpty())
		{
			frame.getRects().add(n.getTimeStamp(), n);
		}
	}

	protected void renderFrame(Frame frame, SeriesView view)
	{
		super.renderFrame(frame, view);

		// The pool belongs to the view and is created in its onInit; rectangles are reused by
		// index across frames.
		Pool__1<Rectangle> rectPool = this.getHighlightView().getRectPool();

		CategoryHighlightLayerFrame f = (CategoryHighlightLayerFrame)frame;

		int i = 0;
		for (IEnumerator__1<CategoryHighlightFrameRect> en = f.getRects().getValues().getEnumerator(); en.moveNext();)
		{
			CategoryHighlightFrameRect rect = en.getCurrent();
			// The i-th rect in dictionary value order gets the i-th pooled rectangle.
			Rectangle rectVisual = rectPool.getItem(i);

			this.renderRect(rect, rectVisual);
			i++;
		}

		// After the loop i equals the number of rects, and the pool count is set to it, which is 0
		// when the frame has no rects.
		rectPool.setCount(i);
	}

	public void renderRect(CategoryHighlightFrameRect rect, Rectangle rectVisual)
	{
		// Any NaN edge or thickness, as interpolation yields when a field is missing on one side,
		// hides the rectangle instead of drawing it.
		if (Double.isNaN(rect.getLeft()) || Double.isNaN(rect.getTop()) || Double.isNaN(rect.getBottom()) || Double.isNaN(rect.getRight()) || Double.isNaN(rect.getStrokeThickness()))
		{
			rectVisual.setVisibility(Visibility.COLLAPSED);
		}
		else
		{
			// Width and height come from right - left and bottom - top; positionRectangle also
			// makes the rectangle visible again after an earlier collapse.
			this.getHighlightView().positionRectangle(rectVisual, rect.getLeft(), rect.getTop(), rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());

			rectVisual.setFill(rect.getBrush());
			rectVisual.setStroke(rect.getOutline());
			rectVisual.setStrokeThickness(rect.getStrokeThickness());
			if (this.getDashArray() != null)
			{
				rectVisual.setStrokeDashArray(this.getDashArray());
			}
			else
			{
				// The dash array is set to null explicitly, so a reused rectangle drops the dashes
				// of an earlier frame.
				rectVisual.setStrokeDashArray(null);
			}
			rectVisual.setStrokeDashCap(this.getDashCap().getValue());
		}
	}

	public CategoryHighlightLayerImplementation()
	{
		CategoryHighlightLayerFrame previousFrame = new CategoryHighlightLayerFrame();
		CategoryHighlightLayerFrame currentFrame = new CategoryHighlightLayerFrame();
		CategoryHighlightLayerFrame transitionFrame = new CategoryHighlightLayerFrame();
		double d = this.getTransitionDuration() / 1000.0;
		// Installs a frame of this layer's own type in the previous, current and transition slots;
		// CategoryHighlightLayerFrame.interpolate casts its inputs to this type.
		this.setPreviousFrame(previousFrame);
		this.setCurrentFrame(currentFrame);
		this.setTransitionFrame(transitionFrame);
		this.setDefaultStyleKey(CategoryHighlightLayerImplementation.class);
	}

	private static HashMap<String, Integer> propertyUpdatedOverrideCases = null;
	/**
	 * TargetAxis and UseInterpolation changes both re-render with animation after the base
	 * handling; the name-to-case map is built on the first call and shared by all instances.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		if (propertyUpdatedOverrideCases == null)
		{
			propertyUpdatedOverrideCases = new HashMap<String, Integer>();
			propertyUpdatedOverrideCases.put("TargetAxis", 0);
			propertyUpdatedOverrideCases.put("UseInterpolation", 1);
		}

		String key = propertyName;
		if (propertyUpdatedOverrideCases.containsKey(key))
			switch (propertyUpdatedOverrideCases.get(key))
			{
				case 0:
					this.renderSeries(true);
					break;
				case 1:
					this.renderSeries(true);
					break;
			}
	}
}
