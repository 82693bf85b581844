/*
 * Holds the working style for one category series while it renders, and carries that style in and
 * out of the style-override event args. The init methods snapshot the series' brushes, stroke
 * settings and opacity into the initial fields and copy them into the actual fields. They create
 * fresh args only when overrides are on. For each bucket or item, a pre method resets the actual
 * values from the initial ones and loads them and the index or date bounds into the args. The
 * matching post method reads the possibly edited args back and may brighten them for highlighting.
 * The set...Appearance methods then push the actual values onto a shape, or onto a marker and its
 * data context.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.DateHelpers;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;
import com.lorvotor.system.uicore.shapes.Shape;

import java.util.Calendar;

/** @hide */
public class CategorySeriesRenderManager
{
    /**
     * Null unless the last initCategoryRenderSettings call had areStylesOverridden true; the pre
     * and post style methods read it without a null check, so they need such an init first.
     */
    private AssigningCategoryStyleEventArgs _categoryOverrideArgs = null;
    /**
     * Returns the value it just stored, so a call can be used inline.
     */
    public AssigningCategoryStyleEventArgs setCategoryOverrideArgs(AssigningCategoryStyleEventArgs value)
    {
    	_categoryOverrideArgs = value;
    	return _categoryOverrideArgs;
    }
    public AssigningCategoryStyleEventArgs getCategoryOverrideArgs()
    {
    	return _categoryOverrideArgs;
    }

    private AssigningCategoryMarkerStyleEventArgs _categoryMarkerOverrideArgs = null;
    public AssigningCategoryMarkerStyleEventArgs setCategoryMarkerOverrideArgs(AssigningCategoryMarkerStyleEventArgs value)
    {
    	_categoryMarkerOverrideArgs = value;
    	return _categoryMarkerOverrideArgs;
    }
    public AssigningCategoryMarkerStyleEventArgs getCategoryMarkerOverrideArgs()
    {
    	return _categoryMarkerOverrideArgs;
    }

    // render related state

    public Brush initialRenderFill, initialRenderOutline;

    /**
     * The initial fields keep the snapshot taken at init, and the matching actual fields are the
     * working copies that each override pass starts from.
     */
    public double initialRenderThickness, initialRenderRadiusX, initialRenderRadiusY, initialRenderOpacity;
    public double initialRenderMiterLimit;
    public DoubleCollection initialRenderDashArray;
    public PenLineCap initialRenderDashCap;

    public PenLineCap initialRenderStartCap;
    public PenLineCap initialRenderEndCap;

    public Brush initialMarkerRenderFill, initialMarkerRenderOutline;
    public double initialMarkerRenderOpacity;
    /**
     * Both flags are cleared by their init method and copied into the args as IsNegativeShape; for
     * shapes, a true value makes the outline brush the main brush.
     */
    public boolean actualNegativeShape, actualNegativeMarkerShape;
    
    public Brush actualRenderFill, actualRenderOutline;
    public double actualRenderThickness;
    public DoubleCollection actualRenderDashArray;
    public PenLineCap actualRenderDashCap;
    public double actualRenderRadiusX, actualRenderRadiusY, actualRenderOpacity;
    public double actualRenderMiterLimit;

    public PenLineCap actualRenderStartCap;
    public PenLineCap actualRenderEndCap;

    public CategoryAxisBaseImplementation actualRenderCategoryAxis;

	public Brush actualMarkerRenderFill, actualMarkerRenderOutline;
    public double actualMarkerRenderOpacity;
    /**
     * Kept from the last init call and read by getBucketBounds to turn a bucket index into a range
     * of value indices.
     */
    public int bucketSize, firstBucket;

