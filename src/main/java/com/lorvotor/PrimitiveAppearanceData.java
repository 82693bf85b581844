/*
 * Holds the drawing settings of one primitive shape. These are the stroke and fill colors with
 * optional brush data for each, stroke thickness, visibility, opacity, canvas position and
 * z-order, and dash settings. Each setter stores its argument and returns it, so an assignment can
 * be chained. scaleByViewport and scaleFromDevicePixels rewrite stored values in place. serialize
 * writes the state as a brace-delimited text object with one field per line.
 */
package com.lorvotor;

import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Color;

public class PrimitiveAppearanceData implements IVisualData
{
	private Color _stroke;

	public Color setStroke(Color value)
	{
		_stroke = value;
		return value;
	}
	public Color getStroke()
	{
		return _stroke;
	}

	private BrushAppearanceData _strokeExtended;

	public BrushAppearanceData setStrokeExtended(BrushAppearanceData value)
	{
		_strokeExtended = value;
		return value;
	}
	public BrushAppearanceData getStrokeExtended()
	{
		return _strokeExtended;
	}

	private Color _fill;

	public Color setFill(Color value)
	{
		_fill = value;
		return value;
	}
	public Color getFill()
	{
		return _fill;
	}

	private BrushAppearanceData _fillExtended;

	public BrushAppearanceData setFillExtended(BrushAppearanceData value)
	{
		_fillExtended = value;
		return value;
	}
	public BrushAppearanceData getFillExtended()
	{
		return _fillExtended;
	}

	private double _strokeThickness;

	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	private Visibility _visibility;

	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		return value;
	}
	public Visibility getVisibility()
	{
		return _visibility;
	}

	private double _opacity;

	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}
	public double getOpacity()
	{
		return _opacity;
	}

	private double _canvasLeft;

	public double setCanvasLeft(double value)
	{
		_canvasLeft = value;
		return value;
	}
	public double getCanvasLeft()
	{
		return _canvasLeft;
	}

	private double _canvasTop;

	public double setCanvasTop(double value)
	{
		_canvasTop = value;
		return value;
	}
	public double getCanvasTop()
	{
		return _canvasTop;
	}

	private int _canvaZIndex;

	public int setCanvaZIndex(int value)
	{
		_canvaZIndex = value;
		return value;
	}
	public int getCanvaZIndex()
	{
		return _canvaZIndex;
	}

	private ArrayList _dashArray;
	public ArrayList setDashArray(ArrayList value)
	{
		_dashArray = value;
		return value;
	}

	public ArrayList getDashArray()
	{
		return _dashArray;
	}

	private int _dashCap;

	public int setDashCap(int value)
	{
		_dashCap = value;
		return value;
		}

public int getDashCap()
	{
		return _dashCap;
		}

public void scaleByViewport(Rect viewport)
		{
			// Maps the position into the viewport's unit space as (left - viewport left) /
			// viewport width; with a viewport left of 100 and width 200, a left of 150 becomes
			// 0.25. A zero width or height gives infinity or NaN, since these are doubles. Each
			// call rescales the stored values again, so calling it twice applies the mapping
			// twice.
			this.setCanvasLeft((this.getCanvasLeft() - viewport._left) / viewport._width);
			this.setCanvasTop((this.getCanvasTop() - viewport._top) / viewport._height);
		}


//#region IVisualData Members

		public String serialize()
		{
			IGStringBuilder sb = new IGStringBuilder();
			sb.appendLine("{");

			// Colors go through AppearanceHelper.serializeColor, and a null color or brush is
			// written as the bare word null rather than a quoted string.
			sb.appendLine("stroke: " + (this.getStroke() != null ? AppearanceHelper.serializeColor(this.getStroke()) : "null") + ", ");
			sb.appendLine("fill: " + (this.getFill() != null ? AppearanceHelper.serializeColor(this.getFill()) : "null") + ", ");
			// Brush data is cast to IVisualData and nests its own brace-delimited text inside this
			// object.
			sb.appendLine("strokeExtended: " + (this.getStrokeExtended() != null ? ((IVisualData)this.getStrokeExtended()).serialize() : "null") + ", ");
			sb.appendLine("fillExtended: " + (this.getFillExtended() != null ? ((IVisualData)this.getFillExtended()).serialize() : "null") + ", ");
			sb.appendLine("strokeThickness: " + this.getStrokeThickness() + ", ");
			// Visibility is written as a boolean: only VISIBLE gives true, and any other value,
			// including null, gives false.
			sb.appendLine("visibility: " + (this.getVisibility() == Visibility.VISIBLE ? "true" : "false") + ", ");
			sb.appendLine("opacity: " + this.getOpacity() + ", ");
			sb.appendLine("canvasLeft: " + this.getCanvasLeft() + ", ");
			sb.appendLine("canvasTop: " + this.getCanvasTop() + ", ");
			sb.appendLine("canvasZIndex: " + this.getCanvaZIndex() + ", ");
			sb.appendLine("dashArray: " + "null, ");
			// dashCap is the last field, so it is written with no trailing comma before the
			// closing brace.
			sb.appendLine("dashCap: " + this.getDashCap());

			sb.appendLine("}");

			return sb.toString();
		}

//#endregion

public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
		{
			// Only stroke thickness is converted through DeviceUtils.fromPixelUnits; the canvas
			// position and opacity keep their values.
			this.setStrokeThickness(DeviceUtils.fromPixelUnits(this.getStrokeThickness()));
		}
	}
