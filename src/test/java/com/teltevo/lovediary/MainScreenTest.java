/*
 * Checks the main screen: the pager of yearly covers, the pager of twelve month pages, and the
 * calendar grid on each month page. The grid marks days that hold a diary and opens the viewer or
 * the editor when a day is tapped. setUp runs PreloadDataTask before any activity is built. The
 * static page and day helpers, which DiaryTest also uses, find views among those the pagers and
 * grids have laid out.
 */
package com.teltevo.lovediary;

import static com.teltevo.lovediary.TestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevo.lovediary.background.PreloadDataTask;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.activity.DiaryEditorActivity;
import com.teltevo.lovediary.ui.activity.DiaryViewActivity;
import com.teltevo.lovediary.ui.activity.MainActivity;
import com.teltevo.lovediary.ui.activity.SettingActivity;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * today, year and month are read once per test instance; month is zero-based, as Calendar
     * gives it.
     */
    private final Calendar today = Calendar.getInstance();
    private final int year = today.get(Calendar.YEAR);
    private final int month = today.get(Calendar.MONTH);

    @Before
    public void setUp() {
        TestHelper.newProcess();
        // The task runs with an empty callback, and the idle lets its work finish before any
        // MainActivity is built.
        new PreloadDataTask(context, () -> { }).execute();
        TestHelper.idle();
    }

    /**
     * The page of pager whose view holds a child with id showing text.
     */
    static View page(ViewPager pager, int id, String text) {
        // Only children the pager has attached are searched, not every adapter position, so a page
        // too far from the current one is not found. A child without a TextView of that id makes
        // getText() throw NullPointerException rather than AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(id)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page showing " + text);
    }

    /**
     * Walks the calendar as rows of TextView cells and returns the first cell, in row order, whose
     * text is the day number; no match ends in an AssertionError.
     */
    static TextView day(View calendar, String day) {
        for (View row : children(calendar)) {
            for (View cell : children(row)) {
                if (day.equals(((TextView) cell).getText().toString())) {
                    return (TextView) cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * Copies the direct children into an array so the for-each loops in day() can walk a
     * ViewGroup.
     */
    private static View[] children(View group) {
        View[] views = new View[((ViewGroup) group).getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = ((ViewGroup) group).getChildAt(i);
        }
        return views;
    }

    /**
     * With last year's cover and the current one, the book pager has two pages and opens on index
     * 1, the current year. A love date 10 days back gives "#Day 10" on that cover.
     */
    @Test
    public void mainScreenShowsEachYearsCoverAndTheMonths() {
        DBProxy.getInstance(context).insertBook(new BookCover().setTitle("old").setVol(year - 1));
        Calendar loveDay = Calendar.getInstance();
        loveDay.add(Calendar.DAY_OF_YEAR, -10);
        SharedPreferenceUtil.getInstance(context).putString("fall_in_love_date",
                new SimpleDateFormat("yyyy-MM-dd").format(loveDay.getTime()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelper.idle();
        ViewPager books = (ViewPager) main.findViewById(R.id.vp_book);
        assertEquals(2, books.getAdapter().getCount());
        assertEquals(1, books.getCurrentItem());
        View cover = page(books, R.id.tv_vol, String.valueOf(year));
        assertEquals("#Day 10", ((TextView) cover.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("Love Diary", ((TextView) cover.findViewById(R.id.tv_title)).getText().toString());

        ViewPager months = (ViewPager) main.findViewById(R.id.vp_month);
        assertEquals(12, months.getAdapter().getCount());
        // The month pager opens on this month's index; in March, for example, that is 2, the page
        // labelled "3".
        assertEquals(month, months.getCurrentItem());
        page(months, R.id.tv_month_number, String.valueOf(month + 1));

        TestHelper.click(main.findViewById(R.id.btn_setting));
        next(main, SettingActivity.class);
    }

    /**
     * A diary on the 5th of this month marks that cell activated, and tapping it opens the viewer
     * with that diary. Tapping the unmarked 6th opens the editor with a new diary dated the 6th
     * and no title.
     */
    @Test
    public void calendarMarksDiaryDaysAndOpensThem() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar fifth = Calendar.getInstance();
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        DBProxy.getInstance(context).insertDiary(new Diary().setTitle("Picnic").setCreated(format.format(fifth.getTime())));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelper.idle();
        View calendar = page((ViewPager) main.findViewById(R.id.vp_month), R.id.tv_month_number,
                String.valueOf(month + 1)).findViewById(R.id.calendar);
        assertTrue(day(calendar, "5").isActivated());
        assertFalse(day(calendar, "6").isActivated());

        day(calendar, "5").performClick();
        Diary shown = next(main, DiaryViewActivity.class).getIntent().getParcelableExtra("diary");
        assertEquals("Picnic", shown.getTitle());

        day(calendar, "6").performClick();
        Diary created = next(main, DiaryEditorActivity.class).getIntent().getParcelableExtra("diary");
        // The same Calendar, moved to the 6th, builds the expected date key.
        fifth.set(Calendar.DAY_OF_MONTH, 6);
        assertEquals(format.format(fifth.getTime()), created.getCreated());
        assertEquals(null, created.getTitle());
    }

    /**
     * A diary on March 14 of last year belongs to the older cover. Choosing that cover keeps the
     * month pager where it was, and its March page marks the 14th; back on the current cover, the
     * same page leaves the 14th unmarked.
     */
    @Test
    public void monthCardsFollowTheCoverOnScreen() {
        DBProxy.getInstance(context).insertBook(new BookCover().setTitle("old").setVol(year - 1));
        DBProxy.getInstance(context).insertDiary(new Diary().setTitle("Spring").setCreated((year - 1) + "-03-14"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelper.idle();
        ViewPager books = (ViewPager) main.findViewById(R.id.vp_book);
        ViewPager months = (ViewPager) main.findViewById(R.id.vp_month);
        books.setCurrentItem(0);
        TestHelper.idle();
        assertEquals(month, months.getCurrentItem());
        // Index 2 is March, the page labelled "3".
        months.setCurrentItem(2);
        TestHelper.idle();
        View calendar = page(months, R.id.tv_month_number, "3").findViewById(R.id.calendar);
        assertTrue(day(calendar, "14").isActivated());
        day(calendar, "14").performClick();
        Diary shown = next(main, DiaryViewActivity.class).getIntent().getParcelableExtra("diary");
        assertEquals("Spring", shown.getTitle());

        books.setCurrentItem(1);
        TestHelper.idle();
        calendar = page(months, R.id.tv_month_number, "3").findViewById(R.id.calendar);
        assertFalse(day(calendar, "14").isActivated());
    }
}
