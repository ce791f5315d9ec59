/*
 * Schedules and cancels the daily reminder broadcast to AlarmReceiver through AlarmManager.
 * startReminder keeps only the hour and minute of the given date and fires at the next such time,
 * repeating about once a day. cancelReminder removes the alarm registered under the same request
 * code. Both must use the same request code and receiver class, since PendingIntent matching
 * depends on them.
 */
package com.teltevo.lovediary.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltevo.lovediary.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmUtil {
    private static AlarmUtil instance;
    private final String TAG = getClass().getName();
    /**
     * Request code shared by scheduling and cancelling, and also passed by DeviceBootReceiver.
     */
    public static final int REMINDER_REQUEST_CODE = 1000;


    public static AlarmUtil getInstance() {
        if (instance == null) {
            instance = new AlarmUtil();
        }
        return instance;
    }

    public void startReminder(Context context, Date scheduledDate, int requestCode){
        LogUtil.i(TAG, "startReminder");
        Calendar cal = Calendar.getInstance();
        cal.setTime(scheduledDate);

        // c starts from now, so it keeps today's date and the current seconds and milliseconds.
        // Only the hour and minute come from scheduledDate.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));

        // time already passed today, start tomorrow
        if (c.getTime().before(new Date())) {
            // For example, at 21:00 a reminder for 20:30 is set for 20:30 tomorrow, while one for
            // 22:00 stays today.
            c.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Calendar.MONTH is zero-based, so January logs as 0.
        LogUtil.i(TAG, "setupAlarm(): "
                + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.MONTH) + " "
                + c.get(Calendar.HOUR_OF_DAY) + " " + c.get(Calendar.MINUTE));

        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT with the same request code gives an equal PendingIntent, so a new
        // call replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a"); //HH for 24 hours
        LogUtil.i(TAG, "startReminder_time: " + simpleDateFormat.format(scheduledDate));
        // Inexact repeating lets the system batch deliveries, so the reminder may fire some time
        // after the set minute. RTC_WAKEUP wakes the device for it.
        mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void cancelReminder(Context context, int requestCode) {
        LogUtil.i(TAG, "cancelReminder");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled if no reminder was set.
        boolean isWorking = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_NO_CREATE) != null;
        if (isWorking) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // AlarmManager.cancel matches by intent, so the freshly created PendingIntent still
            // removes the alarm. Cancelling the PendingIntent itself makes later FLAG_NO_CREATE
            // checks return null.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
