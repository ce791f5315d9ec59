/*
 * Shows and edits the diary's settings: a horizontal strip of every diary photo, PIN lock state
 * and recovery email, the relationship start date, a daily reminder, and backup and restore to
 * external storage. onCreate binds the views and registers with RestoreObservable, and onDestroy
 * removes that registration. onResume re-reads preferences, the database and the PIN helper each
 * time the screen is shown. Backup and restore first pass through the storage permission check,
 * then a path dialog, then a background task. A successful restore is broadcast through
 * RestoreObservable, and update() restarts the whole app from MainActivity.
 */
package com.teltevo.lovediary.ui.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.ads.AdsManager;
import com.teltevo.lovediary.ads.InterstitialAdListener;
import com.teltevo.lovediary.alarm.AlarmUtil;
import com.teltevo.lovediary.backup.RestoreObservable;
import com.teltevo.lovediary.backup.task.BackupRestoreTask;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.adapter.setting.PhotoInSettingAdapter;
import com.teltevo.lovediary.ui.dialog.BackupDialog;
import com.teltevo.lovediary.ui.dialog.LoadingDialog;
import com.teltevo.lovediary.ui.dialog.RecoveryMailDialog;
import com.teltevo.lovediary.ui.dialog.RestoreDialog;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.lovediary.util.SharedPreferenceUtil;
import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, Observer {

    /**
     * Set to this in onCreate. The anonymous listeners below use it as their context, so it must
     * be assigned before any of them run.
     */
    private Context mContext;
    @BindView(R.id.tv_create_pass)
    TextView mTvCreatePass;
    @BindView(R.id.tv_change_pass)
    TextView mTvChangePass;
    @BindView(R.id.tv_remove_pass)
    TextView mTvRemovePass;
    @BindView(R.id.tv_recovery_email)
    TextView mTvRecoveryEmail;
    @BindView(R.id.row_recovery_email)
    LinearLayout mRowRecoveryEmail;
    private final String TAG = getClass().getSimpleName();
    /**
     * The value 1 is shared with WRITE_EXTERNAL_STORAGE_PERM_BACKUP without conflict. One is
     * matched only in onActivityResult and the other only in permission callbacks.
     */
    private final int CODE_REQUEST_CHANGE_RECOVERY_EMAIL = 1;
    private final int WRITE_EXTERNAL_STORAGE_PERM_BACKUP = 1;
    private final int WRITE_EXTERNAL_STORAGE_PERM_RESTORE = 2;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.row_photo_setting)
    LinearLayout mRowPhotoSetting;
    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    @BindView(R.id.tv_no_photo)
    TextView mTvNoPhoto;
    @BindView(R.id.photo_layout)
    RelativeLayout mPhotoLayout;
    @BindView(R.id.tv_day_in_love)
    TextView mTvDayInLove;
    @BindView(R.id.tv_reminder_time)
    TextView mTvReminderTime;
    @BindView(R.id.swt_remind)
    Switch mSwtReminder;
    /**
     * Rebuilt from scratch in setupPhotoSetting on every resume. The adapter receives this same
     * list instance.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();

    @OnClick(R.id.tv_more)
    public void viewMorePhoto() {
        Intent intent = new Intent(SettingActivity.this, AllPhotoActivity.class);
        startActivity(intent);
    }

    /**
     * Nothing is backed up directly here. requireStoragePermission either runs backupData at once
     * or defers it until onPermissionsGranted.
     */
    @OnClick(R.id.row_backup)
    public void backupToExternalStorage() {
        requireStoragePermission(WRITE_EXTERNAL_STORAGE_PERM_BACKUP);
    }

    @OnClick(R.id.row_restore)
    public void restoreFromExternalStorage() {
        requireStoragePermission(WRITE_EXTERNAL_STORAGE_PERM_RESTORE);
    }

    @OnClick(R.id.row_day_in_love)
    public void changeDayInLove() {
        Intent intent = new Intent(SettingActivity.this, InputInfoActivity.class);
        // InputInfoActivity receives this action string, which is how it is told to edit the date
        // rather than take first-time input.
        intent.setAction("com.action.change.dayinlove");
        startActivity(intent);
    }

    /**
     * The picker shows only hours, minutes and AM/PM. Day, month and year are hidden, so only the
     * time of day the user picks is meaningful.
     */
    @OnClick(R.id.tv_reminder_time)
    public void setupReminder() {
        new SingleDateAndTimePickerDialog.Builder(mContext)
                .displayMinutes(true)
                .displayHours(true)
                .displayAmPm(true)
                .displayDays(false)
                .displayMonth(false)
                .displayYears(false)
                .displayDaysOfMonth(false)
                .mainColor(getResources().getColor(R.color.colorPrimary))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // "hh:mm a" gives a 12-hour clock with a marker. For example, 14:05
                        // becomes "02:05 PM". setupReminderSetting parses this same pattern back,
                        // so both places must keep it identical.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                        String dateString = timeFormat.format(date);
                        mTvReminderTime.setText(dateString);
                        // The formatted text, not the Date, is what persists. It is read back on
                        // the next resume and again when the switch is turned on.
                        SharedPreferenceUtil.getInstance(mContext).putString("reminder_time", dateString);
                        // The same id that cancelReminder receives when the switch is turned
                        // off, so each start and cancel call must pass the same value.
                        AlarmUtil.getInstance().startReminder(mContext, date, AlarmUtil.REMINDER_REQUEST_CODE);
                    }
                }).display();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ButterKnife.bind must follow setContentView, because it looks the views up in the
        // content view that was just set. Run earlier, every required lookup would throw.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        AdsManager.getInstance(mContext).showBannerAd((AdView) findViewById(R.id.banner_ads), new AdListener());

        AdsManager.getInstance(mContext).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        // toolbar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Registration is paired with deleteObserver in onDestroy. Without that removal, a
        // destroyed activity would still receive restore notifications.
        RestoreObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RestoreObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setup UI
        setupPhotoSetting();
        setupPasswordSetting();
        setupChangeDayInLoveSetting();
        setupReminderSetting();

        AdsManager.getInstance(this).showBannerAd((AdView) findViewById(R.id.banner_ads), new AdListener());
        AdsManager.getInstance(this).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow arrives as android.R.id.home, and here it simply closes this
            // screen.
            finish();//back button
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects the photos of every diary in list order into one flat list. With 2 diaries holding
     * 3 and 0 photos, the list has 3 entries and the strip is shown. With no photos at all, only
     * the no-photo label is visible.
     */
    private void setupPhotoSetting() {
        // Clearing first stops photos from piling up, since this runs on every resume.
        mPhotos.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLvPhoto.setLayoutManager(layoutManager);
        List<Diary> diaries = DBProxy.getInstance(this).getDiaryList();
        for (Diary diary : diaries) {
            List<String> photos = diary.getPhotos();
            for (String photo : photos)
                mPhotos.add(photo);
        }
        if (mPhotos.size() > 0) {
            mPhotoLayout.setVisibility(View.VISIBLE);
            mTvNoPhoto.setVisibility(View.GONE);
            PhotoInSettingAdapter adapter = new PhotoInSettingAdapter(mPhotos);
            mLvPhoto.setAdapter(adapter);
        } else {
            mPhotoLayout.setVisibility(View.GONE);
            mTvNoPhoto.setVisibility(View.VISIBLE);
        }
    }

    private void setupPasswordSetting() {
        // A null or empty stored address hides the label. Any other value is shown as it is.
        String recoveryMail = SharedPreferenceUtil.getInstance(mContext).getString("recovery_mail");
        if (recoveryMail == null || "".equals(recoveryMail)) {
            mTvRecoveryEmail.setVisibility(View.GONE);
        } else {
            mTvRecoveryEmail.setVisibility(View.VISIBLE);
            mTvRecoveryEmail.setText(recoveryMail);
        }
        // When the PIN key exists, only change, remove and recovery email are offered. Otherwise
        // only create is offered. If the helper throws PFSecurityException, these four views keep
        // whatever visibility they already had.
        try {
            if (!PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist()) {
                mTvCreatePass.setVisibility(View.VISIBLE);
                mTvChangePass.setVisibility(View.GONE);
                mTvRemovePass.setVisibility(View.GONE);
                mRowRecoveryEmail.setVisibility(View.GONE);
            } else {
                mTvCreatePass.setVisibility(View.GONE);
                mTvChangePass.setVisibility(View.VISIBLE);
                mTvRemovePass.setVisibility(View.VISIBLE);
                mRowRecoveryEmail.setVisibility(View.VISIBLE);
            }
        } catch (PFSecurityException e) {
            e.printStackTrace();
        }

        mTvCreatePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                // The integer extra tells PinCodeActivity which request it is serving: 0 create, 1
                // change, 2 remove, 3 recovery email. Only the recovery email row waits for a
                // result.
                intent.putExtra("password_request", 0);
                startActivity(intent);
            }
        });
        mTvChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                intent.putExtra("password_request", 1);
                startActivity(intent);
            }
        });
        mTvRemovePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                intent.putExtra("password_request", 2);
                startActivity(intent);
            }
        });
        mRowRecoveryEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                intent.putExtra("password_request", 3);
                // The PIN has to be confirmed before the email can change. The dialog is opened
                // only from onActivityResult when PinCodeActivity returns RESULT_OK.
                startActivityForResult(intent, CODE_REQUEST_CHANGE_RECOVERY_EMAIL);
            }
        });
    }

    /**
     * The stored text is shown as it is, with no parsing. If it is missing, the label gets
     * whatever getString returns.
     */
    private void setupChangeDayInLoveSetting() {
        String date = SharedPreferenceUtil.getInstance(mContext).getString("fall_in_love_date");
        mTvDayInLove.setText(date);
    }

    private void setupReminderSetting() {
        // setup switch
        if (SharedPreferenceUtil.getInstance(mContext).getBoolean("reminder")) {
            mSwtReminder.setChecked(true);
        } else {
            mSwtReminder.setChecked(false);
        }
        // setup reminder time
        String time = SharedPreferenceUtil.getInstance(mContext).getString("reminder_time", mContext.getString(R.string.reminder_default));
        mTvReminderTime.setText(time);
        // listener
        mSwtReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before the alarm work, so the saved state follows the
                // switch even when parsing the time fails.
                SharedPreferenceUtil.getInstance(mContext).putBoolean("reminder", isChecked);
                if (isChecked) {
                    String time = mTvReminderTime.getText().toString();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                    try {
                        // The label's text is parsed back into a Date. With only a time pattern,
                        // SimpleDateFormat puts that time on 1 January 1970 in the default time
                        // zone. On a ParseException, the preference stays true but no alarm is
                        // started.
                        Date date = dateFormat.parse(time);
                        AlarmUtil.getInstance().startReminder(mContext, date, AlarmUtil.REMINDER_REQUEST_CODE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cancels using the same request code that both start calls pass.
                    AlarmUtil.getInstance().cancelReminder(mContext, AlarmUtil.REMINDER_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled PIN check, are ignored, and no dialog
        // appears.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHANGE_RECOVERY_EMAIL:
                    RecoveryMailDialog dialog = new RecoveryMailDialog(new RecoveryMailDialog.OnSaveRecoveryEmailListener() {
                        @Override
                        public void OnSaveRecoveryEmail(String recoveryEmail) {
                            mTvRecoveryEmail.setVisibility(View.VISIBLE);
                            mTvRecoveryEmail.setText(recoveryEmail);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "recovery_mail");
                    break;

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Picks up the action that was deferred in requireStoragePermission, using the request
        // code that was sent with the permission request.
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERM_BACKUP) {
            backupData();
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERM_RESTORE) {
            restoreData();
        }
    }

    /**
     * A denial does nothing, so the row tap simply has no visible effect.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }

    /**
     * Any code other than WRITE_EXTERNAL_STORAGE_PERM_BACKUP falls into the restore branch. If the
     * permission is already held, the action runs at once. Otherwise it waits for
     * onPermissionsGranted.
     */
    private void requireStoragePermission(int request_code) {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (request_code == WRITE_EXTERNAL_STORAGE_PERM_BACKUP) {
            if (EasyPermissions.hasPermissions(SettingActivity.this, perms)) {
                LogUtil.i(TAG, "has permission");
                backupData();
            } else {
                LogUtil.i(TAG, "request permisison");
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), WRITE_EXTERNAL_STORAGE_PERM_BACKUP, perms);
            }
        } else {
            if (EasyPermissions.hasPermissions(SettingActivity.this, perms)) {
                LogUtil.i(TAG, "has permission");
                restoreData();
            } else {
                LogUtil.i(TAG, "request permisison");
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), WRITE_EXTERNAL_STORAGE_PERM_RESTORE, perms);
            }
        }

    }

    private void backupData() {
        BackupDialog backupDialog = new BackupDialog(new BackupDialog.OnBackupListener() {
            @Override
            public void OnBackup(String path) {
                // The folder is created if it is missing. The result of mkdirs is not checked, so
                // a failure only shows up inside the backup task.
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // show dialog notify backuping data
                String message = getString(R.string.please_wait_backup);
                LoadingDialog loadingDialog = new LoadingDialog(message);
                loadingDialog.show(getSupportFragmentManager(), "loading");
                // The loading dialog cannot be cancelled, so the user stays on it until the
                // success callback dismisses it.
                loadingDialog.setCancelable(false);
                // task
                BackupRestoreTask backupTask = new BackupRestoreTask(BackupRestoreTask.TaskType.BACKUP, path, new BackupRestoreTask.OnBackupRestoreListener() {
                    @Override
                    public void OnBackupRestoreSuccessful() {
                        // Dismissing only when the dialog is still added avoids acting on a
                        // fragment that has already been detached, for example after a
                        // configuration change.
                        if (loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        // The success toast appears only once the interstitial reports it has
                        // closed, not right after the backup finishes.
                        AdsManager.getInstance(mContext).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                            @Override
                            public void onAdClosed() {
                                Toast.makeText(mContext, getString(R.string.toast_backup_successful), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // The dialog is already showing before the task starts, so it covers the whole run
                // of the task.
                backupTask.execute();
            }
        });
        backupDialog.show(getSupportFragmentManager(), "backup");
    }

    private void restoreData() {
        RestoreDialog restoreDialog = new RestoreDialog(new RestoreDialog.OnRestoreListener() {
            @Override
            public void OnRestore(String path) {
                // show dialog notify restoring data
                String message = getString(R.string.please_wait_restore);
                LoadingDialog loadingDialog = new LoadingDialog(message);
                loadingDialog.show(getSupportFragmentManager(), "loading");
                loadingDialog.setCancelable(false);
                // task
                BackupRestoreTask restoreTask = new BackupRestoreTask(BackupRestoreTask.TaskType.RESTORE, path, new BackupRestoreTask.OnBackupRestoreListener() {
                    @Override
                    public void OnBackupRestoreSuccessful() {
                        if (loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        AdsManager.getInstance(mContext).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                            @Override
                            public void onAdClosed() {
                                Toast.makeText(mContext, getString(R.string.toast_restore_successful), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Notifies every registered observer, this activity included. Its update()
                        // then restarts the process, so this call must come after the toast and ad
                        // are scheduled.
                        RestoreObservable.getInstance().notifyRestoreSuccess();
                    }
                });
                restoreTask.execute();
            }
        });
        restoreDialog.show(getSupportFragmentManager(), "restore");
    }

    @Override
    public void update(Observable o, Object arg) {
        // Reacts only to RestoreObservable. Any other Observable this activity might be added to
        // is ignored.
        if (o instanceof RestoreObservable) {
            LogUtil.d(TAG, "recreate() on restore success");
            // recreate application
            Intent mStartActivity = new Intent(SettingActivity.this, MainActivity.class);
            int mPendingIntentId = 123456;
            // FLAG_CANCEL_CURRENT discards any earlier pending intent that has the same request
            // code, so only this launch of MainActivity stays scheduled.
            PendingIntent mPendingIntent = PendingIntent.getActivity(SettingActivity.this, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) SettingActivity.this.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device. The launch fires 100 ms after
            // this line.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            // Ending the process throws away all in-memory state. The scheduled alarm then opens
            // MainActivity in a new process.
            System.exit(0);
        }
    }
}
