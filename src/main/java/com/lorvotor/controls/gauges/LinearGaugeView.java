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
import com.lorvotor.controls.charts.OnLinearGaugeAlignLabelListener;
import com.lorvotor.controls.charts.OnLinearGaugeFormatLabelListener;
import com.lorvotor.controls.gauges.visualdata.LinearGaugeVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.Point;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a linear gauge control object.
 *
 */
public class LinearGaugeView extends View
{
	/**
	 * Initializes a new instance of the LinearGaugeView class. 
	 *
	 * @param context A Context object Android provided.
	 */
	public LinearGaugeView(Context context)
	{
		// This creates the default implementation and leaves all setup to the protected
		// constructor.
		this(context, new XamLinearGaugeImplementation());
	}

	/**
	 * Member property holding the inner xam implementation
	 */
	private XamLinearGaugeImplementation xamImplementation;

	/**
	 * This lets a subclass supply its own implementation. The public constructor passes a new
	 * XamLinearGaugeImplementation.
	 */
	protected LinearGaugeView(Context context, XamLinearGaugeImplementation impl)
	{
		super(context);
		xamImplementation = impl;
		_proxy = new ComponentProxy(this);
		// The view has not been laid out yet, so getWidth and getHeight return 0 here. The real
		// size reaches the proxy through onSizeChanged once Android lays the view out.
		_proxy.setWidth(getWidth());
		_proxy.setHeight(getHeight());
        // Redraw requests from the implementation go through the proxy to View.invalidate, which
        // schedules onDraw. Without this hook, changes to the gauge would not appear until
        // something else redraws the view.
        _proxy.NeedsInvalidate = new NeedsInvalidateEventHandler() {
			public void invoke() {
				invalidate();
			}
		};
		// This is done last, so the implementation receives a proxy whose size and invalidate hook
		// are already set.
		impl.provideContainer(_proxy);
	}

	private List<LinearGraphRange> _ranges = new ArrayList<LinearGraphRange>();
	/**
	 * Adds a new range to the ranges collection of the linear gauge.
	 *
	 * @param item The range to add.
	 *
	 */
	public void addRange(LinearGraphRange item)
	{
		// _ranges mirrors the inner ranges collection entry for entry. Every change must reach
		// both at the same position, or getRangeAt and getRangeCount stop matching what is drawn.
		// The item must be non-null, because its implementation is read right after.
		_ranges.add(item);
		XamLinearGraphRangeImplementation impl = item.getImplementation();
		// This links the inner range back to this wrapper object before the range joins the
		// gauge's collection.
		impl.setExternalObject(item);
		xamImplementation.getRanges().add(impl);
	}

	/**
	 * Removes the specified range from the ranges collection of the linear gauge.
	 *
	 * @param item The range to remove.
	 *
	 */
	public void removeRange(LinearGraphRange item)
	{
		// ArrayList.remove(Object) drops only the first equal entry and does nothing when the item
		// is absent. The inner collection is then asked to remove the matching implementation.
		_ranges.remove(item);
		XamLinearGraphRangeImplementation impl = item.getImplementation();
		xamImplementation.getRanges().remove(impl);
	}

	/**
	 * Inserts a range into the ranges collection at the given index.
	 *
	 * @param index The index value at which the range will be added to the collection.
	 * @param item The range to add.
	 *
	 */
	public void insertRange(int index, LinearGraphRange item)
	{
		// The index must be between 0 and getRangeCount() inclusive. An index outside that makes
		// ArrayList.add throw IndexOutOfBoundsException before the inner collection is touched.
		_ranges.add(index, item);
		XamLinearGraphRangeImplementation impl = item.getImplementation();
		impl.setExternalObject(item);
		xamImplementation.getRanges().insert(index, impl);
	}

	/**
	 * Gets the number of ranges in the ranges collection of the linear gauge.
	 *
	 */
	public int getRangeCount()
	{
		// This counts the wrapper list. It holds as many entries as the inner collection as long
		// as ranges change only through the methods of this class.
		return _ranges.size();
	}

	/**
	 * Gets the range at the specified index position from the ranges collection of the linear gauge.
	 *
	 * @param index The index value at which to retrieve the desired range.
	 *
	 */
	public LinearGraphRange getRangeAt(int index)
	{
		// This throws IndexOutOfBoundsException for an index outside 0..getRangeCount()-1.
		return _ranges.get(index);
	}

