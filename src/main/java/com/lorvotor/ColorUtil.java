/*
 * Converts colors between RGB bytes and HSL/HSV doubles, mainly to interpolate between two colors
 * or to lighten one. getAHSL and getAHSV return {alpha, hue, saturation, lightness or value}, with
 * hue in degrees and the rest in 0..1; gray colors get a hue of -1. fromAHSL and fromAHSV take
 * that same layout back. The interpolation methods use the -1 rule to borrow a hue for grays and
 * take the short way round the hue circle. A shared Random backs the random color helpers and a
 * lazily filled palette of 100 entries.
 */
package com.lorvotor;

import com.lorvotor.system.Random;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;

public class ColorUtil
{
	/**
	 * Null until getRandomColors first runs; after that it is reused, so each index keeps the same
	 * color.
	 */
	private static Color[] _randomColors;
		private static Random random = new Random();

		public static Color randomColor(byte alpha)
		{
			return Color.fromArgb(
					alpha,
					(byte)random.next(0, 255),
					(byte)random.next(0, 255),
					(byte)random.next(0, 255));
		}

		public static Color randomHue(Color color)
		{
			double[] ahsv = getAHSV(color);
			return fromAHSV(ahsv[0], random.next(0, 359), ahsv[2], ahsv[3]);
		}

		public static Color getInterpolation(Color minimum, double interpolation, Color maximum, InterpolationMode interpolationMode)
		{
			switch (interpolationMode)
			{
				case RGB:
					// RGB mode does not clamp interpolation. Each channel is min plus the
					// difference times interpolation, cast to byte, so red going from 0 to 255 at
					// 0.5 gives 127.5, which is stored as 127.
					minimum = Color.fromArgb(
					(byte)((minimum.getA() & 0xFF) + ((maximum.getA() & 0xFF) - (minimum.getA() & 0xFF)) * interpolation),
					(byte)((minimum.getR() & 0xFF) + ((maximum.getR() & 0xFF) - (minimum.getR() & 0xFF)) * interpolation),
					(byte)((minimum.getG() & 0xFF) + ((maximum.getG() & 0xFF) - (minimum.getG() & 0xFF)) * interpolation),
					(byte)((minimum.getB() & 0xFF) + ((maximum.getB() & 0xFF) - (minimum.getB() & 0xFF)) * interpolation));
					break;
				case HSV:
					double[] minAhsv = getAHSV(minimum);
					double[] maxAhsv = getAHSV(maximum);

					// Handle hue correctly when one of the channels is desaturated.
					double beginHue = minAhsv[1] >= 0 ? minAhsv[1] : maxAhsv[1];
					double endHue = maxAhsv[1] >= 0 ? maxAhsv[1] : minAhsv[1];

					// Skipped when both colors are gray, since both hues stay -1. Otherwise, when
					// the hues are more than 180 degrees apart, the lower one gets 360 added. For
					// example, 350 to 10 becomes 350 to 370, which gives 360 at 0.5, and fromAHSV
					// wraps that to 0.
					if (beginHue >= 0 && endHue >= 0 && Math.abs(endHue - beginHue) > 180)
					{
						if (endHue > beginHue)
							beginHue += 360;
						else
							endHue += 360;
					}

					interpolation = Math.max(0, Math.min(1, interpolation));
					minimum = fromAHSV(
							minAhsv[0] + (maxAhsv[0] - minAhsv[0]) * interpolation,
							beginHue + (endHue - beginHue) * interpolation,
							minAhsv[2] + (maxAhsv[2] - minAhsv[2]) * interpolation,
							minAhsv[3] + (maxAhsv[3] - minAhsv[3]) * interpolation);
					break;
			}

			return minimum;
		}

		/**
		 * The same HSV blend as the HSV case of getInterpolation, but taking arrays already in
		 * getAHSV layout, so the endpoints need not be converted again.
		 */
		public static Color getAHSVInterpolation(double[] minimum, double interpolation, double[] maximum)
		{
			// Handle hue correctly when one of the channels is desaturated.
			double beginHue = minimum[1] >= 0 ? minimum[1] : maximum[1];
			double endHue = maximum[1] >= 0 ? maximum[1] : minimum[1];

			if (beginHue >= 0 && endHue >= 0 && Math.abs(endHue - beginHue) > 180)
			{
				if (endHue > beginHue)
					beginHue += 360;
				else
					endHue += 360;
			}

			interpolation = Math.max(0, Math.min(1, interpolation));
			return fromAHSV(
					minimum[0] + (maximum[0] - minimum[0]) * interpolation,
					beginHue + (endHue - beginHue) * interpolation,
					minimum[2] + (maximum[2] - minimum[2]) * interpolation,
					minimum[3] + (maximum[3] - minimum[3]) * interpolation);
		}

