package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DetermineCrossingValueHandler extends Delegate {

	@Override
	public Delegate combineCore(Delegate source1, Delegate source2) {
		// The combined handler invokes every delegate in its list in order, passing the same
		// parameters to each.
		DetermineCrossingValueHandler p1 = (DetermineCrossingValueHandler)source1;
		DetermineCrossingValueHandler p2 = (DetermineCrossingValueHandler)source2;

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
		combineLists(ret, p1, p2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate source1, Delegate source2) {
		DetermineCrossingValueHandler p1 = (DetermineCrossingValueHandler)source1;
		DetermineCrossingValueHandler p2 = (DetermineCrossingValueHandler)source2;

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
		removeLists(ret, p1, p2);
		// The result is null when source1's delegate list is empty after removal.
		if (p1.getDelegateList().size() < 1) {
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(AxisRenderingParametersBase p);

}
