/*
 * Delegate type for handlers that take AxisRenderingParametersBase. Combining or removing handlers
 * yields a new handler whose invoke calls each entry of its own delegate list in order, passing
 * the same parameters object.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DetermineCrossingValueHandler extends Delegate {

	@Override
	public Delegate combineCore(Delegate source1, Delegate source2) {
		DetermineCrossingValueHandler first = (DetermineCrossingValueHandler)source1;
		DetermineCrossingValueHandler second = (DetermineCrossingValueHandler)source2;

		DetermineCrossingValueHandler ret = new DetermineCrossingValueHandler() {
			@Override
			public void invoke(final AxisRenderingParametersBase p) {
				// Order in the delegate list decides call order.
				for(int i = 0; i < getDelegateList().size(); i++)
				{
					DetermineCrossingValueHandler han = (DetermineCrossingValueHandler)getDelegateList().get(i);
					han.invoke(p);
				}
				return;
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate source1, Delegate source2) {
		DetermineCrossingValueHandler first = (DetermineCrossingValueHandler)source1;
		DetermineCrossingValueHandler second = (DetermineCrossingValueHandler)source2;

		DetermineCrossingValueHandler ret = new DetermineCrossingValueHandler() {
			@Override
			public void invoke(final AxisRenderingParametersBase p) {
				for(int i = 0; i < getDelegateList().size(); i++)
				{
					DetermineCrossingValueHandler han = (DetermineCrossingValueHandler)getDelegateList().get(i);
					han.invoke(p);
				}
				return;
			}
		};
		removeLists(ret, first, second);
		// The check reads first's delegate list after removeLists has run; if it is empty, null is
		// returned instead of a handler.
		if (first.getDelegateList().size() < 1) {
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(AxisRenderingParametersBase p);

}
