/*
 * Converts dp to pixels as dp times densityDpi/160, so 10 dp at 320 dpi gives 20 px.
 */
package com.teltevo.lovediary.util;

import android.content.Context;

public class DpPixelUtil {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
}
