/*
 * Shows every diary photo in a three-column grid grouped under month headers. onCreate sets up the
 * toolbar, the ads and the grid. A background task then queries the database month by month and
 * adds a PhotoSection to the adapter for each month that has photos. The adapter is attached on
 * the main thread only after all sections exist, and a spinner dialog covers the loading time.
 */
package com.teltevo.lovediary.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.ads.AdsManager;
import com.teltevo.lovediary.ads.InterstitialAdListener;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.adapter.setting.PhotoSection;
import com.teltevo.lovediary.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AllPhotoActivity extends AppCompatActivity{
    @BindView(R.id.lv_photo) RecyclerView mLvPhoto;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private SectionedRecyclerViewAdapter mSectionAdapter;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        setContentView(R.layout.activity_all_photo);
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);

        AdsManager.getInstance(mContext).showBannerAd((AdView) findViewById(R.id.banner_ads), new AdListener());
        AdsManager.getInstance(mContext).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {

            }
        });

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mProgressDialog = new ProgressDialog(mContext);

        mSectionAdapter = new SectionedRecyclerViewAdapter();
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take all 3 spans, so each month title fills a full row and its
                // photos flow 3 per row beneath it.
                return (mSectionAdapter.getSectionItemViewType(position) ==
                        SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER)? 3 : 1;
            }
        });
        mLvPhoto.setLayoutManager(glm);

        // The dialog is skipped if the activity is already finishing, so no dialog is opened for a
        // closing activity.
        if(!((Activity)mContext).isFinishing()) {
            showLoading(getString(R.string.loading));
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Scans the years 2018 through 2030, which is 13 years of 12 months, or 156
                // database queries. Diaries outside that range never appear.
                for (int i = 2018; i <= 2030; i++) {
                    for (int j = 0; j < 12; j++) {
                        //Get list diary by month and year
                        final ArrayList<Diary> diaries = DBProxy.getInstance(mContext).getDiaryListByMonthAndYear(j + 1, i);
                        ArrayList<String> photos = new ArrayList<>();
                        for(int k = 0; k < diaries.size(); k++) {
                            photos.addAll(diaries.get(k).getPhotos());
                        }
                        // Months without photos get no section, so no empty headers appear.
                        if (photos.size() > 0) {
                            LogUtil.d(TAG, "addSection: " + i + " " + j);
                            //Add a section titled with this month
                            Calendar mCalendar = Calendar.getInstance();
                            // Pinning the day to 1 keeps a current day such as the 31st from
                            // rolling a shorter month, such as February, into the next one.
                            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                            mCalendar.set(Calendar.MONTH, j);
                            mCalendar.set(Calendar.YEAR, i);
                            String pattern = "MMMM/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                            // With the pattern MMMM/yyyy and an English locale, j = 0 and i = 2018
                            // give the title January/2018.
                            String date = sdf.format(mCalendar.getTime());
                            mSectionAdapter.addSection(new PhotoSection(date, photos));
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void o) {
                super.onPostExecute(o);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The adapter is attached only after every section was added, so the grid
                        // shows the finished list in one go.
                        mLvPhoto.setAdapter(mSectionAdapter);
                    }
                });
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so ads are requested again on first start and
        // on each return to this screen.
        AdsManager.getInstance(this).showBannerAd((AdView) findViewById(R.id.banner_ads), new AdListener());
        AdsManager.getInstance(this).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button is the up arrow enabled in onCreate, and finishing returns to
                // the previous screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showLoading(@NonNull String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog is not cancelable, so the user cannot dismiss it before the loading task
            // finishes.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    private void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
