/*
 * Computes the canvas bounding rectangle of a TextBlock for export. It starts from the block's
 * canvas left/top and actual size, then applies the rotation and translation its render transform
 * carries. Only a lone RotateTransform or a TransformGroup is inspected; any other transform
 * leaves the box unrotated and unshifted.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.Caster;
import com.lorvotor.RectUtil;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

/**
*  A class with helper methods for use in the visual data exporter, working on properties of the TextBlock class.&#160;
*  
*/
public class VisualExportHelper
{
	/**
	
	 * Returns the Rectangle for the visual element after calculating rotation and translation.&#160;
	 
	*/
	public static Rect getRotatedBounds(TextBlock target)
	{
		Point point = new Point(target.getCanvasLeft(), target.getCanvasTop());
		Rect rect = new Rect(point.getX(), point.getY(), target.getActualWidth(), target.getActualHeight());
		Transform transform = target.getRenderTransform();
		if (transform == null)
		{
			return rect;
		}
		double angle = 0.0;
		double x = 0;
		double y = 0;
		RotateTransform rotatetransform = null;
		// A direct RotateTransform gives only an angle; a translation is picked up only when it
		// sits inside a TransformGroup.
		if (Caster.dynamicCast(transform, RotateTransform.class) != null)
		{
			rotatetransform = Caster.dynamicCast(transform, RotateTransform.class);
			angle = rotatetransform.getAngle();
		}
		else 
		{
			if (Caster.dynamicCast(transform, TransformGroup.class) != null)
			{
				TransformGroup transformgroup = Caster.dynamicCast(transform, TransformGroup.class);
				IEnumerator__1<Transform> enumerator = transformgroup.getChildren().getEnumerator();
				// If the group holds several rotations or translations, the last of each wins:
				// children Translate(5,0) then Translate(10,5) leave x=10, y=5.
				while (enumerator.moveNext())
				{
					Transform child = enumerator.getCurrent();
					if (Caster.dynamicCast(child, RotateTransform.class) != null)
					{
						rotatetransform = Caster.dynamicCast(child, RotateTransform.class);
						angle = rotatetransform.getAngle();
					}
					if (Caster.dynamicCast(child, TranslateTransform.class) != null)
					{
						TranslateTransform translatetransform = Caster.dynamicCast(child, TranslateTransform.class);
						x= translatetransform.getX();
						y= translatetransform.getY();
					}
				}
			}
		}
		// Rotation uses the transform's own center and is applied before the offset is added,
		// whatever order the group lists them in.
		if (rotatetransform != null)
		{
			rect = RectUtil.rotateAboutPoint(rect, rotatetransform.getCenterX(), rotatetransform.getCenterY(), angle);
		}
		// A box at (20,30) with translation (10,5) ends at (30,35); with no translation found,
		// both offsets stay zero.
		rect.setX(rect._x + x);
		rect.setY(rect._y + y);
		return rect;
	}
}
