/*
 * Helpers for choosing round axis numbers: an integer power, and a rounding of a positive value to
 * 1, 2, 5 or 10 times a power of ten.
 */
package com.lorvotor.controls.charts;

public class Snapper
{
    protected static final double Resolution = 7;
    public Snapper()
    {
    }
    /**
     * Repeated multiplication or division: expt(10, 3) is 1000, expt(10, -2) is 0.01 and n = 0
     * gives 1.
     */
    protected static double expt(double a, int n)
    {
        double x = 1.0;
        if (n > 0)
        {
            for (; n > 0; --n)
            {
                x *= a;
            }
            return x;
        }
        for (; n < 0; ++n)
        {
            x /= a;
        }
        return x;
    }
    protected static double nicenum(double x, boolean round)
    {
        int exp;
        double f;
        // f is x scaled into [1, 10): for x = 0.027, exp is -2 and f is 2.7, so rounding gives
        // 0.02, while the other branch, taking the smallest of 1, 2, 5, 10 not below f, gives
        // 0.05.
        exp = (int)Math.floor(Math.log10(x));
        f = x / Math.pow(10.0, exp);
        if (round)
        {
            if (f < 1.5)
            {
                return 1 * Math.pow(10d, exp);
            }
            else if (f < 3)
            {
                return 2 * Math.pow(10d, exp);
            }
            else if (f < 7)
            {
                return 5 * Math.pow(10d, exp);
            }
            else
            {
                return 10 * Math.pow(10d, exp);
            }
        }
        else
        {
            if (f <= 1)
            {
                return 1 * Math.pow(10d, exp);
            }
            else if (f <= 2)
            {
                return 2 * Math.pow(10d, exp);
            }
            else if (f <= 5)
            {
                return 5 * Math.pow(10d, exp);
            }
            else
            {
                return 10 * Math.pow(10d, exp);
            }
        }
    }
}
