/*
 * Defines the handler type for a radial gauge label-format event and builds multicast handlers
 * from pairs of handlers. combineCore and removeCore each create an anonymous handler whose invoke
 * walks that handler's own delegate list in index order, passing the same sender and args to each
 * entry. Each then passes the new handler and both inputs to a Delegate list helper before
 * returning it.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.Delegate;

/**
 * Method that will be called when a radial gauge label is formatted.
 */
public abstract class FormatRadialGaugeLabelHandler extends Delegate
{
    /**
     * Method that will be called when the FormatLabel event occurs.
     * @param sender The sender of the event.
     * @param args The arguments for the event.
     */
    public abstract void invoke(Object sender, FormatRadialGaugeLabelEventArgs args);
    
    @Override
    public Delegate combineCore(Delegate del1, Delegate del2)
    {
        // Both casts throw ClassCastException unless the arguments are handlers of this type.
        final FormatRadialGaugeLabelHandler first = (FormatRadialGaugeLabelHandler)del1;
        final FormatRadialGaugeLabelHandler second = (FormatRadialGaugeLabelHandler)del2;
        
        FormatRadialGaugeLabelHandler ret = new FormatRadialGaugeLabelHandler()
        {
            public void invoke(Object sender, FormatRadialGaugeLabelEventArgs args)
            {
                // The list belongs to the new handler itself; its size is read again on every
                // pass.
                for(int i = 0; i < this.getDelegateList().size(); i++)
                {
                    FormatRadialGaugeLabelHandler han = (FormatRadialGaugeLabelHandler) this.getDelegateList().get(i);
                    han.invoke(sender, args);
                }
            }
        };
        
        combineLists(ret, first, second);
        
        return ret;
    }
    
    @Override
    public Delegate removeCore(Delegate del1, Delegate del2)
    {
    	final FormatRadialGaugeLabelHandler first = (FormatRadialGaugeLabelHandler)del1;
        final FormatRadialGaugeLabelHandler second = (FormatRadialGaugeLabelHandler)del2;
        
        FormatRadialGaugeLabelHandler ret = new FormatRadialGaugeLabelHandler()
        {
            public void invoke(Object sender, FormatRadialGaugeLabelEventArgs args)
            {
                for(int i = 0; i < this.getDelegateList().size(); i++)
                {
                    FormatRadialGaugeLabelHandler han = (FormatRadialGaugeLabelHandler) this.getDelegateList().get(i);
                    han.invoke(sender, args);
                }
            }
        };
        
        removeLists(ret, first, second);
        // Checked after removeLists runs: if first's delegate list has no entries at this point,
        // null is returned instead of ret.
        if(first.getDelegateList().size() < 1)
        {
        	ret = null;
        }
        return ret;
    }

}
