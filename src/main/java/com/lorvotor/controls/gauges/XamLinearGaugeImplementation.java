/*
 * Implements a linear gauge control that turns dependency-property settings into a scale, ticks,
 * labels, colored ranges, a backing shape and a needle drawn through a XamLinearGaugeView. Each
 * property change goes through onPropertyChanged, which usually marks the gauge dirty and asks the
 * view to schedule an arrange. arrangeGauge then builds a value-to-pixel scaler and fills the
 * "next" LinearGaugeFrame in a fixed order: labels, viewport split, needle, scale and backing. It
 * renders that frame either directly or, when a transition duration is set, through a "current"
 * frame interpolated between "previous" and "next" as the animator's progress arrives. Paths and
 * text blocks are recycled through StackPool instances wired to view callbacks. The rendered
 * needle polygon and range paths drive tooltip hit-testing.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.BrushCollection;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.GetPointsSettings;
import com.lorvotor.NumberUtil;
import com.lorvotor.PathVisualData;
import com.lorvotor.PolygonUtil;
import com.lorvotor.StackPool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.gauges.visualdata.LinearGaugeVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphRangeVisualDataList;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleLabelVisualDataList;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleTickmarkVisualDataList;
import com.lorvotor.controls.gauges.visualdata.LinearGraphToolTipVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearNeedleVisualData;
import com.lorvotor.controls.gauges.visualdata.ToolTipItemVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The control owns the gauge's state: property values, the three animation frames, the scaler and
 * the pooled shapes. The view it creates in the constructor does the platform-specific work of
 * creating, measuring, positioning and showing elements. Most public setters only store a value;
 * the drawing work is deferred to arrangeGauge, which runs when the view schedules it.
 */
public class XamLinearGaugeImplementation extends Control
{
    /**
     * These names are the keys passed to onPropertyChanged and matched by its switch statements.
     * Each one must equal the name its DependencyProperty registers with below. Because they are
     * compile-time constant strings they can serve as case labels; a renamed constant that no
     * longer matches would silently stop the related repaint.
     */
    public static final String BackingBrushPropertyName = "BackingBrush";
    public static final String BackingInnerExtentPropertyName = "BackingInnerExtent";
    public static final String BackingOuterExtentPropertyName = "BackingOuterExtent";
    public static final String BackingOutlinePropertyName = "BackingOutline";
    public static final String BackingStrokeThicknessPropertyName = "BackingStrokeThickness";
    public static final String FontBrushPropertyName = "FontBrush";
    public static final String FontPropertyName = "Font";
    public static final String IntervalPropertyName = "Interval";
    public static final String IsScaleInvertedPropertyName = "IsScaleInverted";
    public static final String LabelExtentPropertyName = "LabelExtent";
    public static final String LabelIntervalPropertyName = "LabelInterval";
    public static final String LabelsPostInitialPropertyName = "LabelsPostInitial";
    public static final String LabelsPreTerminalPropertyName = "LabelsPreTerminal";
    public static final String MaximumValuePropertyName = "MaximumValue";
    public static final String MergeViewPortsPropertyName = "MergeViewPorts";
    public static final String MinimumValuePropertyName = "MinimumValue";
    public static final String MinorTickBrushPropertyName = "MinorTickBrush";
    public static final String MinorTickCountPropertyName = "MinorTickCount";
    public static final String MinorTickEndExtentPropertyName = "MinorTickEndExtent";
    public static final String MinorTickStartExtentPropertyName = "MinorTickStartExtent";
    public static final String MinorTickStrokeThicknessPropertyName = "MinorTickStrokeThickness";
    public static final String NeedleBreadthPropertyName = "NeedleBreadth";
    public static final String NeedleBrushPropertyName = "NeedleBrush";
    public static final String NeedleInnerBaseWidthPropertyName = "NeedleInnerBaseWidth";
    public static final String NeedleInnerExtentPropertyName = "NeedleInnerExtent";
    public static final String NeedleInnerPointExtentPropertyName = "NeedleInnerPointExtent";
    public static final String NeedleInnerPointWidthPropertyName = "NeedleInnerPointWidth";
    public static final String NeedleNamePropertyName = "NeedleName";
    public static final String NeedleOuterBaseWidthPropertyName = "NeedleOuterBaseWidth";
    public static final String NeedleOuterExtentPropertyName = "NeedleOuterExtent";
    public static final String NeedleOuterPointExtentPropertyName = "NeedleOuterPointExtent";
    public static final String NeedleOuterPointWidthPropertyName = "NeedleOuterPointWidth";
    public static final String NeedleOutlinePropertyName = "NeedleOutline";
    public static final String NeedleShapePropertyName = "NeedleShape";
    public static final String NeedleStrokeThicknessPropertyName = "NeedleStrokeThickness";
    public static final String OrientationPropertyName = "Orientation";
    public static final String RangeBrushesPropertyName = "RangeBrushes";
    public static final String RangeInnerExtentPropertyName = "RangeInnerExtent";
    public static final String RangeOuterExtentPropertyName = "RangeOuterExtent";
    public static final String RangeOutlinesPropertyName = "RangeOutlines";
    public static final String RangesPropertyName = "Ranges";
    public static final String ScaleBrushPropertyName = "ScaleBrush";
    public static final String ScaleEndExtentPropertyName = "ScaleEndExtent";
    public static final String ScaleInnerExtentPropertyName = "ScaleInnerExtent";
    public static final String ScaleOuterExtentPropertyName = "ScaleOuterExtent";
    public static final String ScaleOutlinePropertyName = "ScaleOutline";
    public static final String ScaleStartExtentPropertyName = "ScaleStartExtent";
    public static final String ScaleStrokeThicknessPropertyName = "ScaleStrokeThickness";
    public static final String ShowToolTipTimeoutPropertyName = "ShowToolTipTimeout";
    public static final String TickBrushPropertyName = "TickBrush";
    public static final String TickEndExtentPropertyName = "TickEndExtent";
    public static final String TickStartExtentPropertyName = "TickStartExtent";
    public static final String TickStrokeThicknessPropertyName = "TickStrokeThickness";
    public static final String TicksPostInitialPropertyName = "TicksPostInitial";
    public static final String TicksPreTerminalPropertyName = "TicksPreTerminal";
    public static final String ToolTipPropertyName = "ToolTip";
    public static final String TransitionDurationPropertyName = "TransitionDuration";
    public static final String TransitionProgressPropertyName = "TransitionProgress";
    public static final String ValuePropertyName = "Value";

