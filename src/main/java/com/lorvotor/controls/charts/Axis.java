package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.system.uicore.controls.Canvas;

/**
 *Base Abstract Class for All Axis type classes.
 */

public abstract class Axis
{
    /**
     * The wrapped implementation. Every getter and setter goes through it without a null check,
     * and nothing in this class reassigns it after construction.
     */
    private AxisImplementation axisImplementation;

    /**
     * Exposed so another wrapper's setCrossingAxis can pass this axis's implementation down.
     */
    public AxisImplementation getImplementation()
    {
        return this.axisImplementation;
    }

    /**
     * Subclasses pass the implementation they wrap. It must not be null, since every member
     * dereferences it.
     */
    protected Axis(AxisImplementation implementation)
    {
        this.axisImplementation = implementation;
        
        
    }
    
/**
*Sets / gets the crossing axis.
*/
private Axis _crossingAxis;
	public Axis getCrossingAxis() 
	{
		return _crossingAxis;
	}
	/**
	 * value must not be null, because its implementation is forwarded. The wrapper itself is
	 * stored so getCrossingAxis returns the same object that was set. The value is returned so
	 * calls can be chained.
	 */
	public Axis setCrossingAxis( Axis value) 
	{
        _crossingAxis = value;
        axisImplementation.setCrossingAxis(value.getImplementation());
        return value;
	}
	
/**
*Gets the unique name of the axis within the chart.
*/
	public String getName() 
	{
		return this.axisImplementation.getName();
	}
	public void setName( String value) 
	{
        this.axisImplementation.setName(value);
	}
	
/**
*Sets / gets the font family for the axis labels.
*/
	public String getLabelFontFamily() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// With no settings object this returns null. Once any label setter has created the
		// settings, a missing style reads as "Verdana". Otherwise the family is the text before
		// the first ";".
		return (settings == null ? null : (settings.getTextStyle() == null ? "Verdana" 
				: settings.getTextStyle().split(";")[0]));
	}
	public void setLabelFontFamily( String value) 
	{
        // Every label setter creates and attaches AxisLabelSettings on first use. After any of
        // them runs, the getters stop returning their no-settings defaults and read the stored
        // values instead; getLabelFontFamily, for example, goes from null to "Verdana".
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }

        String style = settings.getTextStyle();
        if (style == null)
        {
            style = "Verdana";
        }

        // The style string has the form "family;size", and only its first two fields are kept. For
        // example, "Verdana;12.0" with value "Arial" becomes "Arial;12.0". A style with no ";" is
        // replaced by the family alone, so no size is stored.
        String[] parts = style.split(";");
        String newStyle = parts[0];
        if (parts.length > 1)
        {
            newStyle = (value + (";" + parts[1]));
        }
        else
        {
            newStyle = value;
        }
        settings.setTextStyle(newStyle);
	}
	
/**
*Sets / gets the font size for the axis labels.
*/
	public double getLabelTextSize() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// The 12 font size is the default both with no settings and with no style. Otherwise the
		// size is parsed from the whole style string by APIHelpers.getFontSize.
		return (settings == null ? APIHelpers.get12FontSize() : (settings.getTextStyle() == null 
				? APIHelpers.get12FontSize() : APIHelpers.getFontSize(settings.getTextStyle())));
	}
	public void setLabelTextSize( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }

        String style = settings.getTextStyle();
        if (style == null)
        {
            style = "Verdana";
        }
        // Only the family survives, and the size field is rewritten, so any field after a second
        // ";" is dropped. With no style yet, the family becomes "Verdana". If the conversion
        // yields 14.0, the style becomes "Verdana;14.0".
        String family = style.split(";")[0];
        // Font sizes go through toPixelUnits, while margins, extents, stroke thicknesses and tick
        // length go through toMarginPixelUnits. Keep that split when adding setters.
        settings.setTextStyle(family + ";" + Double.toString(APIHelpers.toPixelUnits(inputUnit, value)));
	}
	
