/*
 * Holds the layout state for one chart axis's labels and places its labels, title and tick marks,
 * while a view object created in the constructor does the measuring, arranging and transforming.
 * The main pass is arrangeLabels: it places the title, builds and arranges ticks, then calls
 * determineLabelBounds. That call resets the text block and bound lists, lets the view find the
 * longest label, and asks createBoundsRectangles for one rectangle per text block. Text blocks and
 * label bounds are paired by index, so both lists must keep the same count. Subclasses supply the
 * bounds, tick creation, rotation and title placement through the empty hooks.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.RectUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.controls.Panel;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;

/**
 * Abstract base class for panel that stores and arranges the labels of a specific axis.
 */
public abstract class AxisLabelPanelBase extends Panel
{
	//#region Members
	private AxisImplementation _axis;
	/**
	 * Stored only through its accessors; nothing in this class reads it.
	 */
	private List__1<Object> _labelDataContext;
	/**
	 * determineLabelBounds returns an empty list without doing any work when this list is empty.
	 */
	private List__1<LabelPosition> _labelPositions;
	private Rect _viewportRect;
	private Rect _labelViewport;
	private Rect _windowRect;
	private double _crossingValue;
	/**
	 * Replaced with a new list at the start of each determineLabelBounds pass, and filled through
	 * onProcessTextBlock. Entry i is placed in entry i of _labelBounds.
	 */
	private List__1<FrameworkElement> _textBlocks;
	/**
	 * One rectangle per text block. arrangeLabels stops early when the two counts differ.
	 */
	private List__1<Rect> _labelBounds;
	private AxisLabelSettings _labelSettings;
	private boolean _foundCollisions;
	/**
	 * determineLabelBounds only ever turns this off, when the label angle is a whole multiple of
	 * 360. arrangeLabels reads it to choose between applying rotation transforms and clearing
	 * them.
	 */
	private boolean _useRotation;
	private boolean _useStaggering;
	private boolean _useWrapping;
	/**
	 * Kept in step with extentProperty by its change callback. The default of 50 matches the
	 * property's metadata default, and measureLabels falls back to 50 when this is NaN or not
	 * positive.
	 */
	public double actualExtent = 50;

