/*
 * Number helpers for report screens. They give floor and ceiling bounds over PieShowVO values and
 * render numbers as comma-grouped strings, with two decimals for floating types and none for
 * integral ones.
 */
package com.evralix.b9p.android.reports.util;

import com.evralix.b9p.android.reports.vo.PieShowVO;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ValueHelper {



    /**
     * 获取最小值
     */
    public static double getMin(List<PieShowVO> list){

        // The caller's list is sorted in place by PieShowVO's own compareTo, so its order changes
        // after the call. The first element is then taken as the smallest.
        Collections.sort(list);

        // An empty list yields 0 instead of throwing on get(0).
        if(list.size() == 0){

            return 0;
        }else{
            return Math.floor(list.get(0).getValue());
        }
    }

    /**
     * 获取最大值
     */
    public static double getMax(List<PieShowVO> list){

        Collections.sort(list);

        if(list.size() == 0){

            return 0;
        }else{
            // The last element after sorting is rounded up. For example, 12.3 becomes 13.0 and
            // 12.0 stays 12.0.
            return Math.ceil(list.get(list.size()-1).getValue());
        }
    }

    public static String formatToString(double val){
        // The result is grouped in thousands with exactly two decimals, using the default locale's
        // separators. For example, 1234.5 gives "1,234.50" and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(val);
    }

    public static String formatToString(float val){
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(val);
    }

    public static String formatToString(long val){
        // Integral values get grouping but no decimals, so 1234567 gives "1,234,567".
        DecimalFormat df = new DecimalFormat("###,##0");
        return df.format(val);
    }

    public static String formatToString(int val){
        DecimalFormat df = new DecimalFormat("###,##0");
        return df.format(val);
    }

    /**
     * Orders PieShowVO by value, largest first. As a non-static inner class it needs a ValueHelper
     * instance to be created.
     */
    class SortData implements Comparator<PieShowVO> {
        public int compare(PieShowVO lhs, PieShowVO rhs) {
            return lhs.getValue() > rhs.getValue() ? -1
                    : (lhs.getValue() < rhs.getValue() ? 1 : 0);
        }
    }

}
