package com.lorvotor.controls.charts.util;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.DoubleList;

/**
 * Static least-squares fitters. Each fit skips points where x or y is NaN. The x and y callbacks
 * may be invoked more than once per index, so they should return the same value each time.
 */
public class LeastSquaresFit extends Numeric
{
    private LeastSquaresFit()
    {
        // it should not be possible to instantiate this class.
    }

    // some unit tests for sanity checking
    public static boolean test()
    {
        // && short-circuits, so the tests after the first failing one do not run.
        return linearTest() &&
        logarithmicTest() &&
        exponentialTest() &&
        powerLawTest() &&
        quadraticTest() &&
        cubicTest() &&
        quarticTest() &&
        quinticTest();
    }


    /**
     * Fits y = A + B·x and returns {A, B}, or null with fewer than two usable points. Example:
     * points (0,1) and (1,3) give N=2, s0=4, s1=1, s2=1, s3=3, so A=1 and B=2.
     */
    public static double[] linearFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        double s0 = 0d;
        double s1 = 0d;
        double s2 = 0d;
        double s3 = 0d;
        int N = 0;
        double[] a;

        for (int i = 0; i < n; i++)
        {
            double xi = x.invoke(i), yi = y.invoke(i);

            if (!Double.isNaN(xi) && !Double.isNaN(yi))
            {
                s0   +=    yi;
                s1   +=    xi * xi;
                s2   +=    xi;
                s3   +=    xi * yi;

                N++;
            }
        }

        if (N < 2)
        {
            a = null;
        }
        else {

            // A = (s0 * s1 - s2 * s3) / (N * s1 - s2 * s2)
            // B = (N  * s3 - s2 * s0) / (N * s1 - s2 * s2)
            double A = (s0 * s1 - s2 * s3) / (N * s1 - s2 * s2);
            double B = (N * s3 - s2 * s0) / (N * s1 - s2 * s2);

            a = new double[2];
            a[0] = A;
            a[1] = B;
        }

