/*
 * Lays out axis label panels around and inside a chart's grid area in two passes. preparePanels
 * shrinks or shifts the grid rectangle to make room for outside labels. It also writes each axis's
 * actual label location, moving inside labels to the opposite side when the crossing line leaves
 * too little room. arrangePanels reads those locations back through resolveLabelLocation and
 * places outside panels before inside ones. It hands each computed rectangle to the setBounds
 * callback and advances the offsets in a shared LabelPanelsArrangeState. Both passes get a polar
 * axis's crossing axis from ensurePolarCrossing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

public class LabelPanelArranger
{
	/**
	 * Changes gridAreaRect in place and returns that same object. resolveLabelLocation later reads
	 * the location written here through setActualLocation, so arrangePanels follows any side
	 * change made in this pass.
	 */
	public static Rect preparePanels(List__1<AxisLabelPanelBase> labelPanels, Rect gridAreaRect)
	{
		for (IEnumerator__1<AxisLabelPanelBase> en = labelPanels.getEnumerator(); en.moveNext(); )
		{
			AxisLabelPanelBase panel = en.getCurrent();

			AxisImplementation axis = panel.getAxis();
			AxisImplementation crossingAxis = axis.getCrossingAxis();
			crossingAxis = ensurePolarCrossing(panel, axis, crossingAxis);

			AxisLabelsLocation labelLocation = resolveLabelLocation(panel);

			// One actualExtent value serves as the height for horizontal panels and as the width
			// for vertical ones; each branch below uses only one of the two.
			double desiredWidth = panel.actualExtent;       //HACK: this should be the desired widht.. but this combination works for now
			double desiredHeight = panel.actualExtent;

			// Any visibility other than VISIBLE reserves no space, but the location is still
			// written below. Panels without label settings keep their full extent.
			if (panel.getAxis().getLabelSettings() != null && (panel.getAxis().getLabelSettings().getVisibility() != Visibility.VISIBLE))
			{
				desiredHeight = 0;
				desiredWidth = 0;
			}

			if (panel instanceof HorizontalAxisLabelPanelBase)
			{
				switch (labelLocation)
				{
				case OUTSIDETOP:
					// Example: top 0, height 300 and extent 40 give y 40 and height 260. Math.max
					// keeps both values non-negative when the extent is larger than the room left.
					gridAreaRect.setY(Math.max(0,gridAreaRect._top + desiredHeight));
					gridAreaRect.setHeight(Math.max(0,gridAreaRect._height - desiredHeight));
					axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDETOP);
					break;
				case INSIDETOP:
					// Moves the labels to the bottom side when the distance from the grid top to
					// the crossing line is less than the label height. For example, crossing value
					// 20, top 0 and height 30 give 20 < 30, so INSIDEBOTTOM is chosen. This
					// applies only to HorizontalAxisLabelPanel instances that have a crossing
					// axis.
					if (crossingAxis != null && (panel.getCrossingValue() - gridAreaRect._top) < desiredHeight && (panel instanceof HorizontalAxisLabelPanel))
					{
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDEBOTTOM);
					}
					else
					{
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDETOP);
					}
					break;
				case INSIDEBOTTOM:

					// Mirror of the inside-top test, measured from the crossing line down to the
					// grid bottom.
					if (crossingAxis != null && (gridAreaRect._bottom - panel.getCrossingValue()) < desiredHeight && (panel instanceof HorizontalAxisLabelPanel))
					{
						if (axis.getLabelSettings() != null)
							axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDETOP);
					}
					else
					{
						if (axis.getLabelSettings() != null)
							axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDEBOTTOM);
					}

					break;


				// Reached for OUTSIDEBOTTOM and for any other resolved location. The grid keeps
				// its top and loses height only at the bottom.
				default: //OUTSIDEBOTTOM

					if (axis.getLabelSettings() != null)
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDEBOTTOM);

					gridAreaRect.setHeight(Math.max(0,gridAreaRect._height - desiredHeight));

					break;
				}
			}
			if (panel instanceof VerticalAxisLabelPanel)
			{
				switch (labelLocation)
				{
				case OUTSIDERIGHT:
					gridAreaRect.setWidth(Math.max(0,gridAreaRect._width - desiredWidth));
					axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDERIGHT);
					break;
				case INSIDELEFT:
					// Vertical side changes measure from the grid's left edge to the crossing
					// line, with no panel subtype check.
					if (crossingAxis != null && (panel.getCrossingValue() - gridAreaRect._left) < desiredWidth)
					{
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDERIGHT);
					}
					else
					{
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDELEFT);
					}

					break;
				case INSIDERIGHT:
					if (crossingAxis != null && (gridAreaRect._right - panel.getCrossingValue()) < desiredWidth)
					{
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDELEFT);
					}
					else
					{
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDERIGHT);
					}

					break;

				// Any location not matched above ends up here. The grid moves right and narrows by
				// the label width; for example, left 0, width 500 and extent 60 give x 60 and
				// width 440.
				default: //OUTSIDELEFT since we're here

					if (axis.getLabelSettings() != null)
						axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDELEFT);

					gridAreaRect.setX(Math.max(0,gridAreaRect._left + desiredWidth));
					gridAreaRect.setWidth(Math.max(0,gridAreaRect._width - desiredWidth));

					break;
				}
			}
			// Angle panels reserve no grid space; they only record the resolved location.
			if (panel instanceof AngleAxisLabelPanel)
			{
				if (axis.getLabelSettings() != null)
				{
					axis.getLabelSettings().setActualLocation(labelLocation);
				}
			}



		}

		return gridAreaRect;
	}

	/**
	 * Returns the incoming crossing axis unless the axis is polar. A radial panel on a numeric
	 * radius axis crosses its angle axis, and an angle panel on a numeric or category angle axis
	 * crosses its radius axis. Each ternary feeds the next, so the last matching rule wins.
	 */
	private static AxisImplementation ensurePolarCrossing(AxisLabelPanelBase panel,
		AxisImplementation axis, AxisImplementation crossingAxis)
	{
		// add in the crossing axis(es)
		AxisImplementation radialCrossing = (panel instanceof RadialAxisLabelPanel &&
						Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class) != null) ?
						(
						Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class)).getAngleAxis() : crossingAxis;

		AxisImplementation angleCrossing = (panel instanceof AngleAxisLabelPanel &&
						Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null) ?
						(
						Caster.dynamicCast(axis, NumericAngleAxisImplementation.class)).getRadiusAxis() : radialCrossing;

		crossingAxis = (panel instanceof AngleAxisLabelPanel &&
						Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null) ?
						(
						Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class)).getRadiusAxis() : angleCrossing;

		return crossingAxis;
	}

	/**
	 * If validLocation rejects the stored location, the panel's default is used instead. A missing
	 * axis or missing label settings also gives the default, and a null panel gives OUTSIDEBOTTOM.
	 */
	public static AxisLabelsLocation resolveLabelLocation(AxisLabelPanelBase panel)
	{
			if (panel == null)
				return AxisLabelsLocation.OUTSIDEBOTTOM;

			AxisImplementation axis = panel.getAxis();
			if (axis != null && axis.getLabelSettings() != null)
			{
				AxisLabelsLocation location = axis.getLabelSettings().getActualLocation();
				if (!panel.validLocation(location))
				{
					location = panel.getDefaultLabelsLocation();
				}

				return location;
			}
			else
				return panel.getDefaultLabelsLocation();
	}

	/**
	 * Builds one panel's rectangle from gridAreaRect and the running offsets in arrangeState, then
	 * passes it to setBounds. It then advances the offsets so the next panel on that side stacks
	 * beyond it. Outside placements also push the matching inside offset, which keeps inside
	 * panels clear of them.
	 */
	private static void arrangeLabelPanel(AxisLabelPanelBase panel, LabelPanelsArrangeState arrangeState,
														 Rect gridAreaRect, Action__2<AxisLabelPanelBase, Rect> setBounds)
	{
		AxisImplementation axis = panel.getAxis();
		AxisImplementation crossingAxis = axis.getCrossingAxis();
		crossingAxis = ensurePolarCrossing(panel, axis, crossingAxis);
		AxisLabelsLocation labelLocation = resolveLabelLocation(panel);

		double panelHeight = panel.actualExtent;
		double panelWidth = panel.actualExtent;

		// Only COLLAPSED skips placement. Hidden labels still get bounds, even though
		// preparePanels reserved no space for them.
		if (!(panel.getAxis() != null && panel.getAxis().getLabelSettings() != null && panel.getAxis().getLabelSettings().getVisibility() == Visibility.COLLAPSED))
		{
			switch (labelLocation)
			{
			case OUTSIDETOP:
				//arrange outside-top panel - layout the panel below the top offset and increase the top offset by the panel's desired height
				Rect bounds = new Rect(gridAreaRect._left, arrangeState.getTop(), gridAreaRect._width, panelHeight);
				setBounds.invoke(panel, bounds);
				// Example: with top 0 and extent 40, the bounds span y 0 to 40, then top and
				// insideTop both advance to 40.
				arrangeState.setTop(arrangeState.getTop() + panelHeight);
				arrangeState.setInsideTop(arrangeState.getInsideTop() + panelHeight);
				break;
			case OUTSIDEBOTTOM:
				//arrange outside-bottom panel - layout the panel before the bottom offset and decrease the bottom offset by the panel's desired height
				arrangeState.setBottom(arrangeState.getBottom() - panelHeight);
				arrangeState.setInsideBottom(arrangeState.getInsideBottom() - panelHeight);
				bounds = new Rect(gridAreaRect._left, arrangeState.getBottom(), gridAreaRect._width, panelHeight);
				setBounds.invoke(panel, bounds);
				break;
			case OUTSIDELEFT:
				bounds = new Rect(arrangeState.getLeft(), gridAreaRect._top, panelWidth, gridAreaRect._height);
				setBounds.invoke(panel, bounds);
				arrangeState.setLeft(arrangeState.getLeft() + panelWidth);
				arrangeState.setInsideLeft(arrangeState.getInsideLeft() + panelWidth);
				break;
			case OUTSIDERIGHT:
				//arrange outside-right panel - layout the panel before the right offset and decrease the right offset by the panel's width
				arrangeState.setRight(arrangeState.getRight() - panelWidth);
				arrangeState.setInsideRight(arrangeState.getInsideRight() - panelWidth);
				bounds = new Rect(arrangeState.getRight(), gridAreaRect._top, panelWidth, gridAreaRect._height);
				setBounds.invoke(panel, bounds);
				break;
			case INSIDETOP:
				//arrange inside-top panel - layout the panel below the top insider offset and increase the insider top offset by the panel's desired height
				if (crossingAxis != null)
				{
					// With a crossing axis, the panel sits against the crossing line instead of
					// stacking and ends exactly at top plus the crossing value. For example, top
					// 40, crossing 100 and extent 20 give y 120. The inside offsets are not
					// changed in this case.
					bounds = new Rect(gridAreaRect._left, arrangeState.getTop() + panel.getCrossingValue() - panelHeight, gridAreaRect._width, panelHeight);
				}
				else
				{
					bounds = new Rect(gridAreaRect._left, arrangeState.getInsideTop(), gridAreaRect._width, panelHeight);
					arrangeState.setInsideTop(arrangeState.getInsideTop() + panelHeight);
				}
				setBounds.invoke(panel, bounds);
				break;
			case INSIDEBOTTOM:
				//arrange inside-bottom panel - layout the panel before the bottom insider offset and decrease the insider bottom offset by the panel's desired height
				if (crossingAxis != null)
				{
					// Starts at the crossing line rather than ending at it, so the panel sits just
					// below the line.
					bounds = new Rect(gridAreaRect._left, arrangeState.getTop() + panel.getCrossingValue(), gridAreaRect._width, panelHeight);
				}
				else
				{
					arrangeState.setInsideBottom(arrangeState.getInsideBottom() - panelHeight);
					bounds = new Rect(gridAreaRect._left, arrangeState.getInsideBottom(), gridAreaRect._width, panelHeight);
				}

				setBounds.invoke(panel, bounds);
				break;
			case INSIDELEFT:
				//arrange inside-left panel - layout the panel after the left insider offset and increase the insider left offset by the panel's width
				if (crossingAxis != null)
				{
					// Horizontal counterpart of the inside-top case: the panel ends at left plus
					// the crossing value.
					bounds = new Rect(arrangeState.getLeft() + panel.getCrossingValue() - panelWidth, gridAreaRect._top, panelWidth, gridAreaRect._height);
				}
				else
				{
					bounds = new Rect(arrangeState.getInsideLeft(), gridAreaRect._top, panelWidth, gridAreaRect._height);
					arrangeState.setInsideLeft(arrangeState.getInsideLeft() + panelWidth);
				}
				setBounds.invoke(panel, bounds);
				break;
			case INSIDERIGHT:
				//arrange inside-right panel - layout the panel before the right insider offset and decrease the insider right offset by the panel's width
				if (crossingAxis != null)
				{
					// Starts at left plus the crossing value, just right of the crossing line.
					bounds = new Rect(arrangeState.getLeft() + panel.getCrossingValue(), gridAreaRect._top, panelWidth, gridAreaRect._height);
				}
				else
				{
					arrangeState.setInsideRight(arrangeState.getInsideRight() - panelWidth);
					bounds = new Rect(arrangeState.getInsideRight(), gridAreaRect._top, panelWidth, gridAreaRect._height);
				}

				setBounds.invoke(panel, bounds);
				break;
			}
			//angle axis labels cover the whole grid area
			if (panel instanceof AngleAxisLabelPanel)
			{
				// Runs after the switch, so for angle panels this full-grid rectangle is the last
				// bounds passed to setBounds.
				Rect bounds = new Rect(gridAreaRect._left, gridAreaRect._top, gridAreaRect._width, gridAreaRect._height);
				setBounds.invoke(panel, bounds);
			}
		}
	}

	/**
	 * Outside panels move both the outer and the inside offsets first, so inside panels without a
	 * crossing axis start within them. Panels whose resolved location is none of the eight sides
	 * are never arranged. List order is kept within each group.
	 */
	public static void arrangePanels(List__1<AxisLabelPanelBase> labelPanels, LabelPanelsArrangeState arrangeState,
													 Rect gridAreaRect, Action__2<AxisLabelPanelBase, Rect> setBounds)
	{
		//the outside panels are arranged first, then the inside ones
		List__1<AxisLabelPanelBase> insidePanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));
		List__1<AxisLabelPanelBase> outsidePanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));

		for (IEnumerator__1<AxisLabelPanelBase> en = labelPanels.getEnumerator(); en.moveNext(); )
		{
			AxisLabelPanelBase panel = en.getCurrent();

			AxisLabelsLocation labelLocation = resolveLabelLocation(panel);


			switch (labelLocation)
			{
			case OUTSIDETOP:
			case OUTSIDEBOTTOM:
			case OUTSIDELEFT:
			case OUTSIDERIGHT:
				outsidePanels.add(panel);
				break;
			case INSIDETOP:
			case INSIDEBOTTOM:
			case INSIDELEFT:
			case INSIDERIGHT:
				insidePanels.add(panel);
				break;
			}
		}

		for (IEnumerator__1<AxisLabelPanelBase> en = outsidePanels.getEnumerator(); en.moveNext(); )
		{
			AxisLabelPanelBase panel = en.getCurrent();

			arrangeLabelPanel(panel, arrangeState, gridAreaRect, setBounds);
		}

		for (IEnumerator__1<AxisLabelPanelBase> en = insidePanels.getEnumerator(); en.moveNext(); )
		{
			AxisLabelPanelBase panel = en.getCurrent();

			arrangeLabelPanel(panel, arrangeState, gridAreaRect, setBounds);
		}
	}
}
