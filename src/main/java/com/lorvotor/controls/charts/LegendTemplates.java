package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The templates a legend draws a series with: a badge (a small picture of the series in its
 * brush, centred on the render position) and an item (badge followed by the series title).
 * The data of each render is the series' DataContext.
 */
public class LegendTemplates
{
	/** Side of a badge, in pixels. */
	private static final double BadgeSize = 14;
	/** Gap between a legend item's badge and its text. */
	private static final double Gap = 4;

	public static void legendItemBadgeMeasure(DataTemplateMeasureInfo info)
	{
		info.isConstant = true;
		info.width = BadgeSize;
		info.height = BadgeSize;
	}

	private static Path badgePath(DataTemplateRenderInfo info)
	{
		DataContext data = (DataContext)info.data;
		Path p = new Path();
		p.setFill(data.getActualItemBrush());
		p.setStroke(data.getOutline());
		p.setStrokeThickness(data.getThickness());
		return p;
	}

	private static Rect badgeRect(DataTemplateRenderInfo info)
	{
		double w = Math.min(BadgeSize, info.availableWidth);
		double h = Math.min(BadgeSize, info.availableHeight);
		return new Rect(info.xPosition - w / 2, info.yPosition - h / 2, w, h);
	}

	/** A filled square, for column, bar and area series. */
	public static void rectBadgeTemplate(DataTemplateRenderInfo info)
	{
		Path p = badgePath(info);
		RectangleGeometry g = new RectangleGeometry();
		g.setRect(badgeRect(info));
		p.setData(g);
		((RenderingContext)info.renderContext).renderPath(p);
	}

	/** A filled circle, for point and scatter series. */
	public static void pointBadgeTemplate(DataTemplateRenderInfo info)
	{
		Path p = badgePath(info);
		Rect r = badgeRect(info);
		EllipseGeometry g = new EllipseGeometry();
		g.setCenter(new Point(info.xPosition, info.yPosition));
		g.setRadiusX(r._width / 2);
		g.setRadiusY(r._height / 2);
		p.setData(g);
		((RenderingContext)info.renderContext).renderPath(p);
	}

	/** A pie slice picture: a full disc in the slice brush. */
	public static void pieBadgeTemplate(DataTemplateRenderInfo info)
	{
		pointBadgeTemplate(info);
	}

	/** A horizontal stroke across the badge, for line series. */
	public static void lineBadgeTemplate(DataTemplateRenderInfo info)
	{
		DataContext data = (DataContext)info.data;
		Rect r = badgeRect(info);
		Line line = new Line();
		line.setX1(r._left);
		line.setY1(info.yPosition);
		line.setX2(r._left + r._width);
		line.setY2(info.yPosition);
		line.setStroke(data.getActualItemBrush());
		line.setStrokeThickness(Math.max(2, data.getThickness()));
		((RenderingContext)info.renderContext).renderLine(line);
	}

	/** A high-low stroke with open and close ticks, for financial series. */
	public static void financialBadgeTemplate(DataTemplateRenderInfo info)
	{
		DataContext data = (DataContext)info.data;
		Rect r = badgeRect(info);
		double x = info.xPosition;
		double[][] strokes = {
			{ x, r._top, x, r._top + r._height },
			{ x - r._width / 3, r._top + r._height / 3, x, r._top + r._height / 3 },
			{ x, r._top + 2 * r._height / 3, x + r._width / 3, r._top + 2 * r._height / 3 } };
		for (double[] s : strokes)
		{
			Line line = new Line();
			line.setX1(s[0]);
			line.setY1(s[1]);
			line.setX2(s[2]);
			line.setY2(s[3]);
			line.setStroke(data.getActualItemBrush());
			line.setStrokeThickness(Math.max(1, data.getThickness()));
			((RenderingContext)info.renderContext).renderLine(line);
		}
	}

	/** A square whose upper half takes the item brush and lower half the outline brush. */
	public static void positiveNegativeBadgeTemplate(DataTemplateRenderInfo info)
	{
		DataContext data = (DataContext)info.data;
		Rect r = badgeRect(info);
		Path upper = badgePath(info);
		RectangleGeometry upperHalf = new RectangleGeometry();
		upperHalf.setRect(new Rect(r._left, r._top, r._width, r._height / 2));
		upper.setData(upperHalf);
		Path lower = badgePath(info);
		lower.setFill(data.getOutline());
		RectangleGeometry lowerHalf = new RectangleGeometry();
		lowerHalf.setRect(new Rect(r._left, r._top + r._height / 2, r._width, r._height / 2));
		lower.setData(lowerHalf);
		((RenderingContext)info.renderContext).renderPath(upper);
		((RenderingContext)info.renderContext).renderPath(lower);
	}

	private static String title(Object data)
	{
		Object label = ((DataContext)data).getItemLabel();
		return label == null ? "" : label.toString();
	}

	/** A legend item is a badge followed by the series title, one text line high. */
	public static void defaultLegendItemMeasure(DataTemplateMeasureInfo info)
	{
		RenderingContext context = (RenderingContext)info.renderContext;
		double textWidth = context == null ? 0 : context.measureTextWidth(title(info.data));
		info.width = BadgeSize + Gap + textWidth;
		info.height = BadgeSize;
	}

	public static void defaultLegendItemRender(DataTemplateRenderInfo info)
	{
		renderLegendItem(info, false);
	}

	/** Draws the badge, the slice's disc for a pie or else a square, and the title beside it. */
	private static void renderLegendItem(DataTemplateRenderInfo info, boolean disc)
	{
		double left = info.xPosition - info.availableWidth / 2;
		DataTemplateRenderInfo badge = new DataTemplateRenderInfo();
		badge.renderContext = info.renderContext;
		badge.data = info.data;
		badge.xPosition = left + BadgeSize / 2;
		badge.yPosition = info.yPosition;
		badge.availableWidth = BadgeSize;
		badge.availableHeight = BadgeSize;
		if (disc)
		{
			pieBadgeTemplate(badge);
		}
		else
		{
			rectBadgeTemplate(badge);
		}
		TextBlock text = new TextBlock();
		text.setText(title(info.data));
		text.setFill(((DataContext)info.data).getActualItemBrush());
		text.setCanvasLeft(left + BadgeSize + Gap);
		text.setCanvasTop(info.yPosition - BadgeSize / 2);
		((RenderingContext)info.renderContext).renderTextBlock(text);
	}

	/** A discrete legend (one entry per item) lays out its entries as ordinary items. */
	public static void defaultDiscreteLegendItemMeasure(DataTemplateMeasureInfo info)
	{
		defaultLegendItemMeasure(info);
	}

	public static void defaultDiscreteLegendItemRender(DataTemplateRenderInfo info)
	{
		defaultLegendItemRender(info);
	}

	/** A pie legend item: the slice's disc and label. */
	public static void pieLegendItemRender(DataTemplateRenderInfo info)
	{
		renderLegendItem(info, true);
	}
}
