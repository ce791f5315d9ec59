/*
 * Copies a list of files into a fixed Pictures/LoveDiary folder on shared storage on a background
 * thread, then calls the listener on the main thread. Each copy keeps the source file name, so
 * when two sources share a name the later one overwrites the earlier.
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
import java.util.ArrayList;

public class SavePhotoExternalTask extends AsyncTask {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<String> mFilePaths;
    private OnPostExecuteListener mListener;
    public interface OnPostExecuteListener {
        void OnPostExecute();
    }
    public SavePhotoExternalTask(Context context, ArrayList<String> filePaths, OnPostExecuteListener listener) {
        mContext = context;
        mFilePaths = filePaths;
        mListener = listener;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        File file = new File("/sdcard/Pictures/LoveDiary/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A failed copy is only printed and the loop moves on, so the listener still fires when
        // some or all files were not copied.
        for (String path : mFilePaths) {
            File src = new File(path);
            String destPath = "/sdcard/Pictures/LoveDiary/" + src.getName();
            LogUtil.i(TAG, "start save image" + src.getAbsolutePath() + " " + destPath);
            try {
                copy(src, new File(destPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // This call is unconditional, so the listener passed in must not be null.
        mListener.OnPostExecute();
    }

    private String copy(File src, File dst) throws IOException {
        String path;
        LogUtil.i(TAG, mContext.getFilesDir().toString());
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            path = dst.getAbsolutePath();
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // len bytes actually read, for example 300 for a final partial chunk.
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
