/*
 * Lets the user tap a day in a calendar view, returns only its year and month as the result, then
 * closes. The day-change listener forwards to onMonthOfYearSelected, which builds the result
 * intent.
 */
package com.raltanex.xinxinapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CalendarView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.calendarutils.ScrollerCalendarController;

import java.util.Locale;

/**
 * 选择月份：在可上下滚动的日历中点选，把所选年月（yyyy-MM）作为 date 返回给页面
 */
public class CalendarActivity extends AppCompatActivity implements ScrollerCalendarController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        CalendarView calendarView = (CalendarView) findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // The tapped day is dropped; only the year and month go on.
                onMonthOfYearSelected(year, month);
            }
        });
    }

    /**
     * month 从 0 开始（0 为一月）
     */
    @Override
    public void onMonthOfYearSelected(int year, int month) {
        Intent intent = new Intent();
        // Adds one to the zero-based month and pads it to two digits, so month 8 is written as
        // "-09" after the year.
        intent.putExtra("date", String.format(Locale.CHINA, "%d-%02d", year, month + 1));
        setResult(RESULT_OK, intent);
        finish();
    }
}
