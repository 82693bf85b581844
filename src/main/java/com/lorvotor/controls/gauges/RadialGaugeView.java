/*
 * Hosts a radial gauge as an Android View by forwarding nearly every call to a gauge
 * implementation object held in a field. The constructor builds a ComponentProxy around the view
 * and hands it to the implementation, so drawing and size changes reach the gauge through the
 * proxy. When the gauge asks for a redraw, the proxy's NeedsInvalidate hook calls invalidate().
 * Ranges live in two lists kept in the same order: one of public range wrappers here, and one of
 * their implementation objects inside the gauge. Unit-bearing sizes, brushes and the combined
 * "family;size" font string are converted here; label listeners are wrapped in handlers that copy
 * event data across.
 */
package com.lorvotor.controls.gauges;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.DVAPIConverters;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.controls.charts.OnRadialGaugeAlignLabelListener;
import com.lorvotor.controls.charts.OnRadialGaugeFormatLabelListener;
import com.lorvotor.controls.charts.RadialGaugeAlignLabelEvent;
import com.lorvotor.controls.charts.RadialGaugeFormatLabelEvent;
import com.lorvotor.controls.gauges.visualdata.GaugeVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no drawing logic of its own; state lives in the implementation, and this class adds only
 * unit conversion, brush and font translation, the range wrapper list and the label listener
 * bridges.
 */
public  class RadialGaugeView extends View
{
	/**
	 * Convenience constructor that pairs the view with a newly created gauge implementation.
	 */
	public  RadialGaugeView(Context context)
	{
		this(context, new XamRadialGaugeImplementation());
	}

