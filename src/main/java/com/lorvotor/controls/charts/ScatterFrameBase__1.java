/*
 * Blends two keyframes of a scatter chart into an intermediate frame for animation. Each frame
 * holds keyed OwnedPoint collections (cached points, markers, horizontal and vertical error bars),
 * plain point lists (points, trend line) and per-owner error-bar sizes, all created empty in the
 * constructor. interpolate takes a progress value p and the frames on either side, runs each keyed
 * collection through one shared DictInterpolator whose per-item callback is interpolatePoint, and
 * blends the lists. It then adds markers for cached points that move between the frames but have
 * no marker yet. Points are matched across frames by owner item, and a point missing on one side
 * is resolved through the other frame's cached points.
 */
package com.lorvotor.controls.charts;

public class ScatterFrameBase__1<T extends ScatterFrameBase__1<T>>
   extends com.lorvotor.controls.charts.Frame
   implements com.lorvotor.IHasTypeParameters
{
    /**
     * Builds a new TypeInfo on every call, naming this class with the TypeInfo stored in __t as
     * its only type parameter.
     */
    @Override
    public com.lorvotor.TypeInfo getTypeInfo() {
        com.lorvotor.TypeInfo ret = new com.lorvotor.TypeInfo(ScatterFrameBase__1.class);
        ret.typeParameters = new com.lorvotor.TypeInfo[]{ __t };
        return ret;
    }
    /**
     * Set once by the constructor; it is the TypeInfo reported for T and is also handed to the
     * DictInterpolator.
     */
    protected com.lorvotor.TypeInfo __t;

    public ScatterFrameBase__1(com.lorvotor.TypeInfo typeInfo)
    {
        this.__t = typeInfo;
        // Each collection gets TypeInfo objects for its key and value types; keyed collections use
        // Object keys, which hold the owner item of each point.
        this.setPoints(new com.lorvotor.system.collections.generic.List__1(new com.lorvotor.TypeInfo(com.lorvotor.system.Point.class)));
        this.setCachedPoints(new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class)));
        this.setMarkers(new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class)));
        this.setTrendLine(new com.lorvotor.system.collections.generic.List__1(new com.lorvotor.TypeInfo(com.lorvotor.system.Point.class)));
        this.setHorizontalErrorBars(new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class)));
        this.setVerticalErrorBars(new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class)));
        this.setHorizontalErrorBarWidths(new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(java.lang.Double.class)));
        this.setVerticalErrorBarHeights(new com.lorvotor.system.collections.generic.Dictionary__2(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(java.lang.Double.class)));
        // By default a point absent from the min frame starts at its max-frame value, so it does
        // not move: with min equal to max, interpolatePointOverride gives the max position for
        // every p.
        this.setGetNewMinValue(new com.lorvotor.system.Func__4<com.lorvotor.controls.charts.OwnedPoint, T, T, com.lorvotor.controls.charts.OwnedPoint>() {
             public com.lorvotor.controls.charts.OwnedPoint invoke(com.lorvotor.controls.charts.OwnedPoint maxPoint, T minFrame, T maxFrame)
            {
                return maxPoint;
            }

        });
        // The interpolator is built once per frame and reused for cached points, markers and both
        // error-bar dictionaries. Its four callbacks, in order, blend one item through
        // interpolatePoint, map a point to its owner item as key, accept a point only when both
        // coordinates are not NaN, and create a new empty OwnedPoint.
        this.setOwnedPointDictInterpolator(new com.lorvotor.controls.charts.DictInterpolator__3<java.lang.Object,com.lorvotor.controls.charts.OwnedPoint,T>(new com.lorvotor.TypeInfo(java.lang.Object.class), new com.lorvotor.TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class), typeInfo, new com.lorvotor.system.Action__6<com.lorvotor.controls.charts.OwnedPoint, java.lang.Float, com.lorvotor.controls.charts.OwnedPoint, com.lorvotor.controls.charts.OwnedPoint, T, T>() {
             public void invoke(com.lorvotor.controls.charts.OwnedPoint item, java.lang.Float p, com.lorvotor.controls.charts.OwnedPoint minItem, com.lorvotor.controls.charts.OwnedPoint maxItem, T minContext, T maxContext)

            {
                interpolatePoint(item, p, minItem, maxItem, minContext, maxContext);
            }

        }
        , new com.lorvotor.system.Func__2<com.lorvotor.controls.charts.OwnedPoint,java.lang.Object>() {
             public java.lang.Object invoke(com.lorvotor.controls.charts.OwnedPoint p)

            {
                return p.getOwnerItem();
            }

        }
        , new com.lorvotor.system.Func__2<com.lorvotor.controls.charts.OwnedPoint,java.lang.Boolean>() {
             public java.lang.Boolean invoke(com.lorvotor.controls.charts.OwnedPoint p)

            {
                return !java.lang.Double.isNaN(p.getPoint().getX()) && !java.lang.Double.isNaN(p.getPoint().getY());
            }

        }
        , new com.lorvotor.system.Func__1<com.lorvotor.controls.charts.OwnedPoint>() {
             public com.lorvotor.controls.charts.OwnedPoint invoke()

            {
                return new com.lorvotor.controls.charts.OwnedPoint();
            }

        }
));
    }

    private com.lorvotor.controls.charts.DictInterpolator__3<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint, T> _ownedPointDictInterpolator;
    /**
     * Returns the assigned value so the call can be used as an expression, like the other setters
     * here.
     */
    public com.lorvotor.controls.charts.DictInterpolator__3<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint, T> setOwnedPointDictInterpolator(com.lorvotor.controls.charts.DictInterpolator__3<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint, T> value)
    {
        this._ownedPointDictInterpolator = value;
        return value;
    }

    public com.lorvotor.controls.charts.DictInterpolator__3<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint, T> getOwnedPointDictInterpolator()
    {
        return this._ownedPointDictInterpolator;
    }

    @Override
    public void interpolate(float p, com.lorvotor.controls.charts.Frame minFrame, com.lorvotor.controls.charts.Frame maxFrame)
    {
        // T erases to ScatterFrameBase__1, so a frame of another Frame type fails at this cast,
        // while null passes through to the check below.
        T min = (T)minFrame;
        T max = (T)maxFrame;
        // With either neighbour missing the frame is left unchanged rather than partly blended.
        if (null == min || null == max) {
            return;
        }
        // Cached points are blended first; interpolatePoint and addPointsThatSweepThroughTheView
        // both read the neighbours' cached points to resolve owners missing on one side.
        this.getOwnedPointDictInterpolator().interpolate(this.getCachedPoints(), p, min.getCachedPoints(), max.getCachedPoints(), min, max);
        // The plain point list is blended by the list overload of interpolate, by position rather
        // than by owner item.
        this.interpolate(this.getPoints(), p, min.getPoints(), max.getPoints());
        this.getOwnedPointDictInterpolator().interpolate(this.getMarkers(), p, min.getMarkers(), max.getMarkers(), min, max);
        this.getOwnedPointDictInterpolator().interpolate(this.getHorizontalErrorBars(), p, min.getHorizontalErrorBars(), max.getHorizontalErrorBars(), min, max);
        this.getOwnedPointDictInterpolator().interpolate(this.getVerticalErrorBars(), p, min.getVerticalErrorBars(), max.getVerticalErrorBars(), min, max);
        // Runs after the markers are blended on the line above, so it only fills in owners that
        // the keyed interpolation left without a marker.
        addPointsThatSweepThroughTheView(this.getMarkers(), p, min, max);
        this.interpolate(this.getTrendLine(), p, min.getTrendLine(), max.getTrendLine());
        // Error-bar sizes are not blended: this frame takes the max frame's dictionaries
        // themselves, so both frames then refer to the same objects.
        this.setHorizontalErrorBarWidths(max.getHorizontalErrorBarWidths());
        this.setVerticalErrorBarHeights(max.getVerticalErrorBarHeights());
        // Runs last, after every built-in collection has been updated, so a subclass hook sees the
        // finished state.
        this.interpolateOverride(p, min, max);
    }

    /**
     * Empty hook run at the end of interpolate for subclasses to blend their own data; minFrame
     * and maxFrame arrive as the base Frame type.
     */
    protected void interpolateOverride(float p, com.lorvotor.controls.charts.Frame minFrame, com.lorvotor.controls.charts.Frame maxFrame)


    {
    }

    // Adds interpolated markers for cached points that are missing from the markers but whose column values change between the frames.
    private void addPointsThatSweepThroughTheView(com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> markers, float p, T minFrame, T maxFrame)
    {
        // A local class holds the mutable state because the anonymous predicate below may only
        // capture effectively final locals; closure itself never changes, only its fields.
        class AddPointsClosure {
            public com.lorvotor.system.collections.generic.Dictionary__2<Object, com.lorvotor.controls.charts.OwnedPoint> markers;
            public com.lorvotor.controls.charts.OwnedPoint changedPoint;
            public com.lorvotor.controls.charts.OwnedPoint maxPoint;
            public T maxFrame;
        }
        ;
        AddPointsClosure closure = new AddPointsClosure();
        closure.markers = markers;
        closure.maxFrame = maxFrame;
        // Only cached points of the min frame whose owner has no entry in the markers are
        // considered.
        com.lorvotor.system.collections.generic.IEnumerator__1<com.lorvotor.controls.charts.OwnedPoint> en = com.lorvotor.system.iglinq.Enumerable.where(new com.lorvotor.TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class), minFrame.getCachedPoints().getValues(), new com.lorvotor.system.Func__2<com.lorvotor.controls.charts.OwnedPoint,java.lang.Boolean>() {
             public java.lang.Boolean invoke(com.lorvotor.controls.charts.OwnedPoint changedPoint)

            {
                return !closure.markers.containsKey(changedPoint.getOwnerItem());
            }

        }
).getEnumerator();
        while (en.moveNext()) {
            closure.changedPoint = en.getCurrent();
            // The lookup writes its result into a ByRefParam holder, which is copied back into
            // maxPoint after the call on both paths.
            closure.maxPoint = null;
            com.lorvotor.ByRefParam<com.lorvotor.controls.charts.OwnedPoint> tempRef_maxPoint = new com.lorvotor.ByRefParam<com.lorvotor.controls.charts.OwnedPoint>(closure.maxPoint);
            // Owners with no cached point in the max frame are skipped, since there is nothing to
            // move toward.
            if (!((ScatterFrameBase__1)closure.maxFrame).getCachedPoints().tryGetValue(closure.changedPoint.getOwnerItem(), tempRef_maxPoint)) {
                closure.maxPoint = tempRef_maxPoint.value;
                continue;
            }

            closure.maxPoint = tempRef_maxPoint.value;
            // A marker is added only when the column values differ between the frames; a point
            // whose column values match in both frames is not added here.
            if (closure.maxPoint.getColumnValues().getX() != closure.changedPoint.getColumnValues().getX() || closure.maxPoint.getColumnValues().getY() != closure.changedPoint.getColumnValues().getY()) {
                com.lorvotor.controls.charts.OwnedPoint newPoint = new com.lorvotor.controls.charts.OwnedPoint();
                // The new point takes its owner item from changedPoint inside interpolatePoint,
                // because its owner starts out null.
                interpolatePoint(newPoint, p, closure.changedPoint, closure.maxPoint, minFrame, closure.maxFrame);
                // A NaN coordinate means the point could not be placed, so it is left out of the
                // markers.
                if (!java.lang.Double.isNaN(newPoint.getPoint().getX()) && !java.lang.Double.isNaN(newPoint.getPoint().getY())) {
                    closure.markers.add(newPoint.getOwnerItem(), newPoint);
                }
            }
        }
    }

    /**
     * Hook that supplies the starting point when the min side has no point for an owner; it
     * receives the max point and both frames, and the constructor's default returns the max point.
     */
    private com.lorvotor.system.Func__4<com.lorvotor.controls.charts.OwnedPoint, T, T, com.lorvotor.controls.charts.OwnedPoint> _getNewMinValue;
    public com.lorvotor.system.Func__4<com.lorvotor.controls.charts.OwnedPoint, T, T, com.lorvotor.controls.charts.OwnedPoint> setGetNewMinValue(com.lorvotor.system.Func__4<com.lorvotor.controls.charts.OwnedPoint, T, T, com.lorvotor.controls.charts.OwnedPoint> value)
    {
        this._getNewMinValue = value;
        return value;
    }

    public com.lorvotor.system.Func__4<com.lorvotor.controls.charts.OwnedPoint, T, T, com.lorvotor.controls.charts.OwnedPoint> getGetNewMinValue()
    {
        return this._getNewMinValue;
    }

    /**
     * Column values are copied, not blended: the min point's values are used when it is present,
     * otherwise the max point's, and p is not used. With both null the point keeps what it had.
     */
    protected void interpolateColumnValues(com.lorvotor.controls.charts.OwnedPoint point, float p, com.lorvotor.controls.charts.OwnedPoint minPoint, com.lorvotor.controls.charts.OwnedPoint maxPoint)


    {
        if (null != minPoint) {
            point.setColumnValues(new com.lorvotor.system.Point(minPoint.getColumnValues().getX(), minPoint.getColumnValues().getY()));
        } else if (null != maxPoint) {
            point.setColumnValues(new com.lorvotor.system.Point(maxPoint.getColumnValues().getX(), maxPoint.getColumnValues().getY()));
        }
    }

    /**
     * Fills point with the blend of minPoint and maxPoint at progress p, either of which may be
     * null. With both null, or with only a min point whose owner has no cached point in the max
     * frame, the point is set to NaN in both coordinates.
     */
    private void interpolatePoint(com.lorvotor.controls.charts.OwnedPoint point, float p, com.lorvotor.controls.charts.OwnedPoint minPoint, com.lorvotor.controls.charts.OwnedPoint maxPoint, T minFrame, T maxFrame)
    {
        // A local class holds the lookup holders and frames, as in
        // addPointsThatSweepThroughTheView.
        class InterpolatePointClosure {
            public com.lorvotor.controls.charts.OwnedPoint maxPoint;
            public com.lorvotor.controls.charts.OwnedPoint maxValue;
            public T maxFrame;
            public com.lorvotor.controls.charts.OwnedPoint minPoint;
            public T minFrame;
            public com.lorvotor.controls.charts.OwnedPoint minValue;
        }
        ;
        InterpolatePointClosure closure = new InterpolatePointClosure();
        closure.minPoint = minPoint;
        closure.maxPoint = maxPoint;
        closure.minFrame = minFrame;
        closure.maxFrame = maxFrame;
        com.lorvotor.controls.charts.OwnedPoint min;
        com.lorvotor.controls.charts.OwnedPoint max;
        if (null == closure.minPoint) {
            if (null == closure.maxPoint) {
                point.setPoint(new com.lorvotor.system.Point(java.lang.Double.NaN, java.lang.Double.NaN));
                return;
            }
            closure.minValue = null;
            com.lorvotor.ByRefParam<com.lorvotor.controls.charts.OwnedPoint> tempRef_minValue = new com.lorvotor.ByRefParam<com.lorvotor.controls.charts.OwnedPoint>(closure.minValue);
            // No min point was given, so the max point's owner is looked up in the min frame's
            // cached points before falling back to the getNewMinValue hook.
            if (((ScatterFrameBase__1)closure.minFrame).getCachedPoints().tryGetValue(closure.maxPoint.getOwnerItem(), tempRef_minValue)) {
                closure.minValue = tempRef_minValue.value;
                min = closure.minValue;
            } else {
                closure.minValue = tempRef_minValue.value;
                min = (com.lorvotor.controls.charts.OwnedPoint)((com.lorvotor.system.Func__4)this.getGetNewMinValue()).invoke(closure.maxPoint, closure.minFrame, closure.maxFrame);
            }

        } else {
            min = closure.minPoint;
            // The owner item is copied only when point has none yet, so an owner already set by
            // the caller is kept.
            if (null == point.getOwnerItem()) {
                point.setOwnerItem(closure.minPoint.getOwnerItem());
            }
        }
        if (null == closure.maxPoint) {
            if (null == closure.minPoint) {
                point.setPoint(new com.lorvotor.system.Point(java.lang.Double.NaN, java.lang.Double.NaN));
                return;
            }
            closure.maxValue = null;
            com.lorvotor.ByRefParam<com.lorvotor.controls.charts.OwnedPoint> tempRef_maxValue = new com.lorvotor.ByRefParam<com.lorvotor.controls.charts.OwnedPoint>(closure.maxValue);
            // With no max point, a point whose owner has no cached point in the max frame is set
            // to NaN and the method returns early.
            if (!((ScatterFrameBase__1)closure.maxFrame).getCachedPoints().tryGetValue(closure.minPoint.getOwnerItem(), tempRef_maxValue)) {
                closure.maxValue = tempRef_maxValue.value;
                point.setPoint(new com.lorvotor.system.Point(java.lang.Double.NaN, java.lang.Double.NaN));
                return;
            }

            closure.maxValue = tempRef_maxValue.value;
            max = closure.maxValue;
        } else {
            max = closure.maxPoint;
            if (null == point.getOwnerItem()) {
                point.setOwnerItem(closure.maxPoint.getOwnerItem());
            }
        }
        this.interpolateColumnValues(point, p, min, max);
        // If the min position is unplaced, min is replaced by max so the point appears at the max
        // position instead of blending toward NaN.
        if (java.lang.Double.isNaN(min.getPoint().getX()) || java.lang.Double.isNaN(min.getPoint().getY())) {
            min = max;
        }
        interpolatePointOverride(point, p, min, max);
    }

    /**
     * Linear blend of positions; the float progress widens to double here. Example: p = 0.25, min
     * (2, 4), max (6, 8) gives q = 0.75, x = 2*0.75 + 6*0.25 = 3, y = 4*0.75 + 8*0.25 = 5.
     */
    protected void interpolatePointOverride(com.lorvotor.controls.charts.OwnedPoint point, double p, com.lorvotor.controls.charts.OwnedPoint min, com.lorvotor.controls.charts.OwnedPoint max)


    {
        double q = 1 - p;
        point.setPoint(new com.lorvotor.system.Point(min.getPoint().getX() * q + max.getPoint().getX() * p, min.getPoint().getY() * q + max.getPoint().getY() * p));
    }

    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> _markers;
    /**
     * Private setters mean these collections are only replaced inside this class; the public
     * getters return the live instances, which callers and other frames read and modify.
     */
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> setMarkers(
            com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> value)
    {
        this._markers = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> getMarkers()
    {
        return this._markers;
    }

    /**
     * Keyed by owner item; other frames read this dictionary to find the matching point for an
     * owner missing on one side.
     */
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> _cachedPoints;
    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> setCachedPoints(
            com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> value)
    {
        this._cachedPoints = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> getCachedPoints()
    {
        return this._cachedPoints;
    }

    private com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> _points;
    private com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> setPoints(
            com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> value)
    {
        this._points = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> getPoints()
    {
        return this._points;
    }
    
    private com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> _trendLine;
    private com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> setTrendLine(
            com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> value)
    {
        this._trendLine = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.Point> getTrendLine()
    {
        return this._trendLine;
    }

    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> _horizontalErrorBars;
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> setHorizontalErrorBars(
            com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> value)
    {
        this._horizontalErrorBars = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> getHorizontalErrorBars()
    {
        return this._horizontalErrorBars;
    }

    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> _verticalErrorBars;
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> setVerticalErrorBars(
            com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> value)
    {
        this._verticalErrorBars = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, com.lorvotor.controls.charts.OwnedPoint> getVerticalErrorBars()
    {
        return this._verticalErrorBars;
    }

    /**
     * Replaced by the max frame's dictionary on each interpolate call instead of being blended.
     */
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> _horizontalErrorBarWidths;
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> setHorizontalErrorBarWidths(
            com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> value)
    {
        this._horizontalErrorBarWidths = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> getHorizontalErrorBarWidths()
    {
        return this._horizontalErrorBarWidths;
    }

    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> _verticalErrorBarHeights;
    private com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> setVerticalErrorBarHeights(
            com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> value)
    {
        this._verticalErrorBarHeights = value;
        return value;
    }

    public com.lorvotor.system.collections.generic.Dictionary__2<java.lang.Object, java.lang.Double> getVerticalErrorBarHeights()
    {
        return this._verticalErrorBarHeights;
    }
}