/**
*Sets / gets the brush used to draw the axis labels for this axis.
*/
	public Brush getLabelTextColor() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// null is returned with no settings. Otherwise the stored color is converted to the public
		// Brush type.
		return (settings == null ? null : APIConverters.convertBrush(settings.getTextColor()));
	}
	public void setLabelTextColor( Brush value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        // The public brush is converted to the internal type before it is stored.
        settings.setTextColor(APIConverters.convertBrush(value));
	}
	
/**
*Sets / gets the location of the axis labels.
*/
	public AxisLabelsLocation getLabelLocation() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// OUTSIDEBOTTOM is reported when no label settings exist.
		return (settings == null ? AxisLabelsLocation.OUTSIDEBOTTOM : settings.getLocation());
	}
	public void setLabelLocation( AxisLabelsLocation value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setLocation(value);
	}
	
/**
*Sets / gets whether the labels are shown on the axis.
*/
	public boolean getLabelsVisible() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// Visible is the default when no settings exist. Any stored visibility other than VISIBLE
		// reads as false.
		return (settings == null || settings.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE);
	}
	public void setLabelsVisible( boolean value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        // false is stored as COLLAPSED, so getLabelsVisible reads false afterwards.
        settings.setVisibility(value ? com.lorvotor.system.uicore.Visibility.VISIBLE : com.lorvotor.system.uicore.Visibility.COLLAPSED);
	}
	
/**
*Specifies whether the first axis label will be displayed
*/
	public boolean getShowFirstLabel() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// The first label counts as shown when no settings exist.
		return (settings == null ? true : settings.getShowFirstLabel());
	}
	public void setShowFirstLabel( boolean value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setShowFirstLabel(value);
	}
	
/**
*Sets / gets the offset angle of the label.
*/
	public double getLabelAngle() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// An angle of 0 is reported when no settings exist.
		return (settings == null ? 0 : settings.getAngle());
	}
	public void setLabelAngle( double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setAngle(value);
	}
	
/**
*Sets / gets the desired extent of the labels, in pixels.
*/
	public double getLabelExtent() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// NaN means no settings object exists yet. Test it with Double.isNaN, since NaN never
		// equals itself.
		return (settings == null ? Double.NaN : settings.getExtent());
	}
	public void setLabelExtent( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setExtent(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets label margin at the sides of the axis labels, in pixels.
*/
	public void setLabelMargin( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the left side margin at the sides of the axis labels, in pixels.
*/
	public double getLabelLeftMargin() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// NaN is returned when no label settings exist, not zero.
		return (settings == null ? Double.NaN : settings.getLeftMargin());
	}
	public void setLabelLeftMargin( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setLeftMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the top margin at the sides of the axis labels, in pixels.
*/
	public double getLabelTopMargin() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		return (settings == null ? Double.NaN : settings.getTopMargin());
	}
	public void setLabelTopMargin( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setTopMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the right side margin at the sides of the axis labels, in pixels.
*/
	public double getLabelRightMargin() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		return (settings == null ? Double.NaN : settings.getRightMargin());
	}
	public void setLabelRightMargin( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setRightMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the bottom side margin at the sides of the axis labels, in pixels.
*/
	public double getLabelBottomMargin() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		return (settings == null ? Double.NaN : settings.getBottomMargin());
	}
	public void setLabelBottomMargin( int inputUnit, double value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setBottomMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}

/**
*Sets / gets the horizontal alignment of the labels.
*/
	public com.lorvotor.system.uicore.HorizontalAlignment getLabelHorizontalAlignment() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		// CENTER is reported when no settings exist.
		return (settings == null ? com.lorvotor.system.uicore.HorizontalAlignment.CENTER : settings.getHorizontalAlignment());
	}
	public void setLabelHorizontalAlignment( com.lorvotor.system.uicore.HorizontalAlignment value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setHorizontalAlignment(value);
	}
	
/**
*Sets / gets the vertical alignment of the labels.
*/
	public com.lorvotor.system.uicore.VerticalAlignment getLabelVerticalAlignment() 
	{
		AxisLabelSettings settings = this.axisImplementation.getLabelSettings();
		return (settings == null ? com.lorvotor.system.uicore.VerticalAlignment.CENTER : settings.getVerticalAlignment());
	}
	public void setLabelVerticalAlignment( com.lorvotor.system.uicore.VerticalAlignment value) 
	{
        AxisLabelSettings settings = axisImplementation.getLabelSettings();
        if (settings == null)
        {
            settings = new AxisLabelSettings();
            axisImplementation.setLabelSettings(settings);
        }
        settings.setVerticalAlignment(value);
	}
	
/**
*Sets / gets the font family for the axis title.
*/
	public String getTitleFontFamily() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		// With no title settings this returns null. With settings but no style it returns
		// "Verdana", otherwise the text before the first ";".
		return (settings == null ? null : (settings.getTextStyle() == null ? "Verdana" : settings.getTextStyle().split(";")[0]));
	}
	public void setTitleFontFamily( String value) 
	{
        // Title setters follow the same rule: the first one creates and attaches TitleSettings,
        // after which the title getters read the stored values instead of their defaults.
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }

        String style = settings.getTextStyle();
        if (style == null)
            style = "Verdana";

        // The title style uses the same "family;size" layout. The size after the first ";" is
        // kept, and anything after a second ";" is dropped.
        String[] parts = style.split(";");
        if (parts.length > 1)
        {
            style = (value + (";" + parts[1]));
        }
        else
            style = value;
        settings.setTextStyle(style);
	}
	
