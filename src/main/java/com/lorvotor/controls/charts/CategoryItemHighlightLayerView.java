/*
 * Keeps two pools of visuals, rectangles for bands and content controls for markers, which are
 * placed through positionRectangle and positionMarker and then drawn by renderOverride. Each pool
 * makes an item visible when it is activated and collapses it when it is released. Drawing skips
 * collapsed items, so a released visual stays in the pool but is not drawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * The view of an item highlight layer: the highlighted items of the target series, as
 * rectangles (bands over columns) or as markers (over points), in lightened brushes.
 */
public class CategoryItemHighlightLayerView extends AnnotationLayerView
{
	private Pool__1<Rectangle> _rectPool = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
	private Pool__1<ContentControl> _markerPool = new Pool__1<ContentControl>(new TypeInfo(ContentControl.class));

	public CategoryItemHighlightLayerView(CategoryItemHighlightLayerImplementation model)
	{
		super(model);
		// Pooled rectangles are not hit-test visible, so a band over the items does not take hit
		// tests meant for them.
		_rectPool.setCreate(new Func__1<Rectangle>() { public Rectangle invoke() { Rectangle r = new Rectangle(); r.setIsHitTestVisible(false); return r; } });
		_markerPool.setCreate(new Func__1<ContentControl>() { public ContentControl invoke() { return new ContentControl(); } });
		// renderOverride draws by visibility, so this pair of actions is what turns pooled visuals
		// on and off.
		_rectPool.setActivate(new Action__1<Rectangle>() { public void invoke(Rectangle r) { r.setVisibility(Visibility.VISIBLE); } });
		_rectPool.setDisactivate(new Action__1<Rectangle>() { public void invoke(Rectangle r) { r.setVisibility(Visibility.COLLAPSED); } });
		_markerPool.setActivate(new Action__1<ContentControl>() { public void invoke(ContentControl c) { c.setVisibility(Visibility.VISIBLE); } });
		_markerPool.setDisactivate(new Action__1<ContentControl>() { public void invoke(ContentControl c) { c.setVisibility(Visibility.COLLAPSED); } });
	}

	public Pool__1<Rectangle> getRectPool()
	{
		return _rectPool;
	}

	public Pool__1<ContentControl> getMarkerPool()
	{
		return _markerPool;
	}

	public Brush getLightenedBrush(Brush brush)
	{
		// A null brush passes through as null rather than failing in BrushUtil.
		return brush != null ? BrushUtil.getLightened(brush, 0.1) : null;
	}

	/** Lightened further and at a fifth of its opacity, for bands that must not hide the items. */
	public Brush getLightenedTranslucentBrush(Brush brush)
	{
		if (brush == null)
		{
			return null;
		}
		Brush lightened = BrushUtil.getLightened(brush, 0.3);
		// A gradient keeps its own opacity and is only lightened. For a solid colour, the alpha
		// byte is read as 0 to 255 through the 0xFF mask and scaled by 0.2, so 255 becomes 51.
		// Without the mask, alphas above 127 would be negative.
		if (!lightened.isGradient)
		{
			lightened.getColor().setA((byte)Math.round((lightened.getColor().getA() & 0xFF) * .2));
			lightened.setColor(lightened.getColor());
		}
		return lightened;
	}

	public void positionRectangle(Rectangle rectVisual, double left, double top, double width, double height)
	{
		// Visibility is set here as well, so a visual positioned outside the pool's activation is
		// still drawn.
		rectVisual.setVisibility(Visibility.VISIBLE);
		rectVisual.setCanvasLeft(left);
		rectVisual.setCanvasTop(top);
		rectVisual.setWidth(width);
		rectVisual.setHeight(height);
	}

	public void positionMarker(ContentControl markerVisual, double x, double y)
	{
		markerVisual.setVisibility(Visibility.VISIBLE);
		markerVisual.setCanvasLeft(x);
		markerVisual.setCanvasTop(y);
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// Highlights are drawn only in a visible render pass, never into the hit-test context.
		if (!context.getShouldRender() || isHitContext)
		{
			return;
		}
		for (int i = 0; i < _rectPool.getCount(); i++)
		{
			Rectangle rect = _rectPool.getItem(i);
			if (rect.getVisibility() == Visibility.VISIBLE)
			{
				context.renderRectangle(rect);
			}
		}
		for (int i = 0; i < _markerPool.getCount(); i++)
		{
			ContentControl marker = _markerPool.getItem(i);
			DataTemplate template = marker.getContentTemplate();
			// A marker with no template has nothing to draw, so it is skipped.
			if (marker.getVisibility() != Visibility.VISIBLE || template == null)
			{
				continue;
			}
			DataTemplateMeasureInfo measure = new DataTemplateMeasureInfo();
			measure.renderContext = context;
			measure.data = marker.getContent();
			// The marker gets a default 8 by 8 box, which the template's measure callback may
			// resize. Rendering then uses the measured size as its available area, placed at the
			// marker's canvas left and top.
			measure.width = 8;
			measure.height = 8;
			if (template.getMeasure() != null)
			{
				template.getMeasure().invoke(measure);
			}
			DataTemplateRenderInfo render = new DataTemplateRenderInfo();
			render.renderContext = context;
			render.data = marker.getContent();
			render.xPosition = marker.getCanvasLeft();
			render.yPosition = marker.getCanvasTop();
			render.availableWidth = measure.width;
			render.availableHeight = measure.height;
			context.renderContentControl(render, marker);
		}
	}
}
