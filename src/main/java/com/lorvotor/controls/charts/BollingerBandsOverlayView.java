/*
 * Draws a Bollinger Bands overlay as three polylines (lower, central and upper) and one filled
 * polygon, built from the index-based coordinate functions passed to renderBands. renderBands
 * appends to the four point lists and clearRendering empties them, so a fresh drawing needs
 * clearRendering first. setupHitAppearanceOverride gives four separate hit shapes the visible
 * shapes' point collections and a hit brush. renderOverride then draws either the hit set or the
 * visible set, depending on the context. exportViewShapes hands the same four visible shapes to an
 * exporter under fixed names and tags.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/** 
 * Class representing the Chart View for the Bollinger Bands Overlay Indicator.
 * See Also: BollingerBandsOverlayImplementation
 */
public class BollingerBandsOverlayView extends FinancialSeriesView {
	/**
	 * Holds the model under its concrete type; the constructor stores the same object it passes to
	 * the base class.
	 */
	private BollingerBandsOverlayImplementation _bollingerBandsOverlayModel;

	/**
	 * Returns the stored value so the call can be used as an expression.
	 */
	public BollingerBandsOverlayImplementation setBollingerBandsOverlayModel(BollingerBandsOverlayImplementation value) {
		_bollingerBandsOverlayModel = value;
		return value;
	}

	public BollingerBandsOverlayImplementation getBollingerBandsOverlayModel() {
		return _bollingerBandsOverlayModel;
	}

	public BollingerBandsOverlayView(BollingerBandsOverlayImplementation model) {
		super(model);
		setBollingerBandsOverlayModel(model);
	}	

	@Override
	public void onInit()	{
			super.onInit();			

			// Only non-thumbnail views set a legend badge template. The anonymous object is built
			// and invoked at once to produce one DataTemplate that renders a rectangle badge and
			// measures itself with legendItemBadgeMeasure.
			if(!this.getIsThumbnailView())		{
				this.getModel().setLegendItemBadgeTemplate(
					new Object(){public DataTemplate invoke()
					{
						DataTemplate result = new DataTemplate();
						result.setRender(new DataTemplateRenderHandler(){
                            @Override
                            public void invoke(DataTemplateRenderInfo info) {
								LegendTemplates.rectBadgeTemplate(info);
							}
                        });
						result.setMeasure(new DataTemplateMeasureHandler(){
                            @Override
                            public void invoke(DataTemplateMeasureInfo info) {
								LegendTemplates.legendItemBadgeMeasure(info);
							}
                        });
						return result;
					}
					}.invoke());
			}
		
	}	

		@Override
		protected FinancialBucketCalculator createBucketCalculator()
		{
			// Bucketing for this view is done by BollingerBandsBucketCalculator, which receives
			// this view.
			return new BollingerBandsBucketCalculator(this);
		}

		/**
		 * Renders the lower, central and upper band lines; the fill area runs along the lower line
		 * and then along the upper line.
		 */
		public void renderBands(int length, Func__2<Integer, Double> xLow, Func__2<Integer, Double> xHigh, Func__2<Integer, Double> yLow, Func__2<Integer, Double> yAvg, Func__2<Integer, Double> yHigh) {
			// Each pass plots only the indices that Flattener.flatten returns for the given
			// length, that pass's x and y functions and the model's resolution. Lower points go to
			// both the fill polygon and the bottom line, so the polygon starts with the whole
			// lower band. Points are appended, not replaced.
			IEnumerator__1<Integer> lowIndices = Flattener.flatten(length, xLow, yLow, getModel().getResolution()).getEnumerator();
			while (lowIndices.moveNext()) {
				int index = lowIndices.getCurrent().intValue();
				this.polygon.getPoints().add(new Point(xLow.invoke(index).doubleValue(), yLow.invoke(index).doubleValue()));
				this.bottomLine.getPoints().add(new Point(xLow.invoke(index).doubleValue(), yLow.invoke(index).doubleValue()));
			}

			// The central line reuses xLow for its x values and adds nothing to the fill polygon.
			IEnumerator__1<Integer> centralIndices = Flattener.flatten(length, xLow, yAvg, getModel().getResolution()).getEnumerator();
			while (centralIndices.moveNext()) {
				int index = centralIndices.getCurrent().intValue();
				this.centralLine.getPoints().add(new Point(xLow.invoke(index).doubleValue(), yAvg.invoke(index).doubleValue()));
			}

			// Upper points are appended to the polygon after all lower points, in the order this
			// enumerator yields them.
			IEnumerator__1<Integer> highIndices = Flattener.flatten(length, xHigh, yHigh, getModel().getResolution()).getEnumerator();
			while (highIndices.moveNext()) {
				int index = highIndices.getCurrent().intValue();
				this.polygon.getPoints().add(new Point(xHigh.invoke(index).doubleValue(), yHigh.invoke(index).doubleValue()));
				this.topLine.getPoints().add(new Point(xHigh.invoke(index).doubleValue(), yHigh.invoke(index).doubleValue()));
			}

			// The view is flagged once, after all three passes.
			this.makeDirty();
		}

