/*
 * Converts values between the com.lorvotor.system.uicore types and the com.lorvotor.graphics
 * types, in both directions: rectangles, points, brushes and data templates. Each converter
 * returns null for null input. Otherwise it builds a new target object and copies the source
 * fields into it one by one. On the uicore side a color is four signed bytes, and on the graphics
 * side it is a packed Android ARGB int, so the brush converters repack each channel. Data
 * templates are not copied: a CustomRenderTemplate is wrapped in a DataTemplate whose handlers
 * call back into it, and unwrapping returns the stored original.
 */
package com.lorvotor;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassHandler;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;

public class APIConverters
{

 	/**
 	 * Copies left, top, width and height into a new graphics Rect; the overload below does the
 	 * same in the other direction.
 	 */
 	public static com.lorvotor.graphics.Rect convertRect(com.lorvotor.system.uicore.Rect rect)
	{
		if (rect == null)
		{
			return null;
		}

		com.lorvotor.graphics.Rect ret = new com.lorvotor.graphics.Rect();

		ret.setLeft(rect.getLeft());
		ret.setTop(rect.getTop());
		ret.setWidth(rect.getWidth());
		ret.setHeight(rect.getHeight());

		return ret;
	}
	
	public static com.lorvotor.system.uicore.Rect convertRect(Rect rect)
	{
		if (rect == null)
		{
			return null;
		}

		com.lorvotor.system.uicore.Rect ret = new com.lorvotor.system.uicore.Rect();

		ret.setLeft(rect.getLeft());
		ret.setTop(rect.getTop());
		ret.setWidth(rect.getWidth());
		ret.setHeight(rect.getHeight());

		return ret;
	}

	/**
	 * Copies only X and Y; the reverse overload below mirrors it.
	 */
	public static com.lorvotor.graphics.Point convertPoint(com.lorvotor.system.Point point)
	{
		if (point == null)
		{
			return null;
		}

		com.lorvotor.graphics.Point ret = new com.lorvotor.graphics.Point();

		ret.setX(point.getX());
		ret.setY(point.getY());

		return ret;
	}
	
	public static com.lorvotor.system.Point convertPoint(com.lorvotor.graphics.Point point)
	{
		if (point == null)
		{
			return null;
		}

		com.lorvotor.system.Point ret = new com.lorvotor.system.Point();

		ret.setX(point.getX());
		ret.setY(point.getY());

		return ret;
	}

    public static Brush convertBrush(com.lorvotor.system.uicore.media.Brush brush)
    {
        if (brush == null) return null;
        Brush retBrush = null;
        // A uicore brush not flagged isGradient becomes a solid brush built from its single color;
        // a flagged one is read as the uicore LinearGradientBrush for its stop array.
        if (brush.isGradient)
        {
        	com.lorvotor.graphics.LinearGradientBrush ret = new com.lorvotor.graphics.LinearGradientBrush();
        	retBrush = ret;
			com.lorvotor.system.uicore.media.LinearGradientBrush inputGrad = (com.lorvotor.system.uicore.media.LinearGradientBrush)brush;
			for(int i = 0; i < inputGrad.gradientStops.length; i++)
			{
				com.lorvotor.system.uicore.media.GradientStop stop = inputGrad.gradientStops[i];
				com.lorvotor.graphics.GradientStop retStop = new com.lorvotor.graphics.GradientStop();
				// The uicore channels are Java bytes, which are signed, so each is masked with
				// 0xFF before Color.argb; a channel stored as (byte)200 reads as -56, and the mask
				// restores 200.
				retStop.setColor(android.graphics.Color.argb(stop.getColor().getA() & 0xFF,stop.getColor().getR() & 0xFF,stop.getColor().getG() & 0xFF,stop.getColor().getB() & 0xFF));
				retStop.setOffset(stop.offset);
				// Stops are appended in the source array's order, and each offset is copied
				// unchanged.
				ret.getGradientStops().add(retStop);
			}
        }
        else
        {
        	com.lorvotor.graphics.SolidColorBrush ret = new com.lorvotor.graphics.SolidColorBrush();
        	retBrush = ret;
			ret.setColor(android.graphics.Color.argb(brush.getColor().getA() & 0xFF,brush.getColor().getR() & 0xFF,brush.getColor().getG() & 0xFF,brush.getColor().getB() & 0xFF));
		
        }
        return retBrush;
    }
    
