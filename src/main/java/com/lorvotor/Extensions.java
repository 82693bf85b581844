package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.controls.Panel;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

public  class Extensions {
	/**
	 * Resets the given PathGeometry.
	 */
	public static void reset(PathGeometry geom)
	{
		geom.getFigures().clear();
		// The list was just cleared, so the temporary figure sits at index 0 and removeAt(0)
		// leaves the collection empty again.
		geom.getFigures().add(new PathFigure());
		geom.getFigures().removeAt(0);
	}
	/**
	 * Resets the given GeometryGroup.
	 */
	public static void reset(GeometryGroup geom)
	{
		geom.getChildren().clear();
		// Same pattern as above: the temporary child is at index 0, so the group ends with no
		// children.
		geom.getChildren().add(new PathGeometry());
		geom.getChildren().removeAt(0);
	}
	/**
	 * Detach a FrameworkElement from its container (parent).
	 */
	public static void detach(FrameworkElement child)
	{
		if (child != null)
		{
			// Handles only Panel and ContentControl parents. A null parent or any other kind is
			// left as is.
			Panel parent = Caster.dynamicCast(child.getParent(), Panel.class);
			if (parent != null)
			{
				parent.getChildren().remove(child);
			}
			else
			{
				ContentControl cont = Caster.dynamicCast(child.getParent(), ContentControl.class);
				if (cont != null)
				{
					cont.setContent(null);
				}
			}
		}
	}

	/**
	 * Transfers all UIElement children from one panel to another.
	 */
	public static void transferChildrenTo(Panel from, Panel to)
	{
		// Copied first so removing from from.getChildren() does not change the collection while it
		// is being enumerated. Children that are not UIElements stay in from.
		List__1<UIElement> transfer = new List__1<UIElement>(new TypeInfo(UIElement.class));

		IEnumerator__1<UIElement> en = Enumerable.<UIElement>ofType(new TypeInfo(UIElement.class), from.getChildren()).getEnumerator();
		while (en.moveNext())
		{
			UIElement child = en.getCurrent();
			transfer.add(child);
		}
		IEnumerator__1<UIElement> en1 = transfer.getEnumerator();
		while (en1.moveNext())
		{
			UIElement child = en1.getCurrent();
			from.getChildren().remove(child);
			to.getChildren().add(child);
		}
	}
	/**
	 * Checks if a Point is plottable (has X and Y values to be set).
	 * True if the point has valid X and Y values (not NaN and not Infinity) otherwise it is False
	 */
	public static boolean isPlottable(Point point)
	{
		// Both coordinates must be finite. A single NaN or infinity makes the point unplottable.
		return !Double.isNaN(point.getX()) && !Double.isNaN(point.getY()) && !Double.isInfinite(point.getX()) && !Double.isInfinite(point.getY());
	}

	/**
	 * Checks if a rectangle has valid left, right, top, and bottom values to be set.
	 * True if the rectangle has valid left, right, top, and bottom values (not NaN and not Infinity) otherwise it is False
	 */
	public static boolean isPlottable(Rect rect)
	{
		// Only finiteness is checked: a rectangle with right below left, or zero size, still
		// counts as plottable.
		return !Double.isNaN(rect._left) && !Double.isNaN(rect._right) && !Double.isNaN(rect._top) && !Double.isNaN(rect._bottom) && !Double.isInfinite(rect._left) && !Double.isInfinite(rect._right) && !Double.isInfinite(rect._top) && !Double.isInfinite(rect._bottom);
	}
}
