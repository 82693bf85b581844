/*
 * Base class for chart axes. It holds styling and behaviour as dependency properties. Each
 * property's change callback calls raisePropertyChanged, which fires PropertyChanged and then
 * PropertyUpdated. The constructor hooks propertyUpdatedOverride into PropertyUpdated, so every
 * property change ends up in one switch that updates state and asks for a redraw. Redraws and
 * range recalculations do not run inline: renderAxis and updateRange report to the series viewer's
 * chart content manager. The callback subscribed with that manager then calls doRenderAxis, which
 * runs renderAxisOverride and lets the AxisView rearrange labels. The view owns the visuals, and
 * this class owns pooled label text blocks, the list of attached series and the export of a visual
 * snapshot.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.AxisLabelVisualData;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartTitleVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/** Represents the base class for all XAM Chart axes. */
public abstract class AxisImplementation extends Control implements INotifyPropertyChanged 
{
    /**
     * Name constant for the root canvas; nothing in this class reads it.
     */
    private static final String RootCanvasName = "RootCanvas";
    private Canvas _rootCanvas;

    /**
     * Private setter that returns the stored value, the same convention as the public setters
     * below.
     */
    private Canvas setRootCanvas(Canvas value)
    {
        this._rootCanvas = value;
        return value;
    }

    public Canvas getRootCanvas()
    {
        return this._rootCanvas;
    }
    
    /**
     * Called from the base constructor before any subclass field initializers have run, so an
     * override must not rely on subclass fields.
     */
    public AxisView createView()
    {
        return new AxisView(this);
    }
    
    /**
     * Assigned once in the constructor from createView; nearly every method dereferences it
     * without a null check.
     */
    private AxisView _view;
    /**
    Gets the View of the AXIS class
    */
    public AxisView setView(AxisView value)
    {
        return this._view = value;
    }
    public AxisView getView()
    {
        return this._view;
    }

    /**
     * Hook that the constructor calls right after setView and before the view's onInit; it is
     * empty here, so overriding it costs nothing.
     */
    public void onViewCreated(AxisView view)
    {
    }

    /**
    Gets whether the Axis is a Category Axis
    */
    public boolean getIsCategory()
    {
        // Subclasses override this kind flag. updateActualTickLength, updateActualBrushes and
        // other code branch on it.
        return false;
    }

    /**
    Gets whether the Axis is a Numeric Axis
    */
    public boolean getIsNumeric()
    {
        // Kind flag. In updateActualBrushes a numeric, non-angular axis gets default major and
        // minor grid brushes.
        return false;
    }

    /**
    Gets whether is a Polar or Radial Axis
    */
    public boolean getIsAngular()
    {
        // Kind flag. An angular axis skips both the category and the numeric branch of
        // updateActualBrushes and falls into the branch that sets all three brushes.
        return false;
    }

    /**
    Gets whether is a Radial Axis
    */
    public boolean getIsRadial()
    {
        return false;
    }

    /**
    Gets whether is a Y-Axis
    */
    public boolean getIsVertical()
    {
        // Kind flag. updateActualTickLength reads it to decide whether a category axis gets the
        // chart's default tick length.
        return false;
    }

    /**
     * Kind flag that also defaults to false; no code in this class reads it.
     */
    public boolean getIsSorting()
    {
        return false;
    }

    /**
    Gets whether this Axis is a Time Axis (DateTimeAxis, TimeAxis ect.)
    */
    public boolean getIsDateTime()
    {
        return false;
    }

    /**
     * Each of these names must equal the literal passed to raisePropertyChanged for its property,
     * because propertyUpdatedOverride matches on these constants. As compile-time constants they
     * can serve as switch case labels.
     */
    final public static String SeriesViewerPropertyName = "SeriesViewer";
    final public static String FastItemsSourceProviderPropertyName = "FastItemsSourceProvider";
    final public static String FormatLabelPropertyName = "FormatLabel";
    final public static String TitlePropertyName = "Title";
    final public static String StrokePropertyName = "Stroke";
    final public static String ActualStrokePropertyName = "ActualStroke";
    final public static String StrokeThicknessPropertyName = "StrokeThickness";
    final public static String StrokeDashArrayPropertyName = "StrokeDashArray";
    final public static String StripPropertyName = "Strip";
    final public static String MajorStrokePropertyName = "MajorStroke";
    final public static String ActualMajorStrokePropertyName = "ActualMajorStroke";
    final public static String MajorStrokeThicknessPropertyName = "MajorStrokeThickness";
    final public static String MajorStrokeDashArrayPropertyName = "MajorStrokeDashArray";
    final public static String MinorStrokePropertyName = "MinorStroke";
    final public static String ActualMinorStrokePropertyName = "ActualMinorStroke";
    final public static String MinorStrokeThicknessPropertyName = "MinorStrokeThickness";
    final public static String MinorStrokeDashArrayPropertyName = "MinorStrokeDashArray";
    final public static String TickStrokePropertyName = "TickStroke";
    final public static String TickStrokeThicknessPropertyName = "TickStrokeThickness";
    final public static String TickStrokeDashArrayPropertyName = "TickStrokeDashArray";
    final public static String TickLengthPropertyName = "TickLength";
    final public static String IsDisabledPropertyName = "IsDisabled";
    final public static String IsInvertedPropertyName = "IsInverted";
    final public static String LabelSettingsPropertyName = "LabelSettings";
    final public static String LabelPanelStylePropertyName = "LabelPanelStyle";
    final public static String CrossingAxisPropertyName = "CrossingAxis";
    final public static String CrossingValuePropertyName = "CrossingValue";
    final public static String TitleSettingsPropertyName = "TitleSettings";
    final public static String LabelPropertyName = "Label";
    
    /**
    Sets the SeriesViewer
    */
    public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
    {
        // Reference comparison. Assigning the same viewer again raises no notification, so attach
        // and detach in propertyUpdatedOverride run only on a real change.
        if (this.getSeriesViewer() != value)
        {
            // The old viewer is captured before the field is overwritten. propertyUpdatedOverride
            // needs it to unhook the window handler and unsubscribe from that viewer.
            SeriesViewerImplementation oldChart = this.getSeriesViewer();
            this._seriesViewer = value;
            // Routes through propertyUpdatedOverride's SeriesViewer case, which detaches from
            // oldChart and attaches to the new viewer.
            this.raisePropertyChanged("SeriesViewer", oldChart, this._seriesViewer);
        }
        return value;
    }
    /**
    Gets the SeriesViewer
    */
    public SeriesViewerImplementation getSeriesViewer()
    {
        return this._seriesViewer;
    }
    private SeriesViewerImplementation _seriesViewer;

    private IFastItemsSourceProvider fastItemsSourceProvider;
    /**
    Gets or sets Fast Items Source Provider of the axis.
    */
    public IFastItemsSourceProvider setFastItemsSourceProvider(IFastItemsSourceProvider value)
    {
        // Same change guard as setSeriesViewer. propertyUpdatedOverride has no case for this name,
        // so only external PropertyChanged and PropertyUpdated listeners react.
        if (this.getFastItemsSourceProvider() != value)
        {
            IFastItemsSourceProvider oldChart =  this.getFastItemsSourceProvider();
            this.fastItemsSourceProvider = value;
            this.raisePropertyChanged("FastItemsSourceProvider", oldChart, this.fastItemsSourceProvider);
        }
        return value;
    }
    public IFastItemsSourceProvider getFastItemsSourceProvider()
    {
        return this.fastItemsSourceProvider;
    }

    /**
    Sets the Chart
    */
    public XamDataChartImplementation setChart(XamDataChartImplementation value)
    {
        // Stores through setSeriesViewer, so setting the chart raises the same SeriesViewer
        // notification and attach logic.
        this.setSeriesViewer(value);
        return value;
    }
    /**
    Gets the Chart
    */
    public XamDataChartImplementation getChart()
    {
        // Returns the viewer cast to XamDataChartImplementation. Callers in this class null-check
        // the result before using chart-specific defaults.
        return Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
    }
    
    
    /**
     * Title text element. The TitleSettings case sets its data context, and renderAxisOverride
     * toggles its visibility; both skip the step when it is null.
     */
    private TextBlock _titleTextBlock;
    
    /**
    Sets the TitlePresenter.
    */
    public TextBlock setTitleTextBlock(TextBlock value)
    {
        return this._titleTextBlock = value;
    }
    /**
    Gets the TitlePresenter.
    */
    public TextBlock getTitleTextBlock()
    {
        return this._titleTextBlock;
    }

