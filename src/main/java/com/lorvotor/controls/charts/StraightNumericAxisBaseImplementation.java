/*
 * Abstract numeric axis that resolves an effective scaler: the Scaler property when it is set,
 * otherwise the one from createScalerOverride. updateActualScaler stores the result through
 * setActualScaler, throws when no scaler is found and rebinds the straight view.
 * propertyUpdatedOverride reruns that resolution when the scale-related properties change. When
 * the actual scaler itself changes, it updates the logarithmic flag, the range and the rendering.
 * calculateRange and the actual minimum and maximum handlers pass their work to the cached scaler.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.system.Action;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/** @hide */
public abstract class StraightNumericAxisBaseImplementation extends NumericAxisBaseImplementation {
    private StraightNumericAxisBaseView _straightView;
    
    @Override public  AxisView createView() { return new StraightNumericAxisBaseView(this); }
    @Override public void onViewCreated(AxisView view) { super.onViewCreated(view); setStraightView((StraightNumericAxisBaseView) view); }
    public StraightNumericAxisBaseView setStraightView(StraightNumericAxisBaseView value) { _straightView = value; return value; }
    public StraightNumericAxisBaseView getStraightView() { return _straightView; }


    /**
     * This name is raised by setActualScaler and handled in propertyUpdatedOverride.
     */
    private static final String ActualScalerPropertyName = "ActualScaler";

