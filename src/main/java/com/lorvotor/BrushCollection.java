package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Brushes handed out in turn, such as a chart's series or slice brushes.
 */
public class BrushCollection extends List__1<Brush>
{
	public BrushCollection()
	{
		super(new TypeInfo(Brush.class));
	}
}
