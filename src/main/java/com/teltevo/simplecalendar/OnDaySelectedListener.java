package com.teltevo.simplecalendar;

/**
 * A tap on a day of SimpleCalendarView; month is zero-based, as in Calendar.MONTH.
 */
public interface OnDaySelectedListener {
    void OnDaySelected(int day, int month, int year);
}