    public static com.lorvotor.system.uicore.media.Brush convertBrush(Brush brush)
    {
        if (brush == null) return null;
        com.lorvotor.system.uicore.media.Brush retBrush = null;
        // Only LINEAR_GRADIENT produces a gradient result; every other brush type takes the else
        // branch, which reads the brush as a SolidColorBrush.
        if (brush.getBrushType().equals(com.lorvotor.graphics.BrushType.LINEAR_GRADIENT))
        {
        	com.lorvotor.system.uicore.media.LinearGradientBrush ret = new com.lorvotor.system.uicore.media.LinearGradientBrush();
        	retBrush = ret;
			com.lorvotor.graphics.LinearGradientBrush inputGrad = (com.lorvotor.graphics.LinearGradientBrush)brush;
			// The array is sized from the stop list up front and filled by index, so the stop
			// order matches the source; an empty list gives an empty array.
			com.lorvotor.system.uicore.media.GradientStop[] stops = new com.lorvotor.system.uicore.media.GradientStop[inputGrad.getGradientStops().size()];
			for(int i = 0; i < inputGrad.getGradientStops().size(); i++)
			{
				com.lorvotor.graphics.GradientStop stop = inputGrad.getGradientStops().get(i);
				com.lorvotor.system.uicore.media.GradientStop retStop = new com.lorvotor.system.uicore.media.GradientStop();
				
				com.lorvotor.system.uicore.media.Color col = new com.lorvotor.system.uicore.media.Color();
								
				// Color.alpha, red, green and blue return 0 to 255; the byte cast wraps values
				// above 127 to negatives (200 becomes -56), and the 0xFF masks in the other
				// overload undo this.
				col.setA((byte)android.graphics.Color.alpha(stop.getColor()));
				col.setR((byte)android.graphics.Color.red(stop.getColor()));
				col.setG((byte)android.graphics.Color.green(stop.getColor()));
				col.setB((byte)android.graphics.Color.blue(stop.getColor()));
				retStop.offset = stop.getOffset();
				retStop.setColor(col);
				stops[i] = retStop;
			}
			ret.gradientStops = stops;
        }
        else
        {
        	com.lorvotor.graphics.SolidColorBrush inputSolid = (com.lorvotor.graphics.SolidColorBrush)brush;
        	// The solid result is a plain uicore Brush carrying only a color.
        	com.lorvotor.system.uicore.media.Brush ret = new com.lorvotor.system.uicore.media.Brush();
        	retBrush = ret;
        	
        	com.lorvotor.system.uicore.media.Color col  = new com.lorvotor.system.uicore.media.Color();
            	
        	col.setA((byte)android.graphics.Color.alpha(inputSolid.getColor()));
        	col.setR((byte)android.graphics.Color.red(inputSolid.getColor()));
        	col.setG((byte)android.graphics.Color.green(inputSolid.getColor()));
        	col.setB((byte)android.graphics.Color.blue(inputSolid.getColor()));
        	ret.setColor(col);
        }
        return retBrush;
    }
 
	/**
	 * Returns the object stored by setOriginalTemplate in the overload below, so wrapping a
	 * CustomRenderTemplate and then unwrapping it gives back the same instance.
	 */
	public static CustomRenderTemplate convertDataTemplate(DataTemplate template)
	{
		if (template == null)
		{
			return null;
		}

		return (CustomRenderTemplate)template.getOriginalTemplate();
	}

	/**
	 * The template is final so the anonymous handlers can capture it. Each handler forwards its
	 * info object to the matching template method, so measure, render, pass start and pass end all
	 * run on this one CustomRenderTemplate.
	 */
	public static DataTemplate convertDataTemplate(final CustomRenderTemplate template)
	{
		if (template == null)
		{
			return null;
		}

		DataTemplate ret = new DataTemplate();
		// Storing the original here is what lets convertDataTemplate(DataTemplate) recover the
		// CustomRenderTemplate later.
		ret.setOriginalTemplate(template);
		ret.setMeasure(new DataTemplateMeasureHandler() {                                                                              
	        @Override
	        public void invoke(DataTemplateMeasureInfo info)
	        {
	        	template.measure(info);
	        }   
	        
	    });
		
		ret.setRender(new DataTemplateRenderHandler() {                                                                              
	        @Override
	        public void invoke(DataTemplateRenderInfo info)
	        {
	        	template.render(info);
	        }   
	        
	    });
		
		ret.setPassStarting(new DataTemplatePassHandler() {                                                                              
	        @Override
	        public void invoke(DataTemplatePassInfo info)
	        {
	        	template.startPass(info);
	        }   
	        
	    });
		
		ret.setPassCompleted(new DataTemplatePassHandler() {                                                                              
	        @Override
	        public void invoke(DataTemplatePassInfo info)
	        {
	        	template.endPass(info);
	        }   
	        
	    });
		
		return ret;
	}
}
