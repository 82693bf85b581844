/*
 * Collects label data contexts and their positions for one axis and passes them, with the window
 * and viewport rectangles, interval and text blocks, to a label panel. A layout pass calls clear,
 * then addLabelObject once per label, then updateLabelPanel. Text blocks belong to the axis, and
 * the float-panel action does nothing until it is replaced.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

public class AxisLabelManager
{
	/**
	 * The array of Label DataContext objects.
	 */
	private List__1<Object> _labelDataContext;

	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		_labelDataContext = value;
		return value;
	}

	public List__1<Object> getLabelDataContext()
	{
		return _labelDataContext;
	}

	/**
	 * The corresponding positions for each object.
	 */
	private List__1<LabelPosition> _labelPositions;

	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		_labelPositions = value;
		return value;
	}

	public List__1<LabelPosition> getLabelPositions()
	{
		return _labelPositions;
	}

	/**
	 * The target panel for our label objects.
	 */
	private AxisLabelPanelBase _targetPanel;

	public AxisLabelPanelBase setTargetPanel(AxisLabelPanelBase value)
	{
		_targetPanel = value;
		return value;
	}

	public AxisLabelPanelBase getTargetPanel()
	{
		return _targetPanel;
	}

	private AxisImplementation _axis;

	public AxisImplementation setAxis(AxisImplementation value)
	{
		_axis = value;
		return value;
	}

	public AxisImplementation getAxis()
	{
		return _axis;
	}

	/**
	 * Returns the Action related to floating the panel.
	 */
	private Action__1<Double> _floatPanelAction;

	public Action__1<Double> setFloatPanelAction(Action__1<Double> value)
	{
		_floatPanelAction = value;
		return value;
	}

	public Action__1<Double> getFloatPanelAction()
	{
		return _floatPanelAction;
	}

	/**
	 * Installs a no-op float action so floatPanel can be called before any real action is set.
	 */
	public AxisLabelManager()
	{
		super();
		setFloatPanelAction(new Action__1<Double>() {
				@Override
				public void invoke(Double obj){}
				});
	}

	/**
	 * The axis, panel and both lists must be set before this call, because each is used without a
	 * null check.
	 */
	public void clear(Rect windowRect, Rect midViewportRect)
	{
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();

		this.getTargetPanel().setAxis(this.getAxis());
		this.getTargetPanel().setWindowRect(windowRect);
		this.getTargetPanel().setViewportRect(midViewportRect);

		// An empty window or viewport drops every text block, which in turn triggers the child
		// clearing below.
		if (midViewportRect.getIsEmpty() || windowRect.getIsEmpty())
		{
			this.setTextBlockCount(0);
		}

		// Panel children are cleared only when the axis has no text blocks left.
		if (this.getAxis().getTextBlocks().getCount() == 0)
		{
			this.getTargetPanel().getChildren().clear();
		}
	}

	public void addLabelObject(Object labelContext, LabelPosition position)
	{
		this.getLabelDataContext().add(labelContext);
		this.getLabelPositions().add(position);
	}

	public void updateLabelPanel()
	{
		// Call this after the addLabelObject calls of a pass, so that the panel receives the
		// complete lists.
		this.getTargetPanel().setLabelDataContext(this.getLabelDataContext());
		this.getTargetPanel().setLabelPositions(this.getLabelPositions());
	}

	public static void bindLabel(FrameworkElement label)
	{
	}

	public static void bindTitleLabel(FrameworkElement label)
	{
	}

	public void addLabel(FrameworkElement label)
	{
		this.getTargetPanel().getChildren().add(label);
	}

	public void setLabelInterval(double tlIntervalVal)
	{
		this.getTargetPanel().setInterval(tlIntervalVal);
	}

	public void floatPanel(double crossing)
	{
		// Forwards the crossing value to the current action; the constructor's default ignores it.
		this.getFloatPanelAction().invoke(crossing);
	}

	public FrameworkElement getTextBlock(int labelCount)
	{
		// labelCount is used as an index into the axis's text blocks.
		return this.getAxis().getTextBlocks().getItem(labelCount);
	}

	public void setTextBlockCount(int count)
	{
		// Unlike resetLabels, this does nothing when no axis is set.
		if (this.getAxis() != null)
		{
			this.getAxis().getTextBlocks().setCount(count);
		}
	}

	public boolean getLabelsHidden()
	{
		// Labels count as hidden only when an axis and its label settings both exist and the
		// visibility is anything other than VISIBLE.
		if (this.getAxis() != null && 
			this.getAxis().getLabelSettings() != null && 
			this.getAxis().getLabelSettings().getVisibility() != Visibility.VISIBLE)
		{
			return true;
		}
		return false;
	}

	public void resetLabels()
	{
		// Empties both the axis's text blocks and the label panel's own text-block list.
		this.getAxis().getTextBlocks().setCount(0);
		this.getAxis().getLabelPanel().getTextBlocks().clear();
	}
}
