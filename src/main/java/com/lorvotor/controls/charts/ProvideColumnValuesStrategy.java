/*
 * Defines a multicast delegate that asks a FinancialCalculationDataSource for a sequence of
 * doubles. combineCore and removeCore each wrap the operands in a new anonymous instance whose
 * list is filled by the inherited combineLists or removeLists. Calling that instance runs each
 * listed strategy in turn and returns only the last strategy's result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.collections.generic.IEnumerable__1;

public abstract class ProvideColumnValuesStrategy extends Delegate
{
	@Override
    public Delegate combineCore(Delegate a, Delegate b)
	{
	    ProvideColumnValuesStrategy a_dc = (ProvideColumnValuesStrategy)a;
	    ProvideColumnValuesStrategy b_dc = (ProvideColumnValuesStrategy)b;
	    ProvideColumnValuesStrategy ret = new ProvideColumnValuesStrategy()
	    {
	        public IEnumerable__1<Double> invoke(FinancialCalculationDataSource i0)
	        {
	            // rv starts as null, so an empty delegate list yields null rather than an empty
	            // sequence.
	            IEnumerable__1<Double> rv = null;
	            for (int z = 0; z < getDelegateList().size();z++)
	            {
	                ProvideColumnValuesStrategy han = (ProvideColumnValuesStrategy)getDelegateList().get(z);
	                // Each call overwrites rv, so earlier results are dropped; with strategies A
	                // then B, only B's sequence is returned.
	                rv = han.invoke(i0);
	            }
	
	            return rv;
	        }
	    };
	
	    combineLists(ret,a_dc,b_dc);
	    return ret;
	}
	
	@Override
    public Delegate removeCore(Delegate a, Delegate b)
	{
	    ProvideColumnValuesStrategy a_dc = (ProvideColumnValuesStrategy)a;
	    ProvideColumnValuesStrategy b_dc = (ProvideColumnValuesStrategy)b;
	    ProvideColumnValuesStrategy ret = new ProvideColumnValuesStrategy()
	    {
	        public IEnumerable__1<Double> invoke(FinancialCalculationDataSource i0)
	        {
	            IEnumerable__1<Double> rv = null;
	            for (int z = 0; z < getDelegateList().size();z++)
	            {
	                ProvideColumnValuesStrategy han = (ProvideColumnValuesStrategy)getDelegateList().get(z);
	                rv = han.invoke(i0);
	            }
	
	            return rv;
	        }
	    };
	
	    removeLists(ret,a_dc,b_dc);
	    // The first operand's list size, read after removeLists, decides whether the result
	    // becomes null.
	    if (a_dc.getDelegateList().size() < 1)
	    {
	        ret = null;
	    }
	    return ret;
	}

    /**
     * Concrete strategies implement this; the combined instances above only iterate their lists.
     */
    public abstract IEnumerable__1<Double> invoke(FinancialCalculationDataSource i0);
}