    /**
     * Captures the marker brush and outline from the source, starts opacity at 1, and makes the
     * actual marker values equal to the initial ones, so markers render unchanged when no override
     * runs.
     */
    public void initCategoryMarkerRenderSettings(MarkerSeriesImplementation source, boolean areMarkerStylesOverridden, GetCategoryItemsHandler getItems, int bucketSize, int firstBucket)
    {
        this.bucketSize = bucketSize;
        this.firstBucket = firstBucket;
        
        actualNegativeMarkerShape = false;
        
        initialMarkerRenderFill = source.getActualMarkerBrush();
        initialMarkerRenderOutline = source.getActualMarkerOutline();

        initialMarkerRenderOpacity = 1;

        actualMarkerRenderFill = initialMarkerRenderFill;
        actualMarkerRenderOutline = initialMarkerRenderOutline;
        actualMarkerRenderOpacity = initialMarkerRenderOpacity;

        // Clears any args left from an earlier init, so a series whose marker styles are not
        // overridden keeps none.
        setCategoryMarkerOverrideArgs(null);
        if (areMarkerStylesOverridden)
        {
            setCategoryMarkerOverrideArgs(new AssigningCategoryMarkerStyleEventArgs());

            // Progress stays 0 when the series has no viewer; otherwise it is taken from the
            // viewer's highlighting manager.
            getCategoryMarkerOverrideArgs().setMaxAllSeriesHighlightingProgress(0);
            getCategoryMarkerOverrideArgs().setSumAllSeriesHighlightingProgress(0);
            if (source.getSeriesViewer() != null)
            {
                getCategoryMarkerOverrideArgs().setMaxAllSeriesHighlightingProgress(source.getSeriesViewer().getHighlightingManager().getMaxMarkerHighlightingProgress());
                getCategoryMarkerOverrideArgs().setSumAllSeriesHighlightingProgress(source.getSeriesViewer().getHighlightingManager().getSumMarkerHighlightingProgress());
            }
            getCategoryMarkerOverrideArgs().setGetItems(getItems);
        }
    }

    /**
     * Same pattern as the marker init, with a wider set of stroke properties; radii and opacity
     * start fixed at 0 and 1 rather than being read from the source.
     */
    public void initCategoryRenderSettings(SeriesImplementation source, boolean areStylesOverridden, CategoryAxisBaseImplementation categoryAxis, GetCategoryItemsHandler getItems, int bucketSize, int firstBucket)
    {
        this.bucketSize = bucketSize;
        this.firstBucket = firstBucket;
        
        actualNegativeShape = false;
        initialRenderFill = source.getActualBrush();
        initialRenderOutline = source.getActualOutline();
        initialRenderThickness = source.getThickness();

        initialRenderDashArray = source.getDashArray();
        initialRenderDashCap = source.getDashCap();

        initialRenderRadiusX = 0;
        initialRenderRadiusY = 0;

        initialRenderOpacity = 1;

        initialRenderMiterLimit = source.getMiterLimit();

        initialRenderStartCap = source.getStartCap();
        initialRenderEndCap = source.getEndCap();

        actualRenderFill = initialRenderFill;
        actualRenderOutline = initialRenderOutline;
        actualRenderThickness = initialRenderThickness;
        actualRenderDashArray = initialRenderDashArray;
        actualRenderDashCap = initialRenderDashCap;
        actualRenderRadiusX = initialRenderRadiusX;
        actualRenderRadiusY = initialRenderRadiusY;
        actualRenderOpacity = initialRenderOpacity;

        actualRenderMiterLimit = initialRenderMiterLimit;

        actualRenderStartCap = initialRenderStartCap;
        actualRenderEndCap = initialRenderEndCap;

        actualRenderCategoryAxis = categoryAxis;

        // Dropped first so that turning overrides off does not leave stale args for the pre and
        // post methods.
        setCategoryOverrideArgs(null);

        if (areStylesOverridden)
        {
            setCategoryOverrideArgs(new AssigningCategoryStyleEventArgs());

            getCategoryOverrideArgs().setMaxAllSeriesHighlightingProgress(0);
            getCategoryOverrideArgs().setSumAllSeriesHighlightingProgress(0);
            if (source.getSeriesViewer() != null)
            {
                getCategoryOverrideArgs().setMaxAllSeriesHighlightingProgress(source.getSeriesViewer().getHighlightingManager().getMaxHighlightingProgress());
                getCategoryOverrideArgs().setSumAllSeriesHighlightingProgress(source.getSeriesViewer().getHighlightingManager().getSumHighlightingProgress());
            }
            getCategoryOverrideArgs().setGetItems(getItems);
        }
    }

