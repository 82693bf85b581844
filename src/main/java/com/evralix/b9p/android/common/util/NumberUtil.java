/*
 * Static helpers that format numbers for display and round them to two decimals. The two-decimal
 * parsers use US symbols so the decimal point is always '.'. The formatToString overloads and
 * convertDouble follow the device's default locale for separators.
 */
package com.evralix.b9p.android.common.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtil {
    /**
     * A null or empty string, or exactly "0.0", gives "0.00" without parsing; any other text must
     * parse as a double or parseDouble throws.
     */
    public static String moneyFormat(String moneyStr) {
        String formatMoney = "";
        if (moneyStr == null || moneyStr.length() < 1 || moneyStr.equals("0.0")) {
            formatMoney = "0.00";
        } else {
            double moneyDouble = Double.parseDouble(moneyStr);
            NumberFormat formater = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            formatMoney = formater.format(moneyDouble);
        }
        return formatMoney;
    }

    /**
     * 小数格式，保留两位小数
     *
     * @param num
     * @param decimalPlaces 未使用
     * @return float 格式化后的浮点
     */
    public static float formatDigits(float num, int decimalPlaces) {
        float n = 0;
        try {
            // The number is rounded by printing it to two places with DecimalFormat's default
            // half-even rounding and then parsing it back, so 3.14159 becomes 3.14; any failure
            // returns 0.
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            n = Float.parseFloat(df.format(num));
        } catch (Exception e) {

        }
        return n;
    }

    /**
     * 小数格式，保留两位小数
     *
     * @param num
     * @param decimalPlaces 未使用
     * @return double 格式化后的浮点
     */
    public static double fomatDoubleDigits(double num, int decimalPlaces) {
        // Same print-and-parse rounding as formatDigits, in double precision.
        double n = 0;
        try {
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            n = Double.parseDouble(df.format(num));
        } catch (Exception e) {

        }
        return n;
    }

    public static String formatToString(double number) {
        // Adds thousands grouping and always two decimals, so 1234567.891 prints as "1,234,567.89"
        // under a US locale.
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(number);
    }

    public static String formatToString(float number) {
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(number);
    }


    public static String formatToString(long number) {
        // Whole numbers get grouping only, with no decimal part.
        DecimalFormat df = new DecimalFormat("###,##0");
        return df.format(number);
    }

    public static String formatToString(int number) {
        DecimalFormat df = new DecimalFormat("###,##0");
        return df.format(number);
    }

    public static String convertDouble(String number) {
        String strNumber;
        // Both a real null and the literal text "null" fall back to "0.00"; other text must parse
        // as a double.
        if (number != null && !number.equals("null")) {

            double dNumber = Double.valueOf(number).doubleValue();
            DecimalFormat df = new DecimalFormat("0.00");
            strNumber = df.format(dNumber);
        } else {
            strNumber = "0.00";
        }
        return strNumber;
    }
}
