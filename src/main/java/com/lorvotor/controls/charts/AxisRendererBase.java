/*
 * render drives one pass over an axis: it notifies, clears, and stops with emptied labels when the
 * axis declines or supplies no parameters; otherwise it draws every visible range and then pushes
 * label text into the pooled text blocks. The owning axis installs the handlers before rendering.
 * _createRenderingParams, _scaling and _line are called without null checks, so they must be set;
 * the other handlers are optional and fall back to defaults.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;

/**
 * Walks an axis's tick marks and asks the axis, through the handlers it installs, to draw each
 * line, strip and label: the renderer owns the algorithm, the axis owns the geometry.
 * For each visible range the major values come from the parameters' tick mark values; each is
 * snapped, scaled, drawn as a major line (every other interval also gets a strip up to the next
 * major) and labelled when the axis allows it. Minor lines follow when the axis shows them.
 */
public abstract class AxisRendererBase
{
	/**
	 * Shared across passes; each render clears it and then refills it.
	 */
	private AxisLabelManager _labelManager;
	private Action _clear;
	private Action _onRendering;
	private ShouldRenderHandler _shouldRender;
	private CreateRenderingParamsHandler _createRenderingParams;
	private GetLabelForItemHandler _getLabelForItem;
	private DetermineCrossingValueHandler _determineCrossingValue;
	private RenderAxisLineHandler _axisLine;
	private RenderLineHandler _line;
	private RenderStripHandler _strip;
	private ScaleValueHandler _scaling;
	private ShouldRenderLinesHandler _shouldRenderLines;
	private ShouldRenderContentHandler _shouldRenderContent;
	private ShouldRenderLabelHandler _shouldRenderLabel;
	private GetLabelLocationHandler _getLabelLocation;
	private SnapMajorValueHandler _snapMajorValue;
	private AdjustMajorValueHandler _adjustMajorValue;
	private GetGroupCenterHandler _getGroupCenter;
	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;

	public AxisRendererBase(AxisLabelManager labelManager)
	{
		_labelManager = labelManager;
	}

