// Stand-in for florent37 SingleDateAndTimePicker (not served here): picks a time of day with the
// platform's TimePickerDialog. The display flags for days, months and years are accepted, but only
// the time is offered.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mDisplayAmPm;
        private Integer mMainColor;
        private Listener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder displayMinutes(boolean display) {
            return this;
        }

        public Builder displayHours(boolean display) {
            return this;
        }

        /**
         * Here the flag only picks a 12-hour clock over a 24-hour one in the platform dialog,
         * whereas in the library it shows or hides an AM/PM wheel.
         */
        public Builder displayAmPm(boolean display) {
            mDisplayAmPm = display;
            return this;
        }

        public Builder displayDays(boolean display) {
            return this;
        }

        public Builder displayMonth(boolean display) {
            return this;
        }

        public Builder displayYears(boolean display) {
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            return this;
        }

        public Builder mainColor(int color) {
            mMainColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Shows the picker at the current time; the chosen time of today goes to the listener.
         */
        public void display() {
            final Calendar calendar = Calendar.getInstance();
            TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (mListener != null) {
                        mListener.onDateSelected(calendar.getTime());
                    }
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), !mDisplayAmPm);
            dialog.show();
            if (mMainColor != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mMainColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mMainColor);
            }
        }
    }
}
