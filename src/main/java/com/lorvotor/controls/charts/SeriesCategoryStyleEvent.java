/*
 * Extends the base category style wrapper with stroke thickness and corner radius access,
 * forwarding each to the wrapped args object; with a null args object, setters do nothing and
 * getters return 0.
 */
package com.lorvotor.controls.charts;

public class SeriesCategoryStyleEvent extends SeriesCategoryStyleEventBase {
	private AssigningCategoryStyleEventArgs _inner;


	/**
	 * Passes the same object to the base, so the base fields and _inner refer to one args
	 * instance.
	 */
	public SeriesCategoryStyleEvent(AssigningCategoryStyleEventArgs inner) {

        super(inner);

		_inner = inner;

	}

	public void setStrokeThickness(double value) {

		if (_inner != null) {
			_inner.setStrokeThickness(value);
		}

	}

	public double getStrokeThickness() {

		return _inner == null ? 0 : _inner.getStrokeThickness();

	}


	public void setRadiusX(double value) {

		if (_inner != null) {
			_inner.setRadiusX(value);
		}

	}

	public double getRadiusX() {

		return _inner == null ? 0 : _inner.getRadiusX();

	}


    public void setRadiusY(double value) {

        if (_inner != null) {
            _inner.setRadiusY(value);
        }

    }

    public double getRadiusY() {

        return _inner == null ? 0 : _inner.getRadiusY();

    }

}
