/*
 * Broadcast receiver that posts the daily diary reminder notification. On API 26 and above it
 * first registers the "Mommy_Reminder" channel. It then looks up today's diary through DBProxy by
 * its yyyy-MM-dd date. Tapping the notification opens DiaryEditorActivity with that diary as the
 * "diary" extra.
 */
package com.teltevo.lovediary.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.activity.DiaryEditorActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "Mommy_Reminder";
        // Notification channels exist from API 26. Creating one on every broadcast does no harm,
        // because an existing channel keeps the importance and vibration settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "my_channel", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        Calendar calendar = Calendar.getInstance();
        // The current day is formatted in the device's default time zone, and the pattern must
        // match the date key that getDiaryByDate looks up.
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dbDateFormat.format(calendar.getTime());

        Diary diary = DBProxy.getInstance(context).getDiaryByDate(date);
        Intent resultIntent = new Intent(context, DiaryEditorActivity.class);
        // putExtra accepts Diary here only because it is Serializable or Parcelable.
        resultIntent.putExtra("diary", diary);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the notification always carries the diary fetched on this broadcast.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, channelId);
        mNotifyBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.alarm_title))
                .setContentText(context.getString(R.string.alarm_desc))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 replaces any earlier reminder notification instead of stacking them, and
        // auto-cancel removes it when tapped.
        notificationManager.notify(1, mNotifyBuilder.build());
    }
}
