/*
 * Keeps the label settings for one chart axis and turns each change into a refresh of that axis.
 * Each public setter except those for ActualLocation and Axis stores its field and calls
 * raisePropertyChanged, which fires the name-only propertyChanged handler and then the
 * propertyUpdated handler with the old and new values. The constructor subscribes
 * propertyUpdatedOverride to propertyUpdated, so that method is where changes take effect. It
 * copies Location into ActualLocation and, once an axis with a chart is registered, marks labels
 * for rebuild, invalidates panels and renders the axis. setActualLocation and setAxis raise no
 * events.
 */
package com.lorvotor.controls.charts;

import android.util.TypedValue;

import com.lorvotor.APIHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Holds label settings for an axis.
*/
public class AxisLabelSettings implements INotifyPropertyChanged
{
	/**
	 * Identifies the TextColor property.
	*/
	public final static String TextColorPropertyName = "TextColor";
	/**
	 * Identifies the Location property.
	*/
	public final static String LocationPropertyName = "Location";
	/**
	 * Identifies the Visibility property.
	*/
	public final static String VisibilityPropertyName = "Visibility";
	/**
	 * Identifies the ShowFirstLabel property.
	*/
	public final static String ShowFirstLabelPropertyName = "ShowFirstLabel";
	/**
	 * Identifies the Angle property.
	*/
	public final static String AnglePropertyName = "Angle";
	/**
	 * Identifies the Extent property.
	*/
	public final static String ExtentPropertyName = "Extent";
	/**
	 * Identifies the LeftMargin property.
	*/
	public final static String LeftMarginPropertyName = "LeftMargin";
	/**
	 * Identifies the RightMargin property.
	*/
	public final static String RightMarginPropertyName = "RightMargin";
	/**
	 * Identifies the TopMargin property.
	*/
	public final static String TopMarginPropertyName = "TopMargin";
	/**
	 * Identifies the BottomMargin property.
	*/
	public final static String BottomMarginPropertyName = "BottomMargin";
	/**
	 * Identifies the Margin property.
	*/
	public final static String MarginPropertyName = "Margin";
	/**
	 * Identifies the HorizontalAlignment property.
	*/
	public final static String HorizontalAlignmentPropertyName = "HorizontalAlignment";
	/**
	 * Identifies the VerticalAlignment property.
	*/
	public final static String VerticalAlignmentPropertyName = "VerticalAlignment";
	/**
	 * Identifies the TextStyle property.
	*/
	public final static String TextStylePropertyName = "TextStyle";
	/**
	 * Default of the Extent property.
	*/
	public final static double ExtentPropertyDefault = 50.0;
	/**
	 * The constructor does not set this, so it stays null until setTextStyle is called.
	 */
	private String _TextStyle;
	/**
	 * Gets or sets the text style for the labels.
	*/
	public String setTextStyle(String value)
	{
		String oldValue = this._TextStyle;
		this._TextStyle = value;
		// The event is raised even when value equals oldValue, because no setter compares them, so
		// each call refreshes an attached axis.
		this.raisePropertyChanged("TextStyle", oldValue, value);
		return value;
		
	}
	public String getTextStyle()
	{
		return this._TextStyle;
		
	}
	private Brush _TextColor = null;
	/**
	 * Specifies the brush used to render the text of the labels.
	*/
	public Brush setTextColor(Brush value)
	{
		Brush oldValue = this._TextColor;
		this._TextColor = value;
		this.raisePropertyChanged("TextColor", oldValue, value);
		return value;
		
	}
	public Brush getTextColor()
	{
		return this._TextColor;
		
	}
	private AxisLabelsLocation _Location;
	/**
	 * Gets or sets the labels location relative to the axis.
	*/
	public AxisLabelsLocation setLocation(AxisLabelsLocation value)
	{
		AxisLabelsLocation oldValue = this._Location;
		this._Location = value;
		this.raisePropertyChanged("Location", oldValue, value);
		return value;
		
	}
	public AxisLabelsLocation getLocation()
	{
		return this._Location;
		
	}
	private Visibility _Visibility;
	/**
	 *  Gets or sets the visibility of labels
	*/
	public Visibility setVisibility(Visibility value)
	{
		Visibility oldValue = this._Visibility;
		this._Visibility = value;
		this.raisePropertyChanged("Visibility", oldValue, value);
		return value;
		
	}
	public Visibility getVisibility()
	{
		return this._Visibility;
		
	}
	private boolean _ShowFirstLabel;
	/**
	 *  Gets or sets whether the first label of the axis will be drawn.
	*/
	public boolean setShowFirstLabel(boolean value)
	{
		boolean oldValue = this._ShowFirstLabel;
		this._ShowFirstLabel = value;
		this.raisePropertyChanged("ShowFirstLabel", oldValue, value);
		return value;
		
	}
	public boolean getShowFirstLabel()
	{
		return this._ShowFirstLabel;
		
	}
	/**
	 * Only propertyUpdatedOverride writes this, copying Location. The constructor writes _Location
	 * directly, so this stays null until setLocation is first called.
	 */
	private AxisLabelsLocation _ActualLocation;
	/**
	 *  Gets or sets the internal property for labels location.
	*/
	public AxisLabelsLocation setActualLocation(AxisLabelsLocation value)
	{
		this._ActualLocation = value;
		return value;
		
	}
	public AxisLabelsLocation getActualLocation()
	{
		return this._ActualLocation;
		
	}
	private AxisImplementation _Axis;
	/**
	 * Raises no event, so attaching an axis does not render it; only later property changes use
	 * the axis.
	 */
	public AxisImplementation setAxis(AxisImplementation value)
	{
		this._Axis = value;
		return value;
		
	}
	public AxisImplementation getAxis()
	{
		return this._Axis;
		
	}
	public void registerAxis(AxisImplementation axis)
	{
		this.setAxis(axis);
		
	}
	public void unregisterAxis(AxisImplementation axis)
	{
		// The argument is ignored; whichever axis is attached is cleared.
		this.setAxis(null);
		
	}
	public AxisLabelSettings()
	{
		// These defaults are written straight into the fields, so no events fire for them.
		this._Location = AxisLabelsLocation.OUTSIDEBOTTOM;
		this._Visibility = Visibility.VISIBLE;
		this._ShowFirstLabel = true;
		this._Angle = 0.0;
		// NaN marks that no extent was chosen; hasUserExtent tests for it.
		this._Extent = Double.NaN;
		this._LeftMargin = 2.0;
		this._RightMargin = 2.0;
		this._TopMargin = 2.0;
		this._BottomMargin = 2.0;
		this._HorizontalAlignment = com.lorvotor.system.uicore.HorizontalAlignment.LEFT;
		this._VerticalAlignment = com.lorvotor.system.uicore.VerticalAlignment.CENTER;
		// propertyUpdatedOverride is combined with the existing chain rather than replacing it.
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler() {
			public void invoke(Object sender, PropertyUpdatedEventArgs e)
			{
				propertyUpdatedOverride(sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
			}
		}));
		// This runs after the handler is wired, so it fires four margin events, and
		// propertyUpdatedOverride returns early for each because there is no axis yet. The value
		// from APIHelpers.toPixelUnits for 5.0 in dip units replaces the 2.0 margins set above.
		this.setMargin(APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_DIP, 5.0));
		
	}
	private double _Angle;
	/**
	 * Gets or sets the angle which will rotate the labels.
	*/
	public double setAngle(double value)
	{
		double oldValue = this._Angle;
		this._Angle = value;
		this.raisePropertyChanged("Angle", oldValue, value);
		return value;
		
	}
	public double getAngle()
	{
		return this._Angle;
		
	}
	private double _Extent;
	/**
	 * Gets or sets the extent of the labels.
	*/
	public double setExtent(double value)
	{
		double oldValue = this._Extent;
		this._Extent = value;
		this.raisePropertyChanged("Extent", oldValue, value);
		return value;
		
	}
	public double getExtent()
	{
		return this._Extent;
		
	}
	public double setMargin(double value)
	{
		// The calls nest from the inside out: left, then bottom, right and top. Each setter
		// returns value to the next, so setMargin(3.0) sets all four sides to 3.0 and fires four
		// events in that order. No "Margin" event is raised.
		this.setTopMargin(this.setRightMargin(this.setBottomMargin(this.setLeftMargin(value))));
		return value;
		
	}
	private double _LeftMargin;
	/**
	 * Gets or sets the left margin of the labels.
	*/
	public double setLeftMargin(double value)
	{
		double oldValue = this._LeftMargin;
		this._LeftMargin = value;
		this.raisePropertyChanged("LeftMargin", oldValue, value);
		return value;
		
	}
	public double getLeftMargin()
	{
		return this._LeftMargin;
		
	}
	private double _RightMargin;
	/**
	 * Gets or sets the right margin of the labels.
	*/
	public double setRightMargin(double value)
	{
		double oldValue = this._RightMargin;
		this._RightMargin = value;
		this.raisePropertyChanged("RightMargin", oldValue, value);
		return value;
		
	}
	public double getRightMargin()
	{
		return this._RightMargin;
		
	}
	private double _TopMargin;
	/**
	 * Gets or sets the top margin of the labels.
	*/
	public double setTopMargin(double value)
	{
		double oldValue = this._TopMargin;
		this._TopMargin = value;
		this.raisePropertyChanged("TopMargin", oldValue, value);
		return value;
		
	}
	public double getTopMargin()
	{
		return this._TopMargin;
		
	}
	private double _BottomMargin;
	/**
	 * Gets or sets the bottom margin of the labels.
	*/
	public double setBottomMargin(double value)
	{
		double oldValue = this._BottomMargin;
		this._BottomMargin = value;
		this.raisePropertyChanged("BottomMargin", oldValue, value);
		return value;
		
	}
	public double getBottomMargin()
	{
		return this._BottomMargin;
		
	}
	private HorizontalAlignment _HorizontalAlignment;
	/**
	 * Gets or sets the label's HorizontalAlignment.
	*/
	public HorizontalAlignment setHorizontalAlignment(HorizontalAlignment value)
	{
		HorizontalAlignment oldValue = this._HorizontalAlignment;
		this._HorizontalAlignment = value;
		this.raisePropertyChanged("HorizontalAlignment", oldValue, value);
		return value;
		
	}
	public HorizontalAlignment getHorizontalAlignment()
	{
		return this._HorizontalAlignment;
		
	}
	private VerticalAlignment _VerticalAlignment;
	/**
	 * Gets or sets the label's VerticalAlignment.
	*/
	public VerticalAlignment setVerticalAlignment(VerticalAlignment value)
	{
		VerticalAlignment oldValue = this._VerticalAlignment;
		this._VerticalAlignment = value;
		this.raisePropertyChanged("VerticalAlignment", oldValue, value);
		return value;
		
	}
	public VerticalAlignment getVerticalAlignment()
	{
		return this._VerticalAlignment;
		
	}
	/**
	 * Public field. setPropertyChanged replaces the whole handler, so earlier listeners are lost
	 * unless they were combined into the new one.
	 */
	public PropertyChangedEventHandler propertyChanged = null;
	public void setPropertyChanged(PropertyChangedEventHandler handler)
	{
		this.propertyChanged = handler;
		
	}
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
		
	}
	/**
	 * Holds the chain that includes propertyUpdatedOverride. A setPropertyUpdated call that does
	 * not combine with getPropertyUpdated drops it, and axis refreshes stop.
	 */
	public PropertyUpdatedEventHandler propertyUpdated = null;
	public void setPropertyUpdated(PropertyUpdatedEventHandler handler)
	{
		this.propertyUpdated = handler;
		
	}
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
		
	}
	public void raisePropertyChanged(String name, Object oldValue, Object newValue)
	{
		// propertyChanged runs before propertyUpdated, so its listeners see the old ActualLocation
		// while Location is changing.
		if (this.getPropertyChanged() != null)
		{
			// These args carry only the name; old and new values go only to propertyUpdated.
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(name));
		}
		if (this.getPropertyUpdated() != null)
		{
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(name, oldValue, newValue));
		}
		
	}
	/**
	 * Reacts to every change raised through propertyUpdated. It first keeps ActualLocation in
	 * step, then chooses how much of the attached axis to refresh based on the property name.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// no property matches a null name
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "Location":
				// The copy happens before the axis check, so ActualLocation follows Location even
				// when no axis is attached.
				this.setActualLocation(this.getLocation());
				break;
		}
		// Without an axis that has a chart there is nothing to refresh.
		if (this.getAxis() == null || this.getAxis().getChart() == null)
		{
			return;
		}
		// Names not listed, including "Margin", which setMargin never raises, cause no refresh.
		switch (propertyName)
		{
			// These settings mark the labels for rebuild, invalidate the series viewer's panels
			// when there is one, then render.
			case "Location":
			case "Extent":
			case "Visibility":
			case "TextStyle":
			case "HorizontalAlignment":
			case "VerticalAlignment":
			case "TopMargin":
			case "RightMargin":
			case "BottomMargin":
			case "LeftMargin":
			case "ShowFirstLabel":
				this.getAxis().setMustInvalidateLabels(true);
				if (this.getAxis().getSeriesViewer() != null)
				{
					this.getAxis().getSeriesViewer().invalidatePanels();
				}
				this.getAxis().renderAxis();
				break;
			// A colour change only re-renders; the labels are not marked for rebuild.
			case "TextColor":
				this.getAxis().renderAxis();
				break;
			// An angle change rebuilds labels and renders but does not invalidate panels.
			case "Angle":
				this.getAxis().setMustInvalidateLabels(true);
				this.getAxis().renderAxis();
				break;
		}
		
	}
	public boolean hasUserAngle()
	{
		// Any non-zero angle counts, so an explicit 0.0 cannot be told apart from the default.
		return this._Angle != 0.0;
		
	}
	public boolean hasUserExtent()
	{
		// The constructor sets NaN, so this is false until setExtent receives a number, and
		// setting NaN again makes it false.
		return !Double.isNaN(this._Extent);
		
	}
}
