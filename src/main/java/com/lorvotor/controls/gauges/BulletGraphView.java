package com.lorvotor.controls.gauges;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.DVAPIConverters;
import com.lorvotor.Delegate;
import com.lorvotor.controls.charts.LinearGraphAlignLabelEvent;
import com.lorvotor.controls.charts.LinearGraphFormatLabelEvent;
import com.lorvotor.controls.charts.OnBulletGraphAlignLabelListener;
import com.lorvotor.controls.charts.OnBulletGraphFormatLabelListener;
import com.lorvotor.controls.gauges.visualdata.BulletGraphVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.Point;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a bullet graph.
 */
public class BulletGraphView extends View {
	/**
	 * Local mirror of the implementation's range list. The index-based methods below only work
	 * while both lists hold the same ranges in the same order, so every change must be made to
	 * both.
	 */
	private List<LinearGraphRange> _ranges = new ArrayList<LinearGraphRange>();
	private OnBulletGraphFormatLabelListener _onFormatLabelListener = null;
	private FormatLinearGraphLabelHandler _innerFormatLabelHandler = null;
	private OnBulletGraphAlignLabelListener _onAlignLabelListener = null;
	private AlignLinearGraphLabelHandler _innerAlignLabelHandler = null;
	/**
	 * Constructs an instance of the object using the specified context
	 */
	public BulletGraphView(Context context) {
		// Builds a fresh implementation for this view; the protected constructor lets a subclass
		// supply its own.
		this(context, new XamBulletGraphImplementation());
	}
	
	private XamBulletGraphImplementation __XamBulletGraphImplementation;
	
	/**
	 * Constructs an instance of the object using the specified context
	 */
	protected BulletGraphView(Context context, XamBulletGraphImplementation implementation) {
		// The View base must be constructed before getWidth/getHeight or invalidate can be used
		// below.
		super(context);
		
		__XamBulletGraphImplementation = implementation;
		
		// The proxy stands between the implementation and this Android view. It forwards drawing
		// and sizing, and it carries invalidate requests back to the view.
		_proxy = new ComponentProxy(this);
		// Before layout these sizes are usually 0. The real size arrives later through
		// onSizeChanged.
		_proxy.setWidth(this.getWidth());
		_proxy.setHeight(this.getHeight());
		
		// Implementation redraw requests go through this handler to View.invalidate(), which
		// schedules onDraw. Without it, property changes would not repaint until something else
		// invalidated the view.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler() {
			@Override
			public void invoke() {
				invalidate();
			}
		};
		