		/**
		 * A negative interpolation scales lightness toward 0, and a positive one moves it toward 1
		 * by that fraction of the remaining gap. With lightness 0.4, an interpolation of 0.5 gives
		 * 0.7 and -0.5 gives 0.2.
		 */
		public static Color getLightened(Color color, double interpolation)
		{
			double[] ahsl = getAHSL(color);

			Color result = interpolation < 0 ?
							fromAHSL(ahsl[0], ahsl[1], ahsl[2], ahsl[3] * (1 - MathUtil.clamp(-interpolation, 0, 1))) :
							fromAHSL(ahsl[0], ahsl[1], ahsl[2], ahsl[3] + MathUtil.clamp(interpolation, 0, 1) * (1 - ahsl[3]));

			return result;
		}

		// Returns alpha, hue, saturation and lightness; hue is -1 for gray colors.
		public static double[] getAHSL(Color color)
		{
			double[] ahsl = new double[4];

			double r = (color.getR() & 0xFF) / (double)255;
			double g = (color.getG() & 0xFF) / (double)255;
			double b = (color.getB() & 0xFF) / (double)255;

			double min = Math.min(Math.min(r, g), b);
			double max = Math.max(Math.max(r, g), b);
			double delta = max - min;

			// Alpha
			ahsl[0] = (color.getA() & 0xFF) / (double)255;

			// Lightness
			ahsl[3] = (max + min) / 2;

			// Equal channels mean gray, which has no hue; this branch also keeps a zero delta out
			// of the divisions below.
			if (delta == 0)
			{
				ahsl[1] = -1;
				ahsl[2] = 0;
			}
			else
			{
				ahsl[1] = computeHue(max, delta, r, g, b);
				ahsl[2] = ahsl[3] < 0.5 ? delta / (max + min) : delta / (2 - max - min);
			}

			return ahsl;
		}

		public static double[] getAHSV(Color color)
		{
			double alpha = (color.getA() & 0xFF) / (double)255;
			double red = (color.getR() & 0xFF) / (double)255;
			double green = (color.getG() & 0xFF) / (double)255;
			double blue = (color.getB() & 0xFF) / (double)255;

			double min = Math.min(red, Math.min(green, blue));
			double max = Math.max(red, Math.max(green, blue));
			double delta = max - min;

			double[] ahsv = new double[4];
			ahsv[0] = alpha;
			ahsv[3] = max;

			// This also covers black, where max is 0, so delta / max never divides by zero.
			if (delta == 0)
			{
				ahsv[1] = -1;
				ahsv[2] = 0;
			}
			else
			{
				ahsv[1] = computeHue(max, delta, red, green, blue);
				ahsv[2] = delta / max;
			}

			return ahsv;
		}

		public static Color fromAHSL(double alpha, double hue, double saturation, double lightness)
		{
			double r, g, b;

			// Hue to RGB conversion
			if (saturation == 0)
			{
				r = lightness;
				g = lightness;
				b = lightness;
			}
			else
			{
				// temp1 and temp2 are the upper and lower channel levels. Each channel samples
				// hueToChannel at the hue shifted by +1/3, 0 and -1/3 of the circle.
				double temp1 = (lightness < 0.5) ? (lightness * (1 + saturation)) : (lightness + saturation - (lightness * saturation));
				double temp2 = (2 * lightness) - temp1;
				double temp3;
				hue /= 360;
				temp3 = hue + (double)1 / (double)3;
				r = hueToChannel(temp2, temp1, temp3);
				temp3 = hue;
				g = hueToChannel(temp2, temp1, temp3);
				temp3 = hue - (double)1 / (double)3;
				b = hueToChannel(temp2, temp1, temp3);
			}

			return Color.fromArgb(
				(byte)(255 * alpha),
				(byte)(255 * r),
				(byte)(255 * g),
				(byte)(255 * b));
		}

		public static Color fromAHSV(double alpha, double hue, double saturation, double value)
		{
			// A hue pushed past 360 by interpolation, such as 370, is brought into range as 10
			// before the sector lookup.
			while (hue >= 360)
				hue -= 360;

			double r, g, b;

			if (saturation == 0)
			{
				r = value;
				g = value;
				b = value;
			}
			else
			{
				int i;
				double f, p, q, t;

				// For example, hue 120 with saturation 1 and value 1 gives sector 2, f 0, p 0 and
				// t 0, so case 2 yields pure green (0, 1, 0).
				hue /= 60;         // sector 0 to 5
				i = (int)Math.floor(hue);
				f = hue - i;// fractional part of h
				p = value * (1 - saturation);
				q = value * (1 - (saturation * f));
				t = value * (1 - (saturation * (1 - f)));

				switch (i)
				{
					case 0:
						r = value;
						g = t;
						b = p;
						break;
					case 1:
						r = q;
						g = value;
						b = p;
						break;
					case 2:
						r = p;
						g = value;
						b = t;
						break;
					case 3:
						r = p;
						g = q;
						b = value;
						break;
					case 4:
						r = t;
						g = p;
						b = value;
						break;
					default:        // case 5:
						r = value;
						g = p;
						b = q;
						break;
				}
			}

			return Color.fromArgb(
				(byte)(255 * alpha),
				(byte)(255 * r),
				(byte)(255 * g),
				(byte)(255 * b));
		}

