/*
 * Draws a radial pie series as Path slices taken from a pool whose create, activate, deactivate
 * and destroy callbacks are the four pie methods below. Creating a slice adds it, collapsed, to
 * the visible-slice list; activating and deactivating only switch its visibility; destroying
 * removes it from the list. The list therefore holds every slice the pool has built and not yet
 * destroyed. Each render styles every listed slice by its list position and passes it to the
 * rendering context, while export walks only the pool's active slices. onInit must run before the
 * pool creates a slice, because pieCreate adds to the list that onInit builds.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

/** 
  Class that represents series view for the RadialPieSeries.
*/
public class RadialPieSeriesView extends AnchoredRadialSeriesView
{
	/**
	 * Same model that is passed to the base constructor, kept here under its concrete type.
	 */
	private RadialPieSeriesImplementation _radialPieModel;
	/**
	 * Returns the value just stored, so a caller can assign and use it in one expression.
	 */
	protected RadialPieSeriesImplementation setRadialPieModel(RadialPieSeriesImplementation value)
	{
		this._radialPieModel = value;
		return this._radialPieModel;
	}

	protected RadialPieSeriesImplementation getRadialPieModel()
	{
		return this._radialPieModel;
	}

	/** 
	 Creates an instance of the RadialPieSeriesView class.
	 
	 @param model (model) An instance of a RadialPieSeriesImplementation class.
	*/
	public RadialPieSeriesView(RadialPieSeriesImplementation model)
	{
		super(model);
		this.setRadialPieModel(model);
		// Each pool callback forwards to the matching pie method of this view, so the
		// visible-slice list and each slice's visibility follow the pool's create, activate,
		// deactivate and destroy steps.
		this.slices = new Object()
		{
			public Pool__1<Path> invoke()
			{
				Pool__1<Path> result = new Pool__1<Path>(new TypeInfo(Path.class));
				result.setCreate(new Func__1<Path>()
				{
					public Path invoke()
					{
						return pieCreate();
					}
				});
				result.setActivate(new Action__1<Path>()
				{
					public void invoke(Path arg1)
					{
						pieActivate(arg1);
					}
				});
				result.setDisactivate(new Action__1<Path>()
				{
					public void invoke(Path arg1)
					{
						pieDisactivate(arg1);
					}
				});
				result.setDestroy(new Action__1<Path>()
				{
					public void invoke(Path arg1)
					{
						pieDestroy(arg1);
					}
				});
				return result;
			}
		}.invoke();
	}

	/** 
	 Overriden Init method.
	*/
	public void onInit()
	{
		super.onInit();
		// A fresh empty list on every init, so slices listed before are dropped from it; the pool
		// itself is not touched here.
		this.setVisibleSlices(new List__1<Path>(new TypeInfo(Path.class)));
		// Thumbnail views keep the model's resolution and legend badge as they are; only a full
		// view sets resolution 4.0 and installs a badge that renders through rectBadgeTemplate and
		// measures through legendItemBadgeMeasure.
		if (!this.getIsThumbnailView())
		{
			// hack to get custom badge...
			this.getModel().setResolution(4.0);
			this.getModel().setLegendItemBadgeTemplate(
				new Object()
				{
					public DataTemplate invoke()
					{
						DataTemplate result = new DataTemplate();
						result.setRender(new DataTemplateRenderHandler()
						{
							public void invoke(DataTemplateRenderInfo info)
							{
								LegendTemplates.rectBadgeTemplate(info);
							}
						});
						result.setMeasure(new DataTemplateMeasureHandler()
						{
							public void invoke(DataTemplateMeasureInfo info)
							{
								LegendTemplates.legendItemBadgeMeasure(info);
							}
						});
						return result;
					}
				}.invoke());
		}
	}

	/** 
	 Visible slices.
	*/
	private List__1<Path> _visibleSlices;
	protected List__1<Path> setVisibleSlices(List__1<Path> value)
	{
		this._visibleSlices = value;
		return this._visibleSlices;
	}

	protected List__1<Path> getVisibleSlices()
	{
		return this._visibleSlices;
	}

