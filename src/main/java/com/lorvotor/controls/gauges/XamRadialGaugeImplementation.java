package com.lorvotor.controls.gauges;

import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.GeometryUtil;
import com.lorvotor.NumberUtil;
import com.lorvotor.PolygonUtil;
import com.lorvotor.StackPool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.gauges.visualdata.GaugeVisualData;
import com.lorvotor.controls.gauges.visualdata.NeedleVisualData;
import com.lorvotor.controls.gauges.visualdata.RangeVisualDataList;
import com.lorvotor.controls.gauges.visualdata.ScaleLabelVisualDataList;
import com.lorvotor.controls.gauges.visualdata.ScaleTickmarkVisualDataList;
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
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.shapes.Path;

public class XamRadialGaugeImplementation extends Control {
	/**
	 * The corner radius applies only to a non-circular backing, and a non-finite value falls back
	 * to it.
	 */
	public static final double BackingCornerRadiusDefaultValue = 4;

	/**
	 * Identifies the BackingBrush dependency property.
	 */
	public static final String BackingBrushPropertyName = "BackingBrush";
	/**
	 * Identifies the BackingCornerRadius dependency property.
	 */
	public static final String BackingCornerRadiusPropertyName = "BackingCornerRadius";
	public static final double BackingInnerExtentDefaultValue = .12;

	/**
	 * Identifies the BackingInnerExtent dependency property.
	 */
	public static final String BackingInnerExtentPropertyName = "BackingInnerExtent";
	public static final double BackingOuterExtentDefaultValue = .82;

	/**
	 * Identifies the BackingOuterExtent dependency property.
	 */
	public static final String BackingOuterExtentPropertyName = "BackingOuterExtent";
	/**
	 * Identifies the BackingOutline dependency property.
	 */
	public static final String BackingOutlinePropertyName = "BackingOutline";
	/**
	 * Identifies the BackingOversweep dependency property.
	 */
	public static final String BackingOversweepPropertyName = "BackingOversweep";
	/**
	 * Identifies the BackingShape dependency property.
	 */
	public static final String BackingShapePropertyName = "BackingShape";
	/**
	 * Identifies the BackingStrokeThickness dependency property.
	 */
	public static final String BackingStrokeThicknessPropertyName = "BackingStrokeThickness";
	/**
	 * Identifies the CenterX dependency property.
	 */
	public static final String CenterXPropertyName = "CenterX";
	/**
	 * Identifies the CenterY dependency property.
	 */
	public static final String CenterYPropertyName = "CenterY";
	/**
	 * Identifies the DuplicateLabelOmissionStrategy dependency property.
	 */
	public static final String DuplicateLabelOmissionStrategyPropertyName = "DuplicateLabelOmissionStrategy";
	/**
	 * Identifies the FontBrush dependency property.
	 */
	public static final String FontBrushPropertyName = "FontBrush";
	/**
	 * Identifies the Font dependency property.
	 */
	public static final String FontPropertyName = "Font";
	/**
	 * Identifies the Interval dependency property.
	 */
	public static final String IntervalPropertyName = "Interval";
	public static final double LabelExtentDefaultValue = .65;

	/**
	 * Identifies the LabelExtent dependency property.
	 */
	public static final String LabelExtentPropertyName = "LabelExtent";
	/**
	 * Identifies the LabelInterval dependency property.
	 */
	public static final String LabelIntervalPropertyName = "LabelInterval";
	public static final double MaximumValueDefaultValue = 100;

	/**
	 * Identifies the MaximumValue dependency property.
	 */
	public static final String MaximumValuePropertyName = "MaximumValue";
	public static final double MinimumValueDefaultValue = 0;

	/**
	 * Identifies the MinimumValue dependency property.
	 */
	public static final String MinimumValuePropertyName = "MinimumValue";
	/**
	 * Identifies the MinorTickBrush dependency property.
	 */
	public static final String MinorTickBrushPropertyName = "MinorTickBrush";
	/**
	 * Identifies the MinorTickCount dependency property.
	 */
	public static final String MinorTickCountPropertyName = "MinorTickCount";
	/**
	 * The default minor ticks, 0.54 to 0.57, sit in the outer part of the default scale band, 0.5
	 * to 0.57.
	 */
	public static final double MinorTickEndExtentDefaultValue = .57;

	/**
	 * Identifies the MinorTickEndExtent dependency property.
	 */
	public static final String MinorTickEndExtentPropertyName = "MinorTickEndExtent";
	public static final double MinorTickStartExtentDefaultValue = .54;

	/**
	 * Identifies the MinorTickStartExtent dependency property.
	 */
	public static final String MinorTickStartExtentPropertyName = "MinorTickStartExtent";
	public static final double MinorTickStrokeThicknessDefaultValue = 2;

	/**
	 * Identifies the MinorTickStrokeThickness dependency property.
	 */
	public static final String MinorTickStrokeThicknessPropertyName = "MinorTickStrokeThickness";
	/**
	 * Identifies the NeedleBaseFeatureExtent dependency property.
	 */
	public static final String NeedleBaseFeatureExtentPropertyName = "NeedleBaseFeatureExtent";
	/**
	 * Identifies the NeedleBaseFeatureWidthRatio dependency property.
	 */
	public static final String NeedleBaseFeatureWidthRatioPropertyName = "NeedleBaseFeatureWidthRatio";
	/**
	 * Identifies the NeedleBrush dependency property.
	 */
	public static final String NeedleBrushPropertyName = "NeedleBrush";
	/**
	 * Identifies the NeedleEndExtent dependency property.
	 */
	public static final String NeedleEndExtentPropertyName = "NeedleEndExtent";
	/**
	 * Identifies the NeedleEndWidthRatio dependency property.
	 */
	public static final String NeedleEndWidthRatioPropertyName = "NeedleEndWidthRatio";
	/**
	 * Identifies the NeedleOutline dependency property.
	 */
	public static final String NeedleOutlinePropertyName = "NeedleOutline";
	/**
	 * Identifies the NeedlePivotBrush dependency property.
	 */
	public static final String NeedlePivotBrushPropertyName = "NeedlePivotBrush";
	/**
	 * Identifies the NeedlePivotInnerWidthRatio dependency property.
	 */
	public static final String NeedlePivotInnerWidthRatioPropertyName = "NeedlePivotInnerWidthRatio";
	/**
	 * Identifies the NeedlePivotOutline dependency property.
	 */
	public static final String NeedlePivotOutlinePropertyName = "NeedlePivotOutline";
	/**
	 * Identifies the NeedlePivotShape dependency property.
	 */
	public static final String NeedlePivotShapePropertyName = "NeedlePivotShape";
	/**
	 * Identifies the NeedlePivotStrokeThickness dependency property.
	 */
	public static final String NeedlePivotStrokeThicknessPropertyName = "NeedlePivotStrokeThickness";
	/**
	 * Identifies the NeedlePivotWidthRatio dependency property.
	 */
	public static final String NeedlePivotWidthRatioPropertyName = "NeedlePivotWidthRatio";
	/**
	 * Identifies the NeedlePointFeatureExtent dependency property.
	 */
	public static final String NeedlePointFeatureExtentPropertyName = "NeedlePointFeatureExtent";
	/**
	 * Identifies the NeedlePointFeatureWidthRatio dependency property.
	 */
	public static final String NeedlePointFeatureWidthRatioPropertyName = "NeedlePointFeatureWidthRatio";
	/**
	 * Identifies the NeedleShape dependency property.
	 */
	public static final String NeedleShapePropertyName = "NeedleShape";
	/**
	 * Identifies the NeedleStartExtent dependency property.
	 */
	public static final String NeedleStartExtentPropertyName = "NeedleStartExtent";
	/**
	 * Identifies the NeedleStartWidth dependency property.
	 */
	public static final String NeedleStartWidthRatioPropertyName = "NeedleStartWidth";
	/**
	 * Identifies the NeedleStrokeThickness dependency property.
	 */
	public static final String NeedleStrokeThicknessPropertyName = "NeedleStrokeThickness";
	/**
	 * Identifies the RadiusMultiplier dependency property.
	 */
	public static final String RadiusMultiplierPropertyName = "RadiusMultiplier";
	/**
	 * Identifies the RangeBrushes dependency property.
	 */
	public static final String RangeBrushesPropertyName = "RangeBrushes";
	/**
	 * Identifies the RangeOutlines dependency property.
	 */
	public static final String RangeOutlinesPropertyName = "RangeOutlines";
	/**
	 * Identifies the Ranges dependency property.
	 */
	public static final String RangesPropertyName = "Ranges";
	/**
	 * Identifies the ScaleBrush dependency property.
	 */
	public static final String ScaleBrushPropertyName = "ScaleBrush";
	/**
	 * Identifies the ScaleEndAngle dependency property.
	 */
	public static final String ScaleEndAnglePropertyName = "ScaleEndAngle";
	public static final double ScaleEndExtentDefaultValue = .57;

	/**
	 * Identifies the ScaleEndExtent dependency property.
	 */
	public static final String ScaleEndExtentPropertyName = "ScaleEndExtent";
	/**
	 * The oversweep is in degrees and is converted to radians in prepareScale.
	 */
	public static final double ScaleOversweepDefaultValue = 2.8;

	/**
	 * Identifies the ScaleOversweep dependency property.
	 */
	public static final String ScaleOversweepPropertyName = "ScaleOversweep";
	/**
	 * Identifies the ScaleOversweepShape dependency property.
	 */
	public static final String ScaleOversweepShapePropertyName = "ScaleOversweepShape";
	/**
	 * Identifies the ScaleStartAngle dependency property.
	 */
	public static final String ScaleStartAnglePropertyName = "ScaleStartAngle";
	public static final double ScaleStartExtentDefaultValue = .5;

	/**
	 * Identifies the ScaleStartExtent dependency property.
	 */
	public static final String ScaleStartExtentPropertyName = "ScaleStartExtent";
	/**
	 * Identifies the ScaleSweepDirection dependency property.
	 */
	public static final String ScaleSweepDirectionPropertyName = "ScaleSweepDirection";
	/**
	 * Identifies the TickBrush dependency property.
	 */
	public static final String TickBrushPropertyName = "TickBrush";
	public static final double TickEndExtentDefaultValue = .57;

	/**
	 * Identifies the TickEndExtent dependency property.
	 */
	public static final String TickEndExtentPropertyName = "TickEndExtent";
	public static final double TickStartExtentDefaultValue = .50;

	/**
	 * Identifies the TickStartExtent dependency property.
	 */
	public static final String TickStartExtentPropertyName = "TickStartExtent";
	public static final double TickStrokeThicknessDefaultValue = 3;

	/**
	 * Identifies the TickStrokeThickness dependency property.
	 */
	public static final String TickStrokeThicknessPropertyName = "TickStrokeThickness";
	/**
	 * Identifies the TransitionDuration dependency property.
	 */
	public static final String TransitionDurationPropertyName = "TransitionDuration";
	/**
	 * Identifies the TransitionEasingFunction dependency property.
	 */
	public static final String TransitionEasingFunctionPropertyName = "TransitionEasingFunction";
	/**
	 * Identifies the TransitionProgress dependency property.
	 */
	public static final String TransitionProgressPropertyName = "TransitionProgress";
	/**
	 * Identifies the Value dependency property.
	 */
	public static final String ValuePropertyName = "Value";

