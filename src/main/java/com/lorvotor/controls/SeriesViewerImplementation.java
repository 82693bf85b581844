/*
 * Holds the state and behaviour shared by every series viewer. It defines the styleable chart
 * properties, turns pointer, touch, wheel, pinch and keyboard input into a fractional window
 * rectangle, and drives crosshairs, drag tooltips, highlighting, tiled zooming and data-source
 * assignment. Almost every change goes through raisePropertyChanged into propertyUpdatedOverride,
 * which acts by property name and passes visual work to the view that the constructor gets from
 * the abstract createView. Input does not set the window directly: windowNotify, previewNotify and
 * crosshairNotify hand rectangles and points to the actual sync link, and a WindowRect change is
 * then clamped into the actual window rect.
 */
package com.lorvotor.controls;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.MathUtil;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.AnnotationLayerImplementation;
import com.lorvotor.controls.charts.AxisImplementation;
import com.lorvotor.controls.charts.AxisTitlePosition;
import com.lorvotor.controls.charts.CategoryAxisBaseImplementation;
import com.lorvotor.controls.charts.ChartContentManager;
import com.lorvotor.controls.charts.ChartContentType;
import com.lorvotor.controls.charts.ChartCursorEventArgs;
import com.lorvotor.controls.charts.ChartMouseEventArgs;
import com.lorvotor.controls.charts.ContentInfo;
import com.lorvotor.controls.charts.DataChartCursorEventHandler;
import com.lorvotor.controls.charts.DataChartMouseButtonEventArgs;
import com.lorvotor.controls.charts.DataChartMouseButtonEventHandler;
import com.lorvotor.controls.charts.DataChartMouseEventHandler;
import com.lorvotor.controls.charts.HighlightingManager;
import com.lorvotor.controls.charts.PropertyUpdatedEventArgs;
import com.lorvotor.controls.charts.PropertyUpdatedEventHandler;
import com.lorvotor.controls.charts.SeriesCollection;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.SeriesViewerComponentsForView;
import com.lorvotor.controls.charts.SyncLink;
import com.lorvotor.controls.charts.SyncManager;
import com.lorvotor.controls.charts.SyncSettings;
import com.lorvotor.controls.charts.TileZoomManager;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * The subclass supplies the view, fonts, axis brush and zoom-direction flags. This class owns
 * interaction state, the conversion between plot-area pixels and window fractions, and the
 * sync-link plumbing. A single instance is meant to be driven by the view's input callbacks in
 * press, move, release order.
 */