        return a;
    }

    public static double linearEvaluate(double[] a, double x)
    {
        // An array of any length other than two yields NaN.
        return a.length != 2 ? Double.NaN : a[0] + a[1] * x;
    }

    static class LinearTestData
    {
        public DoubleList x;
        public DoubleList y;
    };

    public static boolean linearTest()
    {
        // generate random coefficients and their output, and feed them through the fitter and compare against the original coefficients.
        final LinearTestData data = new LinearTestData();

        // generate random coefficients
        Random random = new Random();
        double[] coefficients = new double[2];
        for (int i = 0; i < coefficients.length; i++)
            coefficients[i] = 10d * random.nextDouble();


        // generate test data
        data.x = new DoubleList();
        data.y = new DoubleList();
        // 200 samples, x from -100 to 99.
        for (int value = -100; value < 100; value++) {
            double X = (double)value;
            double Y = linearEvaluate(coefficients, X);
            if (!Double.isNaN(Y)) {
                data.x.add(X);
                data.y.add(Y);
            }
        }

        // sanity check fitter
        double[] fit = linearFit(data.x.getCount(),
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.x.inner[i]; } },
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.y.inner[i]; } });
        for (int i = 0; i < coefficients.length; i++) {
            double e = Math.abs(coefficients[i] - fit[i]);
            if (e > 0.0001d)
                return false;
        }

        return true;
    }


    /**
     * Fits y = A + B·ln x and returns {A, B}. Only points with x > 0 count, since ln x is needed.
     */
    public static double[] logarithmicFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        double s0 = 0d;
        double s1 = 0d;
        double s2 = 0d;
        double s3 = 0d;
        int N = 0;
        double[] a;

        for (int i = 0; i < n; i++)
        {
            double xi = x.invoke(i), yi = y.invoke(i);

            if (!Double.isNaN(xi) && !Double.isNaN(yi) && xi > 0d)
            {
                double lnxi = Math.log(xi);
                s0   +=    yi * lnxi;
                s1   +=    yi;
                s2   +=    lnxi;
                s3   +=    lnxi * lnxi;

                N++;
            }
        }

        if (N < 2)
        {
            a = null;
        }
        else {

            // B = (N * s0 - s1 * s2) / (N * s3 - s2 * s2),
            // A = (s1 - B * s2) / N
            double B = (N * s0 - s1 * s2) / (N * s3 - s2 * s2);
            double A = (s1 - B * s2) / N;
            a = new double[2];
            a[0] = A;
            a[1] = B;
        }

        return a;
    }

    public static double logarithmicEvaluate(double[] a, double x)
    {
        // Negative, infinite and NaN x yield NaN.
        return a.length != 2 || x < 0d || Double.isInfinite(x) || Double.isNaN(x) ?
            Double.NaN : a[0] + a[1] * Math.log(x);
    }

    static class LogarithmicTestData
    {
        public DoubleList x;
        public DoubleList y;
    };

    public static boolean logarithmicTest()
    {
        // generate random coefficients and their output, and feed them through the fitter and compare against the original coefficients.
        final LogarithmicTestData data = new LogarithmicTestData();

        // generate random coefficients
        Random random = new Random();
        double[] coefficients = new double[2];
        for (int i = 0; i < coefficients.length; i++)
            coefficients[i] = 10d * random.nextDouble();


        // generate test data
        data.x = new DoubleList();
        data.y = new DoubleList();
        // x starts at 1 so every sample lies in the log domain.
        for (int value = 1; value < 100; value++) {
            double X = (double)value;
            double Y = logarithmicEvaluate(coefficients, X);
            if (!Double.isNaN(Y)) {
                data.x.add(X);
                data.y.add(Y);
            }
        }

        // sanity check fitter
        double[] fit = logarithmicFit(data.x.getCount(),
            new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.x.inner[i]; } },
            new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.y.inner[i]; } });
        for (int i = 0; i < coefficients.length; i++)
        {
            double e = Math.abs(coefficients[i] - fit[i]);
            if (e > 0.0001d)
                return false;
        }

        return true;
    }


    /**
     * Fits y = A·e^(B·x) and returns {A, B}. The sums are weighted by y, and only points with y >
     * 0 count, since ln y is needed.
     */
    public static double[] exponentialFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        double s0 = 0d;
        double s1 = 0d;
        double s2 = 0d;
        double s3 = 0d;
        double s4 = 0d;
        int N = 0;
        double[] a;

        for (int i = 0; i < n; i++) {
            double xi = x.invoke(i), yi = y.invoke(i);

            if (!Double.isNaN(xi) && !Double.isNaN(yi) && yi > 0d) {
                double lnyi = Math.log(yi);
                s0 +=   xi * xi * yi;
                s1 +=   yi * lnyi;
                s2 +=   xi * yi;
                s3 +=   xi * yi * lnyi;
                s4 +=   yi;

                N++;
            }
        }


        if (N < 2) {
            a = null;
        }
        else {

            // a = (s0 * s1 - s2 * s3) / (s4 * s0 - s2 * s2)
            // b = (s4 * s3 - s2 * s1) / (s4 * s0 - s2 * s2)
            // A = exp(a)
            // B = b
            double b = (s0 * s1 - s2 * s3) / (s4 * s0 - s2 * s2);
            double B = (s4 * s3 - s2 * s1) / (s4 * s0 - s2 * s2);
            a = new double[2];
            // b is the intercept of ln y, so it is exponentiated to give A.
            a[0] = Math.exp(b);
            a[1] = B;
        }

        return a;
    }

    public static double exponentialEvaluate(double[] a, double x)
    {
        // Negative x yields NaN here, as do infinite and NaN x.
        return a.length == 2 && x >= 0d && !Double.isInfinite(x) && !Double.isNaN(x) ?
            a[0] * Math.exp(a[1] * x) :
            Double.NaN;
    }


    static class ExponentialTestData
    {
        public DoubleList x;
        public DoubleList y;
    };
    public static boolean exponentialTest()
    {
        // generate random coefficients and their output, and feed them through the fitter and compare against the original coefficients.
        final ExponentialTestData data = new ExponentialTestData();

        // generate random coefficients
        Random random = new Random();
        // Coefficients below 2 keep the largest sample, at x = 99, under e^198 and so within
        // double range.
        double[] coefficients = new double[2];
        for (int i = 0; i < coefficients.length; i++)
            coefficients[i] = 2d * random.nextDouble();


        // generate test data
        data.x = new DoubleList();
        data.y = new DoubleList();
        for (int value = 1; value < 100; value++) {
            double X = (double)value;
            double Y = exponentialEvaluate(coefficients, X);
            if (!Double.isNaN(Y)) {
                data.x.add(X);
                data.y.add(Y);
            }
        }

        // sanity check fitter
        double[] fit = exponentialFit(data.x.getCount(),
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.x.inner[i]; } },
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.y.inner[i]; } });
        for (int i = 0; i < coefficients.length; i++) {
            double e = Math.abs(coefficients[i] - fit[i]);
            if (e > 0.0001d)
                return false;
        }
        return true;
    }


    /**
     * Fits y = A·x^B as a straight line of ln y against ln x and returns {A, B}. Only points with
     * x > 0 and y > 0 count.
     */
    public static double[] powerLawFit(int n, final Func__2<Integer, Double> x, Func__2<Integer, Double> y)
    {
        double s0 = 0d;
        double s1 = 0d;
        double s2 = 0d;
        double s3 = 0d;
        int N = 0;
        double[] a;

        for (int i = 0; i < n; i++)
        {
            double xi = x.invoke(i), yi = y.invoke(i);

            if (!Double.isNaN(xi) && !Double.isNaN(yi) && xi > 0d && yi > 0d)
            {
                double lnxi = Math.log(x.invoke(i));
                double lnyi = Math.log(y.invoke(i));
                s0   +=    lnxi * lnyi;
                s1   +=    lnxi;
                s2   +=    lnyi;
                s3   +=    lnxi * lnxi;

                N++;
            }
        }


        if (N < 2)
        {
            a = null;
        }
        else {
            // B = (N * s0 - s1 * s2) / (N * s3 - s1 * s1)
            // A = exp((s2 - B * s1) / N)

            double B = (N * s0 - s1 * s2) / (N * s3 - s1 * s1);
            // Exponentiating the log-space intercept gives A. Example: an intercept of 0.5 gives A
            // ≈ 1.6487.
            double A = Math.exp((s2 - B * s1) / N);
            a = new double[2];
            a[0] = A;
            a[1] = B;
        }

        return a;
    }

    /**
     * Negative, infinite and NaN x yield NaN; otherwise the result is A·x^B.
     */
    public static double powerLawEvaluate(double[] a, double x)
    {
        return a.length != 2 || x < 0d || Double.isInfinite(x) || Double.isNaN(x) ?
                Double.NaN :
                a[0] * Math.pow(x, a[1]);
    }

    static class PowerLawTestData
    {
        public DoubleList x;
        public DoubleList y;
    };

    public static boolean powerLawTest()
    {
        // generate random coefficients and their output, and feed them through the fitter and compare against the original coefficients.
        final PowerLawTestData data = new PowerLawTestData();

        // generate random coefficients
        Random random = new Random();
        double[] coefficients = new double[2];
        for (int i = 0; i < coefficients.length; i++)
            coefficients[i] = 10d * random.nextDouble();


        // generate test data
        data.x = new DoubleList();
        data.y = new DoubleList();
        // Samples with x ≤ 0 stay in the lists, and the fitter drops them: negative x evaluates to
        // NaN, and zero fails its x > 0 check.
        for (int value = -100; value < 100; value++) {
            data.x.add((double)value);
            data.y.add(powerLawEvaluate(coefficients, (double)value));
        }

        // sanity check fitter
        double[] fit = powerLawFit(data.x.getCount(),
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.x.inner[i]; } },
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.y.inner[i]; } });
        for (int i = 0; i < coefficients.length; i++) {
            double e = Math.abs(coefficients[i] - fit[i]);
            if (e > 0.0001d)
                return false;
        }
        return true;
    }

    /**
     * Degree 2 fit returning {c0, c1, c2}, lowest power first, as polynomialEvaluate expects.
     */
    public static double[] quadraticFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        return polynomialFit(n, 2, x, y);
    }

    public static double quadraticEvaluate(double[] a, double x)
    {
        return polynomialEvaluate(a, x);
    }

    public static boolean quadraticTest()
    {
        return polynomialTest(2);
    }


    public static double[] cubicFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        return polynomialFit(n, 3, x, y);
    }

    public static double cubicEvaluate(double[] a, double x)
    {
        return polynomialEvaluate(a, x);
    }

    public static boolean cubicTest()
    {
        return polynomialTest(3);
    }


    public static double[] quarticFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        return polynomialFit(n, 4, x, y);
    }

    public static double quarticEvaluate(double[] a, double x)
    {
        return polynomialEvaluate(a, x);
    }

    public static boolean quarticTest()
    {
        return polynomialTest(4);
    }


    public static double[] quinticFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        return polynomialFit(n, 5, x, y);
    }

    public static double quinticEvaluate(double[] a, double x)
    {
        return polynomialEvaluate(a, x);
    }

    public static boolean quinticTest()
    {
        return polynomialTest(5);
    }


    /**
     * Fits a degree-k polynomial through the normal equations. It returns k + 1 coefficients,
     * lowest power first, or null when solve reports failure. solve overwrites b with the
     * coefficients.
     */
    public static double[] polynomialFit(int n, int k, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
    {
        int i, j, p;
        // s[p] accumulates the sum of x^p for p from 0 to 2k, which fills the normal matrix.
        double[] s = new double[k * 2 + 1];
        for (i = 0; i < s.length; i++)
            s[i] = 0d;

        double[][] A = new double[k + 1][k + 1];
        double[] b = new double[k + 1];
        for (i = 0; i < b.length; i++)
            b[i] = 0d;


        double t;
        int N = 0;
        for (i = 0; i < n; i++) {
            t = 1d;

            double xi = x.invoke(i);
            if (!Double.isNaN(xi) && !Double.isNaN(y.invoke(i))) {
                for (p = 0; p < s.length; p++) {
                    s[p] += t;
                    // t steps through 1, x, x², ... so no pow call is needed per power.
                    t *= xi;
                }
                N++;
            }
        }

        // too few data points for the order of the fit will not yield any significant information
        // and will result in a singular matrix.
        if (N < k + 1)
            return null;

        // construct the matrix
        for (i = 0; i <= k; i++) {
            for (j = 0; j <= k; j++) {
                // Example: for k = 1 and x = {1, 2}, s = {2, 3, 5} and A = [[2, 3], [3, 5]].
                A[i][j] = s[i + j];
            }
        }

        // construct the b vector.
        for (i = 0; i < n; i++) {
            double xi = x.invoke(i), yi = y.invoke(i);
            if (!Double.isNaN(xi) && !Double.isNaN(yi)) {
                for (j = 0; j <= k; j++) {
                    // b[j] is the sum of x^j·y, the right-hand side of the normal equations.
                    b[j] += Math.pow(xi, j) * yi;
                }
            }
        }

        // A is now the matrix which looks like
        // [ s0 s1 s2 ]     [ b0 ]
        // [ s1 s2 s3 ]  +  [ b1 ]
        // [ s2 s3 s4 ]     [ b2 ]
        //
        // A + B is the augmented matrix which is solved to obtain
        // a new vector which consists of the coefficients.

        if (!solve(A, b))
            b = null;

        // the solver requires an augmented matrix of known values.  For a system
        //
        // Ax + By + Cz = d
        // Ex + Fy + Gz = h
        // Ix + Jy + Kz = l
        //
        // coefficients and constants are stored in the augmented matrix A + B:
        // [ A B C ]     [ d ]
        // [ E F G ]  +  [ h ]
        // [ I J K ]     [ l ]

        // the vector b is modified to be the return value of the fitting operation.

        return b;
    }

    /**
     * a[i] multiplies x^i. For a = {1, 2, 3} and x = 2 this gives 1 + 4 + 12 = 17. An empty array,
     * infinite x or NaN x yields NaN.
     */
    public static double polynomialEvaluate(double[] a, double x)
    {
        double y = Double.NaN;
        if (a.length >= 1 && !Double.isInfinite(x) && !Double.isNaN(x))
        {
            y = 0d;
            for (int i = 0; i < a.length; i++)
            {
                y +=  a[i] * Math.pow(x,i);
            }
        }
        return y;
    }

    static class PolynomialTestData
    {
        public DoubleList x;
        public DoubleList y;
    };

    public static boolean polynomialTest(int k)
    {
        int i;

        // generate random coefficients and their output, and feed them through the fitter and compare against the original coefficients.
        final PolynomialTestData data = new PolynomialTestData();

        // generate random coefficients
        Random random = new Random();
        // k + 1 random coefficients in [0, 2), lowest power first.
        double[] coefficients = new double[k + 1];
        for (i = 0; i < coefficients.length; i++)
            coefficients[i] = 2d * random.nextDouble();


        // generate test data
        data.x = new DoubleList();
        data.y = new DoubleList();
        for (int value = -100; value < 100; value++) {
            double X = (double)value;
            double Y = polynomialEvaluate(coefficients, X);
            if (!Double.isNaN(Y)) {
                data.x.add(X);
                data.y.add(Y);
            }
        }

        // sanity check fitter
        double[] fit = polynomialFit(data.x.getCount(), k,
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.x.inner[i]; } },
                new Func__2<Integer, Double>() { @Override public Double invoke(Integer i) { return data.y.inner[i]; } });
        // Compares coefficients 0 through k, each within 0.0001.
        for (i = 0; i <= k; i++) {
            double e = Math.abs(coefficients[i] - fit[i]);
            if (e > 0.0001d)
                return false;
        }
        return true;
    }


}
