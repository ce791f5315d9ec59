/*
 * Builds two linked ViewPagers: the covers from getBookList, and the month cards of one year. On
 * start, the cover pager jumps to this year's cover and the month pager to this month. Swiping
 * covers rebuilds the month adapter for that cover's vol and keeps the same month index.
 * AdsManager is initialised here before any pager is filled.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.ads.AdsManager;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.ui.adapter.BookCoverAdapter;
import com.teltevo.lovediary.ui.adapter.MonthCardAdapter;
import com.teltevo.lovediary.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main screen: the book covers, one per year, above the month cards of the year on screen, which
 * open on the current month.
 */
public class MainActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private ViewPager mVpBook;
    private ViewPager mVpMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mVpBook = (ViewPager) findViewById(R.id.vp_book);
        mVpMonth = (ViewPager) findViewById(R.id.vp_month);

        // The application context, as AdsManager keeps the first context it is given.
        AdsManager.getInstance(getApplicationContext()).init();

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);

        // final so the page listener can map a position back to its cover's vol.
        final ArrayList<BookCover> books = DBProxy.getInstance(this).getBookList();
        LogUtil.d(TAG, "books: " + books.size());
        mVpBook.setAdapter(new BookCoverAdapter(getSupportFragmentManager(), books));
        // The loop keeps going after a match, so with duplicate vols the last one wins. Without a
        // cover for this year, no page is selected explicitly.
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getVol() == year) {
                mVpBook.setCurrentItem(i, false);
            }
        }

        // Built for the current year directly, not from the cover selected above.
        mVpMonth.setAdapter(new MonthCardAdapter(getSupportFragmentManager(), year));
        // Calendar.MONTH is 0 for January and serves as the page index, so March opens page 2.
        mVpMonth.setCurrentItem(today.get(Calendar.MONTH), false);
        mVpBook.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Read before the adapter is replaced so the month index carries over: page 5
                // (June) on one cover shows June of the newly selected year.
                int month = mVpMonth.getCurrentItem();
                mVpMonth.setAdapter(new MonthCardAdapter(getSupportFragmentManager(), books.get(position).getVol()));
                mVpMonth.setCurrentItem(month, false);
            }
        });

        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }
}
