package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.controls.TextBlock;

/**
 * The view of a category axis: an axis view that also fills the axis's label text blocks.
 */
public class CategoryAxisBaseView extends AxisView
{
	public CategoryAxisBaseView(CategoryAxisBaseImplementation model)
	{
		super(model);
	}

	/**
	 * Puts each label's text into one text block of the axis's pool, in order, and returns how
	 * many blocks are in use.
	 */
	public int addLabels(List__1<Object> labels)
	{
		for (int i = 0; i < labels.getCount(); i++)
		{
			TextBlock textBlock = getModel().getTextBlocks().getItem(i);
			Object label = labels.getItem(i);
			textBlock.setText(label == null ? "" : label.toString());
		}
		return labels.getCount();
	}
}