		/**
		 * r is tested first, so a tie for the largest channel uses the red formula. For example, r
		 * 1, g 0, b 0.5 gives (0 - 0.5) * 60 = -30, which wraps to 330.
		 */
		private static double computeHue(double max, double delta, double r, double g, double b)
		{
			double hue;

			if (r == max)
				hue = (g - b) / delta;
			else if (g == max)
				hue = 2 + (b - r) / delta;
			else
				hue = 4 + (r - g) / delta;

			hue *= 60;
			if (hue < 0)
				hue += 360;

			return hue;
		}

		private static double hueToChannel(double v1, double v2, double h)
		{
			if (h < 0)
				h += 1;
			else if (h > 1)
				h -= 1;

			// A piecewise ramp: it rises from v1 to v2 over the first sixth, stays at v2 up to one
			// half, falls back to v1 by two thirds, then stays at v1.
			if (h < (double)1 / (double)6)
				return v1 + (v2 - v1) * 6 * h;
			else if (h < (double)1 / (double)2)
				return v2;
			else if (h < (double)2 / (double)3)
				return v1 + (v2 - v1) * 6 * ((double)2 / (double)3 - h);
			else
				return v1;
		}

		// region Misc

		private static Color[] getRandomColors()
		{
			if (_randomColors == null)
			{
					_randomColors = new Color[100];
					_randomColors[0] = Color.fromArgb((byte)0xFF,(byte)0x46, (byte)0x82, (byte)0xB4); // System.Drawing.Color.SteelBlue;
						_randomColors[1] = Color.fromArgb((byte)0xFF,(byte)0x41 ,(byte)0x69 ,(byte)0xE1); // System.Drawing.Color.RoyalBlue;
						_randomColors[2] = Color.fromArgb((byte)0xFF,(byte)0x64 ,(byte)0x95 ,(byte)0xED); // System.Drawing.Color.CornflowerBlue;
						_randomColors[3] = Color.fromArgb((byte)0xFF,(byte)0xB0 ,(byte)0xC4 ,(byte)0xDE); // System.Drawing.Color.LightSteelBlue;
						_randomColors[4] = Color.fromArgb((byte)0xFF,(byte)0x7B,(byte)0x68, (byte)0xEE);// System.Drawing.Color.MediumSlateBlue;
						_randomColors[5] = Color.fromArgb((byte)0xFF,(byte)0x6A,(byte)0x5A,(byte)0xCD); // System.Drawing.Color.SlateBlue;
				_randomColors[6] = Color.fromArgb((byte)0xFF,(byte)0x48 , (byte)0x3D,(byte)0x8B); // System.Drawing.Color.DarkSlateBlue;
						_randomColors[7] = Color.fromArgb((byte)0xFF,(byte)0x19, (byte)0x19 ,(byte)0x70);// System.Drawing.Color.MidnightBlue;
				for (int loopcount = 8; loopcount < 100; loopcount++)
				{
				_randomColors[loopcount] = Color.fromArgb((byte)0xFF,(byte)random.next(255), (byte)random.next(255),(byte)random.next(255));
				}
			}

			return _randomColors;
		}

		public static Color getRandomColor(int index)
		{
			// index must be non-negative, because Java's % keeps the sign of the left operand. For
			// example, 205 maps to 5.
			index = index % 100;
			return getRandomColors()[index];
		}

		public static int colorToInt(Color color)
		{
			// Premultiplies the RGB channels by alpha.
			double aa = (color.getA() & 0xFF)/(double)255;
			// Alpha 255 leaves the channels unchanged and alpha 0 sets them to zero; the int cast
			// truncates.
			int rr = (int)(aa * (color.getR() & 0xFF));
			int gg = (int)(aa * (color.getG() & 0xFF));
			int bb = (int)(aa * (color.getB() & 0xFF));

			// Packed as ARGB with alpha in the top byte, so any alpha of 128 or more makes the int
			// negative.
			return (color.getA() & 0xFF) << 24 | rr << 16 | gg << 8 | bb;
		}

		public static Color getColor(Brush brush)
		{
			return brush.getColor();
		}

		// endregion
}
