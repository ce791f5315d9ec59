/*
 * Drives SettingActivity through the love date picked in InputInfoActivity and counted by
 * LoveDayCaculator, and the recovery mail dialog behind a PIN check. It also covers the reminder
 * switch and time with the alarm they schedule, backup to a zip and restore from it, and the
 * receivers that post the reminder notification and reschedule the alarm after boot. setUp builds
 * a fresh settings screen for each test. Tests that recreate it reassign controller and settings,
 * so dialog() and the assertions look at the live activity. Alarms, notifications, toasts,
 * permissions and activity results are read or answered through Robolectric shadows.
 */
package com.teltevo.lovediary;

import static com.teltevo.lovediary.TestHelper.click;
import static com.teltevo.lovediary.TestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.teltevo.lovediary.alarm.AlarmReceiver;
import com.teltevo.lovediary.alarm.DeviceBootReceiver;
import com.teltevo.lovediary.backup.RestoreObservable;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.activity.DiaryEditorActivity;
import com.teltevo.lovediary.ui.activity.InputInfoActivity;
import com.teltevo.lovediary.ui.activity.SettingActivity;
import com.teltevo.lovediary.util.LoveDayCaculator;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken once from the application's AlarmManager, so it sees alarms set both by the activity
     * and by DeviceBootReceiver.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestHelper.newProcess();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = controller.get();
    }

    /**
     * Idles first so a pending show() has committed. It returns null when no fragment has the tag,
     * which the recreate tests assert.
     */
    private DialogFragment dialog(String tag) {
        TestHelper.idle();
        return (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The picker is given Calendar.FEBRUARY (value 1), yet the stored text reads "02", one-based.
     * The day count is compared with ChronoUnit up to today; in leap-year 2020, for example,
     * 2020-02-14 to 2020-03-14 is 29 days.
     */
    @Test
    public void dayInLoveIsPickedStoredAndCounted() {
        // the empty banner slot leaves the rows their room
        assertTrue(settings.findViewById(R.id.row_day_in_love).getGlobalVisibleRect(new Rect()));
        click(settings.findViewById(R.id.row_day_in_love));
        InputInfoActivity input = next(settings, InputInfoActivity.class);
        assertEquals("com.action.change.dayinlove", input.getIntent().getAction());
        ((DatePicker) input.findViewById(R.id.date_picker)).updateDate(2020, Calendar.FEBRUARY, 14);
        input.findViewById(R.id.btn_save).performClick();
        assertTrue(input.isFinishing());

        // The row text refreshes on resume.
        controller.pause().resume();
        assertEquals("2020-02-14", text(settings.getWindow().getDecorView(), R.id.tv_day_in_love));
        assertEquals(ChronoUnit.DAYS.between(LocalDate.of(2020, 2, 14), LocalDate.now()),
                LoveDayCaculator.calculate(context));
    }

    /**
     * The checks run in order: an address without "@" is refused first, then the two fields must
     * match. Until both pass, "recovery_mail" still reads "".
     */
    @Test
    public void recoveryMailNeedsAnAtAndTheSameConfirmation() {
        // the row asks for the PIN first; its RESULT_OK opens the dialog
        settings.findViewById(R.id.row_recovery_email).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, null);
        View view = dialog("recovery_mail").getView();
        EditText mail = (EditText) view.findViewById(R.id.edt_recovery_mail);
        EditText confirm = (EditText) view.findViewById(R.id.edt_recovery_mail_confirm);

        mail.setText("ann.example.com");
        confirm.setText("ann.example.com");
        click(view.findViewById(R.id.btn_positive));
        assertEquals("Not a mail address", ShadowToast.getTextOfLatestToast());
        mail.setText("ann@example.com");
        click(view.findViewById(R.id.btn_positive));
        assertEquals("The two addresses differ", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferenceUtil.getInstance(context).getString("recovery_mail"));

        confirm.setText("ann@example.com");
        click(view.findViewById(R.id.btn_positive));
        assertEquals("ann@example.com", SharedPreferenceUtil.getInstance(context).getString("recovery_mail"));
        assertEquals("ann@example.com", text(settings.getWindow().getDecorView(), R.id.tv_recovery_email));
    }

    /**
     * The reminder is off by default, showing "09:00 PM"; switching it on sets one alarm, and
     * switching it off removes that alarm and stores false. Picking 20:30 displays and stores
     * "08:30 PM", and the alarm's hour and minute are 20 and 30.
     */
    @Test
    public void reminderSwitchAndTimeSetAndCancelTheAlarm() {
        Switch reminder = (Switch) settings.findViewById(R.id.swt_remind);
        assertFalse(reminder.isChecked());
        assertEquals("09:00 PM", text(settings.getWindow().getDecorView(), R.id.tv_reminder_time));
        reminder.setChecked(true);
        assertEquals(1, alarms.getScheduledAlarms().size());
        reminder.setChecked(false);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertFalse(SharedPreferenceUtil.getInstance(context).getBoolean("reminder"));

        click(settings.findViewById(R.id.tv_reminder_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("08:30 PM", text(settings.getWindow().getDecorView(), R.id.tv_reminder_time));
        assertEquals("08:30 PM", SharedPreferenceUtil.getInstance(context).getString("reminder_time"));
        Calendar fires = Calendar.getInstance();
        fires.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(20, fires.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, fires.get(Calendar.MINUTE));
    }

    /**
     * notes.txt holds "before" when the backup is taken and "after" just before the restore, so
     * reading "before" at the end shows the zip was unpacked over the folder.
     */
    @Test
    public void backupZipsTheAppFolderAndRestoreBringsItBack() throws Exception {
        // BackupRestoreTask's device path, relative to the working directory here
        File data = new File("data/data/com.teltevo.lovediary");
        data.mkdirs();
        File notes = new File(data, "notes.txt");
        Files.write(notes.toPath(), "before".getBytes(StandardCharsets.UTF_8));
        File location = new File(context.getCacheDir(), "backups");

        click(settings.findViewById(R.id.row_backup));
        // The permission request gets no answer here, so the grant is passed to
        // onRequestPermissionsResult with request code 1, which opens the "backup" dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        settings.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        View backup = dialog("backup").getView();
        // With the location field empty, the backup is refused with a toast.
        click(backup.findViewById(R.id.btn_backup));
        assertEquals("Enter a folder for the backup", ShadowToast.getTextOfLatestToast());
        ((EditText) backup.findViewById(R.id.edt_backup_location)).setText(location.getPath());
        click(backup.findViewById(R.id.btn_backup));
        File zip = new File(location, "backup.zip");
        // The finished backup leaves a non-empty backup.zip and no "loading" dialog.
        assertTrue(zip.length() > 0);
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("loading"));
        assertEquals("Backup done", ShadowToast.getTextOfLatestToast());

        Files.write(notes.toPath(), "after".getBytes(StandardCharsets.UTF_8));
        // Granting the permission first lets the restore row open its dialog without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings.findViewById(R.id.row_restore));
        View restore = dialog("restore").getView();
        click(restore.findViewById(R.id.btn_restore));
        assertEquals("Tap to pick a backup file", ShadowToast.getTextOfLatestToast());

        // Tapping the path view starts an ACTION_CHOOSER pick; the returned file's path then shows
        // in that view.
        click(restore.findViewById(R.id.tv_restore));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        assertEquals(zip.getPath(), text(restore, R.id.tv_restore));
        // SettingActivity would restart the process here (System.exit)
        RestoreObservable.getInstance().deleteObservers();
        // With the activity's observers removed, this local observer records that the restore
        // notified RestoreObservable.
        boolean[] restored = {false};
        Observer observer = (o, arg) -> restored[0] = true;
        RestoreObservable.getInstance().addObserver(observer);
        click(restore.findViewById(R.id.btn_restore));
        assertTrue(restored[0]);
        assertEquals("before", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
        assertEquals("Restore done", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each dialog must be gone after its screen is recreated. The overridden executor then holds
     * the backup task, so the screen is recreated while the backup is still pending. Running the
     * task afterwards must still finish with "Backup done", and the new screen shows no loading
     * dialog.
     */
    @Test
    public void dialogsCloseWhenTheScreenIsRecreatedAndABackupRunsOn() {
        settings.findViewById(R.id.row_recovery_email).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, null);
        settings = controller.recreate().get();
        assertNull(dialog("recovery_mail"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(settings.findViewById(R.id.row_restore));
        settings = controller.recreate().get();
        assertNull(dialog("restore"));
        click(settings.findViewById(R.id.row_backup));
        settings = controller.recreate().get();
        assertNull(dialog("backup"));

        // the screen is recreated while the backup runs
        ArrayList<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        new File("data/data/com.teltevo.lovediary").mkdirs();
        click(settings.findViewById(R.id.row_backup));
        View backup = dialog("backup").getView();
        ((EditText) backup.findViewById(R.id.edt_backup_location)).setText(new File(context.getCacheDir(), "backups").getPath());
        click(backup.findViewById(R.id.btn_backup));
        settings = controller.recreate().get();
        assertNull(dialog("loading"));
        tasks.forEach(Runnable::run);
        TestHelper.idle();
        assertEquals("Backup done", ShadowToast.getTextOfLatestToast());
    }

    /**
     * AlarmReceiver's notification opens DiaryEditorActivity with today's diary when one exists,
     * and with no diary extra otherwise. In that case saving stores a diary for today with an
     * empty title. DeviceBootReceiver schedules nothing while "reminder" is off; once it is on, it
     * schedules the alarm at the stored "07:15 AM".
     */
    @Test
    public void reminderNotificationOpensTodaysDiaryAndBootSetsTheAlarmAgain() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DBProxy.getInstance(context).insertDiary(new Diary().setCreated(today).setTitle("Today"));
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        new AlarmReceiver().onReceive(context, new Intent());
        Intent open = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(DiaryEditorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Today", ((Diary) open.getParcelableExtra("diary")).getTitle());

        new DeviceBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, alarms.getScheduledAlarms().size());
        SharedPreferenceUtil.getInstance(context).putBoolean("reminder", true);
        SharedPreferenceUtil.getInstance(context).putString("reminder_time", "07:15 AM");
        new DeviceBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Calendar fires = Calendar.getInstance();
        fires.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, fires.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, fires.get(Calendar.MINUTE));

        // no diary yet today: the editor starts a new one dated today
        DBProxy.getInstance(context).removeDiary(DBProxy.getInstance(context).getDiaryByDate(today));
        new AlarmReceiver().onReceive(context, new Intent());
        Intent openNew = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertNull(openNew.getParcelableExtra("diary"));
        DiaryEditorActivity editor = Robolectric.buildActivity(DiaryEditorActivity.class, openNew).setup().get();
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("", DBProxy.getInstance(context).getDiaryByDate(today).getTitle());
    }
}
