package com.evralix.b9p.android.reports.util;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisFormatLabelEvent;
import com.lorvotor.controls.charts.OnAxisFormatLabelListener;

import java.text.DecimalFormat;

/**
 * Labels of a numeric axis: the value with thousands grouping and at most two decimals, so 1200
 * gives "1,200" and 2.5 gives "2.5". Anything but a number is shown as its text.
 */
public class OnAxisNumericLabelListener implements OnAxisFormatLabelListener {

	@Override
	public String onFormatLabel(Axis sender, AxisFormatLabelEvent e) {
		Object item = e.getItem();
		if (item instanceof Number) {
			return new DecimalFormat("###,##0.##").format(((Number) item).doubleValue());
		}
		return String.valueOf(item);
	}
}
