/*
 * Shows one year's diaries grouped by month in a two-column grid, newest month first, and reloads
 * whenever the shared DatasetChangeObservable notifies it. onCreate binds the views, registers as
 * observer, reads the year from the intent, sets up the grid and calls refreshView. refreshView
 * asks the database for each month on an AsyncTask, keeps the months that have entries in an
 * insertion-ordered map keyed by a formatted month title, then on the UI thread turns them into
 * sections of a fresh adapter in reverse order. The observer is removed again in onDestroy.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.observable.DatasetChangeObservable;
import com.teltevo.lovediary.ui.adapter.DiarySection;
import com.teltevo.lovediary.util.LogUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class DiaryListActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_diary)
    RecyclerView mLvDiary;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    private Context mContext;
    private SectionedRecyclerViewAdapter mSectionAdapter;
    private int mYear;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diary_list);
        DatasetChangeObservable.getInstance().addObserver(this);
        mContext = this;
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.diary));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Falls back to 2019 when the intent carries no "year" extra.
        mYear = getIntent().getIntExtra("year", 2019);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // getSpanSize reads the mSectionAdapter field; the grid only asks for span sizes once an
        // adapter is set, and setAdapter runs after the field is assigned in onPostExecute.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // section headers span the full row
                switch (mSectionAdapter.getSectionItemViewType(position)) {
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        mLvDiary.setLayoutManager(layoutManager);

        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observable is a shared instance, so without this it would keep a reference to the
        // destroyed activity and keep calling refreshView on it.
        DatasetChangeObservable.getInstance().deleteObserver(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts a new month map and adapter, then loads on a background thread. The list and
     * mSectionAdapter keep the previous adapter until onPostExecute sets the new one.
     */
    private void refreshView()
    {
        LogUtil.d(TAG,"refreshView");
        // LinkedHashMap keeps months in insertion order, January to December, which onPostExecute
        // relies on to walk them backwards.
        final Map<String, ArrayList<Diary>> sectionMap = new LinkedHashMap<>();
        final SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();

        if(mProgressBar!=null)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }

        if(sectionAdapter.getItemCount()!=0) mTvNotice.setVisibility(View.GONE);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String pattern="MMMM, yyyy";
                // With this pattern, month index 2 of 2019 formats as "March, 2019" in an English
                // locale; the month name follows the device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

                // i is the 0-based Calendar month; the database query takes the 1-based month,
                // hence i + 1.
                for(int i = 0; i <= 11; i++)
                {
                    LogUtil.d(TAG, "month: " + i);
                    ArrayList<Diary> diaries = DBProxy.getInstance(mContext).getDiaryListByMonthAndYear(i + 1,mYear);
                    LogUtil.d(TAG, "diaries_size: " + (i + 1) +" "+ mYear + " " + diaries.size());
                    // Months with no diaries get no section and no map entry.
                    if(diaries != null && diaries.size() > 0)
                    {
                        LogUtil.d(TAG, "addSection: " + i+" "+ mYear);
                        Calendar calendar = Calendar.getInstance();
                        // The day is set to 1 before the month so that, on the 31st, setting a
                        // 30-day month or February does not roll the date over into the next
                        // month.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, mYear);
                        calendar.set(Calendar.MONTH, i);
                        String title = simpleDateFormat.format(calendar.getTime());

                        // Each title is unique per month and year, so no entry overwrites another.
                        sectionMap.put(title,diaries);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute already runs on the UI thread, so this Runnable runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Map.Entry<String, ArrayList<Diary>>> arrayList=new ArrayList<Map.Entry<String, ArrayList<Diary>>>(sectionMap.entrySet());
                        // The field must point at the new adapter before updateSectionAdapter,
                        // which adds sections to mSectionAdapter.
                        mSectionAdapter = sectionAdapter;
                        // Iterating backwards adds December's section first, so the newest month
                        // is shown at the top.
                        for(int i=arrayList.size()-1;i>=0;i--)
                        {
                            Map.Entry<String, ArrayList<Diary>> entry=arrayList.get(i);
                            updateSectionAdapter(entry.getKey(), entry.getValue());
                            LogUtil.d(TAG,"addSection_map: "+entry.getKey());
                        }

                        mProgressBar.setVisibility(View.GONE);
                        mLvDiary.setAdapter(mSectionAdapter);
                        // The notice appears only when no month of the year had any diary.
                        if(mSectionAdapter.getItemCount()==0) mTvNotice.setVisibility(View.VISIBLE);
                        else mTvNotice.setVisibility(View.GONE);
                    }
                });
            }
        }.execute();


    }

    /**
     * Adds one month section whose item click maps the flat adapter position to the index within
     * that section and opens DiaryViewActivity with that diary. For example, with 2 diaries in the
     * top section, flat position 4 (after two headers) is index 0 of the second section.
     */
    synchronized private void updateSectionAdapter(String title,ArrayList<Diary> diaries)
    {
        LogUtil.d(TAG,"updateSectionAdapter: "+title);
        mSectionAdapter.addSection(new DiarySection(mContext,title,diaries, new DiarySection.OnItemEventListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent=new Intent(mContext,DiaryViewActivity.class);
                intent.putExtra("diary",diaries.get(mSectionAdapter.getPositionInSection(position)));
                startActivity(intent);
            }

            @Override
            public void OnSectionHeaderClick() {
                // A header click only redraws the whole list.
                mSectionAdapter.notifyDataSetChanged();
            }
        }));
    }


    @Override
    public void update(Observable observable, Object o) {
        // Notifications from other observables are ignored; a dataset change reloads the whole
        // year.
        if(observable instanceof DatasetChangeObservable)
        {
            refreshView();
        }
    }
}
