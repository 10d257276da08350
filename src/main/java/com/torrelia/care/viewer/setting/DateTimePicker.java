/*
 * Keeps a chosen date and time in public int fields, starting from the current clock, and writes
 * them to two bound text views. Dialogs are given the two listener fields. Each listener stores
 * the picked values and then refreshes its view, so bindViews must be called before any update or
 * listener runs.
 */
package com.torrelia.care.viewer.setting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期和时间 选择器
 **/
public class DateTimePicker {
    Context context;
    TextView dateView, timeView;
    // 包含年月日
    public int year, month, dayOfMonth;
    //包含时分
    public int hourOfDay, minute;

    /**
     * Calendar gives a zero-based month, and it is kept that way so it can be handed straight back
     * to DatePickerDialog.
     */
    public DateTimePicker(Context context) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * 绑定要显示的时间，日期
     * @param aDateTextView
     * @param aTimeTextView
     */
    public void bindViews(TextView aDateTextView, TextView aTimeTextView) {
        dateView = aDateTextView;
        timeView = aTimeTextView;
    }


    public void updateDateView() {
        // Adds one to the zero-based month and pads a month or day below 10 with a leading zero,
        // so month 8 and day 5 give "-09-05".
        dateView.setText(year + "-" + (((month + 1) < 10) ? ("0" + (month + 1)) : (month + 1)) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth)));
    }

    public void updateTimeView() {
        // Pads hour and minute to two digits and always appends ":00" for the seconds, so hour 7
        // and minute 30 give "07:30:00".
        timeView.setText(((hourOfDay < 10) ? ("0" + hourOfDay) : (hourOfDay)) + ":" + ((minute < 10) ? ("0" + minute) : (minute)) + ":" + "00");
    }

    /**
     * 当选择日期时执行
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int currentYear,
                              int currentMonth, int currentdayOfMonth) {
            year = currentYear;
            month = currentMonth;
            dayOfMonth = currentdayOfMonth;
            updateDateView();
        }
    };


    /**
     * 当选择时间时执行
     */
    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int currentHhourOfDay,
                              int currentMinute) {
            hourOfDay = currentHhourOfDay;
            minute = currentMinute;
            updateTimeView();
        }
    };

}
