/*
 * Shows the cover of one year's diary book. The year from the fragment arguments selects a
 * BookCover record, whose author, volume and photo fill the bound views along with the app name
 * and the count from LoveDayCaculator. Tapping the cover opens the diary list for that year. The
 * more-settings popup either opens the background picker or shares a snapshot of the cover. The
 * fragment observes BackgroundChangeObservable from view creation until onDestroy and reloads the
 * background whenever that observable notifies it.
 */
package com.teltevo.lovediary.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.observable.BackgroundChangeObservable;
import com.teltevo.lovediary.ui.activity.BackgroundActivity;
import com.teltevo.lovediary.ui.activity.DiaryListActivity;
import com.teltevo.lovediary.util.FileUtil;
import com.teltevo.lovediary.util.LogUtil;
import com.teltevo.lovediary.util.LoveDayCaculator;
import com.teltevo.lovediary.util.SharedPreferenceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class BookCoverFragment extends Fragment implements Observer {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Key for both the fragment argument and the extra passed to DiaryListActivity and
     * BackgroundActivity.
     */
    private static final String ARG_YEAR = "year";

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.main_view)
    RelativeLayout mainView;

    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_day)
    TextView tvDay;

    @BindView(R.id.tv_vol)
    TextView tvVol;

    @BindView(R.id.bg)
    ImageView imgBg;

    @BindView(R.id.bg_reflection)
    ImageView imgBgReflection;

    @BindView(R.id.more_setting)
    ImageView btnMoreSetting;

    private Context mContext;
    /**
     * Year this cover represents; it stays 0 when the fragment was created without arguments.
     */
    private int mYear;

    public BookCoverFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BookCoverFragment.
     */
    public static BookCoverFragment newInstance(int year) {
        // Passing the year through arguments lets the system recreate the fragment with the same
        // year through the empty constructor.
        BookCoverFragment fragment = new BookCoverFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the share handler builds the FileProvider URI and starts the chooser
        // through this context.
        mContext = getContext();

        if (getArguments() != null) {
            mYear = getArguments().getInt(ARG_YEAR);
        }
    }

    @OnClick(R.id.root_view)
    public void showDiariesByYear() {
        Intent i = new Intent(getContext(), DiaryListActivity.class);
        // Sent under ARG_YEAR so the started activity receives this cover's year.
        i.putExtra(ARG_YEAR, mYear);
        startActivity(i);
    }

    @OnClick(R.id.more_setting)
    public void showMoreSettings() {
        // Anchored to the settings button so the menu opens beside it.
        PopupMenu popup = new PopupMenu(getContext(), btnMoreSetting);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.change_bg:
                        Intent backgroundIntent = new Intent(getContext(), BackgroundActivity.class);
                        backgroundIntent.putExtra(ARG_YEAR, mYear);
                        startActivity(backgroundIntent);
                        return true;
                    case R.id.share:
                        // Hides the menu button so it is not in the captured image. It is shown
                        // again once the chooser has been started, or the save has failed.
                        btnMoreSetting.setVisibility(View.GONE);
                        rootView.setDrawingCacheEnabled(true);
                        Bitmap bitmap = rootView.getDrawingCache();
                        try {
                            // The cover bitmap from the drawing cache is written to a file whose
                            // path is returned. FileProvider then turns that path into a content
                            // URI.
                            String path = FileUtil.saveImageToSandbox(getContext(), bitmap, "love");
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The read grant lets the receiving app open the content URI without
                            // direct file access.
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(mContext, "com.teltevo.lovediary", new File(path));
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            mContext.startActivity(Intent.createChooser(shareIntent, ""));
                            btnMoreSetting.setVisibility(View.VISIBLE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The button is restored on failure too, so a failed save does not
                            // leave the cover without its menu.
                            btnMoreSetting.setVisibility(View.VISIBLE);
                        }

                        return true;
                    // Any other menu id is reported as handled without doing anything.
                    default:
                        return true;
                }
            }
        });

        popup.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_book_cover, container, false);
        ButterKnife.bind(this, rootView);
        // java.util.Observable ignores an observer that is already registered, so recreating the
        // view does not double the callbacks.
        BackgroundChangeObservable.getInstance().addObserver(this);

        // Precondition: a BookCover for mYear must exist, since its fields are read directly
        // below.
        BookCover bookCover = DBProxy.getInstance(getContext()).getBookByYear(mYear);
        tvAuthor.setText(bookCover.getAuthor());
        tvTitle.setText(getString(R.string.app_name));
        tvDay.setText("#" + getString(R.string.day) + " " + LoveDayCaculator.calculate(getContext()));
        // Concatenation with an empty string turns the volume into its text form.
        tvVol.setText(bookCover.getVol() + "");

        // With both the disk and memory caches off, every load reads the image source again
        // instead of a cached copy.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // Without a stored photo, the bundled default background is shown.
        if (bookCover.getPhoto() == null) {
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.default_bg)
                    .apply(requestOptions)
                    .into(imgBg);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(bookCover.getPhoto())
                    .apply(requestOptions)
                    .into(imgBg);
        }

        Glide.with(this)
                .asBitmap()
                .load(R.drawable.reflection)
                .apply(requestOptions)
                .into(imgBgReflection);

        // imgBg's size is only known after layout, so it is read in the first pre-draw pass.
        imgBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes this run once per view creation.
                imgBg.getViewTreeObserver().removeOnPreDrawListener(this);

                // Saves the measured background size in preferences under bg_width and bg_height.
                SharedPreferenceUtil.getInstance(getContext()).putInt("bg_width", imgBg.getMeasuredWidth());
                SharedPreferenceUtil.getInstance(getContext()).putInt("bg_height", imgBg.getMeasuredHeight());

                LogUtil.i(TAG, "bg_w_h: " + imgBg.getMeasuredWidth() + " " + imgBg.getMeasuredHeight());
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deregisters from the singleton observable, which otherwise keeps a reference to this
        // fragment and keeps calling update.
        BackgroundChangeObservable.getInstance().deleteObserver(this);
    }

    /**
     * For the current year: today's diary, or the closest earlier one since January 1st.
     * For any other year: the last diary of that year.
     */
    private Diary getNearestCurrentDateDiary() {
        Calendar todayCal = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        // This calendar is set to January 1st of mYear, but it only feeds the log line below.
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        LogUtil.i(TAG, "getNearestCurrentDateDiary: " + simpleDateFormat.format(date));

        Diary diary = null;

        // For any year other than the current one, the last element of that year's list is taken,
        // and an empty list leaves the result null.
        if (mYear != todayCal.get(Calendar.YEAR)) {
            ArrayList<Diary> diaries = DBProxy.getInstance(getContext()).getDiaryListByYear(mYear);
            if (diaries.size() > 0) {
                diary = diaries.get(diaries.size() - 1);
            }
        } else {
            Date todayDate = todayCal.getTime();
            diary = DBProxy.getInstance(getContext()).getDiaryByDate(simpleDateFormat.format(todayDate));

            if (diary == null) {
                // jan1st starts from the current time, so it keeps today's year (equal to mYear in
                // this branch) and time of day; only the month and day are moved.
                Calendar jan1st = Calendar.getInstance();
                jan1st.set(Calendar.MONTH, 0);
                jan1st.set(Calendar.DATE, 1);

                long diff = todayCal.getTime().getTime() - jan1st.getTime().getTime();

                // The conversion truncates to whole days. Example: if today is day 62 of the year,
                // diff is 61 days, so the loop steps back 61 times, checking each earlier day down
                // to January 1st before ending with null.
                int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                LogUtil.i(TAG, "getNearestCurrentDateDiary-day: " + day);

                for (int i = 0; i < day; i++) {
                    // Steps one day back before each lookup, since today was already checked
                    // above.
                    todayCal.add(Calendar.DAY_OF_YEAR, -1);
                    date = todayCal.getTime();

                    LogUtil.i(TAG, "getNearestCurrentDateDiary-date: " + simpleDateFormat.format(date));

                    diary = DBProxy.getInstance(getContext()).getDiaryByDate(simpleDateFormat.format(date));
                    if (diary != null) break;
                }
            }
        }
        return diary;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only background-change notifications are handled; notifications from other observables
        // are ignored.
        if (o instanceof BackgroundChangeObservable) {
            BookCover bookCover = DBProxy.getInstance(getContext()).getBookByYear(mYear);
            LogUtil.i(TAG, "photo: " + bookCover.getPhoto());

            // Clearing cancels any pending load into imgBg before the new one starts.
            Glide.with(this).clear(imgBg);

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            if(bookCover.getPhoto() == null) {
                Glide.with(this)
                        .asBitmap()
                        .load(R.drawable.default_bg)
                        .apply(requestOptions)
                        .into(imgBg);
            } else {
                Glide.with(this)
                        .asBitmap()
                        .load(bookCover.getPhoto())
                        .apply(requestOptions)
                        .into(imgBg);
            }

            // The toast appears once the reload has been requested, not once the image has
            // finished loading.
            Toast.makeText(mContext, getString(R.string.toast_change_bg_success), Toast.LENGTH_SHORT).show();
        }
    }
}