/**
*Sets / gets the font size for the axis title.
*/
	public double getTitleTextSize() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		// Same defaults as the label size: 12 with no settings or no style, otherwise parsed from
		// the stored style.
		return (settings == null ? APIHelpers.get12FontSize() : (settings.getTextStyle() == null 
				? APIHelpers.get12FontSize() : (APIHelpers.getFontSize(settings.getTextStyle()))));
	}
	public void setTitleTextSize( int inputUnit, double value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }

        // With no title style yet, the family written is "Verdana", so setting only the size also
        // fixes the family.
        String style = settings.getTextStyle();
        if (style == null)
            style = "Verdana";

        String family = style.split(";")[0];
        settings.setTextStyle(family + ";" + Double.toString(APIHelpers.toPixelUnits(inputUnit, value)));
	}
	
/**
*Sets / gets the brush used to draw the axis title text.
*/
	public Brush getTitleTextColor() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		// null is returned with no title settings. Otherwise the stored color is converted to the
		// public Brush type.
		return (settings == null ? null : APIConverters.convertBrush(settings.getTextColor()));
	}
	public void setTitleTextColor( Brush value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setTextColor(APIConverters.convertBrush(value));
	}
	
/**
*Sets / gets the title position.
*/
	public AxisTitlePosition getTitlePosition() 
	{
		TitleSettings settings  = this.axisImplementation.getTitleSettings();
		// AUTO is reported when no title settings exist.
		return (settings == null ? AxisTitlePosition.AUTO : settings.getPosition());
	}
	public void setTitlePosition( AxisTitlePosition value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setPosition(value);
	}
	
/**
*Sets / gets whether the title is shown on the axis.
*/
	public boolean getTitleVisible() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		// Visible is the default with no title settings. Any stored visibility other than VISIBLE
		// reads as false.
		return (settings == null || settings.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE);
	}
	public void setTitleVisible( boolean value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setVisibility(value ? com.lorvotor.system.uicore.Visibility.VISIBLE : com.lorvotor.system.uicore.Visibility.COLLAPSED);
	}
	
/**
*Sets / gets the offset angle of the title.
*/
	public double getTitleAngle() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		// An angle of 0 is reported when no title settings exist.
		return (settings == null ? 0 : settings.getAngle());
	}
	public void setTitleAngle( double value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setAngle(value);
	}
	
