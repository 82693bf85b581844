/*
 * Clips a stream of points against up to four axis-aligned edges by chaining edge clippers, each
 * of which is itself a point list. The constructors create only the edges wanted. setTarget then
 * links them so that points passed to add go through the top, right, bottom and left clippers in
 * turn, for those present, before reaching the target list. The isClosed flag is copied onto every
 * clipper that exists. setTarget must be called before add, because head is only assigned there.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/** @hide */
public class Clipper
{
	// region Fields

	private EdgeClipper _firstClipper;
	/**
	 * Entry of the chain: the outermost clipper, or the target itself when no clipper exists.
	 */
	private IList__1<Point> head;
	private IList__1<Point> target;

	private LeftClipper leftClipper;
	private BottomClipper bottomClipper;
	private RightClipper rightClipper;
	private TopClipper topClipper;

	public IList__1<Point> setTarget(IList__1<Point> value)
	{
		if (_firstClipper != null)
		{
			_firstClipper.clear();
		}

		_firstClipper = null;
		this.target = value;

		IList__1<Point> headVal = this.target;

		// The chain is built inside out. Left writes straight into target, and each later clipper
		// writes into the one linked before it and records that one as its next clipper. With only
		// left and top present, top feeds left, which feeds target.
		if (this.leftClipper != null)
		{
			this.leftClipper.setDst(headVal);
			headVal = this.leftClipper;
			_firstClipper = this.leftClipper;
		}
		if (this.bottomClipper != null)
		{
			this.bottomClipper.setDst(headVal);
			headVal = this.bottomClipper;
			this.bottomClipper.setNextClipper(_firstClipper);
			_firstClipper = this.bottomClipper;
		}
		if (this.rightClipper != null)
		{
			this.rightClipper.setDst(headVal);
			headVal = this.rightClipper;
			this.rightClipper.setNextClipper(_firstClipper);
			_firstClipper = this.rightClipper;
		}
		if (this.topClipper != null)
		{
			this.topClipper.setDst(headVal);
			headVal = this.topClipper;
			this.topClipper.setNextClipper(_firstClipper);
			_firstClipper = this.topClipper;
		}
		this.head = headVal;
		return value;
	}

	public IList__1<Point> getTarget()
	{
		return this.target;
	}

	// endregion

	// region Clipper Methods

	public Clipper(Rect clip, boolean isClosed)
	{
		this.leftClipper = new LeftClipper();
		this.leftClipper.edge = clip._left;
		this.leftClipper.isClosed = isClosed;
		this.bottomClipper = new BottomClipper();
		this.bottomClipper.edge = clip._bottom;
		this.bottomClipper.isClosed = isClosed;
		this.rightClipper = new RightClipper();
		this.rightClipper.edge = clip._right;
		this.rightClipper.isClosed = isClosed;
		this.topClipper = new TopClipper();
		this.topClipper.edge = clip._top;
		this.topClipper.isClosed = isClosed;
	}

	public Clipper(double left, double bottom, double right, double top, boolean isClosed)
	{
		this.leftClipper = null;
		// A NaN coordinate leaves that edge null, so setTarget skips it and that side is not
		// clipped.
		if (!Double.isNaN(left))
		{
			this.leftClipper = new LeftClipper();
			this.leftClipper.edge = left;
			this.leftClipper.isClosed = isClosed;
		}
		this.bottomClipper = null;
		if (!Double.isNaN(bottom))
		{
			this.bottomClipper = new BottomClipper();
			this.bottomClipper.edge = bottom;
			this.bottomClipper.isClosed = isClosed;
		}
		this.rightClipper = null;
		if (!Double.isNaN(right))
		{
			this.rightClipper = new RightClipper();
			this.rightClipper.edge = right;
			this.rightClipper.isClosed = isClosed;
		}
		this.topClipper = null;
		if (!Double.isNaN(top))
		{
			this.topClipper = new TopClipper();
			this.topClipper.edge = top;
			this.topClipper.isClosed = isClosed;
		}
	}

	public void add(Point point)
	{
		this.head.add(point);
	}

	public boolean setIsClosed(boolean value)
	{
		if (this.leftClipper != null)
		{
			this.leftClipper.isClosed = value;
		}
		if (this.bottomClipper != null)
		{
			this.bottomClipper.isClosed = value;
		}
		if (this.rightClipper != null)
		{
			this.rightClipper.isClosed = value;
		}
		if (this.topClipper != null)
		{
			this.topClipper.isClosed = value;
		}
		return value;
	}

	public boolean getIsClosed()
	{
		// True when every clipper that exists is closed; with no clippers at all it is true.
		return (this.leftClipper == null || this.leftClipper.isClosed)
&& (this.bottomClipper == null || this.bottomClipper.isClosed)
&& (this.rightClipper == null || this.rightClipper.isClosed)
&& (this.topClipper == null || this.topClipper.isClosed);
	}

		// endregion
}
