package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * This class abstract implementation of the IList(of type Point).
 * It allows for polygon clipping to loop through all points of the polygon
 * and edges with predefined clip edge and outside.
 */
public abstract class EdgeClipper implements IList__1<Point> 
{
	/**
	 * While true, the next add() starts a new run: it records that point and outputs nothing.
	 */
	private boolean init;
	private boolean isOutput;
	private Point first;
	private Point prev;
	private boolean prevInside;
	private EdgeClipper _nextClipper;

	public EdgeClipper()
	{
		this.init = true;
		this.isOutput = false;
	}

	public IList__1<Point> dst;

	public IList__1<Point> setDst(IList__1<Point> value)
	{
		// Only a different destination restarts the run; setting the same one keeps the current
		// state.
		if (this.dst != value)
		{
			this.init = true;
			this.dst = value;
		}
		return value;
	}

	public IList__1<Point> getDst()
	{
		return this.dst;
	}
	public EdgeClipper setNextClipper(EdgeClipper value)
	{
		this._nextClipper = value;
		return value;
	}

	public EdgeClipper getNextClipper()
	{
		return this._nextClipper;
	}

	/**
	 * Returns new Point that is intersection of the edge to the point.
	 * if the point is outside and the point of the edge is inside or opposite
	 * or if point is inside and the previous point of an edge is outside,
	 * The output point is result of the intersection of the intersecting edge and edge that corresponds to the point and its previous in array.
	 */
	protected abstract Point intersection(Point pa, Point pb);
	/**
	 * Returns boolean value that represents whether point is on the interior side of the interface clip edge.
	 * true if the point is inside;
	 * false if the point is outside.
	 */
	protected abstract boolean isInside(Point pc);
	/**
	 * For each consecutive point pair in input, if both are outside
	 * of the shape, output neither.  If both are inside, output the
	 * second one.  If one is inside and the other outside, output the
	 * point of intersection between the line and the shape 's boundary
	 */
	public void add(Point cur)
	{
		// Computed before the init check so the first point's side is stored as prevInside.
		boolean CurInside = isInside(cur);

		if (this.init)
		{
			this.init = false;
			this.first = cur;
		}
		else
		{
			if (CurInside)
			{
				// ..., outside, inside, ...
				if (!this.prevInside)
					getDst().add(intersection(this.prev, cur));
				else
				// ..., inside, inside, ...
				{
					// In open mode, the inside start vertex is written the first time an edge
					// leaves from it. isOutput stops a repeat until clear().
					if (!isClosed && !isOutput)
					{
						getDst().add(this.prev);
						isOutput = true;
					}
				}
				getDst().add(cur);
			}
			else if (this.prevInside)
			// ..., inside, outside, ...
			{
				if (!isClosed && !isOutput)
				{
					getDst().add(this.prev);
					isOutput = true;
				}

				getDst().add(intersection(this.prev, cur));
			}
		}

		// Updated for every point, including the first, so each add() handles the edge from the
		// previous point.
		this.prev = cur;
		this.prevInside = CurInside;
	}

	/**
	 * Closes the polygon if needed, clears the next clipper and resets the clipping state.
	 */
	public void clear()
	{
		// Re-adding the first point handles the closing edge from last to first. It is skipped
		// when no point was added.
		if (this.isClosed && !this.init)
		{
			this.add(this.first);
		}

		// Runs after this stage's closing edge, so the chain closes in order from this stage
		// onward.
		if (this._nextClipper != null)
		{
			this._nextClipper.clear();
		}

		// dst and isClosed are kept; only the run state is reset for the next polygon.
		this.init = true;
		this.isOutput = false;
	}

	public boolean isClosed;

	/* 
	 * Interface stubs
	 */

	public IEnumerator getEnumeratorObject()
	{
		// Only add() and clear() do work. The list members below are placeholders: empty count,
		// null enumerators, no storage.
		return null;
	}

	public IEnumerator__1<Point> getEnumerator()
	{
		return null;
	}

	public Point setItem(int index, Point value)
	{
		return value;
	}
	/**
	 * Gets the number of items in the list.
	 */
	public int getCount()
	{
		return 0;
	}
	/**
	 * Gets a value that determines if a list is read only.
	 */
	public boolean getIsReadOnly()
	{
		return false;
	}

	public Point getItem(int index)
	{
		return new Point(0, 0);
	}
	/**
	 * Inserts an item into the list at the given index.
	 */
	public void insert(int index, Point item)
	{

	}
	/**
	 * Index of an item in the list.
	 */
	public int indexOf(Point item)
	{
		return -1;
	}
	/**
	 * Removes the item at the particular index.
	 */
	public void removeAt(int index)
	{

	}
	/**
	 * Removes the item based on the value.
	 */
	public boolean remove(Point item)
	{
		return false;
	}
	/**
	 * Copies the items to array starting at the arrayIndex.
	 */
	public void copyTo(Point[] array, int arrayIndex)
	{

	}
	/**
	 * Checks if a list contains a particular value.
	 * true if the list contains the specified value; otherwise, false.
	 */
	public boolean contains(Point item)
	{
		return false;
	}

	/// <summary>
	/// Implementing custom reflection by adding an override to the getTypeInfo method.
	/// </summary>
	@Override
	public TypeInfo getTypeInfo()
	{
		final TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[]{ new TypeInfo(Point.class) });
		final TypeInfo baseType1 = new TypeInfo(ICollection__1.class, new TypeInfo[]{ new TypeInfo(Point.class) });
		final TypeInfo baseType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{ new TypeInfo(Point.class) });
		final TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] {new TypeInfo(Point.class) });

		TypeInfo ret = new TypeInfo(EdgeClipper.class);
		ret.baseTypeInfos = new TypeInfo[4];
		ret.baseTypeInfos[0] = baseType0;
		ret.baseTypeInfos[1] = baseType1;
		ret.baseTypeInfos[2] = baseType2;
		ret.baseTypeInfos[3] = baseType3;
		ret.typeParameters = new TypeInfo[0];
		return ret;
	}
}
