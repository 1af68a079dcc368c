/*
 * Shows and edits the motion detection settings of one device channel, using two stepped sliders
 * and an alarm switch. initViews shows the controls and asks the presenter to load the device,
 * whose reply comes back through updateData. Tapping the save button turns the slider levels back
 * into device values and passes them to the presenter's setPirDetect. Slider levels are the device
 * values times ten, and a sensitivity of zero also means detection is off, which disables the
 * delay slider and the switch.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.util.log.core.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class DevMotionSettingActivity extends BaseActivity<DevMotionSettingPresenter> implements MotionCallbacks.LineListener {

    @BindView(R.id.mlv_move)
    DoorMotionLevelView mMlvMove;
    @BindView(R.id.mlv_move3)
    Door3MotionLevelView mMlvMove3;
    @BindView(R.id.mlv_move4)
    Door4MotionLevelView mMlvMove4;
    @BindView(R.id.siv_move_switch)
    SettingItemView mSivMoveSwitch;
    @BindView(R.id.tv_move_switch)
    TextView mTvMoveSwitch;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;


    /**
     * Set from the "isSubDevice" extra, false when the extra is absent.
     */
    public boolean subDevice =false;

    /**
     * Sends the device id and channel under EXTRA_DEVICE_ID and EXTRA_DEC_CHN; no "isSubDevice"
     * extra is added here.
     */
    public static void start(Activity activity,String deviceId,int channel) {
        Intent intent = new Intent(activity, DevMotionSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("EXTRA_DEC_CHN",channel);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_motion_setting_gosbell;
    }

    @Override
    public void updateData(int sensitivity, int delay, int onOff, int alarmRing) {
        Logger.log("DevMotionSettingActivity", "updateData >>> sensitivity="+sensitivity+" >>> delay="+delay+" >>> onOff="+onOff+" >>> alarmRing="+alarmRing);
        // When detection is off the sensitivity slider shows 0 whatever sensitivity is stored,
        // which matches onClick, where 0 means off.
        if(onOff == 0) {
            sensitivity = 0;
        }
        // Sensitivity 15 becomes level 150; delay 1 becomes level 0 and delay 3 becomes level 20.
        mMlvMove.setLevel(sensitivity *10);
        mMlvMove3.setLevel((delay - 1)*10);
        mSivMoveSwitch.setChecked(alarmRing == 1);
        boolean motionEnable = (onOff != 0);
        mMlvMove3.setEnabled(motionEnable);
        mSivMoveSwitch.setEnabled(motionEnable);
    }

    @Override
    protected void handleIntent(Intent intent) {
        subDevice = intent.getBooleanExtra("isSubDevice", false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.setting_move_motion);
        showMotionViews();
        presenter.loadDevice();
    }

    @Override
    public void showMotionViews() {
        mMlvMove.setVisibility(View.VISIBLE);
        mMlvMove3.setVisibility(View.VISIBLE);
        mMlvMove4.setVisibility(View.GONE);
        mSivMoveSwitch.setVisibility(View.VISIBLE);
        mTvMoveSwitch.setVisibility(View.VISIBLE);
        // Dragging sensitivity to 0 locks the delay slider and the switch at once, before anything
        // is saved; a later change back to a nonzero level unlocks them.
        mMlvMove.setOnMotionLevelChangedListener(new DoorMotionLevelView.OnMotionLevelChangedListener() {
            @Override
            public void onMotionLevelChanged(View view, int level) {
                boolean enable = level != 0;
                mMlvMove3.setEnabled(enable);
                mSivMoveSwitch.setEnabled(enable);
            }
        });
        mMlvMove3.setOnMotionLevelChangedListener(new Door3MotionLevelView.OnMotionLevelChangedListener() {
            @Override
            public void onMotionLevelChanged(View view, int level) {
            }
        });
    }

    @OnClick({R.id.btn_select_all})
    public void onClick() {
        // This undoes updateData: level 150 gives sensitivity 15, delay level 20 gives delay 3,
        // and sensitivity 0 sends onOff 0.
        int sensitivity = mMlvMove.getLevel()/10;
        int delay = mMlvMove3.getLevel()/10 + 1;
        int alarmRing = mSivMoveSwitch.isChecked() ? 1 : 0;
        int onOff = sensitivity == 0 ? 0 : 1;
        presenter.setPirDetect(sensitivity,delay,onOff,alarmRing);
    }
}
