/*
 * Produces axis labels: the configured label function when the rendering parameters carry a label,
 * otherwise the number rounded to six decimals.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.NumberUtil;

// INTERNAL
public class NumericAxisRenderer extends AxisRendererBase {
    public NumericAxisRenderer(AxisLabelManager labelManager) {
        super(labelManager);
    }

    @Override
    protected Object getLabel(AxisRenderingParametersBase renderingParams, double unscaledValue, int index, double interval) {
        // Example: 0.30000000000000004 * 1e6 rounds to 300000, which divided by 1e6 gives 0.3.
        return renderingParams.getLabel() != null
                ? getGetLabelForItem().invoke(unscaledValue)
                : NumberUtil.doubleToString(Math.round(unscaledValue * 1e6) / 1e6);
    }
}
