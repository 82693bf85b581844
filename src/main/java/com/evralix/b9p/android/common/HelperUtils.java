/*
 * Static helpers that turn quantities, amounts and server timestamps into display strings, compare
 * date strings, and round or trim numbers to the signed-in user's quantity precision. The
 * precision methods read that precision through BestApplication's static instance, so the
 * application must be created and a user set with setUser before they are called.
 */
package com.evralix.b9p.android.common;

import com.evralix.b9p.android.common.application.BestApplication;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HelperUtils {

	/**
	 * Formats with two decimals after a yen sign, so 3.456 gives ¥3.46.
	 */
	public static String amountFormate(Double amout) {
		return String.format("¥%#.2f", amout);
	}

	public static String amountFormate(Float amout) {
		return String.format("¥%#.2f", amout);
	}
	/**
	 * Drops the fraction without rounding, so 12.7f gives "12"; scientific text such as 1.0E10 is
	 * first expanded by BigDecimal to "10000000000".
	 */
	public static String qtyFormate(float qty){
		String text= String.valueOf(qty);
		if(text.contains("E")){
			text=new BigDecimal(text).toPlainString();
		}
	    if(text.indexOf(".")>0){
	    	text=text.substring(0,text.indexOf("."));
	    }
		return text;
	}
	/**
	 * Same truncation as qtyFormate, applied to a double.
	 */
	public static String doubleNoNotHelper(double value) {
		String text = String.valueOf(value);
		if (text.contains("E")) {
			text = new BigDecimal(text).toPlainString();
		}
		if (text.indexOf(".") > 0) {
			text = text.substring(0, text.indexOf("."));
		}
		return text;
	}
	public static String numberHelper(String numberStr){
		// Non-numeric input makes parseFloat throw NumberFormatException.
		float number=Float.parseFloat(numberStr) ;
		return HelperUtils.qtyFormate(number);
	}
	/**
	 * 接口返回时间格式转换
	 * @param datetime 2015-07-22T10:39:00.000
	 */
	public static String getDataNoT(String datetime) {
		// Every "T" becomes a space and everything from the first dot on is dropped, which removes
		// the fractional seconds.
		String tempStr=datetime.replace("T", " ");
		if(tempStr.indexOf(".")>0){
			tempStr=tempStr.substring(0,tempStr.indexOf("."));
		}
		return tempStr;
	}
	/**
	 * 比较两个时间的大小
	 */
	public static int dateCompare(String dateBegin,String dateEnd) {
		// Only the yyyy-MM-dd prefix is read, so text after the date, such as a time, is not
		// compared; a malformed date is logged and rethrown as IllegalArgumentException.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(dateBegin));
			c2.setTime(df.parse(dateEnd));
		} catch (ParseException e) {
			System.err.println("格式不正确");
			throw new IllegalArgumentException("格式不正确", e);
		}
		// The comparison is folded into exactly -1, 0 or 1.
		int result = c1.compareTo(c2);
		if(result==0)
			return 0;
		else if (result<0)
			return -1;
		else
			return 1;
	}
	/**
	 * 比较两个时间的大小
	 */
	public static int dateLongCompare(String dateBegin,String dateEnd) {
		// Same as dateCompare but compares to the second using yyyy-MM-dd HH:mm:ss.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(dateBegin));
			c2.setTime(df.parse(dateEnd));
		} catch (ParseException e) {
			System.err.println("格式不正确");
			throw new IllegalArgumentException("格式不正确", e);
		}
		int result = c1.compareTo(c2);
		if(result==0)
			return 0;
		else if (result<0)
			return -1;
		else
			return 1;
	}
	public static Boolean validateString(String strValue){
		// Treats the literal text "null" the same as null or an empty string.
		if(strValue==null||strValue.equals("")||strValue.equals("null")){
			return false;
		}else{
			return true;
		}
	}
	
	//四舍五入
	public static float Decimals(float number){
		float num = 0;
		// Scales by ten to the precision, rounds half up with Math.round and scales back: 1.256f
		// at precision 2 gives 126/100 = 1.26. A precision outside 0 to 6 leaves the result at 0.
		int decimal = BestApplication.getInstance().getUser_2().getQtyPrecision();
		switch(decimal){
			case 0:
				num = (float)Math.round(number);
				break;
			case 1:
				num = (float) Math.round(number*10)/10;
				break;
			case 2:
				num = (float) Math.round(number*100)/100;
				break;
			case 3:
				num = (float) Math.round(number*1000)/1000;
				break;
			case 4:
				num = (float) Math.round(number*10000)/10000;
				break;
			case 5:
				num = (float) Math.round(number*100000)/100000;
				break;
			case 6:
				num = (float) Math.round(number*1000000)/1000000;
				break;
		}
		return  num;
	}
	//按精度截取小数位
	public static String Decimals(String number){
		int intlong,numlong;
		String num = number;
		// "12.3456" at precision 2 gives fraction "3456", intlong 3 for "12.", numlong 5 and
		// result "12.34"; text without a dot is returned unchanged.
		String fraction = number.contains(".") ? number.substring(number.indexOf(".")+1) : "";
		intlong = number.length()-fraction.length();
		int decimal = BestApplication.getInstance().getUser_2().getQtyPrecision();
		numlong = intlong+decimal;
		if(fraction.length()>decimal){
			num = number.substring(0,numlong);
		}
		return num;
	}
	
	public static boolean isDecimals(String number){
		boolean bool = false;
		// Trailing zeros are stripped first, so "1.2300" at precision 2 has fraction "23" and is
		// not reported as exceeding the precision.
		String fraction = number.contains(".") ? number.substring(number.indexOf(".")+1).replaceAll("0+$", "") : "";
		int decimal = BestApplication.getInstance().getUser_2().getQtyPrecision();
		if(fraction.length()>decimal){
			bool = true;
		}else{
			bool = false;
		}
		return bool;
	}
	//如果整数返回不加小数点
	public static String isInteger(double number){
		// 3.0 becomes "3.0", its fraction parses to 0 and "3" is returned; 2.5 stays "2.5"; 1.0E7
		// is expanded to "10000000", given ".0" so the dot lookups succeed, and returned as
		// "10000000".
		String double_str = number+"";
		try{
			if(double_str.contains("E")){
				double_str = new BigDecimal(double_str).toPlainString();
				if(double_str.indexOf(".")<0) double_str += ".0";
			}
			int decimal = BestApplication.getInstance().getUser_2().getQtyPrecision();
			String string = double_str.substring(0,double_str.indexOf("."));
			String fraction = double_str.substring(double_str.indexOf(".")+1);
			if(fraction.length()>0){
				if(Double.parseDouble(fraction)>0){
					// Only fractions longer than six digits are rounded, using Arith.round with
					// the user's precision; shorter ones are returned as they are.
					if(fraction.length()>6){
						//超过6位小数时按精度四舍五入
						double dou = Double.parseDouble(double_str);
						double_str = new BigDecimal(Arith.round(dou, decimal)+"").toPlainString();
					}
				}else{
					double_str = string;
				}
			}else{
				double_str = string;
			}
		}catch(Exception e){
			// Any exception is printed and the text built so far is returned.
			e.printStackTrace();
		}
	    return double_str;
	}
	
	
	//转换 qty 数量
	public static String convertQtyDouble(String value) {
		// "5" has no dot and becomes "5.00"; "5.1" is returned untouched; null or "null" gives
		// "0.00".
		if(value!=null&&!value.equals("null")){
			if(value.indexOf(".")<=0){
				double d = Double.valueOf(value).doubleValue();
				DecimalFormat nf = new DecimalFormat("0.00");
				value=nf.format(d);
			}
		}else{
			value="0.00";
		}
		return value;
	}
	
	
	
}
