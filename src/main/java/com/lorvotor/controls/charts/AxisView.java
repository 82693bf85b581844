/*
 * Holds the drawable parts of one chart axis: four paths for the axis line, strips, major and
 * minor gridlines, each backed by a GeometryGroup whose children are filled through the geometry
 * getters, plus label text blocks kept in the model's label panel. Drawing is deferred: state
 * changes call makeDirty, which sets a flag once and asks the chart's canvas render scheduler to
 * schedule. undirty then clears the flag and calls render. render prepares the visual context, and
 * renderOverride copies the model's stroke settings onto the paths and draws them. onInit must run
 * before anything touches the paths, and onContextProvided must run before render can draw.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.ReflectionUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.ISchedulableRender;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.VisualExportHelper;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class AxisView implements ISchedulableRender
{
	protected AxisImplementation setModel(AxisImplementation value)
	{
		this._model = value;
		return value;
	}
	protected AxisImplementation getModel()
	{
		return this._model;
	}
	/**
	 * Axis model that supplies strokes, rects, the chart and the label panel; almost every method
	 * dereferences it without a null check.
	 */
	private AxisImplementation _model;
	/**
	 * One shared instance; getAxisComponentsFromView refreshes its four path references and
	 * returns this same object on every call.
	 */
	private AxisComponentsFromView _axisComponentsFromView = new AxisComponentsFromView();
	private Path _axisLines;
	private Path _majorLines;
	private Rectangle _backgroundRect;
	private Path _minorLines;
	private Path _strips;
	/**
	 * Starts empty and is set to the viewport rect by renderOverride, so render skips clearing the
	 * hit context until something has been drawn.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	/**
	 * Only the background rectangle is created here; the four paths stay null until onInit, so
	 * their getters and the geometry methods must not be used before it.
	 */
	public AxisView(AxisImplementation model)
	{


		this.setModel(model);
		this._backgroundRect = new Rectangle();
	} //AxisView

	/**
	 * Each path gets an empty GeometryGroup as its Data; the geometry getters, clearAllMarks and
	 * getAxisComponentsFromView all cast Data back to GeometryGroup, so the Data type must stay
	 * GeometryGroup.
	 */
	public void onInit()
	{
		this.setAxisLines((new Object() {
			public Path invoke()
			{
				Path path = new Path();
				path.setData(new GeometryGroup());
				return path;
			}
		}).invoke());
		this.setStrips((new Object() {
			public Path invoke()
			{
				Path path = new Path();
				path.setData(new GeometryGroup());
				// Strips and both gridline paths are excluded from hit testing, while the axis
				// line path keeps the default.
				path.setIsHitTestVisible(false);
				// Strips are drawn by fill only; renderOverride sets that fill from the model's
				// Strip on every render.
				path.setStroke(null);
				return path;
			}
		}).invoke());
		this.setMajorLines((new Object() {
			public Path invoke()
			{
				Path path = new Path();
				path.setData(new GeometryGroup());
				path.setIsHitTestVisible(false);
				return path;
			}
		}).invoke());
		this.setMinorLines((new Object() {
			public Path invoke()
			{
				Path path = new Path();
				path.setData(new GeometryGroup());
				path.setIsHitTestVisible(false);
				return path;
			}
		}).invoke());


		// Only the major and main thicknesses get a starting value of 1; the minor thickness is
		// left as the model has it.
		this.getModel().setMajorStrokeThickness(1);
		this.getModel().setStrokeThickness(1);
	}

	public void onLabelPanelStyleChanged(Object style)
	{

	}

	private Path setAxisLines(Path value)
	{
		this._axisLines = value;
		return value;
	}
	public Path getAxisLines()
	{
		return this._axisLines;
	}
	private Path setMajorLines(Path value)
	{
		this._majorLines = value;
		return value;
	}
	public Path getMajorLines()
	{
		return this._majorLines;
	}
	private Path setStrips(Path value)
	{
		this._strips = value;
		return value;
	}
	public Path getStrips()
	{
		return this._strips;
	}
	private Path setMinorLines(Path value)
	{
		this._minorLines = value;
		return value;
	}
	public Path getMinorLines()
	{
		return this._minorLines;
	}

	public TextBlock textBlockCreate()
	{
		return new TextBlock();
	}

	/**
	 * The block is added to the label panel only when it has no parent, so activating an already
	 * placed block just makes it visible again.
	 */
	public void textBlockActivate(TextBlock textBlock)
	{
		textBlock.setVisibility(Visibility.VISIBLE);

		if (textBlock.getParent() == null)
		{
			this.getModel().getLabelPanel().getChildren().add(textBlock);
		}
	}

	/**
	 * Collapsing keeps the block in the panel, so textBlockActivate can reuse it without adding it
	 * again.
	 */
	public void textBlockDisactivate(TextBlock textBlock)
	{
		textBlock.setVisibility(Visibility.COLLAPSED);
	}

	/**
	 * Removal happens only when the panel holds the block, so destroying a block that was never
	 * activated does nothing.
	 */
	public void textBlockDestroy(TextBlock textBlock)
	{
		if (this.getModel().getLabelPanel().getChildren().contains(textBlock) == true)
		{
			this.getModel().getLabelPanel().getChildren().remove(textBlock);
		}
	}

	public void onTemplateProvided()
	{

	}

	public boolean ready()
	{
		return true;
	}

	/**
	 * Gives the draw order of the axis: its position in the chart's axis list, shifted past all
	 * series when gridlines are drawn before series. Example: 3 series with the axis at list index
	 * 1 gives 4 under BEFORESERIES and 1 otherwise. A chart that is not a
	 * XamDataChartImplementation gives 0.
	 */
	public int getIndex()
	{
		XamDataChartImplementation chart = Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class);
		int seriesOffset = 0;

		if (chart == null)
		{
			return 0;
		}

		if (chart != null && chart.getGridMode() == GridMode.BEFORESERIES)
		{
			seriesOffset = chart.getSeries().getCount();
		}

		return chart.getAxes().indexOf(this.getModel()) + seriesOffset;
	}

	/**
	 * Measure must run before arrange, because arrange places labels using the sizes that measure
	 * computed.
	 */
	public void labelNeedRearrange()
	{
		this.getLabelPanel().measure();
		this.getLabelPanel().arrange();
	}

	public void ensureAutoExtent()
	{
		this.getLabelPanel().ensureExtentSet();
	}

	/**
	 * Empties the label panel when one exists, then the geometry of all four paths, and schedules
	 * a redraw. Unlike the panel, the paths are not null-checked, so onInit must have run.
	 */
	public void clearAllMarks()
	{
		if (this.getLabelPanel() != null)
		{
			this.getLabelPanel().getChildren().clear();
		}

		this.clearMarks(Caster.dynamicCast(this.getAxisLines().getData(), GeometryGroup.class).getChildren());
		this.clearMarks(Caster.dynamicCast(this.getStrips().getData(), GeometryGroup.class).getChildren());
		this.clearMarks(Caster.dynamicCast(this.getMajorLines().getData(), GeometryGroup.class).getChildren());
		this.clearMarks(Caster.dynamicCast(this.getMinorLines().getData(), GeometryGroup.class).getChildren());
		this.makeDirty();
	}

	public void updateLineVisibility(Visibility visible)
	{
		this.getAxisLines().setVisibility(visible);
		this.getMajorLines().setVisibility(visible);
		this.getStrips().setVisibility(visible);
		this.getMinorLines().setVisibility(visible);
	}

	public void resetLabelPanel()
	{

	}

	/**
	 * Flags the labels for rebuilding, invalidates the viewer's panels when the axis is attached,
	 * then re-renders the axis immediately.
	 */
	public void changeLabelSettings(AxisLabelSettings currentLabelSettings)
	{
		this.getModel().setMustInvalidateLabels(true);
		if (this.getModel().getSeriesViewer() != null)
		{
			this.getModel().getSeriesViewer().invalidatePanels();
		}
		this.getModel().renderAxis();
	}

	public AxisComponentsFromView getAxisComponentsFromView()
	{
		this._axisComponentsFromView.setAxisLines(this.getAxisLines());
		this._axisComponentsFromView.setMajorLines(this.getMajorLines());
		this._axisComponentsFromView.setMinorLines(this.getMinorLines());
		this._axisComponentsFromView.setStrips(this.getStrips());


		return this._axisComponentsFromView;
	}

	/**
	 * A null collection is ignored, so callers may pass the result of a failed cast.
	 */
	public void clearMarks(GeometryCollection geometry)
	{
		if (geometry != null)
		{
			geometry.clear();
		}
	}

	public GeometryCollection getAxisLinesGeometry()
	{
		return Caster.dynamicCast(this.getAxisLines().getData(), GeometryGroup.class).getChildren();
	}

	/**
	 * Builds stroke, thickness and dash values from the model's main stroke. Pixel alignment is
	 * turned on only when the chart is a XamDataChartImplementation, the chart aligns gridlines to
	 * pixels, and the chart is in neither DRAGPAN nor DRAGZOOM state.
	 */
	public PathRenderingInfo getAxisLinesPathInfo()
	{
		PathRenderingInfo t = (new Object() {
			public PathRenderingInfo invoke()
			{
				PathRenderingInfo info = new PathRenderingInfo();
				info.setStroke(AxisView.this.getModel().getStroke());
				info.setStrokeThickness(AxisView.this.getModel().getStrokeThickness());
				info.setDashArray(AxisView.this.getModel().getStrokeDashArray());
				return info;
			}
		}).invoke();
		if (Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();
			if (chart.getAlignsGridLinesToPixels())
			{
				if (chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM)
				{
					t.setAlignToPixels(true);
				}

			}

		}
		return t;
	}

	public GeometryCollection getStripsGeometry()
	{
		return Caster.dynamicCast(this.getStrips().getData(), GeometryGroup.class).getChildren();
	}

	public GeometryCollection getMajorLinesGeometry()
	{
		return Caster.dynamicCast(this.getMajorLines().getData(), GeometryGroup.class).getChildren();
	}

	/**
	 * Same rule as getAxisLinesPathInfo, but with the model's major stroke values.
	 */
	public PathRenderingInfo getMajorLinesPathInfo()
	{
		PathRenderingInfo t = (new Object() {
			public PathRenderingInfo invoke()
			{
				PathRenderingInfo info = new PathRenderingInfo();
				info.setStroke(AxisView.this.getModel().getMajorStroke());
				info.setStrokeThickness(AxisView.this.getModel().getMajorStrokeThickness());
				info.setDashArray(AxisView.this.getModel().getMajorStrokeDashArray());
				return info;
			}
		}).invoke();
		if (Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();
			if (chart.getAlignsGridLinesToPixels())
			{
				if (chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM)
				{
					t.setAlignToPixels(true);
				}

			}

		}
		return t;
	}

	public GeometryCollection getMinorLinesGeometry()
	{
		return Caster.dynamicCast(this.getMinorLines().getData(), GeometryGroup.class).getChildren();
	}

	/**
	 * Same rule as getAxisLinesPathInfo, but with the model's minor stroke values.
	 */
	public PathRenderingInfo getMinorLinesPathInfo()
	{
		PathRenderingInfo t = (new Object() {
			public PathRenderingInfo invoke()
			{
				PathRenderingInfo info = new PathRenderingInfo();
				info.setStroke(AxisView.this.getModel().getMinorStroke());
				info.setStrokeThickness(AxisView.this.getModel().getMinorStrokeThickness());
				info.setDashArray(AxisView.this.getModel().getMinorStrokeDashArray());
				return info;
			}
		}).invoke();
		if (Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();
			if (chart.getAlignsGridLinesToPixels())
			{
				if (chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM)
				{
					t.setAlignToPixels(true);
				}

			}

		}
		return t;
	}

	/**
	 * Reads the panel from the model's axis components, while the text block and export methods
	 * reach it through getModel().getLabelPanel().
	 */
	protected AxisLabelPanelBase getLabelPanel()
	{
		return this.getModel().getAxisComponentsForView().getLabelPanel();
	}

	/**
	 * Gives the panel the axis and both rects, then schedules a redraw.
	 */
	public void updateLabelPanel(AxisImplementation model, Rect windowRect, Rect viewportRect)
	{
		this.getLabelPanel().setAxis(model);
		this.getLabelPanel().setWindowRect(windowRect);
		this.getLabelPanel().setViewportRect(viewportRect);
		this.makeDirty();
	}

	public void clearLabelPanel()
	{
		this.getLabelPanel().getChildren().clear();
		this.makeDirty();
	}

	public void setLabelPanelInterval(double interval)
	{
		this.getLabelPanel().setInterval(interval);
		this.makeDirty();
	}

	/**
	 * Unlike the neighbouring setters, this does not call makeDirty, so the caller must schedule a
	 * render to show new content.
	 */
	public void updateLabelPanelContent(List__1<Object> dataContexts, List__1<LabelPosition> positions)
	{
		this.getLabelPanel().setLabelDataContext(dataContexts);
		this.getLabelPanel().setLabelPositions(positions);
	}

	/**
	 * Also leaves the dirty flag alone; the crossing value shows up only on a later render.
	 */
	public void setLabelPanelCrossingValue(double crossingValue)
	{
		this.getLabelPanel().setCrossingValue(crossingValue);
	}

	public void bindLabelPanelStyle()
	{

	}

	/**
	 * A FormatLabel callback, when set, takes priority. Otherwise the Label value is used as a
	 * property name on the item's runtime class. Example: Label "Name" and an item whose Name is
	 * "Q1" give "Q1". An empty string results when the item or Label is null, when no such
	 * property exists, or when its value is null.
	 */
	public Object getLabelValue(Object dataItem)
	{
		String result = "";

		if (this.getModel().getFormatLabel() != null)
		{
			result = this.getModel().getFormatLabel().invoke(dataItem);
		}
		else
		{
			Object propertyPath = this.getModel().getLabel();

			if (dataItem != null && propertyPath != null)
			{
				PropertyInfo propType = ReflectionUtil.getProperty(dataItem.getClass(), propertyPath.toString());
				if (propType == null)
				{
					result = "";
				}
				else
				{
					Object value = propType.getValue(dataItem, null);
					result = (value == null ? "" : value.toString());
				}
			}
			else
			{
				result = "";
			}
		}
		return result;
	}
	protected RenderingContext setHitContext(RenderingContext value)
	{
		this._hitContext = value;
		return value;
	}
	private RenderingContext _hitContext;
	protected RenderingContext getHitContext()
	{
		return this._hitContext;
	}
	protected RenderingContext setContext(RenderingContext value)
	{
		this._context = value;
		return value;
	}
	private RenderingContext _context;
	protected RenderingContext getContext()
	{
		return this._context;
	}


	/**
	 * render uses the hit context without a null check once the visual context is non-null, so
	 * both contexts must be supplied together.
	 */
	public void onContextProvided(RenderingContext context, RenderingContext hitContext)
	{
		this.setContext(context);
		this.setHitContext(hitContext);
	}
	private boolean _isDirty;
	public boolean setIsDirty(boolean value)
	{
		this._isDirty = value;
		return value;
	}
	public boolean getIsDirty()
	{
		return this._isDirty;
	}

	/**
	 * Schedules only when a chart exists and the flag is not already set, so many calls before a
	 * render produce a single schedule request. Without a chart the flag stays false, so a call
	 * made after attaching can still schedule.
	 */
	protected void makeDirty()
	{
		if ((this.getModel().getChart() != null) && !this.getIsDirty())
		{
			this.setIsDirty(true);
			this.getModel().getChart().getCanvasRenderScheduler().schedule();
		}
	}

	/**
	 * The flag is cleared before drawing, so a makeDirty call made during render schedules another
	 * pass instead of being dropped.
	 */
	public void undirty(boolean clearRect)
	{
		this.setIsDirty(false);
		this.render(clearRect);
	}

	/**
	 * Does nothing without a visual context. With clearRect set, the whole container rect is
	 * cleared and the plot area background is painted over the viewport.
	 */
	protected void render(boolean clearRect)
	{
		if (this.getContext() != null)
		{
			if (this.getContext().getShouldRender())
			{
				// When the pixel ratio is not 1, the context is saved and scaled by it, so drawing
				// stays in logical units. Example: ratio 2 doubles every coordinate. The matching
				// restore follows the clip restore.
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
				{
					this.getContext().save();
					this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
				}
				Rect containerRect = this.getModel().getChart().getContainerRect();

				if (clearRect)
				{
					this.getContext().clearRectangle(containerRect._left, containerRect._top, containerRect._width, containerRect._height);
				}

				if (clearRect && this.getModel().getSeriesViewer().getPlotAreaBackground() != null)
				{
					this._backgroundRect.setCanvasTop(this.getModel().getViewportRect()._top);
					this._backgroundRect.setCanvasLeft(this.getModel().getViewportRect()._left);
					this._backgroundRect.setWidth(this.getModel().getViewportRect()._width);
					this._backgroundRect.setHeight(this.getModel().getViewportRect()._height);
					this._backgroundRect.setFill(this.getModel().getSeriesViewer().getPlotAreaBackground());
					this.getContext().renderRectangle(this._backgroundRect);
				}
				// The clip is wrapped in save and restore, so it applies only to renderOverride
				// and does not limit later drawing on this context.
				this.getContext().save();
				this.getContext().setRectangleClip(this.getModel().getViewportRect());
				this.renderOverride();
				this.getContext().restore();
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
				{
					this.getContext().restore();
				}

			}
			if (this.getHitContext().getShouldRender())
			{
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
				{
					this.getHitContext().save();
					this.getHitContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
				}
				// Nothing is drawn on the hit context here; it is only cleared, using the same
				// optional ratio scaling.
				Rect prevRect = this._renderedRect;
				Rect hitContainerRect = this.getModel().getChart().getContainerRect();

				// the hit context is only cleared once something has been rendered
				if (!prevRect.getIsEmpty() && clearRect)
				{
					this.getHitContext().clearRectangle(hitContainerRect._left, hitContainerRect._top, hitContainerRect._width, hitContainerRect._height);
				}
				if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
				{
					this.getHitContext().restore();
				}

			}

		}
	}

	/**
	 * Draws the label panel as a separate step after the axis lines.
	 */
	public void postRender()
	{
		this.getLabelPanel().render();
	}

	/**
	 * Copies stroke, fill, thickness and dash values from the model onto the paths on every
	 * render, so model changes show on the next render without further syncing. It then records
	 * the viewport as rendered and draws the axis line, strips, major and minor lines in that
	 * order.
	 */
	protected void renderOverride()
	{
		if (this.getContext().getShouldRender())
		{
			this.getAxisLines().setStroke(this.getModel().getActualStroke());
			this.getStrips().setFill(this.getModel().getStrip());
			this.getMinorLines().setStroke(this.getModel().getActualMinorStroke());
			this.getMajorLines().setStroke(this.getModel().getActualMajorStroke());
			this.getMinorLines().setStrokeThickness(this.getModel().getMinorStrokeThickness());
			this.getMajorLines().setStrokeThickness(this.getModel().getMajorStrokeThickness());
			this.getAxisLines().setStrokeThickness(this.getModel().getStrokeThickness());
			this.getMinorLines().setStrokeDashArray(this.getModel().getMinorStrokeDashArray());
			this.getMajorLines().setStrokeDashArray(this.getModel().getMajorStrokeDashArray());
			this.getAxisLines().setStrokeDashArray(this.getModel().getStrokeDashArray());


			this._renderedRect = this.getModel().getViewportRect();
			this.getContext().renderPath(this.getAxisLines());
			this.getContext().renderPath(this.getStrips());
			this.getContext().renderPath(this.getMajorLines());
			this.getContext().renderPath(this.getMinorLines());
		}
	}

	public void ensureRender()
	{
		this.makeDirty();
	}

	/**
	 * Unregisters from the old viewer's scheduler; a null viewer is ignored.
	 */
	public void detachFromChart(SeriesViewerImplementation oldSeriesViewer)
	{
		if (oldSeriesViewer != null)
		{
			oldSeriesViewer.getCanvasRenderScheduler().unRegister(this);
		}
	}

	/**
	 * Registers with the new viewer's scheduler and requests a first render; a null viewer does
	 * nothing.
	 */
	public void attachToChart(SeriesViewerImplementation newSeriesViewer)
	{
		if (newSeriesViewer != null)
		{
			newSeriesViewer.getCanvasRenderScheduler().register(this);
			this.makeDirty();
		}
	}

	/**
	 * The view counts as disabled until a visual context has been provided.
	 */
	public boolean isDisabled()
	{
		return this.getContext() == null;
	}

	/**
	 * Angular and radial axes are skipped. A null title drops the title block. Otherwise the
	 * existing block is updated, or a new one is created, with the title text and the title
	 * settings as data context. Both paths then invalidate the labels and re-render.
	 */
	public void onTitleChange()
	{
		if (this.getModel().getIsAngular() || this.getModel().getIsRadial())
		{
			return;
		}

		if (this.getModel().getTitle() == null)
		{
			this.getModel().setTitleTextBlock(null);
			this.getModel().setMustInvalidateLabels(true);
			this.getModel().renderAxis();
		}
		else
		{
			if (this.getModel().getTitleTextBlock() == null)
			{
				TextBlock titleTextBlock = new TextBlock();
				titleTextBlock.setText(this.getModel().getTitle());
				titleTextBlock.setDataContext(this.getModel().getTitleSettings());
				this.getModel().setTitleTextBlock(titleTextBlock);
			}
			else
			{
				this.getModel().getTitleTextBlock().setText(this.getModel().getTitle());
				this.getModel().getTitleTextBlock().setDataContext(this.getModel().getTitleSettings());
			}

			this.getModel().setMustInvalidateLabels(true);
			this.getModel().renderAxis();
		}
	}

	/**
	 * Angular axes get margin 0 and no location. Vertical axes get OUTSIDELEFT, radial-orientation
	 * horizontal axes INSIDEBOTTOM, and other horizontal axes OUTSIDEBOTTOM.
	 */
	public void applyDefaultSettings()
	{
		AxisLabelSettings settings = new AxisLabelSettings();

		if (this.getModel().getIsAngular())
		{
			settings.setMargin(0);
		}
		else
		{
			if (this.getModel().getIsVertical())
			{
				settings.setLocation(AxisLabelsLocation.OUTSIDELEFT);
			}
			else
			{
				if (this.getModel().getOrientation() == AxisOrientation.RADIAL)
				{
					settings.setLocation(AxisLabelsLocation.INSIDEBOTTOM);
				}
				else
				{
					settings.setLocation(AxisLabelsLocation.OUTSIDEBOTTOM);
				}

			}

		}
		// Checked apart from the angular branch, so an axis that is both angular and vertical
		// still gets these side margins and right alignment.
		if (this.getModel().getIsVertical())
		{
			settings.setLeftMargin(DeviceUtils.toPixelUnits(5));
			settings.setRightMargin(DeviceUtils.toPixelUnits(5));
			settings.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		}


		// Horizontal non-angular axes get 5 pixel units above and below and centred vertical
		// alignment.
		if (!this.getModel().getIsVertical() && !this.getModel().getIsAngular())
		{
			settings.setTopMargin(DeviceUtils.toPixelUnits(5));
			settings.setBottomMargin(DeviceUtils.toPixelUnits(5));
			settings.setVerticalAlignment(VerticalAlignment.CENTER);
		}

		this.getModel().setLabelSettings(settings);
	}



	/**
	 * Lets the viewer fix its size before this axis draws; this is skipped when the axis is not
	 * attached.
	 */
	public void preRender()
	{
		if (this.getModel().getSeriesViewer() != null)
		{


			this.getModel().getSeriesViewer().ensureCorrectSize();
		}
	}

	/**
	 * The export positions are the block's canvas left and top offsets.
	 */
	public Point exportLabelPosition(TextBlock textBlock)
	{
		return new Point(textBlock.getCanvasLeft(), textBlock.getCanvasTop());
	}

	public Point exportLabelsPanelPosition()
	{
		return new Point(this.getModel().getLabelPanel().getLabelViewport()._left, this.getModel().getLabelPanel().getLabelViewport()._top);
	}

	public Rect exportLabelsPanelViewport()
	{
		return this.getModel().getLabelPanel().getLabelViewport();
	}

	public Point exportTitlePosition(TextBlock textBlock)
	{
		return new Point(textBlock.getCanvasLeft(), textBlock.getCanvasTop());
	}

	/**
	 * The bounds account for any rotation of the title block.
	 */
	public Rect exportTitleBounds(TextBlock textBlock)
	{
		return VisualExportHelper.getRotatedBounds(textBlock);
	}

	/**
	 * Margins come from the label panel's view, in left, top, right, bottom order, matching the
	 * Thickness constructor.
	 */
	public Thickness exportTitleMargin(TextBlock textBlock)
	{
		double xleft = this.getModel().getLabelPanel().getView().getTitleLeftMargin();
		double top = this.getModel().getLabelPanel().getView().getTitleTopMargin();
		double xright = this.getModel().getLabelPanel().getView().getTitleRightMargin();
		double bottom = this.getModel().getLabelPanel().getView().getTitleBottomMargin();

		return new Thickness(xleft, top, xright, bottom);
	}
}
