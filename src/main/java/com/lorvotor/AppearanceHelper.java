/*
 * Builds plain appearance-data objects from uicore shapes, text blocks, brushes and geometries,
 * and writes visual data out as brace-and-bracket text. A brush yields both a flat color
 * (fromBrush) and a solid or linear-gradient description (fromBrushExtended). Geometries are
 * flattened into a list of per-shape records, with groups expanded recursively. getShapeAppearance
 * and fromTextElement combine these with visibility and opacity, and getShapeAppearance also adds
 * canvas position. The serialize helpers share a first flag and a boolean result so that entries
 * can be joined with commas.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Shape;

public class AppearanceHelper
{

	public static Color fromBrush(Brush brush)
	{
        // A null brush and a brush with a null color both yield transparent black, with all four
        // channels zero, so the result is never null.
        return (brush == null) ? Color.fromArgb((byte)0, (byte)0, (byte)0, (byte)0) : (brush.getColor() == null) ? Color.fromArgb((byte)0, (byte)0, (byte)0, (byte)0) : brush.getColor();
	}
	
	/**
	 * Returns null for a null brush and for a brush flagged isRadialGradient. A brush flagged
	 * isGradient is read as a LinearGradientBrush, and its start and end points and every stop are
	 * copied. Any other brush becomes solid data from getColor.
	 */
	public static BrushAppearanceData fromBrushExtended(Brush brush)
	{
		BrushAppearanceData ret = null;
		if (brush != null)
		{
			if (brush.isGradient)
			{
				LinearGradientBrushAppearanceData grad = new LinearGradientBrushAppearanceData();
				ret = grad;
				LinearGradientBrush inputGrad = (LinearGradientBrush)brush;
				grad.setStartX(inputGrad.startX);
				grad.setStartY(inputGrad.startY);
				grad.setEndX(inputGrad.endX);
				grad.setEndY(inputGrad.endY);
				for(int i = 0; i < inputGrad.gradientStops.length; i++)
				{
					GradientStop stop = inputGrad.gradientStops[i];
					GradientStopAppearanceData newStop = new GradientStopAppearanceData();
										
					Color col = stop.getColor();
					
					newStop.setColorValue(col);
					newStop.setOffset(stop.offset);
					// Stops are added in the source array's order, each with its color and offset.
					grad.getStops().add(newStop);
				}
			}
			else if (!brush.isRadialGradient)
			{
				SolidBrushAppearanceData solid = new SolidBrushAppearanceData();
				ret = solid;
				Color col = brush.getColor();
				solid.setColorValue(col);
			}			
		}
		return ret;
	}

	public static double getCanvasLeft(FrameworkElement element)
	{
		return element.getCanvasLeft();
	}

	public static double getCanvasTop(FrameworkElement element)
	{
		return element.getCanvasTop();
	}

	public static int getCanvasZIndex(FrameworkElement element)
	{
		return element.getCanvasZIndex();
	}

	public static List__1<GeometryData> fromPathData(Path path)
	{
		// Path data goes through the same flattening as any geometry passed to fromGeometry.
		return fromGeometry(path.getData());
	}
	
	/**
	 * A null geometry gives an empty list, not null. A GeometryGroup is flattened depth-first: a
	 * group holding a rectangle and a nested group with an ellipse yields [RectangleGeometryData,
	 * EllipseGeometryData]. Any geometry type not tested here throws.
	 */
	public static List__1<GeometryData> fromGeometry(Geometry data)
	{
		List__1<GeometryData> ret = null;
		
		if (data == null)
		{
			ret = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
		}
		else if (Caster.dynamicCast(data, GeometryGroup.class) != null)
		{
			ret = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
			GeometryGroup group = (GeometryGroup)data;
			
			for(int i = 0; i < group.getChildren().getCount(); i++)
			{
					List__1<GeometryData> items = fromGeometry(group.getChildren().inner[i]);
					for(int j = 0; j < items.getCount(); j++)
					{
						ret.add(items.inner[j]);
					}
			}
		}
		else if (Caster.dynamicCast(data, PathGeometry.class) != null)
		{
			ret = fromPathGeometry((PathGeometry)data); 
		}
		else if (Caster.dynamicCast(data, LineGeometry.class) != null)      
		{
			ret = fromLineGeometry((LineGeometry)data);
		}
		else if (Caster.dynamicCast(data, RectangleGeometry.class) != null)
		{
			ret = fromRectangleGeometry((RectangleGeometry)data);
		}
		else if (Caster.dynamicCast(data, EllipseGeometry.class) != null)
		{
			ret = fromEllipseGeometry((EllipseGeometry)data);
		}
		else
		{
			throw new RuntimeException("not supported");
		}
		
		return ret;

	}

	/**
	 * Each single-shape helper returns a one-element list, so its result can be appended the same
	 * way as a flattened group.
	 */
	private static List__1<GeometryData> fromEllipseGeometry(EllipseGeometry ellipseGeometry)
	{
		List__1<GeometryData> ret = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
		EllipseGeometryData newData = new EllipseGeometryData();
		ret.add(newData);
		
		newData.setCenterX(ellipseGeometry.getCenter().getX());
		newData.setCenterY(ellipseGeometry.getCenter().getY());
		newData.setRadiusX(ellipseGeometry.getRadiusX());
		newData.setRadiusY(ellipseGeometry.getRadiusY());
		
		return ret;
	}

	private static List__1<GeometryData> fromRectangleGeometry(RectangleGeometry rectangleGeometry)
	{
		List__1<GeometryData> ret = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
		RectangleGeometryData newData = new RectangleGeometryData();
		ret.add(newData);
		
		// Reads the rect's _x, _y, _width and _height fields directly, not through getters.
		newData.setX(rectangleGeometry.getRect()._x);
		newData.setY(rectangleGeometry.getRect()._y);
		newData.setWidth(rectangleGeometry.getRect()._width);
		newData.setHeight(rectangleGeometry.getRect()._height);
		
		return ret;
	}

	private static List__1<GeometryData> fromLineGeometry(LineGeometry lineGeometry)
	{
		List__1<GeometryData> ret = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
		LineGeometryData newData = new LineGeometryData();
		ret.add(newData);
		
		newData.setX1(lineGeometry.getStartPoint().getX());
		newData.setY1(lineGeometry.getStartPoint().getY());
		newData.setX2(lineGeometry.getEndPoint().getX());
		newData.setY2(lineGeometry.getEndPoint().getY());
				
		return ret;
	}

	/**
	 * A path geometry becomes one PathGeometryData holding one PathFigureData per figure, in
	 * order; the PathFigureData constructor converts each figure's contents.
	 */
	private static List__1<GeometryData> fromPathGeometry(PathGeometry pathGeometry)
	{
		List__1<GeometryData> ret = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
		PathGeometryData newData = new PathGeometryData();
		ret.add(newData);
		for(int i =0; i < pathGeometry.getFigures().getCount(); i++)
		{
			PathFigure figure = pathGeometry.getFigures().inner[i];
			PathFigureData figureData = new PathFigureData(figure);
			newData.getFigures().add(figureData);
		}
		return ret;
	}

	/**
	 * Copies from the shape: stroke and fill in both flat and extended form, stroke thickness,
	 * dash array and cap, visibility, opacity, and canvas left, top and z-index.
	 */
	public static void getShapeAppearance(PrimitiveAppearanceData appearance, Shape path)
	{
		appearance.setStroke(AppearanceHelper.fromBrush(path.getStroke()));
		appearance.setFill(AppearanceHelper.fromBrush(path.getFill()));
		appearance.setStrokeExtended(AppearanceHelper.fromBrushExtended(path.getStroke()));
		appearance.setFillExtended(AppearanceHelper.fromBrushExtended(path.getFill()));
		appearance.setStrokeThickness(path.getStrokeThickness());
		// Cleared first, so a shape without a dash array leaves null rather than a value set by an
		// earlier use of the same appearance object.
		appearance.setDashArray(null);
		if (path.getStrokeDashArray() != null)
		{
			appearance.setDashArray(path.getStrokeDashArray().asArrayList());
		}
		appearance.setDashCap(path.getStrokeDashCap());
		appearance.setVisibility(path.getVisibility());
		appearance.setOpacity(path.getOpacity());
		appearance.setCanvasLeft(AppearanceHelper.getCanvasLeft(path));
		appearance.setCanvasTop(AppearanceHelper.getCanvasTop(path));
		appearance.setCanvaZIndex(AppearanceHelper.getCanvasZIndex(path));
	}

	/**
	 * frameworkElement is cast to TextBlock with no check. Each font field from fontInfo is
	 * applied only when it is set (not null, or a size that is not NaN); otherwise lad keeps its
	 * own value.
	 */
	public static LabelAppearanceData fromTextElement(FrameworkElement frameworkElement,
			FontInfo fontInfo)
	{
		LabelAppearanceData lad = new LabelAppearanceData();
		TextBlock tb = (TextBlock)frameworkElement;

		lad.setText(tb.getText());
		lad.setLabelBrush(AppearanceHelper.fromBrush(tb.getFill()));
		lad
				.setLabelBrushExtended(AppearanceHelper.fromBrushExtended(tb
						.getFill()));

		// The label stores visibility as a boolean that is true only for VISIBLE.
		boolean value = tb.getVisibility() == Visibility.VISIBLE;
		lad.setVisibility(value);

		lad.setOpacity(tb.getOpacity());

		// Font properties
		if (fontInfo.getFontFamily() != null)
		{
			lad.setFontFamily(fontInfo.getFontFamily());
		}

		if (!Double.isNaN(fontInfo.getFontSize()))
		{
			lad.setFontSize(fontInfo.getFontSize());
		}

		if (fontInfo.getFontWeight() != null)
		{
			lad.setFontWeight(fontInfo.getFontWeight());
		}

		if (fontInfo.getFontStyle() != null)
		{
			lad.setFontStyle(fontInfo.getFontStyle());
		}

		if (fontInfo.getFontStretch() != null)
		{
			lad.setFontStretch(fontInfo.getFontStretch());
		}

		// Get angle
		double angle = 0;
		// The angle comes from a RotateTransform render transform, or from the first
		// RotateTransform directly inside a TransformGroup. Nested groups are not searched, and
		// any other transform leaves the angle at 0.
		Transform xf = tb.getRenderTransform();

		if (Caster.dynamicCast(xf,RotateTransform.class) != null)
		{
			RotateTransform rt = Caster.dynamicCast(xf,RotateTransform.class);
			angle = rt.getAngle();
		}
		else if (Caster.dynamicCast(xf,TransformGroup.class) != null)
		{
			TransformGroup group = Caster.dynamicCast(xf, TransformGroup.class);
			IEnumerator__1<Transform> en = group.getChildren().getEnumerator();
			while(en.moveNext())
			{
				Transform child = en.getCurrent();
				if (Caster.dynamicCast(child, RotateTransform.class) != null)
				{
					RotateTransform rt = Caster.dynamicCast(child, RotateTransform.class);
					angle = rt.getAngle();
					break;
				}
			}

		}

		lad.setAngle(angle);
		return lad;
	}

	public static String serializeColor(Color color)
	{
		// Channels are masked to 0 to 255, so opaque red gives "{ r: 255, g: 0, b: 0, a: 255}".
		return "{" + " r: " + (color.getR() & 0xFF) + ", g: " + (color.getG() & 0xFF) + ", b: " + (color.getB() & 0xFF) + ", a: "
				+ (color.getA() & 0xFF) + "}";
	}

	/**
	 * Writes name: [...] with each item's serialize() output, preceded by ", " unless first is
	 * true. Items are separated by a comma and a line break, and an empty enumerable gives "name:
	 * []". A null enumerable writes nothing and returns false, so the result tells the caller
	 * whether anything was written.
	 */
	public static boolean serializeItems(IGStringBuilder sb, String name, IEnumerable__1<IVisualData> _items, boolean first)
	{
		if (_items != null)
		{
			if (!first)
			{
				sb.append(", ");
			}
			sb.append(name);
			sb.append(": [");
			boolean itemWritten = false;
			IEnumerator__1<IVisualData> en = _items.getEnumerator();
			while(en.moveNext())
			{
				IVisualData item = en.getCurrent();
				if (itemWritten)
				{
					sb.appendLine(", ");
				}
				else
				{
					itemWritten = true;
				}
				sb.append(item.serialize());
			}
			sb.appendLine("]");

			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The single-item counterpart writes name: value followed by a line break; a null item writes
	 * nothing and returns false.
	 */
	public static boolean serializeItem(IGStringBuilder sb, String name, IVisualData _item, boolean first)
	{
		if (_item != null)
		{
			if (!first)
			{
				sb.append(", ");
			}
			sb.append(name);
			sb.append(": ");

			sb.appendLine(_item.serialize());
			return true;
		}
		else
		{
			return false;
		}
	}
}
