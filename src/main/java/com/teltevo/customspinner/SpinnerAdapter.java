/*
 * ArrayAdapter of strings that renders the closed spinner with the simple_row_spinner layout and
 * each drop-down row with custom_row_spinner. In a drop-down row, a name measured wider than its
 * row scrolls as a marquee. Both view methods reuse convertView when it is given and inflate a new
 * view only otherwise.
 */
package com.teltevo.customspinner;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, List<String> objects) {
        super(context, R.layout.simple_row_spinner, objects);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.simple_row_spinner, null);
        }
        // The closed view writes into text1, while drop-down rows use text2 from their own layout.
        TextView tvSize = (TextView) convertView.findViewById(R.id.text1);
        tvSize.setText(getItem(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Drop-down rows go through initView so they get the marquee handling.
        return initView(position, convertView);
    }

    private View initView(final int position, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.custom_row_spinner, null);
        }

        TextView text = (TextView) convertView
                .findViewById(R.id.text2);
        String nameSpinner = getItem(position);
        // The width is measured with a new Paint at its default text size, not with the TextView's
        // own paint. A view that has not been laid out yet reports width 0, so any non-empty name
        // then takes the marquee branch.
        float textWidth = new Paint().measureText(nameSpinner);
        text.setText(getItem(position));
        if (textWidth > text.getWidth()) {
            // Marquee text only scrolls while the view is selected and single-line, and a repeat
            // limit of -1 makes it repeat indefinitely.
            text.setSelected(true);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            text.setMarqueeRepeatLimit(-1);

        }
        return convertView;
    }
}
