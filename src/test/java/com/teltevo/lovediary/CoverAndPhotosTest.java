/*
 * Robolectric tests of the photo screens, fed through DBProxy. AllPhotoActivity groups diary
 * photos by month under titled headers. The cover's menu opens BackgroundActivity, where a stored
 * image becomes the year's cover, and the menu's second item shares the cover through the
 * FileProvider. mainScreen runs the preload and photo-load tasks before building MainActivity, and
 * coverMenu finds the popup's list among the window manager's views to click an item.
 */
package com.teltevo.lovediary;

import static com.teltevo.lovediary.MainScreenTest.page;
import static com.teltevo.lovediary.TestHelper.click;
import static com.teltevo.lovediary.TestHelper.next;
import static com.teltevo.lovediary.TestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevo.lovediary.background.LoadDataTask;
import com.teltevo.lovediary.background.PreloadDataTask;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.activity.AllPhotoActivity;
import com.teltevo.lovediary.ui.activity.BackgroundActivity;
import com.teltevo.lovediary.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoverAndPhotosTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The current year picks the cover page, whose volume label shows the year.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void setUp() {
        TestHelper.newProcess();
    }

    @Test
    public void allPhotosShowsEachMonthUnderItsOwnTitle() throws Exception {
        DBProxy db = DBProxy.getInstance(context);
        String january = DiaryTest.photoFile(context, "snow.png").getPath();
        String december = DiaryTest.photoFile(context, "tree.png").getPath();
        // Three diaries in one year, only two of them with photos, so only January and December
        // should get sections.
        db.insertDiary(new Diary().setCreated("2025-01-15").setPhotos(new ArrayList<>(Arrays.asList(january))));
        db.insertDiary(new Diary().setCreated("2025-06-01").setTitle("no photo"));
        db.insertDiary(new Diary().setCreated("2025-12-20").setPhotos(new ArrayList<>(Arrays.asList(december))));

        AllPhotoActivity activity = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        TestHelper.idle();
        RecyclerView lv = (RecyclerView) activity.findViewById(R.id.lv_photo);
        // Two sections, each one header plus one photo: 2 x (1 + 1) = 4 items, with no June
        // section.
        assertEquals(4, lv.getAdapter().getItemCount());
        // Headers sit at positions 0 and 2, each followed by its photo, with titles in Month/year
        // form.
        assertEquals("January/2025", ((TextView) row(lv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("December/2025", ((TextView) row(lv, 2).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Opens the cover's menu and picks the item at position.
     */
    private static void coverMenu(MainActivity main, View cover, int position) {
        click(cover.findViewById(R.id.more_setting));
        // The menu opens as a popup in its own window, so the most recently added window is
        // searched for the list.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(WindowManager.class))).getViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        // Clicks by position and id only, so the item listener receives a null view.
        menu.performItemClick(null, position, position);
        TestHelper.idle();
    }

    /**
     * Depth-first search for the first ListView in a view tree, returning null when there is none.
     * A plain View fails the instanceof test, which ends the loop at once.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private MainActivity mainScreen() {
        // Both loading tasks run and the looper is idled before MainActivity is built, so the
        // activity finds its data already stored.
        new PreloadDataTask(context, () -> { }).execute();
        new LoadDataTask(context, "Photos", () -> { }).execute();
        TestHelper.idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelper.idle();
        return main;
    }

    @Test
    public void coverBackgroundIsChosenFromTheStoredImages() throws Exception {
        // a second start adds no image twice
        new LoadDataTask(context, "Photos", () -> { }).execute();
        // The Photos load has now run twice, once above and once in mainScreen, yet the count
        // below stays at three.
        MainActivity main = mainScreen();
        assertEquals(3, DBProxy.getInstance(context).getImageList().size());
        // Finds the cover as the pager page whose tv_vol reads the current year.
        View cover = page((ViewPager) main.findViewById(R.id.vp_book), R.id.tv_vol, String.valueOf(year));

        // Menu item 0 opens the background picker.
        coverMenu(main, cover, 0);
        BackgroundActivity background = next(main, BackgroundActivity.class);
        RecyclerView lv = (RecyclerView) background.findViewById(R.id.lv_photo);
        // Four rows for three stored images: row 0 is the extra entry that opens the system
        // content picker, as the next assertion checks.
        assertEquals(4, lv.getAdapter().getItemCount());
        row(lv, 0).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(background).getNextStartedActivityForResult().intent.getAction());

        // Row 2 picks a stored image. The asserts below show that it is saved into the app's files
        // as this year's book photo, a toast confirms it, and the activity finishes.
        row(lv, 2).performClick();
        // Polls until the activity finishes rather than checking once.
        TestHelper.waitFor(background::isFinishing);
        String photo = DBProxy.getInstance(context).getBookByYear(year).getPhoto();
        assertTrue(photo.startsWith(context.getFilesDir().getPath()));
        assertTrue(new File(photo).length() > 0);
        assertEquals("Background changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coverIsSharedThroughTheFileProvider() {
        MainActivity main = mainScreen();
        View cover = page((ViewPager) main.findViewById(R.id.vp_book), R.id.tv_vol, String.valueOf(year));

        // Menu item 1 shares the cover.
        coverMenu(main, cover, 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A content Uri under the app's FileProvider authority, the same authority that FileUtil's
        // comment names.
        assertEquals("com.teltevo.lovediary", uri.getAuthority());
        // The cover was rendered to love.png in the app's files before it was shared.
        assertTrue(new File(context.getFilesDir(), "love.png").length() > 0);
        // The menu button is visible again once the share has started.
        assertEquals(View.VISIBLE, cover.findViewById(R.id.more_setting).getVisibility());
    }
}
