/*
 * Styles a row of tab TextViews so that the tab whose tag equals the selected index gets a
 * selected drawable and white text, while every other tab gets a normal drawable and gray text.
 * The drawable's shape depends on how many tabs there are and where each view sits. A lone tab
 * gets one fixed shape, two tabs split into left and right, and three or more add middle pieces.
 * Each view's tag must hold its zero-based index as text.
 */
package com.evralix.b9p.android.reports.util;

import android.content.Context;
import android.widget.TextView;

import com.evralix.b9p.android.R;

import java.util.List;

public class TabHelper {

    /**
     *
     * @param context
     * @param txtViews
     *          tabtext view list
     * @param tab
     *          current tab,tag 0 to n
     */
    public static void select(Context context, final List<TextView> txtViews, int tab){
        // The count decides the layout. A list of 0 does nothing, 1 is a single block, 2 is a
        // left/right pair, and 3 or more is left, middle and right.
        int totalTabs = txtViews.size();

        for(TextView txtCity : txtViews){
            // The tag is parsed as an integer. A null tag throws NullPointerException, and
            // non-numeric text throws NumberFormatException.
            int txtTag = Integer.valueOf(txtCity.getTag().toString());

            // A single tab is always drawn as selected, whatever value tab holds.
            if(totalTabs == 1){
                txtCity.setBackgroundResource(R.drawable.bg_lay_report_condition_tab);
                txtCity.setTextColor(context.getResources().getColor(R.color.white));
            }else if(totalTabs == 2){
                // With two tabs only tag 0 counts as left. Any other tag, even one outside 0..1,
                // is styled as the right piece.
                if(txtTag == 0){
                    if(txtTag == tab){
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_left_selected);
                        txtCity.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_left_normal);
                        txtCity.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }else{
                    if(txtTag == tab){
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_right_selected);
                        txtCity.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_right_normal);
                        txtCity.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            }else if(totalTabs > 2){
                if(txtTag == 0){
                    if(txtTag == tab){
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_left_selected);
                        txtCity.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_left_normal);
                        txtCity.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }else if(txtTag == totalTabs - 1){
                    if(txtTag == tab){
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_right_selected);
                        txtCity.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_right_normal);
                        txtCity.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }else{
                    if(txtTag == tab){
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_middle_selected);
                        txtCity.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        txtCity.setBackgroundResource(R.drawable.bg_tabreport_middle_normal);
                        txtCity.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            }
        }
    }
}
