package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FontUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.util.StringHelper;

/**
*  Provides a base class for an axis label panel renderer.
*/
public class AxisLabelPanelBaseView   
{	// internal fields

	private RenderingContext _context;
	private AxisLabelPanelBase _model;
	private String _previousFont;
	private Rect _renderedRect = Rect.getEmpty();
	/**
	* Gets or sets the model that this view is connected to.
	*/
	protected AxisLabelPanelBase setModel(AxisLabelPanelBase value)
	{
		this._model = value;
		return value;
	}

	 	protected AxisLabelPanelBase getModel()
	 {
		return this._model;
	}

	private Path _ticks;
	/**
	* Gets or sets the path to rendering the axis ticks.
	*/
	private Path setTicks(Path value)
	{
		this._ticks = value;
		return value;
	}

	 	public Path getTicks()
	 {
		return this._ticks;
	}

	public AxisLabelPanelBaseView(AxisLabelPanelBase model)
	{
		this.setModel(model);
	}

	/**
	* Arranges the label in it's final position 
	*/
	public void arrangeTextToBounds(FrameworkElement frameworkElement, Rect rect, double leftMargin, double topMargin, double rightMargin, double bottomMargin)
	{
		TextBlock tb = Caster.dynamicCast(frameworkElement, TextBlock.class);
		if (tb != null)
		{
			tb.setVisibility(Visibility.VISIBLE);
			// A rect with zero width and height hides the label, but it is still positioned and
			// sized below.
			if (rect._width == 0 && rect._height == 0)
			{
				tb.setVisibility(Visibility.COLLAPSED);
			}

			double newHeight = rect._height - (topMargin + bottomMargin);
			double newWidth = rect._width - (leftMargin + rightMargin);

			tb.setCanvasLeft(rect._left + leftMargin);
			tb.setCanvasTop(rect._top + topMargin);

			// Margins can exceed the rect. For example, a width of 10 with left and right margins
			// of 4 and 8 gives -2, which is clamped to 0.
			if (newWidth < 0)
			{
				newWidth = 0;
			}
			if (newHeight < 0)
			{
				newHeight = 0;
			}

			tb.setActualHeight(newHeight);
			tb.setActualWidth(newWidth);

			if (tb.getRenderTransform() != null)
			{
				
				// This relies on the group built by handleSetLabelRotationTransform, whose first
				// child is the RotateTransform. That transform rotates about (0,0), so the label's
				// canvas position is added here to make it turn about its own top-left corner.
				TransformGroup tg = (TransformGroup)tb.getRenderTransform();
				RotateTransform rot = (RotateTransform)tg.getChildren().inner[0];
				rot.setCenterX(rot.getCenterX() + tb.getCanvasLeft());
				rot.setCenterY(rot.getCenterY() + tb.getCanvasTop());
			}
		}
	}

	/**
	* Clears any previously applied transforms
	*/
	public void clearTransforms(FrameworkElement frameworkElement)
	{
		frameworkElement.setRenderTransform(null);
	}

	/**
	* Hook for measuring a label; does nothing by default.
	*/
	public void handleMeasureLabel(Object element)
	{
	}

	/**
	* Hook for measuring a label with a given available size; does nothing by default.
	*/
	public void handleMeasureLabel(Object element, Size availableSize)
	{
	}

	/**
	* Applies the rotation transform to the label
	*/
	public void handleSetLabelRotationTransform(FrameworkElement label, double effAngle)
	{
		FrameworkElement fe = Caster.dynamicCast(label, FrameworkElement.class);
		TransformGroup group = new TransformGroup();

		RotateTransform transform = new RotateTransform();

		transform.setAngle(effAngle);
		transform.setCenterX(0);
		transform.setCenterY(0);

		group.getChildren().add(transform);

		fe.setRenderTransform(group);
	}

