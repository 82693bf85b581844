/*
 * Wraps a category style event args object so a caller can read the index and date range being
 * styled and set fill, stroke, opacity and highlighting state. Each accessor forwards to the
 * wrapped object and falls back to a default (0, false, null, an empty array or the current time)
 * when that object is null, in which case setters do nothing. Brushes pass through APIConverters
 * in both directions. Highlighting info is kept in this wrapper rather than forwarded.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Brush;

import java.util.Calendar;

public class SeriesCategoryStyleEventBase
{
	private AssigningCategoryStyleEventArgsBase _innerBase;
    private HighlightingInfo _highlightingInfo;

	public SeriesCategoryStyleEventBase(AssigningCategoryStyleEventArgsBase inner) {

		this._innerBase = inner;

	}


	public int getStartIndex() {

		return _innerBase == null ? 0 : _innerBase.getStartIndex();

	}


	public int getEndIndex() {

		return _innerBase == null ? 0 : _innerBase.getEndIndex();

	}


	/**
	 * With no wrapped args, returns a fresh Calendar for the current time rather than null.
	 */
	public Calendar getStartDate() {

		return _innerBase == null ? Calendar.getInstance() : _innerBase.getStartDate();

	}


	public Calendar getEndDate() {

		return _innerBase == null ? Calendar.getInstance() : _innerBase.getEndDate();

	}


	/**
	 * Calls the args' item-fetch function with the given ordered bounds; with no wrapped args,
	 * returns an empty array instead of null.
	 */
	public Object[] getItems(int orderedStartIndex, int orderedEndIndex) {

		return _innerBase == null ? new Object[0] : _innerBase.getGetItems().invoke(orderedStartIndex, orderedEndIndex);

	}


	public void setFill(Brush value) {

		if (_innerBase != null) {
			_innerBase.setFill(APIConverters.convertBrush(value));
		}

	}

	/**
	 * Converts the inner brush back to the public Brush type, giving null when no args are
	 * wrapped.
	 */
	public Brush getFill() {

		return _innerBase == null ? null : APIConverters.convertBrush(_innerBase.getFill());

	}


	public void setStroke(Brush value) {

		if (_innerBase != null) {
			_innerBase.setStroke(APIConverters.convertBrush(value));
		}

	}

	public Brush getStroke() {

		return _innerBase == null ? null : APIConverters.convertBrush(_innerBase.getStroke());

	}


	public void setOpacity(double value) {

		if (_innerBase != null) {
			_innerBase.setOpacity(value);
		}

	}

	public double getOpacity() {

		return _innerBase == null ? 0 : _innerBase.getOpacity();

	}

    /**
     * Stores the value only in this wrapper and returns it, so the wrapped args object never
     * receives it.
     */
    public HighlightingInfo setHighlightingInfo(HighlightingInfo value)
    {
        _highlightingInfo = value;
        return value;
    }

    public HighlightingInfo getHighlightingInfo()
    {
        return _highlightingInfo;
    }

    public double getMaxAllSeriesHighlightingProgress()
    {
        return _innerBase == null ? 0.0 : _innerBase.getMaxAllSeriesHighlightingProgress();
    }

    public double getSumAllSeriesHighlightingProgress()
    {
        return _innerBase == null ? 0.0 : _innerBase.getSumAllSeriesHighlightingProgress();
    }

	public void setHighlightingHandled(boolean value) {

		if (_innerBase != null) {
			_innerBase.setHighlightingHandled(value);
		}

	}

	public boolean getHighlightingHandled() {

		return _innerBase == null ? false : _innerBase.getHighlightingHandled();

	}


	public boolean getHasDateRange() {

		return _innerBase == null ? false : _innerBase.getHasDateRange();

	}


	public boolean getIsNegativeShape()
    {
        return _innerBase == null ? false : _innerBase.getIsNegativeShape();
     }


    public boolean getIsThumbnail()
    {
        return _innerBase == null ? false : _innerBase.getIsThumbnail();
    }
}
