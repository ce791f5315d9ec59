/*
 * Spinner subclass that caps its drop-down popup height and restyles the popup list's scrollbar,
 * reaching private framework members through reflection. The two-argument constructor pulls the
 * ListPopupWindow out of Spinner's mPopup field and fixes its height at 160 dp. performClick opens
 * the popup through the superclass, then swaps the list's vertical scrollbar thumb drawable.
 * convertDpToPixel is static, so other code can call it without a spinner.
 */
package com.teltevo.customspinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("AppCompatCustomView")
public class CustomSpinner extends Spinner {
    /**
     * Popup taken from Spinner's private mPopup field, assigned by the two-argument constructor
     * and read in performClick to reach the drop-down ListView.
     */
    private ListPopupWindow pop;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // mPopup is a private framework field, so this runs after super() has built the popup.
            // A missing field or denied access is only printed, and the popup keeps its default
            // height.
            Field field = Spinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            pop = (ListPopupWindow) field.get(this);
            // 160 dp converted to pixels, for example 320 px on a 320 dpi screen.
            pop.setHeight(convertDpToPixel(160, context));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle,
                         int mode) {
        super(context, attrs, defStyle, mode);
    }

    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public boolean performClick() {
        // super.performClick opens the popup first, so its ListView exists before the scrollbar is
        // patched below.
        boolean result = super.performClick();

        try {
        /* get the ListView */
            final ListView listView = pop.getListView();

            /* get scrollbar */
            Field fieldScrollCache = View.class.getDeclaredField("mScrollCache");
            fieldScrollCache.setAccessible(true);
            // View.mScrollCache holds the scrollbar helper. The thumb is replaced by calling the
            // hidden setVerticalThumbDrawable method on its scrollBar object.
            Object scrollCache = fieldScrollCache.get(listView);
            Field fieldScrollBar = scrollCache.getClass().getDeclaredField(
                    "scrollBar");
            fieldScrollBar.setAccessible(true);
            Object scrollBar = fieldScrollBar.get(scrollCache);

            /* set drawable for scrolling */
            Class scrollBarClass = scrollBar.getClass();
            Method methodSetScrollBar = scrollBarClass.getDeclaredMethod(
                    "setVerticalThumbDrawable", Drawable.class);
            methodSetScrollBar.setAccessible(true);
            methodSetScrollBar.invoke(scrollBar, getResources().getDrawable(
                    R.drawable.scrollbar_vertical_thumb));

            // On API 11 and above, mVerticalScrollbarPosition is written directly to pin the
            // list's scrollbar to the right edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Field fieldScrollPosition = View.class.getDeclaredField("mVerticalScrollbarPosition");
                fieldScrollPosition.setAccessible(true);
                fieldScrollPosition.set(listView, View.SCROLLBAR_POSITION_RIGHT);
            }
        } catch (Exception e) {
            // Any reflection or lookup failure is printed and ignored, so the popup still shows
            // with its default scrollbar and the click result is returned unchanged.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scales dp by densityDpi/160 and truncates toward zero. For example, 10 dp at 240 dpi gives
     * 10 × 1.5 = 15 px, and 10 dp at 213 dpi gives 13.3125, returned as 13.
     */
    public static int convertDpToPixel(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }
}
