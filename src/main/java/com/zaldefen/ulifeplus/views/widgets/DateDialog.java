/*
 * Builds a dialog in code with a date picker, a 24-hour time picker and an OK button, and limits
 * the date picker to the start and end bounds parsed in the constructor. show(String) moves both
 * pickers to the given date before showing the dialog. OK dismisses the dialog and hands the
 * chosen date and time to the listener as text. setTimeVisible only hides the time picker, so the
 * reported text still holds its hour and minute.
 */
package com.zaldefen.ulifeplus.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (and optionally a time) between two "yyyy-MM-dd HH:mm" bounds; OK reports it as
 * "yyyy-MM-dd HH:mm", plus ":00" seconds when those are visible.
 */
public class DateDialog extends Dialog {

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private boolean secondsVisible = true;

    public DateDialog(Context context, final OnDateSelectListener listener, String start, String end) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        root.addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getMonth() counts from 0, so a month index of 2 is written as 03. Locale.US
                // keeps the digits ASCII whatever the device locale is.
                String date = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                // secondsVisible starts true, so the text ends in ":00" unless
                // setSecondsVisible(false) was called.
                listener.onDateSelected(secondsVisible ? date + ":00" : date);
            }
        });
        root.addView(ok);
        setContentView(root);
        Calendar min = parse(start);
        Calendar max = parse(end);
        if (min != null) {
            datePicker.setMinDate(min.getTimeInMillis());
        }
        if (max != null) {
            datePicker.setMaxDate(max.getTimeInMillis());
        }
    }

    private static Calendar parse(String text) {
        // A text longer than ten characters is taken to carry a time after "yyyy-MM-dd". A null
        // text falls to the short pattern and then fails in parse.
        String pattern = text != null && text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
            return c;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public void setTimeVisible(boolean visible) {
        timePicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSecondsVisible(boolean visible) {
        secondsVisible = visible;
    }

    /** Shows the dialog at the given "yyyy-MM-dd[ HH:mm]" date. */
    public void show(String current) {
        Calendar c = parse(current);
        if (c != null) {
            // Calendar.MONTH also counts from 0, as DatePicker does, so it passes unchanged.
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }
        show();
    }
}
