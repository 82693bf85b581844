/*
 * Holds the geometry inputs of one pie slice as dependency properties and turns them into path
 * data on the slice's view. Every property except IsSelected and IsExploded reruns createShape
 * when it changes, and those two hand the change to the owning chart's selectSlice or
 * explodeSlice. createShape draws one of four shapes: a solid disc, a ring built from four
 * half-arc figures, an even-odd pair of ellipses, or a wedge whose inner edge is set by the inner
 * extents. For a wedge it also measures the bounds and, if they leave the viewport, moves the
 * slice inward and records a corrected origin and bounds, which getSliceOrigin and containsPoint
 * then read. setSuspendCreation lets callers change many properties and then rebuild once, and
 * exportVisualData copies label, leader line and path appearance into a PieSliceVisualData.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.GeometryUtil;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.MathUtil;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieSliceVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.FillRule;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * A single slice of a pie chart.
 */
public class Slice extends ContentControl
{
	/**
	 * Identifies the EndAngle dependency property.
	 */
	public static final String EndAnglePropertyName = "EndAngle";

	/**
	 * Identifies the ExplodedOrigin dependency property.
	 */
	public static final String ExplodedOriginPropertyName = "ExplodedOrigin";

	/**
	 * Identifies the ExplodedRadius dependency property.
	 */
	public static final String ExplodedRadiusPropertyName = "ExplodedRadius";

	/**
	 * Identifies the Index dependency property.
	 */
	public static final String IndexPropertyName = "Index";

	/**
	 * Identifies the InnerExtentEnd dependency property.
	 */
	public static final String InnerExtentEndPropertyName = "InnerExtentEnd";

	/**
	 * Identifies the InnerExtentStart dependency property.
	 */
	public static final String InnerExtentStartPropertyName = "InnerExtentStart";

	/**
	 * Identifies the IsExploded dependency property.
	 */
	public static final String IsExplodedPropertyName = "IsExploded";

	/**
	 * Identifies the IsOtherSlice dependency property.
	 */
	public static final String IsOtherSlicePropertyName = "IsOtherSlice";

	/**
	 * Identifies the IsSelected dependency property.
	 */
	public static final String IsSelectedPropertyName = "IsSelected";

	/**
	 * Identifies the Origin dependency property.
	 */
	public static final String OriginPropertyName = "Origin";

	/**
	 * Identifies the Radius dependency property.
	 */
	public static final String RadiusPropertyName = "Radius";

	/**
	 * Identifies the StartAngle dependency property.
	 */
	public static final String StartAnglePropertyName = "StartAngle";

	/**
	 * Identifies the StrokeThickness dependency property.
	 */
	public static final String StrokeThicknessPropertyName = "StrokeThickness";

