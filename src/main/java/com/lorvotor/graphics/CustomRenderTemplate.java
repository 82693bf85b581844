package com.lorvotor.graphics;

import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;

/**
 * Draws items (such as markers) itself: measure sizes an item, render draws it onto the canvas
 * in the info's context; startPass and endPass bracket a pass over many items.
 */
public interface CustomRenderTemplate
{
	void measure(DataTemplateMeasureInfo info);

	void render(DataTemplateRenderInfo info);

	void startPass(DataTemplatePassInfo info);

	void endPass(DataTemplatePassInfo info);
}
