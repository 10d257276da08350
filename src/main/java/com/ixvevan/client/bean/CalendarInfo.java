/*
 * Holds one day as a string, read through getDay.
 */
package com.ixvevan.client.bean;

public class CalendarInfo {
    private String day;

    public String getDay() {
        return day;
    }
}