public abstract class SeriesViewerImplementation extends Control implements INotifyPropertyChanged
{
    /**
     * These string keys are the names passed to raisePropertyChanged. propertyUpdatedOverride
     * switches on the literal strings, so changing a constant here does not change which case
     * runs.
     */
    public static final String ActualPixelScalingRatioPropertyName = "ActualPixelScalingRatio";
    public static final String ActualPlotAreaBorderBrushPropertyName = "ActualPlotAreaBorderBrush";
    public static final String ActualSyncLinkPropertyName = "ActualSyncLink";
    public static final String ActualWindowPositionHorizontalPropertyName = "ActualWindowPositionHorizontal";
    public static final String ActualWindowPositionVerticalPropertyName = "ActualWindowPositionVertical";
    protected static final String ActualWindowRectPropertyName = "ActualWindowRect";
    public static final String AnimateSeriesWhenAxisRangeChangesPropertyName = "AnimateSeriesWhenAxisRangeChanges";
    public static final String CircleMarkerTemplatePropertyName = "CircleMarkerTemplate";
    private static final String ContentPresenterName = "ContentPresenter";
    public static final String CrosshairLineStylePropertyName = "CrosshairLineStyle";
    public static final String CrosshairPointPropertyName = "CrosshairPoint";
    public static final String CrosshairVisibilityPropertyName = "CrosshairVisibility";
    /**
     * This is the pixel distance a contact must travel before it counts as a real drag.
     * DRAG_DISTANCE applies to fingers and DRAG_DISTANCE_NEAR to mouse or pen. onContactMoved
     * needs both sides of the travelled rectangle to exceed it; the far-drag test in
     * onContactCompleted needs only one side to.
     */
    public static final double DRAG_DISTANCE = 10.0;
    public static final double DRAG_DISTANCE_NEAR = 2.0;
    public static final String DefaultInteractionPropertyName = "DefaultInteraction";
    /**
     * This is the default tile cache size for tiled zooming. It also seeds the actual cache size
     * before any ZoomTileCacheSize change arrives.
     */
    public static final int DefaultZoomCacheSize = 30;
    public static final String DiamondMarkerTemplatePropertyName = "DiamondMarkerTemplate";
    public static final String DragModifierPropertyName = "DragModifier";
    public static final String DraggingVisualStateName = "Dragging";
    public static final String ErasingVisualStateName = "Erasing";
    public static final String HexagonMarkerTemplatePropertyName = "HexagonMarkerTemplate";
    public static final String HexagramMarkerTemplatePropertyName = "HexagramMarkerTemplate";
    public static final String HighlightingTransitionDurationPropertyName = "HighlightingTransitionDuration";
    public static final String IdleVisualStateName = "Idle";
    public static final String InkingVisualStateName = "Inking";
    public static final String IsDragCrosshairEnabledPropertyName = "IsDragCrosshairEnabled";
    public static final String IsPagePanningAllowedPropertyName = "IsPagePanningAllowed";
    public static final String IsSurfaceInteractionDisabledPropertyName = "IsSurfaceInteractionDisabled";
    public static final String OverviewPlusDetailPaneVisibilityPropertyName = "OverviewPlusDetailPaneVisibility";
    public static final String PanModifierPropertyName = "PanModifier";
    public static final String PanningVisualStateName = "Panning";
    public static final String PentagonMarkerTemplatePropertyName = "PentagonMarkerTemplate";
    public static final String PentagramMarkerTemplatePropertyName = "PentagramMarkerTemplate";
    public static final String PixelScalingRatioPropertyName = "PixelScalingRatio";
    public static final String PlotAreaBackgroundPropertyName = "PlotAreaBackground";
    public static final String PlotAreaBorderBrushPropertyName = "PlotAreaBorderBrush";
    public static final String PlotAreaBorderThicknessPropertyName = "PlotAreaBorderThickness";
    public static final String PlotAreaMinHeightPropertyName = "PlotAreaMinHeight";
    public static final String PlotAreaMinWidthPropertyName = "PlotAreaMinWidth";
    public static final String PreviewPathStylePropertyName = "PreviewPathStyle";
    public static final String PyramidMarkerTemplatePropertyName = "PyramidMarkerTemplate";
    public static final String SquareMarkerTemplatePropertyName = "SquareMarkerTemplate";
    public static final String SubtitleBottomMarginPropertyName = "SubtitleBottomMargin";
    public static final String SubtitleHorizontalAlignmentPropertyName = "SubtitleHorizontalAlignment";
    public static final String SubtitleLeftMarginPropertyName = "SubtitleLeftMargin";
    public static final String SubtitlePropertyName = "Subtitle";
    public static final String SubtitleRightMarginPropertyName = "SubtitleRightMargin";
    public static final String SubtitleTextColorPropertyName = "SubtitleTextColor";
    public static final String SubtitleTextStylePropertyName = "SubtitleTextStyle";
    public static final String SubtitleTopMarginPropertyName = "SubtitleTopMargin";
    public static final String TetragramMarkerTemplatePropertyName = "TetragramMarkerTemplate";
    public static final String TitleBottomMarginPropertyName = "TitleBottomMargin";
    public static final String TitleHorizontalAlignmentPropertyName = "TitleHorizontalAlignment";
    public static final String TitleLeftMarginPropertyName = "TitleLeftMargin";
    public static final String TitlePropertyName = "Title";
    public static final String TitleRightMarginPropertyName = "TitleRightMargin";
    public static final String TitleTextColorPropertyName = "TitleTextColor";
    public static final String TitleTextStylePropertyName = "TitleTextStyle";
    public static final String TitleTopMarginPropertyName = "TitleTopMargin";
    public static final String TriangleMarkerTemplatePropertyName = "TriangleMarkerTemplate";
    public static final String UseTiledZoomingPropertyName = "UseTiledZooming";
    public static final String WindowPositionHorizontalPropertyName = "WindowPositionHorizontal";
    public static final String WindowPositionVerticalPropertyName = "WindowPositionVertical";
    public static final String WindowRectMinWidthPropertyName = "WindowRectMinWidth";
    public static final String WindowRectPropertyName = "WindowRect";
    private static final String WindowResponsePropertyName = "WindowResponse";
    public static final String ZoomTileCacheSizePropertyName = "ZoomTileCacheSize";
    public static final String ZoombarStylePropertyName = "ZoombarStyle";
    /**
     * This is a shared unit rectangle. The static block further down replaces it with the empty
     * rect, and each constructor call sets it back to (0,0,1,1).
     */
    public static Rect standardRect = new Rect(0.0, 0.0, 1.0, 1.0);
    /**
     * Every registered property follows this pattern. Its change callback casts the sender back to
     * this class and calls raisePropertyChanged with the old and new values. A value stored
     * through setValue therefore reaches both PropertyChanged listeners and
     * propertyUpdatedOverride.
     */
    public static DependencyProperty animateSeriesWhenAxisRangeChangesProperty = DependencyProperty.register("AnimateSeriesWhenAxisRangeChanges", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            SeriesViewerImplementation chart = Caster.dynamicCast(sender, SeriesViewerImplementation.class);
            chart.raisePropertyChanged("AnimateSeriesWhenAxisRangeChanges", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * The default is the whole unit square, which means fully zoomed out. The rectangle's
     * components are fractions of the data extent, and calculateActualWindowRect clamps each one
     * into 0..1 before the window is used for drawing or input.
     */
    public static DependencyProperty windowRectProperty = DependencyProperty.register("WindowRect", Rect.class, SeriesViewerImplementation.class, new PropertyMetadata(new Rect(0.0, 0.0, 1.0, 1.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("WindowRect", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty useTiledZoomingProperty = DependencyProperty.register("UseTiledZooming", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesViewerImplementation)sender).raisePropertyChanged("UseTiledZooming", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * Changing this value makes propertyUpdatedOverride discard the existing tile manager. The
     * next tiled zoom then builds a new manager with the new size.
     */
    public static DependencyProperty zoomTileCacheSizeProperty = DependencyProperty.register("ZoomTileCacheSize", Integer.class, SeriesViewerImplementation.class, new PropertyMetadata(Integer.valueOf(DefaultZoomCacheSize), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesViewerImplementation)sender).raisePropertyChanged("ZoomTileCacheSize", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * This is the duration, in milliseconds, of one highlighting transition. The constructor
     * passes it to the animator, and later changes are copied into the animator's interval by
     * propertyUpdatedOverride.
     */
    public static DependencyProperty highlightingTransitionDurationProperty = DependencyProperty.register("HighlightingTransitionDuration", Integer.class, SeriesViewerImplementation.class, new PropertyMetadata(Integer.valueOf(300), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("HighlightingTransitionDuration", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty isPagePanningAllowedProperty = DependencyProperty.register("IsPagePanningAllowed", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("IsPagePanningAllowed", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty isSurfaceInteractionDisabledProperty = DependencyProperty.register("IsSurfaceInteractionDisabled", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesViewerImplementation)sender).raisePropertyChanged("IsSurfaceInteractionDisabled", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * With DEFERRED, a mouse pan shows only a preview until release. With IMMEDIATE, the window
     * moves on every move (see shouldImmediatePan and onZoomChanging), and Escape restores the
     * window saved when the operation began.
     */
    public static DependencyProperty windowResponseProperty = DependencyProperty.register("WindowResponse", WindowResponse.class, SeriesViewerImplementation.class, new PropertyMetadata(WindowResponse.DEFERRED, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("WindowResponse", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * updateWindowRect uses this as the lower bound for both width and height. A position-driven
     * rebuild of WindowRect can therefore never go below this fraction of the data extent.
     */
    public static DependencyProperty windowRectMinWidthProperty = DependencyProperty.register("WindowRectMinWidth", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.valueOf(0.0001), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(o, SeriesViewerImplementation.class).raisePropertyChanged("WindowRectMinWidth", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * The OverviewPlusDetailPaneVisibility case of propertyUpdatedOverride copies VISIBLE into
     * _useOPD, which getIsThumbnailRequired reports.
     */
    public static DependencyProperty overviewPlusDetailPaneVisibilityProperty = DependencyProperty.register("OverviewPlusDetailPaneVisibility", Visibility.class, SeriesViewerImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("OverviewPlusDetailPaneVisibility", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * In propertyUpdatedOverride, any value other than COLLAPSED turns crosshairs on. COLLAPSED
     * leaves them on only in mobile mode.
     */
    public static DependencyProperty crosshairVisibilityProperty = DependencyProperty.register("CrosshairVisibility", Visibility.class, SeriesViewerImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("CrosshairVisibility", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty isDragCrosshairEnabledProperty = DependencyProperty.register("IsDragCrosshairEnabled", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("IsDragCrosshairEnabled", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty plotAreaBorderBrushProperty = DependencyProperty.register("PlotAreaBorderBrush", Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PlotAreaBorderBrush", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty actualPlotAreaBorderBrushProperty = DependencyProperty.register("ActualPlotAreaBorderBrush", Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("ActualPlotAreaBorderBrush", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty plotAreaBackgroundProperty = DependencyProperty.register("PlotAreaBackground", Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PlotAreaBackground", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty plotAreaMinWidthProperty = DependencyProperty.register("PlotAreaMinWidth", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.valueOf(50.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PlotAreaMinWidth", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty plotAreaMinHeightProperty = DependencyProperty.register("PlotAreaMinHeight", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.valueOf(50.0), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PlotAreaMinHeight", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * AUTO leaves the choice of drag behaviour to the view, based on whether the contact is a
     * finger; see resolveDefaultInteraction.
     */
    public static DependencyProperty defaultInteractionProperty = DependencyProperty.register("DefaultInteraction", InteractionState.class, SeriesViewerImplementation.class, new PropertyMetadata(InteractionState.AUTO, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("DefaultInteraction", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * With the default NONE, an unmodified press takes the default-interaction branch in
     * startWindowOperation before this modifier is compared. The drag modifier only matters once
     * it is set to a real key combination.
     */
    public static DependencyProperty dragModifierProperty = DependencyProperty.register("DragModifier", ModifierKeys.class, SeriesViewerImplementation.class, new PropertyMetadata(ModifierKeys.NONE, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("DragModifier", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * If this modifier (SHIFT by default) is held at press time, startWindowOperation starts a
     * pan, unless the drag modifier has the same value, since that branch is checked first.
     */
    public static DependencyProperty panModifierProperty = DependencyProperty.register("PanModifier", ModifierKeys.class, SeriesViewerImplementation.class, new PropertyMetadata(ModifierKeys.SHIFT, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PanModifier", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * This value is NaN until it is set. propertyUpdatedOverride copies a new value into the
     * actual horizontal position, and that change rebuilds WindowRect through updateWindowRect.
     */
    public static DependencyProperty windowPositionHorizontalProperty = DependencyProperty.register("WindowPositionHorizontal", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("WindowPositionHorizontal", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty windowPositionVerticalProperty = DependencyProperty.register("WindowPositionVertical", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("WindowPositionVertical", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty crosshairLineStyleProperty = DependencyProperty.register("CrosshairLineStyle", Style.class, SeriesViewerImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("CrosshairLineStyle", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty previewPathStyleProperty = DependencyProperty.register("PreviewPathStyle", Style.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PreviewPathStyle", e.getOldValue(), e.getNewValue());
        }
    }));
    static
    {
        standardRect = Rect.getEmpty();
    }
    public static DependencyProperty zoombarStyleProperty = DependencyProperty.register("ZoombarStyle", Style.class, SeriesViewerImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("ZoombarStyle", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty circleMarkerTemplateProperty = DependencyProperty.register("CircleMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("CircleMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty triangleMarkerTemplateProperty = DependencyProperty.register("TriangleMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("TriangleMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty pyramidMarkerTemplateProperty = DependencyProperty.register("PyramidMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PyramidMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty squareMarkerTemplateProperty = DependencyProperty.register("SquareMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("SquareMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty diamondMarkerTemplateProperty = DependencyProperty.register("DiamondMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("DiamondMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty pentagonMarkerTemplateProperty = DependencyProperty.register("PentagonMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PentagonMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty hexagonMarkerTemplateProperty = DependencyProperty.register("HexagonMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("HexagonMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty tetragramMarkerTemplateProperty = DependencyProperty.register("TetragramMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("TetragramMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty pentagramMarkerTemplateProperty = DependencyProperty.register("PentagramMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("PentagramMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty hexagramMarkerTemplateProperty = DependencyProperty.register("HexagramMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("HexagramMarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
    
    /**
     * The constructor assigns the view once, and almost every method here dereferences it without
     * a null check.
     */
    public SeriesViewerView setView(SeriesViewerView value)
    {
        this._view = value;
        return value;
    }
    public SeriesViewerView getView()
    {
        return this._view;
    }
    public static DependencyProperty titleProperty = DependencyProperty.register("Title", String.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("Title", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty titleHorizontalAlignmentProperty = DependencyProperty.register("TitleHorizontalAlignment", HorizontalAlignment.class, SeriesViewerImplementation.class, new PropertyMetadata(HorizontalAlignment.CENTER, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("TitleHorizontalAlignment", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty subtitleHorizontalAlignmentProperty = DependencyProperty.register("SubtitleHorizontalAlignment", HorizontalAlignment.class, SeriesViewerImplementation.class, new PropertyMetadata(HorizontalAlignment.CENTER, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("SubtitleHorizontalAlignment", e.getOldValue(), e.getNewValue());
        }
    }));
    public static DependencyProperty subtitleProperty = DependencyProperty.register("Subtitle", String.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
        {
            Caster.dynamicCast(sender, SeriesViewerImplementation.class).raisePropertyChanged("Subtitle", e.getOldValue(), e.getNewValue());
        }
    }));
    private SyncLink _actualSyncLink;
    private boolean _actualUseTiledZooming;
    private CanvasRenderScheduler _alternateViewRenderScheduler;
    /**
     * This is the pixel point, stored as a zero-size rect, from which pan offsets and drag-zoom
     * rectangles are measured. During an immediate pan it moves to each new contact point, so each
     * move only adds its own offset.
     */
    private Rect _anchor;
    private DependencyObject _background;
    private ContentInfo _backgroundContentInfo;
    private CanvasRenderScheduler _canvasRenderScheduler;
    private ChartContentManager _chartContentManager;
    private boolean _crosshairsVisible;
    private boolean _dontNotify;
    /**
     * This is where the current drag began. Unlike the anchor, it does not follow immediate
     * panning, so the distance thresholds measure total travel. onDragCompleted resets it to
     * empty.
     */
    private Rect _dragStartPoint;
    /**
     * This holds the latest contact point as a zero-size rect. onContactMoved updates it after
     * each move.
     */
    private Rect _dragState;
    private DoubleAnimator _highlightingAnimator;
    private HighlightingManager _highlightingManager;
    /**
     * startTileZoom sets this flag and endTileZoom clears it, so it stays true for the whole tiled
     * zoom session.
     */
    private boolean _ignoreWindowChanges;
    private boolean _isAnnotationLayerPresent;
    private boolean _isDefaultCrosshairDisabled;
    private boolean _isDefaultTooltipDisabled;
    private boolean _isTileZoomRunning;
    /**
     * This is the pinch distance ratio at the previous non-delta zoom step. onPinchStarted resets
     * it to 1.0, and doZoom compares each new ratio against it.
     */
    private double _lastDistanceRatio;
    private Calendar _lastZoomTime;
    private boolean _manageDataSources;
    private String _subtitleTextStyle;
    private boolean _suspendWindowRect;
    private String _syncChannel;
    private SyncSettings _syncSettings;
    private CanvasRenderScheduler _thumbnailCanvasRenderScheduler;
    private String _titleTextStyle;
    private CompositeCustomContent _toolTipContainer;
    private String _tooltipStyle;
    private Object _tooltipTemplate;
    private SeriesViewerView _view;
    /**
     * This is the actual window rect captured at the end of startWindowOperation. Escape during an
     * immediate pan restores it, undoing the moves already applied.
     */
    private Rect _windowRectAtStartOfWindowOperation;
    private boolean _zoomLongAgo;
    
    /**
     * Title and subtitle appearance is kept in plain fields, not dependency properties. Each
     * setter raises the change by hand, so the view's onTitlesChanged still runs. A NaN margin is
     * stored as is.
     */
    private Brush _titleTextColor = null;
    private Brush _subtitleTextColor = null;
    private double _titleTopMargin = Double.NaN;
    private double _titleLeftMargin = Double.NaN;
    private double _titleRightMargin = Double.NaN;
    private double _titleBottomMargin = Double.NaN;
    private double _subtitleTopMargin = Double.NaN;
    private double _subtitleLeftMargin = Double.NaN;
    private double _subtitleRightMargin = Double.NaN;
    private double _subtitleBottomMargin = Double.NaN;
    /**
     * This is the data source for every managed series or category axis that has no entry of its
     * own in _specificSources, which is keyed by element name.
     */
    protected Object _widgetLevelSource = null;
    protected Dictionary__2<String, Object> _specificSources = new Dictionary__2<String, Object>(new TypeInfo(String.class), new TypeInfo(Object.class));
    /**
     * This counter backs getNextUniqueIndex and only ever grows.
     */
    private int _uniqueIndex = 0;
    
    protected SeriesViewerImplementation()
    {
        // The order below matters. The view must exist before onViewCreated, onInit and the
        // crosshair setting, because each of these reaches through getView.
        this.setLastZoomTime(Calendar.getInstance());
        this.setIsDefaultCrosshairDisabled(false);
        this.setIsDefaultTooltipDisabled(false);
        this.setCanvasRenderScheduler(new CanvasRenderScheduler());
        this.setThumbnailCanvasRenderScheduler(new CanvasRenderScheduler());
        this.setAlternateViewRenderScheduler(new CanvasRenderScheduler());
        standardRect = new Rect(0.0, 0.0, 1.0, 1.0);
        SyncSettings syncSettings = new SyncSettings();
        syncSettings.setSynchronizeHorizontally(true);
        syncSettings.setSynchronizeVertically(true);
        this.setSyncSettings(syncSettings);
        this.setAnchor(Rect.getEmpty());
        this.setDragStartPoint(Rect.getEmpty());
        this.setView(this.createView());
        this.onViewCreated(this.getView());
        this.getView().onInit();
        // Crosshairs start visible when CrosshairVisibility is VISIBLE (its default) or when
        // mobile mode is on.
        this.setCrosshairsVisible(this.getCrosshairVisibility() == Visibility.VISIBLE || this.getMobileMode());
        // setActualSyncLink raises ActualSyncLink before the propertyUpdated handler below is
        // attached, so propertyUpdatedOverride would not see that change. updateSyncLink is
        // therefore called by hand to join the new link and point the series at it.
        this.setActualSyncLink(new SyncLink());
        this.updateSyncLink(null, this.getActualSyncLink());
        this.setChartContentManager(new ChartContentManager(this));
        // From here on, every raisePropertyChanged call, including those from dependency-property
        // callbacks, is dispatched to propertyUpdatedOverride with the old and new values.
        this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
        {
            public void invoke(Object o, PropertyUpdatedEventArgs e)
            {
                SeriesViewerImplementation.this.propertyUpdatedOverride(o, e.getPropertyName(), e.getOldValue(), e.getNewValue());
            }
        }));
        // Series added to or removed from the collection are attached or detached by
        // series_CollectionChanged. Before a reset, series_CollectionResetting detaches every
        // current series.
        this.getSeries().setCollectionChanged(Delegate.combine(this.getSeries().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
        {
            public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
            {
                SeriesViewerImplementation.this.series_CollectionChanged(sender, e);
            }
        }));
        this.getSeries().setCollectionResetting(Delegate.combine(this.getSeries().getCollectionResetting(), new EventHandler__1<EventArgs>()
        {
            public void invoke(Object sender, EventArgs e)
            {
                SeriesViewerImplementation.this.series_CollectionResetting(sender, e);
            }
        }));
        this.setHighlightingManager(new HighlightingManager());
        // The animator runs from 0 to 1 over the highlighting transition duration. Each of its
        // property changes drives updateHighlights with the current progress.
        this.setHighlightingAnimator(new DoubleAnimator(0.0, 1.0, this.getHighlightingTransitionDuration()));
        this.getHighlightingAnimator().setPropertyChanged(Delegate.combine(this.getHighlightingAnimator().getPropertyChanged(), new PropertyChangedEventHandler()
        {
            public void invoke(Object sender, PropertyChangedEventArgs e)
            {
                SeriesViewerImplementation.this.highlightingAnimator_PropertyChanged(sender, e);
            }
        }));
        this.getView().createLayout();
        // This computes the first actual window rect from the default WindowRect. The stored
        // actual rect is still empty at this point, so the ActualWindowRect case sees an empty old
        // value and a full new one and marks the zoom as long ago.
        this.invalidateActualWindowRect();
    }
    
    private SeriesCollection series = new SeriesCollection();
    
    public SeriesCollection getSeries()
    {
        return this.series;
    }
    
    /**
     * Each event is a single delegate field. Handlers are chained with Delegate.combine through
     * the setters, and each raise method checks the getter for null before invoking it.
     */
    public PropertyChangedEventHandler propertyChanged = null;
    
    public PropertyUpdatedEventHandler propertyUpdated = null;
    
    public DataChartCursorEventHandler seriesCursorMouseMove = null;
    
    public DataChartMouseButtonEventHandler seriesMouseLeftButtonDown = null;
    
    public DataChartMouseButtonEventHandler seriesMouseLeftButtonUp = null;
    
    public DataChartMouseEventHandler seriesMouseMove = null;
    
    public DataChartMouseEventHandler seriesMouseEnter = null;
    
    public DataChartMouseEventHandler seriesMouseLeave = null;
    
    /**
     * This is the plot-area pixel rectangle. processPlotAreaSizeChanged replaces it, but only with
     * a non-empty rect. Every pixel-to-window conversion divides by its width or height.
     */
    private Rect _viewport = Rect.getEmpty();
    
    public Rect getViewportRect()
    {
        return this._viewport;
    }
    
    /**
     * This is recomputed from the viewport by computeEffectiveViewport, which returns the empty
     * rect in this base class.
     */
    private Rect _effectiveViewport = Rect.getEmpty();
    
    public Rect getEffectiveViewport()
    {
        return this._effectiveViewport;
    }
    
    
    private int _actualZoomTileCacheSize = DefaultZoomCacheSize;


    private SeriesViewerComponentsForView _componentsForView = new SeriesViewerComponentsForView();
    
    private boolean _interactionHide = false;
    
    /**
     * This is the current drag mode. setState is the only writer, and it applies the cursor and
     * visual-state side effects on each change.
     */
    private InteractionState state = InteractionState.NONE;
    
    /**
     * This is true from onPinchStarted until onPinchCompleted or onGestureCompleted. While it is
     * set, crosshair notifications from moves, crosshair drawing and annotations are all
     * suppressed.
     */
    private boolean _pinching = false;
    
    /**
     * A press-and-hold sets this flag through showDragCrosshair. While it is set, onDragStarted
     * starts no window operation, finger moves update the crosshair, and drag tooltips can be
     * shown.
     */
    private boolean _crossHairActivated = false;
    
    
    /**
     * A pinch sets this flag so that lifting the fingers does not also apply a drag zoom or pan. A
     * new contact outside a pinch clears it, and so does a far move.
     */
    private boolean _ignoreContactUp = false;
    
    
    /**
     * This flag is raised only across the setState(NONE) at the end of a far drag. The crosshair
     * redraw during that transition then hides the lines instead of drawing them at the release
     * point.
     */
    private boolean _suppressCrosshairChange = false;
    
    
    /**
     * This base always returns false. processPlotAreaSizeChanged re-announces the window on resize
     * only for viewers that return true.
     */
    public boolean effectiveIsSquare()
    {
        return false;
    }
    
    
    
    public HorizontalAlignment getTitleHorizontalAlignment()
    {
            return (HorizontalAlignment)this.getValue(SeriesViewerImplementation.titleHorizontalAlignmentProperty);
    }
    public HorizontalAlignment setTitleHorizontalAlignment(HorizontalAlignment value)
    {
            this.setValue(SeriesViewerImplementation.titleHorizontalAlignmentProperty, value);
        return value;
    }
    public HorizontalAlignment getSubtitleHorizontalAlignment()
    {
            return (HorizontalAlignment)this.getValue(SeriesViewerImplementation.subtitleHorizontalAlignmentProperty);
    }
    public HorizontalAlignment setSubtitleHorizontalAlignment(HorizontalAlignment value)
    {
            this.setValue(SeriesViewerImplementation.subtitleHorizontalAlignmentProperty, value);
        return value;
    }
    
    public String setTitle(String value)
    {
        this.setValue(SeriesViewerImplementation.titleProperty, value);
        return value;
    }
    public String getTitle()
    {
        return (String)this.getValue(SeriesViewerImplementation.titleProperty);
    }
    
    public String setSubtitle(String value)
    {
        this.setValue(SeriesViewerImplementation.subtitleProperty, value);
        return value;
    }
    public String getSubtitle()
    {
        return (String)this.getValue(SeriesViewerImplementation.subtitleProperty);
    }
    
    public String setTitleTextStyle(String value)
    {
        String oldValue = this._titleTextStyle;
        this._titleTextStyle = value;
        raisePropertyChanged("TitleTextStyle", oldValue, value);
        return value;
    }
    public String getTitleTextStyle()
    {
        return this._titleTextStyle;
    }
    
    public String setSubtitleTextStyle(String value)
    {
        String oldValue = this._subtitleTextStyle;
        this._subtitleTextStyle = value;
        raisePropertyChanged("SubtitleTextStyle", oldValue, value);
        return value;
    }
    public String getSubtitleTextStyle()
    {
        return this._subtitleTextStyle;
    }
    
    public Brush setTitleTextColor(Brush value)
    {
        Brush oldValue = this._titleTextColor;
        this._titleTextColor = value;
        raisePropertyChanged("TitleTextColor", oldValue, value);
        return value;
    }
    public Brush getTitleTextColor()
    {
        return this._titleTextColor;
    }
    
    public Brush setSubtitleTextColor(Brush value)
    {
        Brush oldValue = this._subtitleTextColor;
        this._subtitleTextColor = value;
        raisePropertyChanged("SubtitleTextColor", oldValue, value);
        return value;
    }
    public Brush getSubtitleTextColor()
    {
        return this._subtitleTextColor;
    }
    
    /**
     * Each margin setter raises TitleTopMargin and its siblings without comparing old and new
     * values. Setting the same value again still makes the view run onTitlesChanged.
     */
    public double setTitleTopMargin(double value)
    {
        double oldValue = this._titleTopMargin;
        this._titleTopMargin = value;
        raisePropertyChanged("TitleTopMargin", oldValue, value);
        return value;
    }
    public double getTitleTopMargin()
    {
        return this._titleTopMargin;
    }
    
    public double setTitleLeftMargin(double value)
    {
        double oldValue = this._titleLeftMargin;
        this._titleLeftMargin = value;
        raisePropertyChanged("TitleLeftMargin", oldValue, value);
        return value;
    }
    public double getTitleLeftMargin()
    {
        return this._titleLeftMargin;
    }
    
    public double setTitleRightMargin(double value)
    {
        double oldValue = this._titleRightMargin;
        this._titleRightMargin = value;
        raisePropertyChanged("TitleRightMargin", oldValue, value);
        return value;
    }
    public double getTitleRightMargin()
    {
        return this._titleRightMargin;
    }
    
    public double setTitleBottomMargin(double value)
    {
        double oldValue = this._titleBottomMargin;
        this._titleBottomMargin = value;
        raisePropertyChanged("TitleBottomMargin", oldValue, value);
        return value;
    }
    public double getTitleBottomMargin()
    {
        return this._titleBottomMargin;
    }
    
    public double setSubtitleTopMargin(double value)
    {
        double oldValue = this._subtitleTopMargin;
        this._subtitleTopMargin = value;
        raisePropertyChanged("SubtitleTopMargin", oldValue, value);
        return value;
    }
    public double getSubtitleTopMargin()
    {
        return this._subtitleTopMargin;
    }
    
    public double setSubtitleLeftMargin(double value)
    {
        double oldValue = this._subtitleLeftMargin;
        this._subtitleLeftMargin = value;
        raisePropertyChanged("SubtitleLeftMargin", oldValue, value);
        return value;
    }
    public double getSubtitleLeftMargin()
    {
        return this._subtitleLeftMargin;
    }
    
    public double setSubtitleRightMargin(double value)
    {
        double oldValue = this._subtitleRightMargin;
        this._subtitleRightMargin = value;
        raisePropertyChanged("SubtitleRightMargin", oldValue, value);
        return value;
    }
    public double getSubtitleRightMargin()
    {
        return this._subtitleRightMargin;
    }
    
    public double setSubtitleBottomMargin(double value)
    {
        double oldValue = this._subtitleBottomMargin;
        this._subtitleBottomMargin = value;
        raisePropertyChanged("SubtitleBottomMargin", oldValue, value);
        return value;
    }
    public double getSubtitleBottomMargin()
    {
        return this._subtitleBottomMargin;
    }
    
    
    public HighlightingManager setHighlightingManager(HighlightingManager value)
    {
        this._highlightingManager = value;
        return value;
    }
    public HighlightingManager getHighlightingManager()
    {
        return this._highlightingManager;
    }
    public DoubleAnimator setHighlightingAnimator(DoubleAnimator value)
    {
        this._highlightingAnimator = value;
        return value;
    }
    public DoubleAnimator getHighlightingAnimator()
    {
        return this._highlightingAnimator;
    }
    
    
    /**
     * This runs for any animator property change, not only progress. It always reads the
     * animator's current progress.
     */
    void highlightingAnimator_PropertyChanged(Object sender, PropertyChangedEventArgs e)
    {
            updateHighlights(getHighlightingAnimator().getTransitionProgress());
    }
    
    /**
     * Advances one animation frame. The manager moves its highlights to transitionProgress and
     * reports whether any are still in transition. If progress reaches 1.0 while work remains, the
     * animator restarts for another cycle, but only when its interval is above zero. Every series
     * the manager marked dirty is redrawn at once, and the animator stops when nothing is left
     * running.
     */
    public void updateHighlights(double transitionProgress)
    {
        boolean stillRunning = getHighlightingManager().tick(transitionProgress);
        if (transitionProgress == 1.0 && stillRunning && getHighlightingAnimator().getIntervalMilliseconds() > 0)
        {
            getHighlightingAnimator().start();
        }
        List__1<SeriesImplementation> dirtySeries = getHighlightingManager().getDirtySeries();
        for (int i = 0; i < dirtySeries.getCount(); i++)
        {
            SeriesImplementation series = dirtySeries.inner[i];
            series.onVisualPropertiesChangedImmediate();
        }
        if (!stillRunning)
        {
            getHighlightingAnimator().stop();
        }
    }
    
    
    public void hideToolTip()
    {
        getView().hideTooltip();
    }
    
    
    
    
    
    /**
     * This base class has no palette, so all four index lookups return null and callers must
     * handle that.
     */
    public Brush getBrushByIndex(int index)
    {
        return null;
    }
    public Brush getOutlineByIndex(int index)
    {
        return null;
    }
    public Brush getMarkerBrushByIndex(int index)
    {
        return null;
    }
    public Brush getMarkerOutlineByIndex(int index)
    {
        return null;
    }
    
    
    public ChartContentManager setChartContentManager(ChartContentManager value)
    {
            this._chartContentManager = value;
        return value;
    }
    public ChartContentManager getChartContentManager()
    {
            return this._chartContentManager;
    }
    
    
    
    /**
     * The crosshair point is in window coordinates (fractions of 0..1), not pixels. NaN on both
     * axes means no crosshair, which mouse leave and the pinch and drag cleanup set.
     */
    private Point crosshairPoint = new Point(Double.NaN, Double.NaN);
    
    public Point setCrosshairPoint(Point value)
    {
            // The comparison is by reference, so an equal but new Point still raises
            // CrosshairPoint and triggers renderCrosshairs.
            if (this.crosshairPoint != value)
            {
                final Point oldCrosshairPoint = this.crosshairPoint;
                this.crosshairPoint = value;
                raisePropertyChanged("CrosshairPoint", oldCrosshairPoint, this.crosshairPoint);
            }
        return value;
    }
    public Point getCrosshairPoint()
    {
        return this.crosshairPoint;
    }
    
    
    
    /**
     * Only DRAGZOOM and DRAGPAN count as drag operations; NONE and any other state do not.
     */
    public boolean getIsInDragOperation()
    {
        return this.getState() == InteractionState.DRAGZOOM || this.getState() == InteractionState.DRAGPAN;
    }
    
    
    
    public boolean setAnimateSeriesWhenAxisRangeChanges(boolean value)
    {
        this.setValue(SeriesViewerImplementation.animateSeriesWhenAxisRangeChangesProperty, Boolean.valueOf(value));
        return value;
    }
    public boolean getAnimateSeriesWhenAxisRangeChanges()
    {
            return ((Boolean)this.getValue(SeriesViewerImplementation.animateSeriesWhenAxisRangeChangesProperty)).booleanValue();
    }
    
    
    public void setPropertyChanged(PropertyChangedEventHandler handler)
    {
        this.propertyChanged = handler;
    }
    public PropertyChangedEventHandler getPropertyChanged()
    {
        return this.propertyChanged;
    }
    
    
    public void setPropertyUpdated(PropertyUpdatedEventHandler handler)
    {
        this.propertyUpdated = handler;
    }
    public PropertyUpdatedEventHandler getPropertyUpdated()
    {
        return this.propertyUpdated;
    }
    
    
    
    /**
     * PropertyChanged carries only the name, while PropertyUpdated also carries the old and new
     * values that propertyUpdatedOverride needs. Both are raised on every call, whether or not the
     * value actually changed.
     */
    protected void raisePropertyChanged(String name, Object oldValue, Object newValue)
    {
        if (getPropertyChanged() != null)
        {
            getPropertyChanged().invoke(this, new PropertyChangedEventArgs(name));
        }
        if (getPropertyUpdated() != null)
        {
            getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(name, oldValue, newValue));
        }
    }
    
    
    public void onLegendSortChanged()
    {
        onLegendSortChanged(getSeries());
    }
    
    /**
     * This is an overridable hook. The base does nothing with the collection it is given.
     */
    public void onLegendSortChanged(IEnumerable seriesCollection)
    {
    }
    
    
    public void onSeriesMouseEnter(SeriesImplementation series, Object item, Object data)
    {
        // The series pass the platform event as a plain Object. It is cast to the typed args and
        // forwarded as the cast returns it.
        raiseSeriesMouseEnter(series, item, Caster.dynamicCast(data, MouseEventArgs.class));
    }
    
    public void onSeriesMouseMove(SeriesImplementation series, Object item, Object data)
    {
        raiseSeriesMouseMove(series, item, Caster.dynamicCast(data, MouseEventArgs.class));
    }
    
    public void onSeriesMouseLeave(SeriesImplementation series, Object item, Object data)
    {
        raiseSeriesMouseLeave(series, item, Caster.dynamicCast(data, MouseEventArgs.class));
    }
    
    public void onSeriesMouseLeftButtonDown(SeriesImplementation series, Object item, Object data)
    {
        raiseSeriesMouseLeftButtonDown(series, item, Caster.dynamicCast(data, MouseButtonEventArgs.class));
    }
    
    public void onSeriesMouseLeftButtonUp(SeriesImplementation series, Object item, Object data)
    {
        // Unlike the other series mouse handlers, this one raises nothing when data is not
        // mouse-button args.
        MouseButtonEventArgs args = Caster.dynamicCast(data, MouseButtonEventArgs.class);
        if (args != null){
            raiseSeriesMouseLeftButtonUp(series, item, Caster.dynamicCast(data, MouseButtonEventArgs.class));
        }
    }
    
    /**
     * Right-button presses and releases from series are accepted and ignored in this base class.
     */
    public void onSeriesMouseRightButtonDown(SeriesImplementation series, Object item, Object data)
{
}

public void onSeriesMouseRightButtonUp(SeriesImplementation series, Object item, Object data)
{
}

    
    
    public void setSeriesCursorMouseMove(DataChartCursorEventHandler handler)
    {
        this.seriesCursorMouseMove = handler;
    }
    public DataChartCursorEventHandler getSeriesCursorMouseMove()
    {
        return this.seriesCursorMouseMove;
    }
    
    public void raiseSeriesCursorMouseMove(SeriesImplementation series, Object item)
    {
            // Cursor moves are reported only while crosshairs are visible. With crosshairs off,
            // handlers receive nothing even when attached.
            if (getSeriesCursorMouseMove() != null && getCrosshairsVisible())
            {
                getSeriesCursorMouseMove().invoke(this, new ChartCursorEventArgs(this, series, item));
            }
    }
    
    
    public void setSeriesMouseLeftButtonDown(DataChartMouseButtonEventHandler handler)
    {
        this.seriesMouseLeftButtonDown = handler;
    }
    public DataChartMouseButtonEventHandler getSeriesMouseLeftButtonDown()
    {
        return this.seriesMouseLeftButtonDown;
    }
    
    public void raiseSeriesMouseLeftButtonDown(SeriesImplementation series, Object item, MouseButtonEventArgs e)
    {
            if (getSeriesMouseLeftButtonDown() != null)
            {
                getSeriesMouseLeftButtonDown().invoke(this, new DataChartMouseButtonEventArgs(this, series, item, e));
            }
    }
    
    
    
    
    public void setSeriesMouseLeftButtonUp(DataChartMouseButtonEventHandler handler)
    {
        this.seriesMouseLeftButtonUp = handler;
    }
    public DataChartMouseButtonEventHandler getSeriesMouseLeftButtonUp()
    {
        return this.seriesMouseLeftButtonUp;
    }
    
    public void raiseSeriesMouseLeftButtonUp(SeriesImplementation series, Object item, MouseButtonEventArgs e)
    {
            if (getSeriesMouseLeftButtonUp() != null)
            {
                getSeriesMouseLeftButtonUp().invoke(this, new DataChartMouseButtonEventArgs(this, series, item, e));
            }
    }
    
    
    
    public void setSeriesMouseMove(DataChartMouseEventHandler handler)
    {
        this.seriesMouseMove = handler;
    }
    public DataChartMouseEventHandler getSeriesMouseMove()
    {
        return this.seriesMouseMove;
    }
    
    public void raiseSeriesMouseMove(SeriesImplementation series, Object item, MouseEventArgs e)
    {
            if (getSeriesMouseMove() != null)
            {
                getSeriesMouseMove().invoke(this, new ChartMouseEventArgs(this, series, item, e));
            }
    }
    
    
    
    public void setSeriesMouseEnter(DataChartMouseEventHandler handler)
    {
        this.seriesMouseEnter = handler;
    }
    public DataChartMouseEventHandler getSeriesMouseEnter()
    {
        return this.seriesMouseEnter;
    }
    
    public void raiseSeriesMouseEnter(SeriesImplementation series, Object item, MouseEventArgs e)
    {
            if (getSeriesMouseEnter() != null)
            {
                getSeriesMouseEnter().invoke(this, new ChartMouseEventArgs(this, series, item, e));
            }
    }
    
    
    
    
    public void setSeriesMouseLeave(DataChartMouseEventHandler handler)
    {
        this.seriesMouseLeave = handler;
    }
    public DataChartMouseEventHandler getSeriesMouseLeave()
    {
        return this.seriesMouseLeave;
    }
    
    public void raiseSeriesMouseLeave(SeriesImplementation series, Object item, MouseEventArgs e)
    {
            if (getSeriesMouseLeave() != null)
            {
                getSeriesMouseLeave().invoke(this, new ChartMouseEventArgs(this, series, item, e));
            }
    }
    
    
    /**
     * This is an overridable hook for the plot-area part actually used. The base returns the empty
     * rect, which processPlotAreaSizeChanged stores as the effective viewport.
     */
    protected Rect computeEffectiveViewport(Rect viewportRect)
    {
        return Rect.getEmpty();
    }
    
    protected void updateAxisViewport(AxisImplementation axis)
    {
            // Every axis gets the whole viewport, not the effective viewport.
            axis.setViewportRect(this.getViewportRect());
    }
    
    
    
    public Rect setWindowRect(Rect value)
    {
        this.setValue(SeriesViewerImplementation.windowRectProperty, value);
        return value;
    }
    
    public Rect getWindowRect()
    {
        return (Rect)this.getValue(SeriesViewerImplementation.windowRectProperty);
    }
    
    
    public boolean setUseTiledZooming(boolean value)
    {
        this.setValue(SeriesViewerImplementation.useTiledZoomingProperty, Boolean.valueOf(value));
        return value;
    }
    public boolean getUseTiledZooming()
    {
            return (Boolean)this.getValue(SeriesViewerImplementation.useTiledZoomingProperty);
    }
    /**
     * This mirrors UseTiledZooming and is copied by propertyUpdatedOverride.
     * startTiledZoomingIfNecessary reads the copy, so a change only affects the next session.
     */
    private boolean setActualUseTiledZooming(boolean value)
    {
        this._actualUseTiledZooming = value;
        return value;
    }
    protected boolean getActualUseTiledZooming()
    {
        return this._actualUseTiledZooming;
    }
    
    public int setZoomTileCacheSize(int value)
    {
        this.setValue(SeriesViewerImplementation.zoomTileCacheSizeProperty, Integer.valueOf(value));
        return value;
    }
    public int getZoomTileCacheSize()
    {
            return (Integer)this.getValue(SeriesViewerImplementation.zoomTileCacheSizeProperty);
    }
    /**
     * The UseTiledZooming case sets this mirror of ZoomTileCacheSize. startTileZoom reads it when
     * it creates a tile manager.
     */
    private int setActualZoomTileCacheSize(int value)
    {
        this._actualZoomTileCacheSize = value;
        return value;
    }
    protected int getActualZoomTileCacheSize()
    {
        return this._actualZoomTileCacheSize;
    }
    /**
     * This flag pairs startTileZoom with endTileZoom, so repeated start requests during one
     * gesture do not restart the tile manager.
     */
    private boolean setIsTileZoomRunning(boolean value)
    {
        this._isTileZoomRunning = value;
        return value;
    }
    protected boolean getIsTileZoomRunning()
    {
        return this._isTileZoomRunning;
    }
    
    
    public int setHighlightingTransitionDuration(int value)
    {
        this.setValue(SeriesViewerImplementation.highlightingTransitionDurationProperty, Integer.valueOf(value));
        return value;
    }
    public int getHighlightingTransitionDuration()
    {
            return (Integer)this.getValue(SeriesViewerImplementation.highlightingTransitionDurationProperty);
    }
    
    
    
    public void processPlotAreaSizeChanged(Rect oldGridAreaRect, Rect newGridAreaRect)
    {
            // An empty new rect leaves the previous viewport and effective viewport in place. The
            // gridAreaRectChanged event and the window invalidation still run through
            // onPlotAreaSizeChanged either way.
            if (!newGridAreaRect.getIsEmpty())
            {
                _viewport = newGridAreaRect;
                this._effectiveViewport = this.computeEffectiveViewport(this._viewport);
                getView().viewportChanged(_viewport);
            }
            
            // Square viewers re-announce the current actual window through the sync link after a
            // resize, presumably so the window can be fitted again to the new aspect ratio.
            if (this.effectiveIsSquare() && this.getActualSyncLink() != null)
            {
                this.windowNotify(this.getActualWindowRect());
            }
    
            this.onPlotAreaSizeChanged(oldGridAreaRect, newGridAreaRect);
    }
    public SeriesViewerComponentsForView getComponentsForView()
    {
            return this._componentsForView;
    }
    
    
    public boolean setIsPagePanningAllowed(boolean value)
    {
        this.setValue(SeriesViewerImplementation.isPagePanningAllowedProperty, Boolean.valueOf(value));
        return value;
    }
    public boolean getIsPagePanningAllowed()
    {
        return (Boolean)this.getValue(SeriesViewerImplementation.isPagePanningAllowedProperty);
    }
    
    
    
    public boolean setIsSurfaceInteractionDisabled(boolean value)
    {
        this.setValue(SeriesViewerImplementation.isSurfaceInteractionDisabledProperty, Boolean.valueOf(value));
        return value;
    }
    public boolean getIsSurfaceInteractionDisabled()
    {
        return (Boolean)this.getValue(SeriesViewerImplementation.isSurfaceInteractionDisabledProperty);
    }
    
    
    public boolean isZoomingEnabled()
    {
        // Zooming counts as enabled if either direction allows it. The subclass decides each
        // direction.
        return this.isZoomingHorizontallyEnabled() || this.isZoomingVerticallyEnabled();
    }
    
    /**
     * When the chart is removed from the UI, its sync channel is suspended. Attaching it again
     * ensures the channel exists.
     */
    public void onDetachedFromUI()
    {
            SyncManager.suspendSyncChannel(this);
    }
    public void onAttachedToUI()
    {
            SyncManager.ensureSyncChannel(this);
    }
    
    private InteractionState setState(InteractionState value)
    {
            // Nothing happens unless the state actually changes. The field is assigned before the
            // switch because renderCrosshairs reads getState. The drag states hide the tooltip and
            // show the hand cursor; any state other than the three listed only changes the field.
            if (this.getState() != value)
            {
                this.state = value;
                switch (this.state)
                {
                    case NONE:
                        getView().setDefaultCursor();
                        renderCrosshairs();
                        this.getView().goToIdleState();
                        break;
                    case DRAGZOOM:
                        getView().setHandCursor();
                        getView().hideTooltip();
                        renderCrosshairs();
                        this.getView().goToDraggingVisualState();
                        break;
                    case DRAGPAN:
                        getView().setHandCursor();
                        getView().hideTooltip();
                        renderCrosshairs();
                        this.getView().goToPanningVisualState();
                        break;
                    default:
                        break;
                }
            }
        return value;
    }
    public InteractionState getState()
    {
            return this.state;
    }
    
    public Rect setAnchor(Rect value)
    {
            this._anchor = value;
        return value;
    }
    public Rect getAnchor()
    {
            return this._anchor;
    }
    
    
    public Rect setDragState(Rect value)
    {
            this._dragState = value;
        return value;
    }
    public Rect getDragState()
    {
            return this._dragState;
    }
    
    
    
    public void onMouseEnter(Point pt)
    {
            // The pixel point is converted to window coordinates before it goes to the sync link.
            crosshairNotify(toWorld(pt));
    }
    
    public void onMouseLeave(Point pt)
    {
            // NaN on both axes tells the sync link that there is no crosshair.
            crosshairNotify(new Point(Double.NaN, Double.NaN));
    }
    
    public boolean onMouseWheel(Point pt, double delta)
    {
            // The point under the cursor is mapped to window coordinates and becomes the fixed
            // point of the zoom. Example: window (0,0,1,1), viewport 400x200 and point (100,50)
            // give cx = 0.25 and cy = 0.25.
            double cx = this.getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * pt.getX()) / this.getViewportRect().getWidth();
            double cy = this.getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * pt.getY()) / this.getViewportRect().getHeight();
    
            // Delta is clamped to ±0.5, so the scale stays between 0.5 and 1.5. A positive delta
            // zooms in. Example: delta 0.2 gives scale 0.8, and the window (0,0,1,1) around
            // (0.25,0.25) becomes left 0.05, right 0.85, top 0.05, bottom 0.85. Edges are also
            // clamped to 0..1.
            double scale = 1.0 - MathUtil.clamp(delta, -0.5, 0.5);
            double left = Math.max(0.0, cx - (cx - this.getActualWindowRect().getLeft()) * scale);
            double bottom = Math.min(1.0, cy + (this.getActualWindowRect().getBottom() - cy) * scale);
            double right = Math.min(1.0, cx + (this.getActualWindowRect().getRight() - cx) * scale);
            double top = Math.max(0.0, cy - (cy - this.getActualWindowRect().getTop()) * scale);
    
            // Each wheel tick starts tiled zooming if needed and asks the view to defer ending it
            // by 1000 ms. Consecutive ticks therefore fall within one tiled session.
            this.startTiledZoomingIfNecessary();
            this.deferEndToTiledZoom(1000);
            this.windowNotify(new Rect(left, top, right - left, bottom - top));
            // The result tells the caller whether the wheel was used for zooming. The window is
            // notified even when zooming is disabled.
            return this.isZoomingEnabled();
    }
    
    private void deferEndToTiledZoom(int delay)
    {
            getView().deferEndToTiledZoom(delay);
    }
    
    public void onDoubleTap(Point pt)
    {
            // A double tap always zooms in to 0.7 of the current size around the tapped point,
            // with edges clamped to 0..1. Example: tapping at window fraction (0.5,0.5) of a full
            // window gives (0.15,0.15,0.7,0.7).
            double cx = this.getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * pt.getX()) / this.getViewportRect().getWidth();
            double cy = this.getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * pt.getY()) / this.getViewportRect().getHeight();
    
            double scale = 0.7;
            double left = Math.max(0.0, cx - (cx - this.getActualWindowRect().getLeft()) * scale);
            double bottom = Math.min(1.0, cy + (this.getActualWindowRect().getBottom() - cy) * scale);
            double right = Math.min(1.0, cx + (this.getActualWindowRect().getRight() - cx) * scale);
            double top = Math.max(0.0, cy - (cy - this.getActualWindowRect().getTop()) * scale);
    
            this.windowNotify(new Rect(left, top, right - left, bottom - top));
    }

    private Rect setWindowRectAtStartOfWindowOperation(Rect value)
    {
        this._windowRectAtStartOfWindowOperation = value;
        return value;
    }
    private Rect getWindowRectAtStartOfWindowOperation()
    {
        return this._windowRectAtStartOfWindowOperation;
    }
    
    
    public boolean onKeyDown(Key key)
    {
        boolean handled;
            // Escape during a pan cancels mouse capture, returns to idle, ends tiled zooming and
            // clears the preview.
            if (getState() == InteractionState.DRAGPAN && key == Key.ESCAPE)
    {
        getView().cancelMouseInteractions();

        setState(InteractionState.NONE);
        this.endTiledZoomingIfRunning();
        this.previewNotify(Rect.getEmpty());
        // With an immediate window response, restore the window rect from before panning began.
        if (getWindowResponse() == WindowResponse.IMMEDIATE){
            // With IMMEDIATE response the window has already moved on each drag step, so the rect
            // saved in startWindowOperation is re-announced to undo the pan. With a deferred
            // response only the preview had changed.
            this.windowNotify(getWindowRectAtStartOfWindowOperation());
        }    
        handled = true;
    }
        else if ((getState() == InteractionState.DRAGZOOM && key == Key.ESCAPE))
        {
            // Escape during a drag zoom discards the drag path and preview. The window itself was
            // never changed during the drag.
            getView().cancelMouseInteractions();
            setState(InteractionState.NONE);
            this.endTiledZoomingIfRunning();
            getView().hideDragPath();
            this.previewNotify(Rect.getEmpty());
            handled = true;
        }
        else
        {
                // windowRect starts empty, so keys without a case leave it empty, handled stays
                // false, and nothing is notified.
                Rect windowRect = Rect.getEmpty();
            handled = false;
                switch (key)
               {
                    case PAGEUP:
                        handled = true;
                        // PAGEUP zooms in by removing 10% of the size from each side. Example:
                        // (0.2,0.2,0.5,0.5) becomes (0.25,0.25,0.4,0.4). This and PAGEDOWN are not
                        // clamped here.
                        windowRect = new Rect(this.getActualWindowRect().getLeft() + 0.1 * this.getActualWindowRect().getWidth(), this.getActualWindowRect().getTop() + 0.1 * this.getActualWindowRect().getHeight(), 0.8 * this.getActualWindowRect().getWidth(), 0.8 * this.getActualWindowRect().getHeight());
                        break;
                    case PAGEDOWN:
                        handled = true;
                        // PAGEDOWN zooms out by adding 10% of the size on each side. Example:
                        // (0.2,0.2,0.5,0.5) becomes (0.15,0.15,0.6,0.6).
                        windowRect = new Rect(this.getActualWindowRect().getLeft() - 0.1 * this.getActualWindowRect().getWidth(), this.getActualWindowRect().getTop() - 0.1 * this.getActualWindowRect().getHeight(), 1.2 * this.getActualWindowRect().getWidth(), 1.2 * this.getActualWindowRect().getHeight());
                        break;
                    case HOME:
                        handled = true;
                        // HOME resets to the full unit window.
                        windowRect = new Rect(0.0, 0.0, 1.0, 1.0);
                        break;
                    case LEFT:
                        {
                            handled = true;
                            windowRect = new Rect(this.getActualWindowRect().getLeft() - 0.1 * this.getActualWindowRect().getWidth(), this.getActualWindowRect().getTop(), this.getActualWindowRect().getWidth(), this.getActualWindowRect().getHeight());
    
                            // The left edge is pushed back to 0 if the step went past it. Example:
                            // left 0.02 and width 0.5 step to -0.03, and subtracting min(-0.03, 0)
                            // gives 0.
                            windowRect.setX(windowRect.getX() - Math.min(windowRect.getLeft(), 0));
                        }
                        break;
                    case UP:
                        {
                            handled = true;
                            windowRect = new Rect(this.getActualWindowRect().getLeft(), this.getActualWindowRect().getTop() - 0.1 * this.getActualWindowRect().getHeight(), this.getActualWindowRect().getWidth(), this.getActualWindowRect().getHeight());
    
                            // The top edge is clamped the same way as the left edge, so a step
                            // above 0 stops at 0.
                            windowRect.setY(windowRect.getY() - Math.min(windowRect.getTop(), 0));
                        }
                        break;
                    case RIGHT:
                        {
                            handled = true;
                            windowRect = new Rect(this.getActualWindowRect().getLeft() + 0.1 * this.getActualWindowRect().getWidth(), this.getActualWindowRect().getTop(), this.getActualWindowRect().getWidth(), this.getActualWindowRect().getHeight());
                            // Any overshoot past the right edge is subtracted. Example: left 0.48
                            // and width 0.5 step to 0.53, the right edge is 1.03, and x becomes
                            // 0.5.
                            windowRect.setX(windowRect.getX() - Math.max(windowRect.getRight() - 1, 0));
                        }
                        break;
                    case DOWN:
                        {
                            handled = true;
                            windowRect = new Rect(this.getActualWindowRect().getLeft(), this.getActualWindowRect().getTop() + 0.1 * this.getActualWindowRect().getHeight(), this.getActualWindowRect().getWidth(), this.getActualWindowRect().getHeight());
                            // Any overshoot past the bottom edge is subtracted, which keeps the
                            // bottom at 1 or less.
                            windowRect.setY(windowRect.getY() - Math.max(windowRect.getBottom() - 1, 0));
                        }
                        break;
                    default:
                        break;
                }
    
                if (!windowRect.getIsEmpty() && windowRect != this.getActualWindowRect())
                {
                    this.windowNotify(windowRect);
                }
            }
        return handled;
    }
    
    public boolean setCrosshairsVisible(boolean value)
    {
            _crosshairsVisible = value;
        return value;
    }
    public boolean getCrosshairsVisible()
    {
            return _crosshairsVisible;
    }
    
    
    public boolean getAreCrossHairsActivated()
    {
            return _crossHairActivated;
    }
    
    
    
    public void onDragDelta(Point point)
    {
        // The point is in viewport-relative pixels. Inside the plot area (0..width, 0..height) the
        // drag tooltip follows it; outside, the drag crosshair and info box are hidden.
        if (point.getX() >= 0 && point.getY() >= 0 && point.getX() <= getViewportRect().getWidth() && point.getY() <= getViewportRect().getHeight())
        {
            showDragTooltip(point);
        }
        else
        {
            hideDragCrosshairAndTooltip();
        }
    }
    
    
    private void showDragTooltip(Point pt)
    {
        // The info box is only shown when neither default behaviour is disabled by a series, the
        // drag crosshair is active and crosshairs are visible.
        if (!getIsDefaultTooltipDisabled() && !getIsDefaultCrosshairDisabled() && _crossHairActivated &&  getCrosshairsVisible())
        {
            boolean isVertical;
            // A plot area taller than it is wide gets a vertical info box.
            if (getViewportRect().getHeight() > getViewportRect().getWidth())
            {
                isVertical = true;
            }
            else
            {
                isVertical = false;
            }
    
            getView().clearInfoBox(isVertical);
    
            // Each visible series adds its tooltip content for the point through the callback. The
            // box is then shown once, after all series have contributed.
            IEnumerator__1<SeriesImplementation> en =  getSeries().getEnumerator();
            while (en.moveNext())
            {
                final SeriesImplementation series = en.getCurrent();
                if (series.getVisibility() == Visibility.VISIBLE)
                {
        
                    series.showTooltip(pt, new Action__1<Object>() {
                            public void invoke(Object arg1) {
                                SeriesViewerImplementation.this.getView().addToInfoBox(arg1);
                            }
                    });
                    
                }
            }
    
            getView().showInfoBox();
        }
        else
        {
            return;
        }
    }
    
    public boolean getDragCrosshairActivated()
    {
            return this._crossHairActivated;
    }
    
    
    public String setTooltipStyle(String value)
    {
            this._tooltipStyle = value;
        return value;
    }
    public String getTooltipStyle()
    {
        return this._tooltipStyle;
    }
    
    
    public CompositeCustomContent setToolTipContainer(CompositeCustomContent value)
    {
        this._toolTipContainer = value;
        return value;
    }
    public CompositeCustomContent getToolTipContainer()
    {
            return this._toolTipContainer;
    }
    
    
    private void showDragCrosshair(Point pt)
    {
        // A hold activates the drag crosshair if crosshairs are visible, drag crosshairs are
        // enabled, or an annotation layer is present. The anchor is set at the hold point, and the
        // state is forced back to NONE so no drag operation continues.
        if (getCrosshairsVisible() || getIsDragCrosshairEnabled() || getIsAnnotationLayerPresent())
        {
            _crossHairActivated = true;
            setAnchor(new Rect(pt.getX(), pt.getY(), 0, 0));
            setDragState(new Rect(pt.getX(), pt.getY(), 0, 0));
            setState(InteractionState.NONE);
            crosshairNotify(toWorld(pt));
        }
    }
    
    public void onPlotAreaHold(Point pt)
    {
        // A hold activates the crosshair first, because showDragTooltip needs _crossHairActivated
        // to be set, and then redraws the lines.
        showDragCrosshair(pt);
        showDragTooltip(pt);
        renderCrosshairs();
    }
    
    public void onDragStarted(Point pt, boolean isFinger)
    {
        // A drag that follows a hold moves the crosshair instead of starting a zoom or pan.
        if (!_crossHairActivated)
        {
            this.startWindowOperation(pt, isFinger);
        }
    }
    
    
    public void onDragCompleted(Point point)
    {
        // Clearing the drag start point means later distance tests fall back to an empty start.
        setDragStartPoint(Rect.getEmpty());
        hideDragCrosshairAndTooltip();
    }
    
    public boolean getPinching()
    {
        return this._pinching;
    }
    
    public void onPinchStarted(Point point)
    {
            // The ratio is reset to 1.0 so that doZoom's first comparison is against the pinch's
            // starting distance.
            this._lastDistanceRatio = 1.0;
    
            this._crossHairActivated = false;
    
            this.getView().hidePreviewPath();
            this.getView().hideDragPath();
            this.getView().hideInfoBox();
            this.crosshairNotify(new Point(Double.NaN, Double.NaN));
            this.getView().hideHorizontalCrosshair();
            this.getView().hideVerticalCrosshair();
            this.getView().hideTooltip();
    
            this.setState(InteractionState.NONE);
    
            // Setting _ignoreContactUp makes lifting the pinching fingers skip the drag-zoom and
            // pan handling in onContactCompleted.
            _ignoreContactUp = true;
            _pinching = true;
            // The whole pinch runs inside one tiled zoom session, which ends when
            // onContactCompleted calls endTiledZoomingIfRunning.
            this.startTiledZoomingIfNecessary();
    }
    
    
    public void onPinchDelta(double distanceRatio)
    {
            this.getView().hideHorizontalCrosshair();
            this.getView().hideVerticalCrosshair();
    
            // With delta zoom, each ratio is applied as a relative scale. Otherwise doZoom steps
            // by a fixed 3% in the direction the ratio moved, and the ratio is then remembered for
            // the next comparison.
            if (getView().getUseDeltaZoom()){
                doDeltaZoom(distanceRatio);
            }
            else{
                this.doZoom(distanceRatio);
                this._lastDistanceRatio = distanceRatio;
            }
    }
    
    
    
    public void onManipulationStarted(Point point)
    {
        // The anchor and drag state are reset to the manipulation's start point, so later offsets
        // are measured from there.
        setAnchor(new Rect(point.getX(), point.getY(), 0, 0));
        setDragState(new Rect(point.getX(), point.getY(), 0, 0));
    }
    
    /**
     * Scales the window about its centre. Example: (0.3,0.3,0.4,0.4) with scaleDelta 2 becomes
     * (0.4,0.4,0.2,0.2). There is no clamping to the unit square.
     */
    private void doScale(double scaleDelta, Point anchor)
    {
            double width = this.getActualWindowRect().getWidth();
            double height = this.getActualWindowRect().getHeight();
    
            double cx = getActualWindowRect().getLeft() + width / 2;
            double cy = getActualWindowRect().getTop() + height / 2;
    
            width /= scaleDelta;
            height /= scaleDelta;
    
            double left = cx - width / 2;
            double top = cy - height / 2;
    
            this.windowNotify(new Rect(left, top, width, height));
        
    }
    public void onPinchCompleted(double distanceRatio)
    {
        // Applies a final zoom step with the completing ratio, then clears the anchor and the
        // pinching flag. _lastDistanceRatio is left as is, because onPinchStarted resets it.
        if (getView().getUseDeltaZoom())
        {
            doDeltaZoom(distanceRatio);
        }
        else
        {
            this.doZoom(distanceRatio);
        }
         
            
        this.setAnchor(Rect.getEmpty());
        this._pinching = false;
    }
    
    public void onGestureCompleted(Point pt)
    {
            // Ends a gesture by clearing the pinch and anchor state and hiding any drag crosshair
            // and info box.
            this._pinching = false;
            this.setAnchor(Rect.getEmpty());
            hideDragCrosshairAndTooltip();
    }
    
    public void onInfoBoxSizeChanged(Size size)
    {
            getView().updateInfoBoxYTranslation(size.getHeight());
    }
    
    private void hideDragCrosshairAndTooltip()
    {
        // The crosshair and info box are only hidden if they were activated. The flag is cleared
        // unconditionally afterwards.
        if (_crossHairActivated)
        {
            crosshairNotify(new Point(Double.NaN, Double.NaN));
            getView().hideInfoBox();
        }
        _crossHairActivated = false;
    }
    

    /**
     * Scales WindowRect about its centre by 1/deltaZoom. Example: deltaZoom 2 on (0.2,0.2,0.4,0.4)
     * gives centre (0.4,0.4), offset (-0.2,-0.2), and result (0.3,0.3,0.2,0.2). It uses
     * WindowRect, not the clamped actual rect.
     */
    private void doDeltaZoom(double deltaZoom)
    {
            double scale = 1.0 / deltaZoom;
    
            Point wRectCenter = new Point(this.getWindowRect().getX() + this.getWindowRect().getWidth() / 2, this.getWindowRect().getY() + getWindowRect().getHeight() / 2);
            Point wRectOrigin = new Point(this.getWindowRect().getX() - wRectCenter.getX(), this.getWindowRect().getY() - wRectCenter.getY());
    
            Rect scaledWindowRect = new Rect(wRectOrigin.getX() * scale + wRectCenter.getX(), wRectOrigin.getY() * scale + wRectCenter.getY(), this.getWindowRect().getWidth() * scale, this.getWindowRect().getHeight() * scale);
    
            this.windowNotify(scaledWindowRect);
     
    }
    
    private void doZoom(double distanceRatio)
    {
        // Only the direction of the change matters: a growing ratio shrinks the window by 3% (zoom
        // in) and a shrinking ratio grows it by 3%. Example: full window, zoom in gives scale 0.97
        // about (0.5,0.5), so (0.015,0.015,0.97,0.97). An unchanged ratio does nothing.
        double distanceRatioDiff = distanceRatio - _lastDistanceRatio;
            if (distanceRatioDiff != 0)
            {
                double step = 0.03;
                double scale;
                if (distanceRatioDiff < 0)
                {
                        scale = 1 + step;
                }
                else
                {
                        scale = 1 - step;
                }
    
                Point wRectCenter = new Point(getWindowRect().getX() + getWindowRect().getWidth() / 2, getWindowRect().getY() + getWindowRect().getHeight() / 2);
                Point wRectOrigin = new Point(getWindowRect().getX() - wRectCenter.getX(), getWindowRect().getY() - wRectCenter.getY());
    
                Rect scaledWindowRect = new Rect(wRectOrigin.getX() * scale + wRectCenter.getX(), wRectOrigin.getY() * scale + wRectCenter.getY(), getWindowRect().getWidth() * scale, getWindowRect().getHeight() * scale);
    
                this.windowNotify(scaledWindowRect);
               
            }
    }
    
    
    
    
    public void onZoomChanged(Rect rc)
    {
            // An externally chosen zoom rect first clears any preview, then becomes the new
            // window.
            this.previewNotify(Rect.getEmpty());
            this.windowNotify(rc);
    }
    
    
    public void onContactStarted(Point pt, boolean isFinger)
    {
        // A new contact clears the pinch's ignore flag, except when it arrives while a pinch is
        // running, such as a second finger.
        if (!_pinching)
        {
            _ignoreContactUp = false;
        }
        
        this.startWindowOperation(pt, isFinger);
    }
    
    private InteractionState resolveDefaultInteraction(boolean isFinger)
    {
            // An explicit DefaultInteraction wins; AUTO asks the view, passing whether the contact
            // is a finger.
            return (this.getDefaultInteraction() != InteractionState.AUTO ? this.getDefaultInteraction() : getView().resolveDefaultInteraction(isFinger));
    }
    
    
    
    protected void startWindowOperation(Point pt, boolean isFinger)
    {
            // Chooses the drag mode from the modifiers held at press time, applies it, and records
            // where the drag began.
            InteractionState defaultInteraction = resolveDefaultInteraction(isFinger);
    
        InteractionState newState;
            // Without modifiers the default interaction applies, but a default DRAGZOOM drops to
            // NONE when zooming is disabled in both directions.
            if (getView().getCurrentModifiers() == ModifierKeys.NONE)
                switch (defaultInteraction)
                {
                    case DRAGZOOM:
                        if (isZoomingEnabled()){
                            newState = defaultInteraction;
                        }
                        else{
                            newState = InteractionState.NONE;
                        }
                        break;
                    default:
                        newState = defaultInteraction;
                        break;
                }
            else if (getView().getCurrentModifiers() == this.getDragModifier())
            {
                // The drag modifier is checked before the pan modifier, so if both are set to the
                // same keys the drag zooms.
                newState = InteractionState.DRAGZOOM;
            }
            else if (getView().getCurrentModifiers() == this.getPanModifier())
            {
                newState = InteractionState.DRAGPAN;
            }
            else
            {
                newState = InteractionState.NONE;
            }
    
            switch (newState)
            {
                case DRAGZOOM:
                case DRAGPAN:
                        // Drag modes take focus and capture the pointer before the state change,
                        // so later moves and the release reach this chart.
                        getView().focusChart();
                        getView().plotAreaCaptureMouse();
                    break;
                default:
                    break;
            }
    
            this.setState(newState);
    
            switch (this.getState())
            {
                case DRAGZOOM:
                    // A drag zoom hides the crosshair and starts a drag path at the press point.
                    // It also clears any preview left from an earlier operation.
                    crosshairNotify(new Point(Double.NaN, Double.NaN));
                    this.setAnchor(new Rect(pt.getX(), pt.getY(), 0, 0));
                    this.setDragState(new Rect(pt.getX(), pt.getY(), 0, 0));
                    this.setDragStartPoint(new Rect(pt.getX(), pt.getY(), 0, 0));
                    getView().showDragPath();
                    getView().updateDragPath(this.getAnchor());
                    
                    previewNotify(Rect.getEmpty());
                    break;
                case DRAGPAN:
                    // A pan anchors at the press point and starts tiled zooming, so the whole pan
                    // can use cached tiles.
                    setAnchor(new Rect(pt.getX(), pt.getY(), 0, 0));
                    this.setDragStartPoint(new Rect(pt.getX(), pt.getY(), 0,0));
                    this.startTiledZoomingIfNecessary();
                    break;
                default:
                    break;
            }
    
        // The actual window is saved for every operation, including NONE, so Escape during an
        // immediate pan can restore it.
        this.setWindowRectAtStartOfWindowOperation(this.getActualWindowRect());
    }
    
    public void startTiledZoomingIfNecessary()
    {
            // This starts only when tiled zooming is enabled and no session is running, which
            // makes repeated calls during a gesture harmless.
            if (this.getActualUseTiledZooming() && !this.getIsTileZoomRunning())
            {
                this.setIsTileZoomRunning(true);
                this.startTileZoom();
            }
    }
    
    public void endTiledZoomingIfRunning()
    {
            // This ends a session only if one is running, so it is safe to call at the end of
            // every contact.
            if (this.getIsTileZoomRunning())
            {
                this.endTileZoom();
                this.setIsTileZoomRunning(false);
            }
    }
    
    public void clearTileZoomCacheDueToVisualsChange()
    {
            this.clearTileZoomCache();
    }
    
    public void clearTileZoomCache()
    {
        // Without a tile manager there is nothing to clear. The manager is only created by the
        // first tiled zoom.
        if(this._tileManager!=null)
        {
            getTileManager().clearTileCache();
        }
    }
    
    
    private TileZoomManager _tileManager = null;
    public TileZoomManager getTileManager()
    {
        return this._tileManager;
    }
    
    private void startTileZoom()
    {
        // The tile manager is created lazily with the current actual cache size. A
        // ZoomTileCacheSize change sets it back to null, so the next session rebuilds it with the
        // new size.
        if (this._tileManager == null)
        {
            _tileManager = new TileZoomManager(this, true, getActualZoomTileCacheSize());
        }
        // While the session runs, window changes are flagged to be ignored and the axes are
        // prepared. Any pending deferred cache clear or deferred session end is cancelled, because
        // a new session supersedes them.
        this.setIgnoreWindowChanges(true);
        prepareAxesForTiledZoom();
        this._tileManager.start();
        this.getView().cancelDeferredCacheClear();
        this.getView().cancelEndToTiledZoom();
    }
    
    /**
     * This hook runs before the tile manager starts; the base does nothing.
     */
    protected  void prepareAxesForTiledZoom()
    {
    }
    
    public void endTileZoom()
    {
        // Ending a session clears the ignore flag, stops the tile manager and redraws all real
        // content. The cache clear is deferred through the view rather than done at once.
        if(this._tileManager!=null)
        {
            this.setIgnoreWindowChanges(false);
            this._tileManager.end();
            this.refreshAllContentAfterTiledZoom();
            this.getView().deferCacheClear();
        }
    }
    
    /**
     * Clears the tile cache and then lets the axes leave their tiled-zoom preparation.
     */
    public void deferredClearOfTileZoomCache()
    {
        clearTileZoomCache();
        this.releaseAxesFromTiledZoom();
    }
    
    protected void releaseAxesFromTiledZoom()
    {
    }
    
    protected void refreshAllContentAfterTiledZoom()
    {
        // Each series re-renders without animation, then pending content and canvas work is
        // flushed without forcing layout or the overlay.
        for (int i = 0; i < this.getSeries().getCount(); i++)
        {
            this.getSeries().inner[i].renderSeries(false);
        }
        this.flushInternal(false, false);
    }
    
    private Rect setDragStartPoint(Rect value)
    {
            this._dragStartPoint = value;
        return value;
    }
    private Rect getDragStartPoint()
    {
            return this._dragStartPoint;
    }
    private boolean shouldAllowPan()
    {
            return this.getState() == InteractionState.DRAGPAN;
    }
    private boolean shouldImmediatePan(boolean isFinger)
    {
            // Fingers always pan immediately. A mouse pans immediately only when WindowResponse is
            // IMMEDIATE.
            return this.getWindowResponse() == WindowResponse.IMMEDIATE || isFinger;
    }
    private boolean shouldAllowDragZoom()
    {
            return this.getState() == InteractionState.DRAGZOOM;
    }
    
    
    public void onContactMoved(Point pt, boolean isFinger)
    {
        // A finger that starts moving without an anchor (for example, one not preceded by
        // onContactStarted) starts the window operation here.
        if(this.getAnchor().getIsEmpty() && isFinger)
        {
            this.startWindowOperation(pt, isFinger);
        }
        double distance = SeriesViewerImplementation.DRAG_DISTANCE_NEAR;
        if (isFinger){
            distance = SeriesViewerImplementation.DRAG_DISTANCE;
        }
    
            boolean farFromAnchor;
    
            
            // This is the rectangle between the anchor and the current point, used as the
            // drag-zoom rectangle and drag path.
            Rect rect = new Rect(new Point(getAnchor().getX(), getAnchor().getY()), pt);
            Rect dist = new Rect(0,0,0,0);
            // Travel is measured from the drag start point, not the anchor. With no start point
            // the distance rect stays all zero and the move never counts as far.
            if(this.getDragStartPoint().getIsEmpty() == false)
            {
                dist = new Rect(new Point(this.getDragStartPoint().getX(), this.getDragStartPoint().getY()), pt);
            }
            
            // Both sides must exceed the threshold. Example: a start at (100,100) and a move to
            // (105,115) is far for a mouse (5 and 15 are both over 2) but not for a finger (5 is
            // not over 10).
            if (dist.getWidth() > distance && dist.getHeight() > distance)
            {
                farFromAnchor = true;
            }
            else
            {
                farFromAnchor = false;
            }
    
            if (!_pinching && farFromAnchor)
            {
                // Once a contact travels far outside a pinch, its release is no longer ignored.
                _ignoreContactUp = false;
            }
    
            if (!_pinching && (_crossHairActivated || !isFinger))
            {
                // Outside a pinch, a mouse always moves the crosshair, while a finger only does so
                // after a hold has activated the crosshair.
                crosshairNotify(this.toWorld(pt));
            }
    
            if (shouldAllowDragZoom())
            {
                // During a drag zoom, the preview shows the window rect of the dragged area only
                // once the drag is far enough. The drag path is updated on every move.
                if (farFromAnchor)
                {
                    Rect rc = toWorld(rect);
                    previewNotify(rc);
                }
                else
                {
                    previewNotify(Rect.getEmpty());
                }
    
                getView().updateDragPath(rect);
            }
    
            if (shouldAllowPan())
            {
                Rect gridAreaRect = getViewportRect();
    
                // Dragging the content left moves the window right. Example: window left 0.2 and
                // width 0.5, viewport width 400, anchor x 300 and point x 200 give left = 0.2 +
                // 0.5 × 100 / 400 = 0.325. Size is unchanged.
                double left = getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * (getAnchor().getX() - pt.getX())) / gridAreaRect.getWidth();
                double top = getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * (getAnchor().getY () - pt.getY())) / gridAreaRect.getHeight();
                Rect rc = new Rect(left, top, this.getActualWindowRect().getWidth(), this.getActualWindowRect().getHeight());
    
                if (this.shouldImmediatePan(isFinger))
                {
                    // An immediate pan applies the window at once and moves the anchor to the
                    // current point, so the next move applies only its own offset. A deferred pan
                    // keeps the anchor and previews the total offset instead.
                    this.startTiledZoomingIfNecessary();
                    this.previewNotify(Rect.getEmpty());
                    this.windowNotify(rc);
                    this.setAnchor(new Rect(pt, new Size(0,0)));
                    this.setDragState(new Rect(pt, new Size(0,0)));
                }
                else
                {
                    this.previewNotify(rc);
                }
            }
    
            this.setDragState(new Rect(pt, new Size(0,0)));
            // The view checks whether the point ends the interaction; the view decides what that
            // means.
            getView().checkInteractionCompleted(pt);
    }
    
    public void onContactCompleted(Point pt, boolean isFinger)
    {
        double distance = SeriesViewerImplementation.DRAG_DISTANCE_NEAR;
        if (isFinger){
            distance = SeriesViewerImplementation.DRAG_DISTANCE;
        }
        
        // A release right after a pinch skips applying any drag zoom or pan.
        if (!_ignoreContactUp)
        {
                
                boolean farFromAnchor;
    
                
                Rect rect = new Rect(new Point(getAnchor().getX(), getAnchor().getY()), pt);
    
                // Unlike the move test, this measures from the anchor and still needs both sides
                // over the threshold. A short or one-dimensional drag zoom is discarded.
                if (rect.getWidth() > distance && rect.getHeight() > distance)
                {
                    farFromAnchor = true;
                }
                else
                {
                    farFromAnchor = false;
                }
    
                if (getState() == InteractionState.DRAGZOOM)
                {
                    getView().hideDragPath();
                    if (farFromAnchor)
                    {
                        // The pixel rectangle is converted to window coordinates and becomes the
                        // new window.
                        this.windowNotify(this.toWorld(rect));
                    }
                }
    
                if (this.getState() == InteractionState.DRAGPAN)
                {
                    Rect gridAreaRect = this.getViewportRect();
    
                    // This uses the same offset formula as onContactMoved. With a deferred pan the
                    // anchor never moved, so the whole pan is applied here; with an immediate pan
                    // only the last offset remains.
                    double left = this.getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * (this.getAnchor().getX() - pt.getX())) / gridAreaRect.getWidth();
                    double top = this.getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * (this.getAnchor().getY() - pt.getY())) / gridAreaRect.getHeight();
                    this.windowNotify(new Rect(left, top, this.getActualWindowRect().getWidth(), this.getActualWindowRect().getHeight()));
                }
            }
    
            boolean farDrag;
            
            // A drag counts as far if either side of the travelled rect exceeds the threshold.
            Rect dragRect = new Rect(new Point(this.getDragStartPoint().getX(), this.getDragStartPoint().getY()), pt);
            if (dragRect.getWidth() > distance || dragRect.getHeight() > distance)
            {
                farDrag = true;
            }
            else
            {
                farDrag = false;
            }
            if (farDrag)
            {
                // After a far drag, the crosshair is held hidden while the state returns to NONE,
                // so it does not reappear at the release point.
                this._suppressCrosshairChange = true;
            }
            setState(InteractionState.NONE);
            previewNotify(Rect.getEmpty());
        getView().completeMouseCapture();
        this._suppressCrosshairChange = false;
        getView().hideHorizontalCrosshair();
        getView().hideVerticalCrosshair();
        // Finger releases also hide the tooltip and info box, since a finger has no hover to keep
        // them meaningful. The crosshair lines are hidden for every release.
        if (isFinger)
        {
            getView().hideTooltip();
            getView().hideHorizontalCrosshair();
            getView().hideVerticalCrosshair();
            getView().hideInfoBox();
        }
        // Ending tiled zooming last means the final window change is still made inside the
        // session.
        this.endTiledZoomingIfRunning();
    }
    
    
    public void updateSyncSettings(Object sender, PropertyUpdatedEventArgs e)
    {
        // Only a SyncChannel update moves this chart between channels, using the old and new
        // channel names carried by the event.
        if ("SyncChannel".equals(e.getPropertyName()))
        {
            SyncManager.changeSyncChannel(this, (String)e.getOldValue(), (String)e.getNewValue());
        }
    }
    
    /**
     * Leaving a link removes this chart from it and removes this chart's propertyUpdated delegate
     * from the link's event. Joining a link does the reverse. Every series is then pointed at the
     * actual link and at this viewer.
     */
    public void updateSyncLink(SyncLink oldLink, SyncLink newLink)
    {
        if (oldLink != null)
        {
            oldLink.getChartsInternal().remove(this);
            oldLink.setPropertyUpdated(Delegate.remove(oldLink.getPropertyUpdated(), this.getPropertyUpdated()));
        }

        if (newLink != null)
        {
            newLink.getChartsInternal().add(this);
            newLink.setPropertyUpdated(Delegate.combine(newLink.getPropertyUpdated(), this.getPropertyUpdated()));
        }

        IEnumerator__1<SeriesImplementation> en = getSeries().getEnumerator();
        while (en.moveNext()){
            SeriesImplementation series = en.getCurrent();
            series.setSyncLink(this.getActualSyncLink());
            series.setSeriesViewer(this);
        }
        
    }
    
    public void crosshairNotify(Point notificationPoint)
    {
        // All three notifications go through the actual sync link rather than changing this chart
        // directly. The link must be set, which the constructor ensures.
        getActualSyncLink().crosshairNotify(this, notificationPoint);
    }
    public void windowNotify(Rect windowRect)
    {
        getActualSyncLink().windowNotify(this, windowRect);
    }
    public void previewNotify(Rect previewRect)
    {
        getActualSyncLink().previewNotify(this, previewRect);
    }
    public void onZoomChanging(Rect rc)
    {
        // With IMMEDIATE response, a changing zoom rect is applied at once; otherwise it is only
        // previewed.
        if (getWindowResponse() == WindowResponse.IMMEDIATE)
        {
            previewNotify(Rect.getEmpty());
            windowNotify(rc);
        }
        else
        {
            previewNotify(rc);
        }
    }
    
    
    
    public boolean getIsSyncReady()
    {
        return this.getActualSyncLink() != null;
    }
    
    
    /**
     * Lazily yields each chart on the actual sync link. Each getEnumerator call builds a new state
     * machine and closure, and the link is read at the first moveNext, not when this method is
     * called.
     */
    public IEnumerable__1<SeriesViewerImplementation> synchronizedCharts()
    {
        EnumerableImpl__1<SeriesViewerImplementation> result = new EnumerableImpl__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class)) { public IEnumerator getEnumeratorObject() {return getEnumerator();}
        
        public IEnumerator__1<SeriesViewerImplementation> getEnumerator() {
            final SynchronizedChartsClosure closure = new SynchronizedChartsClosure();
            EnumeratorImpl__1<SeriesViewerImplementation> enumerator = new EnumeratorImpl__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class))
            {
                public Object getCurrentObject() { 
                    return _current; 
                }
                
                public SeriesViewerImplementation getCurrent() { 
                    return _current; 
                }
                
                
                private SeriesViewerImplementation _current;
                
                private int stateIndex = 0;
                
                // Iterator state machine over the charts of the actual sync link.
                public boolean moveNext(){
                    boolean returnValue = false;
                    do {
                        switch(stateIndex){
                            case -2: { // stop
                                return returnValue;
                            }
                            case 0: {
                                stateIndex = 1;
                                break;
                            }
                            case 1: {
                                
                                if(getActualSyncLink() == null){
                                    stateIndex = 2;
                                    break;
                                }
                                stateIndex = 4;
                                break;
                            }	
                            case 2: {
                                stateIndex = -2;
                                return returnValue;
                            }
                            case 3: {
                                stateIndex = 4;
                                break;
                            }
                            case 4: {
                                stateIndex = 5;
                                break;
                            }
                            case 5: {	
                                    closure.en = getActualSyncLink().getCharts().getEnumerator();
                                stateIndex = 8;
                                break;
                            }
                            case 6: {
                                    closure.chart = closure.en.getCurrent();
                                    _current = closure.chart;
                                stateIndex = 7;
                                return true;
                            }
                            case 7: {
                                    stateIndex = 8;
                                break;
                            }
                            case 8: {
                                if(closure.en.moveNext()){
                                    stateIndex = 6;
                                    break;
                                }
                                stateIndex = 9;
                                break;
                            }
                            case 9: {
                                stateIndex = -2;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    while(stateIndex > 0);
                    
                    return returnValue;
                }
            };
            return enumerator;
        }
        };
        return result;
    }
    
    /**
     * This carries the inner enumerator and current chart between moveNext calls.
     */
    class SynchronizedChartsClosure
    {
        public SeriesViewerImplementation chart;
        public IEnumerator__1<SeriesViewerImplementation> en;
    }
    
    private Point toWorld(Point pt)
    {
            // Maps a pixel point to window coordinates. The viewport's own left and top are not
            // subtracted, so the point is taken relative to the plot area. Example: window
            // (0.25,0.1,0.5,0.5), viewport 400x200 and point (200,100) give (0.5,0.35).
            Rect gridAreaRect = this.getViewportRect();
    
            double x = this.getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * pt.getX()) / gridAreaRect.getWidth();
            double y = this.getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * pt.getY()) / gridAreaRect.getHeight();
    
            return new Point(x, y);
    }
    
    private Rect toWorld(Rect rect)
    {
            // Maps both corners independently. Example: window (0,0,1,1), viewport 400x200 and
            // rect (100,50,200,100) give (0.25,0.25,0.5,0.5).
            Rect gridAreaRect = getViewportRect();
    
            double left   = getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * rect.getLeft()) / gridAreaRect.getWidth();
            double top    = getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * rect.getTop()) / gridAreaRect.getHeight();
            double right  = getActualWindowRect().getLeft() + (this.getActualWindowRect().getWidth() * rect.getRight()) / gridAreaRect.getWidth();
            double bottom = getActualWindowRect().getTop() + (this.getActualWindowRect().getHeight() * rect.getBottom()) / gridAreaRect.getHeight();
    
            return new Rect(left, top, right - left, bottom - top);
    
    }

    public RectChangedEventHandler windowRectChanged = null;
    
    public void setWindowRectChanged(RectChangedEventHandler handler)
    {
        this.windowRectChanged = handler;
    }
    public RectChangedEventHandler getWindowRectChanged()
    {
        return this.windowRectChanged;
    }
    
    private void raiseWindowRectChanged(Rect oldWindowRect, Rect newWindowRect)
    {
            // The event is skipped when no handler is attached or when the old and new values are
            // the same object.
            if (getWindowRectChanged() != null && oldWindowRect != newWindowRect)
            {
                getWindowRectChanged().invoke(this, new RectChangedEventArgs(oldWindowRect, newWindowRect));
            }
    }
    
    public void onWindowRectChanged(Rect oldRect, Rect newRect)
    {
            this.raiseWindowRectChanged(oldRect, newRect);
    }
    public boolean setIgnoreWindowChanges(boolean value)
    {
        this._ignoreWindowChanges = value;
        return value;
    }
    public boolean getIgnoreWindowChanges()
    {
            return this._ignoreWindowChanges;
    }
    
    
    
    public boolean rectChanged(Rect oldRect, Rect newRect)
    {
            // Compares the four components by value, unlike the reference checks in the other
            // raise methods.
            return newRect.getWidth() != oldRect.getWidth() || newRect.getHeight() != oldRect.getHeight() || newRect.getX() != oldRect.getX() || newRect.getY() != oldRect.getY();
    }
    
    
    public RectChangedEventHandler actualWindowRectChanged = null;
    
    public void setActualWindowRectChanged(RectChangedEventHandler handler)
    {
        this.actualWindowRectChanged = handler;
    }
    public RectChangedEventHandler getActualWindowRectChanged()
    {
        return this.actualWindowRectChanged;
    }
    
    private void raiseActualWindowRectChanged(Rect oldRect, Rect newRect)
    {
            if (getActualWindowRectChanged() != null && rectChanged(oldRect, newRect))
            {
                getActualWindowRectChanged().invoke(this, new RectChangedEventArgs(oldRect, newRect));    
            }
    }
    
    public void resetZoom()
    {
            // Resetting the zoom is left entirely to the view.
            getView().resetWindowRect();
    }
    
    
    public RectChangedEventHandler gridAreaRectChanged = null;
    
    public void setGridAreaRectChanged(RectChangedEventHandler handler)
    {
        this.gridAreaRectChanged = handler;
    }
    public RectChangedEventHandler getGridAreaRectChanged()
    {
        return this.gridAreaRectChanged;
    }
    
    private void raiseGridAreaRectChanged(Rect oldGridAreaRect, Rect newGridAreaRect)
    {
            if (getGridAreaRectChanged() != null && oldGridAreaRect != newGridAreaRect)
            {
                getGridAreaRectChanged().invoke(this, new RectChangedEventArgs(oldGridAreaRect, newGridAreaRect));
            }
    }
    
    public boolean getIsMap(){ return false;}
    
    public void onPlotAreaSizeChanged(Rect oldGridAreaRect, Rect newGridAreaRect)
    {
        this.raiseGridAreaRectChanged(oldGridAreaRect, newGridAreaRect);
            // For maps, the first real layout, when the old area was null, empty or zero-sized,
            // re-announces WindowRect through the sync link instead of just recomputing the actual
            // rect. The gridAreaRectChanged event fires first in every case.
            if (this.getIsMap() && (oldGridAreaRect == null || oldGridAreaRect.getIsEmpty() || oldGridAreaRect.getWidth() == 0 || oldGridAreaRect.getHeight() == 0))
            {
                this.windowNotify(getWindowRect());
                return;
            }
            else
            {
                this.invalidateActualWindowRect();
            }
    }
    
    
    
    public WindowResponse setWindowResponse(WindowResponse value)
    {
        this.setValue(SeriesViewerImplementation.windowResponseProperty, value);
        return value;
    }
    public WindowResponse getWindowResponse()
    {
            return (WindowResponse)this.getValue(SeriesViewerImplementation.windowResponseProperty);
    }
    
    
    public boolean setDontNotify(boolean value)
    {
        this._dontNotify = value;
        return value;
    }
    public boolean getDontNotify()
    {
            return this._dontNotify;
    }
    
    public double setWindowRectMinWidth(double value)
    {
        this.setValue(SeriesViewerImplementation.windowRectMinWidthProperty, Double.valueOf(value));
        return value;
    }
    public double getWindowRectMinWidth()
    {
            return (Double)this.getValue(SeriesViewerImplementation.windowRectMinWidthProperty);
    }
    public String setSyncChannel(String value)
    {
        this._syncChannel = value;
        return value;
    }
    public String getSyncChannel()
    {
            return this._syncChannel;
    }
    
    /**
     * The new link is stored first, then ActualSyncLink is raised with the old value. After
     * construction, propertyUpdatedOverride uses that old value to leave the previous link.
     */
    public SyncLink setActualSyncLink(SyncLink value)
    {
            SyncLink oldValue = this._actualSyncLink;
            this._actualSyncLink = value;
            raisePropertyChanged("ActualSyncLink", oldValue, this._actualSyncLink);
    return value;
    }
    public SyncLink getActualSyncLink()
    {
            return this._actualSyncLink;
    }
    
    public void invalidatePanels()
    {
            getView().resize();
    }
    
    
    public Visibility setOverviewPlusDetailPaneVisibility(Visibility value)
    {
        this.setValue(SeriesViewerImplementation.overviewPlusDetailPaneVisibilityProperty, value);
        return value;
    }
    public Visibility getOverviewPlusDetailPaneVisibility()
    {
        return (Visibility)this.getValue(SeriesViewerImplementation.overviewPlusDetailPaneVisibilityProperty);
    }
    public Visibility setCrosshairVisibility(Visibility value)
    {
            this.setValue(SeriesViewerImplementation.crosshairVisibilityProperty, value);
        return value;
    }
    public Visibility getCrosshairVisibility()
    {
        return (Visibility)this.getValue(SeriesViewerImplementation.crosshairVisibilityProperty);
    }

    public boolean setIsDragCrosshairEnabled(boolean value)
    {
        this.setValue(SeriesViewerImplementation.isDragCrosshairEnabledProperty, Boolean.valueOf(value));
        return value;
    }
    public boolean getIsDragCrosshairEnabled()
    {
            return (Boolean)this.getValue(SeriesViewerImplementation.isDragCrosshairEnabledProperty);
    }

    public Brush setPlotAreaBorderBrush(Brush value)
    {
            this.setValue(SeriesViewerImplementation.plotAreaBorderBrushProperty, value);
        return value;
    }
    public Brush getPlotAreaBorderBrush()
    {
            return (Brush)this.getValue(SeriesViewerImplementation.plotAreaBorderBrushProperty);
    }

    public Brush setActualPlotAreaBorderBrush(Brush value)
    {
            this.setValue(SeriesViewerImplementation.actualPlotAreaBorderBrushProperty, value);
        return value;
    }
    public Brush getActualPlotAreaBorderBrush()
    {
            return (Brush)this.getValue(SeriesViewerImplementation.actualPlotAreaBorderBrushProperty);
    }

    public Brush setPlotAreaBackground(Brush value)
    {
            this.setValue(SeriesViewerImplementation.plotAreaBackgroundProperty, value);
        return value;
    }
    public Brush getPlotAreaBackground()
    {
            return (Brush)this.getValue(SeriesViewerImplementation.plotAreaBackgroundProperty);
    }

    public double setPlotAreaMinWidth(double value)
    {
            this.setValue(SeriesViewerImplementation.plotAreaMinWidthProperty, Double.valueOf(value));
        return value;
    }
    public double getPlotAreaMinWidth()
    {
            return (Double)this.getValue(SeriesViewerImplementation.plotAreaMinWidthProperty);
    }

    public double setPlotAreaMinHeight(double value)
    {
            this.setValue(SeriesViewerImplementation.plotAreaMinHeightProperty, Double.valueOf(value));
        return value;
    }
    public double getPlotAreaMinHeight()
    {
            return (Double)this.getValue(SeriesViewerImplementation.plotAreaMinHeightProperty);
    }

    public boolean canDisplayAnnotations()
    {
            // A chart can show annotations only when idle, not pinching, and not suppressing
            // crosshair changes after a drag.
            return this.getState() == InteractionState.NONE && !_pinching && !_suppressCrosshairChange;
    }
    
    public boolean allCanDisplayAnnotations()
    {
            // Annotations appear only if this chart and every chart on its link can display them.
            // A link with no charts falls back to this chart alone.
            if (this.getActualSyncLink() != null && this.getActualSyncLink().getCharts().getCount() > 0)
            {
                if (this.canDisplayAnnotations())
                {
                    for (int i = 0; i < this.getActualSyncLink().getCharts().getCount(); i++)
                    {
                        if (!this.getActualSyncLink().getCharts().getItem(i).canDisplayAnnotations())
                        {
                            return false;
                        }
                    }
                    return true;
                }
    
                return false;
            }
    
            return this.canDisplayAnnotations();
    }
    
    private void renderCrosshairs()
    {
            // Redraws the crosshair lines and moves the annotation layers' cursor from the stored
            // window-coordinate point.
            Point crosshairPoint = this.getCrosshairPoint();
    
            Point annotationPoint = crosshairPoint;
            
            // If any synchronized chart is busy, annotation layers get a NaN point and hide their
            // cursor, while the lines below apply their own conditions.
            boolean annotationsVisible = this.allCanDisplayAnnotations();
            if (!annotationsVisible)
            {
                annotationPoint = new Point(Double.NaN, Double.NaN);
            }
    
            for (int i = 0; i < this.getSeries().getCount(); i++)
            {
                SeriesImplementation series = this.getSeries().inner[i];
                if (series.getIsAnnotationLayer())
                {
                    ((AnnotationLayerImplementation)series).moveCursorPoint(annotationPoint);
                }
            }
    
            boolean visible;
            // The lines need an idle state, crosshairs not disabled by a series, crosshairs
            // visible or a hold-activated crosshair, no pinch, and no post-drag suppression.
            if (this.getState() == InteractionState.NONE && !this.getIsDefaultCrosshairDisabled() && (this.getCrosshairsVisible() || this._crossHairActivated) && !_pinching && !_suppressCrosshairChange)
            {
                visible = true;
            }
            else
            {
                visible = false;
            }
    
            Rect viewportRect = this.getViewportRect();
    
            if (visible && !Double.isNaN(crosshairPoint.getX()) && !viewportRect.getIsEmpty()){
                    // Window x is mapped back to pixels within the viewport. Example: viewport
                    // (10,20,400,200), window left 0.25 and width 0.5, crosshair x 0.5 give x =
                    // 200, so the vertical line runs from (210,20) to (210,220). The info box
                    // follows the same x.
                    double x = viewportRect.getWidth() * (crosshairPoint.getX() - this.getActualWindowRect().getLeft()) / this.getActualWindowRect().getWidth();
                    this.getView().updateVerticalCrosshair(viewportRect.getLeft() + x, viewportRect.getTop(), viewportRect.getLeft() + x, viewportRect.getBottom());
                    this.getView().showVerticalCrosshair();
    
                    this.getView().updateInfoBoxXTranslation(x);
            }
            else{
                this.getView().hideVerticalCrosshair();
            }
    
            if (visible && !Double.isNaN(crosshairPoint.getY()) && !viewportRect.getIsEmpty()){
                    // Example: viewport (10,20,400,200), window top 0 and height 1, crosshair y
                    // 0.25 give y = 50, so the horizontal line runs from (10,70) to (410,70).
                    double y = viewportRect.getHeight() * (crosshairPoint.getY() - this.getActualWindowRect().getTop()) / this.getActualWindowRect().getHeight();
                    this.getView().updateHorizontalCrosshair(viewportRect.getLeft(), viewportRect.getTop() + y, viewportRect.getRight(), viewportRect.getTop() + y);
                    this.getView().showHorizontalCrosshair();
            }
            else{
                this.getView().hideHorizontalCrosshair();
            }
            
    }
    
    private void notifyCrosshairUpdate()
    {
    
    }
    
    protected void updateWindowRect(double desiredWindowWidth, double desiredWindowHeight)
    {
            // The position comes from the actual window positions. Width and height are clamped
            // between WindowRectMinWidth and 1. Example: with the default minimum, a desired width
            // of 1.5 becomes 1, and 0 becomes 0.0001.
            double minWidth = this.getWindowRectMinWidth();
            
            this.setWindowRect(new Rect(this.getActualWindowPositionHorizontal(), this.getActualWindowPositionVertical(), MathUtil.clamp(desiredWindowWidth, minWidth, 1.0), MathUtil.clamp(desiredWindowHeight, minWidth, 1.0)));
    }
    
    /**
     * The base scale is 1.0, so a position change rebuilds a full-size window at the new position.
     * Example: actual horizontal position 0.3 gives WindowRect (0.3, vertical, 1, 1).
     */
    public double fetchActualWindowScaleHorizontal()
    {
        return 1.0;
    }
    public double fetchActualWindowScaleVertical()
    {
            return 1.0;
    }
    
    
    /**
     * This is the central reaction to every raised property change, attached in the constructor.
     * Each case applies that property's effect on the view, mirrors, sync link or window rect.
     * Unknown names fall through to default and do nothing.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // A null name cannot be switched on, so it is ignored.
        if (propertyName == null)
        {
            return;
        }
        switch (propertyName)
        {
            case "Title":
            case "Subtitle":
                this.getView().onTitlesChanged();
                break;
            case "TitleHorizontalAlignment":
                this.getView().onTitleAlignmentChanged(oldValue, newValue);
                this.getView().onTitlesChanged();
                break;
            case "SubtitleHorizontalAlignment":
                this.getView().onSubtitleAlignmentChanged(oldValue, newValue);
                this.getView().onTitlesChanged();
                break;
            case "TitleTextStyle":
            case "TitleTextColor":
            case "SubtitleTextStyle":
            case "SubtitleTextColor":
            case "TitleTopMargin":
            case "TitleLeftMargin":
            case "TitleRightMargin":
            case "TitleBottomMargin":
            case "SubtitleTopMargin":
            case "SubtitleLeftMargin":
            case "SubtitleRightMargin":
            case "SubtitleBottomMargin":
                this.getView().onTitlesChanged();
                break;
    
            case "PixelScalingRatio":
                // Non-positive or NaN ratios fall back to 1. Example: 0 or NaN give an actual
                // ratio of 1, while 2 stays 2. The actual change then reaches the view through its
                // own case.
                if (Double.isNaN(getPixelScalingRatio()) || getPixelScalingRatio() <= 0)
                {
                    setActualPixelScalingRatio(1);
                }
                else
                {
                    setActualPixelScalingRatio(getPixelScalingRatio());
                }
                break;
            case "ActualPixelScalingRatio":
                getView().pixelScalingRatioChanged();
                break;
            case "IsPagePanningAllowed":
                getView().isPagePanningAllowedChanged();
                break;
            case "ActualSyncLink":
                // The casts allow a null old or new link, which updateSyncLink skips on its side.
                this.updateSyncLink(Caster.dynamicCast(oldValue, SyncLink.class), Caster.dynamicCast(newValue, SyncLink.class));
                break;
            case "CrosshairVisibility":
                // Collapsing the crosshair keeps it on in mobile mode. Any other visibility turns
                // it on. Either way the lines are redrawn at once.
                if (this.getCrosshairVisibility() != Visibility.COLLAPSED)
                {
                    this.setCrosshairsVisible(true);
                }
                else
                {
                    this.setCrosshairsVisible(getMobileMode());
                }
                renderCrosshairs();
                break;
            case "CrosshairPoint":
                renderCrosshairs();
                notifyCrosshairUpdate();
                break;
            case "WindowRect":
                // The new window is re-announced through the sync link while _windowEventDepth is
                // raised. A WindowRect change arriving inside that call sees a nonzero depth and
                // does not raise WindowRectChanged.
                if (this.getActualSyncLink() != null)
                {
                    _windowEventDepth++;
                    windowNotify((Rect)newValue);
                    _windowEventDepth--;
                }

                // Listeners get one event for the outer change, comparing the final WindowRect
                // with the original old value. The actual rect is recomputed in every case.
                if (!this.getWindowRect().equals((Rect)oldValue) && _windowEventDepth == 0)
                {
                    this.onWindowRectChanged((Rect)oldValue, this.getWindowRect());
                }
                invalidateActualWindowRect();
                break;
            case "WindowPositionHorizontal":
                // Requested positions are copied into the actual ones. Those changes run the cases
                // below, which rebuild WindowRect.
                setActualWindowPositionHorizontal(getWindowPositionHorizontal());
                break;
            case "WindowPositionVertical":
                setActualWindowPositionVertical(getWindowPositionVertical());
                break;
    
            case "ActualWindowPositionVertical":
            case "ActualWindowPositionHorizontal":
                // actualWindowRectUpdated sets the suspend flag while it writes the positions
                // derived from the window. Without it, those writes would rebuild WindowRect from
                // itself.
                if (!this.getSuspendWindowRect())
                {
                    this.updateWindowRect(this.fetchActualWindowScaleHorizontal(), this.fetchActualWindowScaleVertical());
                }
                break;
            case "IsSurfaceInteractionDisabled":
                this.getView().onIsInteractionDisabledChanged();
                break;
            case "HighlightingTransitionDuration":
                // The new duration applies to the next animator cycle.
                this.getHighlightingAnimator().setIntervalMilliseconds(getHighlightingTransitionDuration());
                break;
            case "OverviewPlusDetailPaneVisibility":
                // Outside mobile mode, the view also updates the pane and its rects before the
                // panels are resized; in mobile mode only the flag and the resize apply.
                if (!this.getMobileMode())
                {
                    this._useOPD = getOverviewPlusDetailPaneVisibility() == Visibility.VISIBLE;
                    this.getView().overviewPlusDetailPaneVisibilityChanged();
                    this.getView().updateOverviewPlusDetailRects();
                    this.invalidatePanels();
                }
                else
                {
                    _useOPD = getOverviewPlusDetailPaneVisibility() == Visibility.VISIBLE;
                    this.invalidatePanels();
                }
                break;
            case "ActualWindowRect":
                // Follow-up work runs only when the actual rect really changed by value. The event
                // below has its own component check.
                if (!((newValue)).equals((oldValue)))
                {
                    this.actualWindowRectUpdated();
                }
                // A full-size actual rect replacing an empty one, as happens the first time the
                // rect is computed, marks the zoom as long ago.
                if (((Rect)newValue).getWidth() == 1 && ((Rect)newValue).getHeight() == 1 && ((Rect)oldValue).getIsEmpty())
                {
                    this.setZoomLongAgo(true);
                }
                raiseActualWindowRectChanged(((Rect)oldValue), (Rect)newValue);
                break;
            case "PlotAreaBackground":
                this.getView().onPlotAreaBackgroundChanged((Brush)newValue);
                break;
            case "UseTiledZooming":
                this.setActualUseTiledZooming(getUseTiledZooming());
                break;
            case "ZoomTileCacheSize":
                // A new cache size discards the existing tile manager after clearing its visible
                // tiles and cache. startTileZoom creates a new one sized from the mirror on the
                // next session.
                this.setActualZoomTileCacheSize(getZoomTileCacheSize());
                if (this.getTileManager() != null)
                {
                    this.getTileManager().clearVisible();
                    this.getTileManager().clearTileCache();
                    this._tileManager = null;
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * The OverviewPlusDetailPaneVisibility case sets this flag, and getIsThumbnailRequired reports
     * it.
     */
    private boolean _useOPD = false;
    
    public void updateOverviewPlusDetailPaneControlPanelVisibility()
    {
        
    }

    /**
     * While this is true, changes to the actual window position do not rebuild WindowRect.
     */
    protected boolean setSuspendWindowRect(boolean value)
    {
            this._suspendWindowRect = value;
        return value;
    }
    protected boolean getSuspendWindowRect()
    {
            return this._suspendWindowRect;
    }
    
    
    public InteractionState setDefaultInteraction(InteractionState value)
    {
        this.setValue(SeriesViewerImplementation.defaultInteractionProperty, value);
        return value;
    }
    public InteractionState getDefaultInteraction()
    {
            return (InteractionState)this.getValue(SeriesViewerImplementation.defaultInteractionProperty);
    }
    
    public ModifierKeys setDragModifier(ModifierKeys value)
    {
        this.setValue(SeriesViewerImplementation.dragModifierProperty, value);
        return value;
    }
    public ModifierKeys getDragModifier()
    {
            return (ModifierKeys)this.getValue(SeriesViewerImplementation.dragModifierProperty);
    }
    
    public ModifierKeys setPanModifier(ModifierKeys value)
    {
        this.setValue(SeriesViewerImplementation.panModifierProperty, value);
        return value;
    }
    public ModifierKeys getPanModifier()
    {
            return (ModifierKeys)this.getValue(SeriesViewerImplementation.panModifierProperty);
    }
    
    
    
    private Rect previewRect = Rect.getEmpty();
    public Rect setPreviewRect(Rect value)
    {
            // An empty rect hides the preview path. Any other rect is converted to plot-area
            // pixels and drawn. PreviewRect is raised only in that second branch.
            final Rect oldPreviewRect = this.previewRect;
            this.previewRect = value;
            if (this.previewRect.getIsEmpty())
            {
                getView().hidePreviewPath();
            }
            else
            {
                getView().updatePreviewPath(getViewportRect(), toGridArea(getPreviewRect()));
                getView().showPreviewPath();
                raisePropertyChanged("PreviewRect", oldPreviewRect, this.previewRect);
            }
        return value;
    }
    public Rect getPreviewRect()
    {
            return this.previewRect;
    }
    
    public Calendar setLastZoomTime(Calendar value)
    {
            this._lastZoomTime = value;
        return value;
    }
    public Calendar getLastZoomTime()
    {
            return this._lastZoomTime;
    }
    
    
    /**
     * This is cleared whenever the actual window rect changes, and set by flushInternal and by the
     * initial full-window rect.
     */
    public boolean setZoomLongAgo(boolean value)
    {
            this._zoomLongAgo = value;
        return value;
    }
    public boolean getZoomLongAgo()
    {
            return this._zoomLongAgo;
    }
    
    
    /**
     * Called once from the base constructor, before any subclass field initializers have run. An
     * override must not depend on subclass fields.
     */
    protected abstract SeriesViewerView createView();
    
    
    protected void updateAcutalWindowProperties()
    {
            // Actual positions follow the actual window's top-left corner.
            this.setActualWindowPositionHorizontal(getActualWindowRect().getX());
            this.setActualWindowPositionVertical(getActualWindowRect().getY());
    }
    
    public void actualWindowRectUpdated()
    {
        // A window change records the zoom time, drops all highlights and stops any running
        // highlight animation.
        this.setZoomLongAgo(false);
        this.setLastZoomTime(Calendar.getInstance());
    
            this.getHighlightingManager().clear();
    
            if (getHighlightingAnimator().animationActive())
            {
                getHighlightingAnimator().stop();
            }
    
            // The stored suspend value is restored rather than set to false, so an outer caller
            // that had already suspended keeps its suspension.
            boolean suspendWindowRectStored = getSuspendWindowRect();
            setSuspendWindowRect(true);
            this.updateAcutalWindowProperties();
            setSuspendWindowRect(suspendWindowRectStored);
    
            this.getView().hideTooltip();
    
            // The zoombars are updated from the clamped actual rect, after the tooltip is hidden.
            getView().updateZoombars(getActualWindowRect());
    }
    
    public abstract Brush getAxisLineBrush();
    
    public double setWindowPositionHorizontal(double value)
    {
        this.setValue(SeriesViewerImplementation.windowPositionHorizontalProperty, value);
        return value;
    }
    public double getWindowPositionHorizontal()
    {
            return (Double)this.getValue(SeriesViewerImplementation.windowPositionHorizontalProperty);
    }
    
    public double setWindowPositionVertical(double value)
    {
        this.setValue(SeriesViewerImplementation.windowPositionVerticalProperty, value);
        return value;
    }
    public double getWindowPositionVertical()
    {
            return (Double)this.getValue(SeriesViewerImplementation.windowPositionVerticalProperty);
    }
    
    
    public abstract String getFont();
    
    
    public abstract Brush getFontBrush();
    
    
    
    private Rect toGridArea(Rect rect)
    {
            Rect gridAreaRect;
            // This is the inverse of toWorld, and it adds the viewport offset. Example: viewport
            // (10,20,400,200), window (0.25,0,0.5,1) and rect (0.5,0.25,0.25,0.5) give
            // (210,70,200,100). An empty viewport yields the empty rect.
            if (getViewportRect().getIsEmpty())
            {
                gridAreaRect = Rect.getEmpty();
            }
            else
            {
                gridAreaRect = getViewportRect();
                double left = gridAreaRect.getLeft() + (gridAreaRect.getWidth() * (rect.getLeft() - getActualWindowRect().getLeft())) / getActualWindowRect().getWidth();
                double top = gridAreaRect.getTop() + (gridAreaRect.getHeight() * (rect.getTop() - getActualWindowRect().getTop())) / getActualWindowRect().getHeight();
                double right = gridAreaRect.getLeft() + (gridAreaRect.getWidth() * (rect.getRight() - getActualWindowRect().getLeft())) / getActualWindowRect().getWidth();
                double bottom = gridAreaRect.getTop() + (gridAreaRect.getHeight() * (rect.getBottom() - getActualWindowRect().getTop())) / getActualWindowRect().getHeight();
                gridAreaRect = new Rect(left, top, right - left, bottom - top);
            }
    
            return gridAreaRect;
    }
    
    public RefreshCompletedEventHandler refreshCompleted = null;
    
    public void setRefreshCompleted(RefreshCompletedEventHandler handler)
    {
        this.refreshCompleted = handler;
    }
    public RefreshCompletedEventHandler getRefreshCompleted()
    {
        return this.refreshCompleted;
    }
    
    public void raiseRefreshCompleted()
    {
            if (this.getRefreshCompleted() != null)
            {
                // This is raised with fresh empty args; the caller decides when a refresh is
                // complete.
                this.getRefreshCompleted().invoke(this, new EventArgs());
            }
    }
    
    protected void onViewCreated(SeriesViewerView view)
    {
            // A hook run right after the view is created and before it is initialized.
            this.updateOverviewPlusDetailPaneControlPanelVisibility();
    }
    
    
    public Style setCrosshairLineStyle(Style value)
    {
        this.setValue(SeriesViewerImplementation.crosshairLineStyleProperty, value);
        return value;
    }
    public Style getCrosshairLineStyle()
    {
            return (Style)this.getValue(SeriesViewerImplementation.crosshairLineStyleProperty);
    }    
    
    
    public Style setPreviewPathStyle(Style value)
    {
        this.setValue(SeriesViewerImplementation.previewPathStyleProperty, value);
        return value;
    }
    public Style getPreviewPathStyle()
    {
            return (Style)this.getValue(SeriesViewerImplementation.previewPathStyleProperty);
    }
    
    public Style setZoombarStyle(Style value)
    {
        this.setValue(SeriesViewerImplementation.zoombarStyleProperty, value);
        return value;
    }
    public Style getZoombarStyle()
    {
            return (Style)this.getValue(SeriesViewerImplementation.zoombarStyleProperty);
    }
    
    
    public abstract boolean isZoomingVerticallyEnabled();
    public abstract boolean isZoomingHorizontallyEnabled();    
    

    public DataTemplate setCircleMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.circleMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getCircleMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.circleMarkerTemplateProperty);
    }
    public DataTemplate setTriangleMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.triangleMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getTriangleMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.triangleMarkerTemplateProperty);
    }
    public DataTemplate setPyramidMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.pyramidMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getPyramidMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.pyramidMarkerTemplateProperty);
    }
    public DataTemplate setSquareMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.squareMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getSquareMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.squareMarkerTemplateProperty);
    }
    public DataTemplate setDiamondMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.diamondMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getDiamondMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.diamondMarkerTemplateProperty);
    }
    public DataTemplate setPentagonMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.pentagonMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getPentagonMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.pentagonMarkerTemplateProperty);
    }
    public DataTemplate setHexagonMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.hexagonMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getHexagonMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.hexagonMarkerTemplateProperty);
    }
    public DataTemplate setTetragramMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.tetragramMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getTetragramMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.tetragramMarkerTemplateProperty);
    }
    public DataTemplate setPentagramMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.pentagramMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getPentagramMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.pentagramMarkerTemplateProperty);
    }
    public DataTemplate setHexagramMarkerTemplate(DataTemplate value)
    {
        this.setValue(SeriesViewerImplementation.hexagramMarkerTemplateProperty, value);
        return value;
    }
    public DataTemplate getHexagramMarkerTemplate()
    {
            return (DataTemplate)this.getValue(SeriesViewerImplementation.hexagramMarkerTemplateProperty);
    }
    
    
    public SyncSettings setSyncSettings(SyncSettings value)
    {
            this._syncSettings = value;
        return value;
    }
    public SyncSettings getSyncSettings()
    {
            return this._syncSettings;
    }
    
    public void addTooltipToView(Object control)
    {
            this.getView().addTooltipToView(control);
    }
    
    public void removeTooltipFromView(Object control)
    {
            this.getView().removeTooltipFromView(control);
    }
    
    
    public void notifySetItem(Object source, int index, Object oldItem, Object newItem)
    {
          // The raw collection is looked up on the actual sync link. When a fast items source
          // exists for it, the change is forwarded as a REPLACE of oldItem by newItem at index;
          // otherwise nothing happens. The three methods below do the same with RESET, ADD and
          // REMOVE.
          IFastItemsSource itemsSource = this.getActualSyncLink().peekItemsSource((IEnumerable)source);
            if (itemsSource != null)
            {
                itemsSource.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
            }
    }
    
    public void notifyClearItems(Object source)
    {
          IFastItemsSource itemsSource = this.getActualSyncLink().peekItemsSource((IEnumerable)source);
            if (itemsSource != null)
            {
                itemsSource.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
            }
    }
    
    public void notifyInsertItem(Object source, int index, Object newItem)
    {
          IFastItemsSource itemsSource = this.getActualSyncLink().peekItemsSource((IEnumerable)source);
            if (itemsSource != null)
            {
                itemsSource.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
            }
    }
    
    public void notifyRemoveItem(Object source, int index, Object oldItem)
    {
          IFastItemsSource itemsSource = this.getActualSyncLink().peekItemsSource((IEnumerable)source);
            if (itemsSource != null)
            {
                itemsSource.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
            }
    }
    
    
    
    public boolean setManageDataSources(boolean value)
    {
        this._manageDataSources = value;
        return value;
    }
    public boolean getManageDataSources()
    {
            return this._manageDataSources;
    }
    
    public void destroy()
    {
        // The series are copied first, because removing each one from the collection while
        // indexing it would skip entries.
        List__1<SeriesImplementation> toDestroy = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
        
        for (int i = 0; i < getSeries().getCount(); i++)
        {
            toDestroy.add(getSeries().inner[i]);
        }
    
        for (int i = 0; i < toDestroy.getCount(); i++)
        {
            // Each series has its view destroyed if present, is removed from the collection, and
            // loses its specific source without an update pass. It then has its items source and
            // context cleared.
            if (toDestroy.inner[i].getView() != null)
            {
                toDestroy.inner[i].getView().destroy();
            }
            getSeries().remove(toDestroy.inner[i]);
            removeSpecificDataSource(toDestroy.inner[i].getName(), true);
            toDestroy.inner[i].setItemsSource(null);
            toDestroy.inner[i].provideContext(null, null);
        }
        // The subclass hook runs after the series are gone and before the widget-level source is
        // removed, which triggers the last update pass.
        this.destroyOverride();
        this.removeWidgetLevelDataSource();
    
        // Handing the view a null container detaches it from its host.
        getView().onContainerProvided(null);
    }
    protected void destroyOverride()
    {
    
    }
    
    
    public void setWidgetLevelDataSource(Object source)
    {
            // Replacing the widget-level source reassigns it to every managed series without a
            // specific source.
            this._widgetLevelSource = source;
    
            this.updateDataSources();
    }
    
    public void removeWidgetLevelDataSource()
    {
        this._widgetLevelSource = null;
    
        this.updateDataSources();
    }
    
    public void setSpecificDataSource(String targetName, Object source)
    {
        // A name is added if new and replaced otherwise, so calling this twice with the same name
        // keeps only the last source.
        if (!this._specificSources.containsKey(targetName))
        {
            this._specificSources.add(targetName, source);
        }
        else
        {
            _specificSources.setItem(targetName, source);
        }
    
        this.updateDataSources();
    }
    
    public void removeSpecificDataSource(String targetName, boolean dontUpdate)
    {
            if (this._specificSources.containsKey(targetName))
            {
                this._specificSources.removeKey(targetName);
            }
    
            // Callers removing many sources pass dontUpdate to skip an update pass for each one.
            if (!dontUpdate)
            {
                this.updateDataSources();
            }
    }
    
    
    
    protected void setDataSourceForSeries(SeriesImplementation target, Object source)
    {
            // A reference comparison skips reassigning the same source, which would otherwise
            // reset the series' items.
            if (target.getItemsSource() != source)
            {
                target.setItemsSource((IEnumerable)source);
            }
    }
    
    protected void updateDataSourceFor(Object target)
    {
            // Does nothing unless data sources are managed. A series or category axis gets the
            // source registered under its name, or the widget-level source when no entry exists,
            // and is only reassigned when the reference differs.
            if (this.getManageDataSources())
            {
                if ((target instanceof SeriesImplementation ? (SeriesImplementation)target : null) != null)
                {
                    SeriesImplementation series = (SeriesImplementation)target;
                    if (_specificSources.containsKey(series.getName()))
                    {
                            Object specific = _specificSources.getItem(series.getName());
                            this.setDataSourceForSeries(series, specific);
                    }
                    else
                    {
                            this.setDataSourceForSeries(series, _widgetLevelSource);
                    }
                }
                if ((target instanceof CategoryAxisBaseImplementation ? (CategoryAxisBaseImplementation)target : null) != null)
                {
                    CategoryAxisBaseImplementation cat = (CategoryAxisBaseImplementation)target;
                    if (_specificSources.containsKey(cat.getName()))
                    {
                            Object specific = _specificSources.getItem(cat.getName());
                            if (cat.getItemsSource() != specific)
                            {
                                cat.setItemsSource((IEnumerable)specific);
                            }
                        }
                    else if (cat.getItemsSource() != this._widgetLevelSource)
                    {
                            cat.setItemsSource((IEnumerable)this._widgetLevelSource);
                    }
                }
            }
        
    }
    
    protected void updateDataSources()
    {
        // Only series are updated here; category axes are handled through updateDataSourceFor
        // callers.
        if (this.getManageDataSources())
        {
            IEnumerator__1<SeriesImplementation> en = getSeries().getEnumerator();
            while (en.moveNext())
            {
                final SeriesImplementation series = en.getCurrent();
                updateDataSourceFor(series);
            }
        }
    }
    
    
    public Thickness getDefaultHorizontalAxisTitleMargin()
    {
            return getView().getDefaultHorizontalAxisTitleMargin();
    
    }
    
    public Thickness getDefaultVerticalAxisTitleMargin()
    {
            return getView().getDefaultVerticalAxisTitleMargin();
    }
    
    public AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis)
    {
            return getView().getDefaultHorizontalAxisTitlePosition(axis);
    }
    
    public AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis)
    {
            return getView().getDefaultVerticalAxisTitlePosition(axis);
    }        
    

    /**
     * Each outer margin setter stores the value, NaN included, and asks the view to resize its
     * panels.
     */
    private double _topMargin = Double.NaN;
    public double setTopMargin(double value)
    {
        this._topMargin = value;
        invalidatePanels();
        return value;
    }
    public double getTopMargin()
    {
            return this._topMargin;
    }
    
    private double _leftMargin = Double.NaN;
    public double setLeftMargin(double value)
    {
        this._leftMargin = value;
        invalidatePanels();
        return value;
    }
    public double getLeftMargin()
    {
        return this._leftMargin;
    }
    
    private double _rightMargin = Double.NaN;
    public double setRightMargin(double value)
    {
        this._rightMargin = value;
        invalidatePanels();
        return value;
    }
    public double getRightMargin()
    {
        return this._rightMargin;
    }
    
    private double _bottomMargin = Double.NaN;
    public double setBottomMargin(double value)
    {
        this._bottomMargin = value;
        invalidatePanels();
        return value;
    }
    public double getBottomMargin()
    {
        return this._bottomMargin;
    }
    
    /**
     * The default auto margin width is 20 converted to device pixel units, while its height starts
     * as NaN. This base never asks for auto margins (see shouldAddAutoMargins).
     */
    private double _autoMarginWidth = DeviceUtils.toPixelUnits(20.0);
    public double setAutoMarginWidth(double value)
    {
        this._autoMarginWidth = value;
        invalidatePanels();
        return value;
    }
    public double getAutoMarginWidth()
    {
        return this._autoMarginWidth;
    }
    
    private double _autoMarginHeight = Double.NaN;
    public double setAutoMarginHeight(double value)
    {
        this._autoMarginHeight = value;
        invalidatePanels();
        return value;
    }
    public double getAutoMarginHeight()
    {
        return this._autoMarginHeight;
    }
    
    public boolean shouldAddAutoMargins()
    {
        return false;
    }
    

    /**
     * This stays NaN until set. propertyUpdatedOverride turns it into a positive actual ratio.
     */
    private double _pixelScalingRatio = Double.NaN;
    public double setPixelScalingRatio(double value)
    {
        final double oldValue = this._pixelScalingRatio;
        this._pixelScalingRatio = value;
        raisePropertyChanged("PixelScalingRatio", oldValue, this._pixelScalingRatio);
        return value;
    }
    public double getPixelScalingRatio()
    {
        return this._pixelScalingRatio;
    }
    
    
    private double _actualPixelScalingRatio = 1.0;
    public double setActualPixelScalingRatio(double value)
    {
        final double oldValue = this._actualPixelScalingRatio;
        this._actualPixelScalingRatio = value;
        raisePropertyChanged("ActualPixelScalingRatio", oldValue, this._actualPixelScalingRatio);
        return value;
    }
    public double getActualPixelScalingRatio()
    {
        return this._actualPixelScalingRatio;
    }
    
    
    public static Tuple__2<String, String> parseMemberPath(String memberPath)
    {
            // A path with exactly one '!' splits into two parts. Example: "a!b" gives ("a","b"),
            // while "abc" gives ("abc", null). Any other number of separators keeps the whole path
            // with a null second part.
            String[] vals = StringHelper.split(memberPath, '!');
            return (vals.length == 2 ? new Tuple__2<String, String>(new TypeInfo(String.class),new TypeInfo(String.class), vals[0], vals[1]) : new Tuple__2<String, String>(new TypeInfo(String.class),new TypeInfo(String.class), memberPath, null));
    }
    
    private Rect _actualWindowRect = Rect.getEmpty();
    protected Rect setActualWindowRect(Rect value)
    {
            // The comparison is by reference. A new Rect with equal values is still stored and
            // raised, and the ActualWindowRect case then compares by value.
            if (this._actualWindowRect != value)
            {
                final Rect oldValue = this._actualWindowRect;
                this._actualWindowRect = value;
                raisePropertyChanged("ActualWindowRect", oldValue, this._actualWindowRect);
    }
        return value;
    }
    public Rect getActualWindowRect()
    {
            return this._actualWindowRect;
    }
    
    private void invalidateActualWindowRect()
    {
            // The actual rect is always derived from WindowRect, never set independently.
            this.setActualWindowRect(this.calculateActualWindowRect());
    }
    
    protected Rect calculateActualWindowRect()
    {
        // Each component is clamped to 0..1 on its own. Example: WindowRect (-0.1,0.2,1.3,0.5)
        // becomes (0,0.2,1,0.5).
        return new Rect(Math.min(1.0, Math.max(0.0, this.getWindowRect().getLeft())), Math.min(1.0, Math.max(0.0, this.getWindowRect().getTop())), Math.min(1.0, Math.max(0.0, this.getWindowRect().getWidth())), Math.min(1.0, Math.max(0.0, this.getWindowRect().getHeight())));
    }

    
    private double _actualWindowPositionHorizontal = 0.0;
    /**
     * Setting the actual position always raises a change, even to the same value. Unless
     * suspended, that rebuilds WindowRect.
     */
    private double setActualWindowPositionHorizontal(double value)
    {
            final double oldValue = this._actualWindowPositionHorizontal;
            this._actualWindowPositionHorizontal = value;
            raisePropertyChanged("ActualWindowPositionHorizontal", oldValue, this._actualWindowPositionHorizontal);
        return value;
    }
    public double getActualWindowPositionHorizontal()
    {
            return this._actualWindowPositionHorizontal;
    }

    private double _actualWindowPositionVertical = 0.0;
    private double setActualWindowPositionVertical(double value)
    {
            final double oldValue = this._actualWindowPositionVertical;
            this._actualWindowPositionVertical = value;
            raisePropertyChanged("ActualWindowPositionVertical", oldValue, this._actualWindowPositionVertical);
        return value;
    }
    public double getActualWindowPositionVertical()
    {
            return this._actualWindowPositionVertical;
    }
    
    
    public Object setTooltipTemplate(Object value)
    {
        this._tooltipTemplate = value;
        return value;
    }
    public Object getTooltipTemplate()
    {
            return this._tooltipTemplate;
    }
    

    public void provideContainer(Object container)
    {
            getView().onContainerProvided(container);
    }
    
    public void onContainerResized(double width, double height)
    {
            getView().onContainerResized(width, height);
    }
    
    public void notifyContainerResized()
    {
            getView().notifyContainerResized();
    }
    
    public Rect getContainerRect()
    {
            return getView().getContainerRect();
    }
    public void ensureCorrectSize()
    {
            getView().ensureCorrectSize();
    }
    public Size getContainerOffsets()
    {
            return getView().getContainerOffsets();
    }
    
    
    
    public void notifyThumbnailDataChanged()
    {
            this.clearTileZoomCacheDueToVisualsChange();
    }
    
    public void notifyThumbnailAppearanceChanged()
    {
            this.clearTileZoomCacheDueToVisualsChange();
    }
    
    
    public String getDefaultVerticalAxisFont()
    {
            return getView().getDefaultVerticalAxisFont();
    }
    
    
    public String getDefaultHorizontalAxisFont()
    {
            return getView().getDefaultHorizontalAxisFont();
    }
    
    
    public Brush getDefaultHorizontalAxisColor()
    {
            return getView().getDefaultHorizontalAxisColor();
    }
    public Brush getDefaultverticalAxisColor()
    {
            return getView().getDefaultVerticalAxisColor();
    }
    
    
    public void attachSeries(SeriesImplementation s)
    {
            getView().attachSeries(s);
    }
    
    
    public void removeSeries(SeriesImplementation s)
    {
            getView().removeSeries(s);
    }
    
    public CanvasRenderScheduler setCanvasRenderScheduler(CanvasRenderScheduler value)
    {
            this._canvasRenderScheduler = value;
        return value;
    }
    public CanvasRenderScheduler getCanvasRenderScheduler()
    {
            return this._canvasRenderScheduler;
    }
    
    public CanvasRenderScheduler setThumbnailCanvasRenderScheduler(CanvasRenderScheduler value)
    {
        this._thumbnailCanvasRenderScheduler = value;
        return value;
    }
    public CanvasRenderScheduler getThumbnailCanvasRenderScheduler()
    {
            return this._thumbnailCanvasRenderScheduler;
    }
    public CanvasRenderScheduler setAlternateViewRenderScheduler(CanvasRenderScheduler value)
    {
            this._alternateViewRenderScheduler = value;
        return value;
    }
    public CanvasRenderScheduler getAlternateViewRenderScheduler()
    {
            return this._alternateViewRenderScheduler;
    }
    
    
    
    private boolean _mobileMode = false;
    public boolean setMobileMode(boolean value)
    {
        boolean oldMode = this._mobileMode;
            this._mobileMode = value;
            if (oldMode != this._mobileMode)
            {
                this.getView().mobileModeChanged(this._mobileMode);
            }
        return value;
    }
    public boolean getMobileMode()
    {
            return this._mobileMode;
    }
    
    public void flush()
    {
            this.flushInternal(true, true);
    }
    public void flushInternal(boolean forceLayout, boolean forceOverlay)
    {
            // The content manager is forced once, and again after panels are arranged, because
            // arranging can queue new content work. The canvas and optional overlay schedulers are
            // then flushed, and the zoom is marked as long ago.
            this.getChartContentManager().force();
    
            if (forceLayout)
            {
                this.getView().ensurePanelsArranged();
                this.getChartContentManager().force();
            }
    
            this.getCanvasRenderScheduler().flush();
    
            if (forceOverlay)
            {
                this.getView().getOverlayScheduler().flush();
            }
    
            this.setZoomLongAgo(true);
    }
    
    
    /**
     * This is the nesting depth of sync-link window notifications raised from the WindowRect case.
     * Only depth 0 raises WindowRectChanged.
     */
    private int _windowEventDepth = 0;

    private boolean _isThumbnailRequired = false;
    
    public boolean useFixedAspectZoom()
    {
        return false;
    }
    
    protected void registerBackgroundContent(DependencyObject content, Action__1<Boolean> refresh)
    {
        // Only one background is kept. Registering another first unsubscribes the previous one,
        // then subscribes the new content with its refresh callback.
        if (this._background != null)
        {
            this.unRegisterBackgroundContent(this._background);
            this._background = null;
            this._backgroundContentInfo = null;
        }
        this._background = content;
        this._backgroundContentInfo = this.getChartContentManager().subscribe(ChartContentType.BACKGROUND, content, refresh);
    }
    
    protected void unRegisterBackgroundContent(DependencyObject content)
    {
        this.getChartContentManager().unsubscribe(ChartContentType.BACKGROUND, content);
        this._background = null;
        this._backgroundContentInfo = null;
    }
    
    public void deferBackgroundRefresh()
    {
        // Asks the content manager to refresh the registered background, passing false as the last
        // argument. Before any background is registered, both the content and its info are null.
        this.getChartContentManager().refresh(ChartContentType.BACKGROUND, this._background, this._backgroundContentInfo, false);
    }
    
    public boolean setIsAnnotationLayerPresent(boolean value)
    {
        this._isAnnotationLayerPresent = value;
        return value;
    }
    public boolean getIsAnnotationLayerPresent()
    {
            return this._isAnnotationLayerPresent;
    }
    
    
    
    public void onHoverBehaviorOverridesChanged()
    {
            // The flags are recomputed from scratch: any single series disabling the default
            // crosshair or tooltip, or being an annotation layer, sets the matching flag for the
            // whole chart.
            boolean crosshairDisabled = false;
            boolean tooltipDisabled = false;
            boolean containsAnnotationLayer = false;
            for (int i = 0; i < this.getSeries().getCount(); i++)
            {
                SeriesImplementation series = this.getSeries().inner[i];
                if (series.getIsDefaultCrosshairBehaviorDisabled())
                {
                    crosshairDisabled = true;
                }
    
                if (series.getIsDefaultTooltipBehaviorDisabled())
                {
                    tooltipDisabled = true;
                }
    
                if (series.getIsAnnotationLayer())
                {
                    containsAnnotationLayer = true;
                }
            }
    
            this.setIsDefaultCrosshairDisabled(crosshairDisabled);
            this.setIsDefaultTooltipDisabled(tooltipDisabled);
            this.setIsAnnotationLayerPresent(containsAnnotationLayer);
    }
    
    
    public boolean setIsDefaultCrosshairDisabled(boolean value)
{
    this._isDefaultCrosshairDisabled = value;
        return value;
}
public boolean getIsDefaultCrosshairDisabled()
{
        return this._isDefaultCrosshairDisabled;
}


public boolean setIsDefaultTooltipDisabled(boolean value)
{
    this._isDefaultTooltipDisabled = value;
        return value;
}
public boolean getIsDefaultTooltipDisabled()
{
        return this._isDefaultTooltipDisabled;
}


protected  void exportTitleData(ChartVisualData visualData)
{
    this.getView().exportTitleData(visualData);
}


public boolean getIsThumbnailRequired()
{
        // A thumbnail is required exactly when the overview pane was last set to VISIBLE.
        return this._useOPD;
}

private void series_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
{
    // Removed series are detached from the link and viewer, lose their data source and
    // specific-source entry, and are taken off the view.
    if(e.getOldItems() != null){
        IEnumerator oldEn = e.getOldItems().getEnumeratorObject();
        while (oldEn.moveNext()){
            SeriesImplementation series = (SeriesImplementation)oldEn.getCurrentObject();
            series.setSyncLink(null);
            series.setSeriesViewer(null);
            removeDataSource(series);
            getView().removeSeries(series);
        }
    }
    
    
    if(e.getNewItems() != null){
        IEnumerator newEn = e.getNewItems().getEnumeratorObject();
        while (newEn.moveNext()){
            SeriesImplementation series = (SeriesImplementation)newEn.getCurrentObject();
            // Series the view already has are skipped, so a re-added series is not attached twice.
            // New ones get their data source before being attached and linked.
            if (!getView().seriesAttached(series))
            {
                updateDataSourceFor(series);
                getView().attachSeries(series);
                series.setSyncLink(getActualSyncLink());
                series.setSeriesViewer(this);
                series.updateSeriesIndexedPropertiesInternal();
            }
        }
                        
    }
    // Any membership change clears the tile cache and recomputes the hover flags.
    this.notifyThumbnailAppearanceChanged();
    onHoverBehaviorOverridesChanged();
}



protected void removeDataSource(Object item)
{
    
    // Clears the items source of a series or category axis, then drops the entry registered under
    // its name without an update pass. The item must be a FrameworkElement for the final cast.
    if ((item instanceof SeriesImplementation ?(SeriesImplementation)item : null) != null)
        {
            ((SeriesImplementation)item).setItemsSource(null);
        }
        else if ((item instanceof CategoryAxisBaseImplementation ? (CategoryAxisBaseImplementation)item : null) != null)
        {
            ((CategoryAxisBaseImplementation)item).setItemsSource(null);
        }
        removeSpecificDataSource(((FrameworkElement)item).getName(), true);
}


private void series_CollectionResetting(Object sender, EventArgs e)
{
    
    // Before a reset, every current series is detached the same way as a removed one, because a
    // reset notification carries no old items.
    for (IEnumerator__1<SeriesImplementation> en  = getSeries().getEnumerator(); en.moveNext();)
    {
        final SeriesImplementation series = en.getCurrent();
        series.setSyncLink(null);
        series.setSeriesViewer(null);

        removeDataSource(series);
        getView().removeSeries(series);
    }
}

public void matchRatio(ByRefParam<Double> width, ByRefParam<Double> height, boolean widthChanging, boolean heightChanging)
{
    // Adjusts a window width and height (fractions) so their ratio matches the viewport's. The
    // changing side wins. When both sides change, the larger one is kept.
    Rect viewport = getViewportRect();
    double viewportWidth = viewport.getWidth();
    double viewportHeight = viewport.getHeight();
    double viewportRatio = viewportWidth / viewportHeight;
    double matchRatio = width.value / height.value;

    // A NaN viewport ratio, from a 0x0 viewport, leaves both values untouched. Example with
    // viewport ratio 2: widthChanging with width 0.5 gives height 0.25, and both changing with 0.6
    // × 0.4 gives height 0.3.
    if (!Double.isNaN(viewportRatio))
    {
        // the matchRatio is NaN if both width and height are 0, or
        // one of width/height is NaN and the other is 0.
        // the matchRatio is Inf if one of width/height is non-0 and the other is 0.
        if (Double.isNaN(matchRatio) || widthChanging || heightChanging || Math.abs(viewportRatio - matchRatio) > 0.0001)
        {
            if (widthChanging && heightChanging)
            {
                if (width.value > height.value)
                {
                    height.value = width.value / viewportRatio;
                }
                else
                {
                    width.value = height.value * viewportRatio;
                }
            }
            else if (widthChanging)
            {
                height.value = width.value / viewportRatio;
            }
            else
            {
                width.value = height.value * viewportRatio;
            }
        }

        // ensure width and height do not exceed 1
        if (height.value > 1.0)
        {
            // Example: neither side changing with height 0.8 gives width 1.6. Since the height is
            // not over 1, only the width rule applies: scale 0.625, so width 1 and height 0.5.
            // Both rules keep the ratio while fitting the window inside the unit square.
            double scale = 1.0 / height.value;
            height.value = 1.0;
            width.value = width.value * scale;
        }
        if (width.value > 1.0)
        {
            double scale = 1.0 / width.value;
            width.value = 1.0;
            height.value = height.value * scale;
        }
    }
}
    
    
    public void beforeContentRefresh()
    {
            getView().beforeContentRefresh();
    }

    public boolean justZoomed()
    {
            return getView().justZoomed();
    }
    
    /**
     * Returns the current counter value and then increments it, so successive calls return 0, 1, 2
     * and so on for each viewer.
     */
    public int getNextUniqueIndex()
    {
        int toUse = this._uniqueIndex;
        this._uniqueIndex++;
        return toUse;
    }

}
