/*
 * Drives the launch path in Robolectric on a 360x640 dp xhdpi screen with native graphics.
 * SplashActivity stores reminder defaults and schedules one alarm, and its billing check leaves
 * vip false. TestHelper.next then follows each started activity to PinCodeActivity and on to
 * MainActivity. The cover page's title, day count and volume year are checked, then the test waits
 * for Glide to set the background before drawing the window into a bitmap saved as a PNG.
 */
package com.teltevo.lovediary;

import static com.teltevo.lovediary.TestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevo.lovediary.ui.activity.MainActivity;
import com.teltevo.lovediary.ui.activity.PinCodeActivity;
import com.teltevo.lovediary.ui.activity.SplashActivity;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.Calendar;

/**
 * The app as its users start it, from the launcher: the splash, the PIN lock (none set) and the
 * main screen. Run alone, it is the README's start command: it prints the screens it reaches and
 * writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() {
        TestHelper.newProcess();
    }

    @Test
    public void startReachesMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity");
        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(context);
        // The splash stores the default reminder time as 12-hour text and turns the reminder on.
        assertEquals("09:00 PM", preferences.getString("reminder_time"));
        assertTrue(preferences.getBoolean("reminder"));
        // Exactly one alarm is scheduled once the splash has been set up.
        assertEquals(1, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // Runs main-looper work due within 1.5 s, so the splash's posted steps finish before vip
        // and the next screen are read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // the billing check found no store: unpaid
        assertFalse(preferences.getBoolean("vip"));

        PinCodeActivity pin = next(splash, PinCodeActivity.class);
        System.out.println("screen: PinCodeActivity");
        MainActivity main = next(pin, MainActivity.class);
        System.out.println("screen: MainActivity");
        View cover = main.findViewById(R.id.vp_book);
        assertEquals("Love Diary", ((TextView) cover.findViewById(R.id.tv_title)).getText().toString());
        // In a fresh start no start date is stored, so the day count shown is 0.
        assertEquals("#Day 0", ((TextView) cover.findViewById(R.id.tv_day)).getText().toString());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The cover's volume label is the current year.
        assertEquals(String.valueOf(year), ((TextView) cover.findViewById(R.id.tv_vol)).getText().toString());

        // the default background, through Glide
        ImageView background = (ImageView) cover.findViewById(R.id.bg);
        // Glide sets the drawable in the background, so the test polls until it appears; drawing
        // earlier would capture an empty background.
        TestHelper.waitFor(() -> background.getDrawable() != null);

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At xhdpi, 2 px per dp, a full-screen
        // 360x640 dp view gives 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Uses the basedir system property when set, and otherwise the parent of the working
        // directory. The target folder must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File png = new File(System.getProperty("basedir", ".."), "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getCanonicalPath());
    }
}
