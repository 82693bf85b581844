package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.HorizontalAlignment;

/**
 * @Description Provides information used to draw the title of an axis.
 */
public class TitleSettings extends AxisLabelSettings
{
	/**
	 * @Description Name of the AxisTitlePosition property.
	 */
	public static final String AxisTitlePositionPropertyName = "AxisTitlePosition";

	/**
	 * Titles start in the AUTO position until setPosition is called.
	 */
	AxisTitlePosition _titlePosition = AxisTitlePosition.AUTO;

	/**
	 * @Description Constructor.
	 */
	public TitleSettings()
	{
		this.setHorizontalAlignment(HorizontalAlignment.CENTER);

		// All four margins start as NaN instead of 0, so code reading them must treat NaN
		// separately from a zero margin.
		this.setLeftMargin(Double.NaN);
		this.setRightMargin(Double.NaN);
		this.setTopMargin(Double.NaN);
		this.setBottomMargin(Double.NaN);
	}

	/**
	 * @Description Sets the AxisTitlePosition property.
	 */
	public AxisTitlePosition setPosition(AxisTitlePosition value)
	{
		AxisTitlePosition oldValue = this._titlePosition;
		this._titlePosition = value;
		this.raisePropertyChanged(AxisTitlePositionPropertyName, oldValue, value);
		return value;
	}

	/**
	 * @Description Gets the AxisTitlePosition property.
	 */
	public AxisTitlePosition getPosition()
	{
		return this._titlePosition;
	}
	
	/**
	 * @Description Called when the property of the object is updated.
	 * @param obj Reference to the object which property has been updated.
	 * @param propertyName Name of the updated property.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property.
	 */
	@Override
	protected void propertyUpdatedOverride(Object obj, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(obj, propertyName, oldValue, newValue);

		// Only an axis attached to a series viewer is redrawn. Before that, a position change is
		// just stored.
		if (this.getAxis() != null && this.getAxis().getSeriesViewer() != null)
		{
			switch (propertyName)
			{
			case AxisTitlePositionPropertyName:
				// The labels are flagged invalid before renderAxis, so the redraw lays them out
				// again for the new title position.
				this.getAxis().setMustInvalidateLabels(true);
				this.getAxis().renderAxis();
				break;
			}
		}
	}
}