	/**
	* Trims the label so that it fits inside the current bounds and returns the trimmed text.
	* @param textblock  TextBlock to trim
	*/
	public String trimTextBlock(TextBlock textblock, double availableWidth)
	{
		int length = textblock.getText().length();
		String text = textblock.getText();
		String originalText = textblock.getText();
		while (this.getWidthBounds(textblock) > availableWidth && length > 0)
		{
			length--;
			// Each pass drops one more character and appends the suffix; the text block's text is
			// changed only so getWidthBounds can measure the candidate. For "Label", the
			// candidates are "Labe" plus suffix, then "Lab" plus suffix, and so on down to the
			// suffix alone once length reaches 0. Empty text skips the loop and is returned
			// unchanged.
			text = StringHelper.substring(text, 0, length) + "\u2026";
			textblock.setText(text);
		}
		// Put the original text back so that trimming only reports a result. The caller decides
		// whether to apply it.
		textblock.setText(originalText);

		return text;
	}

	/**
	* Iterates through the labels to determine which is longest 
	*/
	public void determineLongestLabel()
	{
		IEnumerable__1<Object> labels = getLabels();
		IEnumerator__1<Object> en = labels.getEnumerator();
		while (en.moveNext())
		{
			Object child = en.getCurrent();
			FrameworkElement tb = Caster.dynamicCast(child, FrameworkElement.class);

			if (tb != null)
			{
				this.getModel().onProcessTextBlock(tb);
			}

			// notify model in case it is interested in knowing about new elements
			this.getModel().considerForLongestTextBlock(child);
		}
	}

	private IEnumerable__1<Object> getLabels()
	{
		IEnumerable__1<Object> textBlocks = this.getModel().getAllTextBlocks();
		IEnumerable__1<Object> children = this.getModel().getLabels();
		// When the axis uses a template, the model's label children take the place of the
		// generated text blocks.
		if (this.getModel().getAxis().getUsingTemplate())
		{
			textBlocks = children;
		}
		return textBlocks;
	}

	/**
	* Measures the height for the given element
	*/
	public double getDesiredHeight(Object element)
	{
		// The same cached font height is used for every element. It stays 0 until
		// updateCurrentFontHeight has run.
		return this._fontHeight;
	}

	/**
	* Gets the height of the element in regards to the overall layout
	*/
	public double getHeightBounds(Object element)
	{
		return this.getDesiredHeight(element) + this.getLabelTopMargin() + this.getLabelBottomMargin();
	}

	/**
	* Creates the path used to render the axis ticks.
	*/
	public void onInit()
	{
		// Hit testing is off so that the ticks never take pointer input.
		Path ticks = new Path();
		ticks.setData(new GeometryGroup());
		ticks.setIsHitTestVisible(false);
		this.setTicks(ticks);
	}

	/**
	* Measures the width for the given element
	*/
	public double getDesiredWidth(Object element)
	{
			TextBlock tb = (TextBlock)element;
			// The width comes from the rendering context, so a context must be supplied first. A
			// null element or null text gives 0.
			return tb != null && tb.getText() != null ? this.getContext().measureTextWidth(tb.getText()) : 0;
	}

	/**
	* Gets the width of the element in regards to the overall layout
	*/
	public double getWidthBounds(Object element)
	{
		TextBlock tb = (TextBlock)element;
		// Label margins are added only when there is text, so an empty label takes up no width.
		return tb != null && tb.getText() != null ? this.getDesiredWidth(element) + this.getLabelLeftMargin() + this.getLabelRightMargin() : 0;
	}

	/**
	* Binds the current setting extent to the model
	*/
	public void bindExtentToSettings()
	{
		this.getModel().setExtent(this.getModel().getAxis().getUserExtent());
	}

