/*
 * Converts between Date and strings through static SimpleDateFormat instances, one per pattern,
 * that every method shares. The parseTo… methods all go through parseDateToString, which returns
 * an empty string for a null date or format. The parseFrom… methods fall back to the current time
 * when parsing fails, while parseStringToDate falls back to null and formatToString to an empty
 * string. The remaining methods do day arithmetic with Calendar in the default time zone:
 * whole-day differences, weekday numbers, shifting by days and a local-to-GMT shift.
 */
package com.evralix.mobile.android.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间对象和字符串转换
 */
public class DateUtil {

	/**
	 * The variants with a suffix drop leading zeros. For 5 March 09:05, sf1 gives "05" and sf1_1
	 * gives "5", sf2 "03月" and sf2_1 "3月", sf3 "09:05" and sf3_1 "9:5".
	 */
	private static SimpleDateFormat sf1 = new SimpleDateFormat("dd",
			Locale.CHINESE);
	private static SimpleDateFormat sf1_1 = new SimpleDateFormat("d",
			Locale.CHINESE);
	private static SimpleDateFormat sf2 = new SimpleDateFormat("MM月",
			Locale.CHINESE);
	private static SimpleDateFormat sf2_1 = new SimpleDateFormat("M月",
			Locale.CHINESE);
	private static SimpleDateFormat sf3 = new SimpleDateFormat("HH:mm",
			Locale.CHINESE);
	private static SimpleDateFormat sf3_1 = new SimpleDateFormat("H:m",
			Locale.CHINESE);
	// yyyy-MM-dd'T'HH:mm:ss
	private static SimpleDateFormat SDF = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);

	private static SimpleDateFormat sf4 = new SimpleDateFormat("HH:mm:ss",
			Locale.CHINESE);

	private static SimpleDateFormat sf5 = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINESE);

	private static SimpleDateFormat sf6 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.CHINESE);

	private static SimpleDateFormat sf7 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

	/**
	 * 时间类型转换成字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String parseDateToString(Date date) {
		return parseDateToString(date, SDF);
	}

	/**
	 * 根据给定的日期，返回指定的格式的字符串
	 * 
	 * @param date
	 * @param sdf
	 * @return
	 */
	public static String parseDateToString(Date date, SimpleDateFormat sdf) {
		if (date != null && sdf != null) {
			return sdf.format(date);
		} else {
			return "";
		}
	}

	public static String parseToYYYYMMDDHHMMSS(Date date) {
		return parseDateToString(date, sf7);
	}
	
	public static String parseToYYYYMMDDHHMM(Date date) {
		return parseDateToString(date, sf6);
	}

	public static String parseToYYYYMMDD(Date date) {
		return parseDateToString(date, sf5);
	}

	public static String parseToDD(Date date) {
		return parseDateToString(date, sf1);
	}

	public static String parseToD(Date date) {
		return parseDateToString(date, sf1_1);
	}

	public static String parseToMM(Date date) {
		return parseDateToString(date, sf2);
	}

	public static String parseToM(Date date) {
		return parseDateToString(date, sf2_1);
	}

	public static String parseToHHmm(Date date) {
		return parseDateToString(date, sf3);
	}

	public static String parseToHm(Date date) {
		return parseDateToString(date, sf3_1);
	}

	public static String parseToHHmmss(Date date) {
		return parseDateToString(date, sf4);
	}

	/**
	 * 从2014-09-10(String)格式解析成Date
	 * 
	 * @param dateString
	 * @return
	 */
	public static Date parseFromYYYYMMDD(String dateString) {
		// A failed parse returns the current time rather than null.
		Date d = new Date();
		try {
			d = sf5.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 从23:10:00(String)格式解析成Date
	 * 
	 * @param timeString
	 * @return
	 */
	public static Date parseFromHHmmss(String timeString) {
		Date d = new Date();
		try {
			// A time-only string parses to that time on 1 January 1970 in the default zone; a
			// failed parse returns the current time.
			d = sf4.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 从2014-08-26T15:16:55(String)格式解析成Date
	 * 
	 * @param dateString
	 * @return
	 */
	public static Date parseFromWhenDate(String dateString) {
		Date d = new Date();
		try {
			// Parses the form 2014-08-26T15:16:55 as local time; a failed parse returns the
			// current time.
			d = SDF.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 从23:10:00(String)格式解析成Date
	 * 
	 * @param timeString
	 * @return
	 */
	public static Date parseFromWhenTime(String timeString) {
		Date d = new Date();
		try {
			// Same pattern and fallback as parseFromHHmmss.
			d = sf4.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	/**
	 * 计算两个时间差，返回的是的天数
	 * 
	 * @param smdate
	 * @param bdate
	 * @return
	 */
	public static int daysBetween(Date smdate, Date bdate) {
		try {
			// Formatting and reparsing with yyyy-MM-dd drops the time of day, so the count is in
			// calendar days: 2014-09-10 23:59 to 2014-09-11 00:01 gives 1.
			smdate = sf5.parse(sf5.format(smdate));
			bdate = sf5.parse(sf5.format(bdate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		// Rounding instead of truncating keeps a 23- or 25-hour day across a DST change counting
		// as one day. The result is negative when bdate is earlier, e.g. 2014-09-12 to 2014-09-10
		// gives -2.
		long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

		return Integer.parseInt(String.valueOf(between_days));
	}

	public static boolean compareDate(Date date1, Date date2) {
		// True only when date1 is strictly earlier; equal dates give false.
		return date1.before(date2);
	}

	/**
	 * 将当前使用TimeZone转换为GMT时间(默认使用GMT)
	 * 
	 * @param date
	 * @return 返回GMT的时间
	 */
	public static Date convertToGmt(Date date) {

		TimeZone tz = TimeZone.getDefault();
		Date retDate = null;

		if (date != null) {
			// Subtracting the raw offset turns local wall time into GMT: in a UTC+8 zone without
			// DST, 20:00 becomes 12:00.
			retDate = new Date(date.getTime() - tz.getRawOffset());

			// if we are now in DST, back off by the delta. Note that we are
			// checking the GMT-based time holding the DST-ness as determined
			// by the local timezone.
			if (tz.inDaylightTime(retDate)) {
				Date dstDate = new Date(retDate.getTime() - tz.getDSTSavings());

				// if the deduced date is itself in DST, then delta is correct.
				// if not, then we are in the TZ offset that the time change
				// occurs, so we don't have to do anything

				if (tz.inDaylightTime(dstDate)) {
					retDate = dstDate;
				}
			}
		}
		// A null input gives a null result.
		return retDate;
	}

	public static String formatToString(String dateStr, SimpleDateFormat sdf) {
		String s = "";
		if (dateStr != null && sdf != null) {
			try {
				// The input must be in the yyyy-MM-dd'T'HH:mm:ss form whatever sdf is; sdf only
				// shapes the output. For example, "2014-08-26T15:16:55" with a yyyy-MM-dd format
				// gives "2014-08-26", and any parse failure yields "".
				Date date = SDF.parse(dateStr);
				s = sdf.format(date);
			} catch (ParseException e) {
			}
		}

		return s;
	}

	public static String formatToString(String dateStr) {
		String s = "";
		try {
			Date date = SDF.parse(dateStr);
			// Renders the same input as yyyy-MM-dd HH:mm:ss, e.g. "2014-08-26 15:16:55".
			s = sf7.format(date);
		} catch (ParseException e) {
		}
		return s;
	}
	
	public static Date parseStringToDate(String dateStr, SimpleDateFormat sdf) {
		Date date = null;
		if (dateStr != null && sdf != null) {
			try {
				// Returns null for null arguments or for a string that sdf cannot parse.
				date = sdf.parse(dateStr);
			} catch (ParseException e) {
			}
		}
		return date;
	}
	
	public static String getWeek(String pTime) {

		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			// On a parse failure the calendar keeps the current time, so today's weekday is
			// returned.
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Maps Monday through Saturday to "1" through "6" and Sunday to "7"; exactly one branch
		// matches. For example, "2014-09-10", a Wednesday, gives "3".
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

			Week += "7";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {

			Week += "1";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {

			Week += "2";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {

			Week += "3";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {

			Week += "4";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {

			Week += "5";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {

			Week += "6";

		}

		return Week;

	}
	
	public static Date getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();

		now.setTime(d);

		// Calendar is lenient by default, so a day below 1 rolls into the previous month:
		// 2014-03-03 with day 5 gives 2014-02-26. The time of day is kept, and a negative day
		// moves the date forward.
		now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - day);

		return now.getTime();

	}
	
	public static Date getDateAfter(Date d, int day) {

		Calendar now = Calendar.getInstance();

		now.setTime(d);

		// A day past the end of the month rolls forward the same way, e.g. 2014-01-30 plus 3 gives
		// 2014-02-02.
		now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + day);

		return now.getTime();

	}

}