    /**
     * The main brush is the fill, or the outline for a negative shape; fillOnly sets only the fill
     * and opacity and skips stroke thickness and dash, strokeOnly sets only the stroke, and
     * otherwise both are set. For example, isNegativeShape true with both flags false paints fill
     * and stroke with the outline brush.
     */
    public void setCategoryShapeAppearance(Shape shape, boolean strokeOnly, boolean fillOnly, boolean areStylesOverridden, boolean isNegativeShape)
    {
        Brush main;

        main = actualRenderFill;
        if (isNegativeShape)
        {
            main = actualRenderOutline;
        }

        //fill should only apply fill
        if (fillOnly)
        {
            shape.setFill(main);
        }
        else
        {
            //if stroke only set stroke, else set stroke/fill
            if (strokeOnly)
            {
                shape.setStroke(main);
            }
            else
            {
                shape.setFill(main);
                shape.setStroke(actualRenderOutline);
            }

            //set thickness and dash
            shape.setStrokeThickness(actualRenderThickness);
            shape.setStrokeDashArray(actualRenderDashArray);
            // Dash cap is passed as its underlying value rather than the enum itself.
            shape.setStrokeDashCap(actualRenderDashCap.getValue());
        }

        // Opacity is applied in every branch, including fillOnly.
        shape.setOpacity(actualRenderOpacity);
    }

    /**
     * Opacity goes on the marker, while brushes and outline go on its data context; the actual
     * item brush mirrors the item brush and the thickness is fixed at 0.5.
     */
    public void setCategoryMarkerAppearance(Marker marker, DataContext data)
    {
        marker.setOpacity(actualMarkerRenderOpacity);

        data.setItemBrush(actualMarkerRenderFill);
        data.setActualItemBrush(data.getItemBrush());

        data.setOutline(actualMarkerRenderOutline);

        data.setThickness(0.5);
    }

    /**
     * Clamps the bucket's local range to the last value, then shifts it by firstBucket buckets and
     * clamps again. With bucketSize 4, firstBucket 2 and valueCount 20, bucket 1 gives 4..7 and
     * then 12..15, while bucket 3 gives 12..15 and then both bounds clamp to 19. With valueCount
     * 0, both bounds are -1.
     */
    protected int[] getBucketBounds(int valueCount, int bucketIndex)
	{
		int bucketSize = this.bucketSize;
        int start = Math.min(bucketIndex * bucketSize, valueCount - 1);
        int end = Math.min(start + bucketSize - 1, valueCount - 1);

        start = Math.min(firstBucket * bucketSize + start, valueCount - 1);
        end = Math.min(firstBucket * bucketSize + end, valueCount - 1);

        int[] ret = new int[2];
        ret[0] = start;
        ret[1] = end;
        return ret;
	}

    
    /**
     * Lightens by half the highlight progress, so progress 1 adds 0.5 and progress 0.4 adds 0.2; a
     * null info leaves the brushes as they are. The pre method resets the brushes each pass, so
     * the lightening does not build up across buckets.
     */
    protected void applyHighlightingStyle(HighlightingInfo info)
    {
        if (info != null)
        {
            double nBrighten = info.getProgress() * 0.5;
            this.actualRenderFill = getBrightenedBrush(this.actualRenderFill, nBrighten);
            this.actualRenderOutline = getBrightenedBrush(this.actualRenderOutline, nBrighten);
        }
    }
    
    /**
     * A null brush comes back null instead of being passed to BrushUtil.
     */
    protected Brush getBrightenedBrush(Brush initialBrush, double additionalBrightness)
    {
        Brush ret = initialBrush;
        if (ret != null)
        {
            ret = BrushUtil.getLightened(ret, additionalBrightness);
        }
        return ret;
    }    
    