/**
*Sets title margin at the sides of the titles.
*/
    public double setTitleMargin(int inputUnit, double value)
    {
        TitleSettings settings = this.axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        // The converted pixel margin is returned so callers see the value actually stored.
        // setLabelMargin returns nothing.
        double margin = APIHelpers.toMarginPixelUnits(inputUnit, value);
        settings.setMargin(margin);
        return margin;
    }
	
/**
*Sets / gets the left side margin at the sides of the axis titles.
*/
	public double getTitleLeftMargin() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		// NaN is returned when no title settings exist, not zero.
		return (settings == null ? Double.NaN : settings.getLeftMargin());
	}
	public void setTitleLeftMargin( int inputUnit, double value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setLeftMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the top margin at the sides of the axis titles.
*/
	public double getTitleTopMargin() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		return (settings == null ? Double.NaN : settings.getTopMargin());
	}
	public void setTitleTopMargin( int inputUnit, double value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setTopMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the right side margin at the sides of the axis titles.
*/
	public double getTitleRightMargin() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		return (settings == null ? Double.NaN : settings.getRightMargin());
	}
	public void setTitleRightMargin( int inputUnit, double value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setRightMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the bottom side margin at the sides of the axis titles.
*/
	public double getTitleBottomMargin() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		return (settings == null ? Double.NaN : settings.getBottomMargin());
	}
	public void setTitleBottomMargin( int inputUnit, double value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setBottomMargin(APIHelpers.toMarginPixelUnits(inputUnit, value));
	}
	
/**
*Sets / gets the horizontal alignment of the titles.
*/
	public com.lorvotor.system.uicore.HorizontalAlignment getTitleHorizontalAlignment() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		return (settings == null ? com.lorvotor.system.uicore.HorizontalAlignment.CENTER : settings.getHorizontalAlignment());
	}
	public void setTitleHorizontalAlignment( com.lorvotor.system.uicore.HorizontalAlignment value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setHorizontalAlignment(value);
	}
	
/**
*Sets / gets the vertical alignment of the titles.
*/
	public com.lorvotor.system.uicore.VerticalAlignment getTitleVerticalAlignment() 
	{
		TitleSettings settings = this.axisImplementation.getTitleSettings();
		return (settings == null ? com.lorvotor.system.uicore.VerticalAlignment.CENTER : settings.getVerticalAlignment());
	}
	public void setTitleVerticalAlignment( com.lorvotor.system.uicore.VerticalAlignment value) 
	{
        TitleSettings settings = axisImplementation.getTitleSettings();
        if (settings == null)
        {
            settings = new TitleSettings();
            axisImplementation.setTitleSettings(settings);
        }
        settings.setVerticalAlignment(value);
	}
	
/**
*Sets the callback function that gets called when the range of this axis is changed.
*/
	private OnAxisRangeChangedListener _onRangeChangedListener = null;
	private AxisRangeChangedEventHandler _innerOnRangeChangedHandler = null;
	public void setOnRangeChangedListener(final OnAxisRangeChangedListener listener) 
	{
        _onRangeChangedListener = listener;
        final Axis axis = this;

        // A new adapter is built on every call. It copies the old and new minimum and maximum into
        // a public AxisRangeChangedEvent, sends this wrapper as the source, and reads
        // _onRangeChangedListener when it fires, so it reaches whichever listener was set last.
        if (_innerOnRangeChangedHandler != null)
            axisImplementation.setRangeChanged(com.lorvotor.Delegate.remove(axisImplementation.getRangeChanged(), _innerOnRangeChangedHandler));
        _innerOnRangeChangedHandler = new AxisRangeChangedEventHandler()
        {
            public void invoke(Object sender, AxisRangeChangedEventArgs e)
            {
            	AxisRangeChangedEvent event = new AxisRangeChangedEvent();
            	event.setOldMinimumValue(e.getOldMinimumValue());
            	event.setOldMaximumValue(e.getOldMaximumValue());
            	event.setMinimumValue(e.getMinimumValue());
            	event.setMaximumValue(e.getMaximumValue());
            	
                _onRangeChangedListener.onRangeChanged(axis, event);
            }
        };
        // A non-null listener is combined into the implementation's existing RangeChanged delegate
        // rather than replacing it, so handlers attached elsewhere keep firing.
        if (listener != null)
            axisImplementation.setRangeChanged(com.lorvotor.Delegate.combine(axisImplementation.getRangeChanged(), _innerOnRangeChangedHandler));
        else
            axisImplementation.setRangeChanged(com.lorvotor.Delegate.remove(axisImplementation.getRangeChanged(), _innerOnRangeChangedHandler));
	}
	
