package com.raltanex.xinxinapp.util.calendarutils;

/**
 * controller independent of view
 */

public interface ScrollerCalendarController {
    void onMonthOfYearSelected(int year, int month);
}
