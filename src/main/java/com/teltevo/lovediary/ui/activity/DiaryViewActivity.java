/*
 * Shows one year's diaries in a ViewPager and keeps them in step with DatasetChangeObservable,
 * which it joins in onCreate and leaves in onDestroy. showDiaries takes the year from the first
 * four characters of the diary's created date, reloads that year's list, replaces the adapter and
 * moves to the page whose id matches. Edit starts DiaryEditorActivity with the diary on screen.
 * Delete asks first, removes the diary and closes. update reads the shown diary again by id and
 * reloads around it.
 */
package com.teltevo.lovediary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.observable.DatasetChangeObservable;
import com.teltevo.lovediary.ui.adapter.DiaryViewAdapter;
import com.teltevo.lovediary.ui.dialog.SimpleCustomDialog;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Pages through the diaries of the year of the Diary given under "diary", opening on it. The
 * shown diary can be edited or deleted; after a change the pages are read again.
 */
public class DiaryViewActivity extends AppCompatActivity implements Observer {

    private final String TAG = getClass().getSimpleName();
    private ViewPager mViewPager;
    /**
     * Starts empty so update can tell that nothing has loaded yet. Each showDiaries call replaces
     * it, and it is indexed by pager position.
     */
    private ArrayList<Diary> mDiaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diary_view);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registered before the first load, so changes made while this screen is alive reach
        // update.
        DatasetChangeObservable.getInstance().addObserver(this);
        showDiaries((Diary) getIntent().getParcelableExtra("diary"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the observer list keeps the shared observable from calling back a destroyed
        // activity.
        DatasetChangeObservable.getInstance().deleteObserver(this);
    }

    /**
     * Loads the diaries of diary's year, newest first, and shows diary among them.
     */
    private void showDiaries(Diary diary) {
        // The yyyy part at the start of created is parsed as the year; a start that is shorter or
        // not numeric would throw.
        int year = Integer.parseInt(diary.getCreated().substring(0, 4));
        mDiaries = DBProxy.getInstance(this).getDiaryListByYear(year);
        mViewPager.setAdapter(new DiaryViewAdapter(getSupportFragmentManager(), mDiaries));
        for (int i = 0; i < mDiaries.size(); i++) {
            // Diaries are matched by id, not by object identity. When nothing matches, no page is
            // selected explicitly.
            if (mDiaries.get(i).getId() == diary.getId()) {
                // false skips the scroll animation.
                mViewPager.setCurrentItem(i, false);
            }
        }
    }

    private Diary getShownDiary() {
        // The current page index doubles as the list index, so this works only while the list is
        // non-empty.
        return mDiaries.get(mViewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diary_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_edit:
                Intent intent = new Intent(this, DiaryEditorActivity.class);
                // The editor receives the diary now on screen, not the one this screen was opened
                // with.
                intent.putExtra("diary", getShownDiary());
                startActivity(intent);
                return true;
            case R.id.action_delete:
                confirmDelete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void confirmDelete() {
        // Taken before the dialog opens, so swiping to another page during the dialog does not
        // change which diary is deleted.
        final Diary diary = getShownDiary();
        new SimpleCustomDialog.Builder()
                .setMessage(getString(R.string.delete_diary_confirm))
                .setPositiveText(getString(R.string.delete))
                .setNegativeText(getString(R.string.cancel))
                .setOnPositiveButtonClickListener(new SimpleCustomDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void OnPositiveButtonClick() {
                        // After removal the screen closes instead of moving to a neighbouring
                        // page.
                        DBProxy.getInstance(DiaryViewActivity.this).removeDiary(diary);
                        finish();
                    }
                })
                .setOnNegativeButtonClickListener(new SimpleCustomDialog.OnNegativeButtonClickListener() {
                    @Override
                    public void OnNegativeButtonClick() {
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "delete");
    }

    /**
     * A saved edit shows at once; a deleted diary is no longer found, and this screen is closing.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Other observables and an empty list are skipped, since getShownDiary would fail on an
        // empty list.
        if (o instanceof DatasetChangeObservable && !mDiaries.isEmpty()) {
            Diary shown = DBProxy.getInstance(this).getDiaryByID(getShownDiary().getId());
            if (shown != null) {
                // Reloading from the new row keeps the same diary on screen, even if an edited
                // date moved it to another year or position.
                showDiaries(shown);
            }
        }
    }
}
