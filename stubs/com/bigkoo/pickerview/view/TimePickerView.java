// Stand-in for Android-PickerView (not served by any registry): show() opens a TimePickerDialog (hours and minutes) and reports the picked time of today.
package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Unlike Android-PickerView's own wheel picker, this stub opens Android's TimePickerDialog for
 * hours and minutes only, reporting today's date with seconds zeroed.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar picked = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                picked.setTimeInMillis(System.currentTimeMillis());
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), view);
                }
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
    }
}