    /**
     * Identifies the StartAngle dependency property.
     */
	public static DependencyProperty startAngleProperty = DependencyProperty.register(StartAnglePropertyName, Double.class, Slice.class, new PropertyMetadata(0d, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            // Any change rebuilds the geometry, so properties may be set in any order; createShape
            // returns without drawing while creation is suspended or while any input is still
            // unset or invalid.
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the EndAngle dependency property.
     */
	public static DependencyProperty endAngleProperty = DependencyProperty.register(EndAnglePropertyName, Double.class, Slice.class, new PropertyMetadata(0d, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the InnerExtentStart dependency property.
     */
	public static DependencyProperty innerExtentStartProperty = DependencyProperty.register(InnerExtentStartPropertyName, Double.class, Slice.class, new PropertyMetadata(0d, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the InnerExtentEnd dependency property.
     */
	public static DependencyProperty innerExtentEndProperty = DependencyProperty.register(InnerExtentEndPropertyName, Double.class, Slice.class, new PropertyMetadata(0d, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the IsSelected dependency property.
     */
	public static DependencyProperty isSelectedProperty = DependencyProperty.register(IsSelectedPropertyName, Boolean.class, Slice.class, new PropertyMetadata(false, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Slice slice = Caster.dynamicCast(sender, Slice.class);
            // The new value is handed to the owner unchanged, so the owner must be set before
            // IsSelected changes, because getOwner() is dereferenced here without a check.
            boolean shouldSelect = (Boolean)e.getNewValue();

            slice.getOwner().selectSlice(slice, shouldSelect);
        }
    }));
    /**
     * Identifies the IsExploded dependency property.
     */
	public static DependencyProperty isExplodedProperty = DependencyProperty.register(IsExplodedPropertyName, Boolean.class, Slice.class, new PropertyMetadata(false, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Slice slice = Caster.dynamicCast(sender, Slice.class);
            // As with IsSelected, the owning chart decides what explosion means, and an owner must
            // already be attached when this fires.
            boolean explode = (Boolean)e.getNewValue();

            slice.getOwner().explodeSlice(slice, explode);
        }
    }));
    /**
     * Identifies the IsOtherSlice dependency property.
     */
	public static DependencyProperty isOtherSliceProperty = DependencyProperty.register(IsOtherSlicePropertyName, Boolean.class, Slice.class, new PropertyMetadata(false, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the Origin dependency property.
     */
	public static DependencyProperty originProperty = DependencyProperty.register(OriginPropertyName, Point.class, Slice.class, new PropertyMetadata(new Point(), new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the ExplodedOrigin dependency property.
     */
	public static DependencyProperty explodedOriginProperty = DependencyProperty.register(ExplodedOriginPropertyName, Point.class, Slice.class, new PropertyMetadata(new Point(), new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the Radius dependency property.
     */
	public static DependencyProperty radiusProperty = DependencyProperty.register(RadiusPropertyName, Double.class, Slice.class, new PropertyMetadata(0d, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the ExplodedRadius dependency property.
     */
	public static DependencyProperty explodedRadiusProperty = DependencyProperty.register(ExplodedRadiusPropertyName, Double.class, Slice.class, new PropertyMetadata(0d, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the Index dependency property.
     */
	public static DependencyProperty indexProperty = DependencyProperty.register(IndexPropertyName, Integer.class, Slice.class, new PropertyMetadata(-1, new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            // The default index is -1 and createShape refuses negative indexes, so a new slice
            // draws nothing until it is given a real position in the collection.
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Identifies the StrokeThickness dependency property.
     */
	public static DependencyProperty strokeThicknessProperty = DependencyProperty.register(StrokeThicknessPropertyName, Double.class, Slice.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
    {
        
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            // The default thickness is computed once, when the class loads, from
            // DeviceUtils.toPixelUnits(1.0), and a change to it also reruns createShape.
            Caster.dynamicCast(sender, Slice.class).createShape();
        }
    }));
    /**
     * Square box of side 2 × radius around the plain or exploded origin, stored by createShape
     * through getSliceBounds before any path data is built.
     */
    private Rect _bounds;
    private PieChartBaseImplementation _owner;
    private PieLabel _label;
    /**
     * Set by createShape only when a wedge would leave the viewport: the box moved by the same
     * offset as the corrected center.
     */
    private Rect _correctedExplodedBounds;
    /**
     * Center the slice was moved to so that its exploded wedge fits inside the viewport; it is
     * read only while _hasCorrecttedBounds is true.
     */
    private Point _correctedExplodedOrigin;
    /**
     * True after createShape has moved the slice back inside the viewport; false after a rebuild
     * in which the wedge already fitted.
     */
    private boolean _hasCorrecttedBounds;
    /**
     * View that owns the Path being drawn; the constructor sets it, and createShape and
     * exportVisualData fetch the slice path from it.
     */
    private SliceView _view;
    /**
     * While true, createShape does nothing; clearing it through setSuspendCreation triggers a
     * single rebuild.
     */
    private boolean _suspendCreation = false;

    public SliceView createView()
    {
        // Factory for the view, called once by the constructor.
        return new SliceView(this);
    }
    public void onViewCreated(SliceView view)
    {
        this.setView(view);
    }
    public SliceView setView(SliceView value)
    {
        
        // Replaces the view reference only; no geometry is rebuilt here.
        this._view = value;
        return value;
    }
   public SliceView getView()
    {
        return this._view;
    }



    /**
     * Initializes a new instance of the <see cref="Slice"/> class.
     */
    public Slice()
    {
        // The view is built, stored through onViewCreated, and only then initialized, so getView
        // already returns it while onInit runs.
        SliceView view = createView();
        onViewCreated(view);
        view.onInit();
    }

    /**
     * Gets or sets the start angle for the slice.
     */
    public double setStartAngle(double value)
    {
        // Storing through setValue fires the property callback, which rebuilds the shape; the
        // argument is returned unchanged, as in every setter here.
        this.setValue(startAngleProperty, value);
        return value;
    }
	public double getStartAngle()
    {
        // Angles are in degrees: createShape converts them with MathUtil.radians before placing
        // points.
        return (Double)this.getValue(startAngleProperty);
    }

    /**
     * Gets or sets the end angle for the slice.
     */
    public double setEndAngle(double value)
    {
        this.setValue(endAngleProperty, value);
        return value;
    }
	public double getEndAngle()
    {
        return (Double)this.getValue(endAngleProperty);
    }

    /**
     * Gets or sets the value of the inner extent.
     * This value is expressed as a percent, with 0 and 100
     * representing the smallest and the largest extents respectively.
     */
    public double setInnerExtentStart(double value)
    {
        // Only the wedge path reads this extent, to place its inner start point; the ring, the hit
        // test and the inner arc radius all use InnerExtentEnd.
        this.setValue(innerExtentStartProperty, value);
        return value;
    }
	public double getInnerExtentStart()
    {
        return (Double)this.getValue(innerExtentStartProperty);
    }

    /**
     * Gets or sets the value of the inner extent.
     * This value is expressed as a percent, with 0 and 100
     * representing the smallest and the largest extents respectively.
     */
    public double setInnerExtentEnd(double value)
    {
        // Besides the inner end point of a wedge, this value sets the hole radius of a full ring
        // and the inner radius in containsPoint; zero gives a solid slice.
        this.setValue(innerExtentEndProperty, value);
        return value;
    }
	public double getInnerExtentEnd()
    {
        return (Double)this.getValue(innerExtentEndProperty);
    }

    /**
     * Gets or sets a value indicating whether this <see cref="Slice"/> is selected.
     */
    public boolean setIsSelected(boolean value)
    {
        // The IsSelected callback passes the new value to the owner's selectSlice rather than
        // redrawing here.
        this.setValue(isSelectedProperty, value);
        return value;
    }
	public boolean getIsSelected()
    {
        return (Boolean)this.getValue(isSelectedProperty);
    }

    /**
     * Gets or sets a value indicating whether this <see cref="Slice"/> is exploded.
     */
    public boolean setIsExploded(boolean value)
    {
        // Exploding only moves the slice when the owner's getAllowSliceExplosion is true; see
        // getSliceBounds and getSliceOrigin.
        this.setValue(isExplodedProperty, value);
        return value;
    }
	public boolean getIsExploded()
    {
        return (Boolean)this.getValue(isExplodedProperty);
    }

    /**
     * Gets or sets a value indicating whether this <see cref="Slice"/> is others slice.
     */
    public boolean setIsOthersSlice(boolean value)
    {
        this.setValue(isOtherSliceProperty, value);
        return value;
    }
	public boolean getIsOthersSlice()
    {
        return (Boolean)this.getValue(isOtherSliceProperty);
    }

    /**
     * Gets or sets the origin on which the slice is based.
     */
    public Point setOrigin(Point value)
    {
        // An origin of exactly (0, 0) counts as unset: createShape and containsPoint both stop
        // early on it.
        this.setValue(originProperty, value);
        return value;
    }
	public Point getOrigin()
    {
        return (Point)this.getValue(originProperty);
    }

    /**
     * Gets or sets the exploded origin for the slice.
     */
    public Point setExplodedOrigin(Point value)
    {
        // Also treated as unset at (0, 0); it is the base position that the viewport correction in
        // createShape shifts away from.
        this.setValue(explodedOriginProperty, value);
        return value;
    }
	public Point getExplodedOrigin()
    {
        return (Point)this.getValue(explodedOriginProperty);
    }

    /**
     * Gets or sets the radius of the slice.
     */
    public double setRadius(double value)
    {
        this.setValue(radiusProperty, value);
        return value;
    }
	public double getRadius()
    {
        return (Double)this.getValue(radiusProperty);
    }

    /**
     * Gets or sets the exploded radius.
     */
    public double setExplodedRadius(double value)
    {
        // Only the NaN test reads this value: a NaN here stops both createShape and containsPoint.
        this.setValue(explodedRadiusProperty, value);
        return value;
    }
	public double getExplodedRadius()
    {
        return (Double)this.getValue(explodedRadiusProperty);
    }

    /**
     * Gets or sets the index of the slice within the slice collection.
     */
    public int setIndex(int value)
    {
        this.setValue(indexProperty, value);
        return value;
    }
	public int getIndex()
    {
        return (Integer)this.getValue(indexProperty);
    }

    /**
     * Gets or sets the width of the slices stroke.
     */
    public double setStrokeThickness(double value)
    {
        this.setValue(strokeThicknessProperty, value);
        return value;
    }
	public double getStrokeThickness()
    {
        return (Double)this.getValue(strokeThicknessProperty);
    }

    public Rect setBounds(Rect value)
    {
        
        // Plain field; createShape overwrites it on each rebuild that passes its input checks.
        this._bounds = value;
        return value;
    }
   public Rect getBounds()
    {
        return this._bounds;
    }

    public PieChartBaseImplementation setOwner(PieChartBaseImplementation value)
    {
        
        // The owner supplies the viewport, the explosion switch and the exploded radius factor;
        // most methods here need it set before they can work.
        this._owner = value;
        return value;
    }
   public PieChartBaseImplementation getOwner()
    {
        return this._owner;
    }

    public PieLabel setLabel(PieLabel value)
    {
        
        // exportVisualData dereferences the label with no null test, so a label must be attached
        // before exporting.
        this._label = value;
        return value;
    }
   public PieLabel getLabel()
    {
        return this._label;
    }

    public Rect setCorrectedExplodedBounds(Rect value)
    {
        
        this._correctedExplodedBounds = value;
        return value;
    }
   public Rect getCorrectedExplodedBounds()
    {
        return this._correctedExplodedBounds;
    }

    public Point setCorrectedExplodedOrigin(Point value)
    {
        
        this._correctedExplodedOrigin = value;
        return value;
    }
   public Point getCorrectedExplodedOrigin()
    {
        return this._correctedExplodedOrigin;
    }

    public boolean setHasCorrecttedBounds(boolean value)
    {
        
        this._hasCorrecttedBounds = value;
        return value;
    }
   public boolean getHasCorrecttedBounds()
    {
        return this._hasCorrecttedBounds;
    }


    /**
     * Apply the default style template to the slice.
     */
    public void onApplyTemplate()
    {
        super.onApplyTemplate();
        // The base template is applied first, and then the view is told the template exists.
        this.getView().onTemplateProvided();
    }

    /**
     * Gets the radius used to draw the slice.
     */
    public double getActualRadius()
    {
        // Both branches yield getRadius(), so the full-circle test does not change the result.
        boolean circle = Math.abs(PieChartBaseImplementation.roundAngle(getEndAngle() - getStartAngle())) == 360;
        return circle ? getRadius() : getRadius();
    }

    private Rect getSliceBounds()
    {
        // The exploded origin is used only when the slice is exploded and the owner allows
        // explosion. Example: origin (100, 80) with radius 50 gives the box (50, 30, 100, 100).
        boolean allowExploded = getOwner() != null && getOwner().getAllowSliceExplosion();
        double actualRadius = getActualRadius();

        return getIsExploded() && allowExploded
            ? new Rect(getExplodedOrigin().getX() - actualRadius, getExplodedOrigin().getY() - actualRadius, actualRadius * 2, actualRadius * 2)
            : new Rect(getOrigin().getX() - actualRadius, getOrigin().getY() - actualRadius, actualRadius * 2, 2 * actualRadius);
    }

    public Point getSliceOrigin()
    {
        // The corrected origin takes priority only while exploded and allowed; otherwise the plain
        // origin is used even if a corrected one is still stored.
        return getIsExploded() && getOwner() != null && getOwner().getAllowSliceExplosion()
            ? getHasCorrecttedBounds()
                ? getCorrectedExplodedOrigin()
                : getExplodedOrigin()
            : getOrigin();
    }

    public boolean setSuspendCreation(boolean value)
    {
        // Only a true-to-false change rebuilds; setting true, or setting false twice, just stores
        // the flag.
        boolean oldValue = _suspendCreation;
        _suspendCreation = value;

        if (oldValue && !_suspendCreation)
            createShape();

        return value;
    }

    public boolean getSuspendCreation()
    {
        return _suspendCreation;
    }

    /**
     * Scratch holder for the points and figures of the full-ring case; a fresh instance is made on
     * each createShape call, so nothing carries over between calls.
     */
    class CreateShapeState
    {
        public PathFigureCollection figureCollection;
        public Point center;
        public Size innerSize;
        public Size outerSize;
        public Point leftOuterPoint;
        public Point rightOuterPoint;
        public Point leftInnerPoint;
        public Point rightInnerPoint;
        public PathFigure firstOuterArc;
        public PathFigure firstInnerArc;
        public PathFigure secondOuterArc;
        public PathFigure secondInnerArc;
    }
    /**
     * Uses current properties of the slice to create the path for this slice and populate it with figures.
     */
    public void createShape()
    {
        final CreateShapeState state = new CreateShapeState();

        if (!getSuspendCreation())
        {
            // The path is fetched before the input checks, but it is left untouched whenever those
            // checks fail.
            Path slicePath = getView().fetchSlicePath();
            // The viewport is null when there is no owner; the owner test in the guard below comes
            // before any viewport read, so short-circuit evaluation never dereferences a null
            // viewport.
            Rect viewport = getOwner() != null ? getOwner().getViewport() : null;

            if (Double.isNaN(getStartAngle()) ||
                    Double.isNaN(getEndAngle()) ||
                    Double.isNaN(getRadius()) ||
                    Double.isNaN(getExplodedRadius()) ||
                    getIndex() < 0 ||
                    getOwner() == null ||
                    viewport.getWidth() == 0 ||
                    viewport.getHeight() == 0 ||
                    getOrigin().getX() == 0 && getOrigin().getY() == 0 ||
                    getExplodedOrigin().getX() == 0 && getExplodedOrigin().getY() == 0)
                return;

            // Bounds must be stored first, since eccentricity, half height, center and the outer
            // arc size are all read back from them.
            setBounds(getSliceBounds());

            double ecc = GeometryUtil.eccentricity(getBounds());
            // The bounds are a square of side 2 × radius, so the half height equals the actual
            // radius.
            double halfHeight = getBounds().getHeight() / 2;
            double actualRadius = getActualRadius();
            state.center = RectUtil.getCenter(getBounds());

            // Outer points use the half height at full extent; the inner points below pass
            // getRadius() with the inner extent percent, so each inner point sits at that percent
            // of the outer distance.
            Point startPointOuter = ellipsePointAlternate(MathUtil.radians(getStartAngle()), ecc, state.center, halfHeight, 100d);
            Point endPointOuter = ellipsePointAlternate(MathUtil.radians(getEndAngle()), ecc, state.center, halfHeight, 100d);

            Point endPointInner = ellipsePointAlternate(MathUtil.radians(getEndAngle()), ecc, state.center, getRadius(), getInnerExtentEnd());
            Point startPointInner = ellipsePointAlternate(MathUtil.radians(getStartAngle()), ecc, state.center, getRadius(), getInnerExtentStart());

            // Recomputed from the rounded sweep; an absolute value of 360 selects one of the three
            // full-circle shapes below.
            boolean circle = Math.abs(PieChartBaseImplementation.roundAngle(getEndAngle() - getStartAngle())) == 360;

            if (circle)
            {
                // Solid disc: one ellipse with both radii equal to Radius, centered on the bounds.
                if (getInnerExtentEnd() == 0)
                {
                    EllipseGeometry circleGeometry = new EllipseGeometry();
                    circleGeometry.setCenter(state.center);
                    circleGeometry.setRadiusX(getRadius());
                    circleGeometry.setRadiusY(getRadius());

                    slicePath.setData(circleGeometry);
                }
                else if (getInnerExtentEnd() > 0)
                {
                    state.outerSize = new Size(getRadius(), getRadius());
                    state.innerSize = new Size(getRadius() * getInnerExtentEnd() / 100, getRadius() * getInnerExtentEnd() / 100);
                    state.leftOuterPoint = new Point();
                    state.leftOuterPoint.setX(state.center.getX() - getRadius());
                    state.leftOuterPoint.setY(state.center.getY());
                    state.rightOuterPoint = new Point();
                    state.rightOuterPoint.setX(state.center.getX() + getRadius());
                    state.rightOuterPoint.setY(state.center.getY());
                    state.leftInnerPoint = new Point();
                    state.leftInnerPoint.setX(state.center.getX() - getRadius() * getInnerExtentEnd() / 100);
                    state.leftInnerPoint.setY(state.center.getY());
                    state.rightInnerPoint = new Point();
                    state.rightInnerPoint.setX(state.center.getX() + getRadius() * getInnerExtentEnd() / 100);
                    state.rightInnerPoint.setY(state.center.getY());
                    state.firstOuterArc = new PathFigure();
                    state.firstOuterArc.setStartPoint(state.leftOuterPoint);

                    PathSegmentCollection firstOuterArcSegments = new PathSegmentCollection();
                    ArcSegment topOuterArc = new ArcSegment();
                    topOuterArc.setSize(state.outerSize);
                    // The outer top and bottom halves differ only in sweep direction; the inner
                    // pair sweeps the opposite way to its outer half.
                    topOuterArc.setSweepDirection(SweepDirection.CLOCKWISE);
                    topOuterArc.setPoint(state.rightOuterPoint);
                    firstOuterArcSegments.add(topOuterArc);
                    state.firstOuterArc.setSegments(firstOuterArcSegments);

                    state.firstInnerArc = new PathFigure();
                    state.firstInnerArc.setStartPoint(state.rightInnerPoint);

                    PathSegmentCollection firstInnerArcSegments = new PathSegmentCollection();
                    ArcSegment topInnerArc = new ArcSegment();
                    topInnerArc.setSize(state.innerSize);
                    topInnerArc.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
                    topInnerArc.setPoint(state.leftInnerPoint);
                    firstInnerArcSegments.add(topInnerArc);
                    state.firstInnerArc.setSegments(firstInnerArcSegments);

                    state.secondOuterArc = new PathFigure();
                    state.secondOuterArc.setStartPoint(state.leftOuterPoint);

                    PathSegmentCollection secondOuterArcSegments = new PathSegmentCollection();
                    ArcSegment bottomOuterArc = new ArcSegment();
                    bottomOuterArc.setSize(state.outerSize);
                    bottomOuterArc.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
                    bottomOuterArc.setPoint(state.rightOuterPoint);
                    secondOuterArcSegments.add(bottomOuterArc);
                    state.secondOuterArc.setSegments(secondOuterArcSegments);

                    state.secondInnerArc = new PathFigure();
                    state.secondInnerArc.setStartPoint(state.rightInnerPoint);

                    PathSegmentCollection secondInnerArcSegments = new PathSegmentCollection();
                    ArcSegment bottomInnerArc = new ArcSegment();
                    bottomInnerArc.setSize(state.innerSize);
                    bottomInnerArc.setSweepDirection(SweepDirection.CLOCKWISE);
                    bottomInnerArc.setPoint(state.leftInnerPoint);
                    secondInnerArcSegments.add(bottomInnerArc);
                    state.secondInnerArc.setSegments(secondInnerArcSegments);

                    // The four open figures go into one PathGeometry, wrapped in a GeometryGroup
                    // before being assigned to the path.
                    state.figureCollection = new PathFigureCollection();
                    state.figureCollection.add(state.firstOuterArc);
                    state.figureCollection.add(state.firstInnerArc);
                    state.figureCollection.add(state.secondOuterArc);
                    state.figureCollection.add(state.secondInnerArc);
                    PathGeometry pg = new PathGeometry();
                    pg.setFigures(state.figureCollection);

                    GeometryGroup gg = new GeometryGroup();
                    gg.getChildren().add(pg);

                    slicePath.setData(gg);
                }
                else
                {
                    // Reached when InnerExtentEnd is negative or NaN; the even-odd fill rule
                    // leaves the overlap of the two ellipses unfilled.
                    GeometryGroup group = new GeometryGroup();
                    group.setFillRule(FillRule.EVENODD);
                    EllipseGeometry outerEllipse = new EllipseGeometry();
                    outerEllipse.setCenter(state.center);
                    outerEllipse.setRadiusX(getRadius());
                    outerEllipse.setRadiusY(getRadius());
                    group.getChildren().add(outerEllipse);
                    EllipseGeometry innerEllipse = new EllipseGeometry();
                    innerEllipse.setCenter(state.center);
                    innerEllipse.setRadiusX(getRadius() * getInnerExtentEnd() / 100);
                    innerEllipse.setRadiusY(getRadius() * getInnerExtentEnd() / 100);
                    group.getChildren().add(innerEllipse);
                    slicePath.setData(group);
                }
            }
            else
            {
                PathGeometry geometry = new PathGeometry();
                // The geometry is attached to the path first and filled in afterwards through the
                // same references.
                slicePath.setData(geometry);

                PathFigure figure = new PathFigure();
                // Closing the figure adds the edge from the inner start point back to the outer
                // start point, which finishes the wedge outline.
                figure.setIsClosed(true);

                geometry.setFigures(new PathFigureCollection());
                geometry.getFigures().add(figure);
                figure.setStartPoint(startPointOuter);

                // The large-arc flag uses the raw angle difference, not the rounded one. Example:
                // 30° to 250° gives 220, which sets the flag.
                boolean largeArc = Math.abs(getEndAngle() - getStartAngle()) > 180;

                ArcSegment arcOuter = new ArcSegment();
                arcOuter.setPoint(endPointOuter);
                // The arc size is half the bounds' width and height, which is (radius, radius)
                // because the bounds are square.
                arcOuter.setSize(new Size(getBounds().getWidth() / 2, getBounds().getHeight() / 2));
                arcOuter.setIsLargeArc(largeArc);
                // The sweep direction follows the sign of the difference: clockwise when the end
                // angle is the larger one.
                if (getEndAngle() > getStartAngle())
                    arcOuter.setSweepDirection(SweepDirection.CLOCKWISE);
                else
                    arcOuter.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);

                figure.setSegments(new PathSegmentCollection());
                figure.getSegments().add(arcOuter);

                LineSegment connectEnd = new LineSegment();
                // Straight edge from the outer end point inward to the inner end point.
                connectEnd.setPoint(endPointInner);
                figure.getSegments().add(connectEnd);


                // Calculate the lenght of the line that needs to be drawn
                double lineLenght = Math.sqrt(Math.pow(endPointInner.getX() - endPointOuter.getX(), 2) + Math.pow(endPointInner.getY() - endPointOuter.getY(), 2));
                // Inner arc radius is the actual radius minus the length of that edge. Example:
                // radius 50, extent 40, eccentricity 0: the edge is 30 long, so the inner radius
                // is 20.
                double innerRadius = actualRadius - lineLenght;

                ArcSegment arcInner = new ArcSegment();
                arcInner.setPoint(startPointInner);
                // A negative radius is replaced by 0.1, while an extent of zero gives exactly 0
                // and is kept.
                if (innerRadius < 0)
                    innerRadius = 0.1d;
                arcInner.setSize(new Size(innerRadius, innerRadius));
                arcInner.setIsLargeArc(arcOuter.getIsLargeArc());
                // The inner arc always runs counterclockwise back to the inner start point and
                // reuses the outer arc's large-arc flag.
                arcInner.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
                figure.getSegments().add(arcInner);



                // Axis-aligned box of the wedge, from its outer end points, the center and any
                // compass points the arc passes.
                Rect bounds = getBounds(slicePath, startPointOuter, endPointOuter, getStartAngle(), getEndAngle(), state.center, actualRadius);

                // when calculating the slice position for an exploded chart it is necessary
                // that the exploding slice stays within the bounds of the chart
                boolean slicesWithinBounds = true;

                // Correction runs only for non-empty bounds whose wedge box is not fully inside
                // the viewport; otherwise any earlier offset is cleared in the else branch.
                if (slicesWithinBounds && getBounds().getHeight() > 0 && getBounds().getWidth() > 0 && !viewport.containsRect(bounds))
                {
                    Rect sliceBounds = bounds;
                    // The chart area is taken from the origin with the viewport's size, and dx and
                    // dy below compare the slice bounds with chartBounds after the intersect call.
                    Rect chartBounds = new Rect(0, 0, viewport.getWidth(), viewport.getHeight());
                    chartBounds.intersect(sliceBounds);

                    double midAngle = GeometryUtil.simplifyAngle((getStartAngle() + getEndAngle()) / 2);
                    double midAngleRad = midAngle / 180 * Math.PI;

                    // Each overflow is divided by the component of the mid-angle direction along
                    // its axis, giving how far to pull the slice back along that direction.
                    // Example: at mid angle 0° the sine is 0, so dx becomes NaN or infinite and is
                    // set to 0, and a width overflow of 12 with cosine 1 gives dy = 12.
                    double dx = Math.abs((sliceBounds.getHeight() - chartBounds.getHeight()) / Math.sin(midAngleRad));
                    double dy = Math.abs((sliceBounds.getWidth() - chartBounds.getWidth()) / Math.cos(midAngleRad));
                    if (Double.isNaN(dx) || Double.isInfinite(dx))
                        dx = 0;
                    if (Double.isNaN(dy) || Double.isInfinite(dy))
                        dy = 0;

                    // The larger pull is used, so that the overflow along both axes is removed.
                    double distance = Math.max(dx, dy);

                    // The new center's offset argument is the exploded offset, Radius ×
                    // ActualExplodedRadius, shortened by that distance; the view is then moved by
                    // the gap between the new center and ExplodedOrigin.
                    Point explodedCenterNew = GeometryUtil.findCenter(getOwner().getViewport().getWidth(), getOwner().getViewport().getHeight(), true, midAngle, getRadius() * getOwner().getActualExplodedRadius() - distance);
                    getView().positionSlice(explodedCenterNew.getX() - getExplodedOrigin().getX(), explodedCenterNew.getY() - getExplodedOrigin().getY());

                    // Records the correction so that getSliceOrigin and containsPoint use the
                    // moved center.
                    setHasCorrecttedBounds(true);
                    setCorrectedExplodedOrigin(explodedCenterNew);
                    // Corrected bounds are the wedge box moved by the same offset as the center.
                    setCorrectedExplodedBounds(new Rect(sliceBounds.getX() + (explodedCenterNew.getX() - getExplodedOrigin().getX()), sliceBounds.getY() + (explodedCenterNew.getY() - getExplodedOrigin().getY()), sliceBounds.getWidth(),
                        sliceBounds.getHeight()));
                }
                else
                {
                    // When the wedge fits, the flag is cleared and the view's offset is reset, so
                    // a previous correction does not linger.
                    setHasCorrecttedBounds(false);
                    getView().resetSlicePosition();
                }
            }
        }
    }



    /**
     * Determines whether the specified {@link Point} falls within the natural bounds of the slice.
     * 
     * @param p the point that needs to be hit-tested.
     * @return true if the point falls within the bounds
     * of the slice; otherwise false.
     */
    public boolean containsPoint(Point p)
    {
        // The viewport is read before the owner null test below, so an owner must be attached
        // before hit testing.
        Rect viewport = getOwner().getViewport();
        boolean returnValue = false;

        // Collapsed slices never report a hit.
        if (getVisibility() == Visibility.COLLAPSED)
            return false;

        if (Double.isNaN(getStartAngle()) ||
            Double.isNaN(getEndAngle()) ||
            Double.isNaN(getRadius()) ||
            Double.isNaN(getExplodedRadius()) ||
            getIndex() < 0 ||
            getOwner() == null ||
            viewport.getWidth() == 0 ||
            viewport.getHeight() == 0 ||
            getOrigin().getX() == 0 && getOrigin().getY() == 0 ||
            getExplodedOrigin().getX() == 0 && getExplodedOrigin().getY() == 0)
            return false;

        double actualRadius = getActualRadius();
        // The hit test uses InnerExtentEnd alone as the inner limit, ignoring InnerExtentStart.
        double startRadius = (getInnerExtentEnd() / 100) * actualRadius;
        double endRadius = actualRadius;

        Point center = getOrigin();
        // The exploded center is chosen whenever IsExploded is true, without checking the owner's
        // explosion switch as getSliceOrigin does, and the corrected center replaces it if one was
        // recorded.
        if (getIsExploded())
        {
            center = getExplodedOrigin();
            if (getHasCorrecttedBounds())
                center = getCorrectedExplodedOrigin();

        }

        // Radii are squared and compared with the squared distance, so no square root is taken.
        // Example: radius 50, extent 40 gives limits 400 and 2500, and a point 30 away scores 900
        // and passes.
        startRadius *= startRadius;
        endRadius *= endRadius;
        double dist = Math.pow((p.getX() - center.getX()), 2) + Math.pow((p.getY() - center.getY()), 2);

        if (dist < startRadius || dist > endRadius)
        {
            returnValue = false;
        }
        else
        {
            // The point's angle in degrees is measured from the start angle and checked against
            // the sweep. Example: start 30, end 120, point at 90° gives 60 (already within one
            // turn), which is at most 90, so it hits.
            double angle = Math.atan2((p.getY() - center.getY()), (p.getX() - center.getX()));
            angle = 180 * angle / Math.PI;
            angle = GeometryUtil.simplifyAngle(angle - getStartAngle());
            double endAngle = (getEndAngle() - getStartAngle());

            returnValue = !(angle > endAngle);
        }

        return returnValue;
    }

    private Rect getBounds(Path slicePath, Point outerStart, Point outerEnd, double startAngle, double endAngle, Point center, double radius)
    {
        // Every box includes both outer end points and the center, so a narrow wedge still spans
        // back to its apex.
        List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));

        points.add(outerStart);
        points.add(outerEnd);
        points.add(center);

        double simplifyAngle = GeometryUtil.simplifyAngle(startAngle);
        double simplifyAngle2 = GeometryUtil.simplifyAngle(endAngle);

        // The arc crosses 0° when the simplified end falls below the simplified start; the 0 and
        // 360 tests catch the same crossing when the simplified angles lie on either side of those
        // values.
        if (0 > simplifyAngle && 0 < simplifyAngle2 ||
            360 > simplifyAngle && 360 < simplifyAngle2 ||
            simplifyAngle2 < simplifyAngle)
            points.add(GeometryUtil.findRadialPoint(center, 0, radius));

        // The tests are strict: an edge lying exactly on 90°, 180° or 270° adds no point, because
        // the outer end point already sits there. Example: 45° to 135° adds the 90° point.
        if (90 > simplifyAngle && 90 < simplifyAngle2)
            points.add(GeometryUtil.findRadialPoint(center, 90, radius));

        if (180 > simplifyAngle && 180 < simplifyAngle2)
            points.add(GeometryUtil.findRadialPoint(center, 180, radius));

        if (270 > simplifyAngle && 270 < simplifyAngle2)
            points.add(GeometryUtil.findRadialPoint(center, 270, radius));

        // The extremes start at the widest doubles; the list always holds at least three points,
        // so every bound ends up finite.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        IEnumerator__1<Point> en = points.getEnumerator();
        while (en.moveNext())
        {
            Point point = en.getCurrent();
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }

        Rect bounds = new Rect(minX, minY, maxX - minX, maxY - minY);
        return bounds;
    }

    /**
     * Exports slice data for the current pie chart.
     */
	public PieSliceVisualData exportVisualData()
    {
        // The appearance objects are created first so that the label and leader line parts below
        // can fill them in.
        PieSliceVisualData slice = new PieSliceVisualData();
        slice.setAppearance(new PrimitiveAppearanceData());

        slice.setLabelAppearance(new LabelAppearanceData());
        slice.setLeaderLineAppearance(new PrimitiveAppearanceData());

        slice.getLabelAppearance().setAngle(getLabel().getAngle());
        slice.setLabelBounds(getLabel().getBounds());

        // TextBlock labels give their text, fill brush and visibility; any other label content
        // gives only its toString() text.
        if (Caster.dynamicCast(getLabel().getLabel(), TextBlock.class) != null)
        {
            TextBlock label = Caster.dynamicCast(getLabel().getLabel(), TextBlock.class);
            slice.setLabel(label.getText());
            slice.getLabelAppearance().setLabelBrush(AppearanceHelper.fromBrush(label.getFill()));
            slice.getLabelAppearance().setText(label.getText());
            slice.getLabelAppearance().setVisibility(label.getVisibility() == Visibility.VISIBLE ? true : false);
        }
        else
        {
            slice.setLabel(getLabel().getLabel().toString());
        }

        // Leader line appearance is copied directly from the label's leader line, which must
        // therefore exist.
        slice.getLeaderLineAppearance().setFill(AppearanceHelper.fromBrush(getLabel().getLeaderLine().getFill()));
        slice.getLeaderLineAppearance().setOpacity(getLabel().getLeaderLine().getOpacity());
        slice.getLeaderLineAppearance().setStroke(AppearanceHelper.fromBrush(getLabel().getLeaderLine().getStroke()));
        slice.getLeaderLineAppearance().setStrokeThickness(getLabel().getLeaderLine().getStrokeThickness());
        slice.getLeaderLineAppearance().setVisibility(getLabel().getLeaderLine().getVisibility());

        // Export slice appearance
        if (getView() != null)
        {
            Path slicePath = getView().fetchSlicePath();
            slice.setSlicePath(new PathVisualData("slicePath", slicePath));
            slice.getAppearance().setFill(AppearanceHelper.fromBrush(slicePath.getFill()));
            slice.getAppearance().setOpacity(slicePath.getOpacity());
            slice.getAppearance().setStroke(AppearanceHelper.fromBrush(slicePath.getStroke()));
            slice.getAppearance().setStrokeThickness(slicePath.getStrokeThickness());
            slice.getAppearance().setVisibility(slicePath.getVisibility());
        }

        return slice;
    }

    private static Point ellipsePointAlternate(double theta, double eccentricity, Point center, double halfHeight, double extent)
    {
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);

        // Polar radius of an ellipse from its half height and eccentricity, scaled by the extent
        // percent. Example: θ = 0, eccentricity 0, half height 50, extent 40 gives r = 20 and the
        // point center + (20, 0).
        double r = Math.sqrt(halfHeight * halfHeight / (1.0 - Math.pow(cos, 2) * eccentricity));
        r *= extent / 100d;

        return new Point(r * cos + center.getX(), r * sin + center.getY());
    }


    /**
     * Stored in a plain field rather than a dependency property, so setting it reruns no geometry.
     */
    private Brush _background;
    
    public Brush setBackground(Brush value)
    {
        
        this._background = value;
        return value;
    }
    public Brush getBackground()
    {
        return this._background;
    }

    /**
     * Plain field like the background; nothing in this class reads it when building the path.
     */
    private Brush _borderBrush;
    
    public Brush setBorderBrush(Brush value)
    {
        
        this._borderBrush = value;
        return value;
    }
    public Brush getBorderBrush()
    {
        return this._borderBrush;
    }

}
