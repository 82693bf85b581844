package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

/**
 * Represents a Chart series that supports categories, like XYs or Ordinals.
 */
public abstract class CategorySeries extends MarkerSeries
{
    /**
     * Listener set by the caller. The wrapper handler below reads this field each time it fires,
     * so it always calls the current listener.
     */
    private OnAssigningCategoryItemStyleListener _onAssigningCategoryItemStyleListener = null;
    /**
     * The last wrapper created, or null. It is kept so the next call can detach it.
     */
    private AssigningCategoryStyleEventHandler _innerAssigningCategoryStyleEventHandler = null;
	/**
     * Registers a listener for the <code>AssigningCategoryItemStyle</code> event.
     * 
     * If the <code>AssigningCategoryItemStyle</code> event is currently set, this property will clear the currently-set event.
     * @param value
     * A callback, defined in your application's code, that is invoked when the 
     * <code>AssigningCategoryItemStyle</code> event is raised, or null to clear it.
     * See OnAssigningCategoryItemStyleListener for more information.
     */
    public void setOnAssigningCategoryItemStyleListener(OnAssigningCategoryItemStyleListener value)
    {
        // Replaces the listener rather than adding one, so at most one listener is attached
        // through this wrapper. Passing null detaches it.
        _onAssigningCategoryItemStyleListener = value;
        // Captured so the listener receives this public series as sender, not the sender argument
        // passed by the implementation.
        final Series series = this; 

        // Detach the previously registered handler so it no longer fires.
        if (_innerAssigningCategoryStyleEventHandler != null)
        {
            // Detach before creating a new wrapper. Both wrappers read the same field, so leaving
            // the old one combined would make the listener fire twice per event.
            __CategorySeriesImplementation.setAssigningCategoryStyle(Delegate.remove(__CategorySeriesImplementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler));
        }

        // The wrapper converts the implementation's event args into the public
        // SeriesCategoryStyleEvent.
        _innerAssigningCategoryStyleEventHandler = new AssigningCategoryStyleEventHandler()
        {
			@Override
			public void invoke(Object sender, AssigningCategoryStyleEventArgs e)
			{
				SeriesCategoryStyleEvent event = new SeriesCategoryStyleEvent(e);
                _onAssigningCategoryItemStyleListener.onAssigningCategoryItemStyle(series, event);	
			}
        };

        if (value != null)
        {
            __CategorySeriesImplementation.setAssigningCategoryStyle(Delegate.combine(__CategorySeriesImplementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler));
        }
        else
        {
        	// For null the old wrapper was already detached above, so no wrapper stays attached.
        	__CategorySeriesImplementation.setAssigningCategoryStyle(Delegate.remove(__CategorySeriesImplementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler));
        }
    }

