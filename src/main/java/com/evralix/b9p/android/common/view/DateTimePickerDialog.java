package com.evralix.b9p.android.common.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evralix.b9p.android.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time of day, starting from initDateTime ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"; now when it is
 * neither); the title shows the choice as it changes, "设置" writes it.
 */
public class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private final Activity activity;
    private final Calendar calendar = Calendar.getInstance();
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog ad;

    public DateTimePickerDialog(Activity activity, String initDateTime) {
        this.activity = activity;
        Date init = parse(initDateTime, "yyyy-MM-dd HH:mm:ss");
        if (init == null) {
            init = parse(initDateTime, "yyyy-MM-dd HH:mm");
        }
        if (init != null) {
            calendar.setTime(init);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * For the delivery time of a phone order: the choice goes to the screen's selectDeliveryTime, which its submit reads,
     * and is shown as "预计MM-dd HH:mm送达".
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        return show(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Date picked = calendar.getTime();
                try {
                    Field field = activity.getClass().getField("selectDeliveryTime");
                    field.set(activity, picked);
                } catch (NoSuchFieldException e) {
                    // a screen without that field only shows the choice
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                inputDate.setText(new SimpleDateFormat("预计MM-dd HH:mm送达").format(picked));
            }
        });
    }

    /**
     * For the finish time of a delivery: the choice is written as "yyyy-MM-dd HH:mm" into inputDate, and duration shows the
     * whole minutes from the time in startDate ("yyyy-MM-dd HH:mm") to it, as "95分钟".
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate, final TextView startDate, final TextView duration) {
        return show(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Date picked = calendar.getTime();
                inputDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked));
                Date start = parse(startDate.getText().toString(), "yyyy-MM-dd HH:mm");
                if (start != null) {
                    duration.setText((picked.getTime() - start.getTime()) / (1000 * 60) + "分钟");
                }
            }
        });
    }

    private AlertDialog show(DialogInterface.OnClickListener onSet) {
        View layout = activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
        datePicker = (DatePicker) layout.findViewById(R.id.date_time_picker_date);
        timePicker = (TimePicker) layout.findViewById(R.id.date_time_picker_time);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(this);
        ad = new AlertDialog.Builder(activity)
                .setTitle(title())
                .setView(layout)
                .setPositiveButton("设置", onSet)
                .setNegativeButton("取消", null)
                .show();
        return ad;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        ad.setTitle(title());
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        ad.setTitle(title());
    }

    private String title() {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime());
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