    protected void applyMarkerHighlightingStyle(HighlightingInfo info)
    {
        if (info != null)
        {
            double nBrighten = info.getProgress() * 0.5;
            this.actualMarkerRenderFill = getBrightenedBrush(this.actualMarkerRenderFill, nBrighten);
            this.actualMarkerRenderOutline = getBrightenedBrush(this.actualMarkerRenderOutline, nBrighten);
        }
    }
    
    /**
     * currentIndex -1 stands for the whole series: a sorting axis yields its full date span, which
     * requires it to be a CategoryDateTimeXAxisImplementation, and any other axis yields indices 0
     * to valueCount - 1. Otherwise the bounds come from the bucket, or from the single item for
     * markers.
     */
    protected void populateArgsBounds(AssigningCategoryStyleEventArgsBase args, boolean is_sorting, List__1<float[]> _buckets, int currentIndex, int valueCount, CategoryAxisBaseImplementation categoryAxis, ScalerParams axisParams, boolean isThumbnail, boolean isMarker)
    {
        if (currentIndex == -1)
        {
            if (is_sorting)
            {
                args.setHasDateRange(true);
                args.setStartDate(((CategoryDateTimeXAxisImplementation)categoryAxis).getActualMinimumValue());
                args.setEndDate(((CategoryDateTimeXAxisImplementation)categoryAxis).getActualMaximumValue());   
            }
            else
            {
                args.setHasDateRange(false);
                args.setStartIndex(0);
                args.setEndIndex(valueCount - 1);
            }
        }
        else
        {
            if (is_sorting)
            {
                // The bucket's first coordinate is unscaled back to an axis value and truncated to
                // a long, which DateHelpers.getDate treats as the time.
                long startTime = (long)categoryAxis.getUnscaledValue(_buckets.inner[currentIndex][0], axisParams);
                
                long endTime = startTime;
                // The end date is the start of the next bucket; on the last bucket there is none,
                // so start and end dates are equal.
                if (currentIndex + 1 < _buckets.getCount())
                {
                    endTime = (long)categoryAxis.getUnscaledValue(_buckets.inner[currentIndex + 1][0], axisParams);
                }

                args.setHasDateRange(true);
                args.setStartDate(DateHelpers.getDate(startTime));
                args.setEndDate(DateHelpers.getDate(endTime));

                boolean isInverted = categoryAxis.getIsInverted();
                // On an inverted axis the start and end dates are swapped.
                if (isInverted)
                {
                    Calendar date = args.getEndDate();
                    args.setEndDate(args.getStartDate());
                    args.setStartDate(date);
                }

                // Marker args cover exactly one item, so both indices are the current index rather
                // than a bucket range.
                if (isMarker)
                {
                    args.setStartIndex(currentIndex);
                    args.setEndIndex(currentIndex);
                }
                else
                {
                	int bounds[] = this.getBucketBounds(valueCount, currentIndex);
                    args.setStartIndex(bounds[0]);
                    args.setEndIndex(bounds[1]);
                }
            }
            else 
            {
            	if (isMarker)
            	{
                    args.setStartIndex(currentIndex);
                    args.setEndIndex(currentIndex);            		
            	}
            	else
            	{
                    int bounds[] = this.getBucketBounds(valueCount, currentIndex);
                    args.setHasDateRange(false);
                    args.setStartIndex(bounds[0]);
                    args.setEndIndex(bounds[1]);
            	}
            }
        }
    }

