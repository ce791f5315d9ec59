package com.teltevo.lovediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevo.lovediary.ads.AdsManager;
import com.teltevo.lovediary.backup.RestoreObservable;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.observable.BackgroundChangeObservable;
import com.teltevo.lovediary.observable.DatasetChangeObservable;
import com.teltevo.lovediary.util.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: a fresh process for each test, and the way from one screen to the next.
 */
public final class TestHelper {

    /**
     * Forgets the singletons of an earlier test or start, as a new process would, and runs
     * AsyncTask work at once; its results still come through the main looper.
     */
    public static void newProcess() {
        DBProxy db = ReflectionHelpers.getStaticField(DBProxy.class, "instance");
        if (db != null) {
            ((SQLiteOpenHelper) ReflectionHelpers.getField(db, "dbHelper")).close();
        }
        ReflectionHelpers.setStaticField(DBProxy.class, "instance", null);
        ReflectionHelpers.setStaticField(AdsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        DatasetChangeObservable.getInstance().deleteObservers();
        BackgroundChangeObservable.getInstance().deleteObservers();
        RestoreObservable.getInstance().deleteObservers();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap, then the main looper's turn (ButterKnife takes clicks again only after it).
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The row at position of a list that has been measured and laid out as on a tall screen.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper until condition holds, for work that other threads (Glide) hand back.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * Starts the activity that from started last, which must be of the given class.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
