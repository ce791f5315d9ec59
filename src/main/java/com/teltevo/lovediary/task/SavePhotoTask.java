/*
 * Copies one file into the app's private images folder on a background thread and hands the
 * absolute path of the copy to the listener on the main thread. The destination keeps the source's
 * file name and replaces any existing file with that name.
 */
package com.teltevo.lovediary.task;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.lovediary.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SavePhotoTask extends AsyncTask {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String mOutputPath;
    private File mSrc;
    private OnPostExecuteListener mListener;
    public interface OnPostExecuteListener {
        void OnPostExecute(String path);
    }
    public SavePhotoTask(Context context, File src, OnPostExecuteListener listener) {
        mContext = context;
        mSrc = src;
        mListener = listener;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        File file = new File("/data/data/com.teltevo.lovediary/images/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String destPath = "/data/data/com.teltevo.lovediary/images/" + mSrc.getName();
        LogUtil.i(TAG, "start save image" + mSrc.getAbsolutePath() + " " + destPath);
        try {
            // mOutputPath is assigned only when copy succeeds, so after an IOException the
            // listener receives null.
            mOutputPath = copy(mSrc, new File(destPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        mListener.OnPostExecute(mOutputPath);
    }

    private String copy(File src, File dst) throws IOException {
        String path;
        LogUtil.i(TAG, mContext.getFilesDir().toString());
        // The input is opened first and closed in the outer finally, and the output is closed in
        // the inner finally, so both close even if a read or write throws.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            path = dst.getAbsolutePath();
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // The loop stops when read returns -1 at end of file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return path;
    }
}