	/**
	 * Removes all the ranges from the ranges collection of the linear gauge.
	 *
	 */
	public void clearRanges()
	{
		// Both collections are cleared, so the mirror stays empty on both sides.
		_ranges.clear();
		xamImplementation.getRanges().clear();
	}

	/**
	 * Removes the range at the specified index from the ranges collection of the linear gauge.
	 *
	 * @param index The index of the range to be removed.
	 *
	 */
	public void removeRangeAt(int index)
	{
		// The int argument selects ArrayList.remove(int), which removes by position. An index
		// outside 0..getRangeCount()-1 throws IndexOutOfBoundsException here, before the inner
		// collection changes.
		_ranges.remove(index);
		xamImplementation.getRanges().removeAt(index);
	}

    protected void onDraw(Canvas c)
    {
		super.onDraw(c);
        // The canvas Android passes in goes to the proxy, which draws the gauge on each redraw.
        _proxy.doInvalidate(c);
    }

    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
    	super.onSizeChanged(w, h, oldw, oldh);
		// This keeps the proxy's size in step with the view. After construction, it is the first
		// call that carries a non-zero size.
		_proxy.doSizeChanged(w, h);
    }

	protected void onDestroy()
	{
		_proxy.destroy();
	}

	/**
	 * This releases the proxy, making the same call as onDestroy.
	 */
	public void destroy()
	{
		_proxy.destroy();
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getNeedleStrokeThickness()
	{
		return xamImplementation.getNeedleStrokeThickness();
	}
	/**
	 * unit selects how value is read, and APIHelpers.toMarginPixelUnits converts it before it is
	 * stored. getNeedleStrokeThickness returns the stored, converted number, which is not
	 * necessarily in the unit passed here.
	 */
	public   void setNeedleStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		xamImplementation.setNeedleStrokeThickness(toMarginPixelUnits);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getScaleStrokeThickness()
	{
		return xamImplementation.getScaleStrokeThickness();
	}
	/**
	 * This uses the same unit conversion as setNeedleStrokeThickness, and the getter returns the
	 * converted value.
	 */
	public   void setScaleStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		xamImplementation.setScaleStrokeThickness(toMarginPixelUnits);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getTickStrokeThickness()
	{
		return xamImplementation.getTickStrokeThickness();
	}
	/**
	 * This uses the same unit conversion as setNeedleStrokeThickness, and the getter returns the
	 * converted value.
	 */
	public   void setTickStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		xamImplementation.setTickStrokeThickness(toMarginPixelUnits);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getMinorTickStrokeThickness()
	{
		return xamImplementation.getMinorTickStrokeThickness();
	}
	/**
	 * This uses the same unit conversion as setNeedleStrokeThickness, and the getter returns the
	 * converted value.
	 */
	public   void setMinorTickStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		xamImplementation.setMinorTickStrokeThickness(toMarginPixelUnits);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getBackingStrokeThickness()
	{
		return xamImplementation.getBackingStrokeThickness();
	}
	/**
	 * This uses the same unit conversion as setNeedleStrokeThickness, and the getter returns the
	 * converted value.
	 */
	public   void setBackingStrokeThickness(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		xamImplementation.setBackingStrokeThickness(toMarginPixelUnits);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getNeedleBreadth()
	{
		return xamImplementation.getNeedleBreadth();
	}
	/**
	 * This uses the same unit conversion as setNeedleStrokeThickness, and the getter returns the
	 * converted value.
	 */
	public   void setNeedleBreadth(int unit, double value)
	{
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		xamImplementation.setNeedleBreadth(toMarginPixelUnits);
	}

	/**
	 * The inner font is one string of the form "family;size". With no font set, "Verdana" is
	 * reported. Otherwise the text before the first ';' is returned, so "Arial;14" gives "Arial",
	 * and a string with no ';' comes back whole.
	 */
	public String getLabelFontFamily() 
	{
		String font = xamImplementation.getFont();
		if (font == null) font = "Verdana";
		return font.split(";")[0];
	}
	public void setLabelFontFamily(String value) 
	{
		String font = xamImplementation.getFont();
		if (font == null) font = "Verdana";
		String[] parts = font.split(";");
		// A null value keeps the current family. For font "Verdana;14" and value "Arial" the
		// result is "Arial;14". With no font set it is just "Arial".
		String family = value != null ? value : parts[0];
		String toSet = family;
		// Only the second field is kept, so anything after a second ';' is dropped.
		if (parts.length > 1) toSet += ";" + parts[1];
		xamImplementation.setFont(toSet);
	}
	/**
	 * With no font set, the default from APIHelpers.get12FontSize is reported. Otherwise
	 * APIHelpers parses the size out of the font string.
	 */
	public double getLabelTextSize() 
	{
		String font = xamImplementation.getFont();
		if (font == null) return APIHelpers.get12FontSize();
		return APIHelpers.getFontSize(font);
	}
	/**
	 * This keeps the current family and replaces the size. The size goes through toPixelUnits
	 * rather than the margin conversion the thickness setters use. It is written with
	 * Double.toString, so a result of 16 pixels turns "Arial;14" into "Arial;16.0". With no font
	 * set, the family becomes "Verdana".
	 */
	public void setLabelTextSize(int unit, double value) 
	{
		String font = xamImplementation.getFont();
		if (font == null) font = "Verdana";
		String[] parts = font.split(";");
		String family = parts[0];
		String toSet = family;
		double toPixelUnits = APIHelpers.toPixelUnits(unit, value);
		toSet += ";" + Double.toString(toPixelUnits);
		xamImplementation.setFont(toSet);
	}
	private OnLinearGaugeFormatLabelListener _onFormatLabelListener = null;
	private FormatLinearGraphLabelHandler _innerFormatLabelHandler = null;
	/**
	 * Only one format-label listener is kept, and a new call replaces the previous one. Passing
	 * null detaches the inner handler, so no listener is called afterwards.
	 */
	public void setOnFormatLabelListener(OnLinearGaugeFormatLabelListener listener)
	{
		_onFormatLabelListener = listener;
		final LinearGaugeView view = this;
		// detach the handler registered by a previous call before replacing it
		if (_innerFormatLabelHandler != null)
			xamImplementation.setFormatLabel(Delegate.remove(xamImplementation.getFormatLabel(), _innerFormatLabelHandler));
		// The handler copies the inner event arguments into the public event and lets the listener
		// edit it. It then writes back only value and label, so listener changes to the actual
		// minimum and maximum are not passed back.
		_innerFormatLabelHandler = new FormatLinearGraphLabelHandler() {

			@Override
			public void invoke(Object sender, FormatLinearGraphLabelEventArgs e) {
				LinearGraphFormatLabelEvent event = new LinearGraphFormatLabelEvent();
				event.setActualMinimumValue(e.actualMinimumValue);
				event.setActualMaximumValue(e.actualMaximumValue);
				event.setValue(e.value);
				event.setLabel(e.label);
				// The listener is read from the field at call time. This handler is attached only
				// when a non-null listener was set in the same call.
				_onFormatLabelListener.onFormatLabel(view, event);
				e.value = event.getValue();
				e.label = event.getLabel();
			}};
		// The handler is combined with whatever handlers the implementation already holds, so
		// other subscribers to the inner event stay attached.
		if (listener != null)
			xamImplementation.setFormatLabel(Delegate.combine(xamImplementation.getFormatLabel(), _innerFormatLabelHandler));
	}


	private OnLinearGaugeAlignLabelListener _onAlignLabelListener = null;
	private AlignLinearGraphLabelHandler _innerAlignLabelHandler = null;
	/**
	 * The same replace-or-detach rule as setOnFormatLabelListener applies: the previous inner
	 * handler is removed, and a null listener leaves none attached.
	 */
	public void setOnAlignLabelListener(OnLinearGaugeAlignLabelListener listener)
	{
		_onAlignLabelListener = listener;
		final LinearGaugeView view = this;
		// detach the handler registered by a previous call before replacing it
		if (_innerAlignLabelHandler != null)
			xamImplementation.setAlignLabel(Delegate.remove(xamImplementation.getAlignLabel(), _innerAlignLabelHandler));
		// Width, height and offsets are written back along with value and label, so the listener
		// can resize and move each label. The actual minimum and maximum are input only.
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
				e.value = event.getValue();
				e.label = event.getLabel();
				e.width = event.getWidth();
				e.height = event.getHeight();
				e.offsetX = event.getOffsetX();
				e.offsetY = event.getOffsetY();
			}};
		if (listener != null)
			xamImplementation.setAlignLabel(Delegate.combine(xamImplementation.getAlignLabel(), _innerAlignLabelHandler));
	}


	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public boolean getAnimating()
	{
		// This is read-only, and no setter exists in this class.
		return xamImplementation.getAnimating();
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getTransitionProgress()
	{
		// This is read-only, and no setter exists in this class.
		return xamImplementation.getTransitionProgress();
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public LinearScaleOrientation getOrientation()
	{
		return xamImplementation.getOrientation();
	}
	public   void setOrientation(LinearScaleOrientation value)
	{
		xamImplementation.setOrientation(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public BrushPalette getRangeBrushes()
	{
		// The palette is converted between the public BrushPalette and the implementation's brush
		// collection on every get and set.
		return DVAPIConverters.convertBrushCollection(xamImplementation.getRangeBrushes());
	}
	public   void setRangeBrushes(BrushPalette value)
	{
		xamImplementation.setRangeBrushes(DVAPIConverters.convertBrushCollection(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public BrushPalette getRangeOutlines()
	{
		return DVAPIConverters.convertBrushCollection(xamImplementation.getRangeOutlines());
	}
	public   void setRangeOutlines(BrushPalette value)
	{
		// This uses the same conversion as setRangeBrushes, applied to the outline collection.
		xamImplementation.setRangeOutlines(DVAPIConverters.convertBrushCollection(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
     */
	public double getMinimumValue()
	{
		return xamImplementation.getMinimumValue();
	}

	public   void setMinimumValue(double value)
	{
		// The value passes straight through. getActualMinimumValue reports what the implementation
		// resolved, separately from this value.
		xamImplementation.setMinimumValue(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getActualMinimumValue()
	{
		return xamImplementation.getActualMinimumValue();
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getMaximumValue()
	{
		return xamImplementation.getMaximumValue();
	}
	public   void setMaximumValue(double value)
	{
		// The value passes straight through. getActualMaximumValue reports what the implementation
		// resolved, separately from this value.
		xamImplementation.setMaximumValue(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getActualMaximumValue()
	{
		return xamImplementation.getActualMaximumValue();
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
     */
	public double getValue()
	{
		return xamImplementation.getValue();
	}
	public void setValue(double value)
	{
		xamImplementation.setValue(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public LinearGraphNeedleShape getNeedleShape()
	{
		return xamImplementation.getNeedleShape();
	}
	public   void setNeedleShape(LinearGraphNeedleShape value)
	{
		xamImplementation.setNeedleShape(value);
	}

    /**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets the name of the needle which may be found in the Needle* properties collection.</p>
	 */
	public String getNeedleName()
	{
		return xamImplementation.getNeedleName();
	}
	public   void setNeedleName(String value)
	{
		xamImplementation.setNeedleName(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the inner radius of the ranges collection.</p>
	 */
	public double getRangeInnerExtent()
	{
		return xamImplementation.getRangeInnerExtent();
	}
	public   void setRangeInnerExtent(double value)
	{
		xamImplementation.setRangeInnerExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getScaleInnerExtent()
	{
		return xamImplementation.getScaleInnerExtent();
	}
	public   void setScaleInnerExtent(double value)
	{
		xamImplementation.setScaleInnerExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getRangeOuterExtent()
	{
		return xamImplementation.getRangeOuterExtent();
	}
	public   void setRangeOuterExtent(double value)
	{
		xamImplementation.setRangeOuterExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getScaleOuterExtent()
	{
		return xamImplementation.getScaleOuterExtent();
	}
	public   void setScaleOuterExtent(double value)
	{
		xamImplementation.setScaleOuterExtent(value);
	}

    /**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the inner radius of the needle.</p>
	 */
	public double getNeedleInnerExtent()
	{
		return xamImplementation.getNeedleInnerExtent();
	}
	public   void setNeedleInnerExtent(double value)
	{
		xamImplementation.setNeedleInnerExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the outer radius of the needle.</p>
	 */
	public double getNeedleOuterExtent()
	{
		return xamImplementation.getNeedleOuterExtent();
	}
	public   void setNeedleOuterExtent(double value)
	{
		xamImplementation.setNeedleOuterExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the inner base width of the needle.</p>
	 */
	public double getNeedleInnerBaseWidth()
	{
		return xamImplementation.getNeedleInnerBaseWidth();
	}
	public   void setNeedleInnerBaseWidth(double value)
	{
		xamImplementation.setNeedleInnerBaseWidth(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the outer base width of the needle.</p>
	 */
	public double getNeedleOuterBaseWidth()
	{
		return xamImplementation.getNeedleOuterBaseWidth();
	}
	public   void setNeedleOuterBaseWidth(double value)
	{
		xamImplementation.setNeedleOuterBaseWidth(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the width of the inner point of the needle.</p>
	 */
	public double getNeedleInnerPointWidth()
	{
		return xamImplementation.getNeedleInnerPointWidth();
	}
	public   void setNeedleInnerPointWidth(double value)
	{
		xamImplementation.setNeedleInnerPointWidth(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the width of the outer point of the needle.</p>
	 */
	public double getNeedleOuterPointWidth()
	{
		return xamImplementation.getNeedleOuterPointWidth();
	}
	public   void setNeedleOuterPointWidth(double value)
	{
		xamImplementation.setNeedleOuterPointWidth(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the inner extent of the inner point of the needle.</p>
	 */
	public double getNeedleInnerPointExtent()
	{
		return xamImplementation.getNeedleInnerPointExtent();
	}
	public   void setNeedleInnerPointExtent(double value)
	{
		xamImplementation.setNeedleInnerPointExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 * <p>Gets or sets the inner extent of the outer point of the needle.</p>
	 */
	public double getNeedleOuterPointExtent()
	{
		return xamImplementation.getNeedleOuterPointExtent();
	}
	public   void setNeedleOuterPointExtent(double value)
	{
		xamImplementation.setNeedleOuterPointExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getInterval()
	{
		return xamImplementation.getInterval();
	}
	public   void setInterval(double value)
	{
		xamImplementation.setInterval(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getTicksPostInitial()
	{
		return xamImplementation.getTicksPostInitial();
	}
	public   void setTicksPostInitial(double value)
	{
		xamImplementation.setTicksPostInitial(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getTicksPreTerminal()
	{
		return xamImplementation.getTicksPreTerminal();
	}
	public   void setTicksPreTerminal(double value)
	{
		xamImplementation.setTicksPreTerminal(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getLabelInterval()
	{
		return xamImplementation.getLabelInterval();
	}
	public   void setLabelInterval(double value)
	{
		xamImplementation.setLabelInterval(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getLabelExtent()
	{
		return xamImplementation.getLabelExtent();
	}
	public   void setLabelExtent(double value)
	{
		xamImplementation.setLabelExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getLabelsPostInitial()
	{
		return xamImplementation.getLabelsPostInitial();
	}
	public   void setLabelsPostInitial(double value)
	{
		xamImplementation.setLabelsPostInitial(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getLabelsPreTerminal()
	{
        return xamImplementation.getLabelsPreTerminal();
	}
	public void setLabelsPreTerminal(double value)
	{
        xamImplementation.setLabelsPreTerminal(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getMinorTickCount()
	{
		return xamImplementation.getMinorTickCount();
	}
	public void setMinorTickCount(double value)
	{
        // This takes a double even though it sets a count, and the value is passed through
        // unchanged.
        xamImplementation.setMinorTickCount(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getTickStartExtent()
	{
        return xamImplementation.getTickStartExtent();
	}
	public   void setTickStartExtent(double value)
	{
        xamImplementation.setTickStartExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getTickEndExtent()
	{
        return xamImplementation.getTickEndExtent();
	}
	public   void setTickEndExtent(double value)
	{
        xamImplementation.setTickEndExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getTickBrush()
	{
        // Single brushes go through APIConverters.convertBrush on every get and set, between the
        // public Brush type and the implementation's own.
        return APIConverters.convertBrush(xamImplementation.getTickBrush());
	}
	public   void setTickBrush(Brush value)
	{
        xamImplementation.setTickBrush(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getFontBrush()
	{
        return APIConverters.convertBrush(xamImplementation.getFontBrush());
	}
	public   void setFontBrush(Brush value)
	{
        xamImplementation.setFontBrush(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getNeedleBrush()
	{
        return APIConverters.convertBrush(xamImplementation.getNeedleBrush());
	}
	public   void setNeedleBrush(Brush value)
	{
        xamImplementation.setNeedleBrush(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getNeedleOutline()
	{
        return APIConverters.convertBrush(xamImplementation.getNeedleOutline());
	}
	public   void setNeedleOutline(Brush value)
	{
        xamImplementation.setNeedleOutline(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getMinorTickStartExtent()
	{
        return xamImplementation.getMinorTickStartExtent();
	}
	public   void setMinorTickStartExtent(double value)
	{
        xamImplementation.setMinorTickStartExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getMinorTickEndExtent()
	{
        return xamImplementation.getMinorTickEndExtent();
	}
	public   void setMinorTickEndExtent(double value)
	{
        xamImplementation.setMinorTickEndExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getMinorTickBrush()
	{
        return APIConverters.convertBrush(xamImplementation.getMinorTickBrush());
	}
	public   void setMinorTickBrush(Brush value)
	{
        xamImplementation.setMinorTickBrush(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public boolean getIsScaleInverted()
	{
        return xamImplementation.getIsScaleInverted();
	}
	public   void setIsScaleInverted(boolean value)
	{
        xamImplementation.setIsScaleInverted(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getBackingBrush()
	{
        return APIConverters.convertBrush(xamImplementation.getBackingBrush());
	}
	public   void setBackingBrush(Brush value)
	{
        xamImplementation.setBackingBrush(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getBackingOutline()
	{
        return APIConverters.convertBrush(xamImplementation.getBackingOutline());
	}
	public   void setBackingOutline(Brush value)
	{
        xamImplementation.setBackingOutline(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getBackingInnerExtent()
	{
        return xamImplementation.getBackingInnerExtent();
	}
	public   void setBackingInnerExtent(double value)
	{
        xamImplementation.setBackingInnerExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getBackingOuterExtent()
	{
        return xamImplementation.getBackingOuterExtent();
	}
	public   void setBackingOuterExtent(double value)
	{
        xamImplementation.setBackingOuterExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getScaleStartExtent()
	{
        return xamImplementation.getScaleStartExtent();
	}
	public   void setScaleStartExtent(double value)
	{
        xamImplementation.setScaleStartExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public double getScaleEndExtent()
	{
        return xamImplementation.getScaleEndExtent();
	}
	public   void setScaleEndExtent(double value)
	{
        xamImplementation.setScaleEndExtent(value);
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getScaleBrush()
	{
        return APIConverters.convertBrush(xamImplementation.getScaleBrush());
	}
	public   void setScaleBrush(Brush value)
	{
        xamImplementation.setScaleBrush(APIConverters.convertBrush(value));
	}

	/**
    	<div class="toggle" title="Import Note" onclick="onImportClick(this)">
        	<p class="noteTitle"><b>Note:</b> This member refers to the following Android API implementations:</p>
    		<table class="summTable">
    			<tr class="darkRow"><td>Import Package:</td><td><pre>com.lorvotor.controls.gauges</pre></td></tr>
    		</table>
    	</div>
	 *
	 */
	public Brush getScaleOutline()
	{
        return APIConverters.convertBrush(xamImplementation.getScaleOutline());
	}
	public   void setScaleOutline(Brush value)
	{
        xamImplementation.setScaleOutline(APIConverters.convertBrush(value));
	}

	/**
	 * Gets or sets the transition duration.
	 *
	 */
	public int getTransitionDuration()
	{
        return xamImplementation.getTransitionDuration();
	}
	public   void setTransitionDuration(int value)
	{
        xamImplementation.setTransitionDuration(value);
	}

	/**
	 * Gets or sets the number of milliseconds to wait before showing the tool tip.
	 *
	 */
	public int getShowToolTipTimeout()
	{
        return xamImplementation.getShowToolTipTimeout();
	}
	public   void setShowToolTipTimeout(int value)
	{
        xamImplementation.setShowToolTipTimeout(value);
	}

	/**
	 * Gets or sets whether the tool tip for the gauge is enabled.
	 *
	 */
	public boolean getShowToolTip()
	{
        return xamImplementation.getShowToolTip();
	}
	public   void setShowToolTip(boolean value)
	{
        xamImplementation.setShowToolTip(value);
	}

	/**
	 * Gets the value of the LinearGaugeView element that most likely corresponds to a given point.
	 */
	public double getValueForPoint(Point pt)
	{
        return xamImplementation.getValueForPoint(pt);
	}

	/**
	 * Returns whether the needle contains the given point.
	 */
	public boolean needleContainsPoint(Point pt)
	{
        return xamImplementation.needleContainsPoint(pt);
	}

	/**
	 * Exports the Visual Data of this gauge.
	 */
	public LinearGaugeVisualData exportVisualData()
	{
        return xamImplementation.exportVisualData();
	}

	/**
	 * The given container goes straight to the implementation, which already received the proxy
	 * from the constructor.
	 */
	public void provideContainer(Object container)
	{
        xamImplementation.provideContainer(container);
	}

	/**
	 * This is forwarded as is. onSizeChanged does not call it, because size changes reach the
	 * implementation through the proxy.
	 */
	public void containerResized()
	{
        xamImplementation.containerResized();
	}

	/**
	 * This is forwarded to the implementation unchanged.
	 */
	public void styleUpdated()
	{
        xamImplementation.styleUpdated();
	}

	/**
	 * This is forwarded to the implementation unchanged.
	 */
	public void flush()
	{
        xamImplementation.flush();
	}
	   
	 private ComponentProxy _proxy;   
}
