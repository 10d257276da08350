package com.ixvevan.client.util;

import java.util.Calendar;
import java.util.Date;

/**
 * A date shown in the Persian calendar; the getGrg* getters give its Gregorian fields.
 */
public class PersianDate {
    private final Calendar calendar = Calendar.getInstance();

    public PersianDate(Date date) {
        calendar.setTime(date);
    }

    public int getGrgYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getGrgMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getGrgDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
