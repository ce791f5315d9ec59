package com.teltevo.lovediary.background;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.model.BookCover;
import com.teltevo.lovediary.util.LogUtil;

import java.util.Calendar;

/**
 * Makes sure the book table holds a cover for the current year, which BookCoverFragment reads. A
 * cover that exists is left as it is, since insertBook would replace it.
 */
public class PreloadDataTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private LoadDBSuccessListener mListener;

    public interface LoadDBSuccessListener {
        void OnLoadSuccessful();
    }

    public PreloadDataTask(Context context, LoadDBSuccessListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        DBProxy dbProxy = DBProxy.getInstance(mContext);
        if (dbProxy.getBookByYear(year) == null) {
            LogUtil.i(TAG, "add cover " + year);
            // no photo: the cover shows the default background
            dbProxy.insertBook(new BookCover().setTitle(mContext.getString(R.string.app_name)).setVol(year));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.OnLoadSuccessful();
    }
}