/**
*Sets the callback function that gets called to format the tick labels.
*/
	private OnAxisFormatLabelListener _onFormatLabelListener = null;
	public void setOnFormatLabelListener(final OnAxisFormatLabelListener listener) 
	{
        _onFormatLabelListener = listener;
        final Axis axis = this;
        if (listener != null)
        {
            // Unlike the range listener, the format handler replaces any previous one. The string
            // the listener returns becomes the tick label text.
            axisImplementation.setFormatLabel(new AxisFormatLabelHandler()
            {
            	public String invoke(Object item)
                {
	            	AxisFormatLabelEvent event = new AxisFormatLabelEvent();
	            	event.setItem(item);
                    return _onFormatLabelListener.onFormatLabel(axis, event);
                }
            });
        }
        else
        {
            // A null listener sets the implementation's label formatter to null.
            axisImplementation.setFormatLabel(null);
        }
	}
	
/**
*Sets / gets the stroke thickness, in pixels, for the axis.
*/
	public double getStrokeThickness() 
	{
		return axisImplementation.getStrokeThickness();
	}
	public void setStrokeThickness( int inputUnit, double value) 
	{

        // Stroke thickness uses the margin conversion, as do tick length and the other thickness
        // setters.
        double convertedValue = APIHelpers.toMarginPixelUnits(inputUnit, value);
		axisImplementation.setStrokeThickness(convertedValue);

	}
	
/**
*Sets / gets the stroke thickness, in pixels, for the axis major tick marks.
*/
	public double getMajorStrokeThickness() 
	{
		return axisImplementation.getMajorStrokeThickness();
	}
	public void setMajorStrokeThickness( int inputUnit, double value) 
	{

        double convertedValue = APIHelpers.toMarginPixelUnits(inputUnit, value);
		axisImplementation.setMajorStrokeThickness(convertedValue);

	}
	
/**
*Sets / gets the stroke thickness for all axis minor tick marks.
*/
	public double getMinorStrokeThickness() 
	{
		return axisImplementation.getMinorStrokeThickness();
	}
	public void setMinorStrokeThickness( int inputUnit, double value) 
	{

        double convertedValue = APIHelpers.toMarginPixelUnits(inputUnit, value);
		axisImplementation.setMinorStrokeThickness(convertedValue);

	}
	
/**
*Sets / gets the stroke thickness for all axis tick marks.
*/
	public double getTickStrokeThickness() 
	{
		return axisImplementation.getTickStrokeThickness();
	}
	public void setTickStrokeThickness( int inputUnit, double value) 
	{

        double convertedValue = APIHelpers.toMarginPixelUnits(inputUnit, value);
		axisImplementation.setTickStrokeThickness(convertedValue);

	}
	