    /**
     * Each registration forwards its change to onPropertyChanged under its registered name, which
     * must match the name constants used in the switch.
     */
    public static DependencyProperty rangeBrushesProperty = DependencyProperty.register("RangeBrushes", BrushCollection.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("RangeBrushes", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty rangeOutlinesProperty = DependencyProperty.register("RangeOutlines", BrushCollection.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("RangeOutlines", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty minimumValueProperty = DependencyProperty.register("MinimumValue", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(MinimumValueDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MinimumValue", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty maximumValueProperty = DependencyProperty.register("MaximumValue", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(MaximumValueDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MaximumValue", e.getOldValue(), e.getNewValue());
	}
}));

    /**
     * NaN means unset, and prepareScale then derives the interval from the range. LabelInterval
     * likewise falls back to the interval.
     */
    public static DependencyProperty intervalProperty = DependencyProperty.register("Interval", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("Interval", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty centerXProperty = DependencyProperty.register("CenterX", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(.5d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("CenterX", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty centerYProperty = DependencyProperty.register("CenterY", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(.5d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("CenterY", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty valueProperty = DependencyProperty.register("Value", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(0d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("Value", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleStartAngleProperty = DependencyProperty.register("ScaleStartAngle", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(135d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleStartAngle", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleEndAngleProperty = DependencyProperty.register("ScaleEndAngle", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(45d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleEndAngle", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleSweepDirectionProperty = DependencyProperty.register("ScaleSweepDirection", SweepDirection.class, XamRadialGaugeImplementation.class, new PropertyMetadata(SweepDirection.CLOCKWISE, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleSweepDirection", e.getOldValue(), e.getNewValue());
	}
}));

    /**
     * The duration is in milliseconds. The default of 0 turns transitions off.
     */
    public static DependencyProperty transitionDurationProperty = DependencyProperty.register("TransitionDuration", Integer.class, XamRadialGaugeImplementation.class, new PropertyMetadata(0, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("TransitionDuration", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty transitionEasingFunctionProperty = DependencyProperty.register("TransitionEasingFunction", EasingFunctionHandler.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
		(Caster.<XamRadialGaugeImplementation>dynamicCast(sender, XamRadialGaugeImplementation.class)).onPropertyChanged("TransitionEasingFunction", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleBrushProperty = DependencyProperty.register("NeedleBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleBrush", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleOutlineProperty = DependencyProperty.register("NeedleOutline", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleOutline", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleStartExtentProperty = DependencyProperty.register("NeedleStartExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleStartExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleEndExtentProperty = DependencyProperty.register("NeedleEndExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleEndExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleShapeProperty = DependencyProperty.register("NeedleShape", RadialGaugeNeedleShape.class, XamRadialGaugeImplementation.class, new PropertyMetadata(RadialGaugeNeedleShape.NEEDLE, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleShape", e.getOldValue(), e.getNewValue());
	}
}));

    /**
     * The registered name is "NeedleStartWidth", without "Ratio".
     * NeedleStartWidthRatioPropertyName carries the same string, so the two must change together.
     */
    public static DependencyProperty needleStartWidthRatioProperty = DependencyProperty.register("NeedleStartWidth", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleStartWidth", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleEndWidthRatioProperty = DependencyProperty.register("NeedleEndWidthRatio", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleEndWidthRatio", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleBaseFeatureWidthRatioProperty = DependencyProperty.register("NeedleBaseFeatureWidthRatio", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleBaseFeatureWidthRatio", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleBaseFeatureExtentProperty = DependencyProperty.register("NeedleBaseFeatureExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleBaseFeatureExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePointFeatureWidthRatioProperty = DependencyProperty.register("NeedlePointFeatureWidthRatio", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePointFeatureWidthRatio", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePointFeatureExtentProperty = DependencyProperty.register("NeedlePointFeatureExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePointFeatureExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePivotWidthRatioProperty = DependencyProperty.register("NeedlePivotWidthRatio", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePivotWidthRatio", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePivotInnerWidthRatioProperty = DependencyProperty.register("NeedlePivotInnerWidthRatio", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePivotInnerWidthRatio", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePivotShapeProperty = DependencyProperty.register("NeedlePivotShape", RadialGaugePivotShape.class, XamRadialGaugeImplementation.class, new PropertyMetadata(RadialGaugePivotShape.CIRCLEOVERLAY, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePivotShape", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePivotBrushProperty = DependencyProperty.register("NeedlePivotBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePivotBrush", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePivotOutlineProperty = DependencyProperty.register("NeedlePivotOutline", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePivotOutline", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needleStrokeThicknessProperty = DependencyProperty.register("NeedleStrokeThickness", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1), new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedleStrokeThickness", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty needlePivotStrokeThicknessProperty = DependencyProperty.register("NeedlePivotStrokeThickness", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1), new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("NeedlePivotStrokeThickness", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleStartExtentProperty = DependencyProperty.register("ScaleStartExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(ScaleStartExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleStartExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleEndExtentProperty = DependencyProperty.register("ScaleEndExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(ScaleEndExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleEndExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty labelExtentProperty = DependencyProperty.register("LabelExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(LabelExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("LabelExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty labelIntervalProperty = DependencyProperty.register("LabelInterval", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("LabelInterval", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty tickStartExtentProperty = DependencyProperty.register("TickStartExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(TickStartExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("TickStartExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty tickEndExtentProperty = DependencyProperty.register("TickEndExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(TickEndExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("TickEndExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty tickStrokeThicknessProperty = DependencyProperty.register("TickStrokeThickness", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(TickStrokeThicknessDefaultValue), new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("TickStrokeThickness", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty tickBrushProperty = DependencyProperty.register("TickBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("TickBrush", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty fontBrushProperty = DependencyProperty.register("FontBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("FontBrush", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty minorTickStartExtentProperty = DependencyProperty.register("MinorTickStartExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(MinorTickStartExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MinorTickStartExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty minorTickEndExtentProperty = DependencyProperty.register("MinorTickEndExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(MinorTickEndExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MinorTickEndExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty minorTickStrokeThicknessProperty = DependencyProperty.register("MinorTickStrokeThickness", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(MinorTickStrokeThicknessDefaultValue), new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MinorTickStrokeThickness", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty minorTickBrushProperty = DependencyProperty.register("MinorTickBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MinorTickBrush", e.getOldValue(), e.getNewValue());
	}
}));

    /**
     * MinorTickCount is a Double, and NaN falls back to 3 in prepareScale.
     */
    public static DependencyProperty minorTickCountProperty = DependencyProperty.register("MinorTickCount", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(3d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("MinorTickCount", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleBrushProperty = DependencyProperty.register("ScaleBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleBrush", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingBrushProperty = DependencyProperty.register("BackingBrush", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingBrush", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingOutlineProperty = DependencyProperty.register("BackingOutline", Brush.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingOutline", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingStrokeThicknessProperty = DependencyProperty.register("BackingStrokeThickness", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(12), new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingStrokeThickness", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingOuterExtentProperty = DependencyProperty.register("BackingOuterExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(BackingOuterExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingOuterExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingOversweepProperty = DependencyProperty.register("BackingOversweep", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(3d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingOversweep", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleOversweepProperty = DependencyProperty.register("ScaleOversweep", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(ScaleOversweepDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleOversweep", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty scaleOversweepShapeProperty = DependencyProperty.register("ScaleOversweepShape", RadialGaugeScaleOversweepShape.class, XamRadialGaugeImplementation.class, new PropertyMetadata(RadialGaugeScaleOversweepShape.AUTO, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("ScaleOversweepShape", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingCornerRadiusProperty = DependencyProperty.register("BackingCornerRadius", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(BackingCornerRadiusDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingCornerRadius", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingInnerExtentProperty = DependencyProperty.register("BackingInnerExtent", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(BackingInnerExtentDefaultValue, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingInnerExtent", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty backingShapeProperty = DependencyProperty.register("BackingShape", RadialGaugeBackingShape.class, XamRadialGaugeImplementation.class, new PropertyMetadata(RadialGaugeBackingShape.CIRCULAR, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("BackingShape", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty rangesProperty = DependencyProperty.register("Ranges", RadialGaugeRangeCollection.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("Ranges", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty radiusMultiplierProperty = DependencyProperty.register("RadiusMultiplier", Double.class, XamRadialGaugeImplementation.class, new PropertyMetadata(1d, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("RadiusMultiplier", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty duplicateLabelOmissionStrategyProperty = DependencyProperty.register("DuplicateLabelOmissionStrategy", RadialGaugeDuplicateLabelOmissionStrategy.class, XamRadialGaugeImplementation.class, new PropertyMetadata(RadialGaugeDuplicateLabelOmissionStrategy.OMITLAST, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("DuplicateLabelOmissionStrategy", e.getOldValue(), e.getNewValue());
	}
}));

    public static DependencyProperty fontProperty = DependencyProperty.register("Font", String.class, XamRadialGaugeImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
		((XamRadialGaugeImplementation)o).onPropertyChanged("Font", e.getOldValue(), e.getNewValue());
	}
}));

    private DoubleAnimator _animator;
    /**
     * These hold the finite, ordered range that is actually used. The MinimumValue and
     * MaximumValue properties may be NaN, infinite or reversed.
     */
    private double _actualMinimumValue = MinimumValueDefaultValue;
    private double _actualMaximumValue = MaximumValueDefaultValue;

	/**
	 * @property FormatLabel
	 * @brief 
		Occurs before a label of the scale is updated.
	 */
	public com.lorvotor.controls.gauges.FormatRadialGaugeLabelHandler formatLabel = null;

	/**
	 * @brief 
		Sets the delegate invoked to format the labels for the scale.
	 */
	public void setFormatLabel(FormatRadialGaugeLabelHandler handler)
	{
		formatLabel = handler;
	}

	public FormatRadialGaugeLabelHandler getFormatLabel()
	{
		return formatLabel;
	}

	/**
	 * @property AlignLabel
	 * @brief 
		Occurs before a label of the scale is aligned.
	 */
	public com.lorvotor.controls.gauges.AlignRadialGaugeLabelHangler alignLabel = null;

	/**
	 * @brief 
		Sets the delegate invoked to align a label for the scale.
	 */
	public void setAlignLabel(AlignRadialGaugeLabelHangler handler)
	{
		alignLabel = handler;
	}

	public AlignRadialGaugeLabelHangler getAlignLabel()
	{
		return alignLabel;
	}


	/**
	 * Three frame buffers are rotated rather than reallocated. previous is the transition start,
	 * next is the target written by the prepare methods, and current holds the interpolated frame
	 * on screen.
	 */
	private RadialGaugeFrame _previousFrame;
	private RadialGaugeFrame _nextFrame;
	private RadialGaugeFrame _currentFrame;
	private StackPool__1<TextBlock> _labels;
	private StackPool__1<Path> _ticks;
	private StackPool__1<Path> _minorTicks;
	private boolean _isDirty;
	private RadialGaugeScaler _scaler;
	private XamRadialGaugeView _view;
	private Size _lastSize = new Size(Double.NaN, Double.NaN);
	/**
	 * These hold the visuals shown by the last render, returned to their pools at the start of the
	 * next one.
	 */
	private List__1<TextBlock> _displayedLabels = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	private List__1<Path> _displayedTicks = new List__1<Path>(new TypeInfo(Path.class));
	private List__1<Path> _displayedRanges = new List__1<Path>(new TypeInfo(Path.class));
	private List__1<Path> _displayedMinorTicks = new List__1<Path>(new TypeInfo(Path.class));
	/**
	 * This is the needle polygon from the last render, in viewport coordinates. It stays null
	 * until the first render.
	 */
	private List__1<Point> _needleBoundingPoints;
	private StackPool__1<Path> _rangeShapes;
	private double _transitionProgress = 0;
	private Rect _viewport;
	private NotifyCollectionChangedEventHandler _rangesCollectionChangedHandler = new NotifyCollectionChangedEventHandler() { public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
	{
		ranges_CollectionChanged(sender, e);
	}};
	private PropertyChangedEventHandler _rangePropertyChangedHandler = new PropertyChangedEventHandler() { public void invoke(Object sender, PropertyChangedEventArgs e)
	{
		range_PropertyChanged(sender, e);
	}};

	/**
	 * Creates the view first, because the pool callbacks and the Ranges change handler fired by
	 * setRanges below both call getView(). The scaler is built last from the default actual range
	 * of 0 to 100.
	 */
	public XamRadialGaugeImplementation()
	{
		setView(new XamRadialGaugeView(this));
		getView().onInit();

		// The viewport starts empty rather than null. setViewport compares against it, and isValid
		// stays false until a real viewport arrives.
		_viewport = Rect.getEmpty();
		setPreviousFrame(new RadialGaugeFrame());
		setNextFrame(new RadialGaugeFrame());
		setCurrentFrame(new RadialGaugeFrame());
		setRanges(new RadialGaugeRangeCollection());
		setIsDirty(true);
		// The animator runs from 0 to 1 over TransitionDuration milliseconds. Its property changes
		// become TransitionProgress updates.
		setAnimator(new DoubleAnimator(0, 1, getTransitionDuration()));
		getAnimator().setPropertyChanged(com.lorvotor.Delegate.combine(getAnimator().getPropertyChanged(), new PropertyChangedEventHandler() { public void invoke(Object sender, PropertyChangedEventArgs e)
		{
			animator_PropertyChanged(sender, e);
		}}));
		setDefaultStyleKey(XamRadialGaugeImplementation.class);

		// Each pool forwards creation, activation, deactivation and destruction to the view.
		// Labels use the label callbacks, ticks and minor ticks use the path callbacks, and ranges
		// use the range path callbacks.
		StackPool__1<TextBlock> labels = new StackPool__1<TextBlock>(new TypeInfo(TextBlock.class));

		labels.setActivate(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock label)
			{
				getView().labelActivate(label);
			}
		});

		labels.setDeactivate(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock label)
			{
				getView().labelDeactivate(label);
			}
		});

		labels.setDestroy(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock label)
			{
				getView().labelDestroy(label);
			}
		});

		labels.setCreate(new Func__1<TextBlock>()
		{
			public TextBlock invoke()
			{
				return getView().labelCreate();
			}
		});

		setLabels(labels);
		StackPool__1<Path> ticks = new StackPool__1<Path>(new TypeInfo(Path.class));

		ticks.setActivate(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().pathActivate(path);
			}
		});

		ticks.setDeactivate(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().pathDeactivate(path);
			}
		});

		ticks.setDestroy(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().pathDestroy(path);
			}
		});

		ticks.setCreate(new Func__1<Path>()
		{
			public Path invoke()
			{
				return getView().pathCreate();
			}
		});

		setTicks(ticks);
		StackPool__1<Path> minorTicks = new StackPool__1<Path>(new TypeInfo(Path.class));

		minorTicks.setActivate(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().pathActivate(path);
			}
		});

		minorTicks.setDeactivate(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().pathDeactivate(path);
			}
		});

		minorTicks.setDestroy(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().pathDestroy(path);
			}
		});

		minorTicks.setCreate(new Func__1<Path>()
		{
			public Path invoke()
			{
				return getView().pathCreate();
			}
		});

		setMinorTicks(minorTicks);
		StackPool__1<Path> rangeShapes = new StackPool__1<Path>(new TypeInfo(Path.class));

		rangeShapes.setActivate(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().rangePathActivate(path);
			}
		});

		rangeShapes.setDeactivate(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().rangePathDeactivate(path);
			}
		});

		rangeShapes.setDestroy(new Action__1<Path>()
		{
			public void invoke(Path path)
			{
				getView().rangePathDestroy(path);
			}
		});

		rangeShapes.setCreate(new Func__1<Path>()
		{
			public Path invoke()
			{
				return getView().rangePathCreate();
			}
		});

		setRangeShapes(rangeShapes);
		setScaler(new RadialGaugeScaler(getActualMinimumValue(), getActualMaximumValue(), getScaleStartAngle(), getScaleEndAngle(), getScaleSweepDirection()));
	}

	/**
	 * @internal
	 * @brief
	 Gets the angle on the scale arc for the provided axis value.

		@param value The axis value.
		@return The angle for the specified value.
	 */
	public double scaleValue(double value)
	{
		return getScaler().scale(value);
	}

	/**
	 * @internal
	 * @brief
	 Gets the axis value for the provided angle on the scale arc.

		@param angle The angle.
		@return The axis value for the specified angle.
	 */
	public double unscaleValue(double angle)
	{
		return getScaler().unscale(angle);
	}

	/**
	 * @internal
	 * @brief
	 Gets the axis value for any point on the panel. If the point is outside of the data range, the returned value is out of range too.

		@param point The location.
		@return the radial gauge value that corresponds to the provided point
	 */
	public double getValueForPoint(Point point)
	{
		// perform hit testing.
		Rect viewport = getViewport();
		double radius =
			Math.min(viewport._width / 2.0, viewport._height / 2.0) *
			getRadiusMultiplier();
		Point center = getGaugeCenter();
		double centerX = center.getX();
		double centerY = center.getY();
		double angle = GeometryUtil.getAngleTo(new Point(centerX, centerY), point);

		// The point's angle is shifted by a full turn so it lies on the same lap as the scaler's
		// start and end angles, which are in radians. Points off the arc still map to values
		// outside the range.
		if (getScaler() != null &&
			angle < getScaler().getStartAngle()) {
			angle += 2 * Math.PI;
		}

		if (getScaler() != null &&
			angle > getScaler().getEndAngle()) {
			angle -= 2 * Math.PI;
		}

		double value = unscaleValue(angle);
		return value;
	}

	/**
	 * Brushes are cycled by index. For example, with two brushes, index 3 takes the second brush.
	 * A null or empty collection gives null.
	 */
	private Brush getBrushByIndex(int index, BrushCollection brushes)
	{
		return (brushes != null && brushes.getCount() > 0) ? brushes.getItem(index % brushes.getCount()) : null;
	}

	protected XamRadialGaugeView setView(XamRadialGaugeView value)
	{
		_view = value;
		return value;
	}

	protected XamRadialGaugeView getView()
	{
		return _view;
	}

	/**
	 * This bridges animator ticks into setTransitionProgress, which drives interpolation and the
	 * end-of-transition swap.
	 */
	private void animator_PropertyChanged(Object sender, PropertyChangedEventArgs e)
	{
		setTransitionProgress(getAnimator().getTransitionProgress());
	}

	public DoubleAnimator setAnimator(DoubleAnimator value)
	{
		_animator = value;
		return value;
	}

	public DoubleAnimator getAnimator()
	{
		return _animator;
	}

	/**
		 * @property RangeBrushes
		 * @brief
		 Gets or sets the brushes to use for each range in the radial gauge. Multiple brushes will be cycled through as needed to fill in all ranges. That is, if the collection contains two brushes, the first and third ranges will have the first brush, the second and fourth ranges will have the second brush, etc.

		This is a dependency property.

		 */
	public BrushCollection setRangeBrushes(BrushCollection value)
	{
		setValue(rangeBrushesProperty, value);
		return value;
	}

	/**
		 * @property RangeBrushes
		 * @brief
		 Gets or sets the brushes to use for each range in the radial gauge. Multiple brushes will be cycled through as needed to fill in all ranges. That is, if the collection contains two brushes, the first and third ranges will have the first brush, the second and fourth ranges will have the second brush, etc.

		This is a dependency property.

		 */
	public BrushCollection getRangeBrushes()
	{
		return (BrushCollection)getValue(rangeBrushesProperty);
	}

	/**
		 * @property RangeOutlines
		 * @brief
		 Gets or sets the outline brushes to use for each range in the radial gauge. Multiple brushes will be cycled through as needed to fill in all ranges. That is, if the collection contains two brushes, the first and third ranges will have the first brush, the second and fourth ranges will have the second brush, etc.

		This is a dependency property.

		 */
	public BrushCollection setRangeOutlines(BrushCollection value)
	{
		setValue(rangeOutlinesProperty, value);
		return value;
	}

	/**
		 * @property RangeOutlines
		 * @brief
		 Gets or sets the outline brushes to use for each range in the radial gauge. Multiple brushes will be cycled through as needed to fill in all ranges. That is, if the collection contains two brushes, the first and third ranges will have the first brush, the second and fourth ranges will have the second brush, etc.

		This is a dependency property.

		 */
	public BrushCollection getRangeOutlines()
	{
		return (BrushCollection)getValue(rangeOutlinesProperty);
	}

	/**
		 * @property MinimumValue
		 * @brief
		 Gets or sets the minimum value for the scale on this radial gauge.

		This is a dependency property.

		 */
	public double setMinimumValue(double value)
	{
		setValue(minimumValueProperty, value);
		return value;
	}

	/**
		 * @property MinimumValue
		 * @brief
		 Gets or sets the minimum value for the scale on this radial gauge.

		This is a dependency property.

		 */
	public double getMinimumValue()
	{
		return (double)getValue(minimumValueProperty);
	}

	public double setActualMinimumValue(double value)
	{
		_actualMinimumValue = value;
		return value;
	}

	public double getActualMinimumValue()
	{
		return _actualMinimumValue;
	}

	/**
		 * @property MaximumValue
		 * @brief
		 Gets or sets the maximum value for the scale on the radial gauge.

		This is a dependency property.

		 */
	public double setMaximumValue(double value)
	{
		setValue(maximumValueProperty, value);
		return value;
	}

	/**
		 * @property MaximumValue
		 * @brief
		 Gets or sets the maximum value for the scale on the radial gauge.

		This is a dependency property.

		 */
	public double getMaximumValue()
	{
		return (double)getValue(maximumValueProperty);
	}

	public double setActualMaximumValue(double value)
	{
		_actualMaximumValue = value;
		return value;
	}

	public double getActualMaximumValue()
	{
		return _actualMaximumValue;
	}

	/**
		 * @property Interval
		 * @brief
		 Gets or sets the interval that needs to be used for ticks on the scale. If not set, the interval needed to show ten ticks is automatically calculated.

		This is a dependency property.

		 */
	public double setInterval(double value)
	{
		setValue(intervalProperty, value);
		return value;
	}

	/**
		 * @property Interval
		 * @brief
		 Gets or sets the interval that needs to be used for ticks on the scale. If not set, the interval needed to show ten ticks is automatically calculated.

		This is a dependency property.

		 */
	public double getInterval()
	{
		return (double)getValue(intervalProperty);
	}

	/**
		 * @property CenterX
		 * @brief
		 Gets or sets the X position, as a fraction of the viewport width, used as center of the scale. The value will typically range from zero to one, but values exceeding this range may be provided.

		This is a dependency property.

		 */
	public double setCenterX(double value)
	{
		setValue(centerXProperty, value);
		return value;
	}

	/**
		 * @property CenterX
		 * @brief
		 Gets or sets the X position, as a fraction of the viewport width, used as center of the scale. The value will typically range from zero to one, but values exceeding this range may be provided.

		This is a dependency property.

		 */
	public double getCenterX()
	{
		return (double)getValue(centerXProperty);
	}

	/**
		 * @property CenterY
		 * @brief
		 Gets or sets the Y position, as a fraction of the viewport height, used as center of the scale. The value will typically range from zero to one, but values exceeding this range may be provided.

		This is a dependency property.

		 */
	public double setCenterY(double value)
	{
		setValue(centerYProperty, value);
		return value;
	}

	/**
		 * @property CenterY
		 * @brief
		 Gets or sets the Y position, as a fraction of the viewport height, used as center of the scale. The value will typically range from zero to one, but values exceeding this range may be provided.

		This is a dependency property.

		 */
	public double getCenterY()
	{
		return (double)getValue(centerYProperty);
	}

	/**
		 * @property Value
		 * @brief
		 Gets or sets the needle pointer value for this radial gauge.

		This is a dependency property.

		 */
	public double setValue(double value)
	{
		setValue(valueProperty, value);
		return value;
	}

	/**
		 * @property Value
		 * @brief
		 Gets or sets the needle pointer value for this radial gauge.

		This is a dependency property.

		 */
	public double getValue()
	{
		return (double)getValue(valueProperty);
	}

	/**
		 * @property ScaleStartAngle
		 * @brief
		 Gets or sets the start angle for the scale on this radial gauge.

		This is a dependency property.

		 */
	public double setScaleStartAngle(double value)
	{
		setValue(scaleStartAngleProperty, value);
		return value;
	}

	/**
		 * @property ScaleStartAngle
		 * @brief
		 Gets or sets the start angle for the scale on this radial gauge.

		This is a dependency property.

		 */
	public double getScaleStartAngle()
	{
		return (double)getValue(scaleStartAngleProperty);
	}

	/**
		 * @property ScaleEndAngle
		 * @brief
		 Gets or sets the end angle for the scale on this radial gauge.

		This is a dependency property.

		 */
	public double setScaleEndAngle(double value)
	{
		setValue(scaleEndAngleProperty, value);
		return value;
	}

	/**
		 * @property ScaleEndAngle
		 * @brief
		 Gets or sets the end angle for the scale on this radial gauge.

		This is a dependency property.

		 */
	public double getScaleEndAngle()
	{
		return (double)getValue(scaleEndAngleProperty);
	}

	/**
		 * @property ScaleSweepDirection
		 * @brief
		 Gets or sets the rotation direction to follow from the ScaleStartAngle to the ScaleEndAngle when drawing the scale.

		This is a dependency property.

		 */
	public SweepDirection setScaleSweepDirection(SweepDirection value)
	{
		setValue(scaleSweepDirectionProperty, value);
		return value;
	}

	/**
		 * @property ScaleSweepDirection
		 * @brief
		 Gets or sets the rotation direction to follow from the ScaleStartAngle to the ScaleEndAngle when drawing the scale.

		This is a dependency property.

		 */
	public SweepDirection getScaleSweepDirection()
	{
		return (SweepDirection)getValue(scaleSweepDirectionProperty);
	}

	/**
		 * @property TransitionDuration
		 * @brief
		 Gets or sets the transitions duration in milliseconds. The transitions duration specifies how long the visual will transition between values -- i.e it shows the needle animating from one value to another.

		This is a dependency property.

		 */
	public int setTransitionDuration(int value)
	{
		setValue(transitionDurationProperty, value);
		return value;
	}

	/**
		 * @property TransitionDuration
		 * @brief
		 Gets or sets the transitions duration in milliseconds. The transitions duration specifies how long the visual will transition between values -- i.e it shows the needle animating from one value to another.

		This is a dependency property.

		 */
	public int getTransitionDuration()
	{
		return (int)getValue(transitionDurationProperty);
	}

	/**
		 * @property TransitionEasingFunction
		 * @brief
		 Gets or sets the easing function to use when transitioning between two states.

		This is a dependency property.

		 */
	public EasingFunctionHandler setTransitionEasingFunction(EasingFunctionHandler value)
	{
		setValue(transitionEasingFunctionProperty, value);
		return value;
	}

	/**
		 * @property TransitionEasingFunction
		 * @brief
		 Gets or sets the easing function to use when transitioning between two states.

		This is a dependency property.

		 */
	public EasingFunctionHandler getTransitionEasingFunction()
	{
		return (EasingFunctionHandler)getValue(transitionEasingFunctionProperty);
	}

	/**
		 * @property NeedleBrush
		 * @brief
		 Gets or sets the brush to use when painting the needle.

		This is a dependency property.

		 */
	public Brush setNeedleBrush(Brush value)
	{
		setValue(needleBrushProperty, value);
		return value;
	}

	/**
		 * @property NeedleBrush
		 * @brief
		 Gets or sets the brush to use when painting the needle.

		This is a dependency property.

		 */
	public Brush getNeedleBrush()
	{
		return (Brush)getValue(needleBrushProperty);
	}

	/**
		 * @property NeedleOutline
		 * @brief
		 Gets or sets the brush to use for the outline of the needle.

		This is a dependency property.

		 */
	public Brush setNeedleOutline(Brush value)
	{
		setValue(needleOutlineProperty, value);
		return value;
	}

	/**
		 * @property NeedleOutline
		 * @brief
		 Gets or sets the brush to use for the outline of the needle.

		This is a dependency property.

		 */
	public Brush getNeedleOutline()
	{
		return (Brush)getValue(needleOutlineProperty);
	}

	/**
		 * @property NeedleStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the needle should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setNeedleStartExtent(double value)
	{
		setValue(needleStartExtentProperty, value);
		return value;
	}

	/**
		 * @property NeedleStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the needle should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getNeedleStartExtent()
	{
		return (double)getValue(needleStartExtentProperty);
	}

	/**
		 * @property NeedleEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the tip of the needle should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setNeedleEndExtent(double value)
	{
		setValue(needleEndExtentProperty, value);
		return value;
	}

	/**
		 * @property NeedleEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the tip of the needle should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getNeedleEndExtent()
	{
		return (double)getValue(needleEndExtentProperty);
	}

	/**
		 * @property NeedleShape
		 * @brief
		 Gets or sets the shape of the needle.

		This is a dependency property.

		 */
	public RadialGaugeNeedleShape setNeedleShape(RadialGaugeNeedleShape value)
	{
		setValue(needleShapeProperty, value);
		return value;
	}

	/**
		 * @property NeedleShape
		 * @brief
		 Gets or sets the shape of the needle.

		This is a dependency property.

		 */
	public RadialGaugeNeedleShape getNeedleShape()
	{
		return (RadialGaugeNeedleShape)getValue(needleShapeProperty);
	}

	/**
		 * @property NeedleStartWidthRatio
		 * @brief
		 Gets or sets the width of needle at its point of origin.

		This is a dependency property.

		 */
	public double setNeedleStartWidthRatio(double value)
	{
		setValue(needleStartWidthRatioProperty, value);
		return value;
	}

	/**
		 * @property NeedleStartWidthRatio
		 * @brief
		 Gets or sets the width of needle at its point of origin.

		This is a dependency property.

		 */
	public double getNeedleStartWidthRatio()
	{
		return (double)getValue(needleStartWidthRatioProperty);
	}

	/**
		 * @property NeedleEndWidthRatio
		 * @brief
		 Gets or sets the width of needle at its termination point.

		This is a dependency property.

		 */
	public double setNeedleEndWidthRatio(double value)
	{
		setValue(needleEndWidthRatioProperty, value);
		return value;
	}

	/**
		 * @property NeedleEndWidthRatio
		 * @brief
		 Gets or sets the width of needle at its termination point.

		This is a dependency property.

		 */
	public double getNeedleEndWidthRatio()
	{
		return (double)getValue(needleEndWidthRatioProperty);
	}

	/**
		 * @property NeedleBaseFeatureWidthRatio
		 * @brief
		 Gets or sets a value that specifies the width of the base feature, located at the base of the needle.

		This is a dependency property.

		 */
	public double setNeedleBaseFeatureWidthRatio(double value)
	{
		setValue(needleBaseFeatureWidthRatioProperty, value);
		return value;
	}

	/**
		 * @property NeedleBaseFeatureWidthRatio
		 * @brief
		 Gets or sets a value that specifies the width of the base feature, located at the base of the needle.

		This is a dependency property.

		 */
	public double getNeedleBaseFeatureWidthRatio()
	{
		return (double)getValue(needleBaseFeatureWidthRatioProperty);
	}

	/**
		 * @property NeedleBaseFeatureExtent
		 * @brief
		 Gets or sets the position along the needle where the base feature should end.

		This is a dependency property.

		 */
	public double setNeedleBaseFeatureExtent(double value)
	{
		setValue(needleBaseFeatureExtentProperty, value);
		return value;
	}

	/**
		 * @property NeedleBaseFeatureExtent
		 * @brief
		 Gets or sets the position along the needle where the base feature should end.

		This is a dependency property.

		 */
	public double getNeedleBaseFeatureExtent()
	{
		return (double)getValue(needleBaseFeatureExtentProperty);
	}

	/**
		 * @property NeedlePointFeatureWidthRatio
		 * @brief
		 Gets or sets a value that specifies the width of the point feature, located at the tip of the needle.

		This is a dependency property.

		 */
	public double setNeedlePointFeatureWidthRatio(double value)
	{
		setValue(needlePointFeatureWidthRatioProperty, value);
		return value;
	}

	/**
		 * @property NeedlePointFeatureWidthRatio
		 * @brief
		 Gets or sets a value that specifies the width of the point feature, located at the tip of the needle.

		This is a dependency property.

		 */
	public double getNeedlePointFeatureWidthRatio()
	{
		return (double)getValue(needlePointFeatureWidthRatioProperty);
	}

	/**
		 * @property NeedlePointFeatureExtent
		 * @brief
		 Gets or sets the position along the needle where the point feature should start.

		This is a dependency property.

		 */
	public double setNeedlePointFeatureExtent(double value)
	{
		setValue(needlePointFeatureExtentProperty, value);
		return value;
	}

	/**
		 * @property NeedlePointFeatureExtent
		 * @brief
		 Gets or sets the position along the needle where the point feature should start.

		This is a dependency property.

		 */
	public double getNeedlePointFeatureExtent()
	{
		return (double)getValue(needlePointFeatureExtentProperty);
	}

	/**
		 * @property NeedlePivotWidthRatio
		 * @brief
		 Gets or sets the width of the outer circle for the needle pivot.

		This is a dependency property.

		 */
	public double setNeedlePivotWidthRatio(double value)
	{
		setValue(needlePivotWidthRatioProperty, value);
		return value;
	}

	/**
		 * @property NeedlePivotWidthRatio
		 * @brief
		 Gets or sets the width of the outer circle for the needle pivot.

		This is a dependency property.

		 */
	public double getNeedlePivotWidthRatio()
	{
		return (double)getValue(needlePivotWidthRatioProperty);
	}

	/**
		 * @property NeedlePivotInnerWidthRatio
		 * @brief
		 Gets or sets the width of the inner circle for the needle pivot.

		This is a dependency property.

		 */
	public double setNeedlePivotInnerWidthRatio(double value)
	{
		setValue(needlePivotInnerWidthRatioProperty, value);
		return value;
	}

	/**
		 * @property NeedlePivotInnerWidthRatio
		 * @brief
		 Gets or sets the width of the inner circle for the needle pivot.

		This is a dependency property.

		 */
	public double getNeedlePivotInnerWidthRatio()
	{
		return (double)getValue(needlePivotInnerWidthRatioProperty);
	}

	/**
		 * @property NeedlePivotShape
		 * @brief
		 Gets or sets the shape of the needle pivot.

		This is a dependency property.

		 */
	public RadialGaugePivotShape setNeedlePivotShape(RadialGaugePivotShape value)
	{
		setValue(needlePivotShapeProperty, value);
		return value;
	}

	/**
		 * @property NeedlePivotShape
		 * @brief
		 Gets or sets the shape of the needle pivot.

		This is a dependency property.

		 */
	public RadialGaugePivotShape getNeedlePivotShape()
	{
		return (RadialGaugePivotShape)getValue(needlePivotShapeProperty);
	}

	/**
		 * @property ScaleStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the start of the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setScaleStartExtent(double value)
	{
		setValue(scaleStartExtentProperty, value);
		return value;
	}

	/**
		 * @property ScaleStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the start of the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getScaleStartExtent()
	{
		return (double)getValue(scaleStartExtentProperty);
	}

	/**
		 * @property NeedlePivotBrush
		 * @brief
		 Gets or sets the brush to use when painting interior of the needle pivot.

		This is a dependency property.

		 */
	public Brush setNeedlePivotBrush(Brush value)
	{
		setValue(needlePivotBrushProperty, value);
		return value;
	}

	/**
		 * @property NeedlePivotBrush
		 * @brief
		 Gets or sets the brush to use when painting interior of the needle pivot.

		This is a dependency property.

		 */
	public Brush getNeedlePivotBrush()
	{
		return (Brush)getValue(needlePivotBrushProperty);
	}

	/**
		 * @property NeedlePivotOutline
		 * @brief
		 Gets or sets the brush to use when painting the outline of the needle pivot.

		This is a dependency property.

		 */
	public Brush setNeedlePivotOutline(Brush value)
	{
		setValue(needlePivotOutlineProperty, value);
		return value;
	}

	/**
		 * @property NeedlePivotOutline
		 * @brief
		 Gets or sets the brush to use when painting the outline of the needle pivot.

		This is a dependency property.

		 */
	public Brush getNeedlePivotOutline()
	{
		return (Brush)getValue(needlePivotOutlineProperty);
	}

	/**
		 * @property NeedleStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the needle.

		This is a dependency property.

		 */
	public double setNeedleStrokeThickness(double value)
	{
		setValue(needleStrokeThicknessProperty, value);
		return value;
	}

	/**
		 * @property NeedleStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the needle.

		This is a dependency property.

		 */
	public double getNeedleStrokeThickness()
	{
		return (double)getValue(needleStrokeThicknessProperty);
	}

	/**
		 * @property NeedlePivotStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the outer edge of the needle pivot shape.

		This is a dependency property.

		 */
	public double setNeedlePivotStrokeThickness(double value)
	{
		setValue(needlePivotStrokeThicknessProperty, value);
		return value;
	}

	/**
		 * @property NeedlePivotStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the outer edge of the needle pivot shape.

		This is a dependency property.

		 */
	public double getNeedlePivotStrokeThickness()
	{
		return (double)getValue(needlePivotStrokeThicknessProperty);
	}

	/**
		 * @property ScaleEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setScaleEndExtent(double value)
	{
		setValue(scaleEndExtentProperty, value);
		return value;
	}

	/**
		 * @property ScaleEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getScaleEndExtent()
	{
		return (double)getValue(scaleEndExtentProperty);
	}

	/**
		 * @property LabelExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension on the backing where the labels on the scale should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setLabelExtent(double value)
	{
		setValue(labelExtentProperty, value);
		return value;
	}

	/**
		 * @property LabelExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension on the backing where the labels on the scale should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getLabelExtent()
	{
		return (double)getValue(labelExtentProperty);
	}

	/**
		 * @property LabelInterval
		 * @brief
		 Gets or sets the interval at which labels should be drawn. If not set, 'Interval' is used.

		This is a dependency property.

		 */
	public double setLabelInterval(double value)
	{
		setValue(labelIntervalProperty, value);
		return value;
	}

	/**
		 * @property LabelInterval
		 * @brief
		 Gets or sets the interval at which labels should be drawn. If not set, 'Interval' is used.

		This is a dependency property.

		 */
	public double getLabelInterval()
	{
		return (double)getValue(labelIntervalProperty);
	}

	/**
		 * @property TickStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the start of the ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setTickStartExtent(double value)
	{
		setValue(tickStartExtentProperty, value);
		return value;
	}

	/**
		 * @property TickStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the start of the ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getTickStartExtent()
	{
		return (double)getValue(tickStartExtentProperty);
	}

	/**
		 * @property TickEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setTickEndExtent(double value)
	{
		setValue(tickEndExtentProperty, value);
		return value;
	}

	/**
		 * @property TickEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getTickEndExtent()
	{
		return (double)getValue(tickEndExtentProperty);
	}

	/**
		 * @property TickStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the major ticks.

		This is a dependency property.

		 */
	public double setTickStrokeThickness(double value)
	{
		setValue(tickStrokeThicknessProperty, value);
		return value;
	}

	/**
		 * @property TickStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the major ticks.

		This is a dependency property.

		 */
	public double getTickStrokeThickness()
	{
		return (double)getValue(tickStrokeThicknessProperty);
	}

	/**
		 * @property TickBrush
		 * @brief
		 Gets or sets the brush to use when painting the major ticks.

		This is a dependency property.

		 */
	public Brush setTickBrush(Brush value)
	{
		setValue(tickBrushProperty, value);
		return value;
	}

	/**
		 * @property TickBrush
		 * @brief
		 Gets or sets the brush to use when painting the major ticks.

		This is a dependency property.

		 */
	public Brush getTickBrush()
	{
		return (Brush)getValue(tickBrushProperty);
	}

	/**
		 * @property FontBrush
		 * @brief
		 Gets or sets the brush to use when painting the text on the labels.

		This is a dependency property.

		 */
	public Brush setFontBrush(Brush value)
	{
		setValue(fontBrushProperty, value);
		return value;
	}

	/**
		 * @property FontBrush
		 * @brief
		 Gets or sets the brush to use when painting the text on the labels.

		This is a dependency property.

		 */
	public Brush getFontBrush()
	{
		return (Brush)getValue(fontBrushProperty);
	}

	/**
		 * @property MinorTickStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the start of the minor ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setMinorTickStartExtent(double value)
	{
		setValue(minorTickStartExtentProperty, value);
		return value;
	}

	/**
		 * @property MinorTickStartExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the start of the minor ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getMinorTickStartExtent()
	{
		return (double)getValue(minorTickStartExtentProperty);
	}

	/**
		 * @property MinorTickEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the minor ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setMinorTickEndExtent(double value)
	{
		setValue(minorTickEndExtentProperty, value);
		return value;
	}

	/**
		 * @property MinorTickEndExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the end of the minor ticks on the scale should begin. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getMinorTickEndExtent()
	{
		return (double)getValue(minorTickEndExtentProperty);
	}

	/**
		 * @property MinorTickStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the minor ticks.

		This is a dependency property.

		 */
	public double setMinorTickStrokeThickness(double value)
	{
		setValue(minorTickStrokeThicknessProperty, value);
		return value;
	}

	/**
		 * @property MinorTickStrokeThickness
		 * @brief
		 Gets or sets the thickness of the line used to render the minor ticks.

		This is a dependency property.

		 */
	public double getMinorTickStrokeThickness()
	{
		return (double)getValue(minorTickStrokeThicknessProperty);
	}

	/**
		 * @property MinorTickBrush
		 * @brief
		 Gets or sets the brush to use when painting the minor ticks.

		This is a dependency property.

		 */
	public Brush setMinorTickBrush(Brush value)
	{
		setValue(minorTickBrushProperty, value);
		return value;
	}

	/**
		 * @property MinorTickBrush
		 * @brief
		 Gets or sets the brush to use when painting the minor ticks.

		This is a dependency property.

		 */
	public Brush getMinorTickBrush()
	{
		return (Brush)getValue(minorTickBrushProperty);
	}

	/**
		 * @property MinorTickCount
		 * @brief
		 Gets or sets the number of minor ticks between major ticks.

		This is a dependency property.

		 */
	public double setMinorTickCount(double value)
	{
		setValue(minorTickCountProperty, value);
		return value;
	}

	/**
		 * @property MinorTickCount
		 * @brief
		 Gets or sets the number of minor ticks between major ticks.

		This is a dependency property.

		 */
	public double getMinorTickCount()
	{
		return (double)getValue(minorTickCountProperty);
	}

	/**
		 * @property ScaleBrush
		 * @brief
		 Gets or sets the brush to use when painting the scale.

		This is a dependency property.

		 */
	public Brush setScaleBrush(Brush value)
	{
		setValue(scaleBrushProperty, value);
		return value;
	}

	/**
		 * @property ScaleBrush
		 * @brief
		 Gets or sets the brush to use when painting the scale.

		This is a dependency property.

		 */
	public Brush getScaleBrush()
	{
		return (Brush)getValue(scaleBrushProperty);
	}

	/**
		 * @property BackingBrush
		 * @brief
		 Gets or sets the brush to use when painting the backing.

		This is a dependency property.

		 */
	public Brush setBackingBrush(Brush value)
	{
		setValue(backingBrushProperty, value);
		return value;
	}

	/**
		 * @property BackingBrush
		 * @brief
		 Gets or sets the brush to use when painting the backing.

		This is a dependency property.

		 */
	public Brush getBackingBrush()
	{
		return (Brush)getValue(backingBrushProperty);
	}

	/**
		 * @property BackingOutline
		 * @brief
		 Gets or sets the brush to use for the outline of the backing.

		This is a dependency property.

		 */
	public Brush setBackingOutline(Brush value)
	{
		setValue(backingOutlineProperty, value);
		return value;
	}

	/**
		 * @property BackingOutline
		 * @brief
		 Gets or sets the brush to use for the outline of the backing.

		This is a dependency property.

		 */
	public Brush getBackingOutline()
	{
		return (Brush)getValue(backingOutlineProperty);
	}

	/**
		 * @property BackingStrokeThickness
		 * @brief
		 Gets or sets the stroke thickness to be used to draw the backing.

		This is a dependency property.

		 */
	public double setBackingStrokeThickness(double value)
	{
		setValue(backingStrokeThicknessProperty, value);
		return value;
	}

	/**
		 * @property BackingStrokeThickness
		 * @brief
		 Gets or sets the stroke thickness to be used to draw the backing.

		This is a dependency property.

		 */
	public double getBackingStrokeThickness()
	{
		return (double)getValue(backingStrokeThicknessProperty);
	}

	/**
		 * @property BackingOuterExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the outer edge of the backing should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setBackingOuterExtent(double value)
	{
		setValue(backingOuterExtentProperty, value);
		return value;
	}

	/**
		 * @property BackingOuterExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the outer edge of the backing should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getBackingOuterExtent()
	{
		return (double)getValue(backingOuterExtentProperty);
	}

	/**
		 * @property BackingOversweep
		 * @brief
		 Gets or sets the oversweep angle for the backing (in degrees). Oversweep is only used for a non-circular backing.

		This is a dependency property.

		 */
	public double setBackingOversweep(double value)
	{
		setValue(backingOversweepProperty, value);
		return value;
	}

	/**
		 * @property BackingOversweep
		 * @brief
		 Gets or sets the oversweep angle for the backing (in degrees). Oversweep is only used for a non-circular backing.

		This is a dependency property.

		 */
	public double getBackingOversweep()
	{
		return (double)getValue(backingOversweepProperty);
	}

	/**
		 * @property ScaleOversweep
		 * @brief
		 Gets or sets the oversweep angle for the scale(in degrees).

		This is a dependency property.

		 */
	public double setScaleOversweep(double value)
	{
		setValue(scaleOversweepProperty, value);
		return value;
	}

	/**
		 * @property ScaleOversweep
		 * @brief
		 Gets or sets the oversweep angle for the scale(in degrees).

		This is a dependency property.

		 */
	public double getScaleOversweep()
	{
		return (double)getValue(scaleOversweepProperty);
	}

	/**
		 * @property ScaleOversweepShape
		 * @brief
		 Gets or sets the shape of the scale oversweep.

		This is a dependency property.

		 */
	public RadialGaugeScaleOversweepShape setScaleOversweepShape(RadialGaugeScaleOversweepShape value)
	{
		setValue(scaleOversweepShapeProperty, value);
		return value;
	}

	/**
		 * @property ScaleOversweepShape
		 * @brief
		 Gets or sets the shape of the scale oversweep.

		This is a dependency property.

		 */
	public RadialGaugeScaleOversweepShape getScaleOversweepShape()
	{
		return (RadialGaugeScaleOversweepShape)getValue(scaleOversweepShapeProperty);
	}

	/**
		 * @property BackingCornerRadius
		 * @brief
		 Gets or sets the radius to be applied to the curved portion of the backing shape.

		This is a dependency property.

		 */
	public double setBackingCornerRadius(double value)
	{
		setValue(backingCornerRadiusProperty, value);
		return value;
	}

	/**
		 * @property BackingCornerRadius
		 * @brief
		 Gets or sets the radius to be applied to the curved portion of the backing shape.

		This is a dependency property.

		 */
	public double getBackingCornerRadius()
	{
		return (double)getValue(backingCornerRadiusProperty);
	}

	/**
		 * @property BackingInnerExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the inner edge of the backing should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double setBackingInnerExtent(double value)
	{
		setValue(backingInnerExtentProperty, value);
		return value;
	}

	/**
		 * @property BackingInnerExtent
		 * @brief
		 Gets or sets the location from the midpoint of the critical dimension of the backing where the inner edge of the backing should be located. The value is expressed as a non-normalized distance where one unit represents the maximum radius of the backing.

		This is a dependency property.

		 */
	public double getBackingInnerExtent()
	{
		return (double)getValue(backingInnerExtentProperty);
	}

	/**
		 * @property BackingShape
		 * @brief
		 Gets or sets the shape of the backing.

		This is a dependency property.

		 */
	public RadialGaugeBackingShape setBackingShape(RadialGaugeBackingShape value)
	{
		setValue(backingShapeProperty, value);
		return value;
	}

	/**
		 * @property BackingShape
		 * @brief
		 Gets or sets the shape of the backing.

		This is a dependency property.

		 */
	public RadialGaugeBackingShape getBackingShape()
	{
		return (RadialGaugeBackingShape)getValue(backingShapeProperty);
	}

	/**
		 * @property Ranges
		 * @brief
		The ranges collection that is used to display different ranges on the gauge scale.

		This is a dependency property.

		 */
	public RadialGaugeRangeCollection setRanges(RadialGaugeRangeCollection value)
	{
		setValue(rangesProperty, value);
		return value;
	}

	/**
		 * @property Ranges
		 * @brief
		The ranges collection that is used to display different ranges on the gauge scale.

		This is a dependency property.

		 */
	public RadialGaugeRangeCollection getRanges()
	{
		return (RadialGaugeRangeCollection)getValue(rangesProperty);
	}

	/**
		 * @property RadiusMultiplier
		 * @brief
		 Gets or sets the multiplier applied to the radius of the gauge.

		This is a dependency property.

		 */
	public double setRadiusMultiplier(double value)
	{
		setValue(radiusMultiplierProperty, value);
		return value;
	}

	/**
		 * @property RadiusMultiplier
		 * @brief
		 Gets or sets the multiplier applied to the radius of the gauge.

		This is a dependency property.

		 */
	public double getRadiusMultiplier()
	{
		return (double)getValue(radiusMultiplierProperty);
	}

	/**
		 * @property DuplicateLabelOmissionStrategy
		 * @brief
		 Gets or sets the strategy to use for omitting labels which coincide when the scale start and end angles are the same. In such cases, the first label, the last label or both are omitted.

		This is a dependency property.

		 */
	public RadialGaugeDuplicateLabelOmissionStrategy setDuplicateLabelOmissionStrategy(RadialGaugeDuplicateLabelOmissionStrategy value)
	{
		setValue(duplicateLabelOmissionStrategyProperty, value);
		return value;
	}

	/**
		 * @property DuplicateLabelOmissionStrategy
		 * @brief
		 Gets or sets the strategy to use for omitting labels which coincide when the scale start and end angles are the same. In such cases, the first label, the last label or both are omitted.

		This is a dependency property.

		 */
	public RadialGaugeDuplicateLabelOmissionStrategy getDuplicateLabelOmissionStrategy()
	{
		return (RadialGaugeDuplicateLabelOmissionStrategy)getValue(duplicateLabelOmissionStrategyProperty);
	}

	/**
		 * @property Font
		 * @brief
		 Gets or sets the font used for the scale labels.

		This is a dependency property.

		 */
	public String setFont(String value)
	{
		setValue(fontProperty, value);
		return value;
	}

	/**
		 * @property Font
		 * @brief
		 Gets or sets the font used for the scale labels.

		This is a dependency property.

		 */
	public String getFont()
	{
		return (String)getValue(fontProperty);
	}

	protected boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}

	protected boolean getIsDirty()
	{
		return _isDirty;
	}

	protected RadialGaugeScaler setScaler(RadialGaugeScaler value)
	{
		_scaler = value;
		return value;
	}

	protected RadialGaugeScaler getScaler()
	{
		return _scaler;
	}

	private void onPropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// The first switch only passes brush changes to the view. The second switch then marks the
		// gauge dirty. Brush properties appear in both, so both effects happen.
		switch (propertyName)
		{
			// Case labels compare against the names passed by the registration callbacks. A
			// constant's string and its registered name must stay identical, or changes to that
			// property are silently ignored.
			case NeedleBrushPropertyName:
			case NeedleOutlinePropertyName:
			case NeedlePivotBrushPropertyName:
			case NeedlePivotOutlinePropertyName:
			case BackingBrushPropertyName:
			case BackingOutlinePropertyName:
			case ScaleBrushPropertyName:
			case TickBrushPropertyName:
			case MinorTickBrushPropertyName:
				getView().onBrushChanged(propertyName, oldValue, newValue);
				break;
			case RangeBrushesPropertyName:
				getView().onRangeBrushesChanged((BrushCollection)oldValue, (BrushCollection)newValue);
				break;
			case RangeOutlinesPropertyName:
				getView().onRangeOutlinesChanged((BrushCollection)oldValue, (BrushCollection)newValue);
				break;
		}

		switch (propertyName)
		{
			case BackingBrushPropertyName:
			case BackingOutlinePropertyName:
			case BackingStrokeThicknessPropertyName:
			case BackingShapePropertyName:
			case BackingInnerExtentPropertyName:
			case BackingOuterExtentPropertyName:
			case BackingOversweepPropertyName:
			case BackingCornerRadiusPropertyName:
			{
				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			case ScaleSweepDirectionPropertyName:
			case ScaleStartAnglePropertyName:
			case ScaleEndAnglePropertyName:
			case ScaleOversweepPropertyName:
			case ScaleOversweepShapePropertyName:
			{
				// The scaler is rebuilt here from the current actual range, the angles and the
				// sweep direction.
				setScaler(new RadialGaugeScaler(getActualMinimumValue(), getActualMaximumValue(), getScaleStartAngle(), getScaleEndAngle(), getScaleSweepDirection()));
				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			// Non-finite bounds fall back to 0 and 100, and the pair is ordered. For example, Min
			// 200 and Max 100 give 100 to 200, and Min 50 and Max NaN give 50 to 100.
			case MinimumValuePropertyName:
			case MaximumValuePropertyName:
			{
				// safe-guard against infinite and non-number values
				double minimum = getMinimumValue();
				double maximum = getMaximumValue();

				if (Double.isInfinite(minimum) || Double.isNaN(minimum))
				{
					minimum = MinimumValueDefaultValue;
				}

				if (Double.isInfinite(maximum) || Double.isNaN(maximum))
				{
					maximum = MaximumValueDefaultValue;
				}

				setActualMinimumValue(Math.min(minimum, maximum));
				setActualMaximumValue(Math.max(minimum, maximum));
				// The scaler captures the range, angles and sweep direction when it is built, so
				// it must be replaced whenever one of them changes.
				setScaler(new RadialGaugeScaler(getActualMinimumValue(), getActualMaximumValue(), getScaleStartAngle(), getScaleEndAngle(), getScaleSweepDirection()));
				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			case IntervalPropertyName:
			case ScaleStartExtentPropertyName:
			case ScaleEndExtentPropertyName:
			case LabelExtentPropertyName:
			case TickStartExtentPropertyName:
			case TickEndExtentPropertyName:
			case TickBrushPropertyName:
			case ScaleBrushPropertyName:
			case LabelIntervalPropertyName:
			case MinorTickCountPropertyName:
			case TickStrokeThicknessPropertyName:
			case MinorTickStrokeThicknessPropertyName:
			case MinorTickBrushPropertyName:
			case MinorTickStartExtentPropertyName:
			case MinorTickEndExtentPropertyName:
			case CenterXPropertyName:
			case CenterYPropertyName:
			case RadiusMultiplierPropertyName:
			case DuplicateLabelOmissionStrategyPropertyName:
			{
				setScaler(new RadialGaugeScaler(getActualMinimumValue(), getActualMaximumValue(), getScaleStartAngle(), getScaleEndAngle(), getScaleSweepDirection()));
				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			case ValuePropertyName:
			case NeedleStartExtentPropertyName:
			case NeedleEndExtentPropertyName:
			case NeedleBrushPropertyName:
			case NeedleOutlinePropertyName:
			case NeedleStartWidthRatioPropertyName:
			case NeedleEndWidthRatioPropertyName:
			case NeedlePivotBrushPropertyName:
			case NeedlePivotOutlinePropertyName:
			case NeedleStrokeThicknessPropertyName:
			case NeedlePivotStrokeThicknessPropertyName:
			case NeedleBaseFeatureExtentPropertyName:
			case NeedleBaseFeatureWidthRatioPropertyName:
			case NeedlePointFeatureExtentPropertyName:
			case NeedlePointFeatureWidthRatioPropertyName:
			case NeedlePivotWidthRatioPropertyName:
			case NeedlePivotInnerWidthRatioPropertyName:
			case NeedlePivotShapePropertyName:
			case NeedleShapePropertyName:
			{
				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			// Only the animator's duration changes here. The gauge is not marked dirty, so the new
			// duration applies to the next value change.
			case TransitionDurationPropertyName:
			{
				getAnimator().setIntervalMilliseconds(getTransitionDuration());
				getView().scheduleArrange();
				break;
			}
			// The easing change is handed to the animator and does not trigger a redraw.
			case TransitionEasingFunctionPropertyName:
			{
				getAnimator().setEasingFunction(getTransitionEasingFunction());
				break;
			}
			case TransitionProgressPropertyName:
			{

				// Reaching progress 1 ends the transition. The animator is stopped, next and
				// previous are swapped so the reached target becomes previous, and the next frame
				// is prepared again from the live properties and drawn without interpolation.
				if (getTransitionProgress() >= 1)
				{
					getAnimator().stop();

					// swap next with previous
					RadialGaugeFrame swap = getNextFrame();
					setNextFrame(getPreviousFrame());
					setPreviousFrame(swap);

					prepareBacking();
					prepareNeedle();
					prepareScale();

					renderBacking(getNextFrame());
					renderNeedle(getNextFrame());
					renderScale(getNextFrame());
					getView().arrangeComplete();
				}
				else
				{
					// Before the end of the transition, each progress tick blends the previous and
					// next frames into the current frame and draws only that frame.
					getCurrentFrame().interpolate(getTransitionProgress(), getPreviousFrame(), getNextFrame());
					renderBacking(getCurrentFrame());
					renderNeedle(getCurrentFrame());
					renderScale(getCurrentFrame());
					getView().arrangeComplete();
				}

				break;
			}
			case RangesPropertyName:
			{
				RadialGaugeRangeCollection oldRanges = (RadialGaugeRangeCollection)oldValue;
				RadialGaugeRangeCollection newRanges = (RadialGaugeRangeCollection)newValue;

				// The handler moves from the old collection to the new one, so edits to a replaced
				// collection no longer redraw the gauge.
				if (oldRanges != null)
				{
					oldRanges.setCollectionChanged(Delegate.remove(oldRanges.getCollectionChanged(), _rangesCollectionChangedHandler));
				}

				if (newRanges != null)
				{
					newRanges.setCollectionChanged(com.lorvotor.Delegate.combine(newRanges.getCollectionChanged(), _rangesCollectionChangedHandler));
				}

				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			case RangeOutlinesPropertyName:
			case RangeBrushesPropertyName:
			{
				setIsDirty(true);
				getView().scheduleArrange();
				break;
			}
			// Font changes restyle the labels through the view and schedule an arrange without
			// marking the gauge dirty.
			case FontBrushPropertyName:
			case FontPropertyName:
			{
				getView().updateStyle();
				getView().scheduleArrange();
				break;
			}
		}
	}

	/**
	 * @internal
		 * @brief
			This method needs to be called if the active theme
			changes and new styles need to be picked up.

	 */
		
	public void styleUpdated()
	{
		getView().styleUpdated();
	}

	/**
	 * Each range added is hooked and each range removed is unhooked, so edits to an individual
	 * range also redraw the gauge.
	 */
	private void ranges_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		if (e.getOldItems() != null)
		{
			for (IEnumerator en = e.getOldItems().getEnumeratorObject(); en.moveNext();) {
				XamRadialGaugeRangeImplementation item = (XamRadialGaugeRangeImplementation)en.getCurrentObject();
				item.setPropertyChanged(Delegate.remove(item.getPropertyChanged(), _rangePropertyChangedHandler));
			}
		}

		if (e.getNewItems() != null)
		{
			for (IEnumerator newEnumerator = e.getNewItems().getEnumeratorObject(); newEnumerator.moveNext();) {
				XamRadialGaugeRangeImplementation newItem = (XamRadialGaugeRangeImplementation)newEnumerator.getCurrentObject();
				newItem.setPropertyChanged(Delegate.combine(newItem.getPropertyChanged(), _rangePropertyChangedHandler));
			}
		}

		setIsDirty(true);
		getView().scheduleArrange();
	}

	void range_PropertyChanged(Object sender, PropertyChangedEventArgs e)
	{
		setIsDirty(true);
		getView().scheduleArrange();
	}

	/**
	 * Only a viewport that actually differs marks the gauge dirty. Repeated equal sizes cost
	 * nothing.
	 */
	public Rect setViewport(Rect value)
	{
		Rect oldViewport = _viewport;
		_viewport = value;

		if (!oldViewport.equals(_viewport)) {
			onViewportChanged(oldViewport, _viewport);
		}

		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	private void onViewportChanged(Rect oldViewport, Rect newViewport)
	{
		setIsDirty(true);
		getView().scheduleArrange();
	}

	/**
	 * Arranging needs a finite range and value, a non-empty viewport and a ready view. Until then
	 * arrangeGauge does nothing and the dirty flag stays set.
	 */
	protected boolean isValid()
	{
		return !Double.isNaN(getActualMinimumValue()) &&
			!Double.isNaN(getActualMaximumValue()) &&
			!Double.isNaN(getValue()) &&
			!getViewport().getIsEmpty() &&
			getView().ready();
	}

	/**
	 * Rebuilds and draws the frames when properties changed. When nothing changed but an animation
	 * is running, it redraws the current interpolated frame.
	 */
	public void arrangeGauge()
	{
		if (isValid())
		{
			if (getIsDirty())
			{

				RadialGaugeFrame previousFrame = getPreviousFrame();

				// A change that arrives mid-animation starts the new transition from what is on
				// screen. The interpolated current frame becomes the new previous frame, and the
				// old previous buffer is recycled as current, so the needle does not jump back.
				if (getAnimating())
				{

					// Pending animator work is flushed first, so the current frame taken as the
					// new start reflects the latest progress.
					if (getAnimator().getNeedsFlush())
					{
						getAnimator().flush();
					}

					setPreviousFrame(getCurrentFrame());
					setCurrentFrame(previousFrame);
				}
				else
				{
					// When no animation is running, the last fully reached target becomes the new
					// start. The old previous buffer becomes the next frame, and the prepare calls
					// below overwrite it.
					setPreviousFrame(getNextFrame());
					setNextFrame(previousFrame);
				}

			}
			else if (getAnimating())
			{
				getCurrentFrame().interpolate(getTransitionProgress(), getPreviousFrame(), getNextFrame());
				renderBacking(getCurrentFrame());
				renderNeedle(getCurrentFrame());
				renderScale(getCurrentFrame());
			}

			// All three prepare methods write into getNextFrame(), so they must run after the
			// buffer swap above.
			if (getIsDirty())
			{
				prepareNeedle();
				prepareScale();
				prepareBacking();
			}

			// When animating, the animator is restarted at progress 0, and the first interpolated
			// frame is drawn right away, starting from the previous frame.
			if (getIsDirty() &&
				getShouldAnimate())
			{
				startAnimation();
				getCurrentFrame().interpolate(getTransitionProgress(), getPreviousFrame(), getNextFrame());
				renderBacking(getCurrentFrame());
				renderNeedle(getCurrentFrame());
				renderScale(getCurrentFrame());
			}
			else if (getIsDirty())
			{
				renderBacking(getNextFrame());
				renderNeedle(getNextFrame());
				renderScale(getNextFrame());
			}

			// The dirty flag is cleared only after the frames are rebuilt and drawn. Any property
			// change after this point marks the gauge for the next arrange.
			setIsDirty(false);
			getView().arrangeComplete();
		}
	}

	private void startAnimation()
	{
		// Progress is set directly, without going through setTransitionProgress. Resetting it
		// therefore does not run the frame-swap logic in onPropertyChanged.
		_transitionProgress = 0;
		getAnimator().stop();
		getAnimator().start();
	}

	private boolean getShouldAnimate()
	{
		// A duration of zero or less means changes are drawn at once, with no transition.
		return getTransitionDuration() > 0;
	}

	/**
	 * The radius follows the frame's multiplier, so it animates along with the frame. The centre
	 * always comes from the live CenterX and CenterY.
	 */
	private void renderBacking(RadialGaugeFrame frame)
	{
		Rect viewport = getViewport();
		Path backingPath = getView().getBackingPath();
		BackingFrame backingFrame = frame.getBackingFrame();
		// The radius is half the smaller viewport side times the multiplier. For example, a 300 by
		// 200 viewport with multiplier 1 gives 100.
		double radius =
			Math.min(viewport._width / 2.0, viewport._height / 2.0) *
			frame.getRadiusMultiplier();
		Point center = getGaugeCenter();
		double centerX = center.getX();
		double centerY = center.getY();

		PathGeometry geo = backingFrame.getPathGeometry(radius, centerX, centerY);

		backingPath.setData(geo);
		backingPath.setFill(backingFrame.getBrush());
		backingPath.setStroke(backingFrame.getOutline());
		backingPath.setStrokeThickness(backingFrame.getStrokeThickness());
	}

	/**
	 * @internal
	 * @brief
	 This method may be called to determine if the needle in the radial gauge contains the provided location.

		@param point The location.
		@return true if the needle contains the location; otherwise, false.
	 */
	public boolean needleContainsPoint(Point point)
	{
		// This returns false until the first needle render has filled the bounding points.
		return _needleBoundingPoints == null ? false : PolygonUtil.polygonContainsPoint(_needleBoundingPoints, point);
	}

	private void renderNeedle(RadialGaugeFrame frame)
	{
		RenderNeedleState closure = new RenderNeedleState();

		Rect viewport = getViewport();
		double needleAngle = frame.getNeedleFrame().getNeedleAngle();
		Brush needleBrush = frame.getNeedleFrame().getNeedleBrush();
		Brush needleOutline = frame.getNeedleFrame().getNeedleOutline();
		double needleStrokeThickness = frame.getNeedleFrame().getNeedleStrokeThickness();
		Brush overlayBrush = frame.getNeedleFrame().getCapBrush();
		Brush overlayStroke = frame.getNeedleFrame().getCapOutline();
		double overlayThickness = frame.getNeedleFrame().getCapStrokeThickness();
		Path needlePath = getView().getNeedlePath();
		Path underlayPath = getView().getUnderlayPath();
		Path overlayPath = getView().getOverlayPath();
		RadialGaugeNeedleFrame needleFrame = frame.getNeedleFrame();

		double radius =
			Math.min(viewport._width / 2.0, viewport._height / 2.0) *
			frame.getRadiusMultiplier();

		Point center = getGaugeCenter();
		closure.centerX = center.getX();
		closure.centerY = center.getY();

		PathGeometry geo = needleFrame.getPathGeometry(radius, closure.centerX, closure.centerY);
		// This converts the needle angle from radians to degrees for the rotation transform. For
		// example, PI / 2 becomes 90.
		closure.angleRad = 180 * needleAngle / Math.PI;

		needlePath.setData(geo);

		// The needle geometry is built pointing along angle 0 and rotated about the gauge centre.
		// The bounding points below apply the same rotation, so hit testing matches what is drawn.
		TransformGroup trans = new TransformGroup();
		RotateTransform rotate = new RotateTransform();

		rotate.setCenterX(closure.centerX);
		rotate.setCenterY(closure.centerY);
		rotate.setAngle(closure.angleRad);
		trans.getChildren().add(rotate);
		needlePath.setRenderTransform(trans);
		needlePath.setFill(needleBrush);
		needlePath.setStroke(needleOutline);
		needlePath.setStrokeThickness(needleStrokeThickness);

		// The pivot underlay and overlay are not rotated. Both paths use the cap brush, outline
		// and thickness.
		underlayPath.setData(needleFrame.getUnderlayPathGeometry(radius, closure.centerX, closure.centerY));
		overlayPath.setData(needleFrame.getOverlayPathGeometry(radius, closure.centerX, closure.centerY));
		underlayPath.setFill(overlayBrush);
		underlayPath.setStroke(overlayStroke);
		underlayPath.setStrokeThickness(overlayThickness);
		overlayPath.setFill(overlayBrush);
		overlayPath.setStroke(overlayStroke);
		overlayPath.setStrokeThickness(overlayThickness);

		// update the cached bounding points.
		List__1<Point> needleBoundingPoints = new List__1<Point>(new TypeInfo(Point.class));
		double cosAngle = Math.cos(needleAngle);
		double sinAngle = Math.sin(needleAngle);
		// The needle width is halved to get the offset on each side. For example, with radius 100,
		// start 0, end 0.5 and width 0.1, the corners before rotation are (0, 5), (50, 5), (50,
		// -5) and (0, -5).
		double needleWidth = needleFrame.getNeedleWidth() / 2.0;

		Point startLeft = new Point(needleFrame.getNeedleStartExtent() * radius, needleWidth * radius);
		Point endLeft = new Point(needleFrame.getNeedleEndExtent() * radius, needleWidth * radius);
		Point endRight = new Point(needleFrame.getNeedleEndExtent() * radius, -needleWidth * radius);
		Point startRight = new Point(needleFrame.getNeedleStartExtent() * radius, -needleWidth * radius);

		// This is the standard 2D rotation by the needle angle: x' = x cos - y sin and y' = y cos
		// + x sin, followed by a shift to the gauge centre.
		Point boundStartLeft = new Point(startLeft.getX() * cosAngle - startLeft.getY() * sinAngle + closure.centerX,
			startLeft.getY() * cosAngle + startLeft.getX() * sinAngle + closure.centerY);

		Point boundEndLeft = new Point(endLeft.getX() * cosAngle - endLeft.getY() * sinAngle + closure.centerX,
			endLeft.getY() * cosAngle + endLeft.getX() * sinAngle + closure.centerY);

		Point boundEndRight = new Point(endRight.getX() * cosAngle - endRight.getY() * sinAngle + closure.centerX,
			endRight.getY() * cosAngle + endRight.getX() * sinAngle + closure.centerY);

		Point boundStartRight = new Point(startRight.getX() * cosAngle - startRight.getY() * sinAngle + closure.centerX,
			startRight.getY() * cosAngle + startRight.getX() * sinAngle + closure.centerY);

		needleBoundingPoints.add(boundStartLeft);
		needleBoundingPoints.add(boundEndLeft);
		needleBoundingPoints.add(boundEndRight);
		needleBoundingPoints.add(boundStartRight);
		// The cached polygon is replaced whole, so needleContainsPoint always sees one complete
		// set of four points.
		_needleBoundingPoints = needleBoundingPoints;
	}

	/**
	 * A NaN fraction falls back to the middle. For example, with viewport left 10, width 200 and
	 * CenterX 0.5, centre X is 110.
	 */
	private Point getGaugeCenter()
	{
		Rect viewport = getViewport();
		double actualCenterX;

		if (Double.isNaN(getCenterX()))
		{
			actualCenterX = .5;
		}
		else
		{
			actualCenterX = getCenterX();
		}

		double actualCenterY = Double.isNaN(getCenterY()) ? .5 : getCenterY();
		double centerX = viewport._left + viewport._width * actualCenterX;
		double centerY = viewport._top + viewport._height * actualCenterY;
		return new Point(centerX, centerY);
	}

	/**
	 * An infinite needle setting becomes NaN, the registered default of most needle settings, so
	 * it is treated like an unset value.
	 */
	private double sanitizeNeedleSetting(double value)
	{
		return Double.isInfinite(value) ? Double.NaN : value;
	}

	/**
	 * Copies the sanitised needle settings into the next frame's needle frame and sets its angle
	 * for the current value.
	 */
	private void prepareNeedle()
	{
		RadialGaugeFrame frame = getNextFrame();
		frame.setRadiusMultiplier(getRadiusMultiplier());

		Rect viewport = getViewport();
		RadialGaugeScaler scaler = getScaler();
		// A non-finite Value puts the needle at 0.
		double currentValue = sanitizeScaleSettingToDefault(getValue(), 0);
		// The needle angle comes from the scaler, so it follows the actual range, the angles and
		// the sweep direction.
		double needleAngle = getScaler().scale(currentValue);
		RadialGaugeNeedlePreparer needlePreparer = new RadialGaugeNeedlePreparer();
		RadialGaugeNeedleParameters parameters = new RadialGaugeNeedleParameters();

		parameters.needleShape = getNeedleShape();
		parameters.needleStrokeThickness = sanitizeNeedleSetting(getNeedleStrokeThickness());

		parameters.needleBrush = getNeedleBrush();
		parameters.needleOutline = getNeedleOutline();
		parameters.minExtent = sanitizeNeedleSetting(getNeedleStartExtent());
		parameters.maxExtent = sanitizeNeedleSetting(getNeedleEndExtent());
		parameters.baseFeatureExtent = sanitizeNeedleSetting(getNeedleBaseFeatureExtent());
		parameters.baseFeatureWidth = sanitizeNeedleSetting(getNeedleBaseFeatureWidthRatio());
		parameters.pointFeatureExtent = sanitizeNeedleSetting(getNeedlePointFeatureExtent());
		parameters.pointFeatureWidth = sanitizeNeedleSetting(getNeedlePointFeatureWidthRatio());
		parameters.capWidth = sanitizeNeedleSetting(getNeedlePivotWidthRatio());
		parameters.capInnerWidth = sanitizeNeedleSetting(getNeedlePivotInnerWidthRatio());
		parameters.capFill = getNeedlePivotBrush();
		parameters.capOutline = getNeedlePivotOutline();
		parameters.capShape = getNeedlePivotShape();
		parameters.capStrokeThickness = sanitizeNeedleSetting(getNeedlePivotStrokeThickness());
		parameters.minWidth = sanitizeNeedleSetting(getNeedleStartWidthRatio());
		parameters.maxWidth = sanitizeNeedleSetting(getNeedleEndWidthRatio());
		needlePreparer.setParameters(parameters);

		needlePreparer.prepareNeedle(frame.getNeedleFrame());

		frame.getNeedleFrame().setNeedleAngle(needleAngle);
	}

	protected RadialGaugeFrame setPreviousFrame(RadialGaugeFrame value)
	{
		_previousFrame = value;
		return value;
	}

	protected RadialGaugeFrame getPreviousFrame()
	{
		return _previousFrame;
	}

	protected RadialGaugeFrame setNextFrame(RadialGaugeFrame value)
	{
		_nextFrame = value;
		return value;
	}

	protected RadialGaugeFrame getNextFrame()
	{
		return _nextFrame;
	}

	protected RadialGaugeFrame setCurrentFrame(RadialGaugeFrame value)
	{
		_currentFrame = value;
		return value;
	}

	protected RadialGaugeFrame getCurrentFrame()
	{
		return _currentFrame;
	}

	/**
	 * Draws the scale band with its oversweep, then the labels, major ticks, minor ticks and
	 * ranges of the given frame. Pooled visuals are reused between passes.
	 */
	private void renderScale(RadialGaugeFrame frame)
	{

		RenderScaleState closure = new RenderScaleState();

		Rect viewport = getViewport();

		RadialGaugeScaleFrame scaleFrame = frame.getScaleFrame();

		double[] labelAngles = scaleFrame.getLabelAngles();
		String[] labelStrings = scaleFrame.getLabels();
		double[] labelXOffsets = scaleFrame.getLabelXOffsets();
		double[] labelYOffsets = scaleFrame.getLabelYOffsets();
		double[] labelWidths = scaleFrame.getLabelWidths();
		double[] labelHeights = scaleFrame.getLabelHeights();
		double labelExtent = scaleFrame.getLabelExtent();
		closure.scaleStartExtent = scaleFrame.getScaleStartExtent();
		closure.scaleEndExtent = scaleFrame.getScaleEndExtent();
		double[] tickAngles = scaleFrame.getTickAngles();
		double[] minorTickAngles = scaleFrame.getMinorTickAngles();

		double tickStartExtent = scaleFrame.getTickStartExtent();
		double tickEndExtent = scaleFrame.getTickEndExtent();
		closure.scaleStartAngle = scaleFrame.getScaleStartAngle();
		closure.scaleEndAngle = scaleFrame.getScaleEndAngle();
		Brush scaleBrush = scaleFrame.getScaleBrush();
		Brush tickBrush = scaleFrame.getTickBrush();
		double tickStrokeThickness = scaleFrame.getTickStrokeThickness();
		Brush minorTickBrush = scaleFrame.getMinorTickBrush();
		double minorTickStartExtent = scaleFrame.getMinorTickStartExtent();
		double minorTickEndExtent = scaleFrame.getMinorTickEndExtent();
		double minorTickStrokeThickness = scaleFrame.getMinorTickStrokeThickness();
		Path scalePath = getView().getScalePath();
		double overSweep = scaleFrame.getScaleOversweep();
		boolean isParallelSweep = true;
		// Parallel end cuts are used unless the oversweep shape is CIRCULAR, or unless it is AUTO
		// while the backing is CIRCULAR. Those two cases keep radial ends.
		if (getScaleOversweepShape() == RadialGaugeScaleOversweepShape.CIRCULAR ||
			(getScaleOversweepShape() == RadialGaugeScaleOversweepShape.AUTO &&
			getBackingShape() == RadialGaugeBackingShape.CIRCULAR))
		{
			isParallelSweep = false;
		}

		closure.radius =
			Math.min(viewport._width / 2.0, viewport._height / 2.0) *
			frame.getRadiusMultiplier();

		Point center = getGaugeCenter();
		double centerX = center.getX();
		double centerY = center.getY();

		// add oversweep.
		double origStartAngle = closure.scaleStartAngle;
		double origEndAngle = closure.scaleEndAngle;

		// The oversweep is already in radians (converted in prepareScale) and widens the arc on
		// both sides. For example, the default 2.8 degrees adds about 0.0489 rad at each end.
		closure.scaleStartAngle -= overSweep;
		closure.scaleEndAngle += overSweep;

		boolean doCircle = false;
		// When the oversweep on both sides makes the arc reach a full turn, the scale becomes a
		// full ring. The angles are reset to 0 and PI so the ring can be drawn as two half arcs,
		// because one arc segment cannot start and end on the same point.
		if (closure.scaleEndAngle - closure.scaleStartAngle >= 2 * Math.PI)
		{
			// do a circle.
			doCircle = true;
			closure.scaleStartAngle = 0;
			closure.scaleEndAngle = Math.PI;
		}

		PathGeometry scaleGeometry = new PathGeometry();
		PathFigure outerFigure = new PathFigure();
		double cosStart = Math.cos(closure.scaleStartAngle);
		double sinStart = Math.sin(closure.scaleStartAngle);
		double cosEnd = Math.cos(closure.scaleEndAngle);
		double sinEnd = Math.sin(closure.scaleEndAngle);
		// p1 and p2 are the inner and outer corners at the start angle, and p3 and p4 are the
		// inner and outer corners at the end angle. scaleStartExtent is the inner radius fraction
		// and scaleEndExtent is the outer one.
		closure.p1x = closure.radius * closure.scaleStartExtent * cosStart + centerX;
		closure.p1y = closure.radius * closure.scaleStartExtent * sinStart + centerY;
		closure.p2x = closure.radius * closure.scaleEndExtent * cosStart + centerX;
		closure.p2y = closure.radius * closure.scaleEndExtent * sinStart + centerY;
		closure.p3x = closure.radius * closure.scaleStartExtent * cosEnd + centerX;
		closure.p3y = closure.radius * closure.scaleStartExtent * sinEnd + centerY;
		closure.p4x = closure.radius * closure.scaleEndExtent * cosEnd + centerX;
		closure.p4y = closure.radius * closure.scaleEndExtent * sinEnd + centerY;
		boolean beforeDoCircle = doCircle;

		// The parallel cut applies only when there is an oversweep, the ring is not already full,
		// and the shape is not circular. Each end is then cut along a line through the outer
		// corner that runs parallel to the original radial edge, instead of being cut radially.
		if (overSweep != 0 && !doCircle && isParallelSweep)
		{
			double cosOrigStart = Math.cos(origStartAngle);
			double sinOrigStart = Math.sin(origStartAngle);
			double cosOrigEnd = Math.cos(origEndAngle);
			double sinOrigEnd = Math.sin(origEndAngle);

			double origp1x = centerX + closure.radius * closure.scaleStartExtent * cosOrigStart;
			double origp1y = centerY + closure.radius * closure.scaleStartExtent * sinOrigStart;
			double origp2x = centerX + closure.radius * closure.scaleEndExtent * cosOrigStart;
			double origp2y = centerY + closure.radius * closure.scaleEndExtent * sinOrigStart;
			double origp3x = centerX + closure.radius * closure.scaleStartExtent * cosOrigEnd;
			double origp3y = centerY + closure.radius * closure.scaleStartExtent * sinOrigEnd;
			double origp4x = centerX + closure.radius * closure.scaleEndExtent * cosOrigEnd;
			double origp4y = centerY + closure.radius * closure.scaleEndExtent * sinOrigEnd;

			// find an equivalent to p2.
			double matchingStartY = closure.p1y;
			double matchingStartX = closure.p2x;

			if (origp2x - origp1x != 0)
			{
				matchingStartX = centerX;
				double slope = (origp2y - origp1y) / (origp2x - origp1x);
				matchingStartY = slope * (centerX - closure.p2x) + closure.p2y;
			}

			Point newStartInnerPoint = new Point(matchingStartX, matchingStartY);
			// The parallel line is intersected with the inner circle (radius times
			// scaleStartExtent). That gives up to two candidate inner corners for the start end.
			Tuple__2<Point, Point> interStart = GeometryUtil.getCircleIntersection(
				newStartInnerPoint,
				new Point(closure.p2x, closure.p2y),
				new Point(centerX, centerY),
				closure.radius * closure.scaleStartExtent);

			// find the equivalent to p4.
			double matchingEndY = closure.p3y;
			double matchingEndX = closure.p4x;

			if (origp4x - origp3x != 0)
			{
				matchingEndX = centerX;
				double endSlope = (origp4y - origp3y) / (origp4x - origp3x);
				matchingEndY = endSlope * (centerX - closure.p4x) + closure.p4y;
			}

			Point newEndInnerPoint = new Point(matchingEndX, matchingEndY);
			Tuple__2<Point, Point> interEnd = GeometryUtil.getCircleIntersection(
					newEndInnerPoint,
					new Point(closure.p4x, closure.p4y),
					new Point(centerX, centerY),
					closure.radius * closure.scaleStartExtent);

			// A NaN coordinate in either intersection means no usable crossing with the inner
			// circle. The scale then falls back to a full ring at angles 0 and PI.
			if (Double.isNaN(interStart.getItem1().getX()) ||
				Double.isNaN(interStart.getItem1().getY()) ||
				Double.isNaN(interStart.getItem2().getX()) ||
				Double.isNaN(interStart.getItem2().getY()) ||
				Double.isNaN(interEnd.getItem1().getX()) ||
				Double.isNaN(interEnd.getItem1().getY()) ||
				Double.isNaN(interEnd.getItem2().getX()) ||
				Double.isNaN(interEnd.getItem2().getY()))
			{
				doCircle = true;
				closure.scaleStartAngle = 0;
				closure.scaleEndAngle = Math.PI;
			}
			else
			{
				Point p1;

				// Of the two intersections, the one nearer the outer start corner p2 becomes the
				// new inner start corner. The far one lies across the circle.
				if (Math.pow(interStart.getItem1().getX() - closure.p2x, 2) + Math.pow(interStart.getItem1().getY() - closure.p2y, 2) <
					Math.pow(interStart.getItem2().getX() - closure.p2x, 2) + Math.pow(interStart.getItem2().getY() - closure.p2y, 2))
				{
					p1 = interStart.getItem1();
				}
				else
				{
					p1 = interStart.getItem2();
				}

				Point p2;

				// Of the two intersections, the one nearer the outer end corner p4 becomes the new
				// inner end corner.
				if (Math.pow(interEnd.getItem1().getX() - closure.p4x, 2) + Math.pow(interEnd.getItem1().getY() - closure.p4y, 2) <
					Math.pow(interEnd.getItem2().getX() - closure.p4x, 2) + Math.pow(interEnd.getItem2().getY() - closure.p4y, 2))
				{
					p2 = interEnd.getItem1();
				}
				else
				{
					p2 = interEnd.getItem2();
				}

				// be sure p2 is farther from the outer start point than p1.
				if (!(Math.pow(p2.getX() - closure.p2x, 2) + Math.pow(p2.getY() - closure.p2y, 2) <=
					Math.pow(p1.getX() - closure.p2x, 2) + Math.pow(p1.getY() - closure.p2y, 2)))
				{
					double ang1 = GeometryUtil.getAngleTo(new Point(centerX, centerY), p1);
					double ang2 = GeometryUtil.getAngleTo(new Point(centerX, centerY), p2);

					// normalize the main angles.
					double tempStart = closure.scaleStartAngle;
					double tempEnd = closure.scaleEndAngle;

					// This brings the swept angles down to 2 * PI or less before comparing them
					// with the intersection angles. Negative angles are left as they are.
					while (tempStart > 2 * Math.PI)
					{
						tempStart -= 2 * Math.PI;
					}

					while (tempEnd > 2 * Math.PI)
					{
						tempEnd -= 2 * Math.PI;
					}

					// check whether the extended ends close the circle.
					double delta1 = Math.min(Math.abs(ang1 - tempStart), Math.abs(2 * Math.PI - ang1 - tempStart));
					// This measures how far the new inner corners lie angularly from the swept
					// start and end. If the sweep plus these gaps reaches a full turn, the cut
					// ends would meet, so a full ring is drawn.
					double delta2 = Math.min(Math.abs(ang2 - tempEnd), Math.abs(2 * Math.PI - ang2 - tempEnd));

					if ((closure.scaleEndAngle - closure.scaleStartAngle) + delta1 + delta2 >= 2 * Math.PI)
					{
						doCircle = true;
						closure.scaleStartAngle = 0;
						closure.scaleEndAngle = Math.PI;
					}
					else
					{
						// The outer corners p2 and p4 keep their radial positions. Only the inner
						// corners p1 and p3 move to the parallel-cut points.
						closure.p1x = p1.getX();
						closure.p1y = p1.getY();
						closure.p3x = p2.getX();
						closure.p3y = p2.getY();
					}
				}
				else
				{
					doCircle = true;
					closure.scaleStartAngle = 0;
					closure.scaleEndAngle = Math.PI;
				}
			}
		}

		// The corner points are recomputed only when a parallel-cut check switched to a full ring.
		// If the ring was full from the start, the points were already computed from angles 0 and
		// PI.
		if (doCircle && !beforeDoCircle)
		{
			// recalculate the points.
			cosStart = Math.cos(closure.scaleStartAngle);
			sinStart = Math.sin(closure.scaleStartAngle);
			cosEnd = Math.cos(closure.scaleEndAngle);
			sinEnd = Math.sin(closure.scaleEndAngle);
			closure.p1x = closure.radius * closure.scaleStartExtent * cosStart + centerX;
			closure.p1y = closure.radius * closure.scaleStartExtent * sinStart + centerY;
			closure.p2x = closure.radius * closure.scaleEndExtent * cosStart + centerX;
			closure.p2y = closure.radius * closure.scaleEndExtent * sinStart + centerY;
			closure.p3x = closure.radius * closure.scaleStartExtent * cosEnd + centerX;
			closure.p3y = closure.radius * closure.scaleStartExtent * sinEnd + centerY;
			closure.p4x = closure.radius * closure.scaleEndExtent * cosEnd + centerX;
			closure.p4y = closure.radius * closure.scaleEndExtent * sinEnd + centerY;
		}

		if (doCircle)
		{
			// figure is a full circle.
			outerFigure.setStartPoint(new Point(closure.p2x, closure.p2y));
			ArcSegment arcToP4 = new ArcSegment();
			arcToP4.setPoint(new Point(closure.p4x, closure.p4y));
			arcToP4.setIsLargeArc(false);
			arcToP4.setSweepDirection(SweepDirection.CLOCKWISE);
			arcToP4.setSize(new Size(closure.radius * closure.scaleEndExtent, closure.radius * closure.scaleEndExtent));
			outerFigure.getSegments().add(arcToP4);
			ArcSegment arcToP2 = new ArcSegment();
			arcToP2.setPoint(new Point(closure.p2x, closure.p2y));
			arcToP2.setIsLargeArc(false);
			arcToP2.setSweepDirection(SweepDirection.CLOCKWISE);
			arcToP2.setSize(new Size(closure.radius * closure.scaleEndExtent, closure.radius * closure.scaleEndExtent));
			outerFigure.getSegments().add(arcToP2);
			PathFigure innerFigure = new PathFigure();
			innerFigure.setStartPoint(new Point(closure.p1x, closure.p1y));
			ArcSegment innerArcToP3 = new ArcSegment();
			innerArcToP3.setPoint(new Point(closure.p3x, closure.p3y));
			innerArcToP3.setIsLargeArc(false);
			innerArcToP3.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			innerArcToP3.setSize(new Size(closure.radius * closure.scaleStartExtent, closure.radius * closure.scaleStartExtent));
			innerFigure.getSegments().add(innerArcToP3);
			ArcSegment innerArcToP1 = new ArcSegment();
			innerArcToP1.setPoint(new Point(closure.p1x, closure.p1y));
			innerArcToP1.setIsLargeArc(false);
			innerArcToP1.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			innerArcToP1.setSize(new Size(closure.radius * closure.scaleStartExtent, closure.radius * closure.scaleStartExtent));
			innerFigure.getSegments().add(innerArcToP1);
			scaleGeometry.getFigures().add(outerFigure);
			scaleGeometry.getFigures().add(innerFigure);
		}
		else
		{
			// figure is partial.
			outerFigure.setStartPoint(new Point(closure.p1x, closure.p1y));
			LineSegment lineToP2 = new LineSegment();
			lineToP2.setPoint(new Point(closure.p2x, closure.p2y));
			outerFigure.getSegments().add(lineToP2);
			ArcSegment arcToP4 = new ArcSegment();
			arcToP4.setPoint(new Point(closure.p4x, closure.p4y));
			// The large-arc flag must follow the swept angle. Without it, a sweep over PI (such as
			// the default 270 degree scale) would be drawn the short way round.
			arcToP4.setIsLargeArc(closure.scaleEndAngle - closure.scaleStartAngle > Math.PI);
			arcToP4.setSweepDirection(SweepDirection.CLOCKWISE);
			arcToP4.setSize(new Size(closure.radius * closure.scaleEndExtent, closure.radius * closure.scaleEndExtent));
			outerFigure.getSegments().add(arcToP4);
			LineSegment lineToP3 = new LineSegment();
			lineToP3.setPoint(new Point(closure.p3x, closure.p3y));
			outerFigure.getSegments().add(lineToP3);
			ArcSegment arcToP1 = new ArcSegment();
			arcToP1.setPoint(new Point(closure.p1x, closure.p1y));
			arcToP1.setIsLargeArc(closure.scaleEndAngle - closure.scaleStartAngle > Math.PI);
			arcToP1.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			arcToP1.setSize(new Size(closure.radius * closure.scaleStartExtent, closure.radius * closure.scaleStartExtent));
			outerFigure.getSegments().add(arcToP1);
			scaleGeometry.getFigures().add(outerFigure);
		}

		scalePath.setData(scaleGeometry);

		scalePath.setFill(scaleBrush);

		StackPool__1<TextBlock> labels = getLabels();

		// Deferred deactivation is switched on before the displayed labels are returned to the
		// pool and taken again. It must be switched off only after this pass has taken all the
		// labels it needs.
		labels.setDeferDisactivate(true);
		for (int i = 0; i < _displayedLabels.getCount(); i++)
		{
			labels.push(_displayedLabels.inner[i]);
		}

		_displayedLabels.clear();

		// calculate and display labels.
		Brush fontBrush = scaleFrame.getFontBrush();
		for (int labelIndex = 0; labelIndex < labelAngles.length; labelIndex++)
		{
			double lx = centerX + closure.radius * labelExtent * Math.cos(labelAngles[labelIndex]);
			double ly = centerY + closure.radius * labelExtent * Math.sin(labelAngles[labelIndex]);
			// Labels come from the pool, so objects displayed in the previous pass are reused. The
			// pool was given create, activate, deactivate and destroy callbacks on the view in the
			// constructor.
			TextBlock label = labels.pop();
			label.setText(labelStrings[labelIndex]);
			getView().setTextBrush(label, fontBrush);
			double labelWidth = labelWidths[labelIndex];
			double labelHeight = labelHeights[labelIndex];
			double xOffset = labelXOffsets[labelIndex];
			double yOffset = labelYOffsets[labelIndex];
			// The label is placed at its anchor on the label circle, shifted by the offsets from
			// prepareScale. By default these offsets are minus half the width and height, which
			// centres the label.
			getView().positionLabel(label, lx + xOffset, ly + yOffset);
			_displayedLabels.add(label);
		}

		labels.setDeferDisactivate(false);

		StackPool__1<Path> ticks = getTicks();

		ticks.setDeferDisactivate(true);
		for (int i = 0; i < _displayedTicks.getCount(); i++)
		{
			ticks.push(_displayedTicks.inner[i]);
		}

		_displayedTicks.clear();

		for (int tickIndex = 0; tickIndex < tickAngles.length; tickIndex++)
		{
			double tickStartX = centerX + closure.radius * tickStartExtent * Math.cos(tickAngles[tickIndex]);
			double tickStartY = centerY + closure.radius * tickStartExtent * Math.sin(tickAngles[tickIndex]);
			closure.tickEndX = closure.radius * tickEndExtent * Math.cos(tickAngles[tickIndex]) + centerX;
			closure.tickEndY = closure.radius * tickEndExtent * Math.sin(tickAngles[tickIndex]) + centerY;
			Path tick = ticks.pop();
			PathGeometry tickGeometry = new PathGeometry();
			PathFigure tickFigure = new PathFigure();
			tickFigure.setStartPoint(new Point(tickStartX, tickStartY));
			LineSegment tickLine = new LineSegment();
			tickLine.setPoint(new Point(closure.tickEndX, closure.tickEndY));
			tickFigure.getSegments().add(tickLine);
			tickGeometry.getFigures().add(tickFigure);
			tick.setData(tickGeometry);
			tick.setStroke(tickBrush);
			tick.setStrokeThickness(tickStrokeThickness);
			_displayedTicks.add(tick);
		}

		ticks.setDeferDisactivate(false);

		StackPool__1<Path> minorTicks = getMinorTicks();

		minorTicks.setDeferDisactivate(true);
		for (int i = 0; i < _displayedMinorTicks.getCount(); i++)
		{
			minorTicks.push(_displayedMinorTicks.inner[i]);
		}

		_displayedMinorTicks.clear();

		for (int minorTickIndex = 0; minorTickIndex < minorTickAngles.length; minorTickIndex++)
		{
			double minorStartX = centerX + closure.radius * minorTickStartExtent * Math.cos(minorTickAngles[minorTickIndex]);
			double minorStartY = centerY + closure.radius * minorTickStartExtent * Math.sin(minorTickAngles[minorTickIndex]);
			closure.minorEndX = closure.radius * minorTickEndExtent * Math.cos(minorTickAngles[minorTickIndex]) + centerX;
			closure.minorEndY = closure.radius * minorTickEndExtent * Math.sin(minorTickAngles[minorTickIndex]) + centerY;
			Path minorTick = minorTicks.pop();
			PathGeometry minorTickGeometry = new PathGeometry();
			PathFigure minorTickFigure = new PathFigure();
			minorTickFigure.setStartPoint(new Point(minorStartX, minorStartY));
			LineSegment minorTickLine = new LineSegment();
			minorTickLine.setPoint(new Point(closure.minorEndX, closure.minorEndY));
			minorTickFigure.getSegments().add(minorTickLine);
			minorTickGeometry.getFigures().add(minorTickFigure);
			minorTick.setData(minorTickGeometry);
			minorTick.setStroke(minorTickBrush);
			minorTick.setStrokeThickness(minorTickStrokeThickness);
			_displayedMinorTicks.add(minorTick);
		}

		minorTicks.setDeferDisactivate(false);

		StackPool__1<Path> ranges = getRangeShapes();

		ranges.setDeferDisactivate(true);
		// Ranges are returned to the pool in reverse, so taking from the top of the stack hands
		// them back in their previous order. Each range index then gets the same Path it had
		// before.
		for (int i = _displayedRanges.getCount() - 1; i >= 0; i--)
		{
			ranges.push(_displayedRanges.inner[i]);
		}

		_displayedRanges.clear();

		for (int rangeIndex = 0;
			rangeIndex < scaleFrame.getRanges().getCount();
			rangeIndex++)
		{
			RadialGaugeRangeFrame range = scaleFrame.getRanges().inner[rangeIndex];
			Path currRange = ranges.pop();
			currRange.setData(range.getPathGeometry(closure.radius, centerX, centerY));
			currRange.setFill(range.brush);
			currRange.setStroke(range.outline);
			currRange.setStrokeThickness(range.strokeThickness);
			_displayedRanges.add(currRange);
		}

		// The view receives the ranges in collection order, so it can stack them in that order.
		getView().setRangeRenderOrder(_displayedRanges);
		ranges.setDeferDisactivate(false);
	}

	/**
	 * Holds the geometry locals of renderScale. p1 to p4 are the inner and outer corners at the
	 * start and end angles.
	 */
	class RenderScaleState
	{
		public double tickEndX;

		public double minorEndX;

		public double tickEndY;

		public double minorEndY;

		public double scaleStartAngle;

		public double scaleEndAngle;

		public double scaleStartExtent;

		public double scaleEndExtent;

		public double radius;

		public double p1x;

		public double p1y;

		public double p2x;

		public double p2y;

		public double p3x;

		public double p3y;

		public double p4x;

		public double p4y;
		
		public RenderScaleState()
		{
		}
	}

	/**
	 * The tolerance is one ten-thousandth of the step. For example, interval 10 gives 0.001. A NaN
	 * interval uses 0.00001. A zero interval gives zero tolerance, which never matches.
	 */
	private boolean valueCloseEnough(double val1, double val2, double interval)
	{
		// use one ten-thousandth of an interval as the tolerance
		double delta = interval / 10000.0;
		// fallback pick a number
		if (Double.isNaN(delta))
		{
			delta = .00001;
		}

		double diff = Math.abs(val1 - val2);
		return diff < delta;
	}

	private double sanitizeScaleSetting(double value)
	{
		return Double.isInfinite(value) ? Double.NaN : value;
	}

	/**
	 * NaN and infinite values both fall back to the given default. The sanitiser without a default
	 * keeps NaN and only turns infinity into NaN.
	 */
	private double sanitizeScaleSettingToDefault(double value, double defaultValue)
	{
		return (Double.isInfinite(value) || Double.isNaN(value)) ?
			defaultValue : value;
	}

	class PrepareScaleState
	{
		public String label;
		
		public PrepareScaleState()
		{
		}
	}

	/**
	 * Fills the next frame's scale frame with label, tick and minor tick angles, label texts and
	 * sizes, extents, oversweep, brushes and range frames, all taken from the live properties.
	 */
	private void prepareScale()
	{
		PrepareScaleState closure = new PrepareScaleState();

		RadialGaugeFrame frame = getNextFrame();
		// A non-finite RadiusMultiplier falls back to 1.
		frame.setRadiusMultiplier(sanitizeScaleSetting(getRadiusMultiplier()));

		if (Double.isNaN(frame.getRadiusMultiplier()))
		{
			frame.setRadiusMultiplier(1);
		}

		Rect viewport = getViewport();
		RadialGaugeScaler scaler = getScaler();
		double interval = sanitizeScaleSetting(getInterval());
		double labelInterval = sanitizeScaleSetting(getLabelInterval());
		double minorTickCount = sanitizeScaleSetting(getMinorTickCount());

		if (Double.isNaN(interval))
		{
			// When no interval is set, ten steps span the range. For example, 0 to 100 gives an
			// interval of 10 and 11 major ticks.
			interval = (getActualMaximumValue() - getActualMinimumValue()) / 10.0;
		}

		if (Double.isNaN(labelInterval))
		{
			labelInterval = interval;
		}

		if (Double.isNaN(minorTickCount))
		{
			minorTickCount = 3;
		}

		// create labels.
		List__1<Tuple__2<Double, Double>> labels = new List__1<Tuple__2<Double, Double>>(new TypeInfo(Tuple__2.class, new TypeInfo[]{}));
		double checkStartAngle = scaler.getStartAngle();
		double checkEndAngle = scaler.getEndAngle();

		// Reduce the radians to the lower range.
		while (checkStartAngle >= 2 * Math.PI)
		{
			checkStartAngle -= 2 * Math.PI;
		}

		while (checkEndAngle >= 2 * Math.PI)
		{
			checkEndAngle -= 2 * Math.PI;
		}

		boolean hasDuplicates;
		// Start and end angles within 0.0001 rad of each other mean the first and last labels
		// share one position. Only then does the omission strategy apply.
		if (Math.abs(checkEndAngle - checkStartAngle) < .0001)
		{
			hasDuplicates = true;
		}
		else
		{
			hasDuplicates = false;
		}

		boolean omitFirst;
		if (getDuplicateLabelOmissionStrategy() == RadialGaugeDuplicateLabelOmissionStrategy.OMITFIRST ||
			getDuplicateLabelOmissionStrategy() == RadialGaugeDuplicateLabelOmissionStrategy.OMITBOTH)
		{
			omitFirst = true;
		}
		else
		{
			omitFirst = false;
		}

		boolean omitLast;
		if (getDuplicateLabelOmissionStrategy() == RadialGaugeDuplicateLabelOmissionStrategy.OMITLAST ||
			getDuplicateLabelOmissionStrategy() == RadialGaugeDuplicateLabelOmissionStrategy.OMITBOTH)
		{
			omitLast = true;
		}
		else
		{
			omitLast = false;
		}

		// Labels run from the actual minimum in steps of labelInterval. The tolerance lets the
		// maximum still get a label when repeated addition lands just past it. For example, steps
		// of 0.1 can sum to 0.30000000000000004 rather than 0.3.
		for (double i = getActualMinimumValue(); i <= getActualMaximumValue() || valueCloseEnough(i, getActualMaximumValue(), labelInterval); i += labelInterval)
		{
			// A label is skipped only when the scale closes on itself and the value matches the
			// minimum (omitFirst) or the maximum (omitLast). With the default OMITLAST on a
			// full-turn 0 to 100 scale, "100" is dropped because it would print over "0".
			if ((hasDuplicates &&
				valueCloseEnough(i, getActualMinimumValue(), labelInterval) &&
				omitFirst) == false &&
			(hasDuplicates &&
				valueCloseEnough(i, getActualMaximumValue(), labelInterval) &&
				omitLast) == false)
			{
				labels.add(new Tuple__2<Double, Double>(new TypeInfo(Double.class),
				new TypeInfo(Double.class), i, scaler.scale(i)));
			}

			// A zero label interval would never advance i. The loop therefore stops after the
			// first label.
			if (labelInterval == 0)
			{
				break;
			}
		}

		DoubleList ticks = new DoubleList();
		DoubleList minorTicks = new DoubleList();

		for (double tickValue = getActualMinimumValue(); tickValue <= getActualMaximumValue() || valueCloseEnough(tickValue, getActualMaximumValue(), interval); tickValue += interval)
		{
			ticks.add(scaler.scale(tickValue));

			for (int j = 0;
				j < minorTickCount;
				j++)
			{
				// Minor ticks split each interval into minorTickCount + 1 equal parts. For
				// example, interval 10 with count 3 gives offsets 2.5, 5 and 7.5.
				double val = interval / (1 + minorTickCount) * (j + 1);

				// Minor ticks past the actual maximum are skipped. The last major tick therefore
				// gets no minor ticks beyond the end of the scale.
				if ((val + tickValue) > getActualMaximumValue())
				{
					continue;
				}

				minorTicks.add(scaler.scale(val + tickValue));
			}

			// A zero interval would never advance tickValue. Only one tick is made.
			if (interval == 0)
			{
				break;
			}
		}

		// The label arrays are reallocated only when the label count changes. Otherwise the
		// existing arrays are overwritten in place. All six label arrays must keep the same
		// length.
		if (frame.getScaleFrame().getLabelAngles().length != labels.getCount())
		{
			frame.getScaleFrame().setLabelAngles(new double[labels.getCount()]);
			frame.getScaleFrame().setLabels(new String[labels.getCount()]);
			frame.getScaleFrame().setLabelWidths(new double[labels.getCount()]);
			frame.getScaleFrame().setLabelHeights(new double[labels.getCount()]);
			frame.getScaleFrame().setLabelXOffsets(new double[labels.getCount()]);
			frame.getScaleFrame().setLabelYOffsets(new double[labels.getCount()]);
		}

		// The tick and minor tick arrays are reallocated together when either count changes.
		if (frame.getScaleFrame().getTickAngles().length != ticks.getCount() || frame.getScaleFrame().getMinorTickAngles().length != minorTicks.getCount())
		{
			frame.getScaleFrame().setTickAngles(new double[ticks.getCount()]);
			frame.getScaleFrame().setMinorTickAngles(new double[minorTicks.getCount()]);
		}

		FormatRadialGaugeLabelEventArgs args = new FormatRadialGaugeLabelEventArgs();

		// The same argument objects are reused and mutated for every label. A handler must copy
		// any values it wants to keep beyond its own call.
		args.startAngle = getScaler().getStartAngle();
		args.endAngle = getScaler().getEndAngle();
		args.actualMinimumValue = getActualMinimumValue();
		args.actualMaximumValue = getActualMaximumValue();
		AlignRadialGaugeLabelEventArgs alignArgs = new AlignRadialGaugeLabelEventArgs();
		alignArgs.startAngle = args.startAngle;
		alignArgs.endAngle = args.endAngle;
		alignArgs.actualMinimumValue = args.actualMinimumValue;
		alignArgs.actualMaximumValue = args.actualMaximumValue;

		for (int labelIndex = 0; labelIndex < labels.getCount(); labelIndex++)
		{
			args.angle = labels.inner[labelIndex].getItem2();
			alignArgs.angle = args.angle;
			frame.getScaleFrame().getLabelAngles()[labelIndex] = labels.inner[labelIndex].getItem2();

			double value = labels.inner[labelIndex].getItem1();

			args.value = value;
			// The default text is the value rounded to two decimals. For example, 33.3333 becomes
			// 3333.33, which rounds to 3333 and gives "33.33".
			args.label = NumberUtil.doubleToString((double)Math.round(100 * value) / 100);

			if (getFormatLabel() != null)
			{
				getFormatLabel().invoke(this, args);
			}

			alignArgs.value = args.value;
			alignArgs.label = args.label;
			closure.label = args.label;
			// This TextBlock exists only to measure the text. Displayed labels come from the label
			// pool in renderScale.
			TextBlock labelBlock = new TextBlock();
			labelBlock.setText(closure.label);
			Size size = getView().getLabelSize(labelBlock);
			alignArgs.width = size.getWidth();
			alignArgs.height = size.getHeight();
			// By default the label is centred on its anchor. alignLabel may replace the width,
			// height, offsets and text.
			alignArgs.offsetX = -1 * (size.getWidth() / 2.0);
			alignArgs.offsetY = -1 * (size.getHeight() / 2.0);

			if (getAlignLabel() != null)
			{
				getAlignLabel().invoke(this, alignArgs);
			}

			frame.getScaleFrame().getLabelWidths()[labelIndex] = alignArgs.width;
			frame.getScaleFrame().getLabelHeights()[labelIndex] = alignArgs.height;
			frame.getScaleFrame().getLabelXOffsets()[labelIndex] = alignArgs.offsetX;
			frame.getScaleFrame().getLabelYOffsets()[labelIndex] = alignArgs.offsetY;
			// The stored text comes from alignArgs, so an alignLabel handler can still change what
			// formatLabel produced.
			frame.getScaleFrame().getLabels()[labelIndex] = alignArgs.label;
		}

		for (int tickIndex = 0; tickIndex < ticks.getCount(); tickIndex++)
		{
			frame.getScaleFrame().getTickAngles()[tickIndex] = ticks.inner[tickIndex];
		}

		for (int minorTickIndex = 0; minorTickIndex < minorTicks.getCount(); minorTickIndex++)
		{
			frame.getScaleFrame().getMinorTickAngles()[minorTickIndex] = minorTicks.inner[minorTickIndex];
		}

		// Non-finite extents fall back to the class defaults. For example, with radius 100, the
		// default band runs from 50 to 57 pixels out.
		frame.getScaleFrame().setScaleStartExtent(sanitizeScaleSettingToDefault(getScaleStartExtent(), ScaleStartExtentDefaultValue));
		frame.getScaleFrame().setScaleEndExtent(sanitizeScaleSettingToDefault(getScaleEndExtent(), ScaleEndExtentDefaultValue));
		frame.getScaleFrame().setLabelExtent(sanitizeScaleSettingToDefault(getLabelExtent(), LabelExtentDefaultValue));
		frame.getScaleFrame().setTickStartExtent(sanitizeScaleSettingToDefault(getTickStartExtent(), TickStartExtentDefaultValue));
		frame.getScaleFrame().setTickEndExtent(sanitizeScaleSettingToDefault(getTickEndExtent(), TickEndExtentDefaultValue));
		frame.getScaleFrame().setMinorTickStartExtent(sanitizeScaleSettingToDefault(getMinorTickStartExtent(), MinorTickStartExtentDefaultValue));
		frame.getScaleFrame().setMinorTickEndExtent(sanitizeScaleSettingToDefault(getMinorTickEndExtent(), MinorTickEndExtentDefaultValue));

		frame.getScaleFrame().setScaleStartAngle(scaler.getStartAngle());
		frame.getScaleFrame().setScaleEndAngle(scaler.getEndAngle());

		double scaleOverSweep = getScaleOversweep();

		// Only NaN falls back to the default oversweep here.
		if (Double.isNaN(scaleOverSweep))
		{
			scaleOverSweep = ScaleOversweepDefaultValue;
		}

		// ScaleOversweep is given in degrees, is stored in radians and is never negative. For
		// example, 2.8 gives about 0.0489 rad, and -5 gives 0.
		double sweepDelta = Math.PI * scaleOverSweep / 180;
		if (sweepDelta < 0)
		{
			sweepDelta = 0;
		}
		frame.getScaleFrame().setScaleOversweep(sweepDelta);
		frame.getScaleFrame().setTickBrush(getTickBrush());
		frame.getScaleFrame().setFontBrush(getFontBrush());
		frame.getScaleFrame().setMinorTickBrush(getMinorTickBrush());
		frame.getScaleFrame().setScaleBrush(getScaleBrush());
		frame.getScaleFrame().setTickStrokeThickness(sanitizeScaleSetting(getTickStrokeThickness()));
		frame.getScaleFrame().setMinorTickStrokeThickness(sanitizeScaleSetting(getMinorTickStrokeThickness()));

		// The NaN fallbacks use the raw thickness constants, while the registered defaults pass
		// them through DeviceUtils.toPixelUnits.
		if (Double.isNaN(frame.getScaleFrame().getTickStrokeThickness()))
		{
			frame.getScaleFrame().setTickStrokeThickness(TickStrokeThicknessDefaultValue);
		}

		if (Double.isNaN(frame.getScaleFrame().getMinorTickStrokeThickness()))
		{
			frame.getScaleFrame().setMinorTickStrokeThickness(MinorTickStrokeThicknessDefaultValue);
		}

		// Range frames are rebuilt from the collection on every prepare. Ranges removed since the
		// last prepare therefore disappear.
		frame.getScaleFrame().getRanges().clear();

		for (int rangeIndex = 0; rangeIndex < getRanges().getCount(); rangeIndex++)
		{
			XamRadialGaugeRangeImplementation range = getRanges().inner[rangeIndex];
			// Start and end are ordered first, so a range given from 80 to 20 covers 20 to 80. A
			// range with any non-finite bound is skipped.
			double startValue = sanitizeScaleSetting(Math.min(range.getStartValue(), range.getEndValue()));
			double endValue = sanitizeScaleSetting(Math.max(range.getStartValue(), range.getEndValue()));

			if (Double.isNaN(startValue) || Double.isNaN(endValue))
			{
				continue;
			}

			double startAngle = scaler.scale(startValue);
			double endAngle = scaler.scale(endValue);

			// The scaled angles are put in drawing order for the current sweep direction before
			// they are stored.
			Tuple__2<Double, Double> res = RadialGaugeScaler.normalizeAngles(startAngle, endAngle, getScaleSweepDirection());

			startAngle = res.getItem1();
			endAngle = res.getItem2();

			RadialGaugeRangeFrame rangeFrame = new RadialGaugeRangeFrame();
			rangeFrame.startAngle = startAngle;
			rangeFrame.endAngle = endAngle;
			// A brush set on the range itself wins. Otherwise the collection is cycled by range
			// index.
			rangeFrame.brush = range.getBrush() != null ? range.getBrush() : getBrushByIndex(rangeIndex, getRangeBrushes());
			rangeFrame.outline = range.getOutline() != null ? range.getOutline() : getBrushByIndex(rangeIndex, getRangeOutlines());
			rangeFrame.strokeThickness = sanitizeScaleSetting(range.getStrokeThickness());
			rangeFrame.startInnerExtent = sanitizeScaleSetting(range.getInnerStartExtent());

			// Missing inner extents fall back to ScaleStartExtent and missing outer extents to
			// ScaleEndExtent, so by default a range fills the scale band.
			if (Double.isNaN(rangeFrame.startInnerExtent))
			{
				rangeFrame.startInnerExtent = getScaleStartExtent();
			}

			rangeFrame.endInnerExtent = sanitizeScaleSetting(range.getInnerEndExtent());

			if (Double.isNaN(rangeFrame.endInnerExtent))
			{
				rangeFrame.endInnerExtent = getScaleStartExtent();
			}

			rangeFrame.startOuterExtent = sanitizeScaleSetting(range.getOuterStartExtent());

			if (Double.isNaN(rangeFrame.startOuterExtent))
			{
				rangeFrame.startOuterExtent = getScaleEndExtent();
			}

			rangeFrame.endOuterExtent = sanitizeScaleSetting(range.getOuterEndExtent());

			if (Double.isNaN(rangeFrame.endOuterExtent))
			{
				rangeFrame.endOuterExtent = getScaleEndExtent();
			}

			// Under counterclockwise sweep the start and end extents are exchanged, together with
			// the angle order. A tapered range then keeps each width at the value end it was set
			// for.
			if (getScaleSweepDirection() == SweepDirection.COUNTERCLOCKWISE)
			{
				// swap the start and end inner/outer bounds.
				double swap = rangeFrame.startInnerExtent;

				rangeFrame.startInnerExtent = rangeFrame.endInnerExtent;
				rangeFrame.endInnerExtent = swap;

				swap = rangeFrame.startOuterExtent;
				rangeFrame.startOuterExtent = rangeFrame.endOuterExtent;
				rangeFrame.endOuterExtent = swap;
			}

			frame.getScaleFrame().getRanges().add(rangeFrame);
		}
	}

	/**
	 * Fills the next frame's backing frame. A circular backing or a full-turn scale gives a disc,
	 * and otherwise a shape follows the scale angles plus the oversweep.
	 */
	private void prepareBacking()
	{
		RadialGaugeFrame frame = getNextFrame();
		frame.setRadiusMultiplier(sanitizeScaleSettingToDefault(getRadiusMultiplier(), 1));

		BackingFrame backingFrame = frame.getBackingFrame();
		Brush brush = getBackingBrush();
		Brush outline = getBackingOutline();
		double thickness = getBackingStrokeThickness();
		RadialGaugeBackingShape shape = getBackingShape();
		double backingOuterExtent = getBackingOuterExtent();
		double backingInnerExtent = getBackingInnerExtent();

		if (Double.isInfinite(backingInnerExtent) || Double.isNaN(backingInnerExtent))
		{
			backingInnerExtent = BackingInnerExtentDefaultValue;
		}

		if (Double.isInfinite(backingOuterExtent) || Double.isNaN(backingOuterExtent))
		{
			backingOuterExtent = BackingOuterExtentDefaultValue;
		}

		double backingCornerRadius = getBackingCornerRadius();

		if (Double.isInfinite(backingCornerRadius) || Double.isNaN(backingCornerRadius))
		{
			backingCornerRadius = BackingCornerRadiusDefaultValue;
		}

		// Extents set in reverse are swapped, so the inner extent never exceeds the outer one.
		if (backingInnerExtent > backingOuterExtent)
		{
			double swap = backingOuterExtent;
			backingOuterExtent = backingInnerExtent;
			backingInnerExtent = swap;
		}

		RadialGaugeScaler scaler = getScaler();
		double scaleStartAngle = scaler.getStartAngle();
		double scaleEndAngle = scaler.getEndAngle();

		backingFrame.setBrush(brush);
		backingFrame.setOutline(outline);
		backingFrame.setStrokeThickness(thickness);

		// A circular backing ignores the angles, the inner extent and the corner radius. Only the
		// outer extent is used.
		if (shape == RadialGaugeBackingShape.CIRCULAR)
		{
			backingFrame.setCornerRadius(0);
			backingFrame.setStartAngle(0);
			backingFrame.setEndAngle(0);
			backingFrame.setInnerExtent(0);
			backingFrame.setOuterExtent(sanitizeScaleSettingToDefault(getBackingOuterExtent(), BackingOuterExtentDefaultValue));
		}
		else
		{
			backingFrame.setCornerRadius(backingCornerRadius);
			// BackingOversweep is in degrees. It is converted to radians and clamped to zero or
			// more.
			double sweepDelta = getBackingOversweep() * Math.PI / 180;

			if (sweepDelta < 0)
			{
				sweepDelta = 0;
			}

			// If the gap the scale leaves open is narrower than the oversweep, the shaped backing
			// would close on itself, so it falls back to a full disc. For example, with a 3 degree
			// oversweep, a 359 degree scale (1 degree gap) gets a disc, while the default 270
			// degree scale gets the fitted shape.
			if ((2 * Math.PI - (scaleEndAngle - scaleStartAngle)) < sweepDelta)
			{
				backingFrame.setOversweep(0);
				backingFrame.setCornerRadius(0);
				backingFrame.setStartAngle(0);
				backingFrame.setEndAngle(0);
				backingFrame.setInnerExtent(0);
				backingFrame.setOuterExtent(backingOuterExtent);
			}
			else
			{
				backingFrame.setOversweep(sweepDelta);
				backingFrame.setStartAngle(scaleStartAngle);
				backingFrame.setEndAngle(scaleEndAngle);
				backingFrame.setCornerRadius(backingCornerRadius);
				backingFrame.setInnerExtent(backingInnerExtent);
				backingFrame.setOuterExtent(backingOuterExtent);
			}
		}
	}
	public boolean getAnimating()
	{
		return getAnimator().animationActive();
	}

	/**
	 * @internal
	 * @brief
	 Gets or sets the transition progress.
	 */
		
	public double setTransitionProgress(double value)
	{
		// TransitionProgress is a plain field rather than a dependency property. This setter
		// raises onPropertyChanged itself, on every call, even when the value is unchanged.
		double oldValue = _transitionProgress;
		_transitionProgress = value;
		onPropertyChanged("TransitionProgress", oldValue, _transitionProgress);
		return value;
	}

	public double getTransitionProgress()
	{
		return _transitionProgress;
	}

	public StackPool__1<Path> setTicks(StackPool__1<Path> value)
	{
		_ticks = value;
		return value;
	}

	public StackPool__1<Path> getTicks()
	{
		return _ticks;
	}

	public StackPool__1<Path> setMinorTicks(StackPool__1<Path> value)
	{
		_minorTicks = value;
		return value;
	}

	public StackPool__1<Path> getMinorTicks()
	{
		return _minorTicks;
	}

	public StackPool__1<TextBlock> setLabels(StackPool__1<TextBlock> value)
	{
		_labels = value;
		return value;
	}

	public StackPool__1<TextBlock> getLabels()
	{
		return _labels;
	}

	public StackPool__1<Path> setRangeShapes(StackPool__1<Path> value)
	{
		_rangeShapes = value;
		return value;
	}

	public StackPool__1<Path> getRangeShapes()
	{
		return _rangeShapes;
	}

	public void provideContainer(Object container)
	{
		getView().onContainerProvided(container);
	}

	public void containerResized()
	{
		getView().onContainerResized();
	}

	public void flush()
	{
		getView().flush();
	}

	/**
	 * The visual data starts with empty lists, and the view fills them from its current shapes.
	 */
	public GaugeVisualData exportVisualData()
	{
		GaugeVisualData gaugeVisualData = new GaugeVisualData();

		gaugeVisualData.setViewport(getViewport());
		gaugeVisualData.setScaleLabels(new ScaleLabelVisualDataList());
		gaugeVisualData.setScaleTickmarks(new ScaleTickmarkVisualDataList());
		gaugeVisualData.setRanges(new RangeVisualDataList());
		gaugeVisualData.setNeedle(new NeedleVisualData());

		getView().exportViewShapes(gaugeVisualData);
		return gaugeVisualData;
	}
	/**
	 * angleRad receives the needle angle in degrees, which is the value passed to the rotation.
	 */
	class RenderNeedleState
	{
		public double angleRad;

		public double centerX;

		public double centerY;
		
		public RenderNeedleState()
		{
		}
	}
}
