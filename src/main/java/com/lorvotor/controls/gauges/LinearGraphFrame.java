package com.lorvotor.controls.gauges;

/**
 * The base linear graph frame.
 */
public abstract class LinearGraphFrame
{

	/**
	 * Initializes a new instance of the LinearGraphFrame class.
	 */
	public LinearGraphFrame()
	{
		// Backing and needle frames exist from construction, so interpolate can update the backing
		// frame in place. The scale frame comes from the subclass and must be non-null before
		// interpolate runs.
		this.setBackingFrame(new LinearGraphBackingFrame());
		this.setNeedleFrame(new LinearGraphRectFrame());
	}

	public abstract LinearGraphScaleFrame getScaleFrame();

	public abstract LinearGraphScaleFrame setScaleFrame(LinearGraphScaleFrame value);

	private LinearGraphBackingFrame _backingFrame;
	/**
	 * Gets or sets the frame settings for the backing element.
	 * @return Get method.
	 * @param value Set method.
	 */
	public LinearGraphBackingFrame setBackingFrame(LinearGraphBackingFrame value)
	{
		this._backingFrame = value;
		return value;
	}


	public LinearGraphBackingFrame getBackingFrame()
	{
		return this._backingFrame;
	}
	private LinearGraphRectFrame _needleFrame;
	/**
	 * Gets or sets the frame settings for the needle element.
	 * @return Get method.
	 * @param value Set method.
	 */
	public LinearGraphRectFrame setNeedleFrame(LinearGraphRectFrame value)
	{
		this._needleFrame = value;
		return value;
	}


	public LinearGraphRectFrame getNeedleFrame()
	{
		return this._needleFrame;
	}

	/**
	 * Interpolates the linear graph frames.
	 * @param p
	 * @param previous
	 * @param next
	 */
	public void interpolate(double p, LinearGraphFrame previous, LinearGraphFrame next)
	{
		// The needle frame is replaced by a new object, while the scale and backing frames are
		// changed in place. References held to the old needle frame do not see later
		// interpolations.
		setNeedleFrame(LinearGraphRectFrame.interpolate(p, 1 - p, previous.getNeedleFrame(), next.getNeedleFrame()));
		getScaleFrame().interpolate(p, previous.getScaleFrame(), next.getScaleFrame());
		getBackingFrame().interpolate(p, previous.getBackingFrame(), next.getBackingFrame());
	}
}