/**
*Sets / gets the tick marks length in pixels.
*/
	public double getTickLength() 
	{
		return axisImplementation.getTickLength();
	}
	public void setTickLength( int inputUnit, double value) 
	{

        double convertedValue = APIHelpers.toMarginPixelUnits(inputUnit, value);
		axisImplementation.setTickLength(convertedValue);

	}
	
    /**
     *Determines whether this <see cref="Axis"/> axis is a {@link CategoryAxis}.
     */
    public boolean getIsCategory()
    {
        return axisImplementation.getIsCategory();
    }
    
    /**
     *Determines whether this <see cref="Axis"/> axis is a {@link NumericAxis}.
     */
    public boolean getIsNumeric()
    {
        return axisImplementation.getIsNumeric();
    }
    
    /**
     *Determines whether this <see cref="Axis"/> axis is a {@link AngularAxis}.
     */
    public boolean getIsAngular()
    {
        return axisImplementation.getIsAngular();
    }
    
    /**
     *Determines whether this <see cref="Axis"/> axis is a {@link RadialAxis}.
     */
    public boolean getIsRadial()
    {
        return axisImplementation.getIsRadial();
    }
    
    /**
     *Determines whether this <see cref="Axis"/> axis is vertical.
     */
    public boolean getIsVertical()
    {
        return axisImplementation.getIsVertical();
    }
    
    /**
     *Indicates whether this axis is being used for sorting the series.
     */
    public boolean getIsSorting()
    {
        return axisImplementation.getIsSorting();
    }
    
    /**
     *Determines whether this <see cref="Axis"/> axis is a {@link DateTimeAxis}.
     */
    public boolean getIsDateTime()
    {
        return axisImplementation.getIsDateTime();
    }
    
    /**
     *Gets the root <see cref="Canvas"/> of the axis.
     */
    public Canvas getRootCanvas()
    {
        return axisImplementation.getRootCanvas();
    }
    
    /**
     *Gets or sets the title of the axis.
     */
    public String getTitle()
    {
        return axisImplementation.getTitle();
    }

    public void setTitle(String value)
    {
        axisImplementation.setTitle(value);
    }
    
    /**
     *Gets or sets the stroke (fill) used to draw the axis.
     */
    public Brush getStroke()
    {
        // The internal brush is converted to the public type on every read, so each call yields a
        // converted value rather than a stored field.
        return APIConverters.convertBrush(axisImplementation.getStroke());
    }

    public void setStroke(Brush value)
    {
        // The public brush is converted to the internal type before it reaches the implementation.
        axisImplementation.setStroke(APIConverters.convertBrush(value));
    }
    
    /**
     *Gets the actual stroke (fill) used to draw the axis.
     */
    public Brush getActualStroke()
    {
        return APIConverters.convertBrush(axisImplementation.getActualStroke());
    }
    
    /**
     *Gets or sets the stroke (fill) used to draw the interlaced strips of the axis.
     */
    public Brush getStrip()
    {
    	return APIConverters.convertBrush(axisImplementation.getStrip());
    }

    public void setStrip(Brush value)
    {
    	axisImplementation.setStrip(APIConverters.convertBrush(value));
    }
    
    /**
     *Gets or sets the stroke (fill) used to draw all the major tick marks of the axis.
     */
    public Brush getMajorStroke()
    {
        return APIConverters.convertBrush(axisImplementation.getMajorStroke());
    }

    public void setMajorStroke(Brush value)
    {
        axisImplementation.setMajorStroke(APIConverters.convertBrush(value));
    }

    /**
     *Gets or sets the actual stroke (fill) used to draw all the major tick marks of the axis.
     */
    public Brush getActualMajorStroke()
    {
        return APIConverters.convertBrush(axisImplementation.getActualMajorStroke());
    }

    public void setActualMajorStroke(Brush value)
    {
        axisImplementation.setActualMajorStroke(APIConverters.convertBrush(value));
    }

    /**
     *Gets or sets the stroke (fill) used to draw the minor tick marks for all minor intervals of the axis.
     */
    public Brush getMinorStroke()
    {
        return APIConverters.convertBrush(axisImplementation.getMinorStroke());
    }

    public void setMinorStroke(Brush value)
    {
        axisImplementation.setMinorStroke(APIConverters.convertBrush(value));
    }

    /**
     *Gets or sets the actual stroke (fill) used to draw all the minor tick marks of the axis.
     */
    public Brush getActualMinorStroke()
    {
        return APIConverters.convertBrush(axisImplementation.getActualMinorStroke());
    }

    public void setActualMinorStroke(Brush value)
    {
        axisImplementation.setActualMinorStroke(APIConverters.convertBrush(value));
    }

    /**
     *Gets or sets the stroke (fill) used to draw all the tick marks.
     */
    public Brush getTickStroke()
    {
        return APIConverters.convertBrush(axisImplementation.getTickStroke());
    }

    public void setTickStroke(Brush value)
    {
        axisImplementation.setTickStroke(APIConverters.convertBrush(value));
    }
    
    /**
     *Gets or sets a value indicating whether this axis is disabled.
     */
    public boolean getIsDisabled()
    {
        return axisImplementation.getIsDisabled();
    }

    public void setIsDisabled(boolean value)
    {
        axisImplementation.setIsDisabled(value);
    }
    
    /**
     *Gets or sets whether the axis is inverted.
     */
    public boolean getIsInverted()
    {
        return axisImplementation.getIsInverted();
    }

    public void setIsInverted(boolean value)
    {
        axisImplementation.setIsInverted(value);
    }
    
    /**
     *Gets or sets the value where the axis intersects other axes. 
     */
    public Object getCrossingValue()
    {
        return axisImplementation.getCrossingValue();
    }

    public void setCrossingValue(Object value)
    {
        axisImplementation.setCrossingValue(value);
    }
    
    /**
     *Specifies coercion methods to use when checking provided values. 
     */
    public Object getCoercionMethods()
    {
        return axisImplementation.getCoercionMethods();
    }

    public void setCoercionMethods(Object value)
    {
        axisImplementation.setCoercionMethods(value);
    }
    
    /**
     *Specifies whether functions may be applied to the crossing value and/or related properties, such as minimum and maximum values. 
     */
    public boolean getExpectFunctions()
    {
        return axisImplementation.getExpectFunctions();
    }

    public void setExpectFunctions(boolean value)
    {
        axisImplementation.setExpectFunctions(value);
    }
    
    /**
     *Gets or sets the label (string format) used on tick mark labels for this axis.
     */
    public Object getLabel()
    {
        return axisImplementation.getLabel();
    }

    public void setLabel(Object value)
    {
        axisImplementation.setLabel(value);
    }
    /**
     *Forwards template application to the underlying implementation.
     */
    public void onApplyTemplate()
    {
        axisImplementation.onApplyTemplate();
    }
    
    public void renderAxis()
    {
        axisImplementation.renderAxis();
    }
    
    public boolean updateRange()
    {
        return axisImplementation.updateRange();
    }
    
    public boolean updateRange(boolean immediate)
    {
        return axisImplementation.updateRange(immediate);
    }
    
    public boolean registerSeries(SeriesImplementation series)
    {
        return axisImplementation.registerSeries(series);
    }
    
    public boolean deregisterSeries(SeriesImplementation series)
    {
        return axisImplementation.deregisterSeries(series);
    }
    
    public double getScaledValue(double unscaledValue, ScalerParams p)
    {
        return axisImplementation.getScaledValue(unscaledValue, p);
    }
    
    public double getScaledValue(double unscaledValue, com.lorvotor.graphics.Rect windowRect, com.lorvotor.graphics.Rect viewportRect)
    {
        // Public Rect values are converted to the internal rect type before scaling. The
        // ScalerParams overload passes straight through.
        return axisImplementation.getScaledValue(unscaledValue, APIConverters.convertRect(windowRect), APIConverters.convertRect(viewportRect));
    }
    
    public double getUnscaledValue(double scaledValue, ScalerParams p)
    {
        return axisImplementation.getUnscaledValue(scaledValue, p);
    }
    
    public double getUnscaledValue(double scaledValue, com.lorvotor.graphics.Rect windowRect, com.lorvotor.graphics.Rect viewportRect)
    {
        // The same conversion as getScaledValue is applied to both rects before unscaling.
        return axisImplementation.getUnscaledValue(scaledValue, APIConverters.convertRect(windowRect), APIConverters.convertRect(viewportRect));
    }
    
    public double scaleValue(double unscaledValue)
    {
        return axisImplementation.scaleValue(unscaledValue);
    }
    
    public AxisVisualData exportVisualData()
    {
        return axisImplementation.exportVisualData();
    }
    
}