	/**
	 * Lets a subclass supply its own implementation. The field is assigned before the proxy is
	 * built, and provideContainer runs last, so the implementation only sees a proxy whose size
	 * and invalidate hook are already set.
	 */
	protected  RadialGaugeView(Context context, XamRadialGaugeImplementation implementation)
	{
		super(context);
		__XamRadialGaugeImplementation = implementation;
		_proxy = new ComponentProxy(this);
		
		// Before layout, getWidth and getHeight are 0 on an Android View, so these seed the proxy
		// with zero; the real size arrives later through onSizeChanged.
		_proxy.setWidth( this.getWidth() );
		_proxy.setHeight( this.getHeight() );
		// Bridges redraw requests from the gauge to the Android framework; invalidate() schedules
		// onDraw, which then renders through the proxy.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				invalidate();
			}
		};
		
		implementation.provideContainer(_proxy);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The proxy does the rendering onto the framework's canvas; without this call the view
		// would draw nothing of the gauge.
		_proxy.doInvalidate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Passes the new pixel size to the proxy so the gauge can lay itself out for the new
		// bounds.
		_proxy.doSizeChanged(w, h);
	}

	/**
	 * Releases the proxy in the same way destroy() does.
	 */
	protected void onDestroy()
	{
		_proxy.destroy();
	}

	/**
	 * Public way to release the proxy once the view is no longer needed.
	 */
	public void destroy()
	{
		_proxy.destroy();
	}

	/**
	 * Mirrors the implementation's range list in the same order, so index i in both lists names
	 * the same range; every mutator below applies the same operation to both lists to keep that
	 * true.
	 */
	private List<RadialGaugeRange> _ranges = new ArrayList<RadialGaugeRange>();
	public void addRange(RadialGaugeRange range)
	{
		// Adding the wrapper first, then its implementation, keeps both lists at the same length.
		_ranges.add(range);
		XamRadialGaugeRangeImplementation impl = range.getImplementation();
		// Links the implementation back to its public wrapper so code holding only the
		// implementation can reach the wrapper.
		impl.setExternalObject(range);
		this.__XamRadialGaugeImplementation.getRanges().add(impl);
	}

	public void removeRange(RadialGaugeRange range)
	{
		// If the range is not in the list, List.remove returns false and leaves this list
		// unchanged.
		_ranges.remove(range);
		XamRadialGaugeRangeImplementation impl = range.getImplementation();
		
		this.__XamRadialGaugeImplementation.getRanges().remove(impl);
	}

	public void insertRange(int index, RadialGaugeRange range)
	{
		// ArrayList.add throws IndexOutOfBoundsException for an index outside 0..size before the
		// implementation list is touched, so a bad index leaves both lists unchanged.
		_ranges.add(index, range);
		XamRadialGaugeRangeImplementation impl = range.getImplementation();
		impl.setExternalObject(range);
		this.__XamRadialGaugeImplementation.getRanges().insert(index, 
			impl);
	}

	public int getRangeCount()
	{
		// Counts the wrapper list, which matches the implementation's list as long as ranges
		// change only through this class.
		return _ranges.size();
	}

	public RadialGaugeRange getRangeAt(int index)
	{
		// Reads the wrapper list; an index outside 0..size-1 throws IndexOutOfBoundsException.
		return _ranges.get(index);
	}

	public void clearRanges()
	{
		// Empties both lists so they stay in step.
		_ranges.clear();
		this.__XamRadialGaugeImplementation.getRanges().clear();
	}

	public void removeRangeAt(int index)
	{
		// Calls the int overload of remove, which removes by position rather than by object; a bad
		// index throws here before the implementation list changes.
		_ranges.remove(index);
		this.__XamRadialGaugeImplementation.getRanges().removeAt(index);
	}

	/**
	 * Target of every property getter and setter below; it is set once in the constructor.
	 */
	private XamRadialGaugeImplementation __XamRadialGaugeImplementation;
	
	/**
	 * Adapter between this view and the gauge: it receives the canvas, the size and destroy calls,
	 * and raises NeedsInvalidate.
	 */
	private ComponentProxy _proxy;
	
	/**
	 * Each listener is paired with the inner handler that wraps it. The handler is kept so the
	 * same object can later be removed from the implementation's delegate chain when the listener
	 * is replaced.
	 */
	private OnRadialGaugeFormatLabelListener _onFormatLabelListener = null;
	private FormatRadialGaugeLabelHandler _innerFormatLabelHandler = null;
	private OnRadialGaugeAlignLabelListener _onAlignLabelListener = null;
	private AlignRadialGaugeLabelHangler _innerAlignLabelHandler = null;

	public double getNeedleStrokeThickness()
	{
		return this.__XamRadialGaugeImplementation.getNeedleStrokeThickness();
	}

	/**
	 * Converts the unit and value pair with APIHelpers.toMarginPixelUnits before storing, so the
	 * getter returns the converted number and not the value and unit that were passed in.
	 */
	public void setNeedleStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		
		this.__XamRadialGaugeImplementation.setNeedleStrokeThickness(toMarginPixelUnits);
	}

	public  double getNeedlePivotStrokeThickness()
	{
		return this.__XamRadialGaugeImplementation.getNeedlePivotStrokeThickness();
	}

	/**
	 * Uses the same unit conversion as setNeedleStrokeThickness.
	 */
	public  void setNeedlePivotStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		
		this.__XamRadialGaugeImplementation.setNeedlePivotStrokeThickness(toMarginPixelUnits);
	}
	public  double getTickStrokeThickness()
	{
		return this.__XamRadialGaugeImplementation.getTickStrokeThickness();
	}
	/**
	 * Uses the same unit conversion; the getter returns the converted value.
	 */
	public  void setTickStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		
		this.__XamRadialGaugeImplementation.setTickStrokeThickness(toMarginPixelUnits);
	}
	public  double getMinorTickStrokeThickness()
	{
		return this.__XamRadialGaugeImplementation.getMinorTickStrokeThickness();
	}
	/**
	 * Uses the same unit conversion; the getter returns the converted value.
	 */
	public  void setMinorTickStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		
		this.__XamRadialGaugeImplementation.setMinorTickStrokeThickness(toMarginPixelUnits);
	}

	public  double getBackingStrokeThickness()
	{
		return this.__XamRadialGaugeImplementation.getBackingStrokeThickness();
	}

	/**
	 * Uses the same unit conversion; the getter returns the converted value.
	 */
	public  void setBackingStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		
		this.__XamRadialGaugeImplementation.setBackingStrokeThickness(toMarginPixelUnits);
	}

	public  String getLabelFontFamily()
	{
		//font-family; font-size
		String font = this.__XamRadialGaugeImplementation.getFont();
		// A null font falls back to "Verdana", so the family is never null here.
		if (font == null) font = "Verdana";
		
		// Takes the text before the first ";". For example, "Arial;14.0" gives "Arial", and a
		// string with no ";" is returned whole as the family.
		String[] parts = font.split(";");
		String family = parts[0];
		
		return family;
	}

	public  void setLabelFontFamily(String value)
	{
		//font-family; font-size
		String font = this.__XamRadialGaugeImplementation.getFont();
		// A null font falls back to "Verdana", which has no size part, so the result is then just
		// the family.
		if (font == null) font = "Verdana";
		
		String[] parts = font.split(";");
		// A null value keeps the current family, so passing null only rewrites the string without
		// changing it.
		String family = value != null ? value : parts[0];

		String toSet = family;
		// Keeps the size part only if one exists. For example, current "Arial;14.0" with value
		// "Serif" gives "Serif;14.0". Only parts[1] is kept, so any further ";" sections are
		// dropped.
		if (parts.length > 1) toSet += ";" + parts[1];
		
		this.__XamRadialGaugeImplementation.setFont(toSet);
	}

	public  double getLabelTextSize()
	{
		String font = this.__XamRadialGaugeImplementation.getFont();
		// With no font string set, the size is the default from APIHelpers.get12FontSize rather
		// than a parsed value.
		if (font == null) return APIHelpers.get12FontSize();
		
		// APIHelpers.getFontSize parses the size from the combined "family;size" string.
		return APIHelpers.getFontSize(font);
	}

	public  void setLabelTextSize(int unit, double value)
	{
		String font = this.__XamRadialGaugeImplementation.getFont();
		if (font == null) font = "Verdana";

		// Keeps only the family, so any previous size is replaced and not merged.
		String fontFamily = font.split(";")[0];
		String toSet = fontFamily;
		
		
		double px = APIHelpers.toPixelUnits(unit, value);
		// Appends the pixel size in Double.toString form. For example, family "Arial" and 24 px
		// give "Arial;24.0".
		toSet += ";" + Double.toString(px);
		
		this.__XamRadialGaugeImplementation.setFont(toSet);
	}

	public  void setOnFormatLabelListener(OnRadialGaugeFormatLabelListener listener)
	{
		// detach the previously registered handler so it is not left behind
		if (this._innerFormatLabelHandler != null)
		{
			// Delegate.remove returns the updated chain, and the result has to be written back
			// with setFormatLabel for the removal to take effect.
			this.__XamRadialGaugeImplementation.setFormatLabel(com.lorvotor.Delegate.remove(this.__XamRadialGaugeImplementation.getFormatLabel(), this._innerFormatLabelHandler));
		}
		// The inner handler reads this field when it runs, not the listener argument, so it always
		// calls whichever listener is currently stored.
		this._onFormatLabelListener = listener;
		// use in private handler
		final RadialGaugeView  view = this;
		// A new handler is made on every call, even when listener is null, and it replaces the
		// stored one.
		this._innerFormatLabelHandler = new FormatRadialGaugeLabelHandler()
		{
			public void invoke(Object sender, FormatRadialGaugeLabelEventArgs e)
			{
				// Copies the gauge's event arguments into the public event type. The scale range,
				// the angles, the value and the label all reach the listener.
				RadialGaugeFormatLabelEvent events =
						new RadialGaugeFormatLabelEvent();
				
				events.setActualMinimumValue(e.actualMinimumValue);
				events.setActualMaximumValue(e.actualMaximumValue);
				events.setStartAngle(e.startAngle);
				events.setEndAngle(e.endAngle);
				events.setAngle(e.angle);
				events.setValue(e.value);
				events.setLabel(e.label);
				
				// The view, not the implementation, is passed as the source, so listeners see the
				// public control.
				_onFormatLabelListener.onFormatLabel(view, events); 
				
				// Only value and label are copied back, so changes the listener makes to the
				// angles or the min and max values are ignored.
				e.value = events.getValue();
				e.label = events.getLabel();
				
			}
		};
		
		// A non-null listener adds the new handler to the chain. For null, remove is called with
		// the newly created handler, so the chain stays as the earlier removal left it.
		if(listener != null)
		{
			this.__XamRadialGaugeImplementation.setFormatLabel(com.lorvotor.Delegate.combine(this.__XamRadialGaugeImplementation.getFormatLabel(), this._innerFormatLabelHandler));
		}
		else
		{
			this.__XamRadialGaugeImplementation.setFormatLabel(com.lorvotor.Delegate.remove(this.__XamRadialGaugeImplementation.getFormatLabel(), this._innerFormatLabelHandler));  
		}

	}

	public  void setOnAlignLabelListener(OnRadialGaugeAlignLabelListener listener)
	{
		// detach the previously registered handler so it is not left behind
		if (this._innerAlignLabelHandler != null)
		{
			// Detaches the earlier align handler, using the same write-back pattern as the format
			// listener.
			this.__XamRadialGaugeImplementation.setAlignLabel(com.lorvotor.Delegate.remove(this.__XamRadialGaugeImplementation.getAlignLabel(), this._innerAlignLabelHandler));
		}
		// Read at invoke time by the inner handler, like _onFormatLabelListener.
		this._onAlignLabelListener = listener;
		// use in private handler
		final RadialGaugeView  view = this;
		// A new wrapper is made per call and kept, so the next call can detach exactly this
		// instance.
		this._innerAlignLabelHandler = new AlignRadialGaugeLabelHangler()
		{
			public void invoke(Object sender, AlignRadialGaugeLabelEventArgs e)
			{
				RadialGaugeAlignLabelEvent events =
						new RadialGaugeAlignLabelEvent();
				
				events.setActualMinimumValue(e.actualMinimumValue);
				events.setActualMaximumValue(e.actualMaximumValue);
				events.setStartAngle(e.startAngle);
				events.setEndAngle(e.endAngle);
				events.setAngle(e.angle);
				events.setValue(e.value);
				events.setLabel(e.label);
				
				// Beyond the format fields, the label's width, height and offsets are exposed, so
				// the listener can resize the label box and move it.
				events.setWidth(e.width);
				events.setHeight(e.height);
				events.setOffsetX(e.offsetX);
				events.setOffsetY(e.offsetY);
				
				
				// The listener edits the event object in place; its values are then read back
				// below.
				_onAlignLabelListener.onAlignLabel(view, events);
				
				// Writes back value, label, size and offsets, so all six editable fields take
				// effect in the gauge.
				e.value = events.getValue();
				e.label = events.getLabel();
				
				e.width = events.getWidth();
				e.height = events.getHeight();
				e.offsetX = events.getOffsetX();
				e.offsetY = events.getOffsetY();
			}
		};
		// Same add-or-remove choice as the format listener; a null listener leaves no align
		// handler attached.
		if(listener != null)
		{
			this.__XamRadialGaugeImplementation.setAlignLabel(com.lorvotor.Delegate.combine(this.__XamRadialGaugeImplementation.getAlignLabel(), this._innerAlignLabelHandler));
		}
		else
		{
			this.__XamRadialGaugeImplementation.setAlignLabel(com.lorvotor.Delegate.remove(this.__XamRadialGaugeImplementation.getAlignLabel(), this._innerAlignLabelHandler));  
		}


	}

	public  BrushPalette getRangeBrushes()
	{
		// Converts the implementation's brush collection into a BrushPalette each time it is read;
		// the setter converts in the other direction.
		return DVAPIConverters.convertBrushCollection(this.__XamRadialGaugeImplementation.getRangeBrushes());
	}

	public  void setRangeBrushes(BrushPalette value)
	{
		this.__XamRadialGaugeImplementation.setRangeBrushes(DVAPIConverters.convertBrushCollection(value));
	}

	public  BrushPalette getRangeOutlines()
	{
		// Converted in the same way as the range brushes.
		return DVAPIConverters.convertBrushCollection(this.__XamRadialGaugeImplementation.getRangeOutlines());
	}

	public  void setRangeOutlines(BrushPalette value)
	{
		this.__XamRadialGaugeImplementation.setRangeOutlines(DVAPIConverters.convertBrushCollection(value));
	}

	/**
	 * Returns the configured minimum; getActualMinimumValue gives the value the gauge derives,
	 * which is also what label events report.
	 */
	public  double getMinimumValue()
	{
		return this.__XamRadialGaugeImplementation.getMinimumValue();
	}

	public  void setMinimumValue(double value)
	{
		this.__XamRadialGaugeImplementation.setMinimumValue(value);
	}

	/**
	 * Read-only: no matching setter exists in this class.
	 */
	public  double getActualMinimumValue()
	{
		return this.__XamRadialGaugeImplementation.getActualMinimumValue();
	}

	public  double getMaximumValue()
	{
		return this.__XamRadialGaugeImplementation.getMaximumValue();
	}

	public  void setMaximumValue(double value)
	{
		this.__XamRadialGaugeImplementation.setMaximumValue(value);
	}

	/**
	 * Read-only counterpart of getMaximumValue, and the value label events carry as
	 * actualMaximumValue.
	 */
	public  double getActualMaximumValue()
	{
		return this.__XamRadialGaugeImplementation.getActualMaximumValue();
	}

	public  double getInterval()
	{
		return this.__XamRadialGaugeImplementation.getInterval();
	}

	public  void setInterval(double value)
	{
		this.__XamRadialGaugeImplementation.setInterval(value);
	}

	public  double getCenterX()
	{
		return this.__XamRadialGaugeImplementation.getCenterX();
	}

	public  void setCenterX(double value)
	{
		this.__XamRadialGaugeImplementation.setCenterX(value);
	}

	public  double getCenterY()
	{
		return this.__XamRadialGaugeImplementation.getCenterY();
	}

	public  void setCenterY(double value)
	{
		this.__XamRadialGaugeImplementation.setCenterY(value);
	}

	/**
	 * Stored on the implementation; any animation toward the new value is governed by the
	 * transition duration and easing properties.
	 */
	public  double getValue()
	{
		return this.__XamRadialGaugeImplementation.getValue();
	}

	public  void setValue(double value)
	{
		this.__XamRadialGaugeImplementation.setValue(value);
	}

	/**
	 * The start and end angles are also copied into label events as startAngle and endAngle.
	 */
	public  double getScaleStartAngle()
	{
		return this.__XamRadialGaugeImplementation.getScaleStartAngle();
	}

	public  void setScaleStartAngle(double value)
	{
		this.__XamRadialGaugeImplementation.setScaleStartAngle(value);
	}

	public  double getScaleEndAngle()
	{

		return this.__XamRadialGaugeImplementation.getScaleEndAngle();
	}

	public  void setScaleEndAngle(double value)
	{
		this.__XamRadialGaugeImplementation.setScaleEndAngle(value);
	}

	public  SweepDirection getScaleSweepDirection()
	{
		return this.__XamRadialGaugeImplementation.getScaleSweepDirection();
	}

	public  void setScaleSweepDirection(SweepDirection value)
	{
		this.__XamRadialGaugeImplementation.setScaleSweepDirection(value);
	}

	/**
	 * Stored as an int and passed through unchanged.
	 */
	public  int getTransitionDuration()
	{
		return this.__XamRadialGaugeImplementation.getTransitionDuration();
	}
	public  void setTransitionDuration(int value)
	{
		this.__XamRadialGaugeImplementation.setTransitionDuration(value);
	}
	public  EasingFunctionHandler getTransitionEasingFunction()
	{
		return this.__XamRadialGaugeImplementation.getTransitionEasingFunction();
	}
	public  void setTransitionEasingFunction(EasingFunctionHandler value)
	{
		this.__XamRadialGaugeImplementation.setTransitionEasingFunction(value);
	}


	public  Brush getNeedleBrush()
	{
		
		// Brushes are converted by APIConverters.convertBrush in both directions, because the
		// implementation holds its own brush type.
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getNeedleBrush());
	}

	public  void setNeedleBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setNeedleBrush(APIConverters.convertBrush(value));
	}

	public  Brush getNeedleOutline()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getNeedleOutline());
	}

	public  void setNeedleOutline(Brush value)
	{
		this.__XamRadialGaugeImplementation.setNeedleOutline(APIConverters.convertBrush(value));
	}

	public  double getNeedleStartExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleStartExtent();
	}

	public  void setNeedleStartExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedleStartExtent(value);
	}

	public  double getNeedleEndExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleEndExtent();
	}

	public  void setNeedleEndExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedleEndExtent(value);
	}

	/**
	 * Shape enums pass through unchanged, with no conversion.
	 */
	public  RadialGaugeNeedleShape getNeedleShape()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleShape();
	}

	public  void setNeedleShape(RadialGaugeNeedleShape value)
	{
		this.__XamRadialGaugeImplementation.setNeedleShape(value);
	}

	public  double getNeedleStartWidthRatio()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleStartWidthRatio();
	}

	public  void setNeedleStartWidthRatio(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedleStartWidthRatio(value);
	}

	public  double getNeedleEndWidthRatio()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleEndWidthRatio();
	}

	public  void setNeedleEndWidthRatio(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedleEndWidthRatio(value);
	}

	public  double getNeedleBaseFeatureWidthRatio()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleBaseFeatureWidthRatio();
	}

	public  void setNeedleBaseFeatureWidthRatio(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedleBaseFeatureWidthRatio(value);
	}

	public  double getNeedleBaseFeatureExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedleBaseFeatureExtent();
	}

	public  void setNeedleBaseFeatureExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedleBaseFeatureExtent(value);
	}

	public  double getNeedlePointFeatureWidthRatio()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedlePointFeatureWidthRatio();
	}

	public  void setNeedlePointFeatureWidthRatio(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePointFeatureWidthRatio(value);
	}

	public  double getNeedlePointFeatureExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedlePointFeatureExtent();
	}

	public  void setNeedlePointFeatureExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePointFeatureExtent(value);
	}

	public  double getNeedlePivotWidthRatio()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedlePivotWidthRatio();
	}

	public  void setNeedlePivotWidthRatio(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePivotWidthRatio(value);
	}

	public  double getNeedlePivotInnerWidthRatio()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedlePivotInnerWidthRatio();
	}

	public  void setNeedlePivotInnerWidthRatio(double value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePivotInnerWidthRatio(value);
	}

	public  RadialGaugePivotShape getNeedlePivotShape()
	{
		
		return this.__XamRadialGaugeImplementation.getNeedlePivotShape();
	}

	public  void setNeedlePivotShape(RadialGaugePivotShape value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePivotShape(value);
	}

	/**
	 * Extent values pass straight through, with none of the unit conversion used for stroke
	 * thicknesses.
	 */
	public  double getScaleStartExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getScaleStartExtent();
	}

	public  void setScaleStartExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setScaleStartExtent(value);
	}

	public  Brush getNeedlePivotBrush()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getNeedlePivotBrush());
	}

	public  void setNeedlePivotBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePivotBrush(APIConverters.convertBrush(value));
	}

	public  Brush getNeedlePivotOutline()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getNeedlePivotOutline());
	}

	public  void setNeedlePivotOutline(Brush value)
	{
		this.__XamRadialGaugeImplementation.setNeedlePivotOutline(APIConverters.convertBrush(value));
	}

	public  double getScaleEndExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getScaleEndExtent();
	}

	public  void setScaleEndExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setScaleEndExtent(value);
	}

	public  double getLabelExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getLabelExtent();
	}

	public  void setLabelExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setLabelExtent(value);
	}

	/**
	 * Stored as given; it is separate from the tick interval set by setInterval.
	 */
	public  double getLabelInterval()
	{
		
		return this.__XamRadialGaugeImplementation.getLabelInterval();
	}

	public  void setLabelInterval(double value)
	{
		this.__XamRadialGaugeImplementation.setLabelInterval(value);
	}

	public  double getTickStartExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getTickStartExtent();
	}

	public  void setTickStartExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setTickStartExtent(value);
	}

	public  double getTickEndExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getTickEndExtent();
	}

	public  void setTickEndExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setTickEndExtent(value);
	}

	public  Brush getTickBrush()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getTickBrush());
	}

	public  void setTickBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setTickBrush(APIConverters.convertBrush(value));
	}

	public  Brush getFontBrush()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getFontBrush());
	}

	public  void setFontBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setFontBrush(APIConverters.convertBrush(value));
	}



	public  double getMinorTickStartExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getMinorTickStartExtent();
	}

	public  void setMinorTickStartExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setMinorTickStartExtent(value);
	}
	public  double getMinorTickEndExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getMinorTickEndExtent();
	}

	public  void setMinorTickEndExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setMinorTickEndExtent(value);
	}
	public  Brush getMinorTickBrush()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getMinorTickBrush());
	}

	public  void setMinorTickBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setMinorTickBrush(APIConverters.convertBrush(value));
	}
	/**
	 * Typed as double here, matching the implementation's accessor.
	 */
	public  double getMinorTickCount()
	{
		
		return this.__XamRadialGaugeImplementation.getMinorTickCount();
	}

	public  void setMinorTickCount(double value)
	{
		this.__XamRadialGaugeImplementation.setMinorTickCount(value);
	}

	public  Brush getScaleBrush()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getScaleBrush());
	}

	public  void setScaleBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setScaleBrush(APIConverters.convertBrush(value));
	}

	public  Brush getBackingBrush()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getBackingBrush());
	}

	public  void setBackingBrush(Brush value)
	{
		this.__XamRadialGaugeImplementation.setBackingBrush(APIConverters.convertBrush(value));
	}

	public  Brush getBackingOutline()
	{
		
		return APIConverters.convertBrush(this.__XamRadialGaugeImplementation.getBackingOutline());
	}

	public  void setBackingOutline(Brush value)
	{
		this.__XamRadialGaugeImplementation.setBackingOutline(APIConverters.convertBrush(value));
	}

	public  double getBackingOuterExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getBackingOuterExtent();
	}

	public  void setBackingOuterExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setBackingOuterExtent(value);
	}

	public  double getBackingOversweep()
	{
		
		return this.__XamRadialGaugeImplementation.getBackingOversweep();
	}

	public  void setBackingOversweep(double value)
	{
		this.__XamRadialGaugeImplementation.setBackingOversweep(value);
	}

	public  double getScaleOversweep()
	{
		
		return this.__XamRadialGaugeImplementation.getScaleOversweep();
	}

	public  void setScaleOversweep(double value)
	{
		this.__XamRadialGaugeImplementation.setScaleOversweep(value);
	}

	public  RadialGaugeScaleOversweepShape getScaleOversweepShape()
	{
		
		return this.__XamRadialGaugeImplementation.getScaleOversweepShape();
	}

	public  void setScaleOversweepShape(RadialGaugeScaleOversweepShape value)
	{
		this.__XamRadialGaugeImplementation.setScaleOversweepShape(value);
	}

	public  double getBackingCornerRadius()
	{
		
		return this.__XamRadialGaugeImplementation.getBackingCornerRadius();
	}

	public  void setBackingCornerRadius(double value)
	{
		this.__XamRadialGaugeImplementation.setBackingCornerRadius(value);
	}

	public  double getBackingInnerExtent()
	{
		
		return this.__XamRadialGaugeImplementation.getBackingInnerExtent();
	}

	public  void setBackingInnerExtent(double value)
	{
		this.__XamRadialGaugeImplementation.setBackingInnerExtent(value);
	}

	public  RadialGaugeBackingShape getBackingShape()
	{
		
		return this.__XamRadialGaugeImplementation.getBackingShape();
	}

	public  void setBackingShape(RadialGaugeBackingShape value)
	{
		this.__XamRadialGaugeImplementation.setBackingShape(value);
	}

	public  double getRadiusMultiplier()
	{
		
		return this.__XamRadialGaugeImplementation.getRadiusMultiplier();
	}

	public  void setRadiusMultiplier(double value)
	{
		this.__XamRadialGaugeImplementation.setRadiusMultiplier(value);
	}

	public  RadialGaugeDuplicateLabelOmissionStrategy getDuplicateLabelOmissionStrategy()
	{
		
		return this.__XamRadialGaugeImplementation.getDuplicateLabelOmissionStrategy();
	}

	public  void setDuplicateLabelOmissionStrategy(RadialGaugeDuplicateLabelOmissionStrategy value)
	{
		this.__XamRadialGaugeImplementation.setDuplicateLabelOmissionStrategy(value);
	}

	/**
	 * Read-only state reported by the implementation.
	 */
	public  boolean getAnimating()
	{
		
		return this.__XamRadialGaugeImplementation.getAnimating();
	}
	public  double getTransitionProgress()
	{
		return this.__XamRadialGaugeImplementation.getTransitionProgress();
	}
	/**
	 * Writes the transition progress directly to the implementation.
	 */
	public  void setTransitionProgress(double value)
	{
		this.__XamRadialGaugeImplementation.setTransitionProgress(value);
	}

	/**
	 * scaleValue, unscaleValue and getValueForPoint are answered entirely by the implementation;
	 * unscaleValue's parameter is an angle.
	 */
	public  double scaleValue(double value)
	{
		
		return this.__XamRadialGaugeImplementation.scaleValue(value);
	}

	public  double unscaleValue(double angle)
	{
		
		return this.__XamRadialGaugeImplementation.unscaleValue(angle);
	}

	public  double getValueForPoint(Point pt)
	{
		
		return this.__XamRadialGaugeImplementation.getValueForPoint(pt);
	}

	/**
	 * Forwards to the implementation so it can react to a change of style.
	 */
	public  void styleUpdated()
	{
		this.__XamRadialGaugeImplementation.styleUpdated();
	}

	/**
	 * @param point The point, in gauge coordinates.
	 * @return Whether the point falls within the needle.
	 */
	public  boolean needleContainsPoint(Point point)
	{
		
		// Forwarded without conversion, so the point must already be in gauge coordinates.
		return this.__XamRadialGaugeImplementation.needleContainsPoint(point);
	}

	/**
	 * @param container The container.
	 */
	public  void provideContainer(Object container)
	{
		// The constructor already gives the implementation _proxy this way, so calling this hands
		// it a different container object.
		this.__XamRadialGaugeImplementation.provideContainer(container);
	}

	public  void containerResized()
	{
		// Forwards the resize notice; the view itself reports sizes through onSizeChanged and the
		// proxy.
		this.__XamRadialGaugeImplementation.containerResized();
	}

	public  void flush()
	{
		// Forwards flush to the implementation.
		this.__XamRadialGaugeImplementation.flush();
	}

	public  GaugeVisualData exportVisualData()
	{
		
		// Returns the implementation's snapshot of what it draws, as a GaugeVisualData object.
		return this.__XamRadialGaugeImplementation.exportVisualData();
	}
}