	/**
	 * The order of the constructor steps matters. The view must exist before anything else,
	 * because setRanges and the pool callbacks below reach getView(). The viewport fields must be
	 * non-null before setViewport can compare against them.
	 */
	public XamLinearGaugeImplementation()
	{
		// onInit is called right after construction, so the view is initialized before any
		// property callback on this control can call into it.
		this.setView(new XamLinearGaugeView(this));
		this.getView().onInit();
	
		// All three viewports start empty. As long as _viewport is empty, isValid returns false
		// and arrangeGauge does nothing. setViewport also compares against this empty Rect on its
		// first call, so it needs a non-null starting value.
		this._viewport = Rect.getEmpty();
		this._scaleViewport = Rect.getEmpty();
		this._backingViewport = Rect.getEmpty();
	
		// Three frames are kept. Previous holds the state an animation starts from, next holds the
		// freshly prepared target, and current receives the interpolation between them.
		// arrangeGauge and onPropertyChanged swap these references rather than allocating new
		// frames.
		this.setPreviousFrame(new LinearGaugeFrame());
		this.setNextFrame(new LinearGaugeFrame());
		this.setCurrentFrame(new LinearGaugeFrame());
	
		// Setting Ranges goes through rangesProperty, whose change handling in onPropertyChanged
		// hooks this collection's CollectionChanged event. That hook works because the handler
		// field is an instance initializer and is already assigned before the constructor body
		// runs.
		this.setRanges(new LinearGraphRangeCollection());
	
		// Starting dirty makes the first successful arrangeGauge call prepare and render every
		// part, instead of only re-interpolating.
		this.setIsDirty(true);
	
		// The animator runs from 0.0 to 1.0. Its duration is read from TransitionDuration here,
		// which is still the default 0 at this point. Later changes are pushed in through
		// setIntervalMilliseconds in onPropertyChanged.
		this.setAnimator(new DoubleAnimator(0.0, 1.0, this.getTransitionDuration()));
		// The existing delegate is combined with the new one rather than replaced, so other
		// listeners on the animator keep working. Each animator property change is forwarded to
		// animator_PropertyChanged, which copies the progress and triggers a re-render.
		this.getAnimator().setPropertyChanged(Delegate.combine(this.getAnimator().getPropertyChanged(), new PropertyChangedEventHandler()
				{
					@Override
					public void invoke(Object sender, PropertyChangedEventArgs e)
					{
						XamLinearGaugeImplementation.this.animator_PropertyChanged(sender, e);
					}
				}));
	
		this.setDefaultStyleKey(XamLinearGaugeImplementation.class);
	
		// The range pool uses the view's range-specific create, activate, deactivate and destroy
		// callbacks. renderScale pops Path objects from it for each visible range and pushes them
		// back on the next render.
		StackPool__1<Path> rangeShapes = new StackPool__1<Path>(new TypeInfo(Path.class));
		rangeShapes.setActivate(new Action__1<Path>()
				{
					public void invoke(Path value)
					{
						XamLinearGaugeImplementation.this.getView().rangePathActivate(value);
					}
				});
		rangeShapes.setDeactivate(new Action__1<Path>()
				{
					public void invoke(Path value)
					{
						XamLinearGaugeImplementation.this.getView().rangePathDeactivate(value);
					}
				});
		rangeShapes.setDestroy(new Action__1<Path>()
				{
					public void invoke(Path value)
					{
						XamLinearGaugeImplementation.this.getView().rangePathDestroy(value);
					}
				});
		rangeShapes.setCreate(new Func__1<Path>()
				{
					public Path invoke()
					{
						return XamLinearGaugeImplementation.this.getView().rangePathCreate();
					}
				});
				
		this.setRangeShapes(rangeShapes);
	
		// The major-tick pool and the minor-tick pool below share the view's generic path
		// callbacks, so both produce the same kind of Path.
		StackPool__1<Path> ticks = new StackPool__1<Path>(new TypeInfo(Path.class));
			ticks.setActivate(new Action__1<Path>()
				{
					public void invoke(Path value)
					{
						XamLinearGaugeImplementation.this.getView().pathActivate(value);
					}
				});
			ticks.setDeactivate(new Action__1<Path>()
				{
					public void invoke(Path value)
					{
						XamLinearGaugeImplementation.this.getView().pathDeactivate(value);
					}
				});
			ticks.setDestroy(new Action__1<Path>()
				{
					public void invoke(Path value)
					{
						XamLinearGaugeImplementation.this.getView().pathDestroy(value);
					}
				});
			ticks.setCreate(new Func__1<Path>()
				{
					public Path invoke()
					{
						return XamLinearGaugeImplementation.this.getView().pathCreate();
					}
			});
				
			this.setTicks(ticks);
	
			// The minor-tick pool is configured exactly like the major-tick pool and is stored
			// through setMinorTicks.
			StackPool__1<Path> minorTicks = new StackPool__1<Path>(new TypeInfo(Path.class));
			minorTicks.setActivate(new Action__1<Path>()
					{
						public void invoke(Path value)
						{
							XamLinearGaugeImplementation.this.getView().pathActivate(value);
						}
					});
				minorTicks.setDeactivate(new Action__1<Path>()
					{
						public void invoke(Path value)
						{
							XamLinearGaugeImplementation.this.getView().pathDeactivate(value);
						}
					});
				minorTicks.setDestroy(new Action__1<Path>()
					{
						public void invoke(Path value)
						{
							XamLinearGaugeImplementation.this.getView().pathDestroy(value);
						}
					});
				minorTicks.setCreate(new Func__1<Path>()
					{
						public Path invoke()
						{
							return XamLinearGaugeImplementation.this.getView().pathCreate();
						}
					});
			this.setMinorTicks(minorTicks);
	
			// The label pool feeds renderLabels. Its TextBlocks get their text, brush and position
			// from the view each time a frame is rendered.
			StackPool__1<TextBlock> labels = new StackPool__1<TextBlock>(new TypeInfo(TextBlock.class));
			labels.setActivate(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock value)
						{
							XamLinearGaugeImplementation.this.getView().labelActivate(value);
						}
					});
				labels.setDeactivate(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock value)
						{
							XamLinearGaugeImplementation.this.getView().labelDeactivate(value);
						}
					});
				labels.setDestroy(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock value)
						{
							XamLinearGaugeImplementation.this.getView().labelDestroy(value);
						}
					});
				labels.setCreate(new Func__1<TextBlock>()
					{
						public TextBlock invoke()
						{
							return XamLinearGaugeImplementation.this.getView().labelCreate();
						}
					});
			this.setLabels(labels);
	
			// The title pool is wired to the view's title callbacks in the same way as the label
			// pool and is exposed through getTitles.
			StackPool__1<TextBlock> titles = new StackPool__1<TextBlock>(new TypeInfo(TextBlock.class));
			titles.setActivate(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock value)
						{
							XamLinearGaugeImplementation.this.getView().titleActivate(value);
						}
					});
				titles.setDeactivate(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock value)
						{
							XamLinearGaugeImplementation.this.getView().titleDeactivate(value);
						}
					});
				titles.setDestroy(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock value)
						{
							XamLinearGaugeImplementation.this.getView().titleDestroy(value);
						}
					});
				titles.setCreate(new Func__1<TextBlock>()
					{
						public TextBlock invoke()
						{
							return XamLinearGaugeImplementation.this.getView().titleCreate();
						}
					});
			this.setTitles(titles);
	}

	/**
	 * The animator is created once in the constructor. Its progress is mirrored into
	 * _transitionProgress, and its active state answers getAnimating.
	 */
	private DoubleAnimator _animator;
	public DoubleAnimator setAnimator(DoubleAnimator value)
	{
		this._animator = value;
		return value;
	}
	public DoubleAnimator getAnimator()
	{
		return this._animator;
	}
	/**
	 * This field holds the last animator progress copied in, in the range 0..1. It changes
	 * silently in startAnimation and with a change notification through setTransitionProgress;
	 * only the notifying path re-renders.
	 */
	private double _transitionProgress = 0.0;
	
	/**
	 * Whatever animator property changed, the current progress is copied. That copy reaches the
	 * TransitionProgress case of onPropertyChanged, which interpolates and redraws each frame of
	 * the transition.
	 */
	private void animator_PropertyChanged(Object sender, PropertyChangedEventArgs e)
	{
		this.setTransitionProgress(this.getAnimator().getTransitionProgress());
	}
	
	/**
	 * arrangeGauge uses this to decide whether a dirty update must rebase the frames on the
	 * mid-animation state in current.
	 */
	public boolean getAnimating()
	{
		return this.getAnimator().animationActive();
	}
	
	/**
	 * Notification is raised unconditionally, even when the value did not change, so every
	 * animator tick causes a re-render in onPropertyChanged.
	 */
	private double setTransitionProgress(double value)
	{
		double oldValue = this._transitionProgress;
		this._transitionProgress = value;
		this.onPropertyChanged(XamLinearGaugeImplementation.TransitionProgressPropertyName, oldValue, this._transitionProgress);
		return value;
	}
	
	public double getTransitionProgress()
	{
		return this._transitionProgress;
	}
	
	/**
	 * The progress is reset directly, without notification, so no render happens at progress 0
	 * here; arrangeGauge renders the first frame itself. Calling stop before start restarts a
	 * running transition from the beginning instead of continuing it.
	 */
	private void startAnimation()
	{
		this._transitionProgress = 0.0;
		this.getAnimator().stop();
		this.getAnimator().start();
	}
	
	/**
	 * TransitionDuration defaults to 0, so by default every dirty arrange renders the next frame
	 * immediately without animation.
	 */
	private boolean getShouldAnimate()
	{
		return this.getTransitionDuration() > 0;
	}

	/**
	 * This optional hook is called once per label in prepareLabels and measureLabels. It receives
	 * the rounded value and its default string, and whatever it leaves in args.label is displayed.
	 * A null value keeps the default text.
	 */
	public FormatLinearGraphLabelHandler formatLabel = null;
	
	public void setFormatLabel(FormatLinearGraphLabelHandler handler)
	{
		this.formatLabel = handler;
	}
	
	public FormatLinearGraphLabelHandler getFormatLabel()
	{
		return this.formatLabel;
	}
	/**
	 * This optional hook is called once per label in prepareLabels after measuring. It may change
	 * the width, height and offsets recorded for that label, which renderLabels later adds to the
	 * label's anchor point.
	 */
	public AlignLinearGraphLabelHandler alignLabel = null;
	
	public void setAlignLabel(AlignLinearGraphLabelHandler handler)
	{
		this.alignLabel = handler;
	}
	
	public AlignLinearGraphLabelHandler getAlignLabel()
	{
		return this.alignLabel;
	}

	/**
	 * The frame accessors are protected and do no copying. The swaps in arrangeGauge and
	 * onPropertyChanged exchange these references, so one frame object may serve as previous, next
	 * or current over time.
	 */
	private LinearGaugeFrame _previousFrame;
	protected LinearGaugeFrame setPreviousFrame(LinearGaugeFrame value)
	{
		this._previousFrame = value;
		return value;
	}
	protected LinearGaugeFrame getPreviousFrame()
	{
		return this._previousFrame;
	}
	private LinearGaugeFrame _nextFrame;
	protected LinearGaugeFrame setNextFrame(LinearGaugeFrame value)
	{
		this._nextFrame = value;
		return value;
	}
	protected LinearGaugeFrame getNextFrame()
	{
		return this._nextFrame;
	}
	private LinearGaugeFrame _currentFrame;
	protected LinearGaugeFrame setCurrentFrame(LinearGaugeFrame value)
	{
		this._currentFrame = value;
		return value;
	}
	protected LinearGaugeFrame getCurrentFrame()
	{
		return this._currentFrame;
	}
	/**
	 * The default orientation is horizontal. Orientation decides, throughout this class, whether
	 * the width or the height is the scale's length, and it also triggers recomputing the actual
	 * range and the scaler.
	 */
	public static DependencyProperty orientationProperty = DependencyProperty.register("Orientation",
	LinearScaleOrientation.class, XamLinearGaugeImplementation.class, 
	new PropertyMetadata(LinearScaleOrientation.HORIZONTAL, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(OrientationPropertyName, e.getOldValue(), e.getNewValue());}
	})
	);
	
	/**
	 * The scaler maps a value between the actual minimum and maximum to a pixel position along the
	 * gauge's length. It is rebuilt at the start of each valid arrangeGauge and in the
	 * range-related cases of onPropertyChanged.
	 */
	private LinearGraphScaler _scaler;
	protected LinearGraphScaler setScaler(LinearGraphScaler value)
	{
		this._scaler = value;
		return value;
	}
	protected LinearGraphScaler getScaler()
	{
		return this._scaler;
	}
	
	public LinearScaleOrientation setOrientation(LinearScaleOrientation value)
	{
		this.setValue(orientationProperty, value);
		return value;
	}
	
	public LinearScaleOrientation getOrientation()
	{
		return (LinearScaleOrientation)this.getValue(orientationProperty);
	}
	
    /**
     * The default is null, but the constructor always assigns a fresh LinearGraphRangeCollection.
     * prepareScale reads getRanges() without a null check.
     */
    public static DependencyProperty rangesProperty = DependencyProperty.register("Ranges",
    LinearGraphRangeCollection.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(RangesPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public LinearGraphRangeCollection setRanges(LinearGraphRangeCollection value)
	{
		this.setValue(rangesProperty, value);
		return value;
	}
	
	public LinearGraphRangeCollection getRanges()
	{
		return (LinearGraphRangeCollection)this.getValue(rangesProperty);
	}
	
    /**
     * Range brushes are looked up by range index, wrapping through getBrushByIndex. They apply
     * only to ranges whose own brush is null.
     */
    public static DependencyProperty rangeBrushesProperty = DependencyProperty.register("RangeBrushes",
    BrushCollection.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(RangeBrushesPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public BrushCollection setRangeBrushes(BrushCollection value)
	{
		this.setValue(rangeBrushesProperty, value);
		return value;
	}
	
	public BrushCollection getRangeBrushes()
	{
		return (BrushCollection)this.getValue(rangeBrushesProperty);
	}
	
    public static DependencyProperty rangeOutlinesProperty = DependencyProperty.register("RangeOutlines",
    BrushCollection.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(RangeOutlinesPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public BrushCollection setRangeOutlines(BrushCollection value)
	{
		this.setValue(rangeOutlinesProperty, value);
		return value;
	}
	
	public BrushCollection getRangeOutlines()
	{
		return (BrushCollection)this.getValue(rangeOutlinesProperty);
	}
	
    /**
     * MinimumValue is not used directly for layout. It feeds _actualMinimumValue together with
     * MaximumValue, so swapped bounds still give an increasing range.
     */
    public static DependencyProperty minimumValueProperty = DependencyProperty.register("MinimumValue",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MinimumValuePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setMinimumValue(double value)
	{
		this.setValue(minimumValueProperty, value);
		return value;
	}
	
	public double getMinimumValue()
	{
		return (Double)this.getValue(minimumValueProperty);
	}
	
	/**
	 * The actual minimum is set only in onPropertyChanged, as the smaller of MinimumValue and
	 * MaximumValue. Its initial 0 matches the MinimumValue default.
	 */
	private double _actualMinimumValue = 0;
	
	public double setActualMinimumValue(double value)
	{
		this._actualMinimumValue = value;
		return value;
	}
	
	public double getActualMinimumValue()
	{
		return this._actualMinimumValue;
	}
	
    public static DependencyProperty maximumValueProperty = DependencyProperty.register("MaximumValue",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(100.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MaximumValuePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setMaximumValue(double value)
	{
		this.setValue(maximumValueProperty, value);
		return value;
	}
	
	public double getMaximumValue()
	{
		return (Double)this.getValue(maximumValueProperty);
	}
	
	/**
	 * The initial 100 matches the MaximumValue default, so a gauge that never sets either bound
	 * already has a valid 0..100 range for isValid and the tick loops.
	 */
	private double _actualMaximumValue = 100;
	
	public double setActualMaximumValue(double value)
	{
		this._actualMaximumValue = value;
		return value;
	}
	
	public double getActualMaximumValue()
	{
		return this._actualMaximumValue;
	}
	
    /**
     * With the default NaN, prepareNeedle builds no needle and renderNeedle clears the needle
     * path. A value outside the actual range is treated the same way.
     */
    public static DependencyProperty valueProperty = DependencyProperty.register("Value",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ValuePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setValue(double value)
	{
		this.setValue(valueProperty, value);
		return value;
	}
	
	public double getValue()
	{
		return (Double)this.getValue(valueProperty);
	}
	
    /**
     * The shape is passed unchanged to LinearGraphNeedleParameters in prepareNeedle.
     */
    public static DependencyProperty needleShapeProperty = DependencyProperty.register("NeedleShape",
    LinearGraphNeedleShape.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(LinearGraphNeedleShape.NEEDLE, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleShapePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public LinearGraphNeedleShape setNeedleShape(LinearGraphNeedleShape value)
	{
		this.setValue(needleShapeProperty, value);
		return value;
	}
	
	public LinearGraphNeedleShape getNeedleShape()
	{
		return (LinearGraphNeedleShape)this.getValue(needleShapeProperty);
	}
	
    public static DependencyProperty needleNameProperty = DependencyProperty.register("NeedleName",
    String.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleNamePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public String setNeedleName(String value)
	{
		this.setValue(needleNameProperty, value);
		return value;
	}
	
	public String getNeedleName()
	{
		return (String)this.getValue(needleNameProperty);
	}
	
    /**
     * This is the fallback inner extent for a range whose own inner start or end extent is NaN;
     * prepareScale applies it per edge. The default outer extent of 0.65 is handled the same way.
     */
    public static DependencyProperty rangeInnerExtentProperty = DependencyProperty.register("RangeInnerExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.05, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(RangeInnerExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setRangeInnerExtent(double value)
	{
		this.setValue(rangeInnerExtentProperty, value);
		return value;
	}
	
	public double getRangeInnerExtent()
	{
		return (Double)this.getValue(rangeInnerExtentProperty);
	}
	
    /**
     * With the NaN default, renderScale sets the scale path's data to null. The scale bar is drawn
     * only once both ScaleInnerExtent and ScaleOuterExtent are given numbers.
     */
    public static DependencyProperty scaleInnerExtentProperty = DependencyProperty.register("ScaleInnerExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleInnerExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setScaleInnerExtent(double value)
	{
		this.setValue(scaleInnerExtentProperty, value);
		return value;
	}
	
	public double getScaleInnerExtent()
	{
		return (Double)this.getValue(scaleInnerExtentProperty);
	}
	
    public static DependencyProperty rangeOuterExtentProperty = DependencyProperty.register("RangeOuterExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.65, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(RangeOuterExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setRangeOuterExtent(double value)
	{
		this.setValue(rangeOuterExtentProperty, value);
		return value;
	}
	
	public double getRangeOuterExtent()
	{
		return (Double)this.getValue(rangeOuterExtentProperty);
	}
	
    public static DependencyProperty scaleOuterExtentProperty = DependencyProperty.register("ScaleOuterExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleOuterExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setScaleOuterExtent(double value)
	{
		this.setValue(scaleOuterExtentProperty, value);
		return value;
	}
	
	public double getScaleOuterExtent()
	{
		return (Double)this.getValue(scaleOuterExtentProperty);
	}
	
    /**
     * The needle geometry properties default to NaN and are forwarded unchanged to
     * LinearGraphNeedleParameters. Alongside them, a default width derived from NeedleBreadth is
     * also passed.
     */
    public static DependencyProperty needleInnerExtentProperty = DependencyProperty.register("NeedleInnerExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleInnerExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleInnerExtent(double value)
	{
		this.setValue(needleInnerExtentProperty, value);
		return value;
	}
	
	public double getNeedleInnerExtent()
	{
		return (Double)this.getValue(needleInnerExtentProperty);
	}
	
    public static DependencyProperty needleOuterExtentProperty = DependencyProperty.register("NeedleOuterExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleOuterExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleOuterExtent(double value)
	{
		this.setValue(needleOuterExtentProperty, value);
		return value;
	}
	
	public double getNeedleOuterExtent()
	{
		return (Double)this.getValue(needleOuterExtentProperty);
	}
	
    public static DependencyProperty needleInnerBaseWidthProperty = DependencyProperty.register("NeedleInnerBaseWidth",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleInnerBaseWidthPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleInnerBaseWidth(double value)
	{
		this.setValue(needleInnerBaseWidthProperty, value);
		return value;
	}
	
	public double getNeedleInnerBaseWidth()
	{
		return (Double)this.getValue(needleInnerBaseWidthProperty);
	}
	
    public static DependencyProperty needleOuterBaseWidthProperty = DependencyProperty.register("NeedleOuterBaseWidth",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleOuterBaseWidthPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleOuterBaseWidth(double value)
	{
		this.setValue(needleOuterBaseWidthProperty, value);
		return value;
	}
	
	public double getNeedleOuterBaseWidth()
	{
		return (Double)this.getValue(needleOuterBaseWidthProperty);
	}
	
    public static DependencyProperty needleInnerPointWidthProperty = DependencyProperty.register("NeedleInnerPointWidth",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleInnerPointWidthPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleInnerPointWidth(double value)
	{
		this.setValue(needleInnerPointWidthProperty, value);
		return value;
	}
	
	public double getNeedleInnerPointWidth()
	{
		return (Double)this.getValue(needleInnerPointWidthProperty);
	}
	
    public static DependencyProperty needleOuterPointWidthProperty = DependencyProperty.register("NeedleOuterPointWidth",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleOuterPointWidthPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleOuterPointWidth(double value)
	{
		this.setValue(needleOuterPointWidthProperty, value);
		return value;
	}
	
	public double getNeedleOuterPointWidth()
	{
		return (Double)this.getValue(needleOuterPointWidthProperty);
	}
	
    public static DependencyProperty needleInnerPointExtentProperty = DependencyProperty.register("NeedleInnerPointExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleInnerPointExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleInnerPointExtent(double value)
	{
		this.setValue(needleInnerPointExtentProperty, value);
		return value;
	}
	
	public double getNeedleInnerPointExtent()
	{
		return (Double)this.getValue(needleInnerPointExtentProperty);
	}
	
    public static DependencyProperty needleOuterPointExtentProperty = DependencyProperty.register("NeedleOuterPointExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleOuterPointExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleOuterPointExtent(double value)
	{
		this.setValue(needleOuterPointExtentProperty, value);
		return value;
	}
	
	public double getNeedleOuterPointExtent()
	{
		return (Double)this.getValue(needleOuterPointExtentProperty);
	}
	
    /**
     * A NaN interval means one tenth of the actual range (0..100 gives 10). An explicit 0 means
     * the whole range, which gives ticks only at the two ends.
     */
    public static DependencyProperty intervalProperty = DependencyProperty.register("Interval",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setInterval(double value)
	{
		this.setValue(intervalProperty, value);
		return value;
	}
	
	public double getInterval()
	{
		return (Double)this.getValue(intervalProperty);
	}
	
    /**
     * TicksPostInitial is added to the actual minimum to place the first tick, and
     * TicksPreTerminal is subtracted from the maximum to cap the last. For example, 0..100 with
     * interval 10 and post-initial 5 gives ticks at 5, 15, …, 95.
     */
    public static DependencyProperty ticksPostInitialProperty = DependencyProperty.register("TicksPostInitial",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(TicksPostInitialPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setTicksPostInitial(double value)
	{
		this.setValue(ticksPostInitialProperty, value);
		return value;
	}
	
	public double getTicksPostInitial()
	{
		return (Double)this.getValue(ticksPostInitialProperty);
	}
	
    public static DependencyProperty ticksPreTerminalProperty = DependencyProperty.register("TicksPreTerminal",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(TicksPreTerminalPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setTicksPreTerminal(double value)
	{
		this.setValue(ticksPreTerminalProperty, value);
		return value;
	}
	
	public double getTicksPreTerminal()
	{
		return (Double)this.getValue(ticksPreTerminalProperty);
	}
	
    /**
     * A NaN label interval falls back to the tick interval. After that fallback, 0 means the whole
     * range, just as for ticks.
     */
    public static DependencyProperty labelIntervalProperty = DependencyProperty.register("LabelInterval",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(LabelIntervalPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setLabelInterval(double value)
	{
		this.setValue(labelIntervalProperty, value);
		return value;
	}
	
	public double getLabelInterval()
	{
		return (Double)this.getValue(labelIntervalProperty);
	}
	
    /**
     * In horizontal layout, a label's anchor sits (1 - LabelExtent) of the viewport breadth below
     * the viewport top. In vertical layout it sits LabelExtent of the breadth right of the left
     * edge. The default 0 puts horizontal labels at the bottom edge.
     */
    public static DependencyProperty labelExtentProperty = DependencyProperty.register("LabelExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(LabelExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setLabelExtent(double value)
	{
		this.setValue(labelExtentProperty, value);
		return value;
	}
	
	public double getLabelExtent()
	{
		return (Double)this.getValue(labelExtentProperty);
	}
	
    public static DependencyProperty labelsPostInitialProperty = DependencyProperty.register("LabelsPostInitial",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(LabelsPostInitialPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setLabelsPostInitial(double value)
	{
		this.setValue(labelsPostInitialProperty, value);
		return value;
	}
	
	public double getLabelsPostInitial()
	{
		return (Double)this.getValue(labelsPostInitialProperty);
	}
	
    public static DependencyProperty labelsPreTerminalProperty = DependencyProperty.register("LabelsPreTerminal",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(LabelsPreTerminalPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setLabelsPreTerminal(double value)
	{
		this.setValue(labelsPreTerminalProperty, value);
		return value;
	}
	
	public double getLabelsPreTerminal()
	{
		return (Double)this.getValue(labelsPreTerminalProperty);
	}
	
    /**
     * The count is stored as a Double. The minor-tick loop compares an int index against it, so a
     * fractional count such as 2.5 yields three minor ticks per interval.
     */
    public static DependencyProperty minorTickCountProperty = DependencyProperty.register("MinorTickCount",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(4.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MinorTickCountPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setMinorTickCount(double value)
	{
		this.setValue(minorTickCountProperty, value);
		return value;
	}
	
	public double getMinorTickCount()
	{
		return (Double)this.getValue(minorTickCountProperty);
	}
	
    /**
     * The tick extents are fractions of the scale breadth. In horizontal layout they are measured
     * up from the bottom edge; in vertical layout they are measured right from the left edge. The
     * defaults 0.05 and 0.65 draw major ticks across 60% of the breadth.
     */
    public static DependencyProperty tickStartExtentProperty = DependencyProperty.register("TickStartExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.05, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(TickStartExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setTickStartExtent(double value)
	{
		this.setValue(tickStartExtentProperty, value);
		return value;
	}
	
	public double getTickStartExtent()
	{
		return (Double)this.getValue(tickStartExtentProperty);
	}
	
    public static DependencyProperty tickEndExtentProperty = DependencyProperty.register("TickEndExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.65, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(TickEndExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setTickEndExtent(double value)
	{
		this.setValue(tickEndExtentProperty, value);
		return value;
	}
	
	public double getTickEndExtent()
	{
		return (Double)this.getValue(tickEndExtentProperty);
	}
	
    /**
     * The default thickness is converted to device pixels once, when the class loads, through
     * DeviceUtils.
     */
    public static DependencyProperty tickStrokeThicknessProperty = DependencyProperty.register("TickStrokeThickness",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(DeviceUtils.toPixelUnits(2.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(TickStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setTickStrokeThickness(double value)
	{
		this.setValue(tickStrokeThicknessProperty, value);
		return value;
	}
	
	public double getTickStrokeThickness()
	{
		return (Double)this.getValue(tickStrokeThicknessProperty);
	}
	
    public static DependencyProperty tickBrushProperty = DependencyProperty.register("TickBrush",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(TickBrushPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setTickBrush(Brush value)
	{
		this.setValue(tickBrushProperty, value);
		return value;
	}
	
	public Brush getTickBrush()
	{
		return (Brush)this.getValue(tickBrushProperty);
	}
	
    public static DependencyProperty fontBrushProperty = DependencyProperty.register("FontBrush",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(FontBrushPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setFontBrush(Brush value)
	{
		this.setValue(fontBrushProperty, value);
		return value;
	}
	
	public Brush getFontBrush()
	{
		return (Brush)this.getValue(fontBrushProperty);
	}
	
    /**
     * Half of this breadth, divided by the scale breadth, becomes the needle's default width
     * fraction in prepareNeedle.
     */
    public static DependencyProperty needleBreadthProperty = DependencyProperty.register("NeedleBreadth",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(DeviceUtils.toPixelUnits(6.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleBreadthPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleBreadth(double value)
	{
		this.setValue(needleBreadthProperty, value);
		return value;
	}
	
	public double getNeedleBreadth()
	{
		return (Double)this.getValue(needleBreadthProperty);
	}
	
    public static DependencyProperty needleBrushProperty = DependencyProperty.register("NeedleBrush",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleBrushPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setNeedleBrush(Brush value)
	{
		this.setValue(needleBrushProperty, value);
		return value;
	}
	
	public Brush getNeedleBrush()
	{
		return (Brush)this.getValue(needleBrushProperty);
	}
	
    public static DependencyProperty needleOutlineProperty = DependencyProperty.register("NeedleOutline",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleOutlinePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setNeedleOutline(Brush value)
	{
		this.setValue(needleOutlineProperty, value);
		return value;
	}
	
	public Brush getNeedleOutline()
	{
		return (Brush)this.getValue(needleOutlineProperty);
	}
	
    public static DependencyProperty needleStrokeThicknessProperty = DependencyProperty.register("NeedleStrokeThickness",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(NeedleStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setNeedleStrokeThickness(double value)
	{
		this.setValue(needleStrokeThicknessProperty, value);
		return value;
	}
	
	public double getNeedleStrokeThickness()
	{
		return (Double)this.getValue(needleStrokeThicknessProperty);
	}
	
    public static DependencyProperty minorTickStartExtentProperty = DependencyProperty.register("MinorTickStartExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.05, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MinorTickStartExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setMinorTickStartExtent(double value)
	{
		this.setValue(minorTickStartExtentProperty, value);
		return value;
	}
	
	public double getMinorTickStartExtent()
	{
		return (Double)this.getValue(minorTickStartExtentProperty);
	}
	
    public static DependencyProperty minorTickEndExtentProperty = DependencyProperty.register("MinorTickEndExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.35, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MinorTickEndExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setMinorTickEndExtent(double value)
	{
		this.setValue(minorTickEndExtentProperty, value);
		return value;
	}
	
	public double getMinorTickEndExtent()
	{
		return (Double)this.getValue(minorTickEndExtentProperty);
	}
	
    public static DependencyProperty minorTickStrokeThicknessProperty = DependencyProperty.register("MinorTickStrokeThickness",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MinorTickStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setMinorTickStrokeThickness(double value)
	{
		this.setValue(minorTickStrokeThicknessProperty, value);
		return value;
	}
	
	public double getMinorTickStrokeThickness()
	{
		return (Double)this.getValue(minorTickStrokeThicknessProperty);
	}
	
    public static DependencyProperty minorTickBrushProperty = DependencyProperty.register("MinorTickBrush",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MinorTickBrushPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setMinorTickBrush(Brush value)
	{
		this.setValue(minorTickBrushProperty, value);
		return value;
	}
	
	public Brush getMinorTickBrush()
	{
		return (Brush)this.getValue(minorTickBrushProperty);
	}
	
    /**
     * Inversion is passed to the scaler and to the needle parameters. In scaleStart and
     * scaleStartPoint it also makes the scale begin at 1 - ScaleEndExtent instead of at
     * ScaleStartExtent.
     */
    public static DependencyProperty isScaleInvertedProperty = DependencyProperty.register("IsScaleInverted",
    Boolean.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(false, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(IsScaleInvertedPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public boolean setIsScaleInverted(boolean value)
	{
		this.setValue(isScaleInvertedProperty, value);
		return value;
	}
	
	public boolean getIsScaleInverted()
	{
		return (Boolean)this.getValue(isScaleInvertedProperty);
	}
	
    public static DependencyProperty backingBrushProperty = DependencyProperty.register("BackingBrush",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(BackingBrushPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setBackingBrush(Brush value)
	{
		this.setValue(backingBrushProperty, value);
		return value;
	}
	
	public Brush getBackingBrush()
	{
		return (Brush)this.getValue(backingBrushProperty);
	}
	
    public static DependencyProperty backingOutlineProperty = DependencyProperty.register("BackingOutline",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(BackingOutlinePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setBackingOutline(Brush value)
	{
		this.setValue(backingOutlineProperty, value);
		return value;
	}
	
	public Brush getBackingOutline()
	{
		return (Brush)this.getValue(backingOutlineProperty);
	}
	
    public static DependencyProperty backingStrokeThicknessProperty = DependencyProperty.register("BackingStrokeThickness",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(DeviceUtils.toPixelUnits(2.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(BackingStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setBackingStrokeThickness(double value)
	{
		this.setValue(backingStrokeThicknessProperty, value);
		return value;
	}
	
	public double getBackingStrokeThickness()
	{
		return (Double)this.getValue(backingStrokeThicknessProperty);
	}
	
    /**
     * The backing extents default to 0..1, so the backing spans the full breadth. prepareBacking
     * copies them into the backing frame unchanged.
     */
    public static DependencyProperty backingInnerExtentProperty = DependencyProperty.register("BackingInnerExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(BackingInnerExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setBackingInnerExtent(double value)
	{
		this.setValue(backingInnerExtentProperty, value);
		return value;
	}
	
	public double getBackingInnerExtent()
	{
		return (Double)this.getValue(backingInnerExtentProperty);
	}
	
    public static DependencyProperty backingOuterExtentProperty = DependencyProperty.register("BackingOuterExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(1.0, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(BackingOuterExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setBackingOuterExtent(double value)
	{
		this.setValue(backingOuterExtentProperty, value);
		return value;
	}
	
	public double getBackingOuterExtent()
	{
		return (Double)this.getValue(backingOuterExtentProperty);
	}
	
    /**
     * The start and end extents are fractions of the viewport length where the scale begins and
     * ends. The defaults 0.05 and 0.95 leave 5% on each side; scaleLength multiplies the length by
     * their difference.
     */
    public static DependencyProperty scaleStartExtentProperty = DependencyProperty.register("ScaleStartExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.05, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleStartExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setScaleStartExtent(double value)
	{
		this.setValue(scaleStartExtentProperty, value);
		return value;
	}
	
	public double getScaleStartExtent()
	{
		return (Double)this.getValue(scaleStartExtentProperty);
	}
	
    public static DependencyProperty scaleEndExtentProperty = DependencyProperty.register("ScaleEndExtent",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(0.95, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleEndExtentPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setScaleEndExtent(double value)
	{
		this.setValue(scaleEndExtentProperty, value);
		return value;
	}
	
	public double getScaleEndExtent()
	{
		return (Double)this.getValue(scaleEndExtentProperty);
	}
	
    public static DependencyProperty scaleBrushProperty = DependencyProperty.register("ScaleBrush",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleBrushPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setScaleBrush(Brush value)
	{
		this.setValue(scaleBrushProperty, value);
		return value;
	}
	
	public Brush getScaleBrush()
	{
		return (Brush)this.getValue(scaleBrushProperty);
	}
	
    public static DependencyProperty scaleOutlineProperty = DependencyProperty.register("ScaleOutline",
    Brush.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleOutlinePropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public Brush setScaleOutline(Brush value)
	{
		this.setValue(scaleOutlineProperty, value);
		return value;
	}
	
	public Brush getScaleOutline()
	{
		return (Brush)this.getValue(scaleOutlineProperty);
	}
	
    public static DependencyProperty scaleStrokeThicknessProperty = DependencyProperty.register("ScaleStrokeThickness",
    Double.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(ScaleStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	
	public double setScaleStrokeThickness(double value)
	{
		this.setValue(scaleStrokeThicknessProperty, value);
		return value;
	}
	
	public double getScaleStrokeThickness()
	{
		return (Double)this.getValue(scaleStrokeThicknessProperty);
	}
	
	/**
	 * The pool fields are assigned once in the constructor and then read by the render methods,
	 * which push displayed items back and pop fresh ones on every render.
	 */
	private StackPool__1<Path> _ticks;
	public StackPool__1<Path> setTicks(StackPool__1<Path> value)
	{
		this._ticks = value;
		return value;
	}
	public StackPool__1<Path> getTicks()
	{
		return this._ticks;
	}
	private StackPool__1<Path> _minorTicks;
	public StackPool__1<Path> setMinorTicks(StackPool__1<Path> value)
	{
		this._minorTicks = value;
		return value;
	}
	public StackPool__1<Path> getMinorTicks()
	{
		return this._minorTicks;
	}
	private StackPool__1<TextBlock> _labels;
	public StackPool__1<TextBlock> setLabels(StackPool__1<TextBlock> value)
	{
		this._labels = value;
		return value;
	}
	public StackPool__1<TextBlock> getLabels()
	{
		return this._labels;
	}
	private StackPool__1<TextBlock> _titles;
	public StackPool__1<TextBlock> setTitles(StackPool__1<TextBlock> value)
	{
		this._titles = value;
		return value;
	}
	public StackPool__1<TextBlock> getTitles()
	{
		return this._titles;
	}
	private StackPool__1<Path> _rangeShapes;
	public StackPool__1<Path> setRangeShapes(StackPool__1<Path> value)
	{
		this._rangeShapes = value;
		return value;
	}
	public StackPool__1<Path> getRangeShapes()
	{
		return this._rangeShapes;
	}

	/**
	 * This property is private, with private accessors. When true, scaleBreadth uses the whole
	 * viewport instead of the scale viewport, and scaleStartPoint ignores the scale viewport's
	 * left offset.
	 */
	private static DependencyProperty mergeViewPortsProperty = DependencyProperty.register("MergeViewPorts",
    Boolean.class, XamLinearGaugeImplementation.class, 
    new PropertyMetadata(false, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(MergeViewPortsPropertyName, e.getOldValue(), e.getNewValue());}
    })
    );

	private boolean setMergeViewPorts(boolean value)
	{
		this.setValue(mergeViewPortsProperty, value);
		return value;
	}
	
	private boolean getMergeViewPorts()
	{
		return (Boolean)this.getValue(mergeViewPortsProperty);
	}
	
	
    /**
     * The duration is in milliseconds, because it is handed to the animator's
     * setIntervalMilliseconds. Any value above 0 turns on animated transitions.
     */
    public static DependencyProperty transitionDurationProperty = DependencyProperty.register("TransitionDuration",
        Integer.class, XamLinearGaugeImplementation.class, 
        new PropertyMetadata(0, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e){ ((XamLinearGaugeImplementation)o).onPropertyChanged(XamLinearGaugeImplementation.TransitionDurationPropertyName, e.getOldValue(), e.getNewValue());}
                    })
        );


    public int setTransitionDuration(int value)
    {
        this.setValue(transitionDurationProperty, value);
        return value;
    }

    public int getTransitionDuration()
    {
        return (Integer)this.getValue(transitionDurationProperty) ;
    }


    
    /**
     * The timeout defaults to 500 and is stored like the other dependency properties; changing it
     * matches none of the cases in onPropertyChanged.
     */
    public static DependencyProperty showToolTipTimeoutProperty = DependencyProperty.register("ShowToolTipTimeout",
                    Integer.class, XamLinearGaugeImplementation.class,
                    new PropertyMetadata(500, new PropertyChangedCallback()
                    {
								public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
								{
									((XamLinearGaugeImplementation) o).onPropertyChanged(XamLinearGaugeImplementation.ShowToolTipTimeoutPropertyName, e.getOldValue(), e.getNewValue());
								}
                    })
            );


    public int setShowToolTipTimeout(int value)
    {
        this.setValue(showToolTipTimeoutProperty, value);
        return value;
    }

    public int getShowToolTipTimeout()
    {
        return (Integer)this.getValue(showToolTipTimeoutProperty);
    }
    
    /**
     * The tooltip content is typed Object and stored as is; changing it matches none of the cases
     * in onPropertyChanged.
     */
    public static DependencyProperty toolTipProperty = DependencyProperty.register("ToolTip",
                            Object.class, XamLinearGaugeImplementation.class,
                            new PropertyMetadata(null, new PropertyChangedCallback()
                            {
								public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
								{
									((XamLinearGaugeImplementation)o).onPropertyChanged(XamLinearGaugeImplementation.ToolTipPropertyName, e.getOldValue(), e.getNewValue());
								}
                    })
            );

    public Object setToolTip(Object value)
    {
        this.setValue(toolTipProperty, value);
        return value;
    }

    public Object getToolTip()
    {
        return this.getValue(toolTipProperty);
    }
    

    /**
     * This flag is a plain field rather than a dependency property, so setting it triggers no
     * callback. It gates the hit-testing in onMouseOver and onMouseLeave.
     */
    private boolean _showToolTip;
    public boolean setShowToolTip(boolean value)
    {
        this._showToolTip = value;
        return value;
    }

    public boolean getShowToolTip()
    {
        return this._showToolTip;
    }


    /**
     * Changing the font or the font brush makes the view update its style and marks the gauge
     * dirty. Labels must be re-measured, since label sizes decide the split of the scale viewport.
     */
    public static DependencyProperty fontProperty = DependencyProperty.register("Font",
                                String.class, XamLinearGaugeImplementation.class,
                                new PropertyMetadata(null, new PropertyChangedCallback()
                                {
                                            public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
                                            {
                                                ((XamLinearGaugeImplementation)o).onPropertyChanged(XamLinearGaugeImplementation.FontPropertyName, e.getOldValue(), e.getNewValue());
                                            }
                                })
                        );

    public String setFont(String value)
    {
        this.setValue(fontProperty, value);
        return value;
    }

    public String getFont()
    {
        return (String)this.getValue(fontProperty);
    }

	
	/**
	 * Along the length axis this undoes the scaler's mapping. Horizontally it unscales x.
	 * Vertically it unscales viewport height minus y, because screen y grows downward; for
	 * example, with height 200 and y 50 it returns unscale(150).
	 */
	public double getValueForPoint(Point point)
	{
		double v1 = 0.0;
		double v2 = point.getX();
		if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
		{
			v1 = point.getY();
			v2 = this.getViewport()._height;
		}
		return this.getScaler().unscale(v2 - v1);
	}
	/**
	 * This holds the first polygon of the last rendered needle path, or null when no needle is
	 * shown. renderNeedle resets it each time, so hit tests never use a hidden needle's outline.
	 */
	private List__1<Point> _needleBoundingPoints;
	/**
	 * The displayed lists hold the elements currently taken from each pool. On the next render
	 * they are pushed back before new ones are popped, so pooled elements are recycled rather than
	 * leaked.
	 */
	private List__1<TextBlock> _displayedLabels = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	private List__1<TextBlock> _displayedTitles = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	private List__1<Path> _displayedTicks = new List__1<Path>(new TypeInfo(Path.class));
	private List__1<Path> _displayedRanges = new List__1<Path>(new TypeInfo(Path.class));
	
	/**
	 * With no needle on screen the answer is false. Otherwise the point is tested against the
	 * needle polygon captured at render time, in the same coordinates as that path.
	 */
	public boolean needleContainsPoint(Point point)
	{
		return _needleBoundingPoints == null ? false : PolygonUtil.polygonContainsPoint(_needleBoundingPoints, point);
	}

    /**
     * A fresh snapshot is built on each call: viewport, empty label, tickmark and range lists, and
     * a needle carrying the raw Value. The view then fills in the actual shapes, and a tooltip
     * entry is added only while the view reports one.
     */
    public LinearGaugeVisualData exportVisualData()
    {
        LinearGaugeVisualData visualData = new LinearGaugeVisualData();


        visualData.setViewport(this.getViewport());
        visualData.setScaleLabels(new LinearGraphScaleLabelVisualDataList());
        visualData.setScaleTickmarks(new LinearGraphScaleTickmarkVisualDataList());
        visualData.setRanges(new LinearGraphRangeVisualDataList());


        LinearNeedleVisualData needle = new LinearNeedleVisualData();
        needle.setValue(this.getValue());
        visualData.setNeedle(needle);

        // The lists created above start empty. Their contents come entirely from the view, so the
        // range index used below depends on the view's ordering.
        this.getView().exportViewShapes(visualData);

        // A "range" tooltip points at the range entry with the tooltip's index, and a "needle"
        // tooltip points at the needle. Any other type leaves the item null, but the tooltip entry
        // is still created.
        ToolTipInfo tooltipInfo = this.getView().getToolTipInfo();
        if (tooltipInfo != null)
        {
            ToolTipItemVisualData toolTipItemVisualData = null;
            String tooltipType = tooltipInfo.getType();
            if ("range".equals(tooltipType))
            {
                // The index is the one showTooltips passed, which is the position among the
                // displayed ranges rather than the position in the Ranges collection.
                toolTipItemVisualData = visualData.getRanges().inner[tooltipInfo.getIndex()];
            }
            else if ("needle".equals(tooltipType))
            {
                toolTipItemVisualData = visualData.getNeedle();
            }

            LinearGraphToolTipVisualData toolTip = new LinearGraphToolTipVisualData();
            toolTip.setItem(toolTipItemVisualData);

            // The brush, outline and thickness come from the tooltip's data context, with brushes
            // converted through AppearanceHelper for the export format.
            toolTip.setItemBrush(AppearanceHelper.fromBrush(tooltipInfo.getDataContext().getBrush()));
            toolTip.setOutline(AppearanceHelper.fromBrush(tooltipInfo.getDataContext().getOutline()));
            toolTip.setThickness(tooltipInfo.getDataContext().getThickness());


            visualData.setToolTip(toolTip);

        }

        return visualData;
    }
	
	/**
	 * The container is handed straight to the view; this class keeps no reference to it.
	 */
	public void provideContainer(Object container)
	{
		this.getView().onContainerProvided(container);	
	}

    /**
     * The point is first converted to client coordinates by the view, so it matches the coordinate
     * space of the rendered paths. The move and finger flags are not used here.
     */
    protected void onMouseOver(Point point, boolean onMouseMove, boolean isFinger)
    {
        if (this.getShowToolTip()) showTooltips(this.getView().pointToClent(point), null);
    }

    /**
     * The point (-10000, -10000) lies far outside the drawn gauge, so in practice both hit tests
     * fail and showTooltips ends in hideTooltip.
     */
    protected void onMouseLeave()
    {
        if (this.getShowToolTip()) showTooltips(new Point(-10000, -10000), null);
    }

    public void containerResized()
    {
        this.getView().onContainerResized();
    }

    public void styleUpdated()
    {
        this.getView().styleUpdated();
    }

    public void flush()
    {
        this.getView().flush();
    }

    /**
     * Hit-testing follows a fixed priority. The needle wins over ranges, and among ranges the
     * first one in display order that contains the point wins. If nothing is hit, the tooltip is
     * hidden.
     */
    private void showTooltips(Point point, Object data)
    {
        List__1<Point> needlePoints = _needleBoundingPoints;
        if (needlePoints != null)
        {
            if (needlePoints.getCount() > 0)
            {
                boolean hit = PolygonUtil.polygonContainsPoint(needlePoints, point);

                if (hit)
                {
                    getView().showTooltip(point, data, -1, "needle");
                    return;
                }
            }
        }

        // Each test rebuilds the points from the displayed Path through PathVisualData. The index
        // i is the range's position among the ranges prepareScale kept; ranges lying fully outside
        // the scale are not counted.
        for(int i = 0; i < _displayedRanges.getCount(); i++)
        {
            PathVisualData rangePath = new PathVisualData("range", _displayedRanges.inner[i]);
            List__1<List__1<Point>> rangePoints = rangePath.getPoints(new GetPointsSettings());

            if (rangePoints.getCount() > 0)
            {
                // Only the first figure of a range path is tested, matching the single-figure
                // geometry the ranges are drawn with.
                boolean hitRange = PolygonUtil.polygonContainsPoint(rangePoints.inner[0], point);
                 if (hitRange)
                 {
                        getView().showTooltip(point, data, i, "range");
                        return;
                 }
            }
        }

        // Reaching this point means neither the needle nor any range was hit.
        getView().hideTooltip();
    }


    /**
     * This carves the label area out of the viewport to get the scale viewport, using the label
     * sizes prepareLabels just wrote into the next frame. It must therefore run after
     * prepareLabels and before the render methods read getScaleViewport.
     */
    private void refreshViewport()
	{
        if (getIsDirty())
        {
            LinearGraphScaleFrame frame = this.getNextFrame().getScaleFrame();

            if (getOrientation() == LinearScaleOrientation.HORIZONTAL)
            {
                double labelsMaxHeight = 0;
                for(int index = 0; index < frame.getLabelHeights().length; index++)
                {
                    labelsMaxHeight = Math.max(labelsMaxHeight, frame.getLabelHeights()[index]);
                }

                // For example, a viewport height of 100 with a tallest label of 12 gives a scale
                // viewport (0, 0, width, 88). If the labels are taller than the whole viewport,
                // the full height is kept instead of going negative.
                double scaleHeight = getViewport()._height >= labelsMaxHeight ? getViewport()._height - labelsMaxHeight : getViewport()._height;
                Rect scaleViewport = new Rect(0, 0, getViewport()._width, scaleHeight);

                setScaleViewport(scaleViewport);
            }
            else
            {
                double labelsMaxWidth = 0;
                for(int index = 0; index < frame.getLabelWidths().length; index++)
                {
                    labelsMaxWidth  = Math.max(labelsMaxWidth, frame.getLabelWidths()[index]);
                }

                // The label column sits on the left. A width of 150 with a widest label of 40
                // gives a scale viewport (40, 0, 110, height); if the labels are wider than the
                // viewport, the full width is kept.
                double scaleWidth = getViewport()._width >= labelsMaxWidth ? getViewport()._width - labelsMaxWidth : getViewport()._width;
                Rect scaleViewport = new Rect(labelsMaxWidth, 0, scaleWidth, getViewport()._height);

                setScaleViewport(scaleViewport);
            }
        }

		
	}
	private XamLinearGaugeView _view;
	
	protected XamLinearGaugeView setView(XamLinearGaugeView value)
	{
		this._view = value;
		return value;
	}
	protected XamLinearGaugeView getView()
	{
		return this._view;
	}
	
	/**
	 * The outer viewport is the gauge's full drawing area. It is the basis for scaleStart,
	 * scaleLength and viewportLength, and the source from which refreshViewport derives the scale
	 * viewport.
	 */
	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		Rect oldViewport = this._viewport;
		this._viewport = value;
	
		// Only a real change marks the gauge dirty and schedules an arrange, so repeated identical
		// layout passes cost nothing.
		if (!oldViewport.equals(this._viewport))
		{
			this.onViewportChanged(oldViewport, this._viewport);
		}
		return value;
	}
	public Rect getViewport()
	{
		return this._viewport;
	}
	/**
	 * The scale viewport is written by refreshViewport on each dirty arrange. Setting it raises no
	 * notification.
	 */
	private Rect _scaleViewport;
	public Rect setScaleViewport(Rect value)
	{
		this._scaleViewport = value;
		return value;
	}
	public Rect getScaleViewport()
	{
		return this._scaleViewport;
	}
	/**
	 * renderBacking reads the backing viewport. It starts empty and changes only through
	 * setBackingViewport, with no notification.
	 */
	private Rect _backingViewport;
	public Rect setBackingViewport(Rect value)
	{
		this._backingViewport = value;
		return value;
	}
	public Rect getBackingViewport()
	{
		return this._backingViewport;
	}
	/**
	 * Arranging needs finite bounds, a non-empty viewport and a view that reports itself ready; if
	 * any is missing, arrangeGauge returns without touching frames or the dirty flag.
	 */
	protected boolean isValid()
	{
		return !Double.isNaN(this.getActualMinimumValue()) &&
			!Double.isNaN(this.getActualMaximumValue()) &&
			!this.getViewport().getIsEmpty() &&
			this.getView().ready();
	}
	/**
	 * This is the main layout pass. It rebuilds the scaler, rotates frames on a dirty update,
	 * prepares the next frame, then renders either immediately or by starting an animation. A
	 * clean call during an animation only re-renders the interpolated frame. The dirty flag is
	 * cleared at the end.
	 */
	public void arrangeGauge()
	{
		if (isValid())
		{
	
			//scaler must be defined before layout labels and ticks
	
			double scaleStart = this.scaleStart();
			// The scaler maps actual minimum..maximum onto pixels. For example, a 400-wide
			// horizontal viewport with extents 0.1 and 0.8 maps onto 40..320, since scaleLength is
			// 280 and 280 + 40 = 320.
			this.setScaler(new LinearGraphScaler(this.getActualMinimumValue(),
							   this.getActualMaximumValue(),
				scaleStart,
				this.scaleLength() + scaleStart,
				this.getIsScaleInverted()));
	
	
			// On a dirty update, one frame object is freed for reuse and one keeps the state the
			// new transition should start from.
			if (this.getIsDirty())
			{
				//reuse the same object
				LinearGaugeFrame swap = this.getPreviousFrame();
				if (this.getAnimating())
				{
					//flush the animation
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}
					// Mid-animation, the interpolated current frame becomes the start of the new
					// transition, so the needle continues from where it is on screen. The old
					// previous frame is recycled as the next current frame.
					this.setPreviousFrame(this.getCurrentFrame());
					this.setCurrentFrame(swap);
				}
				else
				{
					// Without an animation, the last prepared next frame becomes previous, and the
					// old previous object is reused as next to be refilled by the prepare calls
					// below.
					this.setPreviousFrame(this.getNextFrame());
					this.setNextFrame(swap);
				}
			}
			else
			{
				// An arrange with nothing dirty while animating redraws only the backing, scale
				// and needle from the interpolated frame. Ticks and labels are left as they are.
				if (this.getAnimating())
				{
	
					this.getCurrentFrame().interpolate(this.getTransitionProgress(), this.getPreviousFrame(), this.getNextFrame());
					this.renderBacking(this.getCurrentFrame());
					this.renderScale(this.getCurrentFrame());
					this.renderNeedle(this.getCurrentFrame());
				}
			}
	
		
			//organize labels
			if (this.getIsDirty())
			{
	
				// This order is required. prepareLabels measures labels, refreshViewport uses
				// those sizes to size the scale viewport, and prepareNeedle, prepareScale and
				// prepareBacking then rely on the scaler and on scaleBreadth over that viewport.
				this.prepareLabels();
				
				// refreshViewport rechecks the dirty flag itself, which is always set when this
				// block runs.
				this.refreshViewport();
	
				this.prepareNeedle();
				this.prepareScale();
				this.prepareBacking();
			}
			// With a transition duration, the new frame is not drawn directly. The animation
			// restarts at progress 0, so current is interpolated at 0 from previous and next, and
			// later progress notifications move it toward the next frame.
			if (this.getIsDirty() && this.getShouldAnimate())
			{
				this.startAnimation();
				this.getCurrentFrame().interpolate(this.getTransitionProgress(), this.getPreviousFrame(), this.getNextFrame());
				this.renderBacking(this.getCurrentFrame());
				this.renderScale(this.getCurrentFrame());
				this.renderNeedle(this.getCurrentFrame());
				this.renderTicks(this.getCurrentFrame());
				this.renderLabels(this.getCurrentFrame());
			}
			else if (this.getIsDirty())
			{
	
				// Without animation, the freshly prepared next frame is drawn as is; current is
				// left unchanged.
				this.renderBacking(this.getNextFrame());
				this.renderScale(this.getNextFrame());
				this.renderNeedle(this.getNextFrame());
				this.renderTicks(this.getNextFrame());
				this.renderLabels(this.getNextFrame());
			}
	
	
			// Clearing the flag here, after rendering, lets later property changes during the
			// animation dirty the gauge again and cause a new arrange.
			this.setIsDirty(false);

			// The view is told the arrange finished on every valid call, including clean ones that
			// drew nothing.
			this.getView().arrangeComplete();
		}
	}
	
	
	/**
	 * This fills the next frame's scale part: the scale extents, the visible ranges clipped to the
	 * actual bounds and converted to pixels, the tick styling, and the major and minor tick
	 * positions in pixels. It relies on getScaler() already having been built for the current
	 * viewport.
	 */
	private void prepareScale()
	{
		LinearGaugeFrame frame = this.getNextFrame();
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
	
		LinearGraphScaler scaler = this.getScaler();
	
		double interval = this.getInterval();
		
		double minorTickCount = this.getMinorTickCount();
	
		Rect scaleViewport = this.getScaleViewport();
	
		scaleFrame.setScaleStartExtent(this.getScaleStartExtent());
		scaleFrame.setScaleEndExtent(this.getScaleEndExtent());
		scaleFrame.setScaleInnerExtent(this.getScaleInnerExtent());
		scaleFrame.setScaleOuterExtent(this.getScaleOuterExtent());
	
		// The range list of the reused frame is cleared first, so ranges from an earlier layout do
		// not carry over.
		scaleFrame.getRanges().clear();
		for (int rangeIndex = 0; rangeIndex < this.getRanges().getCount(); rangeIndex++)
		{
			// A range is skipped when it ends at or below the actual minimum or starts above the
			// maximum. Otherwise it is clipped: on 0..100, a range of -20..0 is dropped, while
			// 90..130 becomes 90..100.
			XamLinearGraphRangeImplementation range = this.getRanges().inner[rangeIndex];
	
			//find out if it is visible
			//if min max visible
	
			if (range.getEndValue() <= this.getActualMinimumValue() ||
				range.getStartValue() > this.getActualMaximumValue())
			{
			}
			else 
			{
				double startValue = range.getStartValue();
				double endValue = range.getEndValue();
				if (startValue < this.getActualMinimumValue())
				{
					startValue = this.getActualMinimumValue();
				}
	
				if (endValue > this.getActualMaximumValue())
				{
					endValue = this.getActualMaximumValue();
				}
	
				LinearGraphRectFrame rangeFrame = new LinearGraphRectFrame();
	
				// A range's own brush or outline wins; otherwise the gauge-level collections are
				// cycled by the range's index in the full Ranges collection, which skipped ranges
				// still count toward.
				rangeFrame.brush = range.getBrush() != null ? range.getBrush() : this.getBrushByIndex(rangeIndex, this.getRangeBrushes());
				rangeFrame.outline = range.getOutline() != null ? range.getOutline() : this.getBrushByIndex(rangeIndex, this.getRangeOutlines());
					rangeFrame.strokeThickness = range.getStrokeThickness();
				// The start and end are stored as pixel positions along the length, not as values,
				// so interpolation between frames happens in screen space.
				rangeFrame.startValue = scaler.scale(startValue);
				rangeFrame.endValue = scaler.scale(endValue);
	
				rangeFrame.startInnerExtent = range.getInnerStartExtent();
				rangeFrame.endInnerExtent = range.getInnerEndExtent();
					rangeFrame.startOuterExtent = range.getOuterStartExtent();
					rangeFrame.endOuterExtent = range.getOuterEndExtent();
	
					// Each of the four extents falls back separately to the gauge-wide
					// RangeInnerExtent or RangeOuterExtent when the range leaves it as NaN, so a
					// range may override only one edge.
					if (Double.isNaN(rangeFrame.startInnerExtent))
				{
					rangeFrame.startInnerExtent = this.getRangeInnerExtent();
				}
				rangeFrame.endInnerExtent = range.getInnerEndExtent();
				if (Double.isNaN(rangeFrame.endInnerExtent))
				{
					rangeFrame.endInnerExtent = this.getRangeInnerExtent();
				}
					rangeFrame.startOuterExtent = range.getOuterStartExtent();
					if (Double.isNaN(rangeFrame.startOuterExtent))
					{
						rangeFrame.startOuterExtent = this.getRangeOuterExtent();
					}
					rangeFrame.endOuterExtent = range.getOuterEndExtent();
					if (Double.isNaN(rangeFrame.endOuterExtent))
					{
						rangeFrame.endOuterExtent = this.getRangeOuterExtent();
					}
	
					scaleFrame.getRanges().add(rangeFrame);
				}
		}
	
		scaleFrame.setFontBrush(this.getFontBrush());
	
		scaleFrame.setTickBrush(this.getTickBrush());
		scaleFrame.setTickStrokeThickness(this.getTickStrokeThickness());
		scaleFrame.setTickStartExtent(this.getTickStartExtent());
		scaleFrame.setTickEndExtent(this.getTickEndExtent());
	
		scaleFrame.setMinorTickBrush(this.getMinorTickBrush());
		scaleFrame.setMinorTickStrokeThickness(this.getMinorTickStrokeThickness());
		scaleFrame.setMinorTickStartExtent(this.getMinorTickStartExtent());
		scaleFrame.setMinorTickEndExtent(this.getMinorTickEndExtent());
		// The interval fallback must agree with prepareLabels and measureLabels, which derive the
		// label interval from the same default.
		if (Double.isNaN(interval))
		{
			interval = (this.getActualMaximumValue() - this.getActualMinimumValue()) / 10.0;
		}
		// An explicit 0 interval becomes the full span. If the minimum equals the maximum, the
		// span is also 0 and the interval > 0 check below produces no ticks at all.
		if (interval == 0.0)
		{
			interval = this.getActualMaximumValue() - this.getActualMinimumValue();
		}
		DoubleList ticks = new DoubleList();
		DoubleList minorTicks = new DoubleList();
		// A negative interval produces no ticks; this check is also what keeps the loop from
		// running forever.
		if (interval > 0.0)
		{
			for (double tickValue = this.getActualMinimumValue() + this.getTicksPostInitial(); tickValue <= this.getActualMaximumValue() - this.getTicksPreTerminal(); )
			{
				if (tickValue > this.getActualMaximumValue() - this.getTicksPreTerminal())
				{
	                    break;
				}
	
				ticks.add(scaler.scale(tickValue));
	
				// The minor ticks split each interval into MinorTickCount + 1 equal parts. Those
				// that would pass the last allowed value are skipped, so nothing is drawn after
				// the final major tick.
				for (int minorTickIndex = 0; minorTickIndex < minorTickCount; minorTickIndex++)
				{
					// For example, with interval 10 and count 4 the step is 10 / 5 = 2. After a
					// tick at 30, minor ticks fall at 32, 34, 36 and 38.
					double minorTickValue = (interval / (1 + minorTickCount)) * (minorTickIndex + 1);
					if (minorTickValue + tickValue > this.getActualMaximumValue() - this.getTicksPreTerminal())
					{
						continue;
					}
						minorTicks.add(scaler.scale(minorTickValue + tickValue));
				}
	
				// prevent float point precision error like 1.20000000017,
				// when 1.2 can be expected.
				double nextTickValue = (double)Math.round((tickValue + interval) * 100.0) / 100.0;
				// intervals below the rounding step must still advance
				tickValue = nextTickValue > tickValue ? nextTickValue : tickValue + interval;
			}
	
		}
		// The arrays are reallocated only when a count changes; otherwise the frame's existing
		// arrays are reused and fully overwritten by the copy loops below. Both arrays are
		// replaced together.
		if (scaleFrame.getTicks().length != ticks.getCount() || scaleFrame.getMinorTicks().length != minorTicks.getCount() )
		{
			scaleFrame.setTicks(new double[ticks.getCount()]);
			scaleFrame.setMinorTicks(new double[minorTicks.getCount()]);
		}
		for (int tickIndex = 0; tickIndex < ticks.getCount(); tickIndex++)
		{
			scaleFrame.getTicks()[tickIndex] = ticks.inner[tickIndex];
		}
		for (int minorTickIndex = 0; minorTickIndex < minorTicks.getCount(); minorTickIndex++)
		{
			scaleFrame.getMinorTicks()[minorTickIndex] = minorTicks.inner[minorTickIndex];
		}
	
	}
	
	/**
	 * This estimates the size the labels need without touching the frame. It walks the same label
	 * values as prepareLabels, measures each formatted string through the view, and combines the
	 * sizes along and across the scale. Horizontally, for example, the widths are summed, half of
	 * each end label is added, 5 is added per gap, and the total is scaled for the unused extents.
	 */
	private Size measureLabels()
	{
			double interval = this.getInterval();
			double labelInterval = this.getLabelInterval();
	
			if (Double.isNaN(interval))
			{
				interval = (this.getActualMaximumValue() - this.getActualMinimumValue()) / 10.0;
			}
	
			if (Double.isNaN(labelInterval))
			{
				labelInterval = interval;
			}
	
			if (labelInterval == 0.0)
			{
				labelInterval = this.getActualMaximumValue() - this.getActualMinimumValue();
			}
	
			DoubleList labels = new DoubleList();
			if (labelInterval > 0.0)
			{
				for (double labelValue = this.getLabelsPostInitial() + this.getActualMinimumValue(); labelValue <= this.getActualMaximumValue() - this.getLabelsPreTerminal(); labelValue += labelInterval)
				{
					if (labelValue > this.getActualMaximumValue() - this.getLabelsPreTerminal())
					{
						break;
					}
					labels.add(labelValue);
				}
	
			}
			double[] labelWidths = new double[labels.getCount()];
			double[] labelHeights = new double[labels.getCount()];
	
			for (int i = 0; i < labels.getCount(); i++)
			{
				double value = labels.inner[i];
	
				//readjust to round for display.
				value = (double)Math.round(100.0 * value) / 100.0;
				String label = NumberUtil.doubleToString(value);
				FormatLinearGraphLabelEventArgs args = new FormatLinearGraphLabelEventArgs();
				args.value = value;
				args.label = label;
	
	
				if (this.getFormatLabel() != null)
				{
					this.getFormatLabel().invoke(this, args);
				}
	
				label = args.label;
	
				TextBlock t = new TextBlock();
				t.setText(label);
				Size size = this.getView().getLabelSize(t);
	
				labelWidths[i] = size.getWidth();
				labelHeights[i] = size.getHeight();
			}
	
			double width = 0.0;
			double height = 0.0;
	
			// The extents value is the fraction of the length outside the scale. With the defaults
			// 0.05 and 0.95 it is 1 - 0.95 + 0.05 = 0.1, so sizes are divided by 0.9 to cover the
			// full length.
			double extents = 1 -this.getScaleEndExtent() + this.getScaleStartExtent();
	
			if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
			{
				for (int j = 0; j < labelHeights.length; j++)
				{
					height = Math.max(height, labelHeights[j]);
				}
				for (int i = 0; i < labelWidths.length; i++)
				{
					width += labelWidths[i];
				}
	
				// For example, widths 20, 30 and 40 sum to 90. Half of the first and half of the
				// last add 10 and 20 to give 120, two gaps of 5 give 130, and dividing by 0.9
				// gives about 144.4.
				if (labelWidths.length > 0)
				{
					width += labelWidths[0] / 2.0;
				}
	
				if (labelWidths.length > 1)
				{
					width += labelWidths[labelWidths.length - 1] / 2.0;
				}
	
				if (labelWidths.length > 0)
				{
					width += (labelWidths.length - 1) * 5.0;
				}
	
				if (extents > 0.0)
				{
					width /= Math.abs(1 - extents);
				}
			}
			else
			{
				for (int i = 0; i < labelWidths.length; i++)
				{
					width = Math.max(width, labelWidths[i]);
				}
				for (int j = 0; j < labelHeights.length; j++)
				{
					height += labelHeights[j];
				}
				// Vertically, half of each end label's height hangs past the scale ends, so those
				// halves are subtracted. For example, heights 10, 10 and 10 give 30 - 5 - 5 = 20,
				// then 22.2 after dividing by 0.9, then 32.2 after adding 10 for the two gaps.
				if (labelHeights.length > 0)
				{
					height -= labelHeights[0] / 2.0;
				}
	
				if (labelHeights.length > 1)
				{
					height -= labelHeights[labelHeights.length - 1] / 2.0;
				}
	
				//adjust for scale extent.
				if (extents > 0.0)
				{
					height /= Math.abs(1 - extents);
				}
	
				if (labelHeights.length > 0)
				{
					height += (labelHeights.length - 1) * 5.0;
				}
			}
	
		  return new Size(width, height);
	}
	
	/**
	 * This computes each label's value and pixel position, formats its text, measures it through
	 * the view, and records the size and offsets in the next frame. The frame's label arrays must
	 * stay the same length, since renderLabels indexes them all by the length of the labels array.
	 */
	private void prepareLabels()
	{
		LinearGaugeFrame frame = this.getNextFrame();
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
	
		LinearGraphScaler scaler = this.getScaler();
	
		double interval = this.getInterval();
		double labelInterval = this.getLabelInterval();
		double minorTickCount = this.getMinorTickCount();
	
		if (Double.isNaN(interval))
		{
			interval = (this.getActualMaximumValue() - this.getActualMinimumValue()) / 10.0;
		}
	
		if (Double.isNaN(labelInterval))
		{
			labelInterval = interval;
		}
	
		if (labelInterval == 0.0)
		{
			labelInterval = this.getActualMaximumValue() - this.getActualMinimumValue();
		}
	
	
	
		// Each tuple pairs the raw value, used for formatting, with its scaled pixel position,
		// used for placement. The position is taken before the display rounding below.
		List__1<Tuple__2<Double, Double>> labels = new List__1<Tuple__2<Double, Double>>(new TypeInfo(Tuple__2.class, new TypeInfo[0]));
	
	
	
		if (labelInterval > 0.0)
		{
			for (double labelValue = this.getLabelsPostInitial() + this.getActualMinimumValue(); labelValue <= this.getActualMaximumValue() - this.getLabelsPreTerminal(); )
			{
				if (labelValue > this.getActualMaximumValue() - this.getLabelsPreTerminal())
				{
	                    break;
				}
	
				// The scaler used here was built from the full viewport at the start of
				// arrangeGauge, before refreshViewport narrows the scale viewport.
				labels.add(new Tuple__2<Double, Double>(new TypeInfo(Double.class), new TypeInfo(Double.class), labelValue, scaler.scale(labelValue)));
				// prevent float point precision error like 1.20000000017,
				// when 1.2 can be expected.
				double nextLabelValue = (double)Math.round((labelValue + labelInterval) * 100.0) / 100.0;
				// intervals below the rounding step must still advance
				labelValue = nextLabelValue > labelValue ? nextLabelValue : labelValue + labelInterval;
			}
		}
	
	
	
		// All six label arrays are reallocated together, keyed on the labels array's length.
		// Otherwise the existing arrays are reused and every slot is overwritten in the loop
		// below.
		if (scaleFrame.getLabels().length != labels.getCount())
		{
			scaleFrame.setLabelValues(new double[labels.getCount()]);
			scaleFrame.setLabels(new String[labels.getCount()]);
			scaleFrame.setLabelWidths(new double[labels.getCount()]);
			scaleFrame.setLabelHeights(new double[labels.getCount()]);
			scaleFrame.setLabelXOffsets(new double[labels.getCount()]);
			scaleFrame.setLabelYOffsets(new double[labels.getCount()]);
		}
	
		scaleFrame.setLabelExtent(this.getLabelExtent());
	
	
		// Both event-args objects are created once and reused for every label. A format or align
		// hook that keeps a reference sees the fields overwritten on the next label.
		FormatLinearGraphLabelEventArgs args = new FormatLinearGraphLabelEventArgs();
		args.actualMinimumValue = this.getActualMinimumValue();
		args.actualMaximumValue = this.getActualMaximumValue();
	
	
		AlignLinearGraphLabelEventArgs alignArgs = new AlignLinearGraphLabelEventArgs();
		alignArgs.actualMinimumValue = this.getActualMinimumValue();
		alignArgs.actualMaximumValue = this.getActualMaximumValue();
	
		for (int i = 0; i < labels.getCount(); i++)
		{
	
			double value = labels.inner[i].getItem1();
	
			//readjust to round for display.
			value = (double)Math.round(100.0 * value) / 100.0;
	
			String label = NumberUtil.doubleToString(value);
	
			args.value = value;
			alignArgs.value = value;
			args.label = label;
	
			if (this.getFormatLabel() != null)
			{
				this.getFormatLabel().invoke(this, args);
			}
	
			label = args.label;
	
			alignArgs.label = label;
			TextBlock t = new TextBlock();
			t.setText(label);
			Size size = this.getView().getLabelSize(t);
	
			alignArgs.width = size.getWidth();
			alignArgs.height = size.getHeight();
	
			// The default alignment centers horizontal labels above their anchor; a 30×12 label
			// gets offsets (-15, -12). Vertical labels sit left of the anchor and are centered
			// vertically, with offsets (-30, -6) for the same label.
			if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
			{
				alignArgs.offsetX = -1.0 * (size.getWidth() / 2.0);
				alignArgs.offsetY = -1.0 * size.getHeight();
			}
			else
			{
				alignArgs.offsetX = -1.0 * size.getWidth();
				alignArgs.offsetY = -1.0 * (size.getHeight() / 2.0);
			}
	
	
			// The align hook sees the default offsets and size and may replace them. Whatever it
			// leaves is stored for rendering, and the stored height and width also feed
			// refreshViewport.
			if (this.getAlignLabel() != null)
			{
				this.getAlignLabel().invoke(this, alignArgs);
			}
	
			scaleFrame.getLabelWidths()[i] = alignArgs.width;
			scaleFrame.getLabelHeights()[i] = alignArgs.height;
			scaleFrame.getLabelXOffsets()[i] = alignArgs.offsetX;
			scaleFrame.getLabelYOffsets()[i] = alignArgs.offsetY;
			scaleFrame.getLabels()[i] = label;
			// The stored value is the pixel position, not the number, which lets frame
			// interpolation move labels smoothly.
			scaleFrame.getLabelValues()[i] = labels.inner[i].getItem2();
	
		}
	}
	
	/**
	 * Backing properties are copied into the next frame as they are; no geometry is computed until
	 * renderBacking.
	 */
	private void prepareBacking()
	{
		LinearGaugeFrame frame = this.getNextFrame();
		LinearGraphBackingFrame backingFrame = frame.getBackingFrame();
	
		backingFrame.setBrush(this.getBackingBrush());
		backingFrame.setOutline(this.getBackingOutline());
		backingFrame.setStrokeThickness(this.getBackingStrokeThickness());
		backingFrame.setInnerExtent(this.getBackingInnerExtent());
		backingFrame.setOuterExtent(this.getBackingOuterExtent());
	}
	
	/**
	 * When Value lies inside the actual range, this builds a needle frame from the needle
	 * properties, scales the value to a pixel position, and attaches the frame to the next frame's
	 * scale part. When Value is NaN or out of range, nothing is written into the frame.
	 */
	private void prepareNeedle()
	{
		double needle = this.getValue();
		if (Double.isNaN(needle) || needle < this.getActualMinimumValue()
			|| needle > this.getActualMaximumValue())
		{
		}
		else
		{
			LinearGaugeScaleFrame frame = (LinearGaugeScaleFrame)this.getNextFrame().getScaleFrame();
			LinearGraphScaler scaler = this.getScaler();
	
			LinearGraphNeedleParameters parameters = new LinearGraphNeedleParameters();
			parameters.setNeedleShape(this.getNeedleShape());
			parameters.setIsScaleInverted(this.getIsScaleInverted());
			parameters.setScaleOrientation(this.getOrientation());
			parameters.setOuterExtent(this.getNeedleOuterExtent());
			parameters.setInnerExtent(this.getNeedleInnerExtent());
			parameters.setOuterPointExtent(this.getNeedleOuterPointExtent());
			parameters.setInnerPointExtent(this.getNeedleInnerPointExtent());
			parameters.setOuterBaseWidth(this.getNeedleOuterBaseWidth());
			parameters.setInnerBaseWidth(this.getNeedleInnerBaseWidth());
			parameters.setInnerPointWidth(this.getNeedleInnerPointWidth());
			parameters.setOuterPointWidth(this.getNeedleOuterPointWidth());
			// The breadth is a pixel size, while the width here is a fraction of the scale
			// breadth. With a breadth of 6 and a scale breadth of 88, the default width is 3 / 88,
			// about 0.034.
			parameters.setDefaultWidth(this.getNeedleBreadth() * 0.5 / this.scaleBreadth());
	
			LinearGraphNeedleFrame needleFrame = new LinearGraphNeedleFrame();
			needleFrame.setNeedleBrush(this.getNeedleBrush());
			needleFrame.setNeedleOutline(this.getNeedleOutline());
			needleFrame.setNeedleStrokeThickness(this.getNeedleStrokeThickness());
	
			LinearGraphNeedlePreparer needlePreparer = new LinearGraphNeedlePreparer();
			needlePreparer.setParameters(parameters);
			needlePreparer.prepareNeedle(needleFrame);
			needleFrame.setNeedleAngle(-90);
	
			// The scaled pixel value is what renderNeedle later reads as the needle's center along
			// the length axis.
			double value = scaler.scale(needle);
			needleFrame.setNeedleValue(value);
	
			frame.setNeedle(needleFrame);
		}
	}
	
	/**
	 * The index wraps around the collection, so range 5 with 3 brushes gets brush 5 % 3 = 2. A
	 * null or empty collection yields null, meaning no brush.
	 */
	public Brush getBrushByIndex(int index, BrushCollection brushes)
	{
		return brushes != null && brushes.getCount() > 0 ? brushes.getItem(index % brushes.getCount()) : null;
	}
	
	
	
	/**
	 * This redraws every major and minor tick of the given frame as a one-segment Path. All
	 * previously displayed ticks return to the pool before the new ones are popped. In vertical
	 * layout the pixel value is subtracted from the length so values rise upward on screen.
	 */
	private void renderTicks(LinearGraphFrame frame)
	{
		Rect viewport = this.getScaleViewport();
	
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
	
		StackPool__1<Path> ticks = this.getTicks();
	
		double[] scaleTicks = scaleFrame.getTicks();
		double tickStartExtent = scaleFrame.getTickStartExtent();
		double tickEndExtent = scaleFrame.getTickEndExtent();
		Brush tickBrush = scaleFrame.getTickBrush();
		double tickStrokeThickness = scaleFrame.getTickStrokeThickness();
	
	
		StackPool__1<Path> minorTicks = this.getMinorTicks();
		double[] scaleMinorTicks = scaleFrame.getMinorTicks();
		double minorTickStartExtent = scaleFrame.getMinorTickStartExtent();
		double minorTickEndExtent = scaleFrame.getMinorTickEndExtent();
		Brush minorTickBrush = scaleFrame.getMinorTickBrush();
		double minorTickStrokeThickness = scaleFrame.getMinorTickStrokeThickness();
	
	
	
		// Deactivation is deferred while the displayed ticks are pushed back and reused, and
		// switched back on after the last pop. The same bracket appears in every render method
		// here.
		ticks.setDeferDisactivate(true);
	
	
		// After this loop every tick is back in the pool and the displayed list is empty, ready to
		// receive exactly the ticks of this frame.
		for (int index = 0; index < this._displayedTicks.getCount(); index++)
		{
			ticks.push(this._displayedTicks.inner[index]);
		}
		this._displayedTicks.clear();
	
		double breadth = this.scaleBreadth();
		double length = this.viewportLength();
	
	
		for (int tickIndex = 0; tickIndex < scaleTicks.length; tickIndex++)
		{
			double tx1, ty1, tx2 = 0.0, ty2 = 0.0;
	
			// Vertical ticks run across the breadth from the left edge. y = length - value flips
			// the axis, so a value at pixel 0 lands at the bottom.
			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{
				tx1 = viewport._left + (breadth * tickStartExtent);
				ty1 = length - scaleTicks[tickIndex];
				tx2 = viewport._left + (breadth * tickEndExtent);
				ty2 = ty1;
			}
			else
			{
	
				// Horizontal extents are measured up from the bottom edge. With breadth 88, start
				// 0.05 and end 0.65, a tick spans y = 83.6 up to y = 30.8.
				tx1 = viewport._left + scaleTicks[tickIndex];
				ty1 = (breadth * (1.0 - tickStartExtent));
				tx2 = tx1;
				ty2 = (1.0 - tickEndExtent) * breadth;
			}
	
			// A popped Path gets new geometry, stroke and thickness each time, so nothing from its
			// previous use remains visible.
			Path tick = ticks.pop();
			PathGeometry tpg = new PathGeometry();
			PathFigure tpf = new PathFigure();
			tpf.setStartPoint(new Point(tx1, ty1));
			LineSegment seg = new LineSegment();
			seg.setPoint(new Point(tx2, ty2));
			tpf.getSegments().add(seg);
			tpg.getFigures().add(tpf);
	
			tick.setData(tpg);
			tick.setStroke(tickBrush);
			tick.setStrokeThickness(tickStrokeThickness);
			this._displayedTicks.add(tick);
		}
	
		// The minor-tick loop mirrors the major one, using the minor extents, brush and thickness.
		for (int minorTickIndex = 0; minorTickIndex < scaleMinorTicks.length; minorTickIndex++)
		{
			double tx1, ty1, tx2 = 0.0, ty2 = 0.0;
	
			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{
				tx1 = viewport._left + (breadth * minorTickStartExtent);
				ty1 = length - scaleMinorTicks[minorTickIndex];
				tx2 = viewport._left + (breadth * minorTickEndExtent);
				ty2 = ty1;
			}
			else
			{
				tx1 = scaleMinorTicks[minorTickIndex];
				ty1 = (breadth * (1.0 - minorTickStartExtent));
				tx2 = tx1;
				ty2 = (1.0 - minorTickEndExtent) * breadth;
			}
	
			Path tick = ticks.pop();
			PathGeometry tpg = new PathGeometry();
			PathFigure tpf = new PathFigure();
			tpf.setStartPoint(new Point(tx1, ty1));
			LineSegment seg = new LineSegment();
			seg.setPoint(new Point(tx2, ty2));
			tpf.getSegments().add(seg);
			tpg.getFigures().add(tpf);
	
			tick.setData(tpg);
			tick.setStroke(minorTickBrush);
			tick.setStrokeThickness(minorTickStrokeThickness);
			this._displayedTicks.add(tick);
		}
	
	
		ticks.setDeferDisactivate(false);
	}
	
	/**
	 * This places one pooled TextBlock per label in the frame. The anchor is computed from the
	 * label extent and the stored pixel position, the stored offsets are added, and the text and
	 * brush are applied through the view.
	 */
	private void renderLabels(LinearGraphFrame frame)
	{
		Rect scaleViewport = this.getScaleViewport();
	
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
		double[] labelValues = scaleFrame.getLabelValues();
	
		String[] labelStrings = scaleFrame.getLabels();
		double[] labelXOffsets = scaleFrame.getLabelXOffsets();
		double[] labelYOffsets = scaleFrame.getLabelYOffsets();
		double[] labelWidths = scaleFrame.getLabelWidths();
		double[] labelHeights = scaleFrame.getLabelHeights();
		double labelExtent = scaleFrame.getLabelExtent();
	
		StackPool__1<TextBlock> labels = this.getLabels();
	
		labels.setDeferDisactivate(true);
		
		for (int index = 0; index < this._displayedLabels.getCount(); index++)
		{
			labels.push(this._displayedLabels.inner[index]);
		}
		this._displayedLabels.clear();
	
	
		Brush fontBrush = scaleFrame.getFontBrush();
	
		// The breadth here is the full viewport's, not the scale breadth. It places labels
		// relative to the whole gauge area, including the strip that refreshViewport set aside for
		// them.
		double breadth = this.viewportBreadth();
		double length = this.viewportLength();
	
	
	
		for (int labelIndex = 0; labelIndex < labelStrings.length; labelIndex++)
		{
			double lx, ly;
	
			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{
				// A vertical label's anchor sits LabelExtent of the breadth right of the scale
				// viewport's left edge, with y flipped by the length so values rise upward.
				lx = scaleViewport._left + (breadth * labelExtent);
				ly = scaleViewport._top + length - labelValues[labelIndex];
			}
			else
			{
				// For example, with scale viewport top 0, breadth 100 and LabelExtent 0, the
				// anchor y is 100: the bottom edge, where the strip refreshViewport reserved for
				// labels lies.
				lx = scaleViewport._left + labelValues[labelIndex];
				ly = scaleViewport._top + (1.0 - labelExtent) * breadth;
			}
	
	
	
			TextBlock tb = labels.pop();
	
			tb.setText(labelStrings[labelIndex]);
			this.getView().setTextBrush(tb, fontBrush);
	
			double labelWidth = labelWidths[labelIndex];
			double labelHeight = labelHeights[labelIndex];
			double xOffset = labelXOffsets[labelIndex];
			double yOffset = labelYOffsets[labelIndex];
	
			// The offsets from prepareLabels, or from the align hook, shift the anchor to the
			// label's top-left corner.
			this.getView().positionLabel(tb, lx + xOffset, ly + yOffset);
			this._displayedLabels.add(tb);
		}
	
		labels.setDeferDisactivate(false);
	
	}
	/**
	 * This redraws the scale bar from the frame's extents and rebuilds one pooled Path per visible
	 * range. It then asks the view to order the range paths.
	 */
	private void renderScale(LinearGraphFrame frame)
	{
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
	
		StackPool__1<Path> ranges = this.getRangeShapes();
		ranges.setDeferDisactivate(true);
		for (int index = 0; index < this._displayedRanges.getCount(); index++)
		{
			ranges.push(this._displayedRanges.inner[index]);
		}
		this._displayedRanges.clear();
	
	
		double breadth = this.scaleBreadth();
		double length = this.viewportLength();
	
		Point scaleStartPoint = this.scaleStartPoint();
	
		Path scalePath = this.getView().getScalePath();
	
		// Any NaN among the four scale extents removes the scale path. Because ScaleInnerExtent
		// and ScaleOuterExtent default to NaN, no scale bar is drawn until both are set.
		if (Double.isNaN(scaleFrame.getScaleInnerExtent()) || Double.isNaN(scaleFrame.getScaleOuterExtent()) || Double.isNaN(scaleFrame.getScaleStartExtent()) || Double.isNaN(scaleFrame.getScaleEndExtent()))
		{
			scalePath.setData(null);
		}
		else
		{
	
			double scaleLength = this.scaleLength();
	
			// The scale geometry uses scaleLength, the width between the start and end extents.
			// Its fill, stroke and thickness are read from the live properties, not from the
			// frame.
			scalePath.setData(scaleFrame.getPathGeometry(scaleStartPoint, breadth, scaleLength, this.getOrientation()));
			scalePath.setFill(this.getScaleBrush());
			scalePath.setStroke(this.getScaleOutline());
			scalePath.setStrokeThickness(this.getScaleStrokeThickness());
		}
	
		// The range geometry, unlike the scale's, is given the full viewport length. Each range's
		// brush, outline and thickness come from the frame, so they follow the frame being
		// rendered.
		for (int rangeIndex = 0; rangeIndex < scaleFrame.getRanges().getCount(); rangeIndex++)
		{
			LinearGraphRectFrame range = scaleFrame.getRanges().inner[rangeIndex];
	
			Path currRange = ranges.pop();
	
			currRange.setData(range.getPathGeometry(scaleStartPoint, breadth, length, this.getOrientation()));
			currRange.setFill(range.brush);
			currRange.setStroke(range.outline);
			currRange.setStrokeThickness(range.strokeThickness);
	
			this._displayedRanges.add(currRange);
		}
	
		// The view receives the ranges in frame order, which is also the order showTooltips
		// hit-tests them in.
		this.getView().setRangeRenderOrder(this._displayedRanges);
	
		ranges.setDeferDisactivate(false);
	}
	
	/**
	 * This draws the backing from the frame's extents and brushes, using the backing viewport's
	 * height as breadth and its width as length in horizontal layout, and the reverse in vertical
	 * layout.
	 */
	private void renderBacking(LinearGraphFrame frame)
	{
		Rect viewport = this.getBackingViewport();
		Path backingPath = this.getView().getBackingPath();
		LinearGraphBackingFrame backingFrame = frame.getBackingFrame();
	
		double breadth;
	
		if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
		{
			breadth = viewport._height;
		}
		else
		{
			breadth = viewport._width;
		}
	
	
		// The length argument is chosen by orientation as well, so the backing frame always
		// receives a breadth and length pair, never raw width and height.
		PathGeometry geo = backingFrame.getPathGeometry(breadth, this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? viewport._width : viewport._height,
			this.getOrientation());
	
		backingPath.setData(geo);
		backingPath.setFill(backingFrame.getBrush());
		backingPath.setStroke(backingFrame.getOutline());
		backingPath.setStrokeThickness(backingFrame.getStrokeThickness());
	}
	
	/**
	 * This draws the needle from the frame's needle data and records its first polygon for
	 * hit-testing. Visibility is decided by the live Value, not by the frame, so a needle leaving
	 * the range disappears immediately, even mid-animation.
	 */
	private void renderNeedle(LinearGraphFrame frame)
	{
		// The polygon is reset first, so a needle that is hidden on this pass cannot still be hit
		// by needleContainsPoint or showTooltips.
		_needleBoundingPoints = null;
	
		Path needlePath = this.getView().getNeedlePath();
	
		double needle = this.getValue();
		if (Double.isNaN(needle) || needle < this.getActualMinimumValue()
			|| needle > this.getActualMaximumValue())
		{
			needlePath.setData(null);
		}
		else
		{
	
			LinearGaugeScaleFrame scaleFrame = (LinearGaugeScaleFrame)frame.getScaleFrame();
	
			LinearGraphNeedleFrame needleFrame = scaleFrame.getNeedle();
	
			double scaleBreadth = this.scaleBreadth();
			double scaleLength = this.viewportLength();
	
			
			// The needle length is the full scale breadth, and the center is measured along the
			// length axis. Horizontally the center is (needle value, 0).
			double needleLength = scaleBreadth;
			double centerX = needleFrame.getNeedleValue();
			double centerY = 0.0;
	
			// Vertically the needle starts at the scale viewport's left edge, with y flipped as
			// for ticks: length 200 with a needle value of 50 gives centerY 150.
			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{
				centerX = this.getScaleViewport()._left;
				centerY = scaleLength - needleFrame.getNeedleValue();
			}
	
			needlePath.setData(needleFrame.getPathGeometry(needleLength, centerX, centerY));
	
			needlePath.setFill(needleFrame.getNeedleBrush());
			needlePath.setStroke(needleFrame.getNeedleOutline());
			needlePath.setStrokeThickness(needleFrame.getNeedleStrokeThickness());
	
			// The polygon is taken from the Path just built, in the same coordinates the view
			// draws with, so hit tests match what is on screen.
			PathVisualData needleVisualData = new PathVisualData("needle", needlePath);
			List__1<List__1<Point>> needlePoints =
				needleVisualData.getPoints(new GetPointsSettings());
	
			if (needlePoints.getCount() > 0)
			{
				_needleBoundingPoints = needlePoints.inner[0];
			}
		}
	}
	
	
	/**
	 * Both old and new viewports are passed but unused; any viewport change forces a full
	 * re-prepare on the next arrange.
	 */
	private void onViewportChanged(Rect oldViewport, Rect newViewport)
	{
		this.setIsDirty(true);
		this.getView().scheduleArrange();
	}
	
	/**
	 * The handling is identical to onViewportChanged: the gauge is marked dirty and an arrange is
	 * scheduled.
	 */
	private void onLabelsViewportChanged(Rect oldViewport, Rect newViewport)
	{
		this.setIsDirty(true);
		this.getView().scheduleArrange();
	}
	/**
	 * The breadth is the scale's size across its length: the height when horizontal, the width
	 * when vertical. It comes from the full viewport when MergeViewPorts is set, and otherwise
	 * from the scale viewport that excludes the label strip.
	 */
	private double scaleBreadth()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? (this.getMergeViewPorts() ? this.getViewport()._height : this.getScaleViewport()._height) : (this.getMergeViewPorts() ? this.getViewport()._width : this.getScaleViewport()._width);
	}
	/**
	 * The length between the start and end extents is measured on the full viewport. For example,
	 * width 400 with extents 0.05 and 0.95 gives 360.
	 */
	private double scaleLength()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? (this.getViewport()._width) * (this.getScaleEndExtent() - this.getScaleStartExtent()) : (this.getViewport()._height) * (this.getScaleEndExtent() - this.getScaleStartExtent());
	}
	/**
	 * The breadth is always measured on the full viewport, ignoring MergeViewPorts; renderLabels
	 * uses it to place labels within the reserved strip.
	 */
	private double viewportBreadth()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? this.getViewport()._height : this.getViewport()._width;
	}
	/**
	 * This is the full viewport's length, used to flip vertical coordinates and to size range
	 * geometry.
	 */
	private double viewportLength()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ?
			this.getViewport()._width :
		this.getViewport()._height;
	}
	/**
	 * The scale's first pixel along the length axis is computed here. Inversion replaces the start
	 * extent with 1 - ScaleEndExtent, which mirrors the scale when the extents are uneven: width
	 * 400 with extents 0.1 and 0.8 starts at 40 normally and at 80 when inverted.
	 */
	private double scaleStart()
	{
		double start;
		double scaleStartExtent = this.getScaleStartExtent();
		if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
		{
			if (this.getIsScaleInverted())
			{
				scaleStartExtent = 1 - this.getScaleEndExtent();
			}
			start = this.getViewport()._left + (this.getViewport()._width) * scaleStartExtent;
		}
		else
		{
			if (this.getIsScaleInverted())
			{
				scaleStartExtent = 1 - this.getScaleEndExtent();
			}
			start = this.getViewport()._top + (this.getViewport()._height) * scaleStartExtent;
		}
		return start;
	}
	
	/**
	 * The corner point where scale and range geometry begin is relative to the scale viewport.
	 * Vertically the offset is 1 - ScaleEndExtent unless inverted, because screen y grows downward
	 * and the scale's top end comes first: height 200 with end extent 0.95 starts 10 below the
	 * top.
	 */
	private Point scaleStartPoint()
	{
		double leftOffset = this.getScaleViewport()._left;
		if (this.getMergeViewPorts())
		{
			leftOffset = 0.0;
		}
	
		Point point;
		double scaleOffset = this.getScaleStartExtent();
	
		if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
		{
			if (this.getIsScaleInverted())
			{
				scaleOffset = 1 - this.getScaleEndExtent();
			}
			point = new Point(leftOffset + this.getScaleViewport()._width * scaleOffset, this.getScaleViewport()._top);
		}
		else
		{
			if (!this.getIsScaleInverted())
			{
				scaleOffset = 1 - this.getScaleEndExtent();
			}
			point = new Point(leftOffset, this.getScaleViewport()._top + this.getScaleViewport()._height * scaleOffset);
		}
		return point;
	}

    /**
     * This is the single handler for every property change, including transition progress. Three
     * switches run in sequence, so one name can match in more than one: a brush both notifies the
     * view and dirties the gauge, while TransitionProgress only redraws. Names matching no case
     * cause no update.
     */
    private void onPropertyChanged(String propertyName, Object oldValue, Object newValue)
    {
        switch (propertyName)
        {
            // Each animator tick arrives here. At progress 1 or more, the animation stops and the
            // frames are rebuilt from the current properties, so later changes are not lost. Every
            // tick, the current frame is interpolated and drawn.
            case TransitionProgressPropertyName:
                if (this.getTransitionProgress() >= 1)
                {
                    this.getAnimator().stop();
					//swap frames
					LinearGaugeFrame swap = this.getNextFrame();
					// The finished target moves into previous, and the old previous object is
					// recycled into next for the prepare calls below.
					this.setNextFrame(this.getPreviousFrame());
					this.setPreviousFrame(swap);

					// Unlike arrangeGauge, this path does not rebuild the scaler or call
					// refreshViewport before preparing; the scaler and scale viewport from the
					// last arrange are reused.
					this.prepareLabels();
            	    this.prepareNeedle();
					this.prepareScale();
					this.prepareBacking();

					this.renderBacking(this.getNextFrame());
    				this.renderScale(this.getNextFrame());
	    			this.renderNeedle(this.getNextFrame());
  					this.renderTicks(this.getNextFrame());
   					this.renderLabels(this.getNextFrame());
                }
                // This runs at every progress value, including right after the final rebuild, so
                // the last drawn state is the interpolation at the final progress between the two
                // frames.
                this.getCurrentFrame().interpolate(this.getTransitionProgress(), this.getPreviousFrame(), this.getNextFrame());
	            this.renderBacking(this.getCurrentFrame());
                this.renderScale(this.getCurrentFrame());
                this.renderNeedle(this.getCurrentFrame());
  			    this.renderTicks(this.getCurrentFrame());
   			    this.renderLabels(this.getCurrentFrame());

                // The view is told of completion on every tick, just as after a normal arrange.
                this.getView().arrangeComplete();
                break;
        }
        // The second switch handles changes that need more than a dirty flag: style refresh,
        // rebuilding the range and scaler, rehooking event handlers, or view-side brush updates.
        switch (propertyName)
        {
            // Fonts change label sizes, so the view's style is updated before the next arrange
            // measures labels again.
            case FontPropertyName:
            case FontBrushPropertyName:
                this.getView().updateStyle();
                this.setIsDirty(true);
                this.getView().scheduleArrange();
                break;

            // These properties change the value range or the pixel mapping, so the actual bounds
            // and the scaler are recomputed immediately. Code that reads getScaler() before the
            // next arrange then sees the new mapping.
            case OrientationPropertyName:
            case MinimumValuePropertyName:
            case MaximumValuePropertyName:
            case ScaleStartExtentPropertyName:
            case ScaleEndExtentPropertyName:
            case IsScaleInvertedPropertyName:
                // Swapped bounds are normalized: MinimumValue 100 with MaximumValue 0 yields an
                // actual range of 0..100.
                this.setActualMinimumValue(Math.min(this.getMinimumValue(), this.getMaximumValue()));
                this.setActualMaximumValue(Math.max(this.getMinimumValue(), this.getMaximumValue()));
                double scaleStart = this.scaleStart();
                this.setScaler(new LinearGraphScaler(this.getActualMinimumValue(), this.getActualMaximumValue(), scaleStart, this.scaleLength() + scaleStart, this.getIsScaleInverted()));
                this.setIsDirty(true);
                this.getView().scheduleArrange();
                break;
            // The shared handler is moved from the old collection to the new one. Delegate.remove
            // can only find it because _rangesCollectionChangedHandler is the same final instance
            // that was combined earlier.
            case RangesPropertyName:
                LinearGraphRangeCollection oldValues = (LinearGraphRangeCollection)oldValue;
                LinearGraphRangeCollection newValues = (LinearGraphRangeCollection)newValue;
                if (oldValues != null)
                {
                    oldValues.setCollectionChanged(Delegate.remove(oldValues.getCollectionChanged(), this._rangesCollectionChangedHandler));
                }
                if (newValues != null)
                {
                    newValues.setCollectionChanged(Delegate.combine(newValues.getCollectionChanged(), this._rangesCollectionChangedHandler));
                }
                this.setIsDirty(true);
                this.getView().scheduleArrange();
                break;

            // The view is notified of the collection swap. The third switch then also marks the
            // gauge dirty so ranges are recolored.
            case RangeBrushesPropertyName:
                this.getView().onRangeBrushesChanged((BrushCollection)oldValue, (BrushCollection)newValue);
                break;

            case RangeOutlinesPropertyName:
                this.getView().onRangeOutlinesChanged((BrushCollection)oldValue, (BrushCollection)newValue);
                break;

            // The view gets the old and new brush to update its own state. The dirty flag for
            // these names is set by the third switch below.
            case ScaleBrushPropertyName:
            case ScaleOutlinePropertyName:
            case TickBrushPropertyName:
            case MinorTickBrushPropertyName:
            case BackingBrushPropertyName:
            case BackingOutlinePropertyName:
            case NeedleBrushPropertyName:
            case NeedleOutlinePropertyName:
                this.getView().onBrushChanged(propertyName, oldValue, newValue);
                break;
        }
        // The third switch covers properties that only affect geometry or styling of prepared
        // frames: a dirty flag plus a scheduled arrange makes arrangeGauge re-prepare and
        // re-render everything.
        switch (propertyName)
        {
            case ScaleBrushPropertyName:
            case ScaleOutlinePropertyName:
            case ScaleStrokeThicknessPropertyName:
            case BackingBrushPropertyName:
            case BackingOutlinePropertyName:
            case BackingStrokeThicknessPropertyName:
            case TickBrushPropertyName:
            case TickStrokeThicknessPropertyName:
            case TickStartExtentPropertyName:
            case TickEndExtentPropertyName:
            case MinorTickBrushPropertyName:
            case MinorTickStrokeThicknessPropertyName:
            case MinorTickStartExtentPropertyName:
            case MinorTickEndExtentPropertyName:
            case MinorTickCountPropertyName:
            case NeedleBrushPropertyName:
            case NeedleOutlinePropertyName:
            case NeedleBreadthPropertyName:
            case NeedleStrokeThicknessPropertyName:
            case NeedleNamePropertyName:
            case NeedleInnerPointExtentPropertyName:
            case NeedleOuterPointExtentPropertyName:
            case NeedleInnerBaseWidthPropertyName:
            case NeedleOuterBaseWidthPropertyName:
            case NeedleInnerPointWidthPropertyName:
            case NeedleOuterPointWidthPropertyName:
            case IntervalPropertyName:
            case LabelIntervalPropertyName:
            case LabelExtentPropertyName:
            case LabelsPostInitialPropertyName:
            case LabelsPreTerminalPropertyName:
            case TicksPostInitialPropertyName:
            case TicksPreTerminalPropertyName:
            case ValuePropertyName:
            case NeedleShapePropertyName:
            case NeedleInnerExtentPropertyName:
            case NeedleOuterExtentPropertyName:
            case BackingInnerExtentPropertyName:
            case BackingOuterExtentPropertyName:
            case RangeBrushesPropertyName:
            case RangeOutlinesPropertyName:
            case RangeInnerExtentPropertyName:
            case RangeOuterExtentPropertyName:
            case ScaleInnerExtentPropertyName:
            case ScaleOuterExtentPropertyName:
                this.setIsDirty(true);
                this.getView().scheduleArrange();
                break;

            // A new duration is pushed into the running animator. The gauge is not marked dirty,
            // so the arrange redraws nothing new unless something else is pending.
            case TransitionDurationPropertyName:
                this.getAnimator().setIntervalMilliseconds(this.getTransitionDuration());
                this.getView().scheduleArrange();
                break;
        }
    }

    /**
     * Removed ranges lose the per-range property handler and added ranges gain it, so property
     * edits on a range inside the collection also redraw the gauge. Any collection change marks
     * the gauge dirty.
     */
    private void ranges_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
    {
        if (e.getOldItems() != null)
        {
            IEnumerator oldEnumerator = e.getOldItems().getEnumeratorObject();
            while (oldEnumerator.moveNext())
            {
                XamLinearGraphRangeImplementation oldItem = (XamLinearGraphRangeImplementation)oldEnumerator.getCurrentObject();
                oldItem.setPropertyChanged(Delegate.remove(oldItem.getPropertyChanged(), this._rangePropertyChangedHandler));
            }
        }

        if (e.getNewItems() != null)
        {
            IEnumerator newEnumerator = e.getNewItems().getEnumeratorObject();
            while (newEnumerator.moveNext())
            {
                XamLinearGraphRangeImplementation newItem = (XamLinearGraphRangeImplementation)newEnumerator.getCurrentObject();
                newItem.setPropertyChanged(Delegate.combine(newItem.getPropertyChanged(), this._rangePropertyChangedHandler));
            }
        }
        this.setIsDirty(true);
        this.getView().scheduleArrange();
    }

    /**
     * The collection handler is held in a final field so the identical instance can be removed
     * from a collection later; a new anonymous handler would not match in Delegate.remove.
     */
    private final NotifyCollectionChangedEventHandler _rangesCollectionChangedHandler = new NotifyCollectionChangedEventHandler()
    {
        public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
        {
            XamLinearGaugeImplementation.this.ranges_CollectionChanged(sender, e);
        }
    };

    /**
     * The per-range property handler is shared by every range for the same reason:
     * ranges_CollectionChanged must be able to remove exactly the instance it added.
     */
    private final PropertyChangedEventHandler _rangePropertyChangedHandler = new PropertyChangedEventHandler()
    {
        public void invoke(Object sender, PropertyChangedEventArgs e)
        {
            XamLinearGaugeImplementation.this.range_PropertyChanged(sender, e);
        }
    };

    /**
     * Any property change on a range leads to a full re-prepare on the next arrange.
     */
    void range_PropertyChanged(Object sender, PropertyChangedEventArgs e)
    {
        this.setIsDirty(true);
        this.getView().scheduleArrange();
    }

    /**
     * A needle property change is handled like a range change: the gauge is marked dirty and an
     * arrange is scheduled.
     */
    void needle_PropertyChanged(Object sender, PropertyChangedEventArgs e)
    {
        this.setIsDirty(true);
        this.getView().scheduleArrange();
    }
    /**
     * The dirty flag is set by property, collection and viewport changes and cleared only at the
     * end of a valid arrangeGauge. It decides whether the frames are rotated and re-prepared or
     * only re-interpolated.
     */
    private boolean _isDirty;
    protected boolean setIsDirty(boolean value)
    {
        this._isDirty = value;
        return value;
    }
    protected boolean getIsDirty()
    {
        return this._isDirty;
    }
}
