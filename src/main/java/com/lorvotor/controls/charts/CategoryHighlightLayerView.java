/*
 * Owns the Rectangle visuals for a category highlight layer and draws them. The rect pool, created
 * in onInit, makes rectangles through rectCreate, which also appends each one to the visible-rects
 * list. Deactivating a rectangle collapses it, and destroying it removes it from that list. The
 * layer positions and styles pooled rectangles each frame; renderOverride then draws only the
 * VISIBLE entries of the list, while exportViewShapes reports every entry. The view also derives
 * the lightened, translucent brushes the layer falls back to when no brush is set.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class CategoryHighlightLayerView extends AnnotationLayerView
{
	private CategoryHighlightLayerImplementation _highlightModel;
	protected CategoryHighlightLayerImplementation setHighlightModel(CategoryHighlightLayerImplementation value)
	{
		_highlightModel = value;
		return value;
	}

	protected CategoryHighlightLayerImplementation getHighlightModel()
	{
		return _highlightModel;
	}

	/**
	 * Null until onInit runs; the layer's renderFrame reads it.
	 */
	private Pool__1<Rectangle> _rectPool;
	public Pool__1<Rectangle> setRectPool(Pool__1<Rectangle> value)
	{
		_rectPool = value;
		return value;
	}

	public Pool__1<Rectangle> getRectPool()
	{
		return _rectPool;
	}

	public void onInit()
	{
		super.onInit();

		Pool__1<Rectangle> pool = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		// These callbacks tie the pool's lifecycle to the visible-rects list, which the
		// constructor creates before any of them can run.
		pool.setCreate(new Func__1<Rectangle>() { public Rectangle invoke() { return CategoryHighlightLayerView.this.rectCreate(); } });
		pool.setActivate(new Action__1<Rectangle>() { public void invoke(Rectangle arg1) { CategoryHighlightLayerView.this.rectActivate(arg1); } });
		pool.setDisactivate(new Action__1<Rectangle>() { public void invoke(Rectangle arg1) { CategoryHighlightLayerView.this.rectDisactivate(arg1); } });
		pool.setDestroy(new Action__1<Rectangle>() { public void invoke(Rectangle arg1) { CategoryHighlightLayerView.this.rectDestroy(arg1); } });
		this.setRectPool(pool);
	}

	/**
	 * Holds every rectangle the pool has created and not destroyed, collapsed ones included.
	 */
	private List__1<Rectangle> _visibleRects;
	protected List__1<Rectangle> setVisibleRects(List__1<Rectangle> value)
	{
		_visibleRects = value;
		return value;
	}

	protected List__1<Rectangle> getVisibleRects()
	{
		return _visibleRects;
	}

	private Rectangle rectCreate()
	{
		Rectangle line = new Rectangle();
		// Highlight boxes are excluded from hit testing.
		line.setIsHitTestVisible(false);
		this.getVisibleRects().add(line);
		return line;
	}

	private void rectActivate(Rectangle rect)
	{
		rect.setVisibility(Visibility.VISIBLE);
	}

	private void rectDisactivate(Rectangle rect)
	{
		rect.setVisibility(Visibility.COLLAPSED);
	}

	private void rectDestroy(Rectangle rect)
	{
		this.getVisibleRects().remove(rect);
	}

	public Brush getLightenedBrush(Brush brush)
	{
		// Null passes through unchanged; any other brush is lightened by 0.1.
		return brush != null ? BrushUtil.getLightened(brush, 0.1) : brush;
	}

	/**
	 * Lightens by 0.3, then scales alpha to a fifth, rounded. Example: alpha 255 gives round(51.0)
	 * = 51. Each stop of a gradient is scaled; a gradient with null stops is returned lightened
	 * only, and a null brush gives null.
	 */
	public Brush getLightenedTranslucentBrush(Brush brush)
	{
		Brush lightened;
		if(brush != null)
		{
			lightened = BrushUtil.getLightened(brush, 0.3);
			if(lightened.isGradient)
			{
				LinearGradientBrush grad = (LinearGradientBrush)lightened;
				if(grad.gradientStops != null)
				{
					for(int i = 0; i < grad.gradientStops.length; i++)
					{
						GradientStop stop = grad.gradientStops[i];
						// Masking with 0xFF reads the signed byte as 0 to 255 before scaling.
						stop.getColor().setA((byte)Math.round((stop.getColor().getA() & 0xFF) * .2));
						stop.setColor(stop.getColor());
					}
					return lightened;
				}
			}
			else
			{
				lightened.getColor().setA((byte)Math.round((lightened.getColor().getA() & 0xFF) * .2));
				lightened.setColor(lightened.getColor());
			}
		}
		else
		{
			lightened = null;
		}
		return lightened;
	}

	public void positionRectangle(Rectangle rectVisual, double left, double top, double width, double height)
	{
		rectVisual.setVisibility(Visibility.VISIBLE);
		rectVisual.setCanvasLeft(left);
		rectVisual.setCanvasTop(top);
		rectVisual.setWidth(width);
		rectVisual.setHeight(height);
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);

		if (!context.getShouldRender())
		{
			return;
		}

		// Hit-test passes draw nothing from this view.
		if (isHitContext)
		{
			return;
		}

		for (int i = 0; i < this.getVisibleRects().getCount(); i++)
		{
			Rectangle rect = this.getVisibleRects().get(i);
			// Collapsed rectangles stay in the list but are skipped here, which is how unused
			// pooled rectangles stay hidden.
			if (rect.getVisibility() == Visibility.VISIBLE)
			{
				context.renderRectangle(rect);
			}
		}
	}

	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);

		// Exports every listed rectangle, visible or collapsed, each tagged Main and CategoryItem.
		for (int i = 0; i < this.getVisibleRects().getCount(); i++)
		{
			RectangleVisualData rectData = new RectangleVisualData("catItemRect", this.getVisibleRects().get(i));
			rectData.getTags().add("Main");
			rectData.getTags().add("CategoryItem");

			svd.getShapes().add(rectData);
		}
	}

	public CategoryHighlightLayerView(CategoryHighlightLayerImplementation model)
	{
		super(model);

		// set the model reference
		this.setHighlightModel(model);

		// Must exist before the pool creates its first rectangle, because rectCreate appends to
		// it.
		this.setVisibleRects(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
	}
}
