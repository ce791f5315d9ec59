/*
 * Robolectric test that builds the size and font spinners under the app's theme and checks their
 * choice lists, their default selections and the height of the font spinner's drop-down.
 */
package com.teltevo.customspinner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ListPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinnerTest {
    /**
     * Wraps the application in AppTheme, so the spinners are built with the app's theme
     * attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.teltevo.lovediary.R.style.AppTheme);

    @Test
    public void sizeAndFontSpinnersListTheirChoicesInA160dpDropDown() throws Exception {
        SizeSpinnner size = new SizeSpinnner(context, Robolectric.buildAttributeSet().build());
        // 27 sizes. The asserted positions pin the sequence: 8 first, 20 at 12, 22 right after it,
        // 36 at 19 and 64 last.
        assertEquals(27, size.getAdapter().getCount());
        assertEquals("8", size.getAdapter().getItem(0));
        assertEquals("20", size.getAdapter().getItem(12));
        assertEquals("22", size.getAdapter().getItem(13));
        assertEquals("36", size.getAdapter().getItem(19));
        assertEquals("64", size.getAdapter().getItem(26));
        assertEquals("18", size.getSelectedItem());

        FontSpinnner font = new FontSpinnner(context, Robolectric.buildAttributeSet().build());
        // The font choices are whatever the spinner_fonts asset folder holds, so the expected
        // count is read from the assets.
        List<String> fonts = Arrays.asList(context.getAssets().list("spinner_fonts"));
        assertEquals(fonts.size(), font.getAdapter().getCount());
        assertEquals(10, font.getSelectedItemPosition());
        assertEquals(fonts.get(10), font.getSelectedItem());

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        ListPopupWindow popup = ReflectionHelpers.getField(font, "pop");
        // 160 dp in pixels by dp*densityDpi/160. In integer arithmetic this equals densityDpi, for
        // example 160 px at 160 dpi.
        assertEquals(160 * densityDpi / 160, popup.getHeight());
    }
}
