package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * This class is the base class used for delegates which transform axis values to label values.
 */
public abstract class TransformToLabelValueHandler extends com.lorvotor.Delegate {
	/**
	 * Combines delegates
	 * @param del1 First delegate
	 * @param del2 Second delegate
	 * @return Combined delegate
	 */
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2) {
		final TransformToLabelValueHandler delegate1 = (TransformToLabelValueHandler) del1;

		final TransformToLabelValueHandler delegate2 = (TransformToLabelValueHandler) del2;

		// The combined handler runs every delegate in list order with the same input value and
		// returns only the last result. Earlier results are discarded, and an empty list returns
		// 0.
		TransformToLabelValueHandler ret = new TransformToLabelValueHandler() {
			public double invoke(AxisRenderingParametersBase parameters, double value) {
				double last = 0;

				// getDelegateList() here reads the new handler's own list, which combineLists
				// fills after construction.
				for (int i = 0; i < getDelegateList().size(); i++) {
					TransformToLabelValueHandler han = (TransformToLabelValueHandler) getDelegateList().get(i);

					last = han.invoke(parameters, value);
				}

				return last;
			}
		};

		combineLists(ret, delegate1, delegate2);

		return ret;
	}

	/**
	 * Removes delegates
	 * @param del1 Source delegate
	 * @param del2 Delegate to remove
	 * @return Remaining delegate, or null if the source delegate list is empty
	 */
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2) {
		final TransformToLabelValueHandler delegate1 = (TransformToLabelValueHandler) del1;

		final TransformToLabelValueHandler delegate2 = (TransformToLabelValueHandler) del2;

		TransformToLabelValueHandler ret = new TransformToLabelValueHandler() {
			public double invoke(AxisRenderingParametersBase parameters, double value) {
				double last = 0;

				for (int i = 0; i < getDelegateList().size(); i++) {
					TransformToLabelValueHandler han = (TransformToLabelValueHandler) getDelegateList().get(i);

					last = han.invoke(parameters, value);
				}

				return last;
			}
		};

		removeLists(ret, delegate1, delegate2);

		// When the source delegate has no entries, null is returned instead of an empty handler.
		if (delegate1.getDelegateList().size() < 1) {
			ret = null;
		}

		return ret;
	}

	public abstract double invoke(AxisRenderingParametersBase parameters, double value);
}
