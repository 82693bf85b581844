package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Draws each bucket as a closed four-corner path: a rectangle built along the +Y axis, then
 * rotated about the plot center to the bucket's angle.
 */
public class RadialColumnSeriesImplementation extends AnchoredRadialSeriesImplementation
{
	/**
	 * Name of the RadiusX dependency property. 
	*/
	public static final String RadiusXPropertyName = "RadiusX";
	
	/**
	 * Name of the RadiusY dependency property. 
	 */
	public static final String RadiusYPropertyName = "RadiusY";
	
	@Override
	protected SeriesView createView()
    {
        return new RadialColumnSeriesView(this);
    }
	
	@Override
    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);

        // Keeps the typed view so renderFrame can call finalizeColumns without casting.
        setRadialColumnView((RadialColumnSeriesView)view);
    }
	
	private RadialColumnSeriesView _radialColumnView;
	public RadialColumnSeriesView setRadialColumnView(RadialColumnSeriesView value)
	{
		return _radialColumnView = value;
	}
	public RadialColumnSeriesView getRadialColumnView()
	{
		return _radialColumnView;
	}
	
	/**
	 * Instantiates a new instance of the {@link RadialColumnSeriesImplementation} class.
	 */
	public RadialColumnSeriesImplementation()
	{
		this.setDefaultStyleKey(RadialColumnSeriesImplementation.class);
	}
	
	@Override
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
		// Renders again once the template is applied, so columns appear without waiting for a data
		// or property change.
		renderSeries(false); 
	}
	
	/**
	 * Defines the radius for value segments on the X axis
	 */	
	public static DependencyProperty radiusXProperty = DependencyProperty.register(RadiusXPropertyName,
		Double.class,
		RadialColumnSeriesImplementation.class,
		new PropertyMetadata(2.0, new PropertyChangedCallback()
			{
				// Only forwards the change as a "RadiusX" property-changed notification; the
				// default is 2.0.
				public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
				{
					(Caster.<RadialColumnSeriesImplementation>dynamicCast(sender, RadialColumnSeriesImplementation.class)).raisePropertyChanged("RadiusX", e.getOldValue(), e.getNewValue());
				}
			}
		)
	);
			
	public double setRadiusX(double value)
	{
		setValue(radiusXProperty, value);
		return value;
	}
			
	public double getRadiusX()
	{
		return (Double)getValue(radiusXProperty);
	}	

	/**
	 * Defines the radius for value segments on the Y axis
	 */	
	public static DependencyProperty radiusYProperty = DependencyProperty.register(RadiusYPropertyName,
		Double.class,
		RadialColumnSeriesImplementation.class,
		new PropertyMetadata(2.0, new PropertyChangedCallback()
			{
				// Only forwards the change as a "RadiusY" property-changed notification; the
				// default is 2.0.
				public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
				{
					(Caster.<RadialColumnSeriesImplementation>dynamicCast(sender, RadialColumnSeriesImplementation.class)).raisePropertyChanged("RadiusY", e.getOldValue(), e.getNewValue());
				}
			}
		)
	);
			
	public double setRadiusY(double value)
	{
		setValue(radiusYProperty, value);
		return value;
	}
			
	public double getRadiusY()
	{
		return (Double)getValue(radiusYProperty);
	}	
	
	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
	    // Only the series' own angle axis gets MODE2
	    return axis != null && axis == getAngleAxis() ? CategoryMode.MODE2 : CategoryMode.MODE0;
	}
	
	@Override
    public void clearRendering(boolean wipeClean, SeriesView view)
    {
        super.clearRendering(wipeClean, view);

        RadialColumnSeriesView radialColumnView = (RadialColumnSeriesView)  view;
        // Only a full wipe empties the column pool; otherwise the existing paths stay for the next
        // frame to reuse.
        if (wipeClean)
        {
            radialColumnView.columns.setCount(0);
        }
    }
	
	@Override
	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
	    super.renderFrame(frame, view);

        List__1<float[]> buckets = frame.buckets;

        Rect windowRect = view.getWindowRect();
        Rect viewportRect = view.getViewport();

        // Rendering parameters of the value axis; MinLength and MaxLength are used to limit the column extents.
        PolarAxisRenderingParameters p = (PolarAxisRenderingParameters)getValueAxis().createRenderingParams(viewportRect, windowRect);

        RadialColumnSeriesView columnView = (RadialColumnSeriesView)view;

        // Distance from the center at which the columns start: half the inner radius extent scale,
        // but at least 90% of the axis' minimum length.
        double refValue = Math.max(0.0, 0.5 * getValueAxis().getActualInnerRadiusExtentScale());
        // Example: inner extent scale 0.3 gives 0.15, and a MinLength of 0.2 gives 0.18, so the
        // columns start at 0.18.
        refValue = Math.max(refValue, p.getMinLength() * 0.9);

        // Transform the value back to a pixel measure
        double zero = ViewportUtils.transformXToViewportLength(refValue, windowRect, viewportRect);

        // Angular width of one category group.
        double groupWidthRadians = getAngleAxis().getGroupSize(windowRect, viewportRect);

        // Width is measured at no less than 10% of the radius extent, so columns near the center
        // don't narrow to nothing.
        double widthAtRadius = Math.max(0.1 * getValueAxis().getActualRadiusExtentScale(), refValue);
        double x0 = _axes.getXValue(0.0, widthAtRadius, windowRect, viewportRect);
        double y0 = _axes.getYValue(0.0, widthAtRadius, windowRect, viewportRect);
        double x1 = _axes.getXValue(groupWidthRadians, widthAtRadius, windowRect, viewportRect);
        double y1 = _axes.getYValue(groupWidthRadians, widthAtRadius, windowRect, viewportRect);

        // Chord between the two angles at that radius. Example: points (0,10) and (6,8) give
        // sqrt(36+4) ≈ 6.32 pixels.
        double groupWidth = Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));

        // remember the center point
        Point center = new Point(ViewportUtils.transformXToViewport(0.5, windowRect, viewportRect),
            ViewportUtils.transformYToViewport(0.5, windowRect, viewportRect));
        // Per bucket, [0] is the angle in radians and [2] is the value length that sets the
        // column's outer end.
        for (int i = 0; i < buckets.getCount(); i++)
        {
            // Limit the bucket's value to slightly beyond the axis' maximum length.
            double length = Math.min(frame.buckets.inner[i][2], p.getMaxLength() * 1.1);

            // Translate the new value along this vector to a pixel value in the viewport
            double x = _axes.getXValue(frame.buckets.inner[i][0], length, windowRect, viewportRect);
            double y = _axes.getYValue(frame.buckets.inner[i][0], length, windowRect, viewportRect);

            // Pixel distance between the center and the target value for the top of the column
            double radius = Math.sqrt((x - center.getX()) * (x - center.getX()) + (y - center.getY()) * (y - center.getY()));

            // top is the value end of the column
            double top = radius;
            // bottom is the "zero" distance calculated above
            double bottom = zero;

            // adjust the figure here
            double angle = frame.buckets.inner[i][0] - Math.PI / 2; // the angle relative to the default position.
            // Paths beyond buckets.getCount() are trimmed by the setCount call after the loop.
            Path column = columnView.columns.getItem(i);

            // now lets get the uncrossed corner points like the original rectangle
            double leftX = -groupWidth / 2;
            double rightX = groupWidth / 2;
            // Ordering the ends keeps the corners uncrossed even when the value ends inside the
            // zero radius.
            double topY = Math.max(bottom, top);
            double bottomY = Math.min(bottom, top);

            // now lets change the coordinates, so that it rotates around
            double ca = Math.cos(angle);
            // Rotating (0, r) by angle - PI/2 gives (r·cos a, r·sin a), the point at the bucket
            // angle a. Example: a = 0 gives ca = 0 and sa = -1, so p1 = (cx + topY, cy + leftX).
            double sa = Math.sin(angle);

            // corner points rotated around the center
            Point p1 = new Point(center.getX() + (leftX * ca - topY * sa), center.getY() + (leftX * sa + topY * ca));
            Point p2 = new Point(center.getX() + (rightX * ca - topY * sa), center.getY() + (rightX * sa + topY * ca));
            Point p3 = new Point(center.getX() + (rightX * ca - bottomY * sa), center.getY() + (rightX * sa + bottomY * ca));
            Point p4 = new Point(center.getX() + (leftX * ca - bottomY * sa), center.getY() + (leftX * sa + bottomY * ca));

            // setup up the path data.
            PathGeometry pg = new PathGeometry();
            PathFigure pf = new PathFigure();
            // Corners run p1→p2→p3→p4, and the closed figure joins p4 back to p1.
            pf.setStartPoint(p1);
            pf.setIsClosed(true);
            PolyLineSegment pl = new PolyLineSegment();
            pl.getPoints().add(p2);
            pl.getPoints().add(p3);
            pl.getPoints().add(p4);

            pf.getSegments().add(pl);
            pg.getFigures().add(pf);

            column.setData(pg);
        }
        // Ensure the correct number of columns are Active
        columnView.columns.setCount(buckets.getCount());
        // Finalize the visuals
        getRadialColumnView().finalizeColumns();
	}
}