	/** 
	 Pool of slices.
	*/
	public Pool__1<Path> slices;

	/** 
	 Pie slice creator method.
	 
	 @return Path. (object)
	*/
	public Path pieCreate()
	{
		Path slice = new Object()
		{
			public Path invoke()
			{
				Path result = new Path();
				// Each slice gets its own DataContext whose series is this view's model.
				result.setDataContext(
					new Object()
					{
						public DataContext invoke()
						{
							DataContext result = new DataContext();
							result.setSeries(getModel());
							return result;
						}
					}.invoke());
				return result;
			}
		}.invoke();
		// A slice is listed when it is created, not when it is activated, and it starts collapsed
		// until the pool's activate callback makes it visible.
		this.getVisibleSlices().add(slice);
		slice.setVisibility(Visibility.COLLAPSED);
		return slice;
	}

	/** 
	 Pie slice activator method.
	 
	 @param slice (object)
	*/
	public void pieActivate(Path slice)
	{
		slice.setVisibility(Visibility.VISIBLE);
	}

	/** 
	 Pie slice disactivator method.
	 
	 @param slice (object)
	*/
	public void pieDisactivate(Path slice)
	{
		slice.setVisibility(Visibility.COLLAPSED);
	}

	/** 
	 Pie slice destroy method.
	 
	 @param slice (object)
	*/
	public void pieDestroy(Path slice)
	{
		// Only destroy takes a slice out of the list; deactivation leaves it listed but collapsed.
		this.getVisibleSlices().remove(slice);
	}

	/** 
	 Overriden method for setting up appearance for given item.
	 
	 @param item (object)
	 @param index (int)
	*/
	protected void setupItemAppearanceOverride(Object item, int index)
	{
		super.setupItemAppearanceOverride(item, index);
		// Items here are pool slices, so the cast expects a Path; any other type throws
		// ClassCastException.
		Path slice = (Path)item;
		slice.setStroke(this.getModel().getActualOutline());
		slice.setStrokeThickness(this.getModel().getThickness());
		slice.setFill(this.getModel().getActualBrush());
		slice.setStrokeDashArray(this.getModel().getDashArray());
		slice.setStrokeDashCap(this.getModel().getDashCap().getValue());
	}

	/** 
	 Overriden method for setting up hit appearance for given item.
	 
	 @param item (object)
	 @param index (int)
	*/
	protected void setupItemHitAppearanceOverride(Object item, int index)
	{
		super.setupItemHitAppearanceOverride(item, index);
		Path slice = (Path)item;
		// The hit brush is chosen by index, so a slice's position in the visible list decides
		// which brush it is drawn with in the hit pass.
		Brush hitBrush = this.getHitBrush(index);
		slice.setStroke(hitBrush);
		slice.setStrokeThickness(this.getModel().getThickness());
		slice.setFill(hitBrush);
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (context.getShouldRender())
		{
			// Index i is the slice's position in the visible list, and it is passed as the item
			// index for both normal and hit styling.
			for (int i = 0; i < this.getVisibleSlices().getCount(); i++)
			{
				// Reads the list's backing array directly; only indices below getCount hold live
				// entries.
				Path slice = this.getVisibleSlices().inner[i];
				this.setupItemAppearance(slice, i, isHitContext);
				context.renderPath(slice);
			}
		}
	}

	/** 
	 Event method that is called in case of any update of slice.
	*/
	public void slicesUpdated()
	{
		// Marks the view dirty so the changed slices are drawn again.
		this.makeDirty();
	}

	/** 
	 (internal) Export view shapes.
	 
	 @param svd (SeriesVisualData)
	*/
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		int i = 0;
		// Names come from a counter over active slices only, so three active slices are named
		// slice0, slice1 and slice2 whatever their positions in the visible list.
		for (IEnumerator__1<Path> en = this.slices.getActive().getEnumerator(); en.moveNext();)
		{
			Path slice = en.getCurrent();
			PathVisualData pvd = new PathVisualData("slice" + i, slice);
			pvd.getTags().add("Main");
			pvd.getTags().add("Fill");
			svd.getShapes().add(pvd);
			i++;
		}
	}


}
