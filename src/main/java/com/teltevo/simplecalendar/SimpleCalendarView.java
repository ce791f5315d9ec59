/*
 * Rebuilds a month from nested LinearLayouts on each setCalendar call: a vertical stack of
 * equal-height rows, each holding seven equal-width TextView cells. The first row holds weekday
 * names. Blank cells then pad the first week up to the month's first day, the day cells follow,
 * and more blanks fill out the last week. Each day cell has its own click listener that reports
 * its day, month and year.
 */
package com.teltevo.simplecalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of day cells under a row of weekday names, weeks starting on the locale's
 * first day. Event days are activated and drawn on a filled circle.
 */
public class SimpleCalendarView extends LinearLayout {
    private static final int EVENT_COLOR = Color.parseColor("#D81B60");

    public SimpleCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SimpleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Draws the month (zero-based) of year again, marking eventDays; a tap on a day reports it to
     * listener.
     */
    public void setCalendar(final int year, final int month, List<Integer> eventDays,
                            final OnDaySelectedListener listener) {
        removeAllViews();
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only year, month and day 1 are set and
        // DAY_OF_WEEK reads the weekday of the month's first day.
        calendar.clear();
        calendar.set(year, month, 1);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();

        LinearLayout row = addRow();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7 from SUNDAY, with index 0 empty. The rotation
            // starts at firstDayOfWeek and wraps: with MONDAY (2) first, i = 6 gives (2-1+6)%7+1 =
            // 1, so Sunday comes last.
            addCell(row, weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]).setAlpha(0.6f);
        }

        // Counts the cells between the week's start and the 1st. A Wednesday (4) first day with
        // Monday (2) as week start gives (4-2+7)%7 = 2 blanks. The +7 keeps the result
        // non-negative, so a Sunday (1) first day gives 6.
        int blanks = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = addRow();
        for (int i = 0; i < blanks; i++) {
            addCell(row, "");
        }
        for (int day = 1; day <= days; day++) {
            // Each row holds seven cells, so the next day starts a new row. blanks is at most 6,
            // so day 1 always shares the first week's row.
            if (row.getChildCount() == 7) {
                row = addRow();
            }
            // The anonymous listener can only capture a final local, and day changes on every pass
            // of the loop.
            final int selectedDay = day;
            TextView cell = addCell(row, String.valueOf(day));
            // day is boxed and compared by value against the list's Integers. eventDays must not
            // be null.
            if (eventDays.contains(day)) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(EVENT_COLOR);
                cell.setBackground(mark);
                cell.setTextColor(Color.WHITE);
                cell.setActivated(true);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnDaySelected(selectedDay, month, year);
                }
            });
        }
        // Pads the last week to seven cells. With fewer cells, the weighted cells would stretch
        // wider than those in full rows.
        while (row.getChildCount() < 7) {
            addCell(row, "");
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        // Height 0 with weight 1 shares the view's height equally among all rows, the weekday row
        // included.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setText(text);
        // Width 0 with weight 1 splits the row's width equally across its cells.
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }
}
