/*
 * Draws a bullet graph: a linear scale with colored ranges, a value bar, a target marker, tick
 * marks and labels, laid out horizontally or vertically through a XamBulletGraphView. Every
 * property callback funnels into onPropertyChanged, which usually marks the gauge dirty and asks
 * the view to schedule arrangeGauge. arrangeGauge rebuilds a LinearGraphScaler and fills the next
 * BulletGraphFrame through the prepare methods. It then draws that frame through the render
 * methods, or animates from the previous frame into it through an interpolated current frame.
 * Drawn shapes come from pools and are recycled on every render pass.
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
import com.lorvotor.controls.gauges.visualdata.BulletGraphTargetValueVisualData;
import com.lorvotor.controls.gauges.visualdata.BulletGraphVisualData;
import com.lorvotor.controls.gauges.visualdata.LinearGraphRangeVisualDataList;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleLabelVisualDataList;
import com.lorvotor.controls.gauges.visualdata.LinearGraphScaleTickmarkVisualDataList;
import com.lorvotor.controls.gauges.visualdata.LinearGraphToolTipVisualData;
import com.lorvotor.controls.gauges.visualdata.ToolTipItemVisualData;
import com.lorvotor.controls.gauges.visualdata.ValueVisualData;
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
 * Holds all gauge settings as dependency properties, plus plain fields for the frames, pools,
 * viewports and dirty flag. The dirty flag and the three frame references together decide how much
 * work each arrange pass does.
 */
public class XamBulletGraphImplementation extends Control
{
	// Dependency properties
	public final static String BackingBrushPropertyName = "BackingBrush";
	/**
	 * These names are the switch labels in onPropertyChanged. Each must match, character for
	 * character, the literal string that the matching property callback below passes in, or a
	 * change to that property is ignored there.
	 */
	public final static String BackingInnerExtentPropertyName = "BackingInnerExtent";
	public final static String BackingOuterExtentPropertyName = "BackingOuterExtent";
	public final static String BackingOutlinePropertyName = "BackingOutline";
	public final static String BackingStrokeThicknessPropertyName = "BackingStrokeThickness";
	public final static String FontBrushPropertyName = "FontBrush";
	public final static String FontPropertyName = "Font";
	public final static String IntervalPropertyName = "Interval";
	public final static String IsScaleInvertedPropertyName = "IsScaleInverted";
	public final static String LabelIntervalPropertyName = "LabelInterval";
	public final static String LabelExtentPropertyName = "LabelExtent";
	public final static String LabelsPostInitialPropertyName = "LabelsPostInitial";
	public final static String LabelsPreTerminalPropertyName = "LabelsPreTerminal";
	public final static String MaximumValuePropertyName = "MaximumValue";
	public final static String MergeViewPortsPropertyName = "MergeViewPorts";
	public final static String MinimumValuePropertyName = "MinimumValue";
	public final static String MinorTickBrushPropertyName = "MinorTickBrush";
	public final static String MinorTickCountPropertyName = "MinorTickCount";
	public final static String MinorTickEndExtentPropertyName = "MinorTickEndExtent";
	public final static String MinorTickStartExtentPropertyName = "MinorTickStartExtent";
	public final static String MinorTickStrokeThicknessPropertyName = "MinorTickStrokeThickness";
	public final static String OrientationPropertyName = "Orientation";
	public final static String RangeBrushesPropertyName = "RangeBrushes";
	public final static String RangeInnerExtentPropertyName = "RangeInnerExtent";
	public final static String RangeOuterExtentPropertyName = "RangeOuterExtent";
	public final static String RangeOutlinesPropertyName = "RangeOutlines";
	public final static String RangesPropertyName = "Ranges";
	public final static String ScaleEndExtentPropertyName = "ScaleEndExtent";
	public final static String ScaleStartExtentPropertyName = "ScaleStartExtent";
	public final static String ShowToolTipTimeoutPropertyName = "ShowToolTipTimeout";
	public final static String TargetValueBreadthPropertyName = "TargetValueBreadth";
	public final static String TargetValueBrushPropertyName = "TargetValueBrush";
	public final static String TargetValueInnerExtentPropertyName = "TargetValueInnerExtent";
	public final static String TargetValueNamePropertyName = "TargetValueName";
	public final static String TargetValueOuterExtentPropertyName = "TargetValueOuterExtent";
	public final static String TargetValueOutlinePropertyName = "TargetValueOutline";
	public final static String TargetValuePropertyName = "TargetValue";
	public final static String TargetValueStrokeThicknessPropertyName = "TargetValueStrokeThickness";
	public final static String TickBrushPropertyName = "TickBrush";
	public final static String TickEndExtentPropertyName = "TickEndExtent";
	public final static String TickStartExtentPropertyName = "TickStartExtent";
	public final static String TickStrokeThicknessPropertyName = "TickStrokeThickness";
	public final static String TicksPostInitialPropertyName = "TicksPostInitial";
	public final static String TicksPreTerminalPropertyName = "TicksPreTerminal";
	public final static String ToolTipPropertyName = "ToolTip";
	public final static String TransitionDurationPropertyName = "TransitionDuration";
	/**
	 * TransitionProgress is not a dependency property; setTransitionProgress passes this name to
	 * onPropertyChanged directly.
	 */
	public final static String TransitionProgressPropertyName = "TransitionProgress";
	public final static String ValueBrushPropertyName = "ValueBrush";
	public final static String ValueInnerExtentPropertyName = "ValueInnerExtent";
	public final static String ValueNamePropertyName = "ValueName";
	public final static String ValueOuterExtentPropertyName = "ValueOuterExtent";
	public final static String ValueOutlinePropertyName = "ValueOutline";
	public final static String ValuePropertyName = "Value";
	public final static String ValueStrokeThicknessPropertyName = "ValueStrokeThickness";

	// Default constants	
	private final static double defaultLabelExtent = 0.0;
	/**
	 * Defaults for LabelExtent and TickStartExtent. A label extent of 0 anchors horizontal labels
	 * on the bottom edge of the viewport, because renderLabels computes top + (1 - 0) * breadth.
	 */
	private final static double tickStartExtentValue = 0.1;
	
	
	/**
	 * Runs from 0.0 to 1.0 over TransitionDuration. Its property-change handler is the only caller
	 * of setTransitionProgress, so it alone advances the animation.
	 */
	private DoubleAnimator _animator;
	public DoubleAnimator setAnimator(DoubleAnimator value)
	{
		_animator = value;
		return value;
	}
	public DoubleAnimator getAnimator() { return _animator; }
	
	/**
	 * Copies the animator's progress into this control. setTransitionProgress then routes it
	 * through onPropertyChanged, where each step re-renders the blended frame and a progress of
	 * 1.0 or more finishes the transition.
	 */
	private void animator_PropertyChanged(Object sender, PropertyChangedEventArgs e)
	{
		setTransitionProgress(getAnimator().getTransitionProgress());
	}
	
	/**
	 * True while the animator runs. arrangeGauge uses it to decide whether a new change starts
	 * from the blended frame now on screen or from the last finished frame.
	 */
	public boolean getAnimating()
	{
		return getAnimator().animationActive();
	}

	
	/**
	 * Progress of the running transition, 0.0 at its start; interpolate reads it to blend the
	 * previous and next frames into the current one.
	 */
	private double _transitionProgress = 0.0;
	/**
	 * Stores the value and reports it under TransitionProgressPropertyName. onPropertyChanged
	 * always blends and re-renders for this name, so every call redraws.
	 */
	private double setTransitionProgress(double value)
	{
	    double oldValue = _transitionProgress;
	    _transitionProgress = value;
	    onPropertyChanged(TransitionProgressPropertyName, oldValue, _transitionProgress);
	    return value;
	}
	    
	public double getTransitionProgress()
	{
	    return _transitionProgress;
	}
		
	/**
	 * Resets progress by writing the field directly, which skips the TransitionProgress
	 * notification and its redraw; arrangeGauge draws the first blended frame itself right after
	 * this call. The animator is stopped before it is started so that any running transition is
	 * halted first.
	 */
	private void startAnimation()
	{
		_transitionProgress = 0.0;

		getAnimator().stop();
		getAnimator().start();			
	}
	
	
	/**
	 * Animation runs only when TransitionDuration is positive. With the default of 0, every change
	 * is drawn straight from the next frame.
	 */
	private boolean getShouldAnimate()
	{
		return getTransitionDuration() > 0;
	}
	
	
	/**
	 * Optional handler that prepareLabels calls once per label with the rounded value and the
	 * default text. Whatever it leaves in args.label is measured and drawn; when the handler is
	 * null, the default text is kept.
	 */
	public FormatLinearGraphLabelHandler formatLabel = null;
	public void setFormatLabel(FormatLinearGraphLabelHandler handler)
	{
		this.formatLabel = handler;
	}
	public FormatLinearGraphLabelHandler getFormatLabel() { return this.formatLabel; }
	
	/**
	 * Optional handler called for each label after it is measured. It may change the width, height
	 * and offsets, which are stored in the scale frame and used to position the label.
	 */
	public AlignLinearGraphLabelHandler alignLabel = null;
	public void setAlignLabel(AlignLinearGraphLabelHandler handler)
	{
		this.alignLabel = handler;
	}	
	public AlignLinearGraphLabelHandler getAlignLabel() { return this.alignLabel; }
	
		
	/**
	 * Three frame buffers rotate between roles. Previous is the start of a transition, next is the
	 * target that the prepare methods fill, and current receives the blend of the two during
	 * animation. arrangeGauge and the TransitionProgress handler swap these references rather than
	 * copying frames.
	 */
	private BulletGraphFrame _previousFrame;
	protected BulletGraphFrame setPreviousFrame(BulletGraphFrame value)
	{
	    _previousFrame = value;
	    return value;
	}
	    
	protected BulletGraphFrame getPreviousFrame()
	{
	    return _previousFrame;
	}
	    
	/**
	 * Target frame. Every prepare method writes only into this frame, so it must already be the
	 * freshly swapped buffer when they run.
	 */
	private BulletGraphFrame _nextFrame;
	protected BulletGraphFrame setNextFrame(BulletGraphFrame value)
	{
	    _nextFrame = value;
	    return value;
	}
	    
	protected BulletGraphFrame getNextFrame()
	{
	    return _nextFrame;
	}
	
	/**
	 * Destination of interpolate; this is the frame rendered while an animation is in progress.
	 */
	private BulletGraphFrame _currentFrame;
	protected BulletGraphFrame setCurrentFrame(BulletGraphFrame value)
	{
	    _currentFrame = value;
	    return value;
	}
	
	protected BulletGraphFrame getCurrentFrame()
	{
	    return _currentFrame;
	}	
	
	/**
	 * Maps data values to pixel positions along the scale. It is rebuilt on every valid
	 * arrangeGauge pass and in onPropertyChanged when the limits, orientation, inversion or scale
	 * extents change. Every prepare method reads it.
	 */
	private LinearGraphScaler _scaler;
	protected LinearGraphScaler setScaler(LinearGraphScaler value)
	{
	    _scaler = value;
	    return value;
	}

	protected LinearGraphScaler getScaler()
	{
	    return _scaler;
	}

