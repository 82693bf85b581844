package com.lorvotor.controls.gauges;

/**
 * A bullet graph's scale frame, with its value bar (null until the value first lies on the
 * scale).
 */
public class BulletGraphScaleFrame extends LinearGraphScaleFrame
{
	private LinearGraphRectFrame _actualValue;

	public LinearGraphRectFrame setActualValue(LinearGraphRectFrame value)
	{
		_actualValue = value;
		return value;
	}

	public LinearGraphRectFrame getActualValue()
	{
		return _actualValue;
	}

	@Override
	public void interpolate(double p, LinearGraphScaleFrame previous, LinearGraphScaleFrame next)
	{
		super.interpolate(p, previous, next);
		LinearGraphRectFrame previousValue = ((BulletGraphScaleFrame)previous).getActualValue();
		LinearGraphRectFrame nextValue = ((BulletGraphScaleFrame)next).getActualValue();
		setActualValue(previousValue == null || nextValue == null ? nextValue : LinearGraphRectFrame.interpolate(p, 1 - p, previousValue, nextValue));
	}
}
