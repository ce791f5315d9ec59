package com.teltevo.lovediary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    private static final String TAG = AssetsUtil.class.getSimpleName();

    /**
     * The image assets/emoji/NAME.png, where NAME is an entry of R.array.emoji; null when there is
     * none.
     */
    public static Drawable getEmojiFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open("emoji/" + name + ".png")) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            LogUtil.e(TAG, "getEmojiFromAssets " + name + " " + e.getMessage());
            return null;
        }
    }
}
