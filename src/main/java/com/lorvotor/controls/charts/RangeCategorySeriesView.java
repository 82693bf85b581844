/*
 * Renders the range series: it keeps its model, supplies a RangeCategoryBucketCalculator, and
 * turns flattened buckets into an upper line, a lower line and an area polygon. The area is traced
 * through the upper points and then the lower points. It also builds the default tooltip HTML,
 * which shows the category and the low-to-high values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Flattener;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/** @hidden 
*/
public class RangeCategorySeriesView extends CategorySeriesView
{
    /**
     * Typed model reference for range-only members such as the member paths used in the tooltip.
     */
    private RangeCategorySeriesImplementation _rangeModel;

    /** @hidden 
    */
    public RangeCategorySeriesImplementation setRangeModel(RangeCategorySeriesImplementation value)
    {
        _rangeModel = value;
        return value;
    }

    /** @hidden 
    */
    public RangeCategorySeriesImplementation getRangeModel()
    {
        return _rangeModel;
    }

    /** @hidden 
    */
    public RangeCategorySeriesView(RangeCategorySeriesImplementation model)
    {
        super(model);
        setRangeModel(model);
    }

    /** @hidden 
    */
    public void rasterizePolygon(Polyline upperLine, Polygon area, Polyline lowerLine, int count, List__1<float[]> buckets, boolean useX0AsX1)
    {
		// All three shapes are cleared first, so repeated calls replace points rather than append
		// them.
		upperLine.getPoints().clear();
		area.getPoints().clear();
		lowerLine.getPoints().clear();

		// Two flatten passes over the same buckets, with the boolean set to true for the upper
		// edge and false for the lower edge, both at the model's resolution.
		IList__1<Integer> indexes = Flattener.fastFlatten(count, buckets, true, useX0AsX1, getModel().getResolution());
		IList__1<Integer> indexes2 = Flattener.fastFlatten(count, buckets, false, useX0AsX1, getModel().getResolution());

		int indexCount = indexes.getCount();
		int index2Count = indexes2.getCount();
		for (int i = 0; i < indexCount; i++)
		{
		    int index = indexes.getItem(i).intValue();
			// Upper and area points come from bucket[0] and bucket[1].
			float[] bucket = buckets.inner[index];
			double x0 = bucket[0];
            double y0 = bucket[1];

			upperLine.getPoints().add(new Point(x0,y0));
			area.getPoints().add(new Point(x0,y0));
		}

		for (int j = 0; j < index2Count; j++)
		{
			int index = indexes2.getItem(j).intValue();
			float[] bucket = buckets.inner[index];
			double x1, y1;
			// With useX0AsX1 the lower point shares the upper x at bucket[0] with y from
			// bucket[2]; otherwise it uses bucket[2] as x and bucket[3] as y.
			if (useX0AsX1)
			{
				x1 = bucket[0];
				y1 = bucket[2];
			}
			else
			{
				x1 = bucket[2];
				y1 = bucket[3];
			}

			lowerLine.getPoints().add(new Point(x1,y1));
			// Lower points are appended after all upper points, in indexes2 order.
			area.getPoints().add(new Point(x1,y1));
		}

		// A shape is hit-testable only when it received at least one point.
		upperLine.setIsHitTestVisible(upperLine.getPoints().getCount() > 0);
		area.setIsHitTestVisible(area.getPoints().getCount() > 0);
		lowerLine.setIsHitTestVisible(lowerLine.getPoints().getCount() > 0);
	}

    /** @hidden 
    */
    @Override
    public CategoryBucketCalculator createBucketCalculator()
    {
        return new RangeCategoryBucketCalculator(this);
    }

    /** @hidden 
    */
    @Override
    public String getDefaultTooltipTemplate()
    {
        String tooltipTemplate =
            "<div class='ui-chart-default-tooltip-content'>";
        // category
        AxisImplementation axis = null;

        // The x axis is preferred as the category axis; the y axis is used only when x is not a
        // category axis.
        if (getRangeModel().fetchXAxis().getIsCategory())
        {
            axis = getRangeModel().fetchXAxis();
        }
        else if (getRangeModel().fetchYAxis().getIsCategory())
        {
            axis = getRangeModel().fetchYAxis();
        }

        CategoryDateTimeXAxisImplementation dateTimeAxis = Caster.dynamicCast(axis, CategoryDateTimeXAxisImplementation.class);

        // A date-time category axis shows its date-time member path; other axes show their label,
        // and with no axis no category line is added.
        if (dateTimeAxis != null)
        {
            tooltipTemplate +=
                "<span>${item." + dateTimeAxis.getDateTimeMemberPath() + "}</span><br/>";
        }
        else if (axis != null && axis.getLabel() != null)
        {
            tooltipTemplate +=
                "<span>${item." + axis.getLabel() + "}</span><br/>";
        }
        // value
        tooltipTemplate += "<span";
        
        if ((getModel().getActualOutline() != null) && (getModel().getActualOutline().getColor() != null))
        {
            tooltipTemplate += " style='color:" + getModel().getActualOutline().getFill() + "'";
        }
        tooltipTemplate += ">";
        // The value part renders as the title followed by ${item.<low path>} - ${item.<high
        // path>}, placeholders filled from the hovered item.
        return tooltipTemplate +
            getRangeModel().getTitle() +
            ": </span>" +
            "<span class='ui-priority-primary'>" +
            "${item." + getRangeModel().getLowMemberPath() + "} - ${item." +
            getRangeModel().getHighMemberPath() +
            "}</span>" +
            "</div>";
    }
}
