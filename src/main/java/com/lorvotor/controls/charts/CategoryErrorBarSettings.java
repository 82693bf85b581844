/*
 * Holds the error-bar settings of a category series as dependency properties and keeps the owning
 * series' rendering in step with them. Each property's change callback passes the property name
 * with the old and new value to raisePropertyChanged. The handler that the constructor attaches to
 * PropertyUpdated looks that name up and re-renders the series assigned through setSeries. The
 * Calculator property also moves a Changed subscription from the old calculator to the new one, so
 * edits made inside a calculator re-render the series as well. Nothing is rendered while no series
 * is set.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;

import java.util.HashMap;

public class CategoryErrorBarSettings extends ErrorBarSettingsBase
{
	/**
	 * Subscribes each instance to its own PropertyUpdated event by combining a new handler with
	 * any already attached, so handlers installed earlier stay in place.
	 */
	public CategoryErrorBarSettings()
	{
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs e)
			{
				CategoryErrorBarSettings.this.categoryErrorBarSettings_PropertyUpdated(sender, e);
			}
		}
		));
	}
	/**
	 * These names serve both to register the dependency properties and as keys in
	 * propertyIndexByName; a name changed in one place but not the other leaves its updates
	 * unhandled.
	 */
	private static final String CalculatorPropertyName = "Calculator";
	private static final String EnableErrorBarsPropertyName = "EnableErrorBars";
	private static final String ErrorBarCapLengthPropertyName = "ErrorBarCapLength";
	public static final String ErrorBarStylePropertyName = "ErrorBarStyle";
	private static final String StrokePropertyName = "Stroke";
	private static final String StrokeThicknessPropertyName = "StrokeThickness";

	/**
	 * Defaults to EnableErrorBars.NONE; like every property here, its change callback casts the
	 * sender back to this class and reports the change under the property's name.
	 */
	public static DependencyProperty enableErrorBarsProperty = DependencyProperty.register(EnableErrorBarsPropertyName, EnableErrorBars.class, CategoryErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryErrorBarSettings.class).raisePropertyChanged(EnableErrorBarsPropertyName, e.getOldValue(), e.getNewValue());
			}
		}
	));
	/**
	 * Stores the value through the dependency-property system, whose change callback above reports
	 * it, and returns the argument unchanged, as every setter here does.
	 */
	public EnableErrorBars setEnableErrorBars(EnableErrorBars value)
	{
		this.setValue(CategoryErrorBarSettings.enableErrorBarsProperty, value);
	return value;
	}
	public EnableErrorBars getEnableErrorBars()
	{
		return (EnableErrorBars)this.getValue(CategoryErrorBarSettings.enableErrorBarsProperty);
	}
	/**
	 * Registered as Integer with a default of 6; the getter unboxes the stored value to int.
	 */
	public static DependencyProperty errorBarCapLengthProperty = DependencyProperty.register(ErrorBarCapLengthPropertyName, Integer.class, CategoryErrorBarSettings.class, new PropertyMetadata( 6, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryErrorBarSettings.class).raisePropertyChanged(ErrorBarCapLengthPropertyName, e.getOldValue(), e.getNewValue());
			}
		}
	));
	public int setErrorBarCapLength(int value)
	{
		this.setValue(CategoryErrorBarSettings.errorBarCapLengthProperty, value);
	return value;
	}
	public int getErrorBarCapLength()
	{
		return (Integer)this.getValue(CategoryErrorBarSettings.errorBarCapLengthProperty);
	}
	/**
	 * Defaults to null, meaning no calculator; a change here is the only one that also moves the
	 * Changed subscription.
	 */
	public static DependencyProperty calculatorProperty = DependencyProperty.register(CalculatorPropertyName, IErrorBarCalculator.class, CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryErrorBarSettings.class).raisePropertyChanged(CalculatorPropertyName, e.getOldValue(), e.getNewValue());
			}
		}
	));
	public IErrorBarCalculator setCalculator(IErrorBarCalculator value)
	{
		this.setValue(CategoryErrorBarSettings.calculatorProperty, value);
	return value;
	}
	public IErrorBarCalculator getCalculator()
	{
		return (IErrorBarCalculator)this.getValue(CategoryErrorBarSettings.calculatorProperty);
	}
	/**
	 * Stroke defaults to null, while StrokeThickness below defaults to 1.0 stored as Double.
	 */
	public static DependencyProperty strokeProperty = DependencyProperty.register(StrokePropertyName, Brush.class, CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryErrorBarSettings.class).raisePropertyChanged(StrokePropertyName, e.getOldValue(), e.getNewValue());
			}
		}
	));
	public Brush setStroke(Brush value)
	{
		this.setValue(CategoryErrorBarSettings.strokeProperty, value);
	return value;
	}
	public Brush getStroke()
	{
		return (Brush)this.getValue(CategoryErrorBarSettings.strokeProperty);
	}
	public static DependencyProperty strokeThicknessProperty = DependencyProperty.register(StrokeThicknessPropertyName, Double.class, CategoryErrorBarSettings.class, new PropertyMetadata( 1.0, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryErrorBarSettings.class).raisePropertyChanged(StrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());
			}
		}
	));
	public double setStrokeThickness(double value)
	{
		this.setValue(CategoryErrorBarSettings.strokeThicknessProperty, value);
	return value;
	}
	public double getStrokeThickness()
	{
		return (Double)this.getValue(CategoryErrorBarSettings.strokeThicknessProperty);
	}
	public static DependencyProperty errorBarStyleProperty = DependencyProperty.register(ErrorBarStylePropertyName, Style.class, CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				Caster.dynamicCast(sender, CategoryErrorBarSettings.class).raisePropertyChanged(ErrorBarStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		}
	));
	public Style setErrorBarStyle(Style value)
	{
		this.setValue(CategoryErrorBarSettings.errorBarStyleProperty, value);
	return value;
	}
	public Style getErrorBarStyle()
	{
		return (Style)this.getValue(CategoryErrorBarSettings.errorBarStyleProperty);
	}
	/**
	 * A plain field, not a dependency property, so setting it triggers no update; every render
	 * path below checks it for null first.
	 */
	SeriesImplementation _series;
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
	 * Dispatches by property name: index 0 (Calculator) swaps the calculator subscription around a
	 * re-render, and index 1 (every other setting in this class) only re-renders. Names not in the
	 * map are ignored.
	 */
	private void categoryErrorBarSettings_PropertyUpdated(Object sender, PropertyUpdatedEventArgs e)
	{
		// The map is static and built lazily on the first update of any instance, then shared by
		// all instances.
		if (propertyIndexByName == null)
		{
			propertyIndexByName = new HashMap<String, Integer>();
			propertyIndexByName.put(CategoryErrorBarSettings.CalculatorPropertyName, 0);
			propertyIndexByName.put(CategoryErrorBarSettings.EnableErrorBarsPropertyName, 1);
			propertyIndexByName.put(CategoryErrorBarSettings.ErrorBarCapLengthPropertyName, 1);
			propertyIndexByName.put(CategoryErrorBarSettings.ErrorBarStylePropertyName, 1);
			propertyIndexByName.put(CategoryErrorBarSettings.StrokePropertyName, 1);
			propertyIndexByName.put(CategoryErrorBarSettings.StrokeThicknessPropertyName, 1);
		}
		String propertyName = e.getPropertyName();
		if (propertyIndexByName.containsKey(propertyName))
		{
			switch (propertyIndexByName.get(propertyName).intValue())
			{
				case 0:
				{
					// The old calculator is detached before the re-render and the new one attached
					// after it, so only the current calculator can trigger renders; a null on
					// either side just skips that side.
					IErrorBarCalculator oldCalc = Caster.dynamicCast(e.getOldValue(), IErrorBarCalculator.class);
					if (oldCalc != null)
					{
						oldCalc.setChanged(Delegate.remove(oldCalc.getChanged(), _calculatorChangedHandler));
					}
					if (this.getSeries() != null)
					{
						this.getSeries().renderSeries(false);
						// The thumbnail is notified only when the series already has a viewer.
						if (this.getSeries().getSeriesViewer() != null)
							this.getSeries().notifyThumbnailAppearanceChanged();
					}
					IErrorBarCalculator newCalc = Caster.dynamicCast(e.getNewValue(), IErrorBarCalculator.class);
					if (newCalc != null)
					{
						newCalc.setChanged(Delegate.combine(newCalc.getChanged(), _calculatorChangedHandler));
					}
				}
				break;
				case 1:
				{
					if (this.getSeries() != null)
					{
						this.getSeries().renderSeries(false);
						if (this.getSeries().getSeriesViewer() != null)
							this.getSeries().notifyThumbnailAppearanceChanged();
					}
				}
				break;
			}
		}
	}
	private static HashMap<String, Integer> propertyIndexByName = null;
	/**
	 * Kept in a final field so the handler removed from a calculator is the very object that was
	 * combined into it.
	 */
	private final EventHandler__1<EventArgs> _calculatorChangedHandler = new EventHandler__1<EventArgs>()
		{
			@Override
			public void invoke(Object sender, EventArgs e)
			{
				CategoryErrorBarSettings.this.calculator_Changed(sender, e);
			}
		};
	/**
	 * Reacts to a change inside the current calculator. It detaches itself, re-renders the series,
	 * then reattaches, so a Changed raised by the calculator while the series renders does not
	 * re-enter this method. A sender that the cast turns into null is ignored.
	 */
	private void calculator_Changed(Object sender, EventArgs e)
	{
		IErrorBarCalculator calculator = Caster.dynamicCast(sender, IErrorBarCalculator.class);
		if (calculator != null)
		{
			calculator.setChanged(Delegate.remove(calculator.getChanged(), _calculatorChangedHandler));
			if (this.getSeries() != null)
			{
				this.getSeries().renderSeries(false);
			}
			calculator.setChanged(Delegate.combine(calculator.getChanged(), _calculatorChangedHandler));
		}
	}
}
