/*
 * Re-registers the daily reminder when a broadcast arrives, using the saved "reminder" flag and
 * "reminder_time" preference. This is needed because AlarmManager alarms do not survive a reboot.
 */
package com.teltevo.lovediary.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltevo.lovediary.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceBootReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferenceUtil mPreferenceUtil = SharedPreferenceUtil.getInstance(context);
        boolean isRemember = mPreferenceUtil.getBoolean("reminder");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a"); //HH for 24 hours
        if (isRemember) {
            try {
                // The stored time must be in "hh:mm a" form for the default locale; for example,
                // "08:30 PM" parses to 20:30 on the epoch day, and startReminder uses only its
                // hour and minute. A parse failure is printed and no alarm is set.
                Date remindTime = simpleDateFormat.parse(mPreferenceUtil.getString("reminder_time"));
                AlarmUtil.getInstance().startReminder(context, remindTime, AlarmUtil.REMINDER_REQUEST_CODE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