	/**
	 * Orientation decides which viewport dimension is the length and which is the breadth in every
	 * layout helper; the default is HORIZONTAL. Each property callback below forwards its literal
	 * name, with the old and new values, into onPropertyChanged.
	 */
	public static DependencyProperty orientationProperty = DependencyProperty.register("Orientation", LinearScaleOrientation.class, XamBulletGraphImplementation.class, new PropertyMetadata(LinearScaleOrientation.HORIZONTAL, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("Orientation", e.getOldValue(), e.getNewValue()); }}));
	public LinearScaleOrientation setOrientation(LinearScaleOrientation value)
	{
		setValue(XamBulletGraphImplementation.orientationProperty, value);
		return value;
	}		
	public LinearScaleOrientation getOrientation() { return (LinearScaleOrientation)getValue(XamBulletGraphImplementation.orientationProperty); }
	
	/**
	 * Defaults to null, but the constructor assigns an empty collection. The Ranges case in
	 * onPropertyChanged moves the collection-changed handler from the old collection to the new
	 * one.
	 */
	public static DependencyProperty rangesProperty = DependencyProperty.register("Ranges", LinearGraphRangeCollection.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("Ranges", e.getOldValue(), e.getNewValue()); }}));
	public LinearGraphRangeCollection setRanges(LinearGraphRangeCollection value)
	{
		setValue(XamBulletGraphImplementation.rangesProperty, value);
		return value;
	}		
	public LinearGraphRangeCollection getRanges() { return (LinearGraphRangeCollection)getValue(XamBulletGraphImplementation.rangesProperty); }
	
	/**
	 * Fallback fills for ranges that have no brush of their own; getBrushByIndex cycles through
	 * them by range index.
	 */
	public static DependencyProperty rangeBrushesProperty = DependencyProperty.register("RangeBrushes", BrushCollection.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("RangeBrushes", e.getOldValue(), e.getNewValue()); }}));
	public BrushCollection setRangeBrushes(BrushCollection value)
	{
		setValue(XamBulletGraphImplementation.rangeBrushesProperty, value);
		return value;
	}		
	public BrushCollection getRangeBrushes() { return (BrushCollection)getValue(XamBulletGraphImplementation.rangeBrushesProperty); }
	
	public static DependencyProperty rangeOutlinesProperty = DependencyProperty.register("RangeOutlines", BrushCollection.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("RangeOutlines", e.getOldValue(), e.getNewValue()); }}));	
	public BrushCollection setRangeOutlines(BrushCollection value)
	{
		setValue(XamBulletGraphImplementation.rangeOutlinesProperty, value);
		return value;
	}		
	public BrushCollection getRangeOutlines() { return (BrushCollection)getValue(XamBulletGraphImplementation.rangeOutlinesProperty); }
	
	/**
	 * MinimumValue and MaximumValue may be given in either order, because onPropertyChanged stores
	 * their min and max as the actual limits used everywhere else. For example, a minimum of 100
	 * and a maximum of 0 give an actual range of 0 to 100.
	 */
	public static DependencyProperty minimumValueProperty = DependencyProperty.register("MinimumValue", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MinimumValue", e.getOldValue(), e.getNewValue()); }}));	
	public double setMinimumValue(double value)
	{
		setValue(XamBulletGraphImplementation.minimumValueProperty, value);
		return value;
	}		
	public double getMinimumValue() { return (Double)getValue(XamBulletGraphImplementation.minimumValueProperty); }
	
	/**
	 * Starts at 0.0 to match the MinimumValue default, because it is only recomputed when one of
	 * the scale properties changes.
	 */
	private double _actualMinimumValue = 0.0;
	public double setActualMinimumValue(double value)
	{
		_actualMinimumValue = value;
		return value;
	}		
	public double getActualMinimumValue() { return _actualMinimumValue; }

	public static DependencyProperty maximumValueProperty = DependencyProperty.register("MaximumValue", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(100.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MaximumValue", e.getOldValue(), e.getNewValue()); }}));	
	public double setMaximumValue(double value)
	{
		setValue(XamBulletGraphImplementation.maximumValueProperty, value);
		return value;
	}		
	public double getMaximumValue() { return (Double)getValue(XamBulletGraphImplementation.maximumValueProperty); }

	/**
	 * Starts at 100.0 to match the MaximumValue default, for the same reason as the actual
	 * minimum.
	 */
	private double _actualMaximumValue = 100.0;
	public double setActualMaximumValue(double value)
	{
		_actualMaximumValue = value;
		return value;
	}		
	public double getActualMaximumValue() { return _actualMaximumValue; }
	
	/**
	 * NaN by default, which hides the target marker. renderTargetValue also hides the marker when
	 * the target lies outside the actual limits.
	 */
	public static DependencyProperty targetValueProperty = DependencyProperty.register("TargetValue", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValue", e.getOldValue(), e.getNewValue()); }}));		
	public double setTargetValue(double value)
	{
		setValue(XamBulletGraphImplementation.targetValueProperty, value);
		return value;
	}		
	public double getTargetValue() { return (Double)getValue(XamBulletGraphImplementation.targetValueProperty); }
		
	public static DependencyProperty targetValueNameProperty = DependencyProperty.register("TargetValueName", String.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueName", e.getOldValue(), e.getNewValue()); }}));	
	public String setTargetValueName(String value)
	{
		setValue(XamBulletGraphImplementation.targetValueNameProperty, value);
		return value;
	}		
	public String getTargetValueName() { return (String)getValue(XamBulletGraphImplementation.targetValueNameProperty); }
	
	/**
	 * NaN by default. The value bar is drawn only for values above the actual minimum, up to and
	 * including the actual maximum.
	 */
	public static DependencyProperty valueProperty = DependencyProperty.register("Value", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("Value", e.getOldValue(), e.getNewValue()); }}));		
	/**
	 * Overloads the inherited setValue(DependencyProperty, Object); the inner call picks that
	 * overload because it passes two arguments.
	 */
	public double setValue(double value)
	{
		setValue(XamBulletGraphImplementation.valueProperty, value);
		return value;
	}		
	public double getValue() { return (Double)getValue(XamBulletGraphImplementation.valueProperty); }
	
	public static DependencyProperty valueNameProperty = DependencyProperty.register("ValueName", String.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ValueName", e.getOldValue(), e.getNewValue()); }}));		
	public String setValueName(String value)
	{
		setValue(XamBulletGraphImplementation.valueNameProperty, value);
		return value;
	}		
	public String getValueName() { return (String)getValue(XamBulletGraphImplementation.valueNameProperty); }
			
	/**
	 * Range extents are fractions of the scale breadth. These defaults, 0.2 and 0.95, apply to any
	 * range whose own inner or outer extent is NaN.
	 */
	public static DependencyProperty rangeInnerExtentProperty = DependencyProperty.register("RangeInnerExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.2, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("RangeInnerExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setRangeInnerExtent(double value)
	{
		setValue(XamBulletGraphImplementation.rangeInnerExtentProperty, value);
		return value;
	}		
	public double getRangeInnerExtent() { return (Double)getValue(XamBulletGraphImplementation.rangeInnerExtentProperty); }
	
	public static DependencyProperty rangeOuterExtentProperty = DependencyProperty.register("RangeOuterExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.95, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("RangeOuterExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setRangeOuterExtent(double value)
	{
		setValue(XamBulletGraphImplementation.rangeOuterExtentProperty, value);
		return value;
	}		
	public double getRangeOuterExtent() { return (Double)getValue(XamBulletGraphImplementation.rangeOuterExtentProperty); }
			
	/**
	 * Breadth band of the value bar, from 0.5 to 0.65 by default. prepareValue uses the same inner
	 * and outer extents at both ends of the bar.
	 */
	public static DependencyProperty valueInnerExtentProperty = DependencyProperty.register("ValueInnerExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.5, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ValueInnerExtent", e.getOldValue(), e.getNewValue()); }}));		
	public double setValueInnerExtent(double value)
	{
		setValue(XamBulletGraphImplementation.valueInnerExtentProperty, value);
		return value;
	}		
	public double getValueInnerExtent() { return (Double)getValue(XamBulletGraphImplementation.valueInnerExtentProperty); }
	
	public static DependencyProperty valueOuterExtentProperty = DependencyProperty.register("ValueOuterExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.65, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ValueOuterExtent", e.getOldValue(), e.getNewValue()); }}));		
	public double setValueOuterExtent(double value)
	{
		setValue(XamBulletGraphImplementation.valueOuterExtentProperty, value);
		return value;
	}		
	public double getValueOuterExtent() { return (Double)getValue(XamBulletGraphImplementation.valueOuterExtentProperty); }
	
	/**
	 * NaN means automatic: prepareScale and prepareLabels then use one tenth of the actual range,
	 * so a range of 0 to 100 gives steps of 10.
	 */
	public static DependencyProperty intervalProperty = DependencyProperty.register("Interval", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("Interval", e.getOldValue(), e.getNewValue()); }}));		
	public double setInterval(double value)
	{
		setValue(XamBulletGraphImplementation.intervalProperty, value);
		return value;
	}		
	public double getInterval() { return (Double)getValue(XamBulletGraphImplementation.intervalProperty); }
		
	/**
	 * Offsets in data units: ticks start at the actual minimum plus TicksPostInitial and stop at
	 * the actual maximum minus TicksPreTerminal.
	 */
	public static DependencyProperty ticksPostInitialProperty = DependencyProperty.register("TicksPostInitial", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TicksPostInitial", e.getOldValue(), e.getNewValue()); }}));		
	public double setTicksPostInitial(double value)
	{
		setValue(XamBulletGraphImplementation.ticksPostInitialProperty, value);
		return value;
	}		
	public double getTicksPostInitial() { return (Double)getValue(XamBulletGraphImplementation.ticksPostInitialProperty); }
			
	public static DependencyProperty ticksPreTerminalProperty = DependencyProperty.register("TicksPreTerminal", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TicksPreTerminal", e.getOldValue(), e.getNewValue()); }}));			
	public double setTicksPreTerminal(double value)
	{
		setValue(XamBulletGraphImplementation.ticksPreTerminalProperty, value);
		return value;
	}		
	public double getTicksPreTerminal() { return (Double)getValue(XamBulletGraphImplementation.ticksPreTerminalProperty); }
		
	/**
	 * NaN follows Interval. A value of 0 means one step spanning the whole range, so with both
	 * label offsets at 0 only the minimum and maximum are labelled.
	 */
	public static DependencyProperty labelIntervalProperty = DependencyProperty.register("LabelInterval", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("LabelInterval", e.getOldValue(), e.getNewValue()); }}));	
	public double setLabelInterval(double value)
	{
		setValue(XamBulletGraphImplementation.labelIntervalProperty, value);
		return value;
	}		
	public double getLabelInterval() { return (Double)getValue(XamBulletGraphImplementation.labelIntervalProperty); }		

	/**
	 * Fraction of the full viewport breadth at which labels are anchored; renderLabels applies it
	 * differently for each orientation.
	 */
	public static DependencyProperty labelExtentProperty = DependencyProperty.register("LabelExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(defaultLabelExtent, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("LabelExtent", e.getOldValue(), e.getNewValue()); }}));
	public double setLabelExtent(double value)
	{
		setValue(XamBulletGraphImplementation.labelExtentProperty, value);
		return value;
	}		
	public double getLabelExtent() { return (Double)getValue(XamBulletGraphImplementation.labelExtentProperty); }		
		
	public static DependencyProperty labelsPostInitialProperty = DependencyProperty.register("LabelsPostInitial", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("LabelsPostInitial", e.getOldValue(), e.getNewValue()); }}));		
	public double setLabelsPostInitial(double value)
	{
		setValue(XamBulletGraphImplementation.labelsPostInitialProperty, value);
		return value;
	}		
	public double getLabelsPostInitial() { return (Double)getValue(XamBulletGraphImplementation.labelsPostInitialProperty); }
			
	public static DependencyProperty labelsPreTerminalProperty = DependencyProperty.register("LabelsPreTerminal", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("LabelsPreTerminal", e.getOldValue(), e.getNewValue()); }}));			
	public double setLabelsPreTerminal(double value)
	{
		setValue(XamBulletGraphImplementation.labelsPreTerminalProperty, value);
		return value;
	}		
	public double getLabelsPreTerminal() { return (Double)getValue(XamBulletGraphImplementation.labelsPreTerminalProperty); }
		
	/**
	 * Number of minor ticks between two major ticks, stored as a double; prepareScale treats NaN
	 * as 3.
	 */
	public static DependencyProperty minorTickCountProperty = DependencyProperty.register("MinorTickCount", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(3.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MinorTickCount", e.getOldValue(), e.getNewValue()); }}));		
	public double setMinorTickCount(double value)
	{
		setValue(XamBulletGraphImplementation.minorTickCountProperty, value);
		return value;
	}		
	public double getMinorTickCount() { return (Double)getValue(XamBulletGraphImplementation.minorTickCountProperty); }		
		
	/**
	 * Tick extents are fractions of the scale breadth. renderTicks measures them from the bottom
	 * edge in horizontal mode and from the left edge of the scale viewport in vertical mode.
	 */
	public static DependencyProperty tickStartExtentProperty = DependencyProperty.register("TickStartExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(tickStartExtentValue, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TickStartExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setTickStartExtent(double value)
	{
		setValue(XamBulletGraphImplementation.tickStartExtentProperty, value);
		return value;
	}		
	public double getTickStartExtent() { return (Double)getValue(XamBulletGraphImplementation.tickStartExtentProperty); }
	
	public static DependencyProperty tickEndExtentProperty = DependencyProperty.register("TickEndExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.2, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TickEndExtent", e.getOldValue(), e.getNewValue()); }}));
	public double setTickEndExtent(double value)
	{
		setValue(XamBulletGraphImplementation.tickEndExtentProperty, value);
		return value;
	}		
	public double getTickEndExtent() { return (Double)getValue(XamBulletGraphImplementation.tickEndExtentProperty); }		
	
	/**
	 * Stroke and breadth defaults go through DeviceUtils.toPixelUnits, so they are expressed in
	 * device pixel units rather than as raw numbers.
	 */
	public static DependencyProperty tickStrokeThicknessProperty = DependencyProperty.register("TickStrokeThickness", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(2.0), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TickStrokeThickness", e.getOldValue(), e.getNewValue()); }}));	
	public double setTickStrokeThickness(double value)
	{
		setValue(XamBulletGraphImplementation.tickStrokeThicknessProperty, value);
		return value;
	}		
	public double getTickStrokeThickness() { return (Double)getValue(XamBulletGraphImplementation.tickStrokeThicknessProperty); }
		
	public static DependencyProperty tickBrushProperty = DependencyProperty.register("TickBrush", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TickBrush", e.getOldValue(), e.getNewValue()); }}));			
	public Brush setTickBrush(Brush value)
	{
		setValue(XamBulletGraphImplementation.tickBrushProperty, value);
		return value;
	}		
	public Brush getTickBrush() { return (Brush)getValue(XamBulletGraphImplementation.tickBrushProperty); }
	
	public static DependencyProperty fontBrushProperty = DependencyProperty.register("FontBrush", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("FontBrush", e.getOldValue(), e.getNewValue()); }}));	
	public Brush setFontBrush(Brush value)
	{
		setValue(XamBulletGraphImplementation.fontBrushProperty, value);
		return value;
	}		
	public Brush getFontBrush() { return (Brush)getValue(XamBulletGraphImplementation.fontBrushProperty); }
		
	public static DependencyProperty valueBrushProperty = DependencyProperty.register("ValueBrush", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ValueBrush", e.getOldValue(), e.getNewValue()); }}));	
	public Brush setValueBrush(Brush value)
	{
		setValue(XamBulletGraphImplementation.valueBrushProperty, value);
		return value;
	}		
	public Brush getValueBrush() { return (Brush)getValue(XamBulletGraphImplementation.valueBrushProperty); }
		
	public static DependencyProperty valueOutlineProperty = DependencyProperty.register("ValueOutline", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ValueOutline", e.getOldValue(), e.getNewValue()); }}));	
	public Brush setValueOutline(Brush value)
	{
		setValue(XamBulletGraphImplementation.valueOutlineProperty, value);
		return value;
	}		
	public Brush getValueOutline() { return (Brush)getValue(XamBulletGraphImplementation.valueOutlineProperty); }	
	
	public static DependencyProperty valueStrokeThicknessProperty = DependencyProperty.register("ValueStrokeThickness", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ValueStrokeThickness", e.getOldValue(), e.getNewValue()); }}));
	public double setValueStrokeThickness(double value)
	{
		setValue(XamBulletGraphImplementation.valueStrokeThicknessProperty, value);
		return value;
	}		
	public double getValueStrokeThickness() { return (Double)getValue(XamBulletGraphImplementation.valueStrokeThicknessProperty); }
			
	public static DependencyProperty minorTickStartExtentProperty = DependencyProperty.register("MinorTickStartExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.06, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MinorTickStartExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setMinorTickStartExtent(double value)
	{
		setValue(XamBulletGraphImplementation.minorTickStartExtentProperty, value);
		return value;
	}		
	public double getMinorTickStartExtent() { return (Double)getValue(XamBulletGraphImplementation.minorTickStartExtentProperty); }
	
	public static DependencyProperty minorTickEndExtentProperty = DependencyProperty.register("MinorTickEndExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.2, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MinorTickEndExtent", e.getOldValue(), e.getNewValue()); }}));
	public double setMinorTickEndExtent(double value)
	{
		setValue(XamBulletGraphImplementation.minorTickEndExtentProperty, value);
		return value;
	}		
	public double getMinorTickEndExtent() { return (Double)getValue(XamBulletGraphImplementation.minorTickEndExtentProperty); }		
	
	public static DependencyProperty minorTickStrokeThicknessProperty = DependencyProperty.register("MinorTickStrokeThickness", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MinorTickStrokeThickness", e.getOldValue(), e.getNewValue()); }}));	
	public double setMinorTickStrokeThickness(double value)
	{
		setValue(XamBulletGraphImplementation.minorTickStrokeThicknessProperty, value);
		return value;
	}		
	public double getMinorTickStrokeThickness() { return (Double)getValue(XamBulletGraphImplementation.minorTickStrokeThicknessProperty); }
		
	public static DependencyProperty minorTickBrushProperty = DependencyProperty.register("MinorTickBrush", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MinorTickBrush", e.getOldValue(), e.getNewValue()); }}));			
	public Brush setMinorTickBrush(Brush value)
	{
		setValue(XamBulletGraphImplementation.minorTickBrushProperty, value);
		return value;
	}		
	public Brush getMinorTickBrush() { return (Brush)getValue(XamBulletGraphImplementation.minorTickBrushProperty); }
	
	/**
	 * Reverses the scale direction. It changes both the scaler and the start offsets computed in
	 * scaleStart and scaleStartPoint.
	 */
	public static DependencyProperty isScaleInvertedProperty = DependencyProperty.register("IsScaleInverted", Boolean.class, XamBulletGraphImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("IsScaleInverted", e.getOldValue(), e.getNewValue()); }}));	
	public boolean setIsScaleInverted(boolean value)
	{
		setValue(XamBulletGraphImplementation.isScaleInvertedProperty, value);
		return value;
	}		
	public boolean getIsScaleInverted() { return (Boolean)getValue(XamBulletGraphImplementation.isScaleInvertedProperty); }		
	
	
	public static DependencyProperty backingBrushProperty = DependencyProperty.register("BackingBrush", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("BackingBrush", e.getOldValue(), e.getNewValue()); }}));			
	public Brush setBackingBrush(Brush value)
	{
		setValue(XamBulletGraphImplementation.backingBrushProperty, value);
		return value;
	}		
	public Brush getBackingBrush() { return (Brush)getValue(XamBulletGraphImplementation.backingBrushProperty); }
	
	public static DependencyProperty backingOutlineProperty = DependencyProperty.register("BackingOutline", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("BackingOutline", e.getOldValue(), e.getNewValue()); }}));		
	public Brush setBackingOutline(Brush value)
	{
		setValue(XamBulletGraphImplementation.backingOutlineProperty, value);
		return value;
	}		
	public Brush getBackingOutline() { return (Brush)getValue(XamBulletGraphImplementation.backingOutlineProperty); }
		
	public static DependencyProperty backingStrokeThicknessProperty = DependencyProperty.register("BackingStrokeThickness", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(2.0), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("BackingStrokeThickness", e.getOldValue(), e.getNewValue()); }}));
	public double setBackingStrokeThickness(double value)
	{
		setValue(XamBulletGraphImplementation.backingStrokeThicknessProperty, value);
		return value;
	}		
	public double getBackingStrokeThickness() { return (Double)getValue(XamBulletGraphImplementation.backingStrokeThicknessProperty); }		
		
	/**
	 * By default the backing spans the full breadth, from 0.0 to 1.0.
	 */
	public static DependencyProperty backingInnerExtentProperty = DependencyProperty.register("BackingInnerExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("BackingInnerExtent", e.getOldValue(), e.getNewValue()); }}));		
	public double setBackingInnerExtent(double value)
	{
		setValue(XamBulletGraphImplementation.backingInnerExtentProperty, value);
		return value;
	}		
	public double getBackingInnerExtent() { return (Double)getValue(XamBulletGraphImplementation.backingInnerExtentProperty); }		
		
	public static DependencyProperty backingOuterExtentProperty = DependencyProperty.register("BackingOuterExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(1.0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("BackingOuterExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setBackingOuterExtent(double value)
	{
		setValue(XamBulletGraphImplementation.backingOuterExtentProperty, value);
		return value;
	}		
	public double getBackingOuterExtent() { return (Double)getValue(XamBulletGraphImplementation.backingOuterExtentProperty); }			
	
	/**
	 * Fractions of the viewport length at which the scale begins and ends; the defaults of 0.05
	 * and 0.95 leave a 5 percent margin at each end. On a 400-pixel-wide horizontal gauge, the
	 * scale runs from 20 to 380.
	 */
	public static DependencyProperty scaleStartExtentProperty = DependencyProperty.register("ScaleStartExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.05, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ScaleStartExtent", e.getOldValue(), e.getNewValue()); }}));
	public double setScaleStartExtent(double value)
	{
		setValue(XamBulletGraphImplementation.scaleStartExtentProperty, value);
		return value;
	}		
	public double getScaleStartExtent() { return (Double)getValue(XamBulletGraphImplementation.scaleStartExtentProperty); }	
	
	public static DependencyProperty scaleEndExtentProperty = DependencyProperty.register("ScaleEndExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.95, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ScaleEndExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setScaleEndExtent(double value)
	{
		setValue(XamBulletGraphImplementation.scaleEndExtentProperty, value);
		return value;
	}		
	public double getScaleEndExtent() { return (Double)getValue(XamBulletGraphImplementation.scaleEndExtentProperty); }	
	
	public static DependencyProperty targetValueBrushProperty = DependencyProperty.register("TargetValueBrush", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueBrush", e.getOldValue(), e.getNewValue()); }}));		
	public Brush setTargetValueBrush(Brush value)
	{
		setValue(XamBulletGraphImplementation.targetValueBrushProperty, value);
		return value;
	}		
	public Brush getTargetValueBrush() { return (Brush)getValue(XamBulletGraphImplementation.targetValueBrushProperty); }
		
	/**
	 * Pixel width of the target marker along the scale. prepareTargetValue centers the marker on
	 * the scaled target, so the default of 3 units extends 1.5 to each side.
	 */
	public static DependencyProperty targetValueBreadthProperty = DependencyProperty.register("TargetValueBreadth", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(3.0), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueBreadth", e.getOldValue(), e.getNewValue()); }}));	
	public double setTargetValueBreadth(double value)
	{
		setValue(XamBulletGraphImplementation.targetValueBreadthProperty, value);
		return value;
	}		
	public double getTargetValueBreadth() { return (Double)getValue(XamBulletGraphImplementation.targetValueBreadthProperty); }
		
	/**
	 * Breadth band of the target marker, 0.3 to 0.85 by default, which is wider than the value
	 * bar's band so the marker spans across it.
	 */
	public static DependencyProperty targetValueInnerExtentProperty = DependencyProperty.register("TargetValueInnerExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.3, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueInnerExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setTargetValueInnerExtent(double value)
	{
		setValue(XamBulletGraphImplementation.targetValueInnerExtentProperty, value);
		return value;
	}		
	public double getTargetValueInnerExtent() { return (Double)getValue(XamBulletGraphImplementation.targetValueInnerExtentProperty); }
		
	public static DependencyProperty targetValueOuterExtentProperty = DependencyProperty.register("TargetValueOuterExtent", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(0.85, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueOuterExtent", e.getOldValue(), e.getNewValue()); }}));	
	public double setTargetValueOuterExtent(double value)
	{
		setValue(XamBulletGraphImplementation.targetValueOuterExtentProperty, value);
		return value;
	}		
	public double getTargetValueOuterExtent() { return (Double)getValue(XamBulletGraphImplementation.targetValueOuterExtentProperty); }
		
	public static DependencyProperty targetValueOutlineProperty = DependencyProperty.register("TargetValueOutline", Brush.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueOutline", e.getOldValue(), e.getNewValue()); }}));		
	public Brush setTargetValueOutline(Brush value)
	{
		setValue(XamBulletGraphImplementation.targetValueOutlineProperty, value);
		return value;
	}		
	public Brush getTargetValueOutline() { return (Brush)getValue(XamBulletGraphImplementation.targetValueOutlineProperty); }
	
	public static DependencyProperty targetValueStrokeThicknessProperty = DependencyProperty.register("TargetValueStrokeThickness", Double.class, XamBulletGraphImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TargetValueStrokeThickness", e.getOldValue(), e.getNewValue()); }}));
	public double setTargetValueStrokeThickness(double value)
	{
		setValue(XamBulletGraphImplementation.targetValueStrokeThicknessProperty, value);
		return value;
	}		
	public double getTargetValueStrokeThickness() { return (Double)getValue(XamBulletGraphImplementation.targetValueStrokeThicknessProperty); }
	
	
	
	
	
	/**
	 * Private and false by default. When true, scaleBreadth and scaleStartPoint use the whole
	 * viewport instead of the scale viewport that is left after label space.
	 */
	private static DependencyProperty mergeViewPortsProperty = DependencyProperty.register("MergeViewPorts", Boolean.class, XamBulletGraphImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("MergeViewPorts", e.getOldValue(), e.getNewValue()); }}));	
	private boolean setMergeViewPorts(boolean value)
	{
		setValue(XamBulletGraphImplementation.mergeViewPortsProperty, value);
		return value;
	}		
	private boolean getMergeViewPorts() { return (Boolean)getValue(XamBulletGraphImplementation.mergeViewPortsProperty); }

	/**
	 * Given in milliseconds, since onPropertyChanged passes it to setIntervalMilliseconds on the
	 * animator; 0 turns animation off.
	 */
	public static DependencyProperty transitionDurationProperty = DependencyProperty.register("TransitionDuration", Integer.class, XamBulletGraphImplementation.class, new PropertyMetadata(0, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("TransitionDuration", e.getOldValue(), e.getNewValue()); }}));
	public int setTransitionDuration(int value)
	{
		setValue(XamBulletGraphImplementation.transitionDurationProperty, value);
		return value;
	}		
	public int getTransitionDuration() { return (Integer)getValue(XamBulletGraphImplementation.transitionDurationProperty); }
	
	public static DependencyProperty showToolTipTimeoutProperty = DependencyProperty.register("ShowToolTipTimeout", Integer.class, XamBulletGraphImplementation.class, new PropertyMetadata(500, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ShowToolTipTimeout", e.getOldValue(), e.getNewValue()); }}));
	public int setShowToolTipTimeout(int value)
	{
		setValue(XamBulletGraphImplementation.showToolTipTimeoutProperty, value);
		return value;
	}		
	public int getShowToolTipTimeout() { return (Integer)getValue(XamBulletGraphImplementation.showToolTipTimeoutProperty); }

	public static DependencyProperty toolTipProperty = DependencyProperty.register("ToolTip", Object.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("ToolTip", e.getOldValue(), e.getNewValue()); }}));	
	public Object setToolTip(Object value)
	{
		setValue(XamBulletGraphImplementation.toolTipProperty, value);
		return value;
	}		
	public Object getToolTip() { return getValue(XamBulletGraphImplementation.toolTipProperty); }
	
	/**
	 * A plain field, not a dependency property. When it is false, mouse movement and mouse leave
	 * do no hit testing at all.
	 */
	private boolean _showToolTip;
	public boolean setShowToolTip(boolean value)
	{
		_showToolTip = value;
		return value;
	}
	public boolean getShowToolTip() { return _showToolTip; }
	
	/**
	 * A Font change makes the view update its style before the dirty re-arrange, because the label
	 * sizes that the view measures feed the layout.
	 */
	public static DependencyProperty fontProperty = DependencyProperty.register("Font", String.class, XamBulletGraphImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {((XamBulletGraphImplementation)o).onPropertyChanged("Font", e.getOldValue(), e.getNewValue()); }}));	
	public String setFont(String value)
	{
		setValue(XamBulletGraphImplementation.fontProperty, value);
		return value;
	}		
	public String getFont() { return (String)getValue(XamBulletGraphImplementation.fontProperty); }
		
	/**
	 * Shape pools. The constructor wires each one to create, activate, deactivate and destroy its
	 * items through the view.
	 */
	private StackPool__1<Path> _ticks;
	public StackPool__1<Path> setTicks(StackPool__1<Path> value)
	{
		_ticks = value;
		return value;
	}		
	public StackPool__1<Path> getTicks() { return _ticks; }
	
	private StackPool__1<Path> _minorTicks;
	public StackPool__1<Path> setMinorTicks(StackPool__1<Path> value)
	{
		_minorTicks = value;
		return value;
	}		
	public StackPool__1<Path> getMinorTicks() { return _minorTicks; }
	
	private StackPool__1<TextBlock> _labels;
	public StackPool__1<TextBlock> setLabels(StackPool__1<TextBlock> value)
	{
		_labels = value;
		return value;
	}		
	public StackPool__1<TextBlock> getLabels() { return _labels; }
		
	private StackPool__1<TextBlock> _titles;
	public StackPool__1<TextBlock> setTitles(StackPool__1<TextBlock> value)
	{
		_titles = value;
		return value;
	}		
	public StackPool__1<TextBlock> getTitles() { return _titles; }
	
	private StackPool__1<Path> _rangeShapes;
	public StackPool__1<Path> setRangeShapes(StackPool__1<Path> value)
	{
		_rangeShapes = value;
		return value;
	}		
	public StackPool__1<Path> getRangeShapes() { return _rangeShapes; }
	
	/**
	 * Shapes currently drawn from each pool. Each render pass pushes all of them back into the
	 * pool and pops fresh ones, and showTooltips hit-tests the displayed ranges in this order.
	 */
	private List__1<TextBlock> _displayedLabels = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	private List__1<TextBlock> _displayedTitles = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	private List__1<Path> _displayedTicks = new List__1<Path>(new TypeInfo(Path.class));
	private List__1<Path> _displayedRanges = new List__1<Path>(new TypeInfo(Path.class));
	/**
	 * Kept as fields so that the same handler instance can later be passed to Delegate.remove; a
	 * handler created anew each time would not match the existing subscription.
	 */
	private NotifyCollectionChangedEventHandler _rangesCollectionChangedHandler = new NotifyCollectionChangedEventHandler() { public void invoke(Object sender, NotifyCollectionChangedEventArgs e) { ranges_CollectionChanged(sender, e); } };
	private PropertyChangedEventHandler _rangePropertyChangedHandler = new PropertyChangedEventHandler() { public void invoke(Object sender, PropertyChangedEventArgs e) { range_PropertyChanged(sender, e); } };
	
	
	/**
	 * The view is created first because the pool callbacks, the Ranges change and setViewport all
	 * call into it. Viewports are set to empty because setViewport compares the old viewport with
	 * equals, which needs a non-null value. Dirty starts true so that the first valid arrange does
	 * a full prepare and render.
	 */
	public XamBulletGraphImplementation()
	{
		this.setView(new XamBulletGraphView(this));
		this.getView().onInit();
		
		this._viewport = Rect.getEmpty();
		this._scaleViewport = Rect.getEmpty();
		
		this._backingViewport = Rect.getEmpty();
		
		setPreviousFrame(new BulletGraphFrame());
		setNextFrame(new BulletGraphFrame());
		setCurrentFrame(new BulletGraphFrame());

		// Assigning the collection goes through the Ranges callback into onPropertyChanged. That
		// subscribes to the collection's changes and calls the view, which must already be set.
		this.setRanges(new LinearGraphRangeCollection());
		
		setIsDirty(true);		
		
		// Built from TransitionDuration at construction time; later duration changes reach the
		// animator through onPropertyChanged.
		setAnimator(new DoubleAnimator(0.0, 1.0, getTransitionDuration()));
		getAnimator().setPropertyChanged(Delegate.combine(getAnimator().getPropertyChanged(), new PropertyChangedEventHandler() { public void invoke(Object sender, PropertyChangedEventArgs e) { animator_PropertyChanged(sender, e); } } ));		
		
		this.setDefaultStyleKey(XamBulletGraphImplementation.class);
		
		// Each pool creates shapes through the view on demand and hands them to the view when they
		// are activated, deactivated or destroyed. The range pool uses range-specific view calls,
		// while the tick pools share the generic path calls.
		StackPool__1<Path> rangeShapes = new StackPool__1<Path>(new TypeInfo(Path.class));
		rangeShapes.setActivate(new Action__1<Path>() { public void invoke(Path arg) { getView().rangePathActivate(arg); } });
		rangeShapes.setDeactivate(new Action__1<Path>() { public void invoke(Path arg) { getView().rangePathDeactivate(arg); } });
		rangeShapes.setDestroy(new Action__1<Path>() { public void invoke(Path arg) { getView().rangePathDestroy(arg); } });
		rangeShapes.setCreate(new Func__1<Path>() { public Path invoke() { return getView().rangePathCreate(); } });
		setRangeShapes(rangeShapes);
		
		StackPool__1<Path> ticks = new StackPool__1<Path>(new TypeInfo(Path.class));
		ticks.setActivate(new Action__1<Path>() { public void invoke(Path arg) { getView().pathActivate(arg); } });
		ticks.setDeactivate(new Action__1<Path>() { public void invoke(Path arg) { getView().pathDeactivate(arg); } });
		ticks.setDestroy(new Action__1<Path>() { public void invoke(Path arg) { getView().pathDestroy(arg); } });
		ticks.setCreate(new Func__1<Path>() { public Path invoke() { return getView().pathCreate(); } });
		setTicks(ticks);
		
		StackPool__1<Path> minorTicks = new StackPool__1<Path>(new TypeInfo(Path.class));
		minorTicks.setActivate(new Action__1<Path>() { public void invoke(Path arg) { getView().pathActivate(arg); } });
		minorTicks.setDeactivate(new Action__1<Path>() { public void invoke(Path arg) { getView().pathDeactivate(arg); } });
		minorTicks.setDestroy(new Action__1<Path>() { public void invoke(Path arg) { getView().pathDestroy(arg); } });
		minorTicks.setCreate(new Func__1<Path>() { public Path invoke() { return getView().pathCreate(); } });
		setMinorTicks(minorTicks);
		
		StackPool__1<TextBlock> labels = new StackPool__1<TextBlock>(new TypeInfo(TextBlock.class));
		labels.setActivate(new Action__1<TextBlock>() { public void invoke(TextBlock arg) { getView().labelActivate(arg); } });
		labels.setDeactivate(new Action__1<TextBlock>() { public void invoke(TextBlock arg) { getView().labelDeactivate(arg); } });
		labels.setDestroy(new Action__1<TextBlock>() { public void invoke(TextBlock arg) { getView().labelDestroy(arg); } });
		labels.setCreate(new Func__1<TextBlock>() { public TextBlock invoke() { return getView().labelCreate(); } });
		setLabels(labels);
		
		StackPool__1<TextBlock> titles = new StackPool__1<TextBlock>(new TypeInfo(TextBlock.class));
		titles.setActivate(new Action__1<TextBlock>() { public void invoke(TextBlock arg) { getView().titleActivate(arg); } });
		titles.setDeactivate(new Action__1<TextBlock>() { public void invoke(TextBlock arg) { getView().titleDeactivate(arg); } });
		titles.setDestroy(new Action__1<TextBlock>() { public void invoke(TextBlock arg) { getView().titleDestroy(arg); } });
		titles.setCreate(new Func__1<TextBlock>() { public TextBlock invoke() { return getView().titleCreate(); } });
		setTitles(titles);
	}

	/**
	 * Converts a point to a data value through the scaler. Horizontal gauges pass x unchanged;
	 * vertical gauges pass the viewport height minus y, because y grows downward while values grow
	 * upward. In a 200-pixel-tall viewport, y = 50 is passed as 150. The scaler must already
	 * exist.
	 */
	public double getValueForPoint(Point point)
	{
		double origin = 0.0;
		double position = point.getX();
		
		if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
		{
			origin = point.getY();
			position = this.getViewport().getHeight();
		}
		return this.getScaler().unscale(position - origin);
	}		
	
	/**
	 * Holds the locals of exportVisualData.
	 */
	class ExportVisualDataState
	{
		public ToolTipItemVisualData toolTipItemVisualData;
		public ToolTipInfo tooltipInfo;
	}
	
	/**
	 * Builds a snapshot of what is drawn: the viewport, the value and the target value, plus empty
	 * lists that the view fills with its shapes in exportViewShapes. If a tooltip is showing, the
	 * item it refers to and the tooltip's brush, outline and thickness are attached.
	 */
	public BulletGraphVisualData exportVisualData()
	{
		ExportVisualDataState state = new ExportVisualDataState();
		
		BulletGraphVisualData visualData = new BulletGraphVisualData();

		visualData.setViewport(this.getViewport());
		
		visualData.setScaleLabels(new LinearGraphScaleLabelVisualDataList());
		visualData.setScaleTickmarks(new LinearGraphScaleTickmarkVisualDataList());
		visualData.setRanges(new LinearGraphRangeVisualDataList());
		
		ValueVisualData valueData = new ValueVisualData();
		valueData.setValue(this.getValue());
		visualData.setValue(valueData);
				
		BulletGraphTargetValueVisualData targetValueData = new BulletGraphTargetValueVisualData();
		targetValueData.setValue(this.getTargetValue());
		visualData.setTargetValue(targetValueData);
		
		this.getView().exportViewShapes(visualData);
		
		state.tooltipInfo = this.getView().getToolTipInfo();
		if (state.tooltipInfo != null)
		{
			state.toolTipItemVisualData = null;
			String tooltipType = state.tooltipInfo.getType();
			// A tooltip without a type belongs to the target value
			if (tooltipType == null)
			{
				state.toolTipItemVisualData = visualData.getTargetValue();
			}
			else
			{
				// The range case uses the tooltip's index into the exported ranges list. Any other
				// type string leaves the item null, but the tooltip is still exported with its
				// styling.
				switch (tooltipType)
				{
					case "range":
						state.toolTipItemVisualData = visualData.getRanges().inner[state.tooltipInfo.getIndex()];
						break;
					case "value":
						state.toolTipItemVisualData = visualData.getValue();					
						break;
				}
			}
			LinearGraphToolTipVisualData toolTip = new LinearGraphToolTipVisualData();
			toolTip.setItem(state.toolTipItemVisualData);
			toolTip.setItemBrush(AppearanceHelper.fromBrush(state.tooltipInfo.getDataContext().getBrush()));
			toolTip.setOutline(AppearanceHelper.fromBrush(state.tooltipInfo.getDataContext().getOutline()));
			toolTip.setThickness(state.tooltipInfo.getDataContext().getThickness());
			
			visualData.setToolTip(toolTip);
		}
		
		return visualData;
	}
	
	public void provideContainer(Object container)
	{ 
		this.getView().onContainerProvided(container);	
	}
	
	/**
	 * Hit-tests only when tooltips are enabled. The view first converts the point into client
	 * coordinates.
	 */
	protected void onMouseOver(Point point, boolean onMouseMove, boolean isFinger)
	{							
		if (this.getShowToolTip())
			showTooltips(this.getView().pointToClent(point), null);
	}
	
	/**
	 * Passes a point far off to the upper left so that the hit tests in showTooltips find nothing
	 * and the tooltip is hidden.
	 */
	protected void onMouseLeave()
	{
		if (this.getShowToolTip())
		{
			Point pt = new Point(-10000, -10000);
			showTooltips(pt, null);
		}
	}
		
	/**
	 * Container size, style and flush events are forwarded unchanged to the view; viewport changes
	 * come back through setViewport.
	 */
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
     * Hit-tests in a fixed priority: target marker, then value bar, then ranges in displayed
     * order. The first polygon that contains the point wins and the rest are skipped. Only the
     * first figure of each path is tested. A hit shows the tooltip with the range index, or -1 for
     * the marker and the value bar; no hit hides the tooltip.
     */
    private void showTooltips(Point point, Object data)
    {
    	PathVisualData targetValuePath = new PathVisualData("targetValue", this.getView().getTargetValuePath());
    	List__1<List__1<Point>> targetValuePoints = targetValuePath.getPoints(new GetPointsSettings());
        // A path that yields no point lists is skipped without testing.
        if (targetValuePoints.getCount() > 0)
        {
            boolean isTargetValueHit = PolygonUtil.polygonContainsPoint(targetValuePoints.inner[0], point);
            if (isTargetValueHit)
            {
                this.getView().showTooltip(point, data, -1, "targetvalue");
                return;
            }
        }

        PathVisualData actualValuePath = new PathVisualData("value", this.getView().getValuePath());
        List__1<List__1<Point>> valuePoints = actualValuePath.getPoints(new GetPointsSettings());
        if (valuePoints.getCount() > 0)
        {
            boolean isValueHit = PolygonUtil.polygonContainsPoint(valuePoints.inner[0], point);
            if (isValueHit)
            {
                this.getView().showTooltip(point, data, -1, "value");
                return;
            }
        }

        for (int i = 0; i < this._displayedRanges.getCount(); i++)
        {
            PathVisualData rangePath = new PathVisualData("range", this._displayedRanges.inner[i]);
            List__1<List__1<Point>> rangePoints = rangePath.getPoints(new GetPointsSettings());
            if (rangePoints.getCount() > 0)
            {
                boolean isRangeHit = PolygonUtil.polygonContainsPoint(rangePoints.inner[0], point);
                if (isRangeHit)
                {
                    this.getView().showTooltip(point, data, i, "range");
                    return;
                }
            }
        }

        this.getView().hideTooltip();
    }

	/**
	 * Reserves room for labels beside the scale, using the label sizes that prepareLabels has just
	 * written into the next frame, so it must run after prepareLabels. Horizontal: the tallest
	 * label's height comes off the bottom, so a 60-pixel height with 14-pixel labels gives (0, 0,
	 * width, 46). Vertical: the widest label comes off the left, so a width of 300 with a widest
	 * label of 28 gives (28, 0, 272, height).
	 */
	private void refreshViewport()
	{
		if (this.getIsDirty())
		{
			LinearGraphScaleFrame frame = this.getNextFrame().getScaleFrame();
			
			if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
			{
				double labelsMaxHeight = 0.0;
				for (int i = 0; i < frame.getLabelHeights().length; i++)
				{
					labelsMaxHeight = Math.max(labelsMaxHeight, frame.getLabelHeights()[i]);
				}
				
				// When labels are taller than the whole viewport, the scale keeps the full height
				// instead of getting a negative size.
				double scaleSize = this.getViewport().getHeight() >= labelsMaxHeight ? this.getViewport().getHeight() - labelsMaxHeight : this.getViewport().getHeight();

				this.setScaleViewport(new Rect(0, 0, this.getViewport().getWidth(), scaleSize));
			}
			else
			{    
				double labelsMaxWidth = 0.0;
				for (int i = 0; i < frame.getLabelWidths().length; i++)
				{
					labelsMaxWidth = Math.max(labelsMaxWidth, frame.getLabelWidths()[i]);
				}
				
				double scaleSize = this.getViewport().getWidth() >= labelsMaxWidth ? this.getViewport().getWidth() - labelsMaxWidth : this.getViewport().getWidth();
												
				this.setScaleViewport(new Rect(labelsMaxWidth, 0, scaleSize, this.getViewport().getHeight()));
			}					
		}		
	}
	
	private XamBulletGraphView _view;

	protected XamBulletGraphView setView(XamBulletGraphView value)
	{
		_view = value;
		return value;
	}
	
	protected XamBulletGraphView getView() { return _view; }

	/**
	 * Full area given to the gauge. Setting a different rectangle marks the gauge dirty and
	 * schedules an arrange; setting an equal one does nothing.
	 */
	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		Rect oldViewport = _viewport;
		_viewport = value;
		if (!oldViewport.equals(_viewport))
		{
			onViewportChanged(oldViewport, _viewport);
		}
		return value;
	}
	
	public Rect getViewport() { return _viewport; }
	
	/**
	 * The part of the viewport left over after label space, as computed by refreshViewport.
	 */
	private Rect _scaleViewport;
	
	public Rect setScaleViewport(Rect value)
	{
		_scaleViewport = value;
		return value;
	}
	
	public Rect getScaleViewport() { return _scaleViewport; }
	
	/**
	 * Area that renderBacking uses. It starts empty, and in this class it changes only through its
	 * public setter.
	 */
	private Rect _backingViewport;	
	public Rect setBackingViewport(Rect value)
	{
		_backingViewport = value;
		return value;
	}
		
	public Rect getBackingViewport() { return _backingViewport; }
	
	/**
	 * arrangeGauge does nothing until both actual limits are numbers, the viewport is non-empty
	 * and the view reports ready. The dirty flag then stays set, so the first valid arrange still
	 * does a full rebuild.
	 */
	protected boolean isValid()
	{
		return !Double.isNaN(this.getActualMinimumValue()) && !Double.isNaN(this.getActualMaximumValue()) && !this.getViewport().getIsEmpty() && this.getView().ready();
	}
	
	/**
	 * Main layout pass in three steps: rotate the frame buffers, fill the next frame when dirty,
	 * then draw. When nothing has changed and no animation is running, it only calls
	 * arrangeComplete.
	 */
	public void arrangeGauge()
	{
		if (isValid())
		{
			double scaleStart = scaleStart();
			
			// The scaler maps the actual minimum and maximum onto pixel positions from scaleStart
			// to scaleStart plus scaleLength. It is rebuilt here so that viewport size changes are
			// picked up.
			setScaler(new LinearGraphScaler(this.getActualMinimumValue(), this.getActualMaximumValue(), scaleStart, this.scaleLength() + scaleStart, this.getIsScaleInverted()));

			BulletGraphFrame swap;
			
			if (this.getIsDirty())
			{
				// Dirty while animating: the blend on screen becomes the new start frame, and the
				// old previous buffer becomes current for reuse. The animator is flushed first
				// when it reports that it needs it.
				swap = this.getPreviousFrame();
				if (this.getAnimating())
				{
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}
					
					this.setPreviousFrame(this.getCurrentFrame());
					this.setCurrentFrame(swap);
				}
				else
				{
					// Dirty and idle: the last drawn target becomes the start frame, and the old
					// start buffer is reused as next, to be overwritten by the prepare methods.
					this.setPreviousFrame(this.getNextFrame());
					this.setNextFrame(swap);
				}
			}
			else if (this.getAnimating())
			{
				// Not dirty but animating: the shapes are re-blended at the current progress and
				// redrawn, while ticks and labels are left as they are in this branch.
				this.getCurrentFrame().interpolate(this.getTransitionProgress(), this.getPreviousFrame(), this.getNextFrame());				
				this.renderBacking(this.getCurrentFrame());				
				this.renderScale(this.getCurrentFrame());				
				this.renderTargetValue(this.getCurrentFrame());								
				this.renderValue(this.getCurrentFrame());
			}

			if (this.getIsDirty())
			{				
				// Order matters here. Labels come first because refreshViewport sizes the scale
				// viewport from the label sizes they store; the remaining prepare calls write
				// frame data from the scaler and properties.
				this.prepareLabels();
				this.refreshViewport();
				this.prepareTargetValue();
				this.prepareValue();	
				this.prepareScale();
				this.prepareBacking();
			}
			
			if (this.getIsDirty() && this.getShouldAnimate())
			{
				// Animated path: progress goes back to 0 and the first blend is drawn at once.
				// Later steps arrive through animator_PropertyChanged.
				this.startAnimation();
				this.getCurrentFrame().interpolate(this.getTransitionProgress(), this.getPreviousFrame(), this.getNextFrame());				
				this.renderBacking(this.getCurrentFrame());
				this.renderScale(this.getCurrentFrame());
				this.renderTargetValue(this.getCurrentFrame());								
				this.renderValue(this.getCurrentFrame());
				this.renderTicks(this.getCurrentFrame());
				this.renderLabels(this.getCurrentFrame());
			}
			else if (this.getIsDirty())
			{					
				// Unanimated path: the next frame is drawn exactly as prepared.
				this.renderBacking(this.getNextFrame());				
				this.renderScale(this.getNextFrame());				
				this.renderTargetValue(this.getNextFrame());								
				this.renderValue(this.getNextFrame());
				this.renderTicks(this.getNextFrame());
				this.renderLabels(this.getNextFrame());
			}
												
			// Cleared only after a valid pass, so changes made while the gauge was not valid are
			// still applied later.
			this.setIsDirty(false);

			this.getView().arrangeComplete();
		}
	}
	
	/**
	 * Fills the next frame's scale data: fixed scale extents, the clipped and scaled ranges with
	 * their resolved brushes and extents, the tick styles, and the pixel positions of major and
	 * minor ticks.
	 */
	private void prepareScale()
	{
		BulletGraphFrame frame = this.getNextFrame();
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
		LinearGraphScaler scaler = this.getScaler();
		
		double minorTickCount = this.getMinorTickCount();
		Rect viewport = this.getScaleViewport();

		if (Double.isNaN(minorTickCount))
			minorTickCount = 3;

		scaleFrame.setScaleStartExtent(this.getScaleStartExtent());
		scaleFrame.setScaleEndExtent(this.getScaleEndExtent());
		scaleFrame.setScaleInnerExtent(0.0);
		scaleFrame.setScaleOuterExtent(1.0);
		scaleFrame.getRanges().clear();
		
		// A range is skipped when it ends at or below the actual minimum or starts above the
		// actual maximum; otherwise it is clipped to the limits. With limits of 0 to 100, a range
		// of 80 to 120 becomes 80 to 100, and a range of -10 to 0 is dropped.
		for (int i = 0; i < this.getRanges().getCount(); i++)
		{
			XamLinearGraphRangeImplementation range = this.getRanges().inner[i];
			if (range.getEndValue() <= this.getActualMinimumValue() || range.getStartValue() > this.getActualMaximumValue())
				continue;

			double startValue = range.getStartValue();						
			double endValue = range.getEndValue();
			
			if (startValue < getActualMinimumValue())
			{
				startValue = getActualMinimumValue();
			}
			if (endValue > getActualMaximumValue())
			{
				endValue = getActualMaximumValue();
			}
			
			LinearGraphRectFrame rangeFrame = new LinearGraphRectFrame();
						
			// The fallback brush is chosen by the range's position in the full collection, so
			// skipping one range does not shift the colors of the others. With three brushes, the
			// range at index 5 gets brush 2.
			rangeFrame.brush = range.getBrush() != null ? range.getBrush() : this.getBrushByIndex(i, this.getRangeBrushes());
			rangeFrame.outline = range.getOutline() != null ? range.getOutline() : this.getBrushByIndex(i, this.getRangeOutlines());
			rangeFrame.strokeThickness = range.getStrokeThickness();
			rangeFrame.startValue = scaler.scale(startValue);
			rangeFrame.endValue = scaler.scale(endValue);
			rangeFrame.startInnerExtent = range.getInnerStartExtent();
			rangeFrame.endInnerExtent = range.getInnerEndExtent();
			rangeFrame.startOuterExtent = range.getOuterStartExtent();
			rangeFrame.endOuterExtent = range.getOuterEndExtent();
			
			// A NaN in a range's own extent means the gauge-wide RangeInnerExtent or
			// RangeOuterExtent is used instead.
			if (Double.isNaN(rangeFrame.startInnerExtent))
				rangeFrame.startInnerExtent = this.getRangeInnerExtent();
			rangeFrame.endInnerExtent = range.getInnerEndExtent();
			if (Double.isNaN(rangeFrame.endInnerExtent))
				rangeFrame.endInnerExtent = this.getRangeInnerExtent();
			rangeFrame.startOuterExtent = range.getOuterStartExtent();
			if (Double.isNaN(rangeFrame.startOuterExtent))
				rangeFrame.startOuterExtent = this.getRangeOuterExtent();
			rangeFrame.endOuterExtent = range.getOuterEndExtent();
			if (Double.isNaN(rangeFrame.endOuterExtent))
				rangeFrame.endOuterExtent = this.getRangeOuterExtent();
			
			scaleFrame.getRanges().add(rangeFrame);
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
				
		// Step derivation: NaN becomes one tenth of the range, and 0 becomes the whole range,
		// which puts ticks only at the two ends. When the limits are equal, both rules give 0, and
		// a step that is not positive produces no ticks.
		double interval = this.getInterval();
		if (Double.isNaN(interval))
		{
			interval = (this.getActualMaximumValue() - this.getActualMinimumValue()) / 10.0;
		}
		if (interval == 0)
		{
			interval = this.getActualMaximumValue() - this.getActualMinimumValue();
		}
		
		DoubleList ticks = new DoubleList();
		DoubleList minorTicks = new DoubleList();
		if (interval > 0)
		{	
			// Each step is rounded to two decimal places so floating error does not build up. For
			// example, 0.7 + 0.1 gives 0.7999999999999999 and is stored as 0.8, so the tick at the
			// maximum is not lost to drift. Tick positions are therefore held to hundredths, except
			// when the step is too small for hundredths, in which case it is taken unrounded.
			for (double tickValue = this.getActualMinimumValue() + this.getTicksPostInitial(); tickValue <= this.getActualMaximumValue() - this.getTicksPreTerminal(); tickValue =
					nextStepValue(tickValue, interval)
			)
			{
				if (tickValue > this.getActualMaximumValue() - this.getTicksPreTerminal())
					continue;
				
				ticks.add(scaler.scale(tickValue));
				
				// Minor ticks split each step into minorTickCount + 1 equal parts. With a step of
				// 10 and 3 minor ticks, they sit 2.5, 5 and 7.5 past each major tick. Any that
				// pass the maximum minus TicksPreTerminal are dropped, so none follow a major tick
				// at 100. A range of 0 to 100 gives 11 major and 30 minor ticks.
				for (int j = 0; j < minorTickCount; j++)
				{
					double val = interval / (1 + minorTickCount) * (j + 1);
					if (val + tickValue > this.getActualMaximumValue() - this.getTicksPreTerminal())
						continue;
					
					minorTicks.add(scaler.scale(val + tickValue));
				}
			}					
		}
		
		// The frame's arrays are replaced only when a count changes. Otherwise they are reused and
		// fully overwritten below, since both copy loops cover every index.
		if (scaleFrame.getTicks().length != ticks.getCount() || scaleFrame.getMinorTicks().length != minorTicks.getCount())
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
	 * Adds step to value and rounds the sum to hundredths, unless that rounding would move it by
	 * more than half a step, in which case the unrounded sum is returned.
	 */
	private static double nextStepValue(double value, double step)
	{
		// Worked case: with a step of 0.001 starting from 0.001, the sum 0.002 would round to 0.0.
		// That is a move of 0.002, more than half the step, so the unrounded 0.002 is returned and
		// the loop still advances.
		double next = value + step;
		double rounded = Math.round(next * 100.0) / 100.0;
		return Math.abs(rounded - next) <= step / 2.0 ? rounded : next;
	}
	
	class MeasureLabelsState
	{
		public String label;
	}	
			
	private Size measureLabels()
	{
		MeasureLabelsState state = new MeasureLabelsState();
		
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
		if (labelInterval == 0)
		{
			labelInterval = this.getActualMaximumValue() - this.getActualMinimumValue();
		}
		
		DoubleList labels = new DoubleList();
		if (labelInterval > 0)
		{	
			for (double labelValue = this.getLabelsPostInitial() + this.getActualMinimumValue(); labelValue <= this.getActualMaximumValue() - this.getLabelsPreTerminal(); labelValue += labelInterval)
			{
				if (labelValue > this.getActualMaximumValue() - this.getLabelsPreTerminal())
					continue;

				labels.add(labelValue);
			}					
		}

		double[] labelWidths = new double[labels.getCount()];
		double[] labelHeights = new double[labels.getCount()];

		for (int index = 0; index < labels.getCount(); index++)
		{
			double value = labels.inner[index];
			value = Math.round(value * 100.0) / 100.0;
			state.label = NumberUtil.doubleToString(value);		
			
			FormatLinearGraphLabelEventArgs args = new FormatLinearGraphLabelEventArgs();
			args.value = value;
			args.label = state.label;
			
			if (this.getFormatLabel() != null)
				this.getFormatLabel().invoke(this, args);
			
			state.label = args.label;
			
			TextBlock labelText = new TextBlock();
			labelText.setText(state.label);
			
			Size size = this.getView().getLabelSize(labelText);
			
			labelWidths[index] = size.getWidth();
			labelHeights[index] = size.getHeight();
		}
		
		double width = 0.0;
		double height = 0.0;
		
		double extents = 1 - this.getScaleEndExtent() + this.getScaleStartExtent();

		if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
		{
			for (int index = 0; index < labelHeights.length; index++)
			{
				height = Math.max(height, labelHeights[index]);
			}

			for (int index = 0; index < labelWidths.length; index++)
			{
				width += labelWidths[index];
			}
			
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
				width += (labelWidths.length - 1) * 5;
			}
			
			if (extents > 0.0)
				width = width / Math.abs(1 - extents);
		}
		else
		{
			for (int index = 0; index < labelWidths.length; index++)
			{
				width = Math.max(width, labelWidths[index]);
			}

			for (int index = 0; index < labelHeights.length; index++)
			{
				height += labelHeights[index];
			}
			
			if (labelHeights.length > 0)
			{ 
				height -= labelHeights[0] / 2.0;
			}
			if (labelHeights.length > 1)
			{
				height -= labelHeights[labelHeights.length - 1] / 2.0;
			}

			if (extents > 0.0)
				height = height / Math.abs(1 - extents);
			
			if (labelHeights.length > 0)
			{								
				height += (labelHeights.length - 1) * 5;
			}
		}
		
		return new Size(width, height);		
	}
	
	/**
	 * Holds the current label text inside prepareLabels.
	 */
	class PrepareLabelsState
	{
		public String label;
	}
	
	/**
	 * Computes label positions, texts and sizes into the next frame. Each label value is rounded
	 * to hundredths before formatting, so 33.3333 shows as 33.33, while its stored position is the
	 * scaled, unrounded value.
	 */
	private void prepareLabels()
	{
		PrepareLabelsState state = new PrepareLabelsState();
		
		BulletGraphFrame frame = this.getNextFrame();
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
		if (labelInterval == 0)
		{
			labelInterval = this.getActualMaximumValue() - this.getActualMinimumValue();
		}
		
		List__1<Tuple__2<Double, Double>> labels = new List__1<Tuple__2<Double, Double>>(new TypeInfo(Tuple__2.class, new TypeInfo[0]));
		// The loop below uses the same rules as the tick loop. An unset LabelInterval follows
		// Interval, 0 means the full range, a value of zero or less gives no labels, and each step
		// is rounded to hundredths unless the step is too small for that.
		if (labelInterval > 0)
		{	
			for (double labelValue = this.getLabelsPostInitial() + this.getActualMinimumValue(); labelValue <= this.getActualMaximumValue() - this.getLabelsPreTerminal(); labelValue = nextStepValue(labelValue, labelInterval))
			{
				if (labelValue > this.getActualMaximumValue() - this.getLabelsPreTerminal())
					continue;

				labels.add(new Tuple__2<Double, Double>(new TypeInfo(Double.class), new TypeInfo(Double.class), labelValue, scaler.scale(labelValue)));
			}					
		}

		// The six label arrays are reallocated together when the count changes, because they all
		// share one index per label.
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
		
		// One args object of each kind is reused for every label. Value, label, size and offsets
		// are rewritten for each label, and the actual limits are set once.
		FormatLinearGraphLabelEventArgs args = new FormatLinearGraphLabelEventArgs();		
		args.actualMinimumValue = this.getActualMinimumValue();
		args.actualMaximumValue = this.getActualMaximumValue();
		
		AlignLinearGraphLabelEventArgs alignArgs = new AlignLinearGraphLabelEventArgs();		
		alignArgs.actualMinimumValue = this.getActualMinimumValue();
		alignArgs.actualMaximumValue = this.getActualMaximumValue();
		
		for (int index = 0; index < labels.getCount(); index++)
		{
			double value = labels.inner[index].getItem1();
			value = Math.round(value * 100.0) / 100.0;
			state.label = NumberUtil.doubleToString(value);
			
			args.value = value;
			alignArgs.value = value;
			args.label = state.label;
			if (this.getFormatLabel() != null)
				this.getFormatLabel().invoke(this, args);
			
			state.label = args.label;
			
			alignArgs.label = state.label;
			TextBlock labelText = new TextBlock();
			labelText.setText(state.label);
			
			Size size = this.getView().getLabelSize(labelText);
			alignArgs.width = size.getWidth();
			alignArgs.height = size.getHeight();
			
			// Default alignment: horizontal labels are centered on their tick and sit above the
			// anchor point, while vertical labels end at the anchor and are centered on it
			// vertically. A horizontal label 30 wide and 12 tall gets offsets of (-15, -12).
			if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
			{
				alignArgs.offsetX = -1 * (size.getWidth() / 2);
				alignArgs.offsetY = -1 * size.getHeight();
			}
			else
			{ 
				alignArgs.offsetX = -1 * size.getWidth();
				alignArgs.offsetY = -1 * (size.getHeight() / 2);
			}
			
			if (this.getAlignLabel() != null)
			{
				this.getAlignLabel().invoke(this, alignArgs);	
			}
			
			scaleFrame.getLabelWidths()[index] = alignArgs.width;
			scaleFrame.getLabelHeights()[index] = alignArgs.height;
			scaleFrame.getLabelXOffsets()[index] = alignArgs.offsetX;
			scaleFrame.getLabelYOffsets()[index] = alignArgs.offsetY;	
			scaleFrame.getLabels()[index] = state.label;
			// The stored value is the pixel position from the scaler, not the data value, because
			// renderLabels places labels at it directly.
			scaleFrame.getLabelValues()[index] = labels.inner[index].getItem2();
		}		
	}
	
	/**
	 * Copies the backing style and breadth extents into the next frame. No scaler is used, because
	 * the backing geometry is built from the backing viewport's size alone.
	 */
	private void prepareBacking()
	{
		BulletGraphFrame frame = this.getNextFrame();
		LinearGraphBackingFrame f = frame.getBackingFrame();
		f.setBrush(this.getBackingBrush());
		f.setOutline(this.getBackingOutline());
		f.setStrokeThickness(this.getBackingStrokeThickness());
		f.setInnerExtent(this.getBackingInnerExtent());
		f.setOuterExtent(this.getBackingOuterExtent());
	}			
	
	/**
	 * Style and breadth extents are always written, but the position only for a numeric target. A
	 * target scaled to 200 with a breadth of 3 gives a marker from 198.5 to 201.5. A NaN target
	 * leaves start and end as they were, and renderTargetValue then hides the marker.
	 */
	private void prepareTargetValue()
	{
		BulletGraphFrame frame = this.getNextFrame();
		LinearGraphRectFrame f = frame.getNeedleFrame();
		LinearGraphScaler scaler = this.getScaler();
		
		f.startInnerExtent = this.getTargetValueInnerExtent();
		f.endInnerExtent = this.getTargetValueInnerExtent();
		f.startOuterExtent = this.getTargetValueOuterExtent();
		f.endOuterExtent = this.getTargetValueOuterExtent();
		f.brush = this.getTargetValueBrush();
		f.outline = this.getTargetValueOutline();
		f.strokeThickness = this.getTargetValueStrokeThickness();
			
		if (!Double.isNaN(this.getTargetValue()))
		{
			double value = scaler.scale(this.getTargetValue());

			double halfBreadth = this.getTargetValueBreadth() / 2.0;
			f.startValue = value - halfBreadth;
			f.endValue = value + halfBreadth;
		}
	}
	
	/**
	 * Stores the value bar in the next frame, which is cast to BulletGraphScaleFrame to reach
	 * setActualValue. The bar runs from the actual minimum to the value.
	 */
	private void prepareValue()
	{    
		BulletGraphScaleFrame frame = (BulletGraphScaleFrame)this.getNextFrame().getScaleFrame();
		LinearGraphScaler scaler = this.getScaler();
		
		double value = getValue();

		// Returns early for values at or below the minimum, above the maximum, or NaN. The
		// explicit NaN test is needed because every comparison with NaN is false. renderValue
		// applies the same test to hide the bar.
		if (value <= this.getActualMinimumValue() || value > this.getActualMaximumValue() || Double.isNaN(value))
			return;

		double startValue = this.getActualMinimumValue();

		if (Double.isNaN(startValue))
			startValue = this.getActualMinimumValue();	
		
		double endValue = this.getValue();
		
		if (startValue < getActualMinimumValue())
		{
			startValue = getActualMinimumValue();
		}
		if (endValue > getActualMaximumValue())
		{
			endValue = getActualMaximumValue();
		}

		LinearGraphRectFrame rangeFrame = new LinearGraphRectFrame();
								
		rangeFrame.brush = this.getValueBrush();
		rangeFrame.outline = this.getValueOutline();
		rangeFrame.strokeThickness = this.getValueStrokeThickness();
		rangeFrame.startValue = scaler.scale(startValue);
		rangeFrame.endValue = scaler.scale(endValue);
		rangeFrame.startInnerExtent = this.getValueInnerExtent();
		rangeFrame.endInnerExtent = this.getValueInnerExtent();
		rangeFrame.startOuterExtent = this.getValueOuterExtent();
		rangeFrame.endOuterExtent = this.getValueOuterExtent();
		frame.setActualValue(rangeFrame);
	}

	/**
	 * Cycles through the collection by taking the index modulo its count; a null or empty
	 * collection gives null.
	 */
	public Brush getBrushByIndex(int index, BrushCollection brushes)
	{
		return brushes != null && brushes.getCount() > 0 ? brushes.getItem(index % brushes.getCount()) : null;
	}
	
	/**
	 * Turns the frame's tick positions into line paths. In vertical mode, x comes from the breadth
	 * extents and y is flipped to length minus the position, so larger values sit higher. In
	 * horizontal mode, x is the position and y is measured up from the bottom. With a breadth of
	 * 50 and extents of 0.1 to 0.2, a major tick runs from y = 45 to y = 40.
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
	
		// Every displayed shape is pushed back and the list is cleared, then one shape is popped
		// per tick, so the displayed list matches the frame. The deferred flag brackets the whole
		// exchange.
		ticks.setDeferDisactivate(true);
		
		for (int i = 0; i < this._displayedTicks.getCount(); i++)
		{
			ticks.push(this._displayedTicks.inner[i]);
		}
		this._displayedTicks.clear();

		double breadth = this.scaleBreadth();
		double length = this.viewportLength();
			
		for (int i = 0; i < scaleTicks.length; i++)
		{
			double tx1;
			double tx2 = 0.0;
			double ty1;	
			double ty2 = 0.0;
				
			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{ 
				tx1 = viewport.getLeft() + (breadth * tickStartExtent);
				ty1 = length - scaleTicks[i];
				tx2 = viewport.getLeft() + (breadth * tickEndExtent);
				ty2 = ty1;
			}
			else
			{
				tx1 = viewport.getLeft() + scaleTicks[i];
				ty1 = breadth * (1 - tickStartExtent);
				tx2 = tx1;
				ty2 = (1 - tickEndExtent) * breadth;
			}
			
			Path tick = ticks.pop();
				
			PathGeometry tpg = new PathGeometry();
			PathFigure tpf = new PathFigure();
			tpf.setStartPoint(new Point(tx1, ty1));
			LineSegment segment = new LineSegment();
			segment.setPoint(new Point(tx2, ty2));
			tpf.getSegments().add(segment);
			tpg.getFigures().add(tpf);
			tick.setData(tpg);
			tick.setStroke(tickBrush);
			tick.setStrokeThickness(tickStrokeThickness);

			this._displayedTicks.add(tick);
		}

		for (int i = 0; i < scaleMinorTicks.length; i++)
		{
			double minorTx1;
			double minorTx2 = 0.0;
			double minorTy1;
			double minorTy2 = 0.0;

			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{ 
				minorTx1 = viewport.getLeft() + (breadth * minorTickStartExtent);
				minorTy1 = length - scaleMinorTicks[i];
				minorTx2 = viewport.getLeft() + (breadth * minorTickEndExtent);
				minorTy2 = minorTy1;
			}
			else
			{
				minorTx1 = scaleMinorTicks[i];
				minorTy1 = breadth * (1 - minorTickStartExtent);
				minorTx2 = minorTx1;
				minorTy2 = (1 - minorTickEndExtent) * breadth;
			}
			
			Path minorTick = ticks.pop();

			PathGeometry minorTpg = new PathGeometry();
			PathFigure minorTpf = new PathFigure();
			minorTpf.setStartPoint(new Point(minorTx1, minorTy1));
			LineSegment minorSegment = new LineSegment();
			minorSegment.setPoint(new Point(minorTx2, minorTy2));
			minorTpf.getSegments().add(minorSegment);
			minorTpg.getFigures().add(minorTpf);
			minorTick.setData(minorTpg);
			minorTick.setStroke(minorTickBrush);
			minorTick.setStrokeThickness(minorTickStrokeThickness);

			this._displayedTicks.add(minorTick);
		}
		
		ticks.setDeferDisactivate(false);		
	}

	/**
	 * Places pooled text blocks from the frame's label data, using the full viewport breadth.
	 * Horizontal labels anchor at top + (1 - LabelExtent) * breadth, which is the bottom edge for
	 * the default of 0. Vertical labels anchor at the scale viewport's left edge plus LabelExtent
	 * * breadth. With default offsets, a vertical label 20 wide anchored at x = 28 spans 8 to 28,
	 * inside the strip that refreshViewport reserved.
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
		                
		// As with ticks, all displayed labels return to the pool and exactly one is popped per
		// label string.
		labels.setDeferDisactivate(true);
		
		for (int i = 0; i < this._displayedLabels.getCount(); i++)
		{
			labels.push(this._displayedLabels.inner[i]);
		}
		this._displayedLabels.clear();

		Brush fontBrush = scaleFrame.getFontBrush();          	 

		double breadth = this.viewportBreadth();
		double length = this.viewportLength();

		for (int index = 0; index < labelStrings.length; index++)
		{                       
			double lx;
			double ly;
			
			if (this.getOrientation() == LinearScaleOrientation.VERTICAL)
			{ 
				lx = scaleViewport.getLeft() + (breadth * labelExtent);
				ly = scaleViewport.getTop() + length - labelValues[index];
			}
			else
			{
				lx = scaleViewport.getLeft() + labelValues[index];
				ly = scaleViewport.getTop() + (1 - labelExtent) * breadth;
			}
			
			TextBlock tb = labels.pop();                    
			tb.setText(labelStrings[index]);
			this.getView().setTextBrush(tb, fontBrush);
			
			double labelWidth = labelWidths[index];
			double labelHeight = labelHeights[index];

			double xOffset = labelXOffsets[index];
			double yOffset = labelYOffsets[index];
			
			// The offsets from the align step are added to the anchor here, so an align handler
			// can move labels without changing their stored positions.
			this.getView().positionLabel(tb, lx + xOffset, ly + yOffset);
			this._displayedLabels.add(tb);
		}

		labels.setDeferDisactivate(false);			
	}
	
	/**
	 * Draws the scale path and one pooled path per range from the frame. Each is shaped from
	 * scaleStartPoint using the scale breadth and the full viewport length. The displayed order is
	 * then passed to the view through setRangeRenderOrder.
	 */
	private void renderScale(LinearGraphFrame frame)
	{ 		
		LinearGraphScaleFrame scaleFrame = frame.getScaleFrame();
		StackPool__1<Path> ranges = this.getRangeShapes();
		
		ranges.setDeferDisactivate(true);
		
		for (int i = 0; i < this._displayedRanges.getCount(); i++)
		{
			ranges.push(this._displayedRanges.inner[i]);
		}
		this._displayedRanges.clear();

		double breadth = this.scaleBreadth();
		double length = this.viewportLength();

		Point scaleStartPoint = this.scaleStartPoint();
		
		Path scalePath = this.getView().getScalePath();
		scalePath.setData(scaleFrame.getPathGeometry(scaleStartPoint, breadth, length, this.getOrientation()));
		
		for (int i = 0; i < scaleFrame.getRanges().getCount(); i++)
		{
			LinearGraphRectFrame range = scaleFrame.getRanges().inner[i];
			Path currRange = ranges.pop();				
			currRange.setData(range.getPathGeometry(scaleStartPoint, breadth, length, this.getOrientation()));
			currRange.setFill(range.brush);
			currRange.setStroke(range.outline);
			currRange.setStrokeThickness(range.strokeThickness);
			this._displayedRanges.add(currRange);
		}
		
		this.getView().setRangeRenderOrder(this._displayedRanges);
		
		ranges.setDeferDisactivate(false);
	}
	
	/**
	 * Shapes the backing from the backing viewport's size alone. Breadth is its height in
	 * horizontal mode and its width in vertical mode, and the other side is the length.
	 */
	private void renderBacking(LinearGraphFrame frame)
	{
		Rect viewport = this.getBackingViewport();
		
		Path backingPath = this.getView().getBackingPath();
		LinearGraphBackingFrame backingFrame = frame.getBackingFrame();		
		
		double breadth = this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? viewport.getHeight() : viewport.getWidth();
		
		PathGeometry geo = backingFrame.getPathGeometry(breadth, this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? viewport.getWidth() : viewport.getHeight(), this.getOrientation());
		backingPath.setData(geo);
		backingPath.setFill(backingFrame.getBrush());
		backingPath.setStroke(backingFrame.getOutline());
		backingPath.setStrokeThickness(backingFrame.getStrokeThickness());
	}	
		
	/**
	 * Clears the path's data to hide the marker when the target is NaN or outside the actual
	 * limits. Unlike the value bar, a target exactly at either limit is drawn.
	 */
	private void renderTargetValue(LinearGraphFrame frame)
	{    
		Path targetValuePath = this.getView().getTargetValuePath();

		if (Double.isNaN(this.getTargetValue()) || this.getTargetValue() < this.getActualMinimumValue() || this.getTargetValue() > this.getActualMaximumValue())
		{
			targetValuePath.setData(null);
			return;	
		}
		
		LinearGraphRectFrame needleFrame = frame.getNeedleFrame();

		double breadth = this.scaleBreadth();
		double length = this.viewportLength();
		Point scaleStartPoint = this.scaleStartPoint();
		PathGeometry geo = needleFrame.getPathGeometry(scaleStartPoint, breadth, length, this.getOrientation());
		targetValuePath.setData(geo);
		targetValuePath.setFill(needleFrame.brush);
		targetValuePath.setStroke(needleFrame.outline);
		targetValuePath.setStrokeThickness(needleFrame.strokeThickness);
	}
	
	/**
	 * Hides the bar by clearing its data, under the same test prepareValue uses. Otherwise it
	 * draws the frame's stored bar with that bar's own fill, outline and thickness.
	 */
	private void renderValue(LinearGraphFrame frame)
	{
		Path valuePath = this.getView().getValuePath();
		double value = this.getValue();
		if (value <= this.getActualMinimumValue() || value > this.getActualMaximumValue() || Double.isNaN(value))
		{
			valuePath.setData(null);
			return;
		}
		
		BulletGraphScaleFrame scaleFrame = (BulletGraphScaleFrame)frame.getScaleFrame();        

		double breadth = this.scaleBreadth();
		double length = this.viewportLength();
		Point scaleStartPoint = this.scaleStartPoint();
		LinearGraphRectFrame actualValue = scaleFrame.getActualValue();
		valuePath.setData(actualValue.getPathGeometry(scaleStartPoint, breadth, length, this.getOrientation()));
		valuePath.setFill(actualValue.brush);
		valuePath.setStroke(actualValue.outline);
		valuePath.setStrokeThickness(actualValue.strokeThickness);
	}
	
	/**
	 * A viewport change invalidates all layout, including the label strip and the scaler, so a
	 * full re-arrange is scheduled.
	 */
	private void onViewportChanged(Rect oldViewport, Rect newViewport)
	{
		this.setIsDirty(true);
		this.getView().scheduleArrange();
	}
	
	private void onLabelsViewportChanged(Rect oldViewport, Rect newViewport)
	{
		this.setIsDirty(true);
		this.getView().scheduleArrange();
	}
		
	/**
	 * Breadth across the scale: the height in horizontal mode and the width in vertical mode. It
	 * comes from the scale viewport, or from the full viewport when MergeViewPorts is set.
	 */
	private double scaleBreadth()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? this.getMergeViewPorts() ? this.getViewport().getHeight() : this.getScaleViewport().getHeight() : this.getMergeViewPorts() ? this.getViewport().getWidth() : this.getScaleViewport().getWidth();
	}
	
	/**
	 * Pixel length covered by the scale: the full viewport length times the gap between the end
	 * and start extents. A width of 400 with extents of 0.05 and 0.95 gives 360.
	 */
	private double scaleLength()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? this.getViewport().getWidth() * (this.getScaleEndExtent() - this.getScaleStartExtent()) : this.getViewport().getHeight() * (this.getScaleEndExtent() - this.getScaleStartExtent());
	}	
	
	/**
	 * Breadth and length of the whole viewport, chosen by orientation; labels and the vertical
	 * flip in rendering use these rather than the scale viewport.
	 */
	private double viewportBreadth()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? this.getViewport().getHeight() : this.getViewport().getWidth();
	}
	
	private double viewportLength()
	{
		return this.getOrientation() == LinearScaleOrientation.HORIZONTAL ? this.getViewport().getWidth() : this.getViewport().getHeight();
	}		
	
	/**
	 * Absolute pixel at which the scaler starts. An inverted scale starts at 1 - ScaleEndExtent,
	 * so the margins swap ends. On a 400-wide gauge with extents of 0.1 and 0.8, a normal start is
	 * 40 and an inverted start is 80.
	 */
	private double scaleStart()
	{
		double scaleStartExtent = this.getScaleStartExtent();
		double start;
		if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
		{
			if (this.getIsScaleInverted())
				scaleStartExtent = 1 - this.getScaleEndExtent();

			start = this.getViewport().getLeft() + (this.getViewport().getWidth() * scaleStartExtent);
		}
		else
		{
			if (this.getIsScaleInverted())
				scaleStartExtent = 1 - this.getScaleEndExtent();
			
			start = this.getViewport().getTop() + (this.getViewport().getHeight() * scaleStartExtent);
		}
		
		return start;
	}

	/**
	 * Origin passed to the frame geometry, measured within the scale viewport. Horizontal uses the
	 * start extent along the width, or 1 - end when inverted. Vertical reverses that test: a
	 * normal vertical scale uses 1 - ScaleEndExtent from the top, because its values grow upward.
	 * With a height of 200 and an end of 0.95, the point is 10 from the top.
	 */
	private Point scaleStartPoint()
	{
		double leftOffset = this.getScaleViewport().getLeft();
		
		if (this.getMergeViewPorts())
			leftOffset = 0.0;
		
		double scaleStartExtent = this.getScaleStartExtent();
		Point point;  
	
		if (this.getOrientation() == LinearScaleOrientation.HORIZONTAL)
		{
			if (this.getIsScaleInverted())
				scaleStartExtent = 1 - this.getScaleEndExtent();
			point = new Point(this.getScaleViewport().getWidth() * scaleStartExtent + leftOffset, this.getScaleViewport().getTop());
		}
		else
		{			
			if (!this.getIsScaleInverted())
				scaleStartExtent = 1 - this.getScaleEndExtent();
			
			point = new Point(leftOffset, this.getScaleViewport().getTop() + (this.getScaleViewport().getHeight() * scaleStartExtent));				
		}
		
		return point;
	}

	/**
	 * Central change handler for every property callback and for TransitionProgress. The first
	 * switch tells the view about brush changes; the second decides what to recompute, and most of
	 * its cases mark the gauge dirty and schedule an arrange. A brush name passes through both
	 * switches. Names in neither, such as ValueName or ToolTip, do nothing here.
	 */
	private void onPropertyChanged(String propertyName, Object oldValue, Object newValue)
	{   
		switch (propertyName) {			
			case ValueBrushPropertyName:
			case ValueOutlinePropertyName:
			case TargetValueBrushPropertyName:
			case TargetValueOutlinePropertyName:
			case BackingBrushPropertyName:
			case BackingOutlinePropertyName:
			case TickBrushPropertyName:
			case MinorTickBrushPropertyName:
				this.getView().onBrushChanged(propertyName, oldValue, newValue);
				break;
				
			case RangeBrushesPropertyName:
				this.getView().onRangeBrushesChanged((BrushCollection)oldValue, (BrushCollection)newValue);
				break;
			case RangeOutlinesPropertyName:
				this.getView().onRangeOutlinesChanged((BrushCollection)oldValue, (BrushCollection)newValue);
				break;
			default:
				break;
		}
		
		switch (propertyName) {
			case OrientationPropertyName:
			case IsScaleInvertedPropertyName:
			case MinimumValuePropertyName:
			case MaximumValuePropertyName:
			case ScaleStartExtentPropertyName:
			case ScaleEndExtentPropertyName:
				// The limits and scaler are recomputed at once, so getValueForPoint and later
				// steps see the new range before the scheduled arrange runs.
				this.setActualMinimumValue(Math.min(this.getMinimumValue(), this.getMaximumValue()));
				this.setActualMaximumValue(Math.max(this.getMinimumValue(), this.getMaximumValue()));    
				
				double scaleStart = this.scaleStart();
				this.setScaler(new LinearGraphScaler(this.getActualMinimumValue(), this.getActualMaximumValue(), scaleStart, this.scaleLength() + scaleStart, this.getIsScaleInverted()));
				
				this.setIsDirty(true);
				this.getView().scheduleArrange();
				break;
			case RangesPropertyName:
			{
				// Moves the collection-changed subscription from the old collection to the new
				// one; either of them may be null.
				LinearGraphRangeCollection oldValues = (LinearGraphRangeCollection)oldValue;
				LinearGraphRangeCollection newValues = (LinearGraphRangeCollection)newValue;
				
				if (oldValues != null)
				{
					oldValues.setCollectionChanged(Delegate.remove(oldValues.getCollectionChanged(), _rangesCollectionChangedHandler));
				}
				if (newValues != null)
				{
					newValues.setCollectionChanged(Delegate.combine(newValues.getCollectionChanged(), _rangesCollectionChangedHandler));
				}
				
				this.setIsDirty(true);
				this.getView().scheduleArrange();
				break;
			}
			case LabelIntervalPropertyName:
			case LabelExtentPropertyName:
			case LabelsPostInitialPropertyName:
			case LabelsPreTerminalPropertyName:
				this.setIsDirty(true);
				this.getView().scheduleArrange();
				break;
			case TicksPostInitialPropertyName:
			case TicksPreTerminalPropertyName:
			case TickStartExtentPropertyName:
			case TickEndExtentPropertyName:
			case TickStrokeThicknessPropertyName:
			case MinorTickStartExtentPropertyName:
			case MinorTickEndExtentPropertyName:
			case MinorTickCountPropertyName:
			case MinorTickStrokeThicknessPropertyName:
			case IntervalPropertyName:
			case ValuePropertyName:
			case ValueInnerExtentPropertyName:
			case ValueOuterExtentPropertyName:
			case ValueBrushPropertyName:
			case ValueOutlinePropertyName:
			case ValueStrokeThicknessPropertyName:
			case TargetValuePropertyName:
			case TargetValueNamePropertyName:
			case TargetValueBrushPropertyName:
			case TargetValueOutlinePropertyName:
			case TargetValueStrokeThicknessPropertyName:
			case TargetValueBreadthPropertyName:
			case TargetValueInnerExtentPropertyName:
			case TargetValueOuterExtentPropertyName:
			case BackingBrushPropertyName:
			case BackingOutlinePropertyName:
			case BackingStrokeThicknessPropertyName:
			case BackingInnerExtentPropertyName:
			case BackingOuterExtentPropertyName:
			case RangeBrushesPropertyName:
			case RangeOutlinesPropertyName:
			case RangeInnerExtentPropertyName:
			case RangeOuterExtentPropertyName:
			case TickBrushPropertyName:
			case MinorTickBrushPropertyName:
			case MergeViewPortsPropertyName:
				this.setIsDirty(true);
				this.getView().scheduleArrange();
				break;
			case FontPropertyName:
			case FontBrushPropertyName:
				this.getView().updateStyle();
				this.setIsDirty(true);
				this.getView().scheduleArrange();
				break;
			// Each animation step runs this case. At progress 1.0 or more, the animator stops,
			// next and previous swap, and next is refilled from the current properties and drawn.
			// In every case the current frame is then blended at the progress and drawn, and the
			// view is told that the arrange is complete.
			case TransitionProgressPropertyName:
				if (getTransitionProgress() >= 1.0)
				{
					getAnimator().stop();
					
					BulletGraphFrame swap = this.getNextFrame();
					this.setNextFrame(this.getPreviousFrame());					
					this.setPreviousFrame(swap);
					
					this.prepareLabels();
					this.prepareTargetValue();
					this.prepareValue();
					this.prepareScale();
					this.prepareBacking();
					
					this.renderBacking(this.getNextFrame());
					this.renderScale(this.getNextFrame());
					this.renderTargetValue(this.getNextFrame());								
					this.renderValue(this.getNextFrame());
					this.renderTicks(this.getNextFrame());
					this.renderLabels(this.getNextFrame());
				}

				this.getCurrentFrame().interpolate(this.getTransitionProgress(), this.getPreviousFrame(), this.getNextFrame());				
				this.renderBacking(this.getCurrentFrame());
				this.renderScale(this.getCurrentFrame());
				this.renderTargetValue(this.getCurrentFrame());								
				this.renderValue(this.getCurrentFrame());
				this.renderTicks(this.getCurrentFrame());
				this.renderLabels(this.getCurrentFrame());

				this.getView().arrangeComplete();
				break;
			// Only the animator's interval changes here. Frame data is unaffected, so the dirty
			// flag is not set.
			case TransitionDurationPropertyName:
				this.getAnimator().setIntervalMilliseconds(getTransitionDuration());
				this.getView().scheduleArrange();
				break;
		}
	}

	/**
	 * Keeps per-range property subscriptions in step with the collection. Handlers are removed
	 * from the old items and added to the new items, then a re-arrange is scheduled. Either item
	 * list may be null and is then skipped.
	 */
	private void ranges_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		if (e.getOldItems() != null)
		{                  
			IEnumerator oldEnumerator = e.getOldItems().getEnumeratorObject();
			while (oldEnumerator.moveNext())
			{                    
				XamLinearGraphRangeImplementation oldItem = (XamLinearGraphRangeImplementation)oldEnumerator.getCurrentObject();
				
				oldItem.setPropertyChanged(Delegate.remove(oldItem.getPropertyChanged(), _rangePropertyChangedHandler));
			}
		}

		if (e.getNewItems() != null)
		{                    
			IEnumerator newEnumerator = e.getNewItems().getEnumeratorObject();
			while (newEnumerator.moveNext())
			{                    
				XamLinearGraphRangeImplementation newItem = (XamLinearGraphRangeImplementation)newEnumerator.getCurrentObject();
				
				newItem.setPropertyChanged(Delegate.combine(newItem.getPropertyChanged(), _rangePropertyChangedHandler));
			}
		}

		this.setIsDirty(true);
		this.getView().scheduleArrange();
	}

	/**
	 * Any property change on a subscribed range triggers a full re-prepare, since prepareScale
	 * reads every range property.
	 */
	void range_PropertyChanged(Object sender, PropertyChangedEventArgs e)
	{        
		this.setIsDirty(true);
		this.getView().scheduleArrange();
	}
	
	/**
	 * Set by every change that affects layout and cleared only at the end of a valid arrangeGauge
	 * pass. It decides whether the frames are swapped and refilled.
	 */
	private boolean _isDirty;
	protected boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}

	protected boolean getIsDirty() { return _isDirty; }

}
