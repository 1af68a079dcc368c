/*
 * Reads a whole-number temperature limit and two humidity limits from text fields. If all three
 * parse, they go with the unit flag in a single setDevTemp call. A parse failure shows a prompt
 * and sends nothing. The device's answer to a sent request closes the loading state and reports
 * success or the mapped error.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Temperature and humidity alarm of a device: the unit, the temperature limit (°C) and the
 * humidity limits, sent with setDevTemp on save.
 */
public class TempSettingActivityCM extends BaseActivity<DevResultPresenter> implements DevResultListener {

    private SettingItemView fahrenheitItem;
    private EditText tempUpEdit;
    private EditText humidityUpEdit;
    private EditText humidityDownEdit;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TempSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.temp_alarm);
        fahrenheitItem = (SettingItemView) findViewById(R.id.siv_temp_f);
        tempUpEdit = (EditText) findViewById(R.id.et_temp_up);
        humidityUpEdit = (EditText) findViewById(R.id.et_humidity_up);
        humidityDownEdit = (EditText) findViewById(R.id.et_humidity_down);
        View save = findViewById(R.id.right_text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Integer parsing rejects decimals, so "25.5" fails here while "25" passes; an
                    // empty field fails too.
                    int tempUp = Integer.parseInt(tempUpEdit.getText().toString());
                    // Humidity accepts decimals such as "40.5".
                    double humidityUp = Double.parseDouble(humidityUpEdit.getText().toString());
                    double humidityDown = Double.parseDouble(humidityDownEdit.getText().toString());
                    // Loading is shown only after all three fields parse, so a failed parse never
                    // leaves it open.
                    showLoading();
                    // The Fahrenheit switch maps to 1 when checked and to 0 otherwise.
                    presenter.connection().setDevTemp(0, fahrenheitItem.isChecked() ? 1 : 0, tempUp, humidityUp, humidityDown);
                } catch (NumberFormatException e) {
                    showToast(R.string.enter_number);
                }
            }
        });
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.setDevTemp) {
            hideLoading();
            int code = result.getResponseCode();
            showToast(code == 0 ? getString(R.string.set_success) : ErrorMessages.getMessage(code));
        }
    }
}