	/**
	* Performs the measurement on each of the labels so that they are all uniform size.
	* Any fixed sizes set by the user will be excluded here.
	*/
	public void measure()
	{
		// The font is applied before measuring so that the context measures text with the label
		// font. The infinite size leaves the labels unconstrained.
		this.ensureContextFont();
		this.getModel().measureLabels(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
	}

	/**
	* Sets the rendering context.
	*/
	protected RenderingContext setContext(RenderingContext value)
	{
		this._context = value;
		return value;
	}

	/**
	* Gets the rendering context.
	*/
	 	protected RenderingContext getContext()
	 {
		return this._context;
	}

	/**
	* Called when we are supplied with a <see cref="RenderingContext"/>.
	*/

	public void onContextProvided(RenderingContext context)
	{
		this.setContext(context);
	}

	/**
	* Arranges the element in it's final position.
	*/
	public void arrange()
	{
		if (!this.getModel().getLabelViewport().getIsEmpty())
		{
			// Panels are invalidated only when arranging changed the actual extent, so an
			// unchanged layout causes no further pass.
			double oldExtent = this.getModel().actualExtent;
			this.getModel().arrangeLabels(new Size(this.getModel().getLabelViewport()._width, this.getModel().getLabelViewport()._height));
			if (this.getModel().actualExtent != oldExtent)
			{
				this.getModel().getAxis().getChart().invalidatePanels();
				this.onExtentChangedAfterArrange();
			}
		}
	}

	/**
	* Handles when the extent changes AFTER the arrange takes place.
	*/
	protected void onExtentChangedAfterArrange()
	{
	}

	/**
	* Renders the content of the element.
	*/
	public void render()
	{
		if (this.getContext() != null && this.getContext().getShouldRender())
		{

			if (this.getModel().getAxis().getSeriesViewer() != null && this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				// This save is paired with the restore at the end of render(). Both check the same
				// condition, so they stay balanced.
				this.getContext().save();
				this.getContext().scale(this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio());
			}

			// The label font must be on the context before the text blocks are drawn.
			this.ensureContextFont();

			this._renderedRect = this.getModel().getLabelViewport();
			Brush labelBrush = this.getModel().getAxis().getChart().getFontBrush();
			if (this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextColor() != null)
			{
				labelBrush = this.getModel().getLabelSettings().getTextColor();
			}

			IEnumerator__1<Object> en = getLabels().getEnumerator();
			while (en.moveNext())
			{
				Object child = en.getCurrent();
				TextBlock tb = Caster.dynamicCast(child, TextBlock.class);
				if (tb != null)
				{
					tb.setFill(labelBrush);
					// The save and restore are scoped to a single label, so one label's rotation
					// never carries over to the next.
					if (tb.getRenderTransform() != null)
					{
						this.getContext().save();
						this.getContext().applyTransform(tb.getRenderTransform());
					}
					this.getContext().renderTextBlock(tb);
					if (tb.getRenderTransform() != null)
					{
						this.getContext().restore();
					}
				}
			}

			this.renderTicks();

			labelBrush = this.getAxisTitleColor();

			// The title font is set only after labels and ticks are drawn, because the title may
			// use a different font.
			this.getContext().setFont(this.getAxisTitleFont());

			TextBlock axisTitleTb = this.getModel().getAxis().getTitleTextBlock();

			if (axisTitleTb != null)
			{
				axisTitleTb.setFill(labelBrush);
				if (axisTitleTb.getRenderTransform() != null)
				{
					this.getContext().save();
					this.getContext().applyTransform(axisTitleTb.getRenderTransform());
				}
				this.getContext().renderTextBlock(axisTitleTb);
				if (axisTitleTb.getRenderTransform() != null)
				{
					this.getContext().restore();
				}
			}

			if (this.getModel().getAxis().getSeriesViewer() != null && this.getModel().getAxis().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().restore();
			}
		}
	}

	/**
	* Helper method to retrieve the font for the axis title.
	*/
	public String getAxisTitleFont()
	{
		// Precedence is the title settings text style, then the viewer's default horizontal axis
		// font if it is non-empty, then the viewer font.
		String font = this.getModel().getAxis().getSeriesViewer().getFont();
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextStyle() != null)
		{
			font = this.getModel().getAxis().getTitleSettings().getTextStyle();
		}
		else
		{
			String defFont = this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisFont();
			if (!StringHelper.isNullOrEmpty(defFont))
			{
				font = defFont;
			}
		}

		return font;
	}

