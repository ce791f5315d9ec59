package com.teltevo.lovediary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files kept in the app's own files folder, which res/xml/file_paths.xml shares through the
 * FileProvider "com.teltevo.lovediary".
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Writes the bitmap as NAME.png into the app's files and returns its path.
     */
    public static String saveImageToSandbox(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getFilesDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * A file Uri gives its own path. Any other Uri, such as a picker's content Uri, is copied into
     * the cache folder under its last path segment with a time prefix, so no earlier copy is
     * overwritten, and that copy's path is returned; null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(),
                System.currentTimeMillis() + "_" + new File(uri.getLastPathSegment()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(TAG, "getPath " + uri + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the file into the app's files under a new name and returns the copy's path.
     */
    public static String copyTempImage(Context context, File src) throws IOException {
        File dst = new File(context.getFilesDir(), System.currentTimeMillis() + "_" + src.getName());
        try (InputStream in = new FileInputStream(src)) {
            copy(in, dst);
        }
        return dst.getAbsolutePath();
    }

    private static void copy(InputStream in, File dst) throws IOException {
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