    public static final String ScaleModePropertyName = "ScaleMode";
    public static DependencyProperty scaleModeProperty = DependencyProperty.register("ScaleMode", NumericScaleMode.class, StraightNumericAxisBaseImplementation.class,
            new PropertyMetadata(NumericScaleMode.LINEAR, 
            new PropertyChangedCallback() {
                @Override
                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                    (Caster.dynamicCast(sender, StraightNumericAxisBaseImplementation.class))
                            .raisePropertyChanged(ScaleModePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));
    public NumericScaleMode setScaleMode(NumericScaleMode value) { this.setValue(scaleModeProperty, value); return value; }
    public NumericScaleMode getScaleMode() { return (NumericScaleMode)this.getValue(scaleModeProperty); }

    public static final String ScalerPropertyName = "Scaler";
    public static DependencyProperty scalerProperty = DependencyProperty.register("Scaler", NumericScaler.class, StraightNumericAxisBaseImplementation.class,
            new PropertyMetadata((NumericScaler)null,
            new PropertyChangedCallback() {
                @Override
                public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
                    StraightNumericAxisBaseImplementation.onScalerPropertyChanged(d, e);
                }
            }));
    public NumericScaler setScaler(NumericScaler value) { this.setValue(scalerProperty, value); return value; }
    public NumericScaler getScaler() { return (NumericScaler)this.getValue(scalerProperty); }

    private static void onScalerPropertyChanged(DependencyObject d, DependencyPropertyChangedEventArgs e) {
        StraightNumericAxisBaseImplementation strNumAcxisBase = Caster.dynamicCast(d, StraightNumericAxisBaseImplementation.class);
        // A new Scaler value is resolved before the change is raised, so listeners see the updated
        // actual scaler.
        strNumAcxisBase.updateActualScaler();

        strNumAcxisBase.raisePropertyChanged(ScalerPropertyName, e.getOldValue(), e.getNewValue());
    }

    /**
     * Cached by setActualScaler and filled lazily by getActualScaler when it is null.
     */
    protected NumericScaler cachedActualScaler;


    public StraightNumericAxisBaseImplementation() {
        // This runs inside the base constructor, so a subclass's createScalerOverride executes
        // before that subclass's own constructor body.
        updateActualScaler();
    }

    protected NumericScaler createLinearScaler() {
        // Returns null in this class.
        return null;
    }

    public NumericScaler setActualScaler(NumericScaler value) {
    	// Compares references, so setting the same instance again raises no ActualScaler change.
    	if (cachedActualScaler != value) {
    		NumericScaler oldValue = cachedActualScaler;
    		cachedActualScaler = value;
    		raisePropertyChanged(ActualScalerPropertyName, oldValue, value);
    	}
    	return value;
    }

    /// <summary>
    /// Gets the effective NumericScaler that is used for the axis.
    /// </summary>
    public NumericScaler getActualScaler() {
        // create the actual scaler on demand if none is cached yet
    	if (cachedActualScaler == null)
    		updateActualScaler();
    	return cachedActualScaler;
    }

    @Override public void calculateRange(
            NumericAxisBaseImplementation target,
            double minimumValue,
            double maximumValue,
            boolean isLogarithmic,
            int logarithmBase,
            ByRefParam<Double> actualMinimumValue,
            ByRefParam<Double> actualMaximumValue) {

        NumericScaler actualScaler = getActualScaler();

        // The scaler fills fresh references, and the caller's references then receive its results.
        // For example, if the scaler widens 3..97 to 0..100, the caller sees 0 and 100.
        ByRefParam<Double> actualMinimumValueRef = new ByRefParam<Double>(actualMinimumValue.value);
        ByRefParam<Double> actualMaximumValueRef = new ByRefParam<Double>(actualMaximumValue.value);
        
        actualScaler.calculateRange(target, minimumValue, maximumValue, actualMinimumValueRef, actualMaximumValueRef);
        actualMinimumValue.value = actualMinimumValueRef.value;
        actualMaximumValue.value = actualMaximumValueRef.value;
    }

    private void suspendPropertyUpdatedAndExecute(Action a) {
        // The previous flag is restored rather than cleared, so an outer suspension survives a
        // nested call.
        boolean suspendPropertyUpdatedStored = this.getSuspendPropertyUpdated();
        this.setSuspendPropertyUpdated(true);
        a.invoke();
        this.setSuspendPropertyUpdated(suspendPropertyUpdatedStored);
    }

    /**
     * While true, propertyUpdatedOverride returns before even the base handling runs.
     */
    private boolean _suspendPropertyUpdated;
    private boolean setSuspendPropertyUpdated(boolean value) { return _suspendPropertyUpdated = value; }
    private boolean getSuspendPropertyUpdated() { return _suspendPropertyUpdated; }

    protected void updateActualScaler() {
        // use the scaler set on the 'Scaler' property, otherwise the one created by createScalerOverride
    	NumericScaler scaler = getScaler();
        if (scaler == null)
        	scaler = createScalerOverride();

        this.setActualScaler(scaler);

        if (this.getActualScaler() == null) {
            // Thrown when neither the Scaler property nor createScalerOverride provides a scaler.
            throw new ArgumentNullException("ActualScaler");
        }

        this.bindScalerProperties();
    }

    public void bindScalerProperties() {
        this.getStraightView().bindScalerProperties();
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
        if (this.getSuspendPropertyUpdated()) {
            return;
        }
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // A null name still gets the base handling but no scaler update.
        if (propertyName == null) {
            return;
        }
        switch (propertyName) {
            case "LogarithmBase":
                updateActualScaler();
                break;
            case "IsLogarithmic":
                updateActualScaler();
                
                break;
            case ScaleModePropertyName:
                updateActualScaler();
                
                break;
            case ScalerPropertyName:
                updateActualScaler();
                
                break;
                
            case ActualScalerPropertyName:
                // the axis is logarithmic exactly when its actual scaler is a LogarithmicScaler
            	setActualIsLogarithmic(Caster.dynamicCast(this.getActualScaler(), LogarithmicScaler.class) != null);
            	
                this.bindScalerProperties();

                this.updateRange();

                this.renderAxis(false);
                
                break;
            case "ActualMaximumValue":
            	// A new maximum is only passed to the scaler.
            	onActualMaximumValueChanged();
            	break;
            case "ActualMinimumValue":
            	onActualMinimumValueChanged();
                // A new minimum is passed to the scaler and the actual scaler is then resolved
                // again.
                updateActualScaler();
                
                break;
            default:
            	break;
        }
    }

    private void onActualMinimumValueChanged() {
    	this.getActualScaler().putActualMinimumValue(getActualMinimumValue());
    }

    private void onActualMaximumValueChanged() {
    	this.getActualScaler().putActualMaximumValue(getActualMaximumValue());
    }
}