    private OnAssigningCategoryItemMarkerStyleListener _onAssigningCategoryItemMarkerStyleListener = null;
    private AssigningCategoryMarkerStyleEventHandler _innerAssigningCategoryMarkerStyleEventHandler = null;
	/**
     * Registers a listener for the <code>AssigningCategoryItemMarkerStyle</code> event.
     * 
     * If the <code>AssigningCategoryItemMarkerStyle</code> event is currently set, this property will clear the currently-set event.
     * @param value
     * A callback, defined in your application's code, that is invoked when the 
     * <code>AssigningCategoryItemMarkerStyle</code> event is raised, or null to clear it.
     * See OnAssigningCategoryItemMarkerStyleListener for more information.
     */
    public void setOnAssigningCateogoryItemMarkerStyleListener(OnAssigningCategoryItemMarkerStyleListener value)
    {
        // Same replace-and-detach rule as the item style listener. The wrapper passes this series
        // as sender, with a SeriesCategoryMarkerStyleEvent.
        _onAssigningCategoryItemMarkerStyleListener = value;
        final Series series = this;

        // Detach the previously registered handler so it no longer fires.
        if (_innerAssigningCategoryMarkerStyleEventHandler != null)
        {
            __CategorySeriesImplementation.setAssigningCategoryMarkerStyle(Delegate.remove(__CategorySeriesImplementation.getAssigningCategoryMarkerStyle(), _innerAssigningCategoryMarkerStyleEventHandler));
        }

        _innerAssigningCategoryMarkerStyleEventHandler = new AssigningCategoryMarkerStyleEventHandler()
        {
			@Override
			public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs e)
			{
				SeriesCategoryMarkerStyleEvent event = new SeriesCategoryMarkerStyleEvent(e);
                _onAssigningCategoryItemMarkerStyleListener.onAssigningCategoryItemMarkerStyle(series, event);	
			}
		};
        if (value != null)
        {
            __CategorySeriesImplementation.setAssigningCategoryMarkerStyle(Delegate.combine(__CategorySeriesImplementation.getAssigningCategoryMarkerStyle(), _innerAssigningCategoryMarkerStyleEventHandler));
        }
        else
        {
            __CategorySeriesImplementation.setAssigningCategoryMarkerStyle(Delegate.remove(__CategorySeriesImplementation.getAssigningCategoryMarkerStyle(), _innerAssigningCategoryMarkerStyleEventHandler));
        }
    }

    /**
     * Typed reference to the same implementation object that is passed to the base constructor.
     */
    private CategorySeriesImplementation __CategorySeriesImplementation;

	protected CategorySeries(CategorySeriesImplementation impl)
	{
		super(impl);
		// Assigned only after super(impl) returns. Any override here that runs during the base
		// constructor sees this field as null.
		__CategorySeriesImplementation = impl;
	}

	/**
	 * Gets whether this series is a category series.
	 */
	@Override
	public boolean getIsCategory()
	{
		// Each accessor below delegates to the implementation. Apart from the listeners, this
		// class keeps no state of its own.
		return __CategorySeriesImplementation.getIsCategory();
	}

	/**
	 * Gets whether a category can override this series styles at certain category index of values.
	 */
	public boolean getIsCustomCategoryStyleAllowed()
	{
		return __CategorySeriesImplementation.getIsCustomCategoryStyleAllowed();
	}
	/**
	 * Sets whether a category can override this series styles at certain category index of values.
	 * @param value
	 */
	public void setIsCustomCategoryStyleAllowed(boolean value)
	{
		__CategorySeriesImplementation.setIsCustomCategoryStyleAllowed(value);
	}

	/**
	 * Gets whether a category can override markers styles at certain category index of values.
	 */
	public boolean getIsCustomCategoryMarkerStyleAllowed()
	{
		return __CategorySeriesImplementation.getIsCustomCategoryMarkerStyleAllowed();
	}
	/**
	 * Sets whether a category can override markers styles at certain category index of values.
	 * @param value
	 */
	public void setIsCustomCategoryMarkerStyleAllowed(boolean value)
	{
		__CategorySeriesImplementation.setIsCustomCategoryMarkerStyleAllowed(value);
	}

	/**
	 * Gets whether to use high marker fidelity.
	 */
	public boolean getUseHighMarkerFidelity()
	{
		return __CategorySeriesImplementation.getUseHighMarkerFidelity();
	}
	/**
	 * Sets whether to use high marker fidelity.
	 * @param value
	 * True to use high marker fidelity; false otherwise.
	 */
	public void setUseHighMarkerFidelity(boolean value)
	{
		__CategorySeriesImplementation.setUseHighMarkerFidelity(value);
	}

	/** 
	 * Gets the transition in mode to use when the series is loaded.
	 */
	public CategoryTransitionInMode getTransitionInMode()
	{
		return __CategorySeriesImplementation.getTransitionInMode();
	}
	/** 
	 * Sets the transition in mode to use when the series is loaded.
	 * @param value
	 */
	public void setTransitionInMode(CategoryTransitionInMode value)
	{
		__CategorySeriesImplementation.setTransitionInMode(value);
	}

	/**
	 * Gets whether the transition in will be applied.
	 */
	public boolean getIsTransitionInEnabled()
	{
		return __CategorySeriesImplementation.getIsTransitionInEnabled();
	}
	/**
	 * Sets whether the transition in will be applied.
	 * @param value
	 */
	public void setIsTransitionInEnabled(boolean value)
	{
		__CategorySeriesImplementation.setIsTransitionInEnabled(value);
	}

	/**
	 * Applies the template of this series.
	 */
	public void onApplyTemplate()
	{
		__CategorySeriesImplementation.onApplyTemplate();
	}
	
	/**
	 * Gets the offset value.
	 */
	public double getOffsetValue()
	{
		return __CategorySeriesImplementation.getOffsetValue();
	}
	
	/**
	 * Gets the category width.
	 */
	public double getCategoryWidth()
	{
		return __CategorySeriesImplementation.getCategoryWidth();
	}

	/** 
	 * Gets the nearest item on this series.
	 * @param worldPoint
	 * A point in world space.
	 * @return
	 * The nearest item on this series.
	 */
	@Override
	public Object getItem(Point worldPoint)
	{
		return __CategorySeriesImplementation.getItem(worldPoint);
	}

	/**
	 * Gets item index.
	 * @param worldPoint
	 * A point in the world space.
	 * @return
	 * Index for this item.
	 */
	@Override
	public int getItemIndex(Point worldPoint)
	{
		return __CategorySeriesImplementation.getItemIndex(worldPoint);
	}

	/**
	 * Gets exact item index.
	 * @param worldPoint
	 * A point in the world space.
	 * @return
	 * Exact Index for this item.
	 */
	@Override
	public double getExactItemIndex(Point worldPoint)
	{
		return __CategorySeriesImplementation.getExactItemIndex(worldPoint);
	}

}