	/**
	* Helper method to retrieve the color for the axis title.
	*/
	public Brush getAxisTitleColor()
	{
		// Precedence is the title settings text color, then the viewer's default horizontal axis
		// color if it is not null, then the chart font brush.
		Brush brush = this.getModel().getAxis().getChart().getFontBrush();
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextColor() != null)
		{
			brush = this.getModel().getAxis().getTitleSettings().getTextColor();
		}
		else
		{
			Brush defBrush = this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisColor();
			if (defBrush != null)
			{
				brush = defBrush;
			}
		}

		return brush;
	}

	// Method to set the correct font to the context so we can do text measuring

	private void ensureContextFont()
	{
		if (this.getContext() != null)
		{
			String font = this.getModel().getAxis().getSeriesViewer().getFont();
			if (this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextStyle() != null)
			{
				font = this.getModel().getLabelSettings().getTextStyle();
			}
			if (_previousFont != font)
			{
				this.updateCurrentFontHeight();
			}
			this.getContext().setFont(font);
		}
	}

	/**
	* Updates the font height of the labels.
	*/
	private void updateCurrentFontHeight()
	{
			if (this.getModel().getAxis() != null && this.getModel().getAxis().getSeriesViewer() != null)
			{
				if (this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextStyle() != null)
				{
					// The view's font height is used as the starting point the first time, so the
					// change check below has a baseline to compare against.
					if (_fontHeight == 0)
					{
						_fontHeight = this.getModel().getAxis().getSeriesViewer().getView().getFontHeight();
					}

					double oldHeight = _fontHeight;
					String font = this.getModel().getAxis().getSeriesViewer().getFont();
					if (this.getModel().getLabelSettings() != null && this.getModel().getLabelSettings().getTextStyle() != null)
					{
						font = this.getModel().getLabelSettings().getTextStyle();
					}

					double height = FontUtil.getCurrentFontHeight(font);
					_fontHeight = height;

					// Panels are invalidated only when the measured height actually changed.
					if (oldHeight != _fontHeight)
					{
						this.getModel().getAxis().getSeriesViewer().invalidatePanels();
					}
				}
				else
				{
					// Without a label text style, the view's font height is used as is.
					_fontHeight = this.getModel().getAxis().getSeriesViewer().getView().getFontHeight();
				}
			}
	}

	private double _fontHeight = 0d;

	double _titleHeight = Double.NaN;
	/**
	* Gets the height of the Axis Title
	*/
	public double getAxisTitleDesiredHeight()
	{
		
			if (this.getModel().getAxis().getTitle() == null)
			{
				return 0;
			}
			else
			{
				// NaN means the title height has not been measured yet. It is measured on the
				// first request and reused after that.
				if (!Double.isNaN(_titleHeight))
				{
					return _titleHeight;
				}
				else
				{
					String font = this.getAxisTitleFont();
					_titleHeight = FontUtil.getCurrentFontHeight(font);
					return _titleHeight;
				}
			}
	}

	/**
	* Gets the width of the Axis Title
	*/
	public double getAxisTitleDesiredWidth()
	{
		
			TextBlock tb = this.getModel().getAxis().getTitleTextBlock();
			if (tb != null && tb.getText() != null)
			{
				// This leaves the title font set on the context, because the width comes from
				// measuring with the context.
				this.getContext().setFont(getAxisTitleFont());
				return this.getContext().measureTextWidth(tb.getText());
			}
			return 0;
	}

	
	/**
	* Renders the ticks specified on the axis
	*/
	protected void renderTicks()
	{
		// Without a tick stroke on the axis, ticks fall back to the chart's axis line brush.
		if (this.getModel().getAxis().getTickStroke() == null)
		{
			this.getTicks().setStroke(this.getModel().getAxis().getChart().getAxisLineBrush());
		}
		else
		{
			this.getTicks().setStroke(this.getModel().getAxis().getTickStroke());
		}
		this.getTicks().setStrokeThickness(this.getModel().getAxis().getTickStrokeThickness());
		this.getContext().renderPath(this.getTicks());
	}

	/**
	* Arranges the ticks on the axis
	*/
	public void arrangeTicks(Size finalSize)
	{
	}

	/**
	* Gets the top margin to apply to the title.
	*/
	public double getTitleTopMargin()
	{
		// A NaN margin in the title settings falls back to the viewer's default title margin, and
		// a negative one is raised to 0.
		return this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getTopMargin()) ? Math.max(0.0, this.getModel().getAxis().getTitleSettings().getTopMargin()) : this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getTop();
	}

	/**
	* Gets the bottom margin to apply to the title.
	*/
	public double getTitleBottomMargin()
	{
		return this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getBottomMargin()) ? Math.max(0.0, this.getModel().getAxis().getTitleSettings().getBottomMargin()) : this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getBottom();
	}

	/**
	* Gets the left margin to apply to the title.
	*/
	public double getTitleLeftMargin()
	{
		return this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getLeftMargin()) ? Math.max(0.0, this.getModel().getAxis().getTitleSettings().getLeftMargin()) : this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getLeft();
	}

	/**
	* Gets the right margin to apply to the title.
	*/
	public double getTitleRightMargin()
	{
		return this.getModel().getAxis().getTitleSettings() != null && !Double.isNaN(this.getModel().getAxis().getTitleSettings().getRightMargin()) ? Math.max(0.0, this.getModel().getAxis().getTitleSettings().getRightMargin()) : this.getModel().getAxis().getSeriesViewer().getDefaultHorizontalAxisTitleMargin().getRight();
	}

	/**
	* Gets the geometry collection of the ticks.
	*/
	public GeometryCollection getTicksGeometry()
	{
		// This relies on onInit having set a GeometryGroup as the ticks' data.
		return Caster.dynamicCast(this.getTicks().getData(), GeometryGroup.class).getChildren();
	}

	/**
	* Returns the rendering info for the ticks paths.
	*/
	public PathRenderingInfo getThicksRenderingInfo()
	{
		PathRenderingInfo ret = new PathRenderingInfo();
		ret.setStroke(this.getModel().getAxis().getTickStroke());
		ret.setStrokeThickness(this.getModel().getAxis().getTickStrokeThickness());
		if (this.getModel().getAxis() != null && Caster.dynamicCast(this.getModel().getAxis().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation c = this.getModel().getAxis().getChart();
			// Pixel alignment is switched off while the chart is being drag-panned or drag-zoomed.
			if (c.getAlignsGridLinesToPixels())
			{
				if (c.getState() != InteractionState.DRAGPAN && c.getState() != InteractionState.DRAGZOOM)
						ret.setAlignToPixels(true);
			}
		}

		return ret;
	}

	/**
	* Returns the top label margin for the axis labels.
	*/
	public double getLabelTopMargin()
	{
		// Negative settings are raised to 0, and when there are no label settings the margin is 0.
		return this.getModel().getLabelSettings() != null? Math.max(0.0, this.getModel().getLabelSettings().getTopMargin()): 0;
	}

	/**
	* Returns the left label margin for the axis labels.
	*/
	public double getLabelLeftMargin()
	{
		return this.getModel().getLabelSettings() != null? Math.max(0.0, this.getModel().getLabelSettings().getLeftMargin()): 0;
	}

	/**
	* Returns the right label margin for the axis labels.
	*/
	public double getLabelRightMargin()
	{
		return this.getModel().getLabelSettings() != null? Math.max(0.0, this.getModel().getLabelSettings().getRightMargin()): 0;
	}

	/**
	* Returns the bottom label margin for the axis labels.
	*/
	public double getLabelBottomMargin()
	{
		return this.getModel().getLabelSettings() != null? Math.max(0.0, this.getModel().getLabelSettings().getBottomMargin()): 0;
	}

}
