/*
 * Model for an open polar spline series. It creates a PolarSplineSeriesView and keeps a typed
 * reference to it once the view exists. On each render it resets the view's path, then passes the
 * frame's points and current Stiffness to the view. Stiffness is a dependency property with
 * default 0.5; its callback raises a property change, and propertyUpdatedOverride answers that
 * with renderSeries(false).
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/// <summary>
/// A polar series that renders its data items as a spline.
/// </summary>
public class PolarSplineSeriesImplementation extends PolarLineSeriesBaseImplementation
{

    private PolarSplineSeriesView _polarSplineView;
    protected SeriesView createView()
    {
        return new PolarSplineSeriesView(this);
    }

    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        // The cast expects the view made by createView; any other SeriesView type throws
        // ClassCastException here.
        this.setPolarSplineView((PolarSplineSeriesView) view);
    }

    public PolarSplineSeriesView setPolarSplineView(PolarSplineSeriesView value)
    {
        this._polarSplineView = value;
        return value;
    }

    public PolarSplineSeriesView getPolarSplineView()
    {
        return this._polarSplineView;
    }

    public PolarSplineSeriesImplementation()
    {
        this.setDefaultStyleKey(PolarSplineSeriesImplementation.class);
    }

    public static final String StiffnessPropertyName = "Stiffness";
    public static DependencyProperty stiffnessProperty = DependencyProperty.register(
            StiffnessPropertyName,
            Double.class,
            PolarSplineSeriesImplementation.class,
            new PropertyMetadata(0.5,
                    new PropertyChangedCallback() {
                        @Override
                        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                            // The callback only raises the change; the redraw happens in
                            // propertyUpdatedOverride when it sees StiffnessPropertyName.
                            Caster.dynamicCast(sender, PolarSplineSeriesImplementation.class).raisePropertyChanged(StiffnessPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    /**
     * Gets or sets the Stiffness
     */
    public double setStiffness(double value) {
        this.setValue(PolarSplineSeriesImplementation.stiffnessProperty, value);
        return value;
    }

    public double getStiffness() {
        // The property is registered as Double with default 0.5, so the stored value unboxes to a
        // double.
        return (Double) this.getValue(PolarSplineSeriesImplementation.stiffnessProperty);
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

    @Override
    protected void clearPoints(SeriesView view)
    {
        PolarSplineSeriesView polarSplineView = (PolarSplineSeriesView) view;
        polarSplineView.clearPolarSpline();
    }

    @Override
    public void renderPoints(PolarFrame frame, PolarBaseView view)
    {
        // Clearing comes first, so the path holds only the spline for the current frame.
        clearPoints(view);

            // The frame's point list goes to the view whatever its count, together with the
            // model's current stiffness.
            PolarSplineSeriesView polarSplineView = (PolarSplineSeriesView) view;
            polarSplineView.renderPolarSpline(frame.getPoints(), this.getStiffness());
    }


}
