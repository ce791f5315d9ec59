/*
 * Lets the user set one stored date with a DatePicker. onCreate fills the picker from the stored
 * string, or uses today when that string is empty or unreadable. The save button writes the picked
 * day back in LoveDayCaculator's pattern and closes. Reading and writing share one
 * SimpleDateFormat, so the stored value round-trips.
 */
package com.teltevo.lovediary.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.lovediary.util.LoveDayCaculator;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Started with the action "com.action.change.dayinlove": picks the day the couple fell in love
 * and stores it under "fall_in_love_date" as yyyy-MM-dd.
 */
public class InputInfoActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private DatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_info);
        mDatePicker = (DatePicker) findViewById(R.id.date_picker);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.day_in_love));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // final so that the save listener can reuse the same format.
        final SimpleDateFormat format = new SimpleDateFormat(LoveDayCaculator.DATE_PATTERN);
        Calendar calendar = Calendar.getInstance();
        String date = SharedPreferenceUtil.getInstance(this).getString("fall_in_love_date");
        // An empty string means nothing has been saved yet, so the picker starts on today.
        if (date.length() > 0) {
            try {
                calendar.setTime(format.parse(date));
            } catch (ParseException e) {
                // On an unreadable stored value, calendar keeps today.
                LogUtil.e(TAG, "onCreate " + date);
            }
        }
        // Calendar.MONTH is zero-based like the DatePicker's month, so it passes through
        // unchanged.
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from now and sets only the day, which leaves the current time of day in
                // place; only the date part matters for the stored yyyy-MM-dd text.
                Calendar picked = Calendar.getInstance();
                picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                SharedPreferenceUtil.getInstance(InputInfoActivity.this)
                        .putString("fall_in_love_date", format.format(picked.getTime()));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