	/**
	 * Typed as Object so the view decides what a text element is. It is only replaced when a wider
	 * candidate arrives through considerForLongestTextBlock.
	 */
	private Object _longestTextBlock;
	// Dependency property holding the extent of the axis panel.
	public static DependencyProperty extentProperty = DependencyProperty.register("Extent", Double.class, AxisLabelPanelBase.class, new PropertyMetadata(50.0, new PropertyChangedCallback() {

		// change the actual extent to match the extent dependency property.
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			((AxisLabelPanelBase)sender).actualExtent = (Double)e.getNewValue();
		}
	}));
	/**
	 * Matches the name given to DependencyProperty.register above.
	 */
	public static final String ExtentPropertyName = "Extent";
	/**
	 * Returns no list in this class. determineLabelBounds stores whatever this returns as the
	 * label bounds whenever text blocks were collected, so an implementation should return one
	 * rectangle per text block, in the same order.
	 */
	public List__1<Rect> createBoundsRectangles()
	{
		return null;
	}

	private double _interval;
	/**
	 * Like the other setters here, it stores the value and returns it unchanged, so a call can be
	 * used as an expression.
	 */
	public double setInterval(double value)
	{
		_interval = value;
		return value;
	}
	public double getInterval()
	{
		return _interval;
	}

	// set the correpsonding axis
	public AxisImplementation setAxis(AxisImplementation value)
	{
		_axis = value;
		return value;
	}
	// get the corresponding axis
	public AxisImplementation getAxis()
	{
		return _axis;
	}

	/**
	 * Empty hook that determineLabelBounds calls before the view looks for the longest label.
	 */
	public void bindExtent()	{	}

	// set the list of label data context
	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		_labelDataContext = value;
		return value;
	}
	// get the list of label data context
	public List__1<Object> getLabelDataContext()
	{
		return _labelDataContext;
	}

	// set the list of label positions
	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		_labelPositions = value;
		return value;
	}
	// get the list of label positions
	public List__1<LabelPosition> getLabelPositions()
	{
		return _labelPositions;
	}

	// set viewport rectangle
	public Rect setViewportRect(Rect value)
	{
		_viewportRect = value;
		return value;
	}
	// get viewport rectangle
	public Rect getViewportRect()
	{
		return _viewportRect;
	}

	// set label viewport rectangle
	public Rect setLabelViewport(Rect value)
	{
		_labelViewport = value;
		return value;
	}
	// get label viewport rectangle
	public Rect getLabelViewport()
	{
		return _labelViewport;
	}

	// set window rectangle
	public Rect setWindowRect(Rect value)
	{
		_windowRect = value;
		return value;
	}
	// get window rectangle
	public Rect getWindowRect()
	{
		return _windowRect;
	}

	// set crossing value
	public double setCrossingValue(double value)
	{
		_crossingValue = value;
		return value;
	}
	// get crossing value
	public double getCrossingValue()
	{
		return _crossingValue;
	}

	// set list of text blocks
	public List__1<FrameworkElement> setTextBlocks(List__1<FrameworkElement> value)
	{
		_textBlocks = value;
		return value;
	}
	// get list of text blocks
	public List__1<FrameworkElement> getTextBlocks()
	{
		return _textBlocks;
	}

	// set list of label bounds
	public List__1<Rect> setLabelBounds(List__1<Rect> value)
	{
		_labelBounds = value;
		return value;
	}
	// get list of label bounds
	public List__1<Rect> getLabelBounds()
	{
		return _labelBounds;
	}

	// set AxisLabelSettings
	public AxisLabelSettings setLabelSettings(AxisLabelSettings value)
	{
		_labelSettings = value;
		return value;
	}
	/// get AxisLabelSettings
	public AxisLabelSettings getLabelSettings()
	{
		return _labelSettings;
	}

	// set flag indicating whether collisions were detected or not.
	public boolean setFoundCollisions(boolean value)
	{
		_foundCollisions = value;
		return value;
	}
	// get flag indicating whether collisions were detected or not.
	public boolean getFoundCollisions()
	{
		return _foundCollisions;
	}

	// set if the labels are rotated.
	public boolean setUseRotation(boolean value)
	{
		_useRotation = value;
		return value;
	}
	// get if the labels are rotated.
	public boolean getUseRotation()
	{
		return _useRotation;
	}

	// set if the labels are staggered.
	public boolean setUseStaggering(boolean value)
	{
		_useStaggering = value;
		return value;
	}
	// get if the labels are staggered.
	public boolean getUseStaggering()
	{
		return _useStaggering;
	}

	// set if the labels are wrapped.
	public boolean setUseWrapping(boolean value)
	{
		_useWrapping = value;
		return value;
	}
	// get if the labels are wrapped.
	public boolean getUseWrapping()
	{
		return _useWrapping;
	}

	//
	// set TextBlock that is the largest in need of measuring and arranging
    //
	public Object setLongestTextBlock(Object value)
	{
		_longestTextBlock = value;
		return value;
	}
	//
	// get TextBlock that is longest in need of measuring and arranging
    //
	public Object getLongestTextBlock()
	{
		return _longestTextBlock;
	}

	/**
	 * Called from the constructor before the list fields are created, so an override must not read
	 * the text block, position or bound lists.
	 */
	public AxisLabelPanelBaseView createView()
	{
		return new AxisLabelPanelBaseView(this);
	}

	/**
	 * Runs in the constructor right after createView and before the view's onInit, with the same
	 * restriction on the lists.
	 */
	public void onViewCreated(AxisLabelPanelBaseView view)
	{
	}

	private AxisLabelPanelBaseView _view;
	public AxisLabelPanelBaseView setView(AxisLabelPanelBaseView value)
	{
		_view = value;
		return value;
	}
	public AxisLabelPanelBaseView getView()
	{
		return _view;
	}

	// Initializes a new instance of the AxisLabelPanelBase class.
	public AxisLabelPanelBase()
	{
		// Initialize members to default values.
		setViewportRect(Rect.getEmpty());
		setLabelViewport(Rect.getEmpty());

		// The view is created, announced and initialised before the lists below exist. During
		// createView, onViewCreated and onInit, getTextBlocks, getLabelPositions and
		// getLabelBounds still return null.
		setView(createView());
		onViewCreated(getView());
		getView().onInit();

		// Each list carries a TypeInfo for its element type.
		setTextBlocks(new List__1<>(new TypeInfo(FrameworkElement.class)));
		setLabelPositions(new List__1<>(new TypeInfo(LabelPosition.class)));
		setLabelBounds(new List__1<>(new TypeInfo(Rect.class)));
		setUseStaggering(false);
		setUseRotation(false);
		setUseWrapping(false);
		setFoundCollisions(false);
	}

	/**
	 * Only set and read through its accessors in this class.
	 */
	private boolean _areLabelsUnevenlySpaced;
	public boolean setAreLabelsUnevenlySpaced(boolean value)
	{
		_areLabelsUnevenlySpaced = value;
		return value;
	}
	public boolean getAreLabelsUnevenlySpaced()
	{
		return _areLabelsUnevenlySpaced;
	}

	/**
	 * Checks each unordered pair exactly once: i runs to count-2 and i is compared with j+1 for j
	 * from i onward. With three rectangles the pairs are (0,1), (0,2) and (1,2). It returns true
	 * at the first overlap, and false for zero or one rectangle.
	 */
	protected boolean detectCollisions(List__1<Rect> rectangles)
	{
		for (int i = 0; i < rectangles.getCount() - 1; i++)
		{
			for (int j = i; j < rectangles.getCount() - 1; j++)
			{
				if (rectangles.inner[i].intersectsWith(rectangles.inner[j + 1]))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns 0 in this class and leaves the by-reference list untouched.
	 */
	protected int staggerLabels(double largestHeight, ByRefParam<List__1<Rect>> rectangles)
	{
		return 0;
	}

	/**
	 * Empty hook, called last in arrangeLabels after every label has been placed.
	 */
	public void applyPanelRotation(Size finalSize)
	{
	}

	//
	// Returns the effective angle of the panel.
    //
	public double getEffectiveAngle()
	{
		// Treats missing label settings as an angle of 0, which turns label rotation off in
		// determineLabelBounds.
		return getLabelSettings() != null ? getLabelSettings().getAngle() : 0;
	}

	//
	// Returns the effective angle of the title.
	//
	public double getTitleEffectiveAngle()
	{
		// Needs a non-null axis. A missing title settings object counts as an angle of 0.
		return getAxis().getTitleSettings() != null ? getAxis().getTitleSettings().getAngle() : 0;
	}

	public boolean shouldDisplay(int index, Rect bounds)
	{
		// Every label except index 0 is shown. Index 0 is also shown on an angular axis or when
		// there are no label settings. Otherwise it needs showFirstLabel, or a viewer window scale
		// other than 1 along the axis direction. For example, on a horizontal axis with
		// showFirstLabel false, a horizontal scale of 1 hides the first label and 0.5 shows it.
		return index != 0 || getAxis().getIsAngular() || getLabelSettings() == null ? true : (getAxis().getIsVertical() ? (getLabelSettings().getShowFirstLabel() || getAxis().getSeriesViewer().fetchActualWindowScaleVertical() != 1) : getLabelSettings().getShowFirstLabel() || getAxis().getSeriesViewer().fetchActualWindowScaleHorizontal() != 1);
	}

	/**
	 * Width as reported by the view. considerForLongestTextBlock uses it to compare labels.
	 */
	public double getDesiredWidth(Object element)
	{
		return getView().getDesiredWidth(element);
	}

	public double getWidthBounds(Object element)
	{
		return getView().getWidthBounds(element);
	}

	public double getHeightBounds(Object element)
	{
		return getView().getHeightBounds(element);
	}

	public double getDesiredHeight(Object element)
	{
		return getView().getDesiredHeight(element);
	}

	//
	// Determine the size and bounds consumed by the labels.
    //
	public List__1<Rect> determineLabelBounds()
	{
		List__1<Rect> bounds;
		// This early return leaves the stored text blocks and bounds unchanged. arrangeLabels then
		// stops at its count check unless the stored text block list is also empty.
		if (getChildren().getCount() < 1 || getLabelPositions().getCount() == 0)
		{
			return new List__1<>(new TypeInfo(Rect.class));
		}

		// Fresh lists for this pass. The text block count is read after determineLongestLabel, so
		// only blocks added during that view call count.
		setTextBlocks(new List__1<>(new TypeInfo(FrameworkElement.class)));
		setLabelBounds(new List__1<>(new TypeInfo(Rect.class)));

		bindExtent();

		getView().determineLongestLabel();


		// Java's double remainder makes 0, 360, -360 and 720 all give zero here, so rotation is
		// switched off. Other angles leave the flag as it was.
		if (getEffectiveAngle() % 360 == 0)
		{
			setUseRotation(false);
		}

		if (getTextBlocks().getCount() == 0)
		{
			bounds = new List__1<>(new TypeInfo(Rect.class));
		}
		else
		{
			setLabelBounds(createBoundsRectangles());
			bounds = getLabelBounds();
		}

		return bounds;
	}

	public double getRotatedRectWidth(double angleDegrees, Size rect)
	{
		double rad = angleDegrees * (Math.PI / 180);
		// Width of the box bounding a rotated rectangle. For example, 100 by 20 at 30 degrees
		// gives 100*0.866 + 20*0.5 = 96.6.
		return Math.abs(rect.getWidth() * Math.cos(rad)) + Math.abs(rect.getHeight() * Math.sin(rad));
	}

	public double getRotatedRectHeight(double angleDegrees, Size rect)
	{
		double rad = angleDegrees * (Math.PI / 180);
		// Same 100 by 20 box at 30 degrees gives a height of 20*0.866 + 100*0.5 = 67.3.
		return Math.abs(rect.getHeight() * Math.cos(rad)) + Math.abs(rect.getWidth() * Math.sin(rad));
	}

	public double getTitleWidth()
	{
		return getView().getAxisTitleDesiredWidth();
	}

	public double getTitleHeight()
	{
		return getView().getAxisTitleDesiredHeight();
	}

	//
	// Get the title height bounds.
    //
	public double getTitleHeightBounds()
	{
		double result = 0;

		// Gives 0 when the axis has no title. Otherwise it rotates the title's desired size about
		// its centre and adds the top and bottom title margins to the rotated height.
		if (getAxis().getTitle() != null)
		{
			double height = getTitleHeight();
			double width = getTitleWidth();
			Rect rect;
			rect = new Rect(0, 0, width, height);
			double angleDegrees = getTitleEffectiveAngle();
			rect = RectUtil.rotateAboutCenter(rect, angleDegrees);

			result = rect._height + getView().getTitleTopMargin() + getView().getTitleBottomMargin();
		}

		return result;
	}

	//
	// Get the title width bounds.
    //
	public double getTitleWidthBounds()
	{
		double result = 0;

		// Same as the height version, but it adds the left and right margins to the rotated width.
		if (getAxis().getTitle() != null)
		{
			double height = getTitleHeight();
			double width = getTitleWidth();
			Rect rect;
			rect = new Rect(0, 0, width, height);
			double angleDegrees = getTitleEffectiveAngle();
			rect = RectUtil.rotateAboutCenter(rect, angleDegrees);

			result = rect._width + getView().getTitleLeftMargin() + getView().getTitleRightMargin();
		}

		return result;
	}

	//
	// Arrange the labels.
    //
	public Size arrangeLabels(Size finalSize)
	{
		// Without an axis or any child there is nothing to place, so the size is returned
		// unchanged.
		if (getAxis() == null || getChildren().getCount() == 0)
		{
			return finalSize;
		}

		// Title and ticks are handled before the label bounds are computed, and createTicks must
		// run before arrangeTicks places what it built.
		arrangeTitle(finalSize);

		createTicks();

		arrangeTicks(finalSize);

		setLabelBounds(determineLabelBounds());

		// The loops below index both lists with the same i, so a count mismatch ends the pass
		// without placing anything.
		if (getTextBlocks().getCount() != getLabelBounds().getCount())
		{
			return finalSize;
		}

		double leftMargin = getView().getLabelLeftMargin();
		double topMargin = getView().getLabelTopMargin();
		double rightMargin = getView().getLabelRightMargin();
		double botomMargin = getView().getLabelBottomMargin();

		// With rotation on, each shown label is arranged and every label, hidden or not, gets the
		// rotation transform. The loop below arranges them all again and keeps those transforms,
		// because clearTransforms only runs when rotation is off.
		if (getUseRotation())
		{
			for (int i = 0; i < getTextBlocks().getCount(); i++)
			{
				if (shouldDisplay(i, getLabelBounds().inner[i]))
				{
					getView().arrangeTextToBounds(getTextBlocks().inner[i], getLabelBounds().inner[i], leftMargin, topMargin, rightMargin, botomMargin);
				}

				setLabelRotationTransform(getTextBlocks().inner[i], getEffectiveAngle());
			}
		}


		for (int i = 0; i < getTextBlocks().getCount(); i++)
		{
			if (!getUseRotation())
			{
				getView().clearTransforms(getTextBlocks().inner[i]);
			}

			if (shouldDisplay(i, getLabelBounds().inner[i]))
			{
				getView().arrangeTextToBounds(getTextBlocks().inner[i], getLabelBounds().inner[i], leftMargin, topMargin, rightMargin, botomMargin);
			}
			else
			{
				// Hidden labels are arranged into a zero-size rectangle at the origin, so they
				// keep no room in the panel.
				getView().arrangeTextToBounds(getTextBlocks().inner[i], new Rect(0, 0, 0, 0), leftMargin, topMargin, rightMargin, botomMargin);
			}

		}


		applyPanelRotation(finalSize);


		return finalSize;
	}

	/**
	 * Empty in this class. arrangeTitle centres the title on these bounds, so subclasses supply
	 * the real area.
	 */
	public Rect getTitleBounds()
	{
		return Rect.getEmpty();
	}

	//
	// Arrange the title.
    //
	protected void arrangeTitle(Size finalSize)
	{
		if (getAxis().getTitleTextBlock() != null)
		{
			// Measured against infinite space so the desired size is the title's unconstrained
			// size.
			getView().handleMeasureLabel(getAxis().getTitleTextBlock(), new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
			// Any angle more than 1e-06 away from 0 counts as rotated. Unlike the label check,
			// this means 360 still counts as rotated.
			boolean useTitleRotation = Math.abs(getTitleEffectiveAngle() - 0) > 1e-06 ? true : false;

			// before rotating calculate the desired width and centering property
			Rect titleBounds = getTitleBounds();

			// Centre of the title area. For example, left 0 and width 200 give 100; a title 80
			// wide plus 5 and 5 margins is 90 wide, so it starts at 55.
			double titleBoundsWidthMiddle = titleBounds._left + (titleBounds._width / 2);
			double titleBoundsHeightMiddle = titleBounds._top + (titleBounds._height / 2);


			double titleWidth = getTitleWidth() + getView().getTitleLeftMargin() + getView().getTitleRightMargin();
			double titleHeight = getTitleHeight() + getView().getTitleTopMargin() + getView().getTitleBottomMargin();

			double titleWidthHalf = titleWidth / 2;
			double titleHeightHalf = titleHeight / 2;

			Rect renderBounds = new Rect(titleBoundsWidthMiddle - titleWidthHalf, titleBoundsHeightMiddle - titleHeightHalf, titleWidth, titleHeight);

			if (useTitleRotation)
			{
				// Rotation replaces the render transform. Otherwise transforms are cleared, so no
				// earlier rotation is left behind.
				setTitleRotationTransform(getAxis().getTitleTextBlock());
			}
			else
			{
				getView().clearTransforms(getAxis().getTitleTextBlock());
			}

			getView().arrangeTextToBounds(getAxis().getTitleTextBlock(), renderBounds, getView().getTitleLeftMargin(), getView().getTitleTopMargin(), getView().getTitleRightMargin(), getView().getTitleBottomMargin());
		}
	}

	//
	// Render the tick marks.
    //
	protected void arrangeTicks(Size finalSize)
	{
		// Delegates to the view, which draws whatever createTicks prepared.
		getView().arrangeTicks(finalSize);
	}

	/**
	 * Empty hook, run just before arrangeTicks in arrangeLabels.
	 */
	protected void createTicks()
	{
	}

	protected IEnumerable__1<Double> getTickValues()
	{
		IEnumerable__1<Double> enumerable;

		// Category axes supply their major line positions directly. Numeric axes have each major
		// tickmark value scaled to viewport coordinates. Any other axis type gives null.
		if (Caster.dynamicCast(getAxis(), CategoryAxisBaseImplementation.class) != null)
		{
			enumerable = ListCaster.toIEnumerableDouble(((CategoryAxisBaseImplementation)getAxis()).getMajorLinePositions());
		}
		else if (Caster.dynamicCast(getAxis(), NumericAxisBaseImplementation.class) != null)
		{
			DoubleList values = new DoubleList();

			for (int i = 0; i < ((NumericAxisBaseImplementation)getAxis()).getActualTickmarkValues().majorValuesArray().length; i++)
			{
				double val = ((NumericAxisBaseImplementation)getAxis()).getActualTickmarkValues().majorValuesArray()[i];

				// Scaling uses the viewer's window rectangle, the axis viewport and the cached
				// inversion flag, so the results are positions on screen, not data values.
				ScalerParams sParams = new ScalerParams(getAxis().getSeriesViewer().getWindowRect(), getAxis().getViewportRect(), getAxis().getIsInvertedCached());
				values.add(getAxis().getScaledValue(val, sParams));


			}

			return ListCaster.toIEnumerableDouble(values);
		}
		else
		{
			enumerable = null;
		}

		return enumerable;
	}

	// get the actual label location taking into account the axis crossing.
	public AxisLabelsLocation getActualLabelLocation()
	{
		AxisLabelsLocation actualLocation;

		// Label settings take precedence, then the subclass default.
		if (getLabelSettings() != null)
		{
			actualLocation = getLabelSettings().getActualLocation();
		}
		else
		{
			actualLocation = getDefaultLabelsLocation();
		}


		// With no crossing axis, each inside location is mirrored to the opposite side: top and
		// bottom swap, as do left and right. Outside locations are kept.
		if (getAxis().getCrossingAxis() == null)
		{
			if (actualLocation == AxisLabelsLocation.INSIDETOP)
			{
				actualLocation = AxisLabelsLocation.INSIDEBOTTOM;
			}
			else if (actualLocation == AxisLabelsLocation.INSIDEBOTTOM)
			{
				actualLocation = AxisLabelsLocation.INSIDETOP;
			}
			else if (actualLocation == AxisLabelsLocation.INSIDELEFT)
			{
				actualLocation = AxisLabelsLocation.INSIDERIGHT;
			}
			else if (actualLocation == AxisLabelsLocation.INSIDERIGHT)
			{
				actualLocation = AxisLabelsLocation.INSIDELEFT;
			}
		}

		return actualLocation;
	}

	//
	// Adds a vertical tick line at x, if x lies within the viewport.
    //
	public void verticalTick(GeometryCollection geometry, double x, double y1, double y2, Rect viewportRect, PathRenderingInfo renderingInfo)
	{
		// The range check includes the edges, so a tick exactly on the left or right viewport edge
		// is drawn. Pixel alignment happens only after that check passes.
		if (x < viewportRect._left || x > viewportRect._right)
		{
			return;
		}

		if (renderingInfo.getAlignToPixels())
		{
			x = getAxis().alignLineToPixels(x, viewportRect._left, viewportRect._right, renderingInfo);
		}

		LineGeometry tick = new LineGeometry();
		tick.setStartPoint(new Point(x, y1));
		tick.setEndPoint(new Point(x, y2));
		geometry.add(tick);
	}

	//
	// Adds a horizontal tick line at y, if y lies within the viewport.
    //
	public void horizontalTick(GeometryCollection geometry, double y, double x1, double x2, Rect viewportRect, PathRenderingInfo renderingInfo)
	{
		// The vertical twin of verticalTick. Ticks exactly on the top or bottom edge are kept.
		if (y > viewportRect._bottom || y < viewportRect._top)
		{
			return;
		}

		if (renderingInfo.getAlignToPixels())
		{
			y = getAxis().alignLineToPixels(y, viewportRect._top, viewportRect._bottom, renderingInfo);
		}

		LineGeometry tick = new LineGeometry();
		tick.setStartPoint(new Point(x1, y));
		tick.setEndPoint(new Point(x2, y));
		geometry.add(tick);
	}

	//
	// Apply rotation and translation to the label.
    //
	public void setLabelRotationTransform(FrameworkElement label, double angle)
	{
		// The rotation applied always comes from getEffectiveAngle, and the view applies it.
		double effAngle = getEffectiveAngle();
		getView().handleSetLabelRotationTransform(label, effAngle);
	}

	//
	// Apply rotation and translation to the title.
	//
	public void setTitleRotationTransform(FrameworkElement label)
	{
		double effAngle = getTitleEffectiveAngle();
		handleSetTitleLabelRotationTransform(label, effAngle);
	}

	//
	// Apply rotation and translation to the label (non-static).
    //
	public void handleSetTitleLabelRotationTransform(FrameworkElement label, double effAngle)
	{
		// Local holder for values read by the anonymous factory below.
		class TitleRotationClosure {public double effAngle, centerX, centerY;}
		final TitleRotationClosure closure = new TitleRotationClosure();
		closure.effAngle = effAngle;

		// A non-null label passes through unchanged, and null stays null.
		FrameworkElement fe = (label instanceof FrameworkElement) ? label : null;


		double height = getTitleHeight();
		double width = getTitleWidth();
		// The rotation centre is half the title's desired width and height, so the title turns
		// about its own middle.
		closure.centerX = 0.5 * width;
		closure.centerY = 0.5 * height;

		RotateTransform transform = new Object()
		{ public RotateTransform invoke()
		{
			final RotateTransform rotate = new RotateTransform();
			rotate.setAngle(closure.effAngle);
			rotate.setCenterX(closure.centerX);
			rotate.setCenterY(closure.centerY);
			return rotate;
		}
		                      }.invoke();
		// Set as a TransformGroup holding just the rotation, which replaces any earlier render
		// transform.
		TransformGroup group = new TransformGroup();
		group.getChildren().add(transform);

		fe.setRenderTransform(group);
	}

	public Size measureLabels(Size availableSize)
	{
		// Every child is measured, including the title and the tick element.
		IEnumerator__1<UIElement> en = getChildren().getEnumerator();
		while (en.moveNext()) {
			UIElement element = en.getCurrent();
			getView().handleMeasureLabel(element);
		}

		// Falls back to 50 when there is no axis or when actualExtent is zero, negative or NaN.
		// For example, an actualExtent of 0 gives 50.
		double extent = (getAxis() != null && actualExtent > 0 && !Double.isNaN(actualExtent)) ? actualExtent : 50;

		// Without any series, use the extent set by the user, if there is one.
		if (getAxis() != null && (getAxis().getSeries() == null || getAxis().getSeries().getCount() == 0) && getAxis().hasUserExtent())
		{
			// A user extent overrides the computed extent only when the axis has no series at all.
			extent = getAxis().getUserExtent();
		}


		Size size = new Size(extent, extent);
		// Infinite extents, from the user value or the property, become 50 so the returned size
		// stays finite.
		if (Double.isInfinite(size.getWidth()))
		{
			size.setWidth(50);
		}
		if (Double.isInfinite(size.getHeight()))
		{
			size.setHeight(50);
		}

		return size;
	}

	//
	//#region Extent
    //
	public double setExtent(double value)
	{
		// Setting the property fires its change callback, which copies the value into
		// actualExtent.
		setValue(extentProperty, value); return value;
	}

	//
	// Gets the vertical or horizontal extent of the axis.
    //
	public double getExtent()
	{
		return (Double)getValue(extentProperty);
	}

	//
	//#endregion // Extent
    //

	//
	//#region getTitlePosition method
    //
	// Gets the position of the axis' title for the given title settings.
    //
	public AxisTitlePosition getTitlePosition(TitleSettings titleSettings)
	{
		// A null settings object goes straight to the viewer default, so the axis and its viewer
		// must exist here. With AUTO, the code falls back to BOTTOM when either one is missing.
		if (titleSettings == null)
		{
			return getAxis().getSeriesViewer().getDefaultHorizontalAxisTitlePosition(getAxis());
		}
		else
		{
			if (titleSettings.getPosition() == AxisTitlePosition.AUTO)
			{
				if (getAxis() != null && getAxis().getSeriesViewer() != null)
				{
					return getAxis().getSeriesViewer().getDefaultHorizontalAxisTitlePosition(getAxis());
				}
				else
				{
					return AxisTitlePosition.BOTTOM;
				}
			}
			else
			{
				return titleSettings.getPosition();
			}
		}
	}

	//
	//#endregion // getTitlePosition method
    //

	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		// Used by getActualLabelLocation when there are no label settings.
		return AxisLabelsLocation.OUTSIDEBOTTOM;
	}

	/**
	 * Accepts every location in this class.
	 */
	public boolean validLocation(AxisLabelsLocation location)
	{
		return true;
	}

	// Enumerates the children except the title and the ticks.
	public IEnumerable__1<Object> getLabels()
	{
		// Lazy enumeration: the children are read at the first moveNext, not when getLabels is
		// called. Each getEnumerator call starts with its own state and closure.
		EnumerableImpl__1<Object> labels = new EnumerableImpl__1<Object>(new TypeInfo(Object.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
			public IEnumerator__1<Object> getEnumerator()
			{
				class GetLabelsClosure
				{
					public UIElement ele;
					public IEnumerator__1<UIElement> en;
				}
				final GetLabelsClosure closure = new GetLabelsClosure();

				EnumeratorImpl__1<Object> enumerator = new EnumeratorImpl__1<Object>(new TypeInfo(Object.class))
				{
					public Object current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return current;
					}

					public Object getCurrent()
					{
						return current;
					}

					public boolean moveNext()
					{
						while (true)
						{
							// State 1 gets the child enumerator, 7 advances it, 2 reads the
							// current child, 3 skips the title and ticks, and 4 yields. Then
							// control loops back to 7. States 8 and -2 end the run, so later calls
							// keep returning false.
							switch (state)
							{
								case 0:
									state = 1;
									break;

								case 1:
									closure.en = AxisLabelPanelBase.this.getChildren().getEnumerator();
									state = 7;
									break;

								case 2:
									closure.ele = closure.en.getCurrent();
									state = 3;
									break;

								case 3:
									// Compared by reference against the axis title text block and
									// the view's tick element.
									if (closure.ele == AxisLabelPanelBase.this.getAxis().getTitleTextBlock() || closure.ele == AxisLabelPanelBase.this.getView().getTicks())
									{
										state = 6;
										break;
									}

									state = 4;
									break;

								case 4:
									current = closure.ele;
									state = 5;
									return true;

								case 5:
									state = 6;
									break;

								case 6:
									state = 7;
									break;

								case 7:
									if (closure.en.moveNext())
									{
										state = 2;
										break;
									}

									state = 8;
									break;

								case 8:
									state = -2;
									break;

								case -2:
									return false;

								default:
									return false;
							} /* end switch */
						} /* end while */
					}

				};

				return enumerator;
			}

		};

		return labels;
	}

	public String trimTextBlock(int index, TextBlock textblock, double availableWidth)
	{
		return getView().trimTextBlock(textblock, availableWidth);
	}

	public void considerForLongestTextBlock(Object textElement)
	{
		// Keeps the widest element by desired width. Because the comparison is strict, a tie keeps
		// the earlier one.
		if (getLongestTextBlock() == null || getDesiredWidth(getLongestTextBlock()) < getDesiredWidth(textElement))
		{
			setLongestTextBlock(textElement);
		}
	}

	public void onProcessTextBlock(FrameworkElement textElement)
	{
		// Appends to the list that determineLabelBounds created for the current pass.
		getTextBlocks().add(textElement);
	}

	// Enumerates the text blocks of the axis.
	public IEnumerable__1<Object> getAllTextBlocks()
	{
		// Walks the axis's text blocks by index and re-reads the count on every step. For a count
		// of 3 it yields items 0, 1 and 2, then returns false.
		EnumerableImpl__1<Object> blocks = new EnumerableImpl__1<Object>(new TypeInfo(Object.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
			public IEnumerator__1<Object> getEnumerator()
			{
				class GetAllTextBlocksClosure
				{
					public int i;
				}
				final GetAllTextBlocksClosure closure = new GetAllTextBlocksClosure();

				EnumeratorImpl__1<Object> enumerator = new EnumeratorImpl__1<Object>(new TypeInfo(Object.class))
				{
					public Object current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return current;
					}

					public Object getCurrent()
					{
						return current;
					}

					public boolean moveNext()
					{
						while (true)
						{
							switch (state)
							{
								case 0:
									state = 1;
									break;

								case 1:
									// State 1 starts the index, 5 tests it against the count, 2
									// yields the item, and 4 increments. States 6 and -2 finish
									// the run.
									closure.i = 0;
									state = 5;
									break;

								case 2:
									current = AxisLabelPanelBase.this.getAxis().getTextBlocks().getItem(closure.i);
									state = 3;
									return true;

								case 3:
									state = 4;
									break;

								case 4:
									closure.i++;
									state = 5;
									break;

								case 5:
									if (closure.i < AxisLabelPanelBase.this.getAxis().getTextBlocks().getCount())
									{
										state = 2;
										break;
									}

									state = 6;
									break;

								case 6:
									state = -2;
									break;

								case -2:
									return false;

								default:
									return false;
							} /* end switch */
						} /* end while */
					}

				};

				return enumerator;
			}

		};

		return blocks;
	}

	public void ensureExtentSet()
	{
		// Recomputes and stores the label bounds. It writes no extent value directly.
		updateLabelBounds();
	}

	public void updateLabelBounds()
	{
		setLabelBounds(determineLabelBounds());
	}

	public void measure()
	{
		// These last calls hand measuring, context, arranging and rendering straight to the view.
		getView().measure();
	}

	public void provideContext(RenderingContext context)
	{
		getView().onContextProvided(context);
	}

	public void arrange()
	{
		getView().arrange();
	}

	public void render()
	{
		getView().render();
	}

}
