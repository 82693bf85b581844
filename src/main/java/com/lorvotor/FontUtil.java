package com.lorvotor;

import android.content.res.Resources;
import android.util.TypedValue;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.util.StringHelper;

/** \class FontUtil \brief Utility functions for font descriptors and
font sizes. */
public class FontUtil
{

/** \brief Converts a size in scaled pixels (sp) to pixels using the
system display metrics. */

   public static double getPixelFontSize(double size)
   {
      return Double.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) size, Resources.getSystem().getDisplayMetrics()));
   }
/** \brief Returns the size part of a "family;size" font descriptor, or
the pixel size of a 12sp font if the descriptor has no size.
 \param font
 \return  */


   public static double getCurrentFontHeight(String font)
   {
      // Only the 12sp default is converted to pixels; a size read from the descriptor is returned
      // as written.
      float spValue = (float)getPixelFontSize(12); // default font size
      
      if(font.contains(";"))
      {
        String[] fontArgs = StringHelper.split(font, ';');
        // The size is the second ';'-separated field; a non-numeric one throws
        // NumberFormatException.
        spValue = (float)Double.parseDouble(fontArgs[1]);
      }
      return spValue;
   }

/** \brief Return the current font font-descriptor for the supplied
container.
 \param container A previously-created view
 \return font  */


   public static String getFont(Object container)
   {
      // Throws ClassCastException unless container is a ComponentContainer.
      ComponentContainer cont = (ComponentContainer)container;   
      return cont.getCurrentFont();
      
   }

/** \brief Return a font properties object built from the supplied
"family;size" font descriptor.
 \param tb
 \param fontDescriptor
 \return  */

   public static FontInfo getFontInfo(FrameworkElement tb, Object fontDescriptor)
   {
      FontInfo fi = new FontInfo();
      String font = (String)fontDescriptor;
      
      // A null descriptor falls back to the default one.
      if(font == null)
        font = "Verdana;12";    // default font
      
        // Without a ';' the size stays 12.
        double spValue = 12;
        String fontFamily = font;
        
        if(font.contains(";"))
        {
          String[] vals = StringHelper.split(font,';');
          // Passed through float, so the size keeps only float precision.
          spValue = (float) Double.parseDouble(vals[1]);
          fontFamily = vals[0];
        }
      
    fi.setFontFamily(fontFamily);
    fi.setFontSize(spValue);

    return fi; 
   }
  }