		// The container is handed over only after the handler is wired, so an invalidate raised
		// while attaching is not lost.
		implementation.provideContainer(_proxy);
	}
	
	/**
     * Override onDraw and render the gauge using the specified canvas
     */
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// All gauge rendering is delegated to the proxy on the canvas supplied by the framework.
    	_proxy.doInvalidate(canvas);
    }
    
    /**
     * Update the contained dimensions upon a size update
     */
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Keeps the proxy's size in step with the view so the gauge lays out to the new bounds.
    	_proxy.doSizeChanged(w, h);
    }
    
    protected void onDestroy() {
		_proxy.destroy();
    }
    
    public void destroy()
    {
    	// Releases the proxy. The same call is made by onDestroy.
    	_proxy.destroy();
    }
	
	/**
     * Add a <see cref="LinearGraphRange"/> instance to the input data to be plotted
     */
	public void addRange (LinearGraphRange range) {
		_ranges.add(range);
		
		// The wrapper and its implementation object are linked both ways, so the implementation
		// can hand back the wrapper for a range it holds.
		com.lorvotor.controls.gauges.XamLinearGraphRangeImplementation impl = range.getImplementation();
		impl.setExternalObject(range);
		// Added after the local list so that both lists grow by one and stay at matching
		// positions.
		__XamBulletGraphImplementation.getRanges().add(impl);
	}
	
	/**
     * Remove a <see cref="LinearGraphRange"/> instance from the input data to be plotted
     */
	public void removeRange (LinearGraphRange range) {
		_ranges.remove(range);
		
		// The implementation object is looked up from the range, so the same range instance that
		// was added must be passed here.
		com.lorvotor.controls.gauges.XamLinearGraphRangeImplementation impl = range.getImplementation();

		__XamBulletGraphImplementation.getRanges().remove(impl);
	}

	/// <summary>
	/// Insert a <see cref="LinearGraphRange"/> instance into the input data to be plotted
	/// </summary>
	/// <param name="index">The index at which to insert the range</param>
	public void insertRange (int index, LinearGraphRange range)
	{
		// The index must be between 0 and the current count. ArrayList throws
		// IndexOutOfBoundsException before the implementation list is touched, which leaves both
		// lists unchanged.
		_ranges.add(index, range);

		com.lorvotor.controls.gauges.XamLinearGraphRangeImplementation impl = range.getImplementation();
		impl.setExternalObject(range);
		__XamBulletGraphImplementation.getRanges().insert(index, impl);
	}

	/// <summary>
	/// Get the number of <see cref="LinearGraphRange"/> instances in the source data
	/// </summary>
	public int getRangeCount ()
	{
		return _ranges.size();
	}

	/// <summary>
	/// Get the <see cref="LinearGraphRange"/> instance at the specified index in the input data
	/// </summary>
	/// <param name="index">The index at which to retrieve the range</param>
	/// <returns>The <see cref="LinearGraphRange"/> instance at the specified index in the input data</returns>
	public LinearGraphRange getRangeAt (int index)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to count-1.
		return _ranges.get(index);
	}

	/// <summary>
	/// Clear the <see cref="ranges"/> collection
	/// </summary>
	public void clearRanges ()
	{
		// Clears both sides so that later index-based calls still match up.
		_ranges.clear();
		
		__XamBulletGraphImplementation.getRanges().clear();
	}

	/// <summary>
	/// Remove the <see cref="LinearGraphRange"/> instance at the specified index in the input data
	/// </summary>
	/// <param name="index">The index at which to remove the range</param>
	public void removeRangeAt (int index)
	{
		// Uses the int overload, so the range is removed by position, not by object. An
		// out-of-range index throws here, before the implementation list is changed.
		_ranges.remove(index);
		
		__XamBulletGraphImplementation.getRanges().removeAt(index);
	}

	/**
     * Gets / Sets the stroke thickness of the TickBrush brush.
     */
	public double getTickStrokeThickness() {
		return __XamBulletGraphImplementation.getTickStrokeThickness();
	}

	public void setTickStrokeThickness(int unit, double value) {
		// The value is converted from the given unit to pixels before it is stored. The matching
		// getter returns the stored pixel value, not the value in the unit that was passed. The
		// same applies to the other thickness and breadth setters.
		value = APIHelpers.toMarginPixelUnits(unit, value);
		__XamBulletGraphImplementation.setTickStrokeThickness(value);
	}

	/**
     * Gets / Sets the stroke thickness of the ValueBrush brush.
     */
	public double getValueStrokeThickness() {
		return __XamBulletGraphImplementation.getValueStrokeThickness();
	}

	public void setValueStrokeThickness(int unit, double value) {
		value = APIHelpers.toMarginPixelUnits(unit, value);
		__XamBulletGraphImplementation.setValueStrokeThickness(value);
	}

	/**
     * Gets / Sets the stroke thickness of the TargetValueBrush brush.
     */
	public double getTargetValueStrokeThickness() {
		return __XamBulletGraphImplementation.getTargetValueStrokeThickness();
	}

	public void setTargetValueStrokeThickness(int unit, double value) {
		value = APIHelpers.toMarginPixelUnits(unit, value);
		__XamBulletGraphImplementation.setTargetValueStrokeThickness(value);
	}

	/**
     * Gets / Sets the thickness of the TargetValue.
     */
	public double getTargetValueBreadth() {
		return __XamBulletGraphImplementation.getTargetValueBreadth();
	}

	public void setTargetValueBreadth(int unit, double value) {
		value = APIHelpers.toMarginPixelUnits(unit, value);
		__XamBulletGraphImplementation.setTargetValueBreadth(value);
	}

	/**
     * Gets / Sets the stroke thickness of the MinorTickBrush.
     */
	public double getMinorTickStrokeThickness() {
		return __XamBulletGraphImplementation.getMinorTickStrokeThickness();
	}

	public void setMinorTickStrokeThickness(int unit, double value) {
		value = APIHelpers.toMarginPixelUnits(unit, value);
		__XamBulletGraphImplementation.setMinorTickStrokeThickness(value);
	}

	/**
     * Gets / Sets the stroke thickness of the BackingOutline.
     */
	public double getBackingStrokeThickness() {
		return __XamBulletGraphImplementation.getBackingStrokeThickness();		
	}

	public void setBackingStrokeThickness(int unit, double value) {
		value = APIHelpers.toMarginPixelUnits(unit, value);
		__XamBulletGraphImplementation.setBackingStrokeThickness(value);
	}

	public String getLabelFontFamily() {
		// The font is stored as "family;size", for example "Arial;14.0". A null font means no font
		// has been set yet.
		String ret = __XamBulletGraphImplementation.getFont();
		if (ret == null)
		{
			// With no font stored, the family is reported as Verdana.
			ret = "Verdana";
		}
		else
		{
			String[] parts = ret.split(";");
			// Only the text before the first ';' is the family: "Arial;14.0" gives "Arial".
			ret = parts[0];
		}
		return ret;
	}

	public void setLabelFontFamily(String value) {
		// A null font is treated as "Verdana" so the split below always has a first part.
		String font = __XamBulletGraphImplementation.getFont();
		if (font == null)
		{
			font = "Verdana";
		}
		String[] parts = font.split(";");
		// A null value keeps the current family, so the call then only rewrites the string.
		font = value != null ? value : parts[0];
		// The size part is kept when one exists. Setting "Courier" on "Arial;14.0" stores
		// "Courier;14.0", while on "Arial" it stores just "Courier". Any text after a second ';'
		// is dropped.
		if (parts.length > 1)
		{
			font += ";" + parts[1];
		}
		__XamBulletGraphImplementation.setFont(font);		
	}

	public double getLabelTextSize() {
		String font = __XamBulletGraphImplementation.getFont();
		if (font == null)
		{
			// With no font stored, the default 12-size value from APIHelpers is returned.
			return APIHelpers.get12FontSize();
		}
		else
		{
			// The size is parsed by APIHelpers from the whole "family;size" string.
			return APIHelpers.getFontSize(font);
		}
	}

	public void setLabelTextSize(int unit, double value) {
		String font = __XamBulletGraphImplementation.getFont();
		if (font == null)
		{
			font = "Verdana";
		}
		String[] parts = font.split(";");
		// The current family is kept and any existing size part is replaced.
		font = parts[0];
		value = APIHelpers.toPixelUnits(unit, value);
		// The size is written in pixels via Double.toString. A value of 14 pixels on "Arial"
		// stores "Arial;14.0".
		font += ";" + Double.toString(value);
		__XamBulletGraphImplementation.setFont(font);
	}

	/**
     * Sets the OnFormatLabelListener for the bullet graph
     */
	public void setOnFormatLabelListener (OnBulletGraphFormatLabelListener listener) {
		// The wrapper reads this field each time it runs, so it always calls the listener stored
		// most recently.
		_onFormatLabelListener = listener;
		final BulletGraphView view = this;
		if (_innerFormatLabelHandler != null)
		{
			__XamBulletGraphImplementation.setFormatLabel(Delegate.remove(
					__XamBulletGraphImplementation.getFormatLabel(), 
					_innerFormatLabelHandler));
		}
		_innerFormatLabelHandler = new FormatLinearGraphLabelHandler() {
			@Override
			public void invoke(Object sender, FormatLinearGraphLabelEventArgs e) {
				// The implementation's event args are copied into the public event type that
				// listeners receive.
				LinearGraphFormatLabelEvent event = new LinearGraphFormatLabelEvent();
				event.setActualMinimumValue(e.actualMinimumValue);
				event.setActualMaximumValue(e.actualMaximumValue);
				event.setValue(e.value);
				event.setLabel(e.label);
				_onFormatLabelListener.onFormatLabel(view, event);
				// Only value and label are copied back, so changes the listener makes to these two
				// are what the graph uses. The minimum and maximum values are inputs only.
				e.value = event.getValue();
				e.label = event.getLabel();
			}
		};
		
		if (listener != null)
		{
			// combine appends to the existing chain, so handlers already attached to the
			// implementation keep running.
			__XamBulletGraphImplementation.setFormatLabel(Delegate.combine(
					__XamBulletGraphImplementation.getFormatLabel(), 
					_innerFormatLabelHandler));
		}
		else {
			// A null listener removes the wrapper from the implementation's chain.
			__XamBulletGraphImplementation.setFormatLabel(Delegate.remove(
					__XamBulletGraphImplementation.getFormatLabel(), 
					_innerFormatLabelHandler));
		}
	}

	/**
     * Sets the OnAlignLabelListener for the bullet graph
     */
	public void setOnAlignLabelListener (OnBulletGraphAlignLabelListener listener) {
		// Same pattern as the format listener: the wrapper calls whatever listener is stored here
		// when it runs.
		_onAlignLabelListener = listener;
		final BulletGraphView view = this;
		if (_innerAlignLabelHandler != null)
		{
			__XamBulletGraphImplementation.setAlignLabel(Delegate.remove(
					__XamBulletGraphImplementation.getAlignLabel(), 
					_innerAlignLabelHandler));
		}
		_innerAlignLabelHandler = new AlignLinearGraphLabelHandler() {
			@Override
			public void invoke(Object sender, AlignLinearGraphLabelEventArgs e) {
				LinearGraphAlignLabelEvent event = new LinearGraphAlignLabelEvent();
				event.setActualMinimumValue(e.actualMinimumValue);
				event.setActualMaximumValue(e.actualMaximumValue);
				event.setValue(e.value);
				event.setLabel(e.label);
				event.setWidth(e.width);
				event.setHeight(e.height);
				event.setOffsetX(e.offsetX);
				event.setOffsetY(e.offsetY);
				_onAlignLabelListener.onAlignLabel(view, event);
				// Value, label, size and offsets are all copied back, so the listener can change
				// the text and where it is placed. The minimum and maximum values are inputs only.
				e.value = event.getValue();
				e.label = event.getLabel();
				e.width = event.getWidth();
				e.height = event.getHeight();
				e.offsetX = event.getOffsetX();
				e.offsetY = event.getOffsetY();
			}
		};
			
		if (listener != null)
		{
			// Appended to the existing align chain rather than replacing it.
			__XamBulletGraphImplementation.setAlignLabel(Delegate.combine(
					__XamBulletGraphImplementation.getAlignLabel(), 
					_innerAlignLabelHandler));
		}
		else {
			__XamBulletGraphImplementation.setAlignLabel(Delegate.remove(
					__XamBulletGraphImplementation.getAlignLabel(), 
					_innerAlignLabelHandler));
		}
	}

	/**
     * Read-only value which indicates whether the gauge is animating.
     */
	public boolean getAnimating () {
		return __XamBulletGraphImplementation.getAnimating();
	}

	/**
     * Gets the current progress of the transition animation. This value ranges between 0.0 and 1.0.
     * A value of 1.0 indicates no active animation. Any other value indicates an animation transitioning
     * between two states of the gauge. A value of 0.5 indicates that the gauge is 50% of the way though
     * the animation, gradually changing values from one state to another.
     */
	public double getTransitionProgress() {
		return __XamBulletGraphImplementation.getTransitionProgress();		
	}

	/**
     * Gets / Sets if the bullet graph layout is horizontal or vertical
     */
	public LinearScaleOrientation getOrientation() {
		return __XamBulletGraphImplementation.getOrientation();			
	}

	public void setOrientation(LinearScaleOrientation value) {
		__XamBulletGraphImplementation.setOrientation(value);
	}

	/**
     * Gets / Sets an array of brushes used to color the ranges in the bullet graph
     */
	public BrushPalette getRangeBrushes() {
		// Converts the implementation's brush collection into the public BrushPalette type. The
		// setter converts in the other direction.
		return DVAPIConverters.convertBrushCollection(__XamBulletGraphImplementation.getRangeBrushes());
	}

	public void setRangeBrushes(BrushPalette value) {
		__XamBulletGraphImplementation.setRangeBrushes(DVAPIConverters.convertBrushCollection(value));
	}

	/**
     * Gets / Sets an array of brushes used to color the outlines of ranges in the bullet graph
     */
	public BrushPalette getRangeOutlines() {
		return DVAPIConverters.convertBrushCollection(__XamBulletGraphImplementation.getRangeOutlines());
	}

	public void setRangeOutlines(BrushPalette value) {
		__XamBulletGraphImplementation.setRangeOutlines(DVAPIConverters.convertBrushCollection(value));
	}

	/**
     * Gets / Sets the smallest value represented by the gauge
     */
	public double getMinimumValue() {
		return __XamBulletGraphImplementation.getMinimumValue();			
	}

	public void setMinimumValue(double value) {
		__XamBulletGraphImplementation.setMinimumValue(value);
	}

	/**
     * A read-only property used to indicate the minimum number used by the gauge
     */
	public double getActualMinimumValue() {
		return __XamBulletGraphImplementation.getActualMinimumValue();		
	}

	/**
     * Gets / Sets the largest value represented by the gauge
     */
	public double getMaximumValue() {
		return __XamBulletGraphImplementation.getMaximumValue();			
	}

	public void setMaximumValue(double value) {
		__XamBulletGraphImplementation.setMaximumValue(value);
	}

	/**
     * A read-only property used to indicate the maximum number used by the gauge
     */
	public double getActualMaximumValue() {
		return __XamBulletGraphImplementation.getActualMaximumValue();			
	}

	/**
     * Gets / Sets the target value that BulletGraphView visualizes
     */
	public double getTargetValue() {
		return __XamBulletGraphImplementation.getTargetValue();			
	}

	public void setTargetValue(double value) {
		__XamBulletGraphImplementation.setTargetValue(value);
	}

	/**
     * Gets / Sets the string used in the tooltip for the target line.
     */
	public String getTargetValueName() {
		return __XamBulletGraphImplementation.getTargetValueName();			
	}

	public void setTargetValueName(String value) {
		__XamBulletGraphImplementation.setTargetValueName(value);
	}

	/**
     * Gets / Sets the indicated value
     */
	public double getValue() {
		return __XamBulletGraphImplementation.getValue();			
	}

	public void setValue(double value) {
		__XamBulletGraphImplementation.setValue(value);
	}

	/**
     * Gets / Sets the string used in the tooltip for the value bar.
     */
	public String getValueName() {
		return __XamBulletGraphImplementation.getValueName();			
	}

	public void setValueName(String value) {
		__XamBulletGraphImplementation.setValueName(value);
	}

	/**
     * Gets / Sets the inner extent for the range bars
     */
	public double getRangeInnerExtent() {
		return __XamBulletGraphImplementation.getRangeInnerExtent();			
	}

	public void setRangeInnerExtent(double value) {
		__XamBulletGraphImplementation.setRangeInnerExtent(value);
	}

	/**
     * Gets / Sets the outer extent for the range bars
     */
	public double getRangeOuterExtent() {
		return __XamBulletGraphImplementation.getRangeOuterExtent();				
	}

	public void setRangeOuterExtent(double value) {
		__XamBulletGraphImplementation.setRangeOuterExtent(value);
	}

	/**
     * Gets / Sets the inner extent for the indicated value bar
     */
	public double getValueInnerExtent() {
		return __XamBulletGraphImplementation.getValueInnerExtent();			
	}

	public void setValueInnerExtent(double value) {
		__XamBulletGraphImplementation.setValueInnerExtent(value);
	}

	/**
     * Gets / Sets the outer extent for the indicated value bar
     */
	public double getValueOuterExtent() {
		return __XamBulletGraphImplementation.getValueOuterExtent();			
	}

	public void setValueOuterExtent(double value) {
		__XamBulletGraphImplementation.setValueOuterExtent(value);
	}

	/**
     * A value used when generating major ticks and labels on the bullet graph
     */
	public double getInterval() {
		return __XamBulletGraphImplementation.getInterval();			
	}

	public void setInterval(double value) {
		__XamBulletGraphImplementation.setInterval(value);
	}

	/**
     * A value which will be added to the minimum major tick calculated using the interval
     */
	public double getTicksPostInitial() {
		return __XamBulletGraphImplementation.getTicksPostInitial();			
	}

	public void setTicksPostInitial(double value) {
		__XamBulletGraphImplementation.setTicksPostInitial(value);
	}

	/**
     * A value which will be subtracted from the maximum major tick calculated using the interval
     */
	public double getTicksPreTerminal() {
		return __XamBulletGraphImplementation.getTicksPreTerminal();			
	}

	public void setTicksPreTerminal(double value) {
		__XamBulletGraphImplementation.setTicksPreTerminal(value);
	}

	/**
     * Gets / Sets the number between labels on the graph
     */
	public double getLabelInterval() {
		return __XamBulletGraphImplementation.getLabelInterval();			
	}

	public void setLabelInterval(double value) {
		__XamBulletGraphImplementation.setLabelInterval(value);
	}

	/**
     * Gets / Sets the extent of the labels
     */
	public double getLabelExtent() {
		return __XamBulletGraphImplementation.getLabelExtent();
	}

	public void setLabelExtent(double value) {
		__XamBulletGraphImplementation.setLabelExtent(value);
	}

	/**
     * A value which will be added to the minimum label calculated using the interval
     */
	public double getLabelsPostInitial() {
		return __XamBulletGraphImplementation.getLabelsPostInitial();			
	}

	public void setLabelsPostInitial(double value) {
		__XamBulletGraphImplementation.setLabelsPostInitial(value);
	}

	/**
     * A value which will be subtracted from the maximum label calculated using the interval
     */
	public double getLabelsPreTerminal() {
		return __XamBulletGraphImplementation.getLabelsPreTerminal();			
	}

	public void setLabelsPreTerminal(double value) {
		__XamBulletGraphImplementation.setLabelsPreTerminal(value);
	}

	/**
     * Gets / Sets the number of minor ticks between any two major ticks
     */
	public double getMinorTickCount() {
		return __XamBulletGraphImplementation.getMinorTickCount();			
	}

	public void setMinorTickCount(double value) {
		__XamBulletGraphImplementation.setMinorTickCount(value);
	}

	/**
     * Gets / Sets the inner extent for the ticks
     */
	public double getTickStartExtent() {
		return __XamBulletGraphImplementation.getTickStartExtent();			
	}

	public void setTickStartExtent(double value) {
		__XamBulletGraphImplementation.setTickStartExtent(value);
	}

	/**
     * Gets / Sets the outer extent for the ticks
     */
	public double getTickEndExtent() {
		return __XamBulletGraphImplementation.getTickEndExtent();			
	}

	public void setTickEndExtent(double value) {
		__XamBulletGraphImplementation.setTickEndExtent(value);
	}

	/**
     * Gets / Sets the tick brush
     */
	public Brush getTickBrush() {
		// Brushes are converted between the public and implementation types on every get and set.
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getTickBrush());			
	}

	public void setTickBrush(Brush value) {
		__XamBulletGraphImplementation.setTickBrush(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the font brush
     */
	public Brush getFontBrush() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getFontBrush());			
	}

	public void setFontBrush(Brush value) {
		__XamBulletGraphImplementation.setFontBrush(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the brush used to color the value bar
     */
	public Brush getValueBrush() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getValueBrush());			
	}

	public void setValueBrush(Brush value) {
		__XamBulletGraphImplementation.setValueBrush(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the brush used to color the outline of the value bar
     */
	public Brush getValueOutline() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getValueOutline());			
	}

	public void setValueOutline(Brush value) {
		__XamBulletGraphImplementation.setValueOutline(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the inner extent for the minor ticks
     */
	public double getMinorTickStartExtent() {
		return __XamBulletGraphImplementation.getMinorTickStartExtent();			
	}

	public void setMinorTickStartExtent(double value) {
		__XamBulletGraphImplementation.setMinorTickStartExtent(value);
	}

	/**
     * Gets / Sets the outer extent for the minor ticks
     */
	public double getMinorTickEndExtent() {
		return __XamBulletGraphImplementation.getMinorTickEndExtent();
	}

	public void setMinorTickEndExtent(double value) {
		__XamBulletGraphImplementation.setMinorTickEndExtent(value);
	}

	/**
     * Gets / Sets the minor tick brush
     */
	public Brush getMinorTickBrush() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getMinorTickBrush());
	}

	public void setMinorTickBrush(Brush value) {
		__XamBulletGraphImplementation.setMinorTickBrush(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets if the scale is inverted
     */
	public boolean getIsScaleInverted() {
		return __XamBulletGraphImplementation.getIsScaleInverted();
	}

	public void setIsScaleInverted(boolean value) {
		__XamBulletGraphImplementation.setIsScaleInverted(value);
	}

	/**
     * Gets / Sets the brush used to color the background of the gauge
     */
	public Brush getBackingBrush() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getBackingBrush());
	}

	public void setBackingBrush(Brush value) {
		__XamBulletGraphImplementation.setBackingBrush(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the brush used to color the outline of the backing of the gauge
     */
	public Brush getBackingOutline() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getBackingOutline());
	}

	public void setBackingOutline(Brush value) {
		__XamBulletGraphImplementation.setBackingOutline(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the inner extent for the background of the gauge
     */
	public double getBackingInnerExtent() {
		return __XamBulletGraphImplementation.getBackingInnerExtent();
	}

	public void setBackingInnerExtent(double value) {
		__XamBulletGraphImplementation.setBackingInnerExtent(value);
	}

	/**
     * Gets / Sets the outer extent for the background of the gauge
     */
	public double getBackingOuterExtent() {
		return __XamBulletGraphImplementation.getBackingOuterExtent();			
	}

	public void setBackingOuterExtent(double value) {
		__XamBulletGraphImplementation.setBackingOuterExtent(value);
	}

	/**
     * Gets / Sets the starting extent of the scale
     */
	public double getScaleStartExtent() {
		return __XamBulletGraphImplementation.getScaleStartExtent();
	}

	public void setScaleStartExtent(double value) {
		__XamBulletGraphImplementation.setScaleStartExtent(value);
	}

	/**
     * Gets / Sets the ending extent of the scale
     */
	public double getScaleEndExtent() {
		return __XamBulletGraphImplementation.getScaleEndExtent();			
	}

	public void setScaleEndExtent(double value) {
		__XamBulletGraphImplementation.setScaleEndExtent(value);
	}

	/**
     * Gets / Sets the brush used to color the target line
     */
	public Brush getTargetValueBrush() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getTargetValueBrush());			
	}

	public void setTargetValueBrush(Brush value) {
		__XamBulletGraphImplementation.setTargetValueBrush(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the inner extent for the target line
     */
	public double getTargetValueInnerExtent() {
		return __XamBulletGraphImplementation.getTargetValueInnerExtent();			
	}

	public void setTargetValueInnerExtent(double value) {
		__XamBulletGraphImplementation.setTargetValueInnerExtent(value);
	}

	/**
     * Gets / Sets the outer extent for the target line
     */
	public double getTargetValueOuterExtent() {
		return __XamBulletGraphImplementation.getTargetValueOuterExtent();			
	}

	public void setTargetValueOuterExtent(double value) {
		__XamBulletGraphImplementation.setTargetValueOuterExtent(value);
	}

	/**
     * Gets / Sets the outline of the target line
     */
	public Brush getTargetValueOutline() {
		return APIConverters.convertBrush(__XamBulletGraphImplementation.getTargetValueOutline());			
	}

	public void setTargetValueOutline(Brush value) {
		__XamBulletGraphImplementation.setTargetValueOutline(APIConverters.convertBrush(value));
	}

	/**
     * Gets / Sets the duration of the transition animation.
     */
	public int getTransitionDuration () {
		return __XamBulletGraphImplementation.getTransitionDuration();
	}

	public void setTransitionDuration (int value) {
		__XamBulletGraphImplementation.setTransitionDuration(value);
	}

	/**
     * Gets / Sets the timeout between tooltip attempts between items
     */
	public int getShowToolTipTimeout() {
		return __XamBulletGraphImplementation.getShowToolTipTimeout();			
	}

	public void setShowToolTipTimeout(int value) {
		__XamBulletGraphImplementation.setShowToolTipTimeout(value);
	}

	/**
     * Gets / Sets if tooltips are shown
     */
	public boolean getShowToolTip() {
		return __XamBulletGraphImplementation.getShowToolTip();			
	}

	public void setShowToolTip(boolean value) {
		__XamBulletGraphImplementation.setShowToolTip(value);
	}

	/**
     * Gets the scale value associated with the given point
     */
	public double getValueForPoint(Point point) {
		// The point is passed as is, so it must be in the coordinates the implementation uses for
		// the view.
		return __XamBulletGraphImplementation.getValueForPoint(point);					
	}

	/**
     * Get visual data related to an instance of BulletGraphView
     */
	public BulletGraphVisualData exportVisualData () 
	{
		return __XamBulletGraphImplementation.exportVisualData();
	}

	public void provideContainer(Object container) {
		// The constructor already supplies the proxy as the container. This passes any other
		// container straight to the implementation.
		__XamBulletGraphImplementation.provideContainer(container);
	}

	public void containerResized() {
		__XamBulletGraphImplementation.containerResized();
	}

	public void styleUpdated() {
		__XamBulletGraphImplementation.styleUpdated();
	}

	public void flush() {
		__XamBulletGraphImplementation.flush();
	}
	
	/**
	 * Assigned in the constructor before any drawing or size callback can reach this view.
	 */
	private ComponentProxy _proxy;
}
