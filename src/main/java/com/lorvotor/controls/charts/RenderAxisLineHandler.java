/*
 * A multicast callback for axis-line rendering. combineCore and removeCore each build a new
 * handler whose list is filled from the two operands by combineLists or removeLists. Invoking it
 * calls every handler in that list, in order, with the same parameters object.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class RenderAxisLineHandler extends Delegate {
	
	public abstract void invoke(AxisRenderingParametersBase p);
	
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2) {
		final RenderAxisLineHandler first = (RenderAxisLineHandler)del1;
		final RenderAxisLineHandler second = (RenderAxisLineHandler)del2;
		
		RenderAxisLineHandler ret = new RenderAxisLineHandler() {
			@Override
			public void invoke(AxisRenderingParametersBase p) {
				// The delegate list is read on each pass, and handlers run in list order, each
				// receiving the same parameters.
				for (int i = 0; i < getDelegateList().size(); i++) {
					RenderAxisLineHandler han = (RenderAxisLineHandler)getDelegateList().get(i);
					han.invoke(p);
				}
			}
		};
		combineLists(ret, first, second);
		
		return ret;
	}
	
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2) {
		final RenderAxisLineHandler first = (RenderAxisLineHandler)del1;
		final RenderAxisLineHandler second = (RenderAxisLineHandler)del2;
		
		RenderAxisLineHandler ret = new RenderAxisLineHandler() {
			@Override
			public void invoke(AxisRenderingParametersBase p) {
				for (int i = 0; i < getDelegateList().size(); i++) {
					RenderAxisLineHandler han = (RenderAxisLineHandler)getDelegateList().get(i);
					han.invoke(p);
				}
			}
		};
		removeLists(ret, first, second);
	
		// Returns null instead of a handler once first's delegate list is empty.
		if (first.getDelegateList().size() < 1)
			ret = null;
		
		return ret;
	}

}
