/*
 * Groups the geometry that polar and radial axis rendering share: centre point, length range,
 * angle range, effective maximum and a crossing angle in radians, each with a getter and a setter.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * The geometry the polar and radial axis renderers share.
 */
public interface IPolarRadialRenderingParameters
{
	Point getCenter();
	Point setCenter(Point value);
	double getMinLength();
	double setMinLength(double value);
	double getMaxLength();
	double setMaxLength(double value);
	double getMinAngle();
	double setMinAngle(double value);
	double getMaxAngle();
	double setMaxAngle(double value);
	double getEffectiveMaximum();
	double setEffectiveMaximum(double value);
	double getCrossingAngleRadians();
	double setCrossingAngleRadians(double value);
}
