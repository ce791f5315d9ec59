/*
 * Spinner offering text sizes as strings, built from three ranges with widening steps and starting
 * on size 18. Every constructor stores the context before init, which needs it for the adapter.
 */
package com.teltevo.customspinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SizeSpinnner extends CustomSpinner {
    private Context context;

    public SizeSpinnner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SizeSpinnner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SizeSpinnner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SizeSpinnner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        this.context = context;
        init();
    }

    public SizeSpinnner(Context context, int mode) {
        super(context, mode);
        this.context = context;
        init();
    }

    private void init() {
        List<String> stringList = new ArrayList<>();
        // The three ranges are 8 to 20 in steps of 1 (13 items), 22 to 32 in steps of 2 (6 items)
        // and 36 to 64 in steps of 4 (8 items), 27 items in total.
        for (int i = 8; i <= 20; i++) {
            stringList.add(String.valueOf(i));
        }
        for (int i = 22; i <= 32; i += 2) {
            stringList.add(String.valueOf(i));
        }

        for (int i = 36; i <= 64; i += 4) {
            stringList.add(String.valueOf(i));
        }

        setAdapter(new SpinnerAdapter(context, stringList));
        // Index 10 falls in the first range, 8 + 10 = 18, so the spinner starts on 18.
        setSelection(10, true);

    }
}
