package com.lorvotor.controls.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.DVAPIConverters;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

/**
 * Android view that hosts a pie chart. Drawing, sizing and touches pass through a ComponentProxy,
 * and the properties are forwarded to the PieChartBaseImplementation given at construction.
 */
public abstract class BasePieChartView extends View
{
	private PieChartBaseImplementation __PieChartBaseImplementation;

	private ComponentProxy _proxy;

	protected BasePieChartView(Context context, PieChartBaseImplementation implementation)
	{
		super(context);
		__PieChartBaseImplementation = implementation;
		_proxy = new ComponentProxy(this);
		_proxy.setWidth(getWidth());
		_proxy.setHeight(getHeight());
		// Wired before provideContainer so redraw requests made while attaching already reach
		// invalidate(), which schedules onDraw.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				BasePieChartView.this.invalidate();
			}
		};

		implementation.provideContainer(_proxy);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		_proxy.doInvalidate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		_proxy.doSizeChanged(w, h);
	}

	public void destroy()
	{
		_proxy.destroy();
	}

	public void setBrushes(BrushPalette value)
	{
		__PieChartBaseImplementation.setBrushes(DVAPIConverters.convertBrushCollection(value));
	}

	/**
	 * Null clears the chart; anything else (an Iterable, an Enumeration or an array) is wrapped
	 * anew on each call.
	 */
	public void setDataSource(Object value)
	{
		__PieChartBaseImplementation.setItemsSource(value == null ? null : new CollectionWrapper(value));
	}

	public void setValueMemberPath(String value)
	{
		__PieChartBaseImplementation.setValueMemberPath(value);
	}

	public void setLabelMemberPath(String value)
	{
		__PieChartBaseImplementation.setLabelMemberPath(value);
	}

	public void setLabelsPosition(LabelsPosition value)
	{
		__PieChartBaseImplementation.setLabelsPosition(value);
	}

	public void setAllowSliceExplosion(boolean value)
	{
		__PieChartBaseImplementation.setAllowSliceExplosion(value);
	}

	/**
	 * How far an exploded slice moves out, as a share of the radius (0.2 moves it a fifth of the
	 * radius).
	 */
	public void setExplodedRadius(double value)
	{
		__PieChartBaseImplementation.setExplodedRadius(value);
	}

	/**
	 * The pie's radius as a share of half the view's shorter side.
	 */
	public void setRadiusFactor(double value)
	{
		__PieChartBaseImplementation.setRadiusFactor(value);
	}

	public void setOthersCategoryText(String value)
	{
		__PieChartBaseImplementation.setOthersCategoryText(value);
	}
}
