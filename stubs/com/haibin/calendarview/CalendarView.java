/*
 * Every change of month, range or schemes rebuilds all the day cells in showMonth. The range and
 * scheme checks compare "yyyyMMdd" strings, which sort like dates, so the default bounds admit
 * every day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for haibin CalendarView (the library is not served): one month of days in rows of
 * seven, days with a scheme (events) marked, days outside the range greyed; a tap on a day
 * selects it. Only the members the app calls.
 */
public class CalendarView extends LinearLayout {
    private int year;
    private int month;
    private String minDay = "00000000";
    private String maxDay = "99999999";
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        showMonth();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Only the days of the shown month are drawn; that is the only mode here. */
    public void setOnlyCurrentMode() {
    }

    /** One day is selected at a time; that is the only mode here. */
    public void setSelectSingleMode() {
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minDay = day(minYear, minMonth, minDay).toString();
        this.maxDay = day(maxYear, maxMonth, maxDay).toString();
        showMonth();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        showMonth();
    }

    public void clearSchemeDate() {
        schemes.clear();
        showMonth();
    }

    /**
     * The smoothScroll argument is ignored in this stub, and the month changes at once; the
     * library can animate the scroll.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveTo(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveTo(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /**
     * The day argument is ignored here: only its month is shown, and no day gets selected.
     */
    public void scrollToCalendar(int year, int month, int day) {
        moveTo(year, month);
    }

    private void moveTo(int year, int month) {
        if (year == this.year && month == this.month) {
            return;
        }
        this.year = year;
        this.month = month;
        showMonth();
        if (monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void showMonth() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(7);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 12, 0, 12);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (cell < blanks) {
                continue;
            }
            Calendar calendar = day(year, month, cell - blanks + 1);
            String key = calendar.toString();
            boolean inRange = key.compareTo(minDay) >= 0 && key.compareTo(maxDay) <= 0;
            text.setText(String.valueOf(calendar.getDay()));
            text.setTextColor(inRange ? Color.DKGRAY : Color.LTGRAY);
            if (schemes.containsKey(key)) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
                text.setTextColor(Color.rgb(0x39, 0x78, 0xfb));
            }
            text.setOnClickListener(v -> {
                if (selectListener == null) {
                    return;
                }
                if (inRange) {
                    selectListener.onCalendarSelect(calendar, true);
                } else {
                    selectListener.onCalendarOutOfRange(calendar);
                }
            });
        }
    }
}
