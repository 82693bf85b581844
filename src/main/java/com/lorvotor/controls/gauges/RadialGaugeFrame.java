/*
 * Holds one snapshot of a radial gauge's look, made up of needle, scale and backing sub-frames
 * plus a radius multiplier, and blends two snapshots into this one. interpolate mixes the
 * multiplier linearly and hands the same p to each sub-frame's own interpolate. The constructor
 * creates all three sub-frames, so a fresh frame can be interpolated into at once.
 */
package com.lorvotor.controls.gauges;

public class RadialGaugeFrame
	{
		private RadialGaugeNeedleFrame _needleFrame;
		private RadialGaugeScaleFrame _scaleFrame;
		private BackingFrame _backingFrame;
		private double _radiusMultiplier;
		public RadialGaugeFrame()
		{
			this.setNeedleFrame(new RadialGaugeNeedleFrame());
			this.setScaleFrame(new RadialGaugeScaleFrame());
			this.setBackingFrame(new BackingFrame());
		}
		/**
		 * The setters return the value they assign.
		 */
		public RadialGaugeNeedleFrame setNeedleFrame(RadialGaugeNeedleFrame value)
		{
			this._needleFrame = value;
			return value;
		}
		public RadialGaugeNeedleFrame getNeedleFrame()
		{
			return this._needleFrame;
		}
		public RadialGaugeScaleFrame setScaleFrame(RadialGaugeScaleFrame value)
		{
			this._scaleFrame = value;
			return value;
		}
		public RadialGaugeScaleFrame getScaleFrame()
		{
			return this._scaleFrame;
		}
		public BackingFrame setBackingFrame(BackingFrame value)
		{
			this._backingFrame = value;
			return value;
		}
		public BackingFrame getBackingFrame()
		{
			return this._backingFrame;
		}
		public double setRadiusMultiplier(double value)
		{
			this._radiusMultiplier = value;
			return value;
		}
		public double getRadiusMultiplier()
		{
			return this._radiusMultiplier;
		}
		/**
		 * previous and next must be non-null and hold all three sub-frames. For the multiplier, p
		 * = 0 gives previous and p = 1 gives next; for example, 1.0 and 0.8 at p = 0.5 give 0.9.
		 */
		public void interpolate(double p, RadialGaugeFrame previous, RadialGaugeFrame next)
		{
			this.setRadiusMultiplier(previous.getRadiusMultiplier() + (next.getRadiusMultiplier() - previous.getRadiusMultiplier()) * p);
			this.getNeedleFrame().interpolate(p, previous.getNeedleFrame(), next.getNeedleFrame());
			this.getScaleFrame().interpolate(p, previous.getScaleFrame(), next.getScaleFrame());
			this.getBackingFrame().interpolate(p, previous.getBackingFrame(), next.getBackingFrame());
		}
	}
