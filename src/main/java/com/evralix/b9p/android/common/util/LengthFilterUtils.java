/*
 * Caps how many digits can be typed after the decimal point, using the user's quantity precision
 * from BestApplication. It trims only inserted text, never deletions.
 */
package com.evralix.b9p.android.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.evralix.b9p.android.common.application.BestApplication;

public class LengthFilterUtils implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence subSequence=null;
        if(!"".equals(source.toString())){//判断是否是删除操作
            String[] splitArray = dest.toString().split("\\.");
            if(splitArray.length>1&&dstart>dest.toString().indexOf('.')){
                String dotValue = splitArray[1];
                // Excess fraction digits: current fraction length, minus replaced characters, plus
                // inserted characters, minus precision. With precision 2 and "1.23", typing "4" at
                // the end gives 2-0+1-2=1, so the source is cut to "" and the key is rejected.
                int diff=dotValue.length()-(dend-dstart)+(end-start)-BestApplication.getInstance().getUser_2().getQtyPrecision();//判断输入
                if(diff>0){//判断输入的小数位是否超过系统最大设定值
                    subSequence=source.subSequence(start,Math.max(start,end-diff));
                }
        }
        }
        return subSequence;
    }
}
