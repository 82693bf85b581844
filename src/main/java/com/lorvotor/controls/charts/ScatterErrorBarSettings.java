package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ErrorBarCalculatorReference;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;

/**
Settings used to customize the horizontal and vertical error bars of a scatter series.
*/
public class ScatterErrorBarSettings extends ErrorBarSettingsBase
{
	/**
	 * Name of the EnableErrorBarsHorizontal dependency property.
	* @see #getEnableErrorBarsHorizontal()
	* @see #setEnableErrorBarsHorizontal(EnableErrorBars) 
	*/
	private static final String EnableErrorBarsHorizontalPropertyName = "EnableErrorBarsHorizontal";

	/**
	 * Name of the EnableErrorBarsVertical dependency property.
	* @see #getEnableErrorBarsVertical()
	* @see #setEnableErrorBarsVertical(EnableErrorBars) 
	*/
	private static final String EnableErrorBarsVerticalPropertyName = "EnableErrorBarsVertical";

	/**
	 * Name of the HorizontalCalculator dependency property.
	* @see #getHorizontalCalculator()
	* @see #setHorizontalCalculator(IErrorBarCalculator) 
	*/
	private static final String HorizontalCalculatorPropertyName = "HorizontalCalculator";

	/**
	 * Name of the HorizontalCalculatorReference dependency property.
	* @see #getHorizontalCalculatorReference()
	* @see #setHorizontalCalculatorReference(ErrorBarCalculatorReference) 
	*/
	private static final String HorizontalCalculatorReferencePropertyName = "HorizontalCalculatorReference";

	/**
	 * Name of the HorizontalErrorBarCapLength dependency property.
	* @see #getHorizontalErrorBarCapLength()
	* @see #setHorizontalErrorBarCapLength(int) 
	*/
	protected static final String HorizontalErrorBarCapLengthPropertyName = "HorizontalErrorBarCapLength";

	/**
	 * Name of the HorizontalErrorBarStyle dependency property.
	* @see #getHorizontalErrorBarStyle()
	* @see #setHorizontalErrorBarStyle(Style) 
	 * @propertyof ScatterErrorBarSettings 
	 * @propertyType Style 

	 * @defaultValue null
	 */

	public static final String HorizontalErrorBarStylePropertyName = "HorizontalErrorBarStyle";

	/**
	 * Name of the HorizontalStroke dependency property.
	* @see #getHorizontalStroke()
	* @see #setHorizontalStroke(Brush) 
	*/
	private static final String HorizontalStrokePropertyName = "HorizontalStroke";

	/**
	 * Name of the HorizontalStrokeThickness dependency property.
	* @see #getHorizontalStrokeThickness()
	* @see #setHorizontalStrokeThickness(double) 
	*/
	private static final String HorizontalStrokeThicknessPropertyName = "HorizontalStrokeThickness";

	/**
	 * Name of the VerticalCalculator dependency property.
	* @see #getVerticalCalculator()
	* @see #setVerticalCalculator(IErrorBarCalculator) 
	*/
	private static final String VerticalCalculatorPropertyName = "VerticalCalculator";

	/**
	 * Name of the VerticalCalculatorReference dependency property.
	* @see #getVerticalCalculatorReference()
	* @see #setVerticalCalculatorReference(ErrorBarCalculatorReference) 
	*/
	private static final String VerticalCalculatorReferencePropertyName = "VerticalCalculatorReference";

	/**
	 * Name of the VerticalErrorBarCapLength dependency property.
	* @see #getVerticalErrorBarCapLength()
	* @see #setVerticalErrorBarCapLength(int) 
	*/
	protected static final String VerticalErrorBarCapLengthPropertyName = "VerticalErrorBarCapLength";

	/**
	 * Name of the VerticalErrorBarStyle dependency property.
	* @see #getVerticalErrorBarStyle()
	* @see #setVerticalErrorBarStyle(Style) 
	 * @propertyof ScatterErrorBarSettings 
	 * @propertyType Style 

	 * @defaultValue null
	 */

	public static final String VerticalErrorBarStylePropertyName = "VerticalErrorBarStyle";

	/**
	 * Name of the VerticalStroke dependency property.
	* @see #getVerticalStroke()
	* @see #setVerticalStroke(Brush) 
	*/
	private static final String VerticalStrokePropertyName = "VerticalStroke";

	/**
	 * Name of the VerticalStrokeThickness dependency property.
	* @see #getVerticalStrokeThickness()
	* @see #setVerticalStrokeThickness(double) 
	*/
	private static final String VerticalStrokeThicknessPropertyName = "VerticalStrokeThickness";


