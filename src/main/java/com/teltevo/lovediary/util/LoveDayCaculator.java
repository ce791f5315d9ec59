package com.teltevo.lovediary.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Counts the days since "fall_in_love_date", stored by InputInfoActivity as yyyy-MM-dd.
 */
public class LoveDayCaculator {
    private static final String TAG = LoveDayCaculator.class.getSimpleName();
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Whole calendar days from that date to today, 0 when it is unset or unreadable.
     */
    public static long calculate(Context context) {
        String date = SharedPreferenceUtil.getInstance(context).getString("fall_in_love_date");
        if (date.length() == 0) {
            return 0;
        }
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(new SimpleDateFormat(DATE_PATTERN).parse(date));
        } catch (ParseException e) {
            LogUtil.e(TAG, "calculate " + e.getMessage());
            return 0;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // rounding absorbs the hour that a daylight saving change adds or removes
        return Math.round((today.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000d));
    }
}
