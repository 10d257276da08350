/*
 * Mirrors the calendar's visible month into the base view's year and month text fields as plain
 * numbers with no padding.
 */
package com.ixvevan.client.ui.timeline;

import com.haibin.calendarview.CalendarView;

class MonthChangeListener implements CalendarView.OnMonthChangeListener {
    MonthChangeListener(final HMTimeLineViewBase viewBase) {
        this.viewBase = viewBase;
    }

    final HMTimeLineViewBase viewBase;

    @Override
    public void onMonthChange(final int year, final int month) {
        viewBase.calendar_year_text.setText(String.valueOf(year));
        viewBase.calendar_month_text.setText(String.valueOf(month));
    }
}
