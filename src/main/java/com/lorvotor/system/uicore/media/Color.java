package com.lorvotor.system.uicore.media;

/**
 * An ARGB colour; each channel is a byte, so channels above 127 read back negative and callers
 * mask them with 0xFF.
 */
public class Color
{
	private byte _a;
	private byte _r;
	private byte _g;
	private byte _b;

	public static Color fromArgb(byte a, byte r, byte g, byte b)
	{
		Color ret = new Color();
		ret._a = a;
		ret._r = r;
		ret._g = g;
		ret._b = b;
		return ret;
	}

	public byte setA(byte value) { return _a = value; }
	public byte getA() { return _a; }
	public byte setR(byte value) { return _r = value; }
	public byte getR() { return _r; }
	public byte setG(byte value) { return _g = value; }
	public byte getG() { return _g; }
	public byte setB(byte value) { return _b = value; }
	public byte getB() { return _b; }

	/**
	 * The colour in CSS form, rgba(r,g,b,alpha) with alpha from 0 to 1.
	 */
	public String getColorString()
	{
		return "rgba(" + (_r & 0xFF) + "," + (_g & 0xFF) + "," + (_b & 0xFF) + "," + ((_a & 0xFF) / 255.0) + ")";
	}

	/**
	 * Reads a CSS colour: rgba(r,g,b,alpha) or rgb(r,g,b), #rgb, #rrggbb, #aarrggbb, transparent or
	 * a colour name Android knows (black, white, blue, ...), in any case.
	 */
	public String setColorString(String value)
	{
		String s = value.trim();
		if (s.regionMatches(true, 0, "rgb", 0, 3))
		{
			String[] parts = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
			_r = (byte)Integer.parseInt(parts[0].trim());
			_g = (byte)Integer.parseInt(parts[1].trim());
			_b = (byte)Integer.parseInt(parts[2].trim());
			_a = parts.length > 3 ? (byte)Math.round(Double.parseDouble(parts[3].trim()) * 255) : (byte)0xFF;
		}
		else if (s.equalsIgnoreCase("transparent"))
		{
			_a = _r = _g = _b = 0;
		}
		else
		{
			if (s.length() == 4 && s.charAt(0) == '#')
			{
				s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
			}
			int argb = android.graphics.Color.parseColor(s.charAt(0) == '#' ? s : s.toLowerCase());
			_a = (byte)(argb >>> 24);
			_r = (byte)(argb >> 16);
			_g = (byte)(argb >> 8);
			_b = (byte)argb;
		}
		return value;
	}
}