	/**
		Determines if the series displays horizontal lines at each data point indicating the range of values.
	*/
	public static DependencyProperty enableErrorBarsHorizontalProperty =
         	DependencyProperty.register("EnableErrorBarsHorizontal", EnableErrorBars.class, ScatterErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback()
		 {
			// The name passed here has to equal EnableErrorBarsHorizontalPropertyName, or the
			// switch in scatterErrorBarSettings_PropertyUpdated will not match it. The default
			// NONE means no horizontal bars are shown until this is set.
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("EnableErrorBarsHorizontal", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
		Determines which value of a ScatterSeries point is used as the reference for the horizontal calculator.
	*/
	public static DependencyProperty horizontalCalculatorReferenceProperty =
         	DependencyProperty.register("HorizontalCalculatorReference", ErrorBarCalculatorReference.class, ScatterErrorBarSettings.class, new PropertyMetadata(ErrorBarCalculatorReference.X, new PropertyChangedCallback()
		 {
			// Horizontal bars use the X value as the calculator reference by default.
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("HorizontalCalculatorReference", e.getOldValue(), e.getNewValue());
			}
		}));
	/**
		HorizontalCalculator
	*/
	public static DependencyProperty horizontalCalculatorProperty =
         	DependencyProperty.register("HorizontalCalculator", IErrorBarCalculator.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		 {
			// With the null default, no calculator is subscribed until one is assigned.
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("HorizontalCalculator", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
		Gets or sets the length of the cap of each horizontal error bar.
	*/
	public static DependencyProperty horizontalErrorBarCapLengthProperty =
         	DependencyProperty.register("HorizontalErrorBarCapLength", Integer.class, ScatterErrorBarSettings.class, new PropertyMetadata(6, new PropertyChangedCallback()
		 {
			// The default 6 is boxed as Integer to match the registered type, which
			// getHorizontalErrorBarCapLength unboxes.
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("HorizontalErrorBarCapLength", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
		HorizontalStroke
	*/
	public static DependencyProperty horizontalStrokeProperty =
         	DependencyProperty.register("HorizontalStroke", Brush.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		 {
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("HorizontalStroke", e.getOldValue(), e.getNewValue());
			}
		}));
	/**
		HorizontalStrokeThickness
	*/
	public static DependencyProperty horizontalStrokeThicknessProperty =
         	DependencyProperty.register("HorizontalStrokeThickness", Double.class, ScatterErrorBarSettings.class, new PropertyMetadata(1.0, new PropertyChangedCallback()
		 {
			// The default must stay a double literal. The getter casts the stored Object to
			// double, and an Integer default such as 1 would throw ClassCastException there.
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("HorizontalStrokeThickness", e.getOldValue(), e.getNewValue());
			}
		}));
	/**
		 * Identifies the HorizontalErrorBarStyle dependency property.
		* @see #getHorizontalErrorBarStyle()
		* @see #setHorizontalErrorBarStyle(Style) 
		 * @propertyof ScatterErrorBarSettings 
		 * @propertyType Style 
	
		 * @defaultValue null
		 */
	public static DependencyProperty horizontalErrorBarStyleProperty = DependencyProperty.register(HorizontalErrorBarStylePropertyName, Style.class, ScatterErrorBarSettings.class, new PropertyMetadata(
					null, new PropertyChangedCallback()
	         {
	             // Uses the shared name constant rather than a literal, so it always matches the
	             // switch case for the style property.
	             @Override
			public void invoke(DependencyObject sender,
	                               DependencyPropertyChangedEventArgs e)
	             {
	                 Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged(HorizontalErrorBarStylePropertyName, e.getOldValue(), e.getNewValue());
	             }
	         }));
	

	/**
		Determines if the series displays vertical lines at each data point indicating the range of values.
	*/
	public static DependencyProperty enableErrorBarsVerticalProperty =
         	DependencyProperty.register("EnableErrorBarsVertical", EnableErrorBars.class, ScatterErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback()
		 {
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("EnableErrorBarsVertical", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
		Determines which value of a ScatterSeries point is used as the reference for the vertical calculator.
	*/
	public static DependencyProperty verticalCalculatorReferenceProperty =
         	DependencyProperty.register("VerticalCalculatorReference", ErrorBarCalculatorReference.class, ScatterErrorBarSettings.class, new PropertyMetadata(ErrorBarCalculatorReference.Y, new PropertyChangedCallback()
		 {
			// Vertical bars use the Y value as the calculator reference by default.
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("VerticalCalculatorReference", e.getOldValue(), e.getNewValue());
			}
		}));
	/**
		VerticalCalculator
	*/
	public static DependencyProperty verticalCalculatorProperty =
         	DependencyProperty.register("VerticalCalculator", IErrorBarCalculator.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		 {
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("VerticalCalculator", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
		Gets or sets the length of the cap of each vertical error bar.
	*/
	public static DependencyProperty verticalErrorBarCapLengthProperty =
         	DependencyProperty.register("VerticalErrorBarCapLength", Integer.class, ScatterErrorBarSettings.class, new PropertyMetadata(6, new PropertyChangedCallback()
		 {
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("VerticalErrorBarCapLength", e.getOldValue(), e.getNewValue());
			}
		}));

	/**
		VerticalStroke
	*/
	public static DependencyProperty verticalStrokeProperty =
         	DependencyProperty.register("VerticalStroke", Brush.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		 {
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("VerticalStroke", e.getOldValue(), e.getNewValue());
			}
		}));
	/**
		VerticalStrokeThickness
	*/
	public static DependencyProperty verticalStrokeThicknessProperty =
         	DependencyProperty.register("VerticalStrokeThickness", Double.class, ScatterErrorBarSettings.class, new PropertyMetadata(1.0, new PropertyChangedCallback()
		 {
			@Override			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged("VerticalStrokeThickness", e.getOldValue(), e.getNewValue());
			}
		}));
	/**
		 * Identifies the VerticalErrorBarStyle dependency property.
		* @see #getVerticalErrorBarStyle()
		* @see #setVerticalErrorBarStyle(Style) 
		 * @propertyof ScatterErrorBarSettings 
		 * @propertyType Style 
	
		 * @defaultValue null
		 */
	public static DependencyProperty verticalErrorBarStyleProperty = DependencyProperty.register(VerticalErrorBarStylePropertyName, Style.class, ScatterErrorBarSettings.class, new PropertyMetadata(
					null, new PropertyChangedCallback()
	         {
	             @Override
			public void invoke(DependencyObject sender,
	                               DependencyPropertyChangedEventArgs e)
	             {
	                 Caster.dynamicCast(sender, ScatterErrorBarSettings.class).raisePropertyChanged(VerticalErrorBarStylePropertyName, e.getOldValue(), e.getNewValue());
	             }
	         }));
	
	/**
	 Initializes a new instance of the ScatterErrorBarSettings class.
	*/
	public ScatterErrorBarSettings()
		{

		
			
				// Delegate.combine keeps any handlers already on PropertyUpdated and appends this
				// one, so every property change on this object is routed to
				// scatterErrorBarSettings_PropertyUpdated.
				this.setPropertyUpdated(com.lorvotor.Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler() { public void invoke(Object sender, PropertyUpdatedEventArgs e) {
				scatterErrorBarSettings_PropertyUpdated(sender, e);
			} }));
		}

	/**
		Determines if the series displays horizontal lines at each data point indicating the range of values.
	*/
	public EnableErrorBars setEnableErrorBarsHorizontal(EnableErrorBars value)
	{
			// The setter returns its argument rather than the stored value, so callers can chain
			// the assignment.
			setValue(enableErrorBarsHorizontalProperty, value);
		return value;
	}
	public EnableErrorBars getEnableErrorBarsHorizontal()
	{
		return (EnableErrorBars)(getValue(enableErrorBarsHorizontalProperty));
	}


	/**
		Determines which value of a ScatterSeries point is used as the reference for the horizontal calculator.
	*/
	public ErrorBarCalculatorReference setHorizontalCalculatorReference(ErrorBarCalculatorReference value)
	{
			setValue(horizontalCalculatorReferenceProperty, value);
		return value;
	}
	public ErrorBarCalculatorReference getHorizontalCalculatorReference()
	{
		return (ErrorBarCalculatorReference)(getValue(horizontalCalculatorReferenceProperty));
	}

	/**
		HorizontalCalculator
	*/
	public IErrorBarCalculator setHorizontalCalculator(IErrorBarCalculator value)
	{
			setValue(horizontalCalculatorProperty, value);
		return value;
	}
	public IErrorBarCalculator getHorizontalCalculator()
	{
		return (IErrorBarCalculator)(getValue(horizontalCalculatorProperty));
	}

	/**
		Gets or sets the length of the cap of each horizontal error bar.
	*/
	public int setHorizontalErrorBarCapLength(int value)
	{
			setValue(horizontalErrorBarCapLengthProperty, value);
		return value;
	}
	public int getHorizontalErrorBarCapLength()
	{
		// Casting the Object to int unboxes through Integer. This works because the setter only
		// stores int values and the default is an Integer.
		return (int)(getValue(horizontalErrorBarCapLengthProperty));
	}

	/**
		HorizontalStroke
	*/
	public Brush setHorizontalStroke(Brush value)
	{
			setValue(horizontalStrokeProperty, value);
		return value;
	}
	public Brush getHorizontalStroke()
	{
		return (Brush)(getValue(horizontalStrokeProperty));
	}

	/**
		HorizontalStrokeThickness
	*/
	public double setHorizontalStrokeThickness(double value)
	{
			setValue(horizontalStrokeThicknessProperty, value);
		return value;
	}
	public double getHorizontalStrokeThickness()
	{
		// Unboxes through Double, so the stored value must be a Double. The default 1.0 and the
		// double setter ensure that.
		return (double)(getValue(horizontalStrokeThicknessProperty));
	}

	/**
	 	Gets or sets the style applied to the horizontal error bars.
	 */
	 public Style setHorizontalErrorBarStyle(Style value)
	 {
	     setValue(horizontalErrorBarStyleProperty, value);
	     return value;
	 }
	 public Style getHorizontalErrorBarStyle()
	 {
	 	return  (Style)getValue(horizontalErrorBarStyleProperty);
	 }

	/**
		Determines if the series displays vertical lines at each data point indicating the range of values.
	*/
	public EnableErrorBars setEnableErrorBarsVertical(EnableErrorBars value)
	{
			setValue(enableErrorBarsVerticalProperty, value);
		return value;
	}
	public EnableErrorBars getEnableErrorBarsVertical()
	{
		return (EnableErrorBars)(getValue(enableErrorBarsVerticalProperty));
	}

	/**
		Determines which value of a ScatterSeries point is used as the reference for the vertical calculator.
	*/
	public ErrorBarCalculatorReference setVerticalCalculatorReference(ErrorBarCalculatorReference value)
	{
			setValue(verticalCalculatorReferenceProperty, value);
		return value;
	}
	public ErrorBarCalculatorReference getVerticalCalculatorReference()
	{
		return (ErrorBarCalculatorReference)(getValue(verticalCalculatorReferenceProperty));
	}

	/**
		VerticalCalculator
	*/
	public IErrorBarCalculator setVerticalCalculator(IErrorBarCalculator value)
	{
			setValue(verticalCalculatorProperty, value);
		return value;
	}
	public IErrorBarCalculator getVerticalCalculator()
	{
		return (IErrorBarCalculator)(getValue(verticalCalculatorProperty));
	}

	/**
		Gets or sets the length of the cap of each vertical error bar.
	*/
	public int setVerticalErrorBarCapLength(int value)
	{
			setValue(verticalErrorBarCapLengthProperty, value);
		return value;
	}
	public int getVerticalErrorBarCapLength()
	{
		return (int)(getValue(verticalErrorBarCapLengthProperty));
	}

	/**
		VerticalStroke
	*/
	public Brush setVerticalStroke(Brush value)
	{
			setValue(verticalStrokeProperty, value);
		return value;
	}
	public Brush getVerticalStroke()
	{
		return (Brush)(getValue(verticalStrokeProperty));
	}

	/**
		VerticalStrokeThickness
	*/
	public double setVerticalStrokeThickness(double value)
	{
			setValue(verticalStrokeThicknessProperty, value);
		return value;
	}
	public double getVerticalStrokeThickness()
	{
		return (double)(getValue(verticalStrokeThicknessProperty));
	}

	/**
	 	Gets or sets the style applied to the vertical error bars.
	 */
	 public Style setVerticalErrorBarStyle(Style value)
	 {
	     setValue(verticalErrorBarStyleProperty, value);
	     return value;
	 }
	 public Style getVerticalErrorBarStyle()
	 {
	 	return  (Style)getValue(verticalErrorBarStyleProperty);
	 }
	/**
	 * Gets/sets a reference to the series that uses these error bar settings.
	*/
	SeriesImplementation _series;

	private final com.lorvotor.system.EventHandler__1<com.lorvotor.system.EventArgs> _calculatorChangedHandler = new com.lorvotor.system.EventHandler__1<com.lorvotor.system.EventArgs>() { public void invoke(Object sender, com.lorvotor.system.EventArgs e) {
		calculator_Changed(sender, e);
	} };


	/**
	 * _series is a plain field, not a dependency property. Setting it raises no PropertyUpdated
	 * and does not render, and later updates use whichever series is set at that time.
	 */
	public SeriesImplementation setSeries(SeriesImplementation value)
	{

		_series = value;
		return value;
	}
	public SeriesImplementation getSeries()
	{
		return _series;
	}

	/**
	 * Keeps the owning series in step with these settings. Every listed property re-renders the
	 * series; the two calculator properties also move the Changed subscription from the old
	 * calculator to the new one. Any other name falls through the switch and does nothing.
	 */
	private void scatterErrorBarSettings_PropertyUpdated(Object sender, PropertyUpdatedEventArgs e)
	{

		TypeInfo intf = null;
		// A switch on a null String throws NullPointerException, so updates without a property
		// name have to return here.
		if (e.getPropertyName() == null)
		{
			return;
		}
		// Case labels are matched against the names passed to raisePropertyChanged in the
		// registration callbacks. Those are string literals, except for the two style properties,
		// so renaming a literal or a constant on only one side silently stops the re-render.
		switch (e.getPropertyName())
		{
			case HorizontalCalculatorPropertyName:
			case VerticalCalculatorPropertyName:
				// The old value may be null, for example on the first assignment, or not a
				// calculator. In both cases it becomes null and the unsubscribe is skipped.
				IErrorBarCalculator oldCalc = (intf = new TypeInfo(IErrorBarCalculator.class)).isInstanceOfType(e.getOldValue()) ? (IErrorBarCalculator)e.getOldValue() : null;
				if (oldCalc != null)
				{
					oldCalc.setChanged(com.lorvotor.Delegate.remove(oldCalc.getChanged(), _calculatorChangedHandler)); 
				}
				// Without an attached series the change is only stored. Nothing is drawn until a
				// series is set and another update arrives.
				if (getSeries() != null)
				{
					getSeries().renderSeries(false);
					// The thumbnail is notified only when the series belongs to a viewer.
					if (getSeries().getSeriesViewer() != null)
					{
						getSeries().notifyThumbnailAppearanceChanged();
					}
				}
				// The subscription happens after the render. A null or non-calculator new value
				// leaves the error bars without a calculator subscription.
				IErrorBarCalculator newCalc = (intf = new TypeInfo(IErrorBarCalculator.class)).isInstanceOfType(e.getNewValue()) ? (IErrorBarCalculator)e.getNewValue() : null;
				if (newCalc != null)
				{
					newCalc.setChanged(com.lorvotor.Delegate.combine(newCalc.getChanged(), _calculatorChangedHandler));
				}
				break;
			// These properties affect only appearance or which bars are shown, so they re-render
			// without touching any calculator subscription.
			case EnableErrorBarsHorizontalPropertyName:
			case EnableErrorBarsVerticalPropertyName:
			case HorizontalCalculatorReferencePropertyName:
			case HorizontalErrorBarCapLengthPropertyName:
			case HorizontalErrorBarStylePropertyName:
			case HorizontalStrokePropertyName:
			case HorizontalStrokeThicknessPropertyName:
			case VerticalCalculatorReferencePropertyName:
			case VerticalErrorBarCapLengthPropertyName:
			case VerticalErrorBarStylePropertyName:
			case VerticalStrokePropertyName:
			case VerticalStrokeThicknessPropertyName:
			 	if (getSeries() != null)
				{
					getSeries().renderSeries(false);
					if (getSeries().getSeriesViewer() != null)
					{
						getSeries().notifyThumbnailAppearanceChanged();
					}
				}
				break;
		}
	}

	/**
	 * Raised by a calculator when its results change. The handler is removed before
	 * renderSeries(false) and added back after it, so rendering runs between the two steps. Unlike
	 * a property update, this path never calls notifyThumbnailAppearanceChanged.
	 */
	private void calculator_Changed(Object sender, com.lorvotor.system.EventArgs e)
	{

		// A sender that is not an IErrorBarCalculator yields null, and the event is then ignored.
		IErrorBarCalculator calculator = (new TypeInfo(IErrorBarCalculator.class)).isInstanceOfType(sender) ? (IErrorBarCalculator)sender : null;
		if (calculator != null)
		{
			calculator.setChanged(com.lorvotor.Delegate.remove(calculator.getChanged(), _calculatorChangedHandler)); 
			if (getSeries() != null)
			{
				getSeries().renderSeries(false);
			}
			// Adds the handler back after the render so later Changed events from this calculator
			// still reach this method.
			calculator.setChanged(com.lorvotor.Delegate.combine(calculator.getChanged(), _calculatorChangedHandler));
		}
	}
}