		/**
		 * Visible shapes: renderBands fills their point lists, clearRendering empties them, and
		 * the hit shapes and the exporter read them.
		 */
		private Polygon polygon = new Polygon();
		private Polyline bottomLine = new Polyline();
		private Polyline centralLine = new Polyline();
		private Polyline topLine = new Polyline();

		/**
		 * Empties the four visible point lists and flags the view; run it before renderBands to
		 * start a new drawing.
		 */
		public void clearRendering() {
			this.polygon.getPoints().clear();
			this.bottomLine.getPoints().clear();
			this.centralLine.getPoints().clear();
			this.topLine.getPoints().clear();

			this.makeDirty();
		}

		/**
		 * This is the Band Chart Band area visual element (filled polygon)
		 */
		public Polygon getFillArea() {
			return this.polygon;
		}

		/**
		 * Line0, Line1 and Line2 return the lower, central and upper band lines, in that order.
		 */
		public Polyline getLine0() {
			return this.bottomLine;
		}

		public Polyline getLine1() {
			return this.centralLine;
		}

		public Polyline getLine2() {
			return this.topLine;
		}

	/**
	 * Shapes drawn only in a hit context; setupHitAppearanceOverride assigns their points and
	 * brush.
	 */
	private Polygon _hitPolygon0 = new Polygon();
	private Polyline _hitBottomLine = new Polyline();
	private Polyline _hitCentralLine = new Polyline();
	private Polyline _hitTopLine = new Polyline();

	@Override
	protected void setupHitAppearanceOverride() {
			super.setupHitAppearanceOverride();

			// The hit shapes take the visible shapes' point collections, so hit geometry follows
			// what renderBands built.
			_hitPolygon0.setPoints(polygon.getPoints());

			_hitBottomLine.setPoints(bottomLine.getPoints());

			_hitCentralLine.setPoints(centralLine.getPoints());

			_hitTopLine.setPoints(topLine.getPoints());


			// One hit brush serves all four shapes. The polygon is set fully opaque, and each
			// line's stroke is the model thickness plus HIT_THICKNESS_AUGMENT.
			Brush hitBrush = getHitBrush();

			_hitPolygon0.setFill(hitBrush);

			_hitPolygon0.setOpacity(1);


			_hitBottomLine.setStroke(hitBrush);

			_hitBottomLine.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);


			_hitCentralLine.setStroke(hitBrush);

			_hitCentralLine.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);


			_hitTopLine.setStroke(hitBrush);

			_hitTopLine.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);

	}

		/**
		 * Render method override
		 
		 * @param context The rendering context to render to.
		 */
		@Override
		protected void renderOverride(RenderingContext context, boolean isHitContext) {
			super.renderOverride(context, isHitContext);

			// Nothing is drawn when the context says not to render. Otherwise isHitContext picks
			// the hit set or the visible set, drawing the polygon first and then the bottom,
			// central and top lines.
			if (context.getShouldRender())	{
				if (isHitContext) {
					context.renderPolygon(_hitPolygon0);
					context.renderPolyline(_hitBottomLine);
					context.renderPolyline(_hitCentralLine);
					context.renderPolyline(_hitTopLine);
				}	else {
					context.renderPolygon(polygon);
					context.renderPolyline(bottomLine);
					context.renderPolyline(centralLine);
					context.renderPolyline(topLine);
				}
			}
		}

		/**
		 * Called when the application wants to export the shapes for the series.
		 */
		@Override
		public void exportViewShapes(SeriesVisualData exporter) {
			super.exportViewShapes(exporter);

			// Each shape is exported under a fixed name with tags; the bottom line carries both
			// Main and Lower, and the others carry one tag each. Shapes are added fill first, then
			// bottom, central and top.
			PolygonVisualData fillShape = new PolygonVisualData("FillShape", this.polygon);
			fillShape.getTags().add("Fill");

			PolyLineVisualData bottomShape = new PolyLineVisualData("BottomLine", this.bottomLine);
			bottomShape.getTags().add("Main");
			bottomShape.getTags().add("Lower");

			PolyLineVisualData centerShape = new PolyLineVisualData("CentralLine", this.centralLine);
			centerShape.getTags().add("Central");

			PolyLineVisualData topShape = new PolyLineVisualData("TopLine", this.topLine);
			topShape.getTags().add("Upper");

			exporter.getShapes().add(fillShape);
			exporter.getShapes().add(bottomShape);
			exporter.getShapes().add(centerShape);
			exporter.getShapes().add(topShape);
		}
}
