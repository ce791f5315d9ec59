/*
 * Drives the diary screens end to end under Robolectric: the editor reached from a tapped calendar
 * day, the viewer with its edit and delete menu, the year list with foldable month headers, the
 * photo grid's save and delete actions, and the dialogs these screens open. Each test starts from
 * TestHelper.newProcess() and seeds data either through the UI or directly through DBProxy. It
 * then asserts on views, started intents and database rows. Files the app writes outside the cache
 * directory go into the written list, which tearDown empties from disk. The page and day lookups
 * come from MainScreenTest.
 */
package com.teltevo.lovediary;

import static com.teltevo.lovediary.MainScreenTest.day;
import static com.teltevo.lovediary.MainScreenTest.page;
import static com.teltevo.lovediary.TestHelper.click;
import static com.teltevo.lovediary.TestHelper.next;
import static com.teltevo.lovediary.TestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.observable.DatasetChangeObservable;
import com.teltevo.lovediary.ui.activity.DiaryEditorActivity;
import com.teltevo.lovediary.ui.activity.DiaryListActivity;
import com.teltevo.lovediary.ui.activity.DiaryPhotoActivity;
import com.teltevo.lovediary.ui.activity.DiaryViewActivity;
import com.teltevo.lovediary.ui.activity.MainActivity;
import com.teltevo.lovediary.ui.dialog.SimpleCustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    // where SavePhotoTask copies a diary's photos, as written for the device
    private static final File IMAGES = new File("/data/data/com.teltevo.lovediary/images");
    // where SavePhotoExternalTask saves them
    private static final File SAVED = new File("/sdcard/Pictures/LoveDiary");
    /**
     * Robolectric's application context, which DBProxy and photoFile are given.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Paths a test expects the app to create; each is added before the file exists, so tearDown
     * removes it even when a later assertion fails.
     */
    private final ArrayList<File> written = new ArrayList<>();

    @Before
    public void setUp() {
        TestHelper.newProcess();
    }

    @After
    public void tearDown() {
        // File.delete() just returns false for a path that was never created, so an expected file
        // the test never reached raises no error here.
        for (File file : written) {
            file.delete();
        }
    }

    /**
     * Creates or overwrites a small non-empty file in the cache directory, used as the picked
     * image; the same name always gives the same path, which the first test relies on when it adds
     * lake.png twice.
     */
    static File photoFile(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    /**
     * Formats the given day of the current month and year as the database's date key; day 5 in
     * March 2025, for example, gives "2025-03-05". Calendar is lenient, so a day past the month's
     * end would roll into the next month.
     */
    private static String date(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Finds the calendar grid on the month page labelled with the current month. Calendar.MONTH
     * counts from zero, so in March it is 2 and the label searched for is "3".
     */
    private static View calendar(MainActivity main) {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        return page((ViewPager) main.findViewById(R.id.vp_month), R.id.tv_month_number,
                String.valueOf(month + 1)).findViewById(R.id.calendar);
    }

    /**
     * Runs the editor's add-photo flow: the button must start an ACTION_GET_CONTENT request, and
     * the test answers that request itself with the file's URI as RESULT_OK. The final idle lets
     * the copy into the images folder finish before the caller checks for it.
     */
    private static void addPhoto(DiaryEditorActivity editor, File photo) {
        editor.findViewById(R.id.btn_add_photo).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestHelper.idle();
    }

    /**
     * Day 5 starts unmarked because nothing is stored for it. After the save, the same
     * MainActivity, never restarted, must show the day marked, so the save has to reach the
     * calendar that is already open.
     */
    @Test
    public void writeAndSaveADiaryForATappedDay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelper.idle();
        assertFalse(day(calendar(main), "5").isActivated());
        day(calendar(main), "5").performClick();
        DiaryEditorActivity editor = next(main, DiaryEditorActivity.class);

        ((EditText) editor.findViewById(R.id.edt_title)).setText("Picnic");
        ((EditText) editor.findViewById(R.id.edt_content)).setText("Sandwiches by the lake");

        editor.findViewById(R.id.btn_emoji).performClick();
        TestHelper.idle();
        // Idling first lets the sheet's fragment transaction commit, so the "emoji" tag lookup and
        // getView() both find it.
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("emoji");
        RecyclerView emojis = (RecyclerView) sheet.getView().findViewById(R.id.lv_emoji);
        // "Excited" (array index 4) before "Love" (index 1)
        row(emojis, 4).performClick();
        row(emojis, 1).performClick();
        click(sheet.getView().findViewById(R.id.btn_select));
        // Pressing select must both dismiss the sheet and fill the editor's own emoji list with
        // the two choices.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("emoji"));
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.lv_emoji)).getAdapter().getItemCount());

        // The copy keeps the picked file's name, so its path is known in advance and can be
        // registered for cleanup.
        File copy = new File(IMAGES, "lake.png");
        written.add(copy);
        addPhoto(editor, photoFile(context, "lake.png"));
        assertTrue(copy.exists());
        assertEquals("Photos (1)", ((TextView) editor.findViewById(R.id.tv_photos)).getText().toString());
        // the photo screen gets the list and sends back what is left
        editor.findViewById(R.id.tv_photos).performClick();
        // The photo screen is started for a result with the editor's current list under
        // "extra_photos", here just the one copied path.
        Intent photos = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(copy.getPath()), photos.getStringArrayListExtra("extra_photos"));
        // Handing back an empty list is how the editor learns the only photo was removed, and the
        // counter drops to "Photos (0)". The same file is then added again, giving the single path
        // checked after saving.
        shadowOf(editor).receiveResult(photos, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_photos", new ArrayList<>()));
        assertEquals("Photos (0)", ((TextView) editor.findViewById(R.id.tv_photos)).getText().toString());
        addPhoto(editor, photoFile(context, "lake.png"));

        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());
        // The diary is stored under date(5). Its emojis come back as Love then Excited, although
        // Excited was tapped first, so the stored order follows the emoji array (index 1 before 4)
        // rather than tap order.
        Diary saved = DBProxy.getInstance(context).getDiaryByDate(date(5));
        assertEquals("Picnic", saved.getTitle());
        assertEquals("Sandwiches by the lake", saved.getContent());
        assertEquals(Arrays.asList("Love", "Excited"), saved.getEmojis());
        assertEquals(Arrays.asList(copy.getPath()), saved.getPhotos());
        assertTrue(day(calendar(main), "5").isActivated());
    }

    /**
     * Two diaries in March 2025 give the viewer two pages. The one for 2025-03-05 has photos and
     * emojis and the other only a title, so the photo area must show on one page and be gone on
     * the other.
     */
    @Test
    public void viewerShowsEditsAndDeletesADiary() throws Exception {
        DBProxy db = DBProxy.getInstance(context);
        File photo1 = photoFile(context, "a.png");
        File photo2 = photoFile(context, "b.png");
        db.insertDiary(new Diary().setCreated("2025-03-05").setTitle("Picnic").setContent("Sandwiches")
                .setEmojis(new ArrayList<>(Arrays.asList("Love", "Calm")))
                .setPhotos(new ArrayList<>(Arrays.asList(photo1.getPath(), photo2.getPath()))));
        db.insertDiary(new Diary().setCreated("2025-03-01").setTitle("Walk"));

        // The viewer is opened the way the calendar opens it, with the stored Diary as the "diary"
        // parcelable extra.
        Intent intent = new Intent(context, DiaryViewActivity.class)
                .putExtra("diary", db.getDiaryByDate("2025-03-05"));
        DiaryViewActivity viewer = Robolectric.buildActivity(DiaryViewActivity.class, intent).setup().get();
        TestHelper.idle();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        View shown = page(pager, R.id.tv_title, "Picnic");
        // The date key "2025-03-05" is shown as "05 March, 2025".
        assertEquals("05 March, 2025", ((TextView) shown.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Sandwiches", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.lv_emoji)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.photo_view).getVisibility());
        // A width above zero shows the indicator beside the photos was laid out.
        assertTrue(shown.findViewById(R.id.indicator).getWidth() > 0);
        assertEquals(View.GONE, page(pager, R.id.tv_title, "Walk").findViewById(R.id.photo_view).getVisibility());

        shadowOf(viewer).clickMenuItem(R.id.action_edit);
        DiaryEditorActivity editor = next(viewer, DiaryEditorActivity.class);
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Picnic 2");
        editor.findViewById(R.id.btn_save).performClick();
        TestHelper.idle();
        // page() throws unless a page of the same pager now shows the new title, so the open
        // viewer must refresh in place.
        page(pager, R.id.tv_title, "Picnic 2");
        // There are still two diaries for 2025, so saving an existing diary replaces its row
        // instead of adding one.
        assertEquals(2, db.getDiaryListByYear(2025).size());

        // Delete goes through a confirm dialog tagged "delete"; only its positive button removes
        // the row, and after that the viewer finishes.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        TestHelper.idle();
        DialogFragment confirm = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("delete");
        confirm.getView().findViewById(R.id.btn_positive).performClick();
        assertNull(db.getDiaryByDate("2025-03-05"));
        assertEquals(1, db.getDiaryListByYear(2025).size());
        assertTrue(viewer.isFinishing());
    }

    /**
     * Four diaries are stored, one of them in 2024, and the list is asked for 2025. That gives
     * five rows: the March header, Spring (the 20th), Kite (the 3rd), the January header and
     * Skating, newest first both across and within months. Headers use the tvTitle id and diary
     * cards use tv_title.
     */
    @Test
    public void yearListShowsMonthsNewestFirstAndFolds() throws Exception {
        DBProxy db = DBProxy.getInstance(context);
        db.insertDiary(new Diary().setCreated("2025-01-10").setTitle("Skating"));
        db.insertDiary(new Diary().setCreated("2025-03-03").setTitle("Kite"));
        db.insertDiary(new Diary().setCreated("2025-03-20").setTitle("Spring")
                .setEmojis(new ArrayList<>(Arrays.asList("Love"))));
        db.insertDiary(new Diary().setCreated("2024-12-31").setTitle("New year's eve"));

        ActivityController<DiaryListActivity> controller = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent(context, DiaryListActivity.class).putExtra("year", 2025)).setup();
        DiaryListActivity list = controller.get();
        TestHelper.idle();
        RecyclerView lv = (RecyclerView) list.findViewById(R.id.lv_diary);
        assertEquals(View.GONE, list.findViewById(R.id.tv_notice).getVisibility());
        assertEquals(5, lv.getAdapter().getItemCount());
        assertEquals("March, 2025", ((TextView) row(lv, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Spring", ((TextView) row(lv, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Kite", ((TextView) row(lv, 2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("January, 2025", ((TextView) row(lv, 3).findViewById(R.id.tvTitle)).getText().toString());
        // a card taken over from a diary with an emoji shows none for one without
        RecyclerView.ViewHolder card = lv.getAdapter().createViewHolder(lv, lv.getAdapter().getItemViewType(1));
        ImageView emoji = (ImageView) card.itemView.findViewById(R.id.img_emoji);
        // Binding Spring, which has an emoji, fills the image asynchronously, hence the wait.
        // Rebinding the same holder to Kite, which has none, must clear it.
        lv.getAdapter().bindViewHolder(card, 1);
        TestHelper.waitFor(() -> emoji.getDrawable() != null);
        lv.getAdapter().bindViewHolder(card, 2);
        TestHelper.idle();
        assertNull(emoji.getDrawable());

        // Tapping the March header folds away its two diaries, so 5 − 2 = 3 rows remain and the
        // January header moves to position 1.
        row(lv, 0).performClick();
        assertEquals(3, lv.getAdapter().getItemCount());
        assertEquals("January, 2025", ((TextView) row(lv, 1).findViewById(R.id.tvTitle)).getText().toString());

        // a change elsewhere: the shown list answers taps while the new one loads
        DatasetChangeObservable.getInstance().notifyDatasetChanged();
        // Row 2 of the folded list is Skating; tapping it right after the change notice must still
        // open that diary.
        row(lv, 2).performClick();
        Diary opened = next(list, DiaryViewActivity.class).getIntent().getParcelableExtra("diary");
        assertEquals("Skating", opened.getTitle());

        // The list registers an observer with DatasetChangeObservable. Destroying the activity
        // must remove exactly one, so the count is taken just before.
        int observers = DatasetChangeObservable.getInstance().countObservers();
        controller.destroy();
        assertEquals(observers - 1, DatasetChangeObservable.getInstance().countObservers());
    }

    /**
     * Each dialog is opened, its activity recreated, and its tag looked up: it must be gone. For
     * the delete dialog the diary must also still exist, so a dismissal by recreation never counts
     * as a confirmation.
     */
    @Test
    public void dialogsCloseWhenTheirScreenIsRecreatedAndNeedNoListener() {
        ActivityController<DiaryEditorActivity> editor = Robolectric.buildActivity(DiaryEditorActivity.class,
                new Intent(context, DiaryEditorActivity.class)).setup();
        editor.get().findViewById(R.id.btn_emoji).performClick();
        TestHelper.idle();
        editor.recreate();
        TestHelper.idle();
        assertNull(editor.get().getSupportFragmentManager().findFragmentByTag("emoji"));

        DBProxy.getInstance(context).insertDiary(new Diary().setCreated("2025-03-05").setTitle("Picnic"));
        ActivityController<DiaryViewActivity> viewer = Robolectric.buildActivity(DiaryViewActivity.class,
                new Intent(context, DiaryViewActivity.class)
                        .putExtra("diary", DBProxy.getInstance(context).getDiaryByDate("2025-03-05"))).setup();
        shadowOf(viewer.get()).clickMenuItem(R.id.action_delete);
        TestHelper.idle();
        viewer.recreate();
        TestHelper.idle();
        assertNull(viewer.get().getSupportFragmentManager().findFragmentByTag("delete"));
        assertNotNull(DBProxy.getInstance(context).getDiaryByDate("2025-03-05"));

        // the builder's listeners are optional
        new SimpleCustomDialog.Builder().setMessage("Saved").setPositiveText("OK").build()
                .show(viewer.get().getSupportFragmentManager(), "note");
        // A dialog built with neither listener must still dismiss on its positive button without
        // throwing.
        TestHelper.idle();
        click(((DialogFragment) viewer.get().getSupportFragmentManager().findFragmentByTag("note"))
                .getView().findViewById(R.id.btn_positive));
        assertNull(viewer.get().getSupportFragmentManager().findFragmentByTag("note"));
    }

    /**
     * Three files are passed in "extra_photos". The save action copies into SAVED, so those paths
     * are recorded for cleanup.
     */
    @Test
    public void diaryPhotosSaveTheSelectedAndDeleteReturnsTheRest() throws Exception {
        File[] photos = {photoFile(context, "p1.png"), photoFile(context, "p2.png"), photoFile(context, "p3.png")};
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
            written.add(new File(SAVED, photo.getName()));
        }
        DiaryPhotoActivity activity = Robolectric.buildActivity(DiaryPhotoActivity.class,
                new Intent(context, DiaryPhotoActivity.class).putStringArrayListExtra("extra_photos", paths)).setup().get();
        RecyclerView lv = (RecyclerView) activity.findViewById(R.id.lv_photo);

        // A long click starts the action mode with that photo selected. The checkbox in the mode's
        // custom view carries the selection count as its text, here "1".
        row(lv, 0).performLongClick();
        // mActionMode is private, so ReflectionHelpers reads it to reach the mode's menu and
        // custom view.
        ActionMode mode = ReflectionHelpers.getField(activity, "mActionMode");
        CheckBox all = (CheckBox) mode.getCustomView().findViewById(R.id.ckb_select_all);
        assertEquals("1", all.getText().toString());
        // Select-all checks every photo ("3"). Pressing it again clears them all and brings the
        // label back to "Select all", and tapping rows 0 and 2 then selects two.
        all.performClick();
        assertEquals("3", all.getText().toString());
        assertTrue(all.isChecked());
        all.performClick();
        assertEquals("Select all", all.getText().toString());
        row(lv, 0).performClick();
        row(lv, 2).performClick();
        assertEquals("2", all.getText().toString());

        // The actions are fired on the action mode's menu directly; save copies only the selected
        // p1 and p3.
        mode.getMenu().performIdentifierAction(R.id.action_save, 0);
        TestHelper.idle();
        assertTrue(new File(SAVED, "p1.png").exists());
        assertFalse(new File(SAVED, "p2.png").exists());
        assertTrue(new File(SAVED, "p3.png").exists());

        // Delete asks for confirmation in the "delete" dialog, removes the two selected source
        // files, and returns the one remaining path with RESULT_OK, the form the editor takes back
        // in the first test.
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        TestHelper.idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete");
        confirm.getView().findViewById(R.id.btn_positive).performClick();
        assertFalse(photos[0].exists());
        assertTrue(photos[1].exists());
        assertFalse(photos[2].exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(photos[1].getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("extra_photos"));
    }
}