	public AxisLabelManager getLabelManager() { return _labelManager; }
	public void setClear(Action value) { _clear = value; }
	public void setOnRendering(Action value) { _onRendering = value; }
	public void setShouldRender(ShouldRenderHandler value) { _shouldRender = value; }
	public void setCreateRenderingParams(CreateRenderingParamsHandler value) { _createRenderingParams = value; }
	public GetLabelForItemHandler getGetLabelForItem() { return _getLabelForItem; }
	public void setGetLabelForItem(GetLabelForItemHandler value) { _getLabelForItem = value; }
	public void setDetermineCrossingValue(DetermineCrossingValueHandler value) { _determineCrossingValue = value; }
	public void setAxisLine(RenderAxisLineHandler value) { _axisLine = value; }
	public RenderLineHandler getLine() { return _line; }
	public void setLine(RenderLineHandler value) { _line = value; }
	public void setStrip(RenderStripHandler value) { _strip = value; }
	public ScaleValueHandler getScaling() { return _scaling; }
	public void setScaling(ScaleValueHandler value) { _scaling = value; }
	public void setShouldRenderLines(ShouldRenderLinesHandler value) { _shouldRenderLines = value; }
	public void setShouldRenderContent(ShouldRenderContentHandler value) { _shouldRenderContent = value; }
	public void setShouldRenderLabel(ShouldRenderLabelHandler value) { _shouldRenderLabel = value; }
	public void setGetLabelLocation(GetLabelLocationHandler value) { _getLabelLocation = value; }
	public void setSnapMajorValue(SnapMajorValueHandler value) { _snapMajorValue = value; }
	public void setAdjustMajorValue(AdjustMajorValueHandler value) { _adjustMajorValue = value; }
	public GetGroupCenterHandler getGetGroupCenter() { return _getGroupCenter; }
	public void setGetGroupCenter(GetGroupCenterHandler value) { _getGroupCenter = value; }
	public void setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value) { _getUnscaledGroupCenter = value; }

	/**
	 * The label object for the major tick at unscaledValue (index counts intervals from the
	 * actual minimum), or null for none.
	 */
	protected abstract Object getLabel(AxisRenderingParametersBase renderingParams, double unscaledValue, int index, double interval);

	/**
	 * The order is fixed: onRendering, then clear, then the shouldRender check.
	 */
	public void render(boolean animate, Rect viewportRect, Rect windowRect)
	{
		if (_onRendering != null)
		{
			_onRendering.invoke();
		}
		if (_clear != null)
		{
			_clear.invoke();
		}
		// When no shouldRender handler is set, the axis always renders.
		if (_shouldRender != null && !_shouldRender.invoke(viewportRect, windowRect))
		{
			// Nothing drawn: any labels from an earlier pass go too.
			_labelManager.clear(windowRect, viewportRect);
			_labelManager.setTextBlockCount(0);
			_labelManager.updateLabelPanel();
			return;
		}
		// Labels are cleared after the parameters are created, even when the result is null.
		AxisRenderingParametersBase p = _createRenderingParams.invoke(viewportRect, windowRect);
		_labelManager.clear(windowRect, viewportRect);
		if (p == null)
		{
			_labelManager.setTextBlockCount(0);
			_labelManager.updateLabelPanel();
			return;
		}
		// Runs before floatPanel so the panel reads the freshly set crossing value.
		if (_determineCrossingValue != null)
		{
			_determineCrossingValue.invoke(p);
		}
		if (_labelManager.getFloatPanelAction() != null)
		{
			_labelManager.floatPanel(p.getCrossingValue());
		}
		// Each range is made current before its axis line and ticks are drawn, since the handlers
		// read it from p; afterwards the last range stays current.
		for (int r = 0; r < p.getRangeInfos().getCount(); r++)
		{
			p.setCurrentRangeInfo(p.getRangeInfos().inner[r]);
			if (_axisLine != null)
			{
				_axisLine.invoke(p);
			}
			renderRange(p);
		}
		_labelManager.updateLabelPanel();

		// One text block of the axis's pool per label, in label order; the rest are released.
		int labelCount = _labelManager.getLabelsHidden() ? 0 : _labelManager.getLabelDataContext().getCount();
		for (int i = 0; i < labelCount; i++)
		{
			TextBlock textBlock = (TextBlock)_labelManager.getTextBlock(i);
			// Each label object's toString becomes the text, so a null label item would throw
			// here.
			textBlock.setText(_labelManager.getLabelDataContext().getItem(i).toString());
		}
		_labelManager.setTextBlockCount(labelCount);
	}

	/**
	 * Draws one range's major lines, strips, labels and minor lines. With no tick mark values,
	 * nothing is drawn for the range; its axis line was already drawn by the caller.
	 */
	private void renderRange(AxisRenderingParametersBase p)
	{
		TickmarkValues tickmarks = p.getTickmarkValues();
		if (tickmarks == null)
		{
			return;
		}
		RangeInfo range = p.getCurrentRangeInfo();
		TickmarkValuesInitializationParameters init = new TickmarkValuesInitializationParameters();
		// Orders the visible bounds so they ascend for an inverted range: a visible minimum of 10
		// and maximum of 0 give 0 to 10.
		init.setVisibleMinimum(Math.min(range.getVisibleMinimum(), range.getVisibleMaximum()));
		init.setVisibleMaximum(Math.max(range.getVisibleMinimum(), range.getVisibleMaximum()));
		init.setActualMinimum(p.getActualMinimumValue());
		init.setActualMaximum(p.getActualMaximumValue());
		init.setResolution(range.getResolution());
		init.setHasUserInterval(p.getHasUserInterval());
		init.setUserInterval(p.getInterval());
		init.setIntervalOverride(range.getIntervalOverride());
		init.setMinorCountOverride(range.getMinorCountOverride());
		init.setViewport(p.getViewportRect());
		init.setWindow(p.getWindowRect());
		init.setGetGroupCenter(_getGroupCenter);
		init.setGetUnscaledGroupCenter(_getUnscaledGroupCenter);
		// Only category parameters supply mode, group count and inversion; every other axis uses
		// MODE0.
		if (p instanceof CategoryAxisRenderingParameters)
		{
			CategoryAxisRenderingParameters c = (CategoryAxisRenderingParameters)p;
			init.setMode(c.getCategoryMode());
			init.setMode2GroupCount(c.getMode2GroupCount());
			init.setIsInverted(c.getIsInverted());
		}
		else
		{
			init.setMode(CategoryMode.MODE0);
		}
		tickmarks.initialize(init);

		double interval = tickmarks.getInterval();
		double[] majors = tickmarks.majorValuesArray();
		int count = majors.length;
		double[] scaled = new double[count];
		double[] unscaled = new double[count];
		boolean[] content = new boolean[count];
		// The first pass computes snapped, scaled and content values for every major so that the
		// second pass can look ahead to tick i+1 for strips.
		for (int i = 0; i < count; i++)
		{
			// The index counts from the tick sequence's first index, so strip parity and label
			// index follow the tick's place in the whole sequence, not in this visible slice.
			int absoluteIndex = tickmarks.getFirstIndex() + i;
			unscaled[i] = _snapMajorValue != null ? _snapMajorValue.invoke(p, majors[i], absoluteIndex, interval) : majors[i];
			scaled[i] = _scaling.invoke(p, unscaled[i]);
			content[i] = _shouldRenderContent == null || _shouldRenderContent.invoke(p, scaled[i]);
		}

		for (int i = 0; i < count; i++)
		{
			// A tick without content gets neither a line, a strip nor a label.
			if (!content[i])
			{
				continue;
			}
			int absoluteIndex = tickmarks.getFirstIndex() + i;
			if (_shouldRenderLines == null || _shouldRenderLines.invoke(p, scaled[i]))
			{
				// The major style is current only while the line handler runs, then it is reset to
				// null.
				p.setCurrentRenderingInfo(p.getMajorRenderingInfo());
				_line.invoke(p, p.getMajor(), scaled[i]);
				p.setCurrentRenderingInfo(null);
				// With a first index of 3, i=1 gives absolute index 4, which is even, so a strip
				// spans scaled[1] to scaled[2] if tick 2 has content. The last tick never starts a
				// strip, and a strip is drawn only when this tick's line was.
				if (_strip != null && absoluteIndex % 2 == 0 && i + 1 < count && content[i + 1])
				{
					_strip.invoke(p, p.getStrips(), scaled[i], scaled[i + 1]);
				}
			}

			// The label position uses the adjusted scaled value, while the label object below is
			// built from the unscaled snapped value.
			double labelValue = _adjustMajorValue != null ? _adjustMajorValue.invoke(p, scaled[i], absoluteIndex, interval) : scaled[i];
			// The third argument is true only for the last visible major tick.
			if (_shouldRenderLabel == null || _shouldRenderLabel.invoke(p, labelValue, i == count - 1))
			{
				Object label = getLabel(p, unscaled[i], absoluteIndex, interval);
				if (label != null)
				{
					// Without a location handler, the position is built from the label value
					// alone.
					LabelPosition position = _getLabelLocation != null ? _getLabelLocation.invoke(p, labelValue) : new LabelPosition(labelValue);
					_labelManager.addLabelObject(label, position);
				}
			}
		}

		// Minor lines need both the flag and a minor geometry collection.
		if (p.getShouldRenderMinorLines() && p.getMinor() != null)
		{
			double[] minors = tickmarks.minorValuesArray();
			for (int i = 0; i < minors.length; i++)
			{
				// Minor values are scaled directly with no snapping, then pass the same content
				// and line checks as majors.
				double value = _scaling.invoke(p, minors[i]);
				if ((_shouldRenderContent == null || _shouldRenderContent.invoke(p, value))
						&& (_shouldRenderLines == null || _shouldRenderLines.invoke(p, value)))
				{
					p.setCurrentRenderingInfo(p.getMinorRenderingInfo());
					_line.invoke(p, p.getMinor(), value);
					p.setCurrentRenderingInfo(null);
				}
			}
		}
	}
}