    /**
     * Each registration below follows this pattern: the property's change callback forwards the
     * old and new value to raisePropertyChanged under the property's name.
     */
    public static DependencyProperty formatLabelProperty = 
        DependencyProperty.register("FormatLabel", AxisFormatLabelHandler.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("FormatLabel", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the FormatLabelHandler.
        */
    public AxisFormatLabelHandler setFormatLabel(AxisFormatLabelHandler value)
    {
        this.setValue(formatLabelProperty, value);
        return value;
    }
    /**
    Gets the FormatLabelHandler.
    */
    public AxisFormatLabelHandler getFormatLabel()
    {
        return (AxisFormatLabelHandler) this.getValue(formatLabelProperty);
    }

    private double _actualTickLength;
    
    /**
     * Derives the length used for ticks. A positive TickLength is used as is: 5 gives 5. NaN is
     * the default, and NaN > 0 is false, so it falls to the else branch. There, a category axis
     * that is vertical or has HORIZONTAL orientation, attached to a XamDataChartImplementation,
     * gets the chart view's default category tick length. Every other case gets 0, including an
     * explicit 0 or a negative length.
     */
    private void updateActualTickLength()
    {
        if (this.getTickLength() > 0)
        {
            this.setActualTickLength(this.getTickLength());
        }
        else
        {
            XamDataChartImplementation chart = Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);

            // Double.isNaN separates "never set" from an explicit non-positive value, so a user's
            // 0 is honoured instead of being replaced by the chart default.
            if (chart != null && Double.isNaN(this.getTickLength()) &&
                this.getIsCategory() &&
                (this.getIsVertical() ||
                    this.getOrientation() == AxisOrientation.HORIZONTAL))
            {
                this.setActualTickLength(chart.getChartView().getDefaultCategoryAxisTickLength());
            }
            else
            {
                this.setActualTickLength(0);
            }
        }
    }
    
    public static DependencyProperty titleProperty = 
        DependencyProperty.register("Title", String.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("Title", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the Title.
        */
    public String setTitle(String value)
    {
        this.setValue(titleProperty, value);
        return value;
    }
    /**
    Gets the Title.
    */
    public String getTitle()
    {
        return (String) this.getValue(titleProperty);
    }

    public static DependencyProperty strokeProperty = 
        DependencyProperty.register("Stroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("Stroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the Stroke.
        */
    public Brush setStroke(Brush value)
    {
        this.setValue(strokeProperty, value);
        return value;
    }
    /**
    Gets the Stroke.
    */
    public Brush getStroke()
    {
        return (Brush) this.getValue(strokeProperty);
    }

    /**
     * Effective axis-line brush. updateActualBrushes writes it from Stroke or a chart default, and
     * a change to it only triggers a re-render.
     */
    public static DependencyProperty actualStrokeProperty = 
        DependencyProperty.register("ActualStroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata( 
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("ActualStroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the ActualStroke.
        */
    public Brush setActualStroke(Brush value)
    {
        this.setValue(actualStrokeProperty, value);
        return value;
    }
    /**
    Gets the ActualStroke.
    */
    public Brush getActualStroke()
    {
        return (Brush) this.getValue(actualStrokeProperty);
    }

    /**
     * Default thickness is DeviceUtils.toPixelUnits(1). The same default is used for the major,
     * minor and tick thicknesses below.
     */
    public static DependencyProperty strokeThicknessProperty = 
        DependencyProperty.register("StrokeThickness", Double.class, AxisImplementation.class, 
            new PropertyMetadata( DeviceUtils.toPixelUnits(1),
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("StrokeThickness", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the StrokeThickness.
        */
    public double setStrokeThickness(double value)
    {
        this.setValue(strokeThicknessProperty, value);
        return value;
    }
    /**
    Gets the StrokeThickness.
    */
    public double getStrokeThickness()
    {
        // Unboxes the stored Double. This works because the property is registered with
        // Double.class and a non-null default.
        return (double) this.getValue(strokeThicknessProperty);
    }

    public static DependencyProperty strokeDashArrayProperty = 
        DependencyProperty.register("StrokeDashArray", DoubleCollection.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("StrokeDashArray", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the StrokeDashArray.
        */
    public DoubleCollection setStrokeDashArray(DoubleCollection value)
    {
        this.setValue(strokeDashArrayProperty, value);
        return value;
    }
    /**
    Gets the StrokeDashArray.
    */
    public DoubleCollection getStrokeDashArray()
    {
        return (DoubleCollection) this.getValue(strokeDashArrayProperty);
    }

    /**
     * Brush for alternating strips. horizontalStrip and verticalStrip build the strip geometry; no
     * case in propertyUpdatedOverride handles this name.
     */
    public static DependencyProperty stripProperty = 
        DependencyProperty.register("Strip", Brush.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("Strip", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the Strip.
        */
    public Brush setStrip(Brush value)
    {
        this.setValue(stripProperty, value);
        return value;
    }
    /**
    Gets the Strip.
    */
    public Brush getStrip()
    {
        return (Brush) this.getValue(stripProperty);
    }

    public static DependencyProperty majorStrokeProperty = 
        DependencyProperty.register("MajorStroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata( 
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("MajorStroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the MajorStroke.
        */
    public Brush setMajorStroke(Brush value)
    {
        this.setValue(majorStrokeProperty, value);
        return value;
    }
    /**
    Gets the MajorStroke.
    */
    public Brush getMajorStroke()
    {
        return (Brush) this.getValue(majorStrokeProperty);
    }

    public static DependencyProperty actualMajorStrokeProperty = 
        DependencyProperty.register("ActualMajorStroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata( 
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("ActualMajorStroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the ActualMajorStroke.
        */
    public Brush setActualMajorStroke(Brush value)
    {
        this.setValue(actualMajorStrokeProperty, value);
        return value;
    }
    /**
    Gets the ActualMajorStroke.
    */
    public Brush getActualMajorStroke()
    {
        return (Brush) this.getValue(actualMajorStrokeProperty);
    }

    public static DependencyProperty majorStrokeThicknessProperty = 
        DependencyProperty.register("MajorStrokeThickness", Double.class, AxisImplementation.class, 
            new PropertyMetadata( DeviceUtils.toPixelUnits(1),
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("MajorStrokeThickness", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the MajorStrokeThickness.
        */
    public double setMajorStrokeThickness(double value)
    {
        this.setValue(majorStrokeThicknessProperty, value);
        return value;
    }
    /**
    Gets the MajorStrokeThickness.
    */
    public double getMajorStrokeThickness()
    {
        return (double) this.getValue(majorStrokeThicknessProperty);
    }

    public static DependencyProperty majorStrokeDashArrayProperty = 
        DependencyProperty.register("MajorStrokeDashArray", DoubleCollection.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("MajorStrokeDashArray", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the MajorStrokeDashArray.
        */
    public DoubleCollection setMajorStrokeDashArray(DoubleCollection value)
    {
        this.setValue(majorStrokeDashArrayProperty, value);
        return value;
    }
    /**
    Gets the MajorStrokeDashArray.
    */
    public DoubleCollection getMajorStrokeDashArray()
    {
        return (DoubleCollection) this.getValue(majorStrokeDashArrayProperty);
    }

    public static DependencyProperty minorStrokeProperty = 
        DependencyProperty.register("MinorStroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata(
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("MinorStroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the MinorStroke.
        */
    public Brush setMinorStroke(Brush value)
    {
        this.setValue(minorStrokeProperty, value);
        return value;
    }
    /**
    Gets the MinorStroke.
    */
    public Brush getMinorStroke()
    {
        return (Brush) this.getValue(minorStrokeProperty);
    }

    public static DependencyProperty actualMinorStrokeProperty = 
        DependencyProperty.register("ActualMinorStroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata( 
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("ActualMinorStroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the ActualMinorStroke.
        */
    public Brush setActualMinorStroke(Brush value)
    {
        this.setValue(actualMinorStrokeProperty, value);
        return value;
    }
    /**
    Gets the ActualMinorStroke.
    */
    public Brush getActualMinorStroke()
    {
        return (Brush) this.getValue(actualMinorStrokeProperty);
    }

    public static DependencyProperty minorStrokeThicknessProperty = 
        DependencyProperty.register("MinorStrokeThickness", Double.class, AxisImplementation.class, 
            new PropertyMetadata( DeviceUtils.toPixelUnits(1),
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("MinorStrokeThickness", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the MinorStrokeThickness.
        */
    public double setMinorStrokeThickness(double value)
    {
        this.setValue(minorStrokeThicknessProperty, value);
        return value;
    }
    /**
    Gets the MinorStrokeThickness.
    */
    public double getMinorStrokeThickness()
    {
        return (double) this.getValue(minorStrokeThicknessProperty);
    }

    public static DependencyProperty minorStrokeDashArrayProperty = 
        DependencyProperty.register("MinorStrokeDashArray", DoubleCollection.class, AxisImplementation.class, 
            new PropertyMetadata(
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("MinorStrokeDashArray", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the MinorStrokeDashArray.
        */
    public DoubleCollection setMinorStrokeDashArray(DoubleCollection value)
    {
        this.setValue(minorStrokeDashArrayProperty, value);
        return value;
    }
    /**
    Gets the MinorStrokeDashArray.
    */
    public DoubleCollection getMinorStrokeDashArray()
    {
        return (DoubleCollection) this.getValue(minorStrokeDashArrayProperty);
    }

    public static DependencyProperty tickStrokeProperty = 
        DependencyProperty.register("TickStroke", Brush.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("TickStroke", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the TickStroke.
        */
    public Brush setTickStroke(Brush value)
    {
        this.setValue(tickStrokeProperty, value);
        return value;
    }
    /**
    Gets the TickStroke.
    */
    public Brush getTickStroke()
    {
        return (Brush) this.getValue(tickStrokeProperty);
    }

    public static DependencyProperty tickStrokeThicknessProperty = 
        DependencyProperty.register("TickStrokeThickness", Double.class, AxisImplementation.class, 
            new PropertyMetadata( DeviceUtils.toPixelUnits(1),
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("TickStrokeThickness", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the TickStrokeThickness.
        */
    public double setTickStrokeThickness(double value)
    {
        this.setValue(tickStrokeThicknessProperty, value);
        return value;
    }
    /**
    Gets the TickStrokeThickness.
    */
    public double getTickStrokeThickness()
    {
        return (double) this.getValue(tickStrokeThicknessProperty);
    }

    public static DependencyProperty tickStrokeDashArrayProperty = 
        DependencyProperty.register("TickStrokeDashArray", DoubleCollection.class, AxisImplementation.class, 
            new PropertyMetadata(
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("TickStrokeDashArray", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the TickStrokeDashArray.
        */
    public DoubleCollection setTickStrokeDashArray(DoubleCollection value)
    {
        this.setValue(tickStrokeDashArrayProperty, value);
        return value;
    }
    /**
    Gets the TickStrokeDashArray.
    */
    public DoubleCollection getTickStrokeDashArray()
    {
        return (DoubleCollection) this.getValue(tickStrokeDashArrayProperty);
    }

    /**
     * Defaults to NaN, which updateActualTickLength reads as "use the chart's default for category
     * axes, otherwise 0".
     */
    public static DependencyProperty tickLengthProperty = 
        DependencyProperty.register("TickLength", Double.class, AxisImplementation.class, 
            new PropertyMetadata( Double.NaN,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("TickLength", e.getOldValue(), e.getNewValue());
                }
            }));

        /**
        Sets the TickLength.
        */
    public double setTickLength(double value)
    {
        this.setValue(tickLengthProperty, value);
        return value;
    }
    /**
    Gets the TickLength.
    */
    public double getTickLength()
    {
        return (double) this.getValue(tickLengthProperty);
    }

    /**
    Sets the ActualTickLength.
    */
    public double setActualTickLength(double value)
    {
        this._actualTickLength = value;
        return value;
    }
    /**
    Gets the ActualTickLength.
    */
    public double getActualTickLength()
    {
        return this._actualTickLength;
    }
    

    /**
     * Defaults to false. propertyUpdatedOverride only re-renders on change; doRenderAxis asks the
     * view's isDisabled instead of reading this property.
     */
    public static DependencyProperty isDisabledProperty = 
        DependencyProperty.register("IsDisabled", Boolean.class, AxisImplementation.class, 
            new PropertyMetadata( false,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("IsDisabled", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets whether the Axis is switched off.
    */
    public boolean setIsDisabled(boolean value)
    {
        this.setValue(isDisabledProperty, value);
        return value;
    }
    /**
    Gets whether the Axis is switched off.
    */
    public boolean getIsDisabled()
    {
        return (boolean) this.getValue(isDisabledProperty);
    }

     public static DependencyProperty isInvertedProperty = 
        DependencyProperty.register("IsInverted", Boolean.class, AxisImplementation.class, 
            new PropertyMetadata( false,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("IsInverted", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets whether the Axis is inverted.
    */
    public boolean setIsInverted(boolean value)
    {
        this.setValue(isInvertedProperty, value);
        return value;
    }

    /**
    Gets whether the Axis is inverted.
    */
    public boolean getIsInverted()
    {
        return (boolean) this.getValue(isInvertedProperty);
    }

    /**
     * Plain copy of IsInverted that propertyUpdatedOverride refreshes whenever IsInverted changes,
     * so readers can get the flag without a dependency-property lookup.
     */
    private boolean _isInvertedCached;
    
    /**
    Sets whether the Axis is inverted.
    */
    public boolean setIsInvertedCached(boolean value)
    {
        this._isInvertedCached = value;
        return value;
    }

    /**
    Gets whether the Axis is inverted.
    */
    public boolean getIsInvertedCached()
    {
        return this._isInvertedCached;
    }

    /**
     * Defaults to null. When it changes, propertyUpdatedOverride keeps a non-null copy in
     * _currentLabelSettings, using a fresh AxisLabelSettings for null.
     */
    public static DependencyProperty labelSettingsProperty = 
        DependencyProperty.register("LabelSettings", AxisLabelSettings.class, AxisImplementation.class, 
            new PropertyMetadata( null,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("LabelSettings", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets the LabelSettings.
    */
    public AxisLabelSettings setLabelSettings(AxisLabelSettings value)
    {
        this.setValue(labelSettingsProperty, value);
        return value;
    }
    /**
    Gets the LabelSettings.
    */
    public AxisLabelSettings getLabelSettings()
    {
        return (AxisLabelSettings) this.getValue(labelSettingsProperty);
    }

    public static DependencyProperty labelPanelStyleProperty = 
        DependencyProperty.register("LabelPanelStyle", Style.class, AxisImplementation.class, 
            new PropertyMetadata( null,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("LabelPanelStyle", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets the Style of the panel where all labels are.
    */
    public Style setLabelPanelStyle(Style value)
    {
        this.setValue(labelPanelStyleProperty, value);
        return value;
    }
    /**
    Gets the Style of the panel where all labels are.
    */
    public Style getLabelPanelStyle()
    {
        return (Style) this.getValue(labelPanelStyleProperty);
    }

    /**
     * Axis this axis crosses. When it changes, the viewer's panels are invalidated, and
     * updateActualBrushes gives a numeric axis a default line brush only while this is set.
     */
    public static DependencyProperty crossingAxisProperty = 
        DependencyProperty.register("CrossingAxis", AxisImplementation.class, AxisImplementation.class, 
            new PropertyMetadata( 
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("CrossingAxis", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets the CrossingAxis.
    */
    public AxisImplementation setCrossingAxis(AxisImplementation value)
    {
        this.setValue(crossingAxisProperty, value);
        return value;
    }
    /**
    Gets the CrossingAxis.
    */
    public AxisImplementation getCrossingAxis()
    {
        return (AxisImplementation) this.getValue(crossingAxisProperty);
    }

    public static DependencyProperty crossingValueProperty = 
        DependencyProperty.register("CrossingValue", Object.class, AxisImplementation.class, 
            new PropertyMetadata( null,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("CrossingValue", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets the CrossingValue.
    */
    public Object setCrossingValue(Object value)
    {
        this.setValue(crossingValueProperty, value);
        return value;
    }
    /**
    Gets the CrossingValue.
    */
    public Object getCrossingValue()
    {
        return this.getValue(crossingValueProperty);
    }



    public static DependencyProperty titleSettingsProperty = 
        DependencyProperty.register("TitleSettings", TitleSettings.class, AxisImplementation.class, 
            new PropertyMetadata( null,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("TitleSettings", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets the TitleSettings.
    */
    public TitleSettings setTitleSettings(TitleSettings value)
    {
        this.setValue(titleSettingsProperty, value);
        return value;
    }
    /**
    Gets the TitleSettings.
    */
    public TitleSettings getTitleSettings()
    {
        return (TitleSettings) this.getValue(titleSettingsProperty);
    }

    public static DependencyProperty labelProperty = 
        DependencyProperty.register("Label", Object.class, AxisImplementation.class, 
            new PropertyMetadata( null,
            
                new PropertyChangedCallback()
            { 
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
                {
                    ((AxisImplementation) sender).raisePropertyChanged("Label", e.getOldValue(), e.getNewValue());
                }
            }));

    /**
    Sets the Label.
    */
    public Object setLabel(Object value)
    {
        this.setValue(labelProperty, value);
        return value;
    }
    /**
    Gets the Label.
    */
    public Object getLabel()
    {
        return this.getValue(labelProperty);
    }

    /**
     * Overload that asks the view for the label value of one data item, unlike the parameterless
     * getLabel, which reads the dependency property.
     */
    public Object getLabel(Object dataItem)
    {
        return this.getView().getLabelValue(dataItem);
    }
    
    /**
     * Starts as the empty rect and is replaced on each viewport change through
     * viewportChangedOverride.
     */
    private Rect _viewport = Rect.getEmpty();
    /**
    Sets the viewport rectangle.
    */
    public Rect setViewportRect(Rect value)
    {
        return this._viewport = value;
    }
    /**
    Gets the viewport rectangle.
    */
    public Rect getViewportRect()
    {
        // Returns the override whenever it is non-empty, otherwise the stored viewport. This
        // relies on the constructor having set _viewportOverride to Rect.getEmpty(), because a
        // null override would fail on getIsEmpty.
        return this.getViewportOverride().getIsEmpty() ? this._viewport : this.getViewportOverride();
    }


    private Rect _viewportOverride;
    /**
    Sets the viewport rectangle override.
    */
    public Rect setViewportOverride(Rect value)
    {
        return this._viewportOverride = value;
    }
    /**
    Gets the viewport rectangle override.
    */
    public Rect getViewportOverride()
    {
        return this._viewportOverride;
    }
    
    /**
     * Per-label data items, cleared together with _labelPositions in clearAllMarks.
     */
    private List__1<Object> _labelDataContext;
    
    /**
    Sets the labelDataContext
    */
    public List__1<Object> setLabelDataContext(List__1<Object> value)
    {
        return this._labelDataContext = value;
    }
    /**
    Gets the labelDataContext
    */
    public List__1<Object> getLabelDataContext()
    {
        return this._labelDataContext;
    }
    
    /**
     * Label positions. doRenderAxis compares the last entry's value before and after rendering to
     * decide whether labels need rearranging.
     */
    private List__1<LabelPosition> _labelPositions;
    
    /**
    Sets the labelsPositions
    */
    public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
    {
        return this._labelPositions = value;
    }
    /**
    Gets the labelsPositions
    */
    public List__1<LabelPosition> getLabelPositions()
    {
        return this._labelPositions;
    }
    
    private AxisLabelPanelBase _labelPanel;
    
    /**
    Sets the LabelPanel
    */
    public AxisLabelPanelBase setLabelPanel(AxisLabelPanelBase value)
    {
        return this._labelPanel = value;
    }
    /**
    Gets the LabelPanel
    */
    public AxisLabelPanelBase getLabelPanel()
    {
        return this._labelPanel;
    }
    
    /**
     * Called from the base constructor, so implementations run before subclass fields are
     * initialised. The constructor dereferences the result right away, so it must not return null.
     */
    public abstract AxisLabelPanelBase createLabelPanel();

    /**
     * The new rect is stored before anything else so that updateRange and renderAxis see it.
     * Labels are marked stale because positions depend on the viewport size. The content manager
     * hears about the change last, and only while attached to a viewer.
     */
    protected void viewportChangedOverride(Rect oldRect, Rect newRect)
    {
        this.setViewportRect(newRect);        
        this.setMustInvalidateLabels(true);
        this.updateRange();
        this.renderAxis(false);

        if (this.getSeriesViewer() != null)
        {
            this.getSeriesViewer().getChartContentManager().viewportChanged(ChartContentType.AXIS, this, this.getContentInfo(), newRect);
        }
    }
    
    /**
     * Set by any change that affects label layout. doRenderAxis consumes it and resets it to
     * false.
     */
    private boolean _mustInvalidateLabels = false;
    public boolean setMustInvalidateLabels(boolean value)
    {
        return this._mustInvalidateLabels = value;
    }
    public boolean getMustInvalidateLabels()
    {
        return this._mustInvalidateLabels;
    }
    

    /**
     * Base validity only requires an attached viewer. The rect and view parameters are there for
     * subclass overrides.
     */
    public boolean validateAxis(Rect viewportRect, Rect windowRect, AxisView view)

    {
        return this.getSeriesViewer() != null;
    }

    /**
     * Without a viewer the window stays empty, and the base validateAxis returns false anyway.
     */
    public boolean isValid()
    {
        Rect window = Rect.getEmpty();

        if (this.getSeriesViewer() != null)
        {
            window = this.getSeriesViewer().getWindowRect();
        }

        return this.validateAxis(this.getViewportRect(), window, this.getView());
    }


    /**
     * A window change (zoom or pan) passes animate as true. Unlike a viewport change, it does not
     * recalculate the range.
     */
    protected void windowRectChangedOverride(Rect oldRect, Rect newRect)
    {
        this.setMustInvalidateLabels(true);
        this.renderAxis(true);
    }

    public void refresh()
    {
        this.renderAxis(false);
    }

     /**
      * Grid lines are collapsed only when attached to a XamDataChartImplementation whose GridMode
      * is NONE; every other case, including no viewer, keeps them visible.
      */
     public void updateLineVisibility()
    {
        Visibility visible = Visibility.VISIBLE;
        XamDataChartImplementation dataChart = Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);

        if (dataChart != null && dataChart.getGridMode() == GridMode.NONE)
        {
            visible = Visibility.COLLAPSED;
        }

        this.getView().updateLineVisibility(visible);
    }
    
    /**
     * Token returned by the content manager's subscribe when a viewer is attached. renderAxis,
     * viewportChangedOverride and updateRange pass it back to that manager.
     */
    private ContentInfo _contentInfo;
        
    public ContentInfo setContentInfo(ContentInfo value)
    {
        return this._contentInfo = value;
    }
    
    public ContentInfo getContentInfo()
    {
        return this._contentInfo;
    }
    
    /**
     * Central reaction to every property change, reached through the PropertyUpdated handler added
     * in the constructor. A switch on a null String throws NullPointerException in Java, hence the
     * early return.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        if (propertyName == null)
        {
            return;
        }

        switch (propertyName)
        {
            case LabelPanelStylePropertyName:
                // The view applies the new style before the redraw request, so the render uses it.
                this.getView().onLabelPanelStyleChanged(newValue);
                this.renderAxis(false);
                break;

            case FormatLabelPropertyName:
                this.renderAxis(false);
                break;

            case LabelPropertyName:
                // A DataTemplate label switches the axis into template mode; any other value,
                // including null, switches it off. The pooled text blocks are then emptied through
                // resetLabelPanel before the re-render.
                if (Caster.dynamicCast(newValue, DataTemplate.class) != null)
                {
                    this.setUsingTemplate(true);
                }
                else
                {
                    this.setUsingTemplate(false);
                }
                this.setMustInvalidateLabels(true);
                this.resetLabelPanel();
                this.renderAxis(false);
                break;

            case TitlePropertyName:
                this.getView().onTitleChange();
                break;

            case TitleSettingsPropertyName:
                {
                    // A new settings object is told about this axis. A null value is replaced by a
                    // fresh default only for the title's data context; the property itself stays
                    // null.
                    TitleSettings titleSettings = Caster.dynamicCast(newValue, TitleSettings.class);

                    if (titleSettings != null)
                    {
                        titleSettings.registerAxis(this);
                    }
                    else
                    {
                        titleSettings = new TitleSettings();
                    }

                    if (this.getTitleTextBlock() != null)
                    {
                        this.getTitleTextBlock().setDataContext(titleSettings);
                    }

                    this.getView().onTitleChange();
                    this.renderAxis(false);
                    break;
                }

            case SeriesViewerPropertyName:
                {
                    // The old viewer is dismantled first: remove the window handler by the same
                    // instance that was added, unsubscribe from its content manager, and detach
                    // the view.
                    SeriesViewerImplementation oldSeriesViewer = Caster.dynamicCast(oldValue, SeriesViewerImplementation.class);

                    if (oldSeriesViewer != null)
                    {
                        oldSeriesViewer.setWindowRectChanged(Delegate.remove(oldSeriesViewer.getWindowRectChanged(), seriesViewer_WindowRectChanged));
                        oldSeriesViewer.getChartContentManager().unsubscribe(ChartContentType.AXIS, this);
                        this.getView().detachFromChart(oldSeriesViewer);
                    }

                    SeriesViewerImplementation newSeriesViewer = Caster.dynamicCast(newValue, SeriesViewerImplementation.class);

                    if (newSeriesViewer != null)
                    {
                        // Uses the single handler instance made in the constructor, so
                        // Delegate.remove in the block above can find it later.
                        newSeriesViewer.setWindowRectChanged(Delegate.combine(newSeriesViewer.getWindowRectChanged(), seriesViewer_WindowRectChanged));

                        // Subscribing registers the callback through which the content manager
                        // gets doRenderAxis to run. The returned ContentInfo is kept for later
                        // refresh, viewportChanged and rangeDirty calls.
                        this.setContentInfo(newSeriesViewer.getChartContentManager().subscribe(ChartContentType.AXIS, this, 
                            new Action__1<Boolean>()
                            {
                                public void invoke(Boolean animate)
                                {
                                    AxisImplementation.this.doRenderAxis(animate);
                                }
                            }));

                        this.getView().attachToChart(newSeriesViewer);

                        // Carries a pending range update over to the new viewer. The flag is
                        // cleared first because updateRange skips its report while already dirty.
                        // Trace: dirty true, set false, then updateRange(false) with a viewer sets
                        // dirty true again and calls rangeDirty on the new manager.
                        if (this.getRangeDirty() && !this.getContentInfo().getRangeDirty())
                        {
                            this.setRangeDirty(false);
                            this.updateRange();
                        }

                        // Default brushes and the default tick length depend on the chart type, so
                        // both are recomputed once a viewer is known.
                        this.updateActualBrushes();

                        this.updateActualTickLength();
                    }
                }

                break;


            case StrokePropertyName:
            case MajorStrokePropertyName:
                // Recomputes the effective brushes first, so the render sees the user brush or the
                // chart default.
                this.updateActualBrushes();
                this.renderAxis(false);
                break;

            case MinorStrokePropertyName:
                this.updateActualBrushes();
                // A non-null minor stroke turns minor lines on and redraws. Null turns them off
                // without a direct redraw here. updateActualBrushes has already set
                // ActualMinorStroke, and that property has its own case below that requests a
                // render.
                if (newValue != null)
                {
                    this.setShouldRenderMinorLines(true);
                    this.renderAxis(false);
                }
                else
                {
                    this.setShouldRenderMinorLines(false);
                }
                break;

            // Changes to these properties need no state updated here, only a redraw.
            case ActualStrokePropertyName:
            case ActualMajorStrokePropertyName:
            case ActualMinorStrokePropertyName:
            case StrokeThicknessPropertyName:
            case StrokeDashArrayPropertyName:
            case MajorStrokeDashArrayPropertyName:
            case MajorStrokeThicknessPropertyName:
            case MinorStrokeDashArrayPropertyName:
            case MinorStrokeThicknessPropertyName:
            case TickStrokePropertyName:
            case TickStrokeThicknessPropertyName:
            case TickStrokeDashArrayPropertyName:
                this.renderAxis(false);
                break;

            case TickLengthPropertyName:
                // Labels are marked stale and told to rearrange before the render request, so the
                // next doRenderAxis lays them out against the new actual tick length.
                this.setMustInvalidateLabels(true);
                this.updateActualTickLength();
                this.getView().labelNeedRearrange();
                this.renderAxis(false);
                break;

            case IsDisabledPropertyName:
                this.renderAxis(false);
                break;

            case IsInvertedPropertyName:
                {
                    // Refreshes the cached flag, then raises RangeChanged with the constant
                    // arguments shown, even though no range value has changed.
                    this.setIsInvertedCached(this.getIsInverted());
                    AxisRangeChangedEventArgs rangeChangedEventArgs = new AxisRangeChangedEventArgs(0, 0, 1, 1);
                    this.doRaiseRangeChanged(rangeChangedEventArgs);

                    // Every attached series must drop its cached axis state because the scale
                    // direction flipped. Thumbnails are notified only for series that are attached
                    // to a viewer.
                    IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator();
                    while (seriesEnumerator.moveNext())
                    {
                        SeriesImplementation series = seriesEnumerator.getCurrent();
                        series.invalidateAxes();

                        if (series.getSeriesViewer() != null)
                        {
                            series.notifyThumbnailAppearanceChanged();
                        }
                    }

                    break;
                }

            case LabelSettingsPropertyName:
                {
                    // Keeps a non-null copy in _currentLabelSettings: the new settings, registered
                    // with this axis, or a fresh default when null. This copy, not the raw
                    // property value, goes to the label panel and the view.
                    AxisLabelSettings labelSettings = Caster.dynamicCast(newValue, AxisLabelSettings.class);

                    if (labelSettings != null)
                    {
                        labelSettings.registerAxis(this);
                        _currentLabelSettings = labelSettings;
                    }
                    else
                    {
                        _currentLabelSettings = new AxisLabelSettings();
                    }

                    if (this.getLabelPanel() != null)
                    {
                        this.getLabelPanel().setLabelSettings(_currentLabelSettings);
                    }

                    // The view takes the new settings only once it reports ready.
                    if (this.getView().ready())
                    {
                        this.getView().changeLabelSettings(_currentLabelSettings);
                    }

                    this.setMustInvalidateLabels(true);
                    this.renderAxis(false);
                }

                break;

            case CrossingAxisPropertyName:
                // No direct redraw: invalidating the viewer's panels is the only reaction, and it
                // happens only while attached.
                if (this.getSeriesViewer() != null)
                {
                    this.getSeriesViewer().invalidatePanels();
                }
                break;

            default:
                break;
        }
    }
    
    private Object _coercionMethods;
        
    public Object setCoercionMethods(Object value)
    {
        return this._coercionMethods = value;
    }
    public Object getCoercionMethods()
    {
        return this._coercionMethods;
    }
    
    private boolean _expectFunctions = false;
        
    public boolean setExpectFunctions(boolean value)
    {
        return this._expectFunctions = value;
    }
    
    public boolean getExpectFunctions()
    {
        return this._expectFunctions;
    }
    
    /**
     * Single handler slot; the setter replaces any previous handler. renderAxis invokes it after
     * asking the content manager for a refresh.
     */
    public EventHandler__1<RenderRequestedEventArgs> renderRequested = null;
    
    public void setRenderRequested(EventHandler__1<RenderRequestedEventArgs> handler)
    {
        renderRequested = handler;
    }
    
    public EventHandler__1<RenderRequestedEventArgs> getRenderRequested()
    {
        return renderRequested;
    }
    
    /**
     * Set only by the MinorStroke case: true when a minor brush is given, false when it is
     * cleared.
     */
    private boolean _shouldRenderMinorLines;
        
    public boolean setShouldRenderMinorLines(boolean value)
    {
        return this._shouldRenderMinorLines = value;
    }
        
    public boolean getShouldRenderMinorLines()
    {
        return this._shouldRenderMinorLines;
    }

        /**
         * Empties the text block pool. The view resets its label panel only when it reports ready.
         */
        private void resetLabelPanel()
        {
            this.getTextBlocks().setCount(0);
            if (this.getView().ready())
            {
                this.getView().resetLabelPanel();
            }
        }

        private boolean _usingTemplate;
        
        public boolean setUsingTemplate(boolean value)
        {
            return this._usingTemplate = value;
        }
        
        public boolean getUsingTemplate()
        {
            return this._usingTemplate;
        }

        /**
         * Created once in the constructor. The same instance is combined into and removed from
         * each viewer's WindowRectChanged delegate.
         */
        public RectChangedEventHandler seriesViewer_WindowRectChanged;
        
        /**
         * Equal rects are ignored, so a repeated identical viewport triggers no range update or
         * redraw.
         */
        public void handleRectChanged(Rect oldRect, Rect newRect)
        {
            if (!oldRect.equals(newRect))
            {
                this.viewportChangedOverride(oldRect, newRect);
            }
        }

        @Override
        public void onApplyTemplate()
        {
            // The base template is applied before the view is told a template exists.
            super.onApplyTemplate();
            this.getView().onTemplateProvided();
        }

        /**
         * Adds a full-width band between y0 and y1 in either order, but only when it overlaps the
         * viewport's vertical span. The band is not clipped. Example: y0 80, y1 20, viewport top 0
         * and bottom 50 give ymin 20, ymax 80, which overlaps, so the rect spans y 20 to 80. The
         * strict comparisons drop a band that only touches an edge.
         */
        protected void horizontalStrip(GeometryCollection geometry, double y0, double y1, Rect viewportRect)
        {
            double ymin = Math.min(y0, y1);
            double ymax = Math.max(y0, y1);

            if (ymin < viewportRect._bottom && ymax > viewportRect._top)
            {
                RectangleGeometry strip = new RectangleGeometry();

                strip.setRect(new Rect(viewportRect._left, ymin, viewportRect._width, ymax - ymin));
                geometry.add(strip);
            }
        }

        protected void horizontalLine(GeometryCollection geometry, double y, Rect viewportRect, PathRenderingInfo renderingInfo)
        {
            // Inclusive bounds: a line exactly on the top or bottom edge is still drawn. Alignment
            // happens after the bounds test and can move the line by up to about a pixel.
            if (y <= viewportRect._bottom &&
                y >= viewportRect._top)
            {
                if (renderingInfo.getAlignToPixels())
                    y = this.alignLineToPixels(y, viewportRect._top, viewportRect._bottom, renderingInfo);
                LineGeometry line = new LineGeometry();

                line.setStartPoint(new Point(viewportRect._left, y));
                line.setEndPoint(new Point(viewportRect._right, y));
                geometry.add(line);
            }
        }

        /**
         * Vertical counterpart of horizontalStrip: x0 and x1 may come in either order, and the
         * band spans the full viewport height when it overlaps horizontally.
         */
        protected void verticalStrip(GeometryCollection geometry, double x0, double x1, Rect viewportRect)
        {
            double xmin = Math.min(x0, x1);
            double xmax = Math.max(x0, x1);

            if (xmax > viewportRect._left && xmin < viewportRect._right)
            {
                RectangleGeometry strip = new RectangleGeometry();

                strip.setRect(new Rect(xmin, viewportRect._top, xmax - xmin, viewportRect._height));
                geometry.add(strip);
            }
        }

        protected void verticalLine(GeometryCollection geometry, double x, Rect viewportRect, PathRenderingInfo renderingInfo)
        {
            // Inclusive horizontal bounds, then optional pixel alignment, then one full-height
            // line.
            if (x >= viewportRect._left && x <= viewportRect._right)
            {
                if (renderingInfo.getAlignToPixels())
                    x = this.alignLineToPixels(x, viewportRect._left, viewportRect._right, renderingInfo);
                LineGeometry majorLine = new LineGeometry();

                majorLine.setStartPoint(new Point(x, viewportRect._top));

                majorLine.setEndPoint(new Point(x, viewportRect._bottom));

                geometry.add(majorLine);
            }
        }

        /**
         * Snaps a line coordinate so strokes of whole-pixel thickness render crisply, and returns
         * value unchanged for a null info, a non-positive thickness or a fractional thickness such
         * as 1.5. Thickness 1, value 10.3: floor 10, and 10.5 < 10.3 is false, so 10 + 0.5 = 10.5.
         * Value 10.7: 10.5 < 10.7, so ceil 11 with sign -1 gives 10.5. Thickness 2, value 10.7:
         * 11.
         */
        public double alignLineToPixels(double value, double min, double max, PathRenderingInfo renderingInfo)
        {
            double result = value;

            if (renderingInfo != null && renderingInfo.getStrokeThickness() > 0)
            {
                // Even stroke thickness aligns to whole pixels, odd stroke thickness
                // is shifted by half a pixel perpendicular to the line.
                double remainder = renderingInfo.getStrokeThickness() % 2;

                if (remainder == 0 || remainder == 1)
                {
                    int sign = 1;
                    result = Math.floor(value);
                    if (result + 0.5 < value)
                    {
                        sign = -1;
                        result = Math.ceil(value);
                    }

                    if (remainder == 1)
                    {
                        result += 0.5 * sign;
                    }

                    // Keeps the snapped line inside the range. Example: max 100, thickness 2,
                    // value 99.9 rounds to 100, which is >= max, so the result is 99. A result <=
                    // min is moved up by 1 the same way.
                    if (result >= max)
                    {
                        result -= 1;
                    }
                    else if (result <= min)
                    {
                        result += 1;
                    }
                }
            }

            return result;
        }

        public void clearMarks(GeometryCollection geometry)
        {
            this.getView().clearMarks(geometry);
        }

        /**
        Remove all major and minor marks and all labels for the axis.
        */
        protected void clearAllMarks()
        {
            // Empties the text block pool and both label lists. This relies on the constructor
            // having created them, since they are not null-checked.
            this.getTextBlocks().setCount(0);
            this.getView().clearAllMarks();
            this.getLabelDataContext().clear();
            this.getLabelPositions().clear();
        }

        public void renderAxis()
        {
            this.renderAxis(false);
        }

        /**
         * Does not draw. It asks the viewer's content manager to refresh this axis; the drawing
         * itself happens in doRenderAxis, which the action subscribed with that manager calls.
         * With no viewer attached nothing happens, and RenderRequested is not raised.
         */
        public void renderAxis(boolean animate)
        {
            if (this.getSeriesViewer() != null)
            {
                this.getSeriesViewer().getChartContentManager().refresh(ChartContentType.AXIS, this, this.getContentInfo(), animate);

                if (this.getRenderRequested() != null)
                {
                    // The handler receives the animate flag in RenderRequestedEventArgs.
                    RenderRequestedEventArgs args = new RenderRequestedEventArgs();

                    args.setAnimate(animate);
                    this.getRenderRequested().invoke(this, args);

                    animate = args.getAnimate();
                }
            }
        }

        public void doRenderAxis(boolean animate)
        {
            // When the view reports disabled, the whole render, label rearrange and extent update
            // are skipped.
            if (!this.getView().isDisabled())
            {
                // The last label position before rendering is compared with the last one after.
                // The defaults differ (0 before, 1 after), so with no label positions before or
                // after, a rearrange is still requested.
                double lastPos = 0;
                if (this.getLabelPositions() != null &&
                    this.getLabelPositions().getCount() > 0)
                {
                    lastPos = Enumerable.last(new TypeInfo(LabelPosition.class), this.getLabelPositions()).getValue();
                }

                this.renderAxisOverride(animate);

                double currPos = 1;
                if (this.getLabelPositions() != null && 
                    this.getLabelPositions().getCount() > 0)
                {
                    currPos = Enumerable.last(new TypeInfo(LabelPosition.class), this.getLabelPositions()).getValue();
                }

                boolean markedLabelsForRearrange = false;
                // Labels are rearranged when the last position moved or a change marked them
                // stale. The stale flag is cleared even if the view is not ready, in which case no
                // rearrange is recorded.
                if (currPos != lastPos ||
                    this.getMustInvalidateLabels())
                {
                    this.setMustInvalidateLabels(false);
                    if (this.getView().ready())
                    {
                        this.getView().labelNeedRearrange();
                        markedLabelsForRearrange = true;
                    }
                }

                // The view renders whether or not a rearrange was requested.
                this.getView().ensureRender();

                // A label rearrange updates the extent itself.
                if (!markedLabelsForRearrange)
                {
                    this.ensureExtentUpdated(); 
                }
            }
        }
        
        /**
         * Automatic extent is used only when the view is ready and no user extent exists, either
         * from ExtentOverride or from label settings.
         */
        private void ensureExtentUpdated()
        {
            if (this.getView().ready() &&
                !this.hasUserExtent())
            {
                this.getView().ensureAutoExtent();
            }
        }

        /**
         * True while a range recalculation has been reported to the content manager and not yet
         * run; updateRange resets it after running the override.
         */
        private boolean _rangeDirty;
        
        public boolean setRangeDirty(boolean value)
        {
            return this._rangeDirty = value;
        }
        
        public boolean getRangeDirty()
        {
            return this._rangeDirty;
        }
        
        public boolean updateRange()

        {
            return this.updateRange(false);
        }


        /**
         * Deferred mode (immediate false, viewer attached) only reports once to the content
         * manager and returns false; later calls while dirty report nothing more. Immediate mode,
         * or no viewer, runs updateRangeOverride at once, marks labels stale when it returns true,
         * and clears the dirty flag.
         */
        public boolean updateRange(boolean immediate)

        {
            boolean result = false;

            if (!immediate && this.getSeriesViewer() != null)
            {
                if (!this.getRangeDirty())
                {
                    this.setRangeDirty(true);
                    this.getSeriesViewer().getChartContentManager().rangeDirty(this, this.getContentInfo());
                }
            }
            else
            {
                result = this.updateRangeOverride();

                if (result)
                {
                    this.setMustInvalidateLabels(true);
                }

                this.setRangeDirty(false);
            }

            return result;
        }

        /**
        Recalculates the range of the axis. Returns whether new range was created.
        */
        public boolean updateRangeOverride()
        {
            return false;
        }


        /**
         * Base rendering only updates title visibility: the title shows when LabelSettings is null
         * or visible, and collapses otherwise. Subclasses draw lines and labels.
         */
        protected void renderAxisOverride(boolean animate)
        {
            if (this.getTitleTextBlock() != null)
            {
                if (this.getLabelSettings() == null || this.getLabelSettings().getVisibility() == Visibility.VISIBLE)
                {
                    this.getTitleTextBlock().setVisibility(Visibility.VISIBLE);
                }
                else
                {
                    this.getTitleTextBlock().setVisibility(Visibility.COLLAPSED);
                }
            }
        }

        /**
        Gets the scaled value, from the supplied unscaled units, based on the supplied
        Rect bounds.
        */
        public double getScaledValue(double unscaledValue, ScalerParams params)
        {
            return 0;
        }

        /**
        Gets the list of scaled values, from the supplied list of unscaled units, based on the supplied
        Rect bounds.
        startIndex   - start index.
        count - number of values after the index that will be scaled.
        */
        public void getScaledValueList(IList__1<Double> unscaledValues, int startIndex, int count, ScalerParams params)
        {
        }


        /**
        Gets the scaled value, from the supplied unscaled units, based on the supplied
        Rect bounds.
        */
        public double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect)
        {
            // Builds ScalerParams from the current IsInverted dependency value rather than the
            // cached copy, then calls the ScalerParams overload.
            ScalerParams params = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
            return getScaledValue(unscaledValue, params);
        }

        /**
        Get the unscaled Value from a scaled value along the axis.
        */
        public double getUnscaledValue(double scaledValue, ScalerParams params)
        {
            return 0;
        }

        /**
        Get the unscaled Value from a scaled value along the axis.
        */
        public double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect)
        {
            ScalerParams params = new ScalerParams(windowRect, viewportRect, this.getIsInverted());
            return getUnscaledValue(scaledValue, params);
        }

        /**
        Gets the list of not scaled values, from the supplied list of scaled units, based on the supplied
        Rect bounds.
        startIndex   - start index.
        count - number of values after the index that will be unscaled.
        */
        public void getUnscaledValueList(IList__1<Double> scaledValues, int startIndex, int count, ScalerParams params)
        {
        }

        /**
        Scales the value based on the current axis.
        */
        public double scaleValue(double unscaledValue)
        {

            // Needs an attached viewer, since its window rect and effective viewport are read
            // without a null check. The effective viewport is copied into the params after
            // construction.
            ScalerParams params = new ScalerParams(this.getSeriesViewer().getWindowRect(), this.getViewportRect(), this.getIsInverted());
            params.effectiveViewportRect = this.getSeriesViewer().getEffectiveViewport();

            return this.getScaledValue(unscaledValue, params);
        }


        
        private Size _measuredSize;
        
        public Size setMeasuredSize(Size value)
        {
            return this._measuredSize = value;
        }
        public Size getMeasuredSize()
        {
            return this._measuredSize;
        }

        /**
         * Replaces the viewport with an origin-based rect of the measured size, which
         * getViewportRect then returns while it is non-empty. Measured size must have been set
         * first.
         */
        public void overrideViewport()
        {
            this.setViewportOverride(new Rect(0, 0, this.getMeasuredSize().getWidth(), this.getMeasuredSize().getHeight()));
        }

        /**
         * One shared instance. Each getter call refreshes its label panel reference before
         * returning it.
         */
        public AxisComponentsForView _axisComponentsForView = new AxisComponentsForView();
        public AxisComponentsForView getAxisComponentsForView()
        {
            this._axisComponentsForView.setLabelPanel(this.getLabelPanel());
            return this._axisComponentsForView;
        }
        
        
        /**
         * NaN, set in the constructor, means no override. Any other value wins in hasUserExtent
         * and getUserExtent.
         */
        private double _extentOverride;
        
        public double setExtentOverride(double value)
        {
            return this._extentOverride = value;
        }
        
        public double getExtentOverride()
        {
            return this._extentOverride;
        }

        public boolean hasUserExtent()
        {
            // True when ExtentOverride is a number; otherwise the label settings decide, and
            // without label settings the result is false.
            return !Double.isNaN(this.getExtentOverride())?
                true:
                this.getLabelSettings() == null ? false : this.getLabelSettings().hasUserExtent();
        }

        public double getUserExtent()
        {
            // ExtentOverride 30 gives 30. With ExtentOverride NaN and no label settings the result
            // is 50; otherwise it is the label settings' extent.
            return !Double.isNaN(this.getExtentOverride()) ?
                this.getExtentOverride() :
                this.getLabelSettings() == null ? 50 : this.getLabelSettings().getExtent();
        }

        protected void applyDefaultSettings()
        {
            this.getView().applyDefaultSettings();
        }

        /**
         * Public entry to the protected raiseRangeChanged; propertyUpdatedOverride uses it when
         * IsInverted changes.
         */
        public void doRaiseRangeChanged(AxisRangeChangedEventArgs rangeChangedEventArgs)
        {
            this.raiseRangeChanged(rangeChangedEventArgs);
        }
        
        /**
         * Pool of label text blocks. The constructor routes its create, activate, deactivate and
         * destroy callbacks to the view.
         */
        private Pool__1<TextBlock> _textBlocks;
        
        public Pool__1<TextBlock> setTextBlocks(Pool__1<TextBlock> value)
        {
            return this._textBlocks = value;
        }

        public Pool__1<TextBlock> getTextBlocks()
        {
            return this._textBlocks;
        }

        public Path getAxisLines()
        {
            return this.getAxisComponentsFromView().getAxisLines();
        }

        public Path getMajorLines()
        {
            return this.getAxisComponentsFromView().getMajorLines();
        }

        public Path getStrips()
        {
            return this.getView().getAxisComponentsFromView().getStrips();
        }

        public Path getMinorLines()
        {
            return this.getAxisComponentsFromView().getMinorLines();
        }

        /**
         * Sync settings are looked up by the attached viewer through SyncManager.
         */
        public SyncSettings getSyncSettings()
        {
            return SyncManager.getSyncSettings(_seriesViewer);
        }

        public AxisComponentsFromView getAxisComponentsFromView()
        {
            return this.getView().getAxisComponentsFromView();
        }
        
        /**
         * Never null in this class: starts as a default instance and is replaced only in the
         * LabelSettings case, again with a non-null value.
         */
        private AxisLabelSettings _currentLabelSettings = new AxisLabelSettings(); 

        public AxisLabelSettings getCurrentLabelSettings()
        {
            return _currentLabelSettings;
        }

        /**
         * Single handler slot; setRangeChanged replaces it, and raiseRangeChanged invokes it only
         * when set.
         */
        public AxisRangeChangedEventHandler rangeChanged = null;
        
        public void setRangeChanged(AxisRangeChangedEventHandler handler)
        {
            rangeChanged = handler;
        }

        public AxisRangeChangedEventHandler getRangeChanged()
        {
            return rangeChanged;
        }

        protected void raiseRangeChanged(AxisRangeChangedEventArgs ea)
        {
            if (this.getRangeChanged() != null)
            {
                this.getRangeChanged().invoke(this, ea);
            }
        }

        /**
         * Orientation from the subclass. updateActualTickLength checks it for HORIZONTAL and
         * updateActualBrushes for RADIAL.
         */
        public abstract AxisOrientation getOrientation();

        public boolean hasCrossingValue()
        {
            return false;
        }

        /**
         * The label panel gets the drawing context only when present; the view always gets both
         * the drawing and hit-testing contexts.
         */
        public void provideContext(RenderingContext context, RenderingContext hitContext)
        {
            if (this.getLabelPanel() != null)
                this.getLabelPanel().provideContext(context);

            this.getView().onContextProvided(context, hitContext);
        }

        /**
         * Builds the title part of the exported snapshot: viewport and text bounds from the view,
         * font and margins from the title element, and alignment and position only when
         * TitleSettings is set. The title counts as visible only when it is VISIBLE and has a
         * parent.
         */
        private ChartTitleVisualData exportTitleVisualData(SeriesViewerImplementation model, String axisType, TextBlock titlePresenter)
        {
            ChartTitleVisualData titleData = new ChartTitleVisualData();
            Rect titleParentViewport = this.getView().exportLabelsPanelViewport();
            titleData.setViewport(titleParentViewport);
            Rect textBounds = this.getView().exportTitleBounds(titlePresenter);
            titleData.setTextPlotArea(textBounds);

            boolean titleVisible = titlePresenter.getVisibility() == Visibility.VISIBLE && titlePresenter.getParent() != null;
            String font = this.getLabelPanel().getView().getAxisTitleFont();
            Thickness margin = this.getView().exportTitleMargin(titlePresenter);
            FontInfo fontInfo = FontUtil.getFontInfo(titlePresenter, font);

            LabelAppearanceData titleAppearance = AppearanceHelper.fromTextElement(titlePresenter, fontInfo);
            titleAppearance.setMarginLeft(margin.getLeft());
            titleAppearance.setMarginRight(margin.getRight());
            titleAppearance.setMarginTop(margin.getTop());
            titleAppearance.setMarginBottom(margin.getBottom());
            titleAppearance.setFontStretch("Normal");
            titleAppearance.setTextWrapping("Wrap");
            titleAppearance.setVisibility(titleVisible);

            if (this.getTitleSettings() != null)
            {
                titleAppearance.setHorizontalAlignment(this.getTitleSettings().getHorizontalAlignment().toString());
                titleAppearance.setVerticalAlignment(this.getTitleSettings().getVerticalAlignment().toString());
                titleAppearance.setTextPosition(this.getTitleSettings().getPosition().toString());
            }

            titleData.setAppearance(titleAppearance);
            return titleData;
        }

        /**
         * Removes every occurrence of "Implementation": "AxisImplementation" becomes "Axis".
         */
        private String sanitizeTypeName(String name)
        {
            return name.replace("Implementation", "");
        }

        /**
         * Captures the rendered axis as plain data: viewports, type and name, line paths, tick
         * length, title and one entry per label. It needs an attached viewer and label panel,
         * since both are read without null checks.
         */
        public AxisVisualData exportVisualData()
        {
            AxisVisualData avd = new AxisVisualData();
            avd.setViewport(this.getViewportRect());
            avd.setLabelsViewport(this.getView().exportLabelsPanelViewport());
            // Uses the runtime subclass name, so each concrete axis reports its own type.
            avd.setType(this.sanitizeTypeName(this.getClass().getSimpleName()));
            avd.setName(this.getName());
            avd.setAxisLine(new PathVisualData("axisLine", this.getView().getAxisLines()));
            avd.setTickMarks(new PathVisualData("tickMarks", this.getLabelPanel().getView().getTicks()));
            avd.setMinorLines(new PathVisualData("minorLines", this.getView().getMinorLines()));
            avd.setMajorLines(new PathVisualData("majorLines", this.getView().getMajorLines()));
            avd.setStrips(new PathVisualData("strips", this.getView().getStrips()));

            if (this.getTitle() != null)
            {
                ChartTitleVisualData titleData = this.exportTitleVisualData(this.getSeriesViewer(), avd.getType(), this.getTitleTextBlock());
                avd.setTitle(titleData);
            }
            else
            {
                avd.setTitle(null);
            }

            // Labels use the viewer's font unless LabelSettings gives a text style.
            String font = this.getSeriesViewer().getFont();
            if (this.getLabelSettings() != null && this.getLabelSettings().getTextStyle() != null)
            {
                font = this.getLabelSettings().getTextStyle();
            }

            // Tick geometries are read as LineGeometry children of the ticks path's GeometryGroup.
            // Only the pass with i == 1 stores a length, the Euclidean length of the tick at index
            // 1; with fewer than two ticks the length is left unset.
            GeometryCollection marks = Caster.dynamicCast(this.getLabelPanel().getView().getTicks().getData(), GeometryGroup.class).getChildren();
            for (int i = 1; i < marks.getCount(); i++)
            {
                LineGeometry currentLine = Caster.dynamicCast(marks.inner[i], LineGeometry.class);
                LineGeometry previousLine = Caster.dynamicCast(marks.inner[i - 1], LineGeometry.class);
                double currentDeltaX = currentLine.getStartPoint().getX() - currentLine.getEndPoint().getX();
                double currentDeltaY = currentLine.getStartPoint().getY() - currentLine.getEndPoint().getY();
                double previousDeltaX = previousLine.getStartPoint().getX() - previousLine.getEndPoint().getX();
                double previousDeltaY = previousLine.getStartPoint().getY() - previousLine.getEndPoint().getY();

                if (i == 1)
                {
                    avd.setTickMarksLength(Math.sqrt(Math.pow(currentDeltaX, 2.0) + Math.pow(currentDeltaY, 2.0)));
                }
            }

            // Label positions and data contexts are read at the same index, so the two lists are
            // expected to have matching lengths. Appearance, position and size are added only for
            // indices that also have a text block in the label panel; the position and size come
            // from this axis's active pooled block at that index.
            for (int i = 0; i < this.getLabelPanel().getLabelPositions().getCount(); i++)
            {
                LabelPosition labelPosition = this.getLabelPanel().getLabelPositions().inner[i];
                Object labelContext = this.getLabelPanel().getLabelDataContext().inner[i];

                AxisLabelVisualData newLabelData = new AxisLabelVisualData();
                newLabelData.setLabelPosition(labelPosition.getValue());
                newLabelData.setLabelValue(labelContext);
                newLabelData.setPanelPosition(this.getView().exportLabelsPanelPosition());

                if (i < this.getLabelPanel().getTextBlocks().getCount())
                {
                    FrameworkElement labelElement = this.getLabelPanel().getTextBlocks().inner[i];
                    FontInfo fontInfo = FontUtil.getFontInfo(labelElement, font);
                    newLabelData.setAppearance(AppearanceHelper.fromTextElement(labelElement, fontInfo));

                    TextBlock activeTextBlock = this.getTextBlocks().getActive().inner[i];
                    newLabelData.setPosition(this.getView().exportLabelPosition(activeTextBlock));
                    newLabelData.setSize(new Size(activeTextBlock.getActualWidth(), activeTextBlock.getActualHeight()));
                }

                avd.getLabels().add(newLabelData);
            }

            return avd;
        }

        /**
         * Chooses default brushes, which a user-set Stroke, MajorStroke or MinorStroke always
         * overrides, and does nothing unless attached to a XamDataChartImplementation. Category,
         * non-angular: default axis line; grid brushes only when some series is scatter, polar or
         * radial. Numeric, non-angular: default grid brushes; an axis line only with a crossing
         * axis or such a series. Angular or radial orientation: all three defaults. Other axes:
         * all defaults null.
         */
        public void updateActualBrushes()
        {
            XamDataChartImplementation chart = Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
            if (chart != null)
            {
                Brush brush = null;
                Brush majorBrush = null;
                Brush minorBrush = null;
                if (this.getIsCategory() &&
                    !this.getIsAngular())
                {
                    brush = chart.getDefaultAxisStroke();

                    IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator();
                    while (seriesEnumerator.moveNext())
                    {
                        SeriesImplementation series = seriesEnumerator.getCurrent();
                        if (series.getIsScatter() ||
                            series.getIsRadial() ||
                            series.getIsPolar() ||
                            series.getIsRadial())
                        {
                            majorBrush = chart.getDefaultAxisMajorStroke();
                            minorBrush = chart.getDefaultAxisMinorStroke();
                            break;
                        }
                    }
                }
                else if (this.getIsNumeric() &&
                    !this.getIsAngular())
                {
                    majorBrush = chart.getDefaultAxisMajorStroke();
                    minorBrush = chart.getDefaultAxisMinorStroke();

                    brush = this.getCrossingAxis() != null ? chart.getDefaultAxisStroke() : null;

                    IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator();
                    while (seriesEnumerator.moveNext())
                    {
                        SeriesImplementation series = seriesEnumerator.getCurrent();
                        if (series.getIsScatter() ||
                            series.getIsRadial() ||
                            series.getIsPolar() ||
                            series.getIsRadial())
                        {
                            brush = chart.getDefaultAxisStroke();
                            break;
                        }
                    }
                }
                else if (this.getIsAngular() ||
                    this.getOrientation() == AxisOrientation.RADIAL)
                {
                    brush = chart.getDefaultAxisStroke();
                    majorBrush = chart.getDefaultAxisMajorStroke();
                    minorBrush = chart.getDefaultAxisMinorStroke();
                }
                // Each effective brush is the user value when non-null, else the default chosen
                // above, which can itself be null.
                this.setActualStroke(this.getStroke() != null ? this.getStroke() : brush);
                this.setActualMajorStroke(this.getMajorStroke() != null ? this.getMajorStroke() : majorBrush);
                this.setActualMinorStroke(this.getMinorStroke() != null ? this.getMinorStroke() : minorBrush);
            }
        }

        /**
         * Single handler slot; the setter replaces it. raisePropertyChanged passes only the
         * property name to it.
         */
        public PropertyChangedEventHandler propertyChanged = null;
        
        /**
        Happens when a property of the axis is changed.
        */
        public void setPropertyChanged(PropertyChangedEventHandler handler)
        {
            propertyChanged = handler;
        }
        public PropertyChangedEventHandler getPropertyChanged()
        {
            return propertyChanged;
        }

        /**
         * The constructor combines propertyUpdatedOverride into this slot. Replacing the slot with
         * a handler that does not include it stops all of this class's reactions to property
         * changes.
         */
        public PropertyUpdatedEventHandler propertyUpdated = null;

        /**
        Happens when the underlying property of a given dependency
        property is changed and notifies the property's metadata that
        the value has been updated.
        */
        public void setPropertyUpdated(PropertyUpdatedEventHandler handler)
        {
            propertyUpdated = handler;
        }

        public PropertyUpdatedEventHandler getPropertyUpdated()
        {
            return propertyUpdated;
        }

        /**
         * PropertyChanged fires first with the name only, then PropertyUpdated with old and new
         * values. The second one drives propertyUpdatedOverride.
         */
        protected void raisePropertyChanged(String name, Object oldValue, Object newValue)
        {
            if (getPropertyChanged() != null)
                getPropertyChanged().invoke(this, new PropertyChangedEventArgs(name));

            if (getPropertyUpdated() != null)
                getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(name, oldValue, newValue));
        }

        private List__1<SeriesImplementation> _series;
        /**
        Sets the Series.
        */
        public List__1<SeriesImplementation> setSeries(List__1<SeriesImplementation> value)
        {
            this._series = value;
            return value;
        }
        /**
        Gets the Series.
        */
        public List__1<SeriesImplementation> getSeries()
        {
            return this._series;
        }

        
        /**
         * Adding a series that is already present changes nothing and returns false. Brushes are
         * recomputed either way, because scatter, polar and radial series change the defaults.
         */
        public boolean registerSeries(SeriesImplementation series)
        {
            boolean present = this.getSeries().contains(series);

            if (!present)
            {
                this.getSeries().add(series);
            }

            this.updateActualBrushes();

            return !present;
        }

        
        /**
         * Returns whether the series was present and removed; brushes are recomputed in both
         * cases.
         */
        public boolean deregisterSeries(SeriesImplementation series)
        {
            boolean present = this.getSeries().contains(series);

            if (present)
            {
                this.getSeries().remove(series);
            }

            this.updateActualBrushes();

            return present;
        }

    /**
     * Order matters. The view must exist first because later steps and the pool callbacks go
     * through it. Label lists and the label panel follow. Property dispatch is hooked before
     * defaults are applied. LabelSettings is sent to the panel again after defaults, so the panel
     * gets the value they leave.
     */
    protected AxisImplementation()
    {
        // NaN marks "no extent override" for hasUserExtent and getUserExtent.
        this.setExtentOverride(Double.NaN);
        this.setView(this.createView());
        this.onViewCreated(this.getView());
        this.getView().onInit();

        Pool__1<TextBlock> textBlocks = new Pool__1<TextBlock>(new TypeInfo(TextBlock.class));
        // Pool callbacks call getView() when they run, not when they are created, so they always
        // use the current view.
        textBlocks.setCreate( new Func__1<TextBlock>() { public TextBlock invoke() { return getView().textBlockCreate(); }});
        textBlocks.setActivate( new Action__1<TextBlock>() { public void invoke(TextBlock textBlock) { getView().textBlockActivate(textBlock); }});
        textBlocks.setDisactivate( new Action__1<TextBlock>() { public void invoke(TextBlock textBlock) { getView().textBlockDisactivate(textBlock); }});
        textBlocks.setDestroy(new Action__1<TextBlock>() { public void invoke(TextBlock textBlock) { getView().textBlockDestroy(textBlock); }});    
        this.setTextBlocks(textBlocks);

        // An empty override lets getViewportRect fall back to the stored viewport, and avoids a
        // null override there.
        this.setViewportOverride(Rect.getEmpty());
        
        this.setLabelDataContext(new List__1<Object>(new TypeInfo(Object.class)));
        this.setLabelPositions(new List__1<LabelPosition>(new TypeInfo(LabelPosition.class)));
        this.setLabelPanel(this.createLabelPanel());
        this.getLabelPanel().setLabelSettings(this.getLabelSettings());
        this.getLabelPanel().setAxis(this);

        this.setSeries(new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)));        

        this.setDefaultStyleKey(AxisImplementation.class);

        // Combined with any existing handler, so every PropertyUpdated notification reaches
        // propertyUpdatedOverride.
        this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), 
        
            new PropertyUpdatedEventHandler() 
            {
                 public void invoke(Object sender, PropertyUpdatedEventArgs e) {
                      propertyUpdatedOverride(sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
                 }
            })
        );

        this.seriesViewer_WindowRectChanged = new RectChangedEventHandler() 
        {
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                // Window changes are handled while detached, or while the viewer is not set to
                // ignore them.
                if (getSeriesViewer() == null || !getSeriesViewer().getIgnoreWindowChanges())
                {
                    windowRectChangedOverride(e.getOldRect(), e.getNewRect());
                }
            }
        };

        this.getView().bindLabelPanelStyle();

        // Defaults are applied through the view after everything above is wired, so any property
        // change they make goes through propertyUpdatedOverride.
        this.applyDefaultSettings();
        this.getLabelPanel().setLabelSettings(this.getLabelSettings());
    }


    /**
     * Returns a lazy sequence over the attached series. Each getEnumerator call creates its own
     * DirectSeriesState, so separate enumerations do not share a cursor. The list is read by index
     * at each step, so adding or removing series during enumeration changes what is yielded.
     */
    public IEnumerable__1<SeriesImplementation> directSeries()
    {
        EnumerableImpl__1<SeriesImplementation> enumerable =
                new EnumerableImpl__1<com.lorvotor.controls.charts.SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
        {
            public IEnumerator getEnumeratorObject()
            {
                return getEnumerator();
            }
            public IEnumerator__1<SeriesImplementation> getEnumerator()
            {
                final DirectSeriesState closure =
                    new DirectSeriesState();

		        EnumeratorImpl__1<SeriesImplementation> enumerator =
                  new EnumeratorImpl__1<com.lorvotor.controls.charts.SeriesImplementation>(
                    		  new TypeInfo(SeriesImplementation.class))
                    {
                            // Last yielded series; getCurrent and getCurrentObject both return it.
                            public SeriesImplementation current;
                          // State machine position: 0 start, 1 reset index, 5 bounds test, 2
                          // yield, 3 and 4 advance, 6 finish, -2 done.
                          public int state = 0;
                          public Object getCurrentObject()
                          { 
                              return current; 
                          }
                          public SeriesImplementation getCurrent()
                          { 
                              return current; 
                          }
                          // Runs states until one yields (returns true from state 2) or the state
                          // drops to -2, which ends the loop and returns false. Two series give
                          // true, true, then false.
                          public boolean moveNext() {
                                boolean z = false;
                                do {
                                    switch (state) {
                                    case -2:
                                        return z;
                                    case 0:
                                        state = 1;
                                        break;
                                    case 1:
										closure.index = 0;
                                        state = 5;
                                        break;
                                    case 2:
										// Reads the backing array directly; state 5 has already
										// checked the index against the current count.
										closure.currentSeries = (getSeries().
												inner)[closure.index];
										current = closure.currentSeries;
                                        state = 3;
                                        return true;
                                    case 3:
                                        state = 4;
                                        break;
                                    case 4:
										// Advances the shared cursor and goes back to the bounds
										// test.
										closure.index++;
                                        state = 5;
                                        break;
                                    case 5:
										if (closure.index < getSeries()
                                                .getCount()) {
                                            state = 2;
                                            break;
                                        }
                                        state = 6;
                                        break;
                                    case 6:
                                        // Terminal state: later calls hit case -2 and return false
                                        // right away.
                                        state = -2;                                        
                                        break;
                                    }
                                } while (state > 0);
                                return z;
                          }
                    };
                    return enumerator;
                }
            };        
        return enumerable;
    }
    /**
     * Cursor shared by one enumerator: the index being visited and the series found there.
     */
    class DirectSeriesState
    {
         public SeriesImplementation currentSeries;
         public int index;
    }
}
