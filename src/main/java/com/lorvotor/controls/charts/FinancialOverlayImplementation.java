package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 * A financial series drawn over the price series (Bollinger bands, price channel): it computes
 * its own columns from the price data and keeps them until the data or its settings change
 * (OverlayValid). The first IgnoreFirst items are left undrawn, while the averages settle.
 */
public abstract class FinancialOverlayImplementation extends FinancialSeriesImplementation
{
	private boolean _overlayValid = false;

	/** Whether the overlay's own columns are up to date with the data. */
	public boolean getOverlayValid()
	{
		return _overlayValid;
	}

	public boolean setOverlayValid(boolean value)
	{
		_overlayValid = value;
		return value;
	}

	public static final String IgnoreFirstPropertyName = "IgnoreFirst";
	public static DependencyProperty ignoreFirstProperty = DependencyProperty.register(IgnoreFirstPropertyName, Integer.class, FinancialOverlayImplementation.class, new PropertyMetadata(0, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			Caster.dynamicCast(sender, FinancialOverlayImplementation.class).raisePropertyChanged(IgnoreFirstPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public int setIgnoreFirst(int value)
	{
		this.setValue(ignoreFirstProperty, value);
		return value;
	}

	public int getIgnoreFirst()
	{
		return (Integer)this.getValue(ignoreFirstProperty);
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		if (IgnoreFirstPropertyName.equals(propertyName))
		{
			this.renderSeries(false);
		}
	}

	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// Any change of the data invalidates the computed columns.
		this.setOverlayValid(false);
		super.dataUpdatedOverride(action, position, count, propertyName);
	}
}
