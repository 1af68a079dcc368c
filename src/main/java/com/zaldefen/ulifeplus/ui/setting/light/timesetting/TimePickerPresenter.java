/*
 * Holds the hour and minute being picked, builds the wheel labels and formats the final choice as
 * a zero-padded "HH:mm" result. parseTime sets the starting values, setHour and setMinute follow
 * wheel moves, and returnResult writes the time back to the activity with result code 102.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPresenter extends BasePresenter<TimePickerContract.TimePickerView> {


    /**
     * Both start at 0, so a time that cannot be parsed opens the wheels at "0 H" and "0 Min".
     */
    private int hour = 0,minute = 0;

    public void populateWheels() {

        List<String> hoursList = new ArrayList<>();
        List<String> minutesList = new ArrayList<>();
        // Index i holds the label for value i, so a wheel position is the hour or minute itself.
        for (int i = 0; i < 24; i++) {
            hoursList.add(i+" H");
        }
        for (int i = 0; i < 60; i++) {
            minutesList.add(i+" Min");
        }
        view.showWheels(hoursList,minutesList,hour,minute);
    }

    @Override
    public void onResponse(PlatResult platResult) {

    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }

    public void setHour(int pos) {
        hour = pos;
    }

    public void setMinute(int pos) {
        minute = pos;
    }

    /**
     * Any exception is caught, including null input or a missing colon. For example, "09:00" gives
     * hour 9 and minute 0, but "9" sets the hour and then fails on the minute, which keeps its old
     * value.
     */
    public void parseTime(String time) {
        try {
            //09:00
            String[] ss = time.split(":");
            hour = Integer.parseInt(ss[0]);
            minute = Integer.parseInt(ss[1]);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void returnResult() {
        Intent intent = new Intent();
        // For example, hour 9 and minute 5 format as "09:05".
        String s = String.format("%1$02d:%2$02d",hour,minute);//09:00
        intent.putExtra("time",s);
        activity.setResult(102,intent);
    }
}
