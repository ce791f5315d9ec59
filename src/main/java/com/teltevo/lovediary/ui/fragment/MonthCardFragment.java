/*
 * Shows one month of the diary as a card: a 1-based month number and an abbreviated month name
 * above a calendar that marks the days that have entries. The zero-based month and the year arrive
 * through the arguments set in newInstance. onCreate reads them and subscribes to the shared
 * dataset observable; onDestroy unsubscribes. refreshView runs on every resume and on every
 * dataset notification. It queries the database and hands the marked days, plus a day listener, to
 * the calendar. Tapping a marked day opens the viewer for that date's diary; tapping any other day
 * opens the editor with a new diary dated that day.
 */
package com.teltevo.lovediary.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.observable.DatasetChangeObservable;
import com.teltevo.lovediary.ui.activity.DiaryEditorActivity;
import com.teltevo.lovediary.ui.activity.DiaryViewActivity;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.simplecalendar.OnDaySelectedListener;
import com.teltevo.simplecalendar.SimpleCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class MonthCardFragment extends Fragment implements Observer {
    private final String TAG = getClass().getSimpleName();
    private static final String ARG_MONTH = "month";
    private static final String ARG_YEAR = "year";
    private Context mContext;
    /**
     * Zero-based, like Calendar.MONTH, so 0 is January; the header and the database query both add
     * 1.
     */
    private int mMonth;
    private int mYear;

    @BindView(R.id.tv_month_number)
    TextView mTvMonthNumber;
    @BindView(R.id.tv_month_text)
    TextView mTvMonthText;
    @BindView(R.id.calendar)
    SimpleCalendarView mCalendar;

    /**
     * Storing the values in the arguments Bundle rather than in fields lets them be read again in
     * onCreate when the system recreates the fragment.
     */
    public static MonthCardFragment newInstance(int month, int year) {
        MonthCardFragment fragment = new MonthCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here rather than in onResume means notifications keep arriving while the
        // fragment is paused or off screen.
        DatasetChangeObservable.getInstance().addObserver(this);
        mContext = getContext();
        // Without arguments, mMonth and mYear keep their default of 0.
        if (getArguments() != null) {
            mMonth = getArguments().getInt(ARG_MONTH);
            mYear = getArguments().getInt(ARG_YEAR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DatasetChangeObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume " + mYear + "    " + mMonth);
        refreshView();
    }

    private void refreshView() {
        // The query takes a 1-based month: for mMonth 2 (March) it asks for month 3.
        ArrayList<Diary> diaryListByMonthAndYear = DBProxy.getInstance(mContext).getDiaryListByMonthAndYear(mMonth + 1, mYear);

        // Final so the anonymous listener below can read it. It holds only day numbers, for
        // example 14 for an entry created on the 14th; two entries on the same day add the same
        // number twice.
        final ArrayList<Integer> eventDays = new ArrayList<>();
        for (int i = 0; i < diaryListByMonthAndYear.size(); i++) {

            // Each created string is parsed as yyyy-MM-dd, and only its day of month is kept.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(diaryListByMonthAndYear.get(i).getCreated());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            eventDays.add(day);

        }
        mCalendar.setCalendar(mYear, mMonth, eventDays, new OnDaySelectedListener() {
            @Override
            public void OnDaySelected(int day, int month, int year) {
                LogUtil.i(TAG, "setCalendar-day-month-year: " + day + " " + month + " " + year);

                // The listener's month goes straight into Calendar.MONTH, so it is treated as
                // zero-based. Formatting as yyyy-MM-dd yields the same shape as the stored created
                // strings, which is the key that getDiaryByDate looks up.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, month);
                selectedDate.set(Calendar.DAY_OF_MONTH, day);

                String created = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime());
                LogUtil.i(TAG, "setCalendar-created " + created);
                // Only the day is compared, since eventDays comes from this card's month alone;
                // contains matches boxed Integers with equals.
                if (eventDays.contains(day)) {
                    Intent intent = new Intent(mContext, DiaryViewActivity.class);
                    intent.putExtra("diary", DBProxy.getInstance(mContext).getDiaryByDate(created));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DiaryEditorActivity.class);
                    // setCreated returns the Diary itself, so the dated new entry can be passed
                    // inline.
                    intent.putExtra("diary", new Diary().setCreated(created));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_month_card, container, false);
        ButterKnife.bind(this, view);
        // For example, mMonth 11 shows "12".
        mTvMonthNumber.setText(String.valueOf(mMonth + 1));
        Calendar currentDateTime = Calendar.getInstance();
        // Day 1 keeps a late current day from rolling the month over
        currentDateTime.set(Calendar.DAY_OF_MONTH, 1);
        currentDateTime.set(Calendar.YEAR, mYear);
        currentDateTime.set(Calendar.MONTH, mMonth);
        // "MMM" formats the abbreviated month name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        String monthName = sdf.format(currentDateTime.getTime());
        mTvMonthText.setText(monthName);
        return view;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only dataset notifications trigger a reload; any other observable is ignored.
        if (o instanceof DatasetChangeObservable) {
            LogUtil.d(TAG, "refreshView");
            refreshView();
        }
    }
}
