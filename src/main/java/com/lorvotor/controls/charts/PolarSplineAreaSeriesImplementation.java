/*
 * Model for a closed polar spline area series. It creates a PolarSplineAreaSeriesView and keeps a
 * typed reference to it once the view exists. Each render first clears the view's shapes. When the
 * frame has at least one point, it sets the fill opacity and has the view build the spline with
 * the current Stiffness. Stiffness is a dependency property with default 0.5; its change callback
 * raises a property change, and propertyUpdatedOverride answers that with renderSeries(false).
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/// <summary>
/// A polar series that renders its data items as a closed spline area.
/// </summary>
public class PolarSplineAreaSeriesImplementation extends PolarLineSeriesBaseImplementation
{
    private PolarSplineAreaSeriesView _polarSplineAreaView;

    public PolarSplineAreaSeriesView setPolarSplineAreaView(PolarSplineAreaSeriesView value)
    {
        this._polarSplineAreaView = value;
        return value;
    }

    public PolarSplineAreaSeriesView getPolarSplineAreaView()
    {
        return this._polarSplineAreaView;
    }

    protected SeriesView createView()
    {
        return new PolarSplineAreaSeriesView(this);
    }

    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        // The cast expects the view made by createView; any other SeriesView type throws
        // ClassCastException here.
        this.setPolarSplineAreaView((PolarSplineAreaSeriesView) view);
    }

    public PolarSplineAreaSeriesImplementation()
    {
        this.setDefaultStyleKey(PolarSplineAreaSeriesImplementation.class);
    }

    @Override
    protected void clearPoints(SeriesView view)
    {
        PolarSplineAreaSeriesView splineAreaView = (PolarSplineAreaSeriesView) view;
        splineAreaView.clearPolarSplineArea();
    }

    @Override
    public void renderPoints(PolarFrame frame, PolarBaseView view)
    {
        // Clearing comes first, so a frame with no points leaves no area from the previous render.
        clearPoints(view);

        // With zero points nothing is drawn after the clear; one point is enough because the view
        // wraps the extra index back to the first point.
        if (frame.getPoints().getCount() >= 1)
        {
            PolarSplineAreaSeriesView polarSplineAreaView = (PolarSplineAreaSeriesView) view;
            // Opacity is taken from the model on every render, not only when appearance is set up.
            polarSplineAreaView.getPolygon().setOpacity(this.getActualAreaFillOpacity());
            polarSplineAreaView.renderPolarSplineArea(frame.getPoints(), getStiffness());
        }
    }

    /// <summary>
    /// Gets a value indicating whether the chart should close the ends of the data.
    /// </summary>
    @Override
    protected boolean getIsClosed()
    {
        // This series is always closed, whatever its data.
        return true;
    }

    public static final String StiffnessPropertyName = "Stiffness";
    public static DependencyProperty stiffnessProperty = DependencyProperty.register(
            StiffnessPropertyName,
            Double.class,
            PolarSplineAreaSeriesImplementation.class,
            new PropertyMetadata(0.5,
                    new PropertyChangedCallback() {
                        @Override
                        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                            // The callback only raises the change; the redraw happens in
                            // propertyUpdatedOverride when it sees StiffnessPropertyName.
                            Caster.dynamicCast(sender, PolarSplineAreaSeriesImplementation.class).raisePropertyChanged(StiffnessPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    /**
     * Gets or sets the Stiffness
     */
    public double setStiffness(double value) {
        this.setValue(PolarSplineAreaSeriesImplementation.stiffnessProperty, value);
        return value;
    }

    public double getStiffness() {
        // The property is registered as Double with default 0.5, so the stored value unboxes to a
        // double.
        return (Double) this.getValue(PolarSplineAreaSeriesImplementation.stiffnessProperty);
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case StiffnessPropertyName:
                    // A Stiffness change redraws the series; other property names get only the
                    // base handling above.
                    this.renderSeries(false);
                    break;
            }
        }
    }

}