    /**
     * Resets the values an override may change back to their initial snapshot, so one bucket's
     * override cannot leak into the next; miter limit and line caps are not reset here. It then
     * fills the args with bounds and the current values. HighlightingHandled is cleared, so
     * default highlighting applies unless a handler sets it again.
     */
    public void prePerformCategoryStyleOverride(List__1<float[]> _buckets, int currentIndex, int valueCount,
    		CategoryAxisBaseImplementation categoryAxis, ScalerParams axisParams, boolean isThumbnail, boolean isHighlightingEnabled)
    {
        actualRenderFill = initialRenderFill;
        actualRenderOutline = initialRenderOutline;
        actualRenderThickness = initialRenderThickness;
        actualRenderDashArray = initialRenderDashArray;
        actualRenderDashCap = initialRenderDashCap;
        actualRenderRadiusX = initialRenderRadiusX;
        actualRenderRadiusY = initialRenderRadiusY;
        actualRenderOpacity = initialRenderOpacity;

        AssigningCategoryStyleEventArgs args = getCategoryOverrideArgs();

        boolean is_sorting = categoryAxis.getIsSorting();

        populateArgsBounds(args, is_sorting, _buckets, currentIndex, valueCount, categoryAxis, axisParams, isThumbnail, false);

        args.setFill(actualRenderFill);
        args.setStroke(actualRenderOutline);
        args.setStrokeThickness(actualRenderThickness);
        args.setStrokeDashArray(actualRenderDashArray);
        args.setStrokeDashCap(actualRenderDashCap);
        args.setRadiusX(actualRenderRadiusX);
        args.setRadiusY(actualRenderRadiusY);
        args.setOpacity(actualRenderOpacity);
        args.setIsNegativeShape(actualNegativeShape);

        args.setHighlightingHandled(false);
    }

    /**
     * Adopts whatever the handler left in the args as the actual style. Default highlighting is
     * then added only when highlighting is enabled, no handler claimed it, and this is not a
     * thumbnail render.
     */
    public void postPerformCategoryStyleOverride(HighlightingInfo info, boolean isThumbnail, boolean isHighlightingEnabled)
    {
        AssigningCategoryStyleEventArgs args = getCategoryOverrideArgs();

        actualRenderFill = args.getFill();
        actualRenderOutline = args.getStroke();
        actualRenderThickness = args.getStrokeThickness();
        actualRenderDashArray = args.getStrokeDashArray();
        actualRenderDashCap = args.getStrokeDashCap();
        actualRenderRadiusX = args.getRadiusX();
        actualRenderRadiusY = args.getRadiusY();
        actualRenderOpacity = args.getOpacity();

    	if (isHighlightingEnabled && !args.getHighlightingHandled() && !isThumbnail)
    	{
    		this.applyHighlightingStyle(info);
    	}
    }

    /**
     * Marker counterpart of prePerformCategoryStyleOverride: it resets fill, outline and opacity
     * and loads single-item bounds into the marker args.
     */
    public void prePerformCategoryMarkerStyleOverride(List__1<float[]> _buckets, int currentIndex, int valueCount,
    		CategoryAxisBaseImplementation categoryAxis, ScalerParams axisParams, boolean isThumbnail, boolean isHighlightingEnabled)
    {
        actualMarkerRenderFill = initialMarkerRenderFill;
        actualMarkerRenderOutline = initialMarkerRenderOutline;
        actualMarkerRenderOpacity = initialMarkerRenderOpacity;
    
        AssigningCategoryMarkerStyleEventArgs args = getCategoryMarkerOverrideArgs();

        boolean is_sorting = categoryAxis.getIsSorting();

        populateArgsBounds(args, is_sorting, _buckets, currentIndex, valueCount, categoryAxis, axisParams, isThumbnail, true);

        args.setFill(actualMarkerRenderFill);
        args.setStroke(actualMarkerRenderOutline);
        args.setOpacity(actualMarkerRenderOpacity);
        args.setIsNegativeShape(actualNegativeMarkerShape);

        args.setHighlightingHandled(false);
    }
    
    /**
     * Reads the marker style back from the args and applies marker highlighting under the same
     * three conditions as the shape path.
     */
    public void postPerformCategoryMarkerStyleOverride(HighlightingInfo info, boolean isThumbnail, boolean isHighlightingEnabled)
    {
        AssigningCategoryMarkerStyleEventArgs args = getCategoryMarkerOverrideArgs();

        actualMarkerRenderFill = args.getFill();
        actualMarkerRenderOutline = args.getStroke();
        actualMarkerRenderOpacity = args.getOpacity();

    	if (isHighlightingEnabled && !args.getHighlightingHandled() && !isThumbnail)
    	{
    		this.applyMarkerHighlightingStyle(info);
    	}
    }
    
}
