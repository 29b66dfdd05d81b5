package com.melvotia.lpt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvotia.lpt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time picker at the bottom of the screen, made of DatePickerView wheels for year,
 * month, day, hour and minute. The year, month and day wheels can be hidden; a hidden wheel keeps
 * the value of the time passed to show(). The picked time is never earlier than startDate; the
 * year wheel runs from the year of startDate to the year of endDate.
 */
public class DateTimePopup {

    private static final String INPUT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String RESULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Dialog dialog;
    private final OnPickListener listener;
    /**
     * Parsed once in the constructor. A null or unreadable bound becomes the time at which the
     * popup was built.
     */
    private final Calendar startTime;
    private final Calendar endTime;
    private final Calendar selected = Calendar.getInstance();
    /**
     * The day of month last chosen; the years and months differ in length, so it is kept apart
     * from selected.
     */
    private int pickedDay;

    private final DatePickerView yearPicker;
    private final DatePickerView monthPicker;
    private final DatePickerView dayPicker;
    private final DatePickerView hourPicker;
    private final DatePickerView minutePicker;

    /**
     * startDate and endDate are "yyyy-MM-dd HH:mm:ss". endDate is used only for the last year of
     * the year wheel.
     */
    public DateTimePopup(Context context, OnPickListener listener, String startDate, String endDate) {
        this.listener = listener;
        startTime = parse(startDate);
        endTime = parse(endDate);

        dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_time_popup, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        yearPicker = (DatePickerView) view.findViewById(R.id.year_picker);
        monthPicker = (DatePickerView) view.findViewById(R.id.month_picker);
        dayPicker = (DatePickerView) view.findViewById(R.id.day_picker);
        hourPicker = (DatePickerView) view.findViewById(R.id.hour_picker);
        minutePicker = (DatePickerView) view.findViewById(R.id.minute_picker);

        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Go to day 1 first so the lenient Calendar does not roll over. Changing
                // 2020-02-29 to 2021 would otherwise give 2021-03-01. bindDays then restores
                // pickedDay, capped to the month.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(Calendar.YEAR, Integer.parseInt(text));
                bindDays();
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Same reason as for the year: from 31 January, setting February without the reset
                // to 1 would land in March.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                // The wheel shows 01 to 12, while Calendar.MONTH counts from 0.
                selected.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                bindDays();
            }
        });
        dayPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Remembered so that a later year or month change can bring it back. bindDays caps
                // it to the month length.
                pickedDay = Integer.parseInt(text);
                selected.set(Calendar.DAY_OF_MONTH, pickedDay);
            }
        });
        hourPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
            }
        });
        minutePicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selected.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Work on a clone so the wheels' state stays as it is. A time before startTime is
                // replaced by startTime itself, seconds included.
                Calendar result = (Calendar) selected.clone();
                if (result.before(startTime)) {
                    result = (Calendar) startTime.clone();
                }
                DateTimePopup.this.listener.onPicked(
                        new SimpleDateFormat(RESULT_FORMAT, Locale.CHINA).format(result.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * A hidden wheel is still bound in show(), so its part of the time stays as passed to show().
     */
    public void setShowYear(boolean show) {
        yearPicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowMonth(boolean show) {
        monthPicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowDay(boolean show) {
        dayPicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the picker with the wheels set to currentTime ("yyyy-MM-dd HH:mm:ss").
     */
    public void show(String currentTime) {
        // There are no wheels for seconds and milliseconds, so they are cleared. If startTime is
        // 10:00:30 and 10:00 is picked, confirming gives 10:00:30.
        selected.setTime(parse(currentTime).getTime());
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        // Must be set before bindDays, which reads it and caps it to the month.
        pickedDay = selected.get(Calendar.DAY_OF_MONTH);

        // Guards against an endDate earlier than startDate. The year wheel then holds only the
        // start year instead of being empty.
        int lastYear = Math.max(startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR));
        bindWheel(yearPicker, range(startTime.get(Calendar.YEAR), lastYear, "%d"), selected.get(Calendar.YEAR), "%d");
        bindWheel(monthPicker, range(1, 12, "%02d"), selected.get(Calendar.MONTH) + 1, "%02d");
        // Runs after the year and month are set, because the number of days depends on both.
        bindDays();
        bindWheel(hourPicker, range(0, 23, "%02d"), selected.get(Calendar.HOUR_OF_DAY), "%02d");
        bindWheel(minutePicker, range(0, 59, "%02d"), selected.get(Calendar.MINUTE), "%02d");
        dialog.show();
    }

    /**
     * Rebuilds the day wheel for the selected year and month. The day picked last is kept,
     * capped at the length of the month (31 becomes 30 in April).
     */
    private void bindDays() {
        // Takes the year into account: 29 for February 2024, 28 for February 2023.
        int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(pickedDay, maxDay);
        selected.set(Calendar.DAY_OF_MONTH, day);
        bindWheel(dayPicker, range(1, maxDay, "%02d"), day, "%02d");
    }

    private void bindWheel(DatePickerView picker, List<String> items, int value, String format) {
        // A wheel with a single item, such as start and end in the same year, neither loops nor
        // scrolls.
        picker.setIsLoop(items.size() > 1);
        picker.setCanScroll(items.size() > 1);
        picker.setData(items);
        // Uses the same format as the items so the text matches one of them; 5 becomes "05".
        picker.setSelected(String.format(Locale.CHINA, format, value));
    }

    /**
     * Inclusive at both ends; the list is empty when to is less than from.
     */
    private static List<String> range(int from, int to, String format) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(String.format(Locale.CHINA, format, i));
        }
        return items;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; text that does not parse gives the current time.
     */
    private static Calendar parse(String text) {
        Calendar calendar = Calendar.getInstance();
        if (text != null) {
            try {
                Date date = new SimpleDateFormat(INPUT_FORMAT, Locale.CHINA).parse(text);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    public interface OnPickListener {
        void onPicked(String result);
    }
}
