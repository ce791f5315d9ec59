package com.teltevo.lovediary.background;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.lovediary.background.model.ImageItem;
import com.teltevo.lovediary.db.DBProxy;
import com.teltevo.lovediary.util.LogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adds every image shipped in assets/FOLDER to the photo table as an asset Uri, which Glide loads.
 * insertImage skips an image that is already stored.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String mFolder;
    private OnLoadDataCompletedListener mListener;

    public interface OnLoadDataCompletedListener {
        void OnLoadDataCompleted();
    }

    public LoadDataTask(Context context, String folder, OnLoadDataCompletedListener listener) {
        // The application context is kept so the running task does not hold an Activity alive.
        mContext = context.getApplicationContext();
        mFolder = folder;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Formatted once for the whole run, so every image this task inserts shares one created
        // value in yyyy-MM-dd form.
        String created = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try {
            // list returns bare names, so the folder is put in front below. If listing throws, the
            // loop ends and any rows already inserted stay.
            for (String name : mContext.getAssets().list(mFolder)) {
                String uri = "file:///android_asset/" + mFolder + "/" + name;
                DBProxy.getInstance(mContext).insertImage(new ImageItem()
                        .setCreated(created)
                        .setThumbnail(uri)
                        .setPath(uri));
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "doInBackground " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called on the UI thread even when listing failed, because that failure is only logged.
        mListener.OnLoadDataCompleted();
    }
}
