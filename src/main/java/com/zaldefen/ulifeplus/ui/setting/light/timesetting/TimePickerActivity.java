/*
 * Shows an hour and minute wheel picker for an "HH:mm" time string passed in the launch intent,
 * and hands the chosen time back to the caller. handleIntent passes the incoming string to the
 * presenter, which keeps the hour and minute. initViews sets up both looping wheels and asks the
 * presenter to fill them, and the presenter answers through showWheels with labels and start
 * positions. Wheel moves update the presenter's hour and minute, and the Done text makes the
 * presenter set the activity result before the screen closes. The wheels open on the parsed time
 * only if handleIntent runs before initViews.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.log.core.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class TimePickerActivity extends BaseActivity<TimePickerPresenter> implements TimePickerContract.TimePickerView {

    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;
    @BindView(R.id.back_img)
    ImageView mBackImg;

    /**
     * Number of rows visible at once, used by both wheels.
     */
    private final int wheelSize = 7;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light_timepicker;
    }

    /**
     * Puts the current time string under the "time" extra and starts the screen for a result, so
     * the caller gets the reply through its request code.
     */
    public static void start(Activity activity, String time, int requestCode) {
        Intent intent=new Intent(activity,TimePickerActivityCM.class);
        intent.putExtra("time",time);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A null or malformed string is caught inside parseTime, which then leaves the hour and
        // minute as they were.
        String time = intent.getStringExtra("time");
        presenter.parseTime(time);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // One style object is shared by both wheels: a divider-coloured border, the selected row
        // enlarged by 1.2 and the other rows at half opacity.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getResources().getColor(R.color.dividerColor);
        style.selectedTextZoom = 1.2f;
        style.textAlpha = 0.5f;

        mRightText.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);
        mTextTitle.setText(getString(R.string.light_setting_time_picker_page_title));
        mLeftText.setText(getString(R.string.cancel));
        mRightText.setText(getString(R.string.done));

        // Positions equal values, because the presenter's lists run from 0 to 23 and from 0 to 59
        // in order. The selected position is therefore passed on unchanged as the hour or minute,
        // and looping lets the wheel wrap from 23 back to 0.
        mWheelViewHour.setWheelAdapter(new ArrayWheelAdapter(this));
        mWheelViewHour.setSkin(WheelView.Skin.Holo);
        mWheelViewHour.setWheelSize(wheelSize);
        mWheelViewHour.setLoop(true);
        mWheelViewHour.setStyle(style);
        mWheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Logger.log("TimePickerActivity", "mWheelViewHour >>> onItemSelected >>> position=" + position + " >>> Object=" + o);
                presenter.setHour(position);
            }
        });
        mWheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(this));
        mWheelViewMinute.setSkin(WheelView.Skin.Holo);
        mWheelViewMinute.setWheelSize(wheelSize);
        mWheelViewMinute.setLoop(true);
        mWheelViewMinute.setStyle(style);
        mWheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Logger.log("TimePickerActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + o);
                presenter.setMinute(position);
            }
        });

        // This fills both wheels and selects the hour and minute the presenter currently holds.
        presenter.populateWheels();
    }

    @Override
    public void showWheels(List<String> hours,List<String> minutes,int hourIndex,int minuteIndex) {
        mWheelViewHour.setWheelData(hours);
        mWheelViewMinute.setWheelData(minutes);

        mWheelViewHour.setSelection(hourIndex);
        mWheelViewMinute.setSelection(minuteIndex);
    }

    @OnClick({R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                onBackPressed();
                break;
            case R.id.right_text:
                // The result is set before onBackPressed closes the screen so the caller receives
                // it; Cancel closes without setting a result.
                presenter.returnResult();
                onBackPressed();
                break;
        }
    }

}
