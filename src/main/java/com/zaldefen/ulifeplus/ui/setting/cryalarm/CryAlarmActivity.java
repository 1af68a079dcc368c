/*
 * Shows one switch for the device's cry alarm and forwards its changes to CryAlarmPresenter.
 * initViews attaches this activity as the switch listener and asks the presenter to load the
 * current setting. The presenter later sets the switch through setCrySwitchChecked, either when
 * the device answers or when a change fails.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class CryAlarmActivity extends BaseActivity<CryAlarmPresenter>
        implements  CryAlarmContract.CryAlarmView,
        SettingItemView.CheckedChangeListener{

    @BindView(R.id.item_cry_switch)
    SettingItemView item_cry_switch;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cry_alarm;
    }

    @Override protected void handleIntent(Intent intent) {}

    @Override
    protected void initViews(Bundle mBundle) {
        setTitleText(R.string.cry_alarm);
        item_cry_switch.setOnCheckedChangeListener(this);
        presenter.loadCryAlarmInfo();
    }

    @Override
    public void onCheckedChanged(SettingItemView i,  boolean b) {
        presenter.setCrySwitch(b);
    }

    @Override
    public void setCrySwitchChecked(boolean checked) {this.item_cry_switch.setChecked(checked);}
}
