/*
 * Shows one IoT sensor alarm from a PushMessage and lets the user open the related camera.
 * handleIntent picks the sensor icon from the numeric url field and the cause text from alarmType,
 * then fills in the origin and time. initViews passes the message ids to IotPushPresenter, which
 * calls onAction to show the sound icons when a scene record matches the device. The camera button
 * looks the device up by uid, opens a player screen chosen by device type and finishes.
 * onNewIntent stores the new intent and re-enables the speaker button.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IotPushActivity extends BaseActivity<IotPushPresenter> implements NotificationListener.Callback {

    PushMessage pushMessage;

    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.iv_sound_speaker)
    ImageView ivSoundSpeaker;
    private String deviceId;
    @BindView(R.id.iv_sound)
    ImageView ivSound;

    /**
     * Puts the message and its uid into the intent as extras. Any exception is printed and the
     * activity is not started; a null message, for example, fails on message.uid.
     */
    public static void start(Context context, PushMessage message) {
        Intent intent = new Intent(context, IotPushActivity.class);
        try {
            intent.putExtra("EXTRA_PUSH_MSG", message);
            intent.putExtra("EXTRA_DEVICE_ID", message.uid);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iot_alarm;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Requires the EXTRA_PUSH_MSG extra; deviceId, used later by the camera button, comes from
        // its uid.
        pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");

        deviceId = pushMessage.uid;

        //1门灯警,2门窗盗,3人体红,4红外求救
        if (pushMessage.url != null) {
            try {
                // url holds the sensor status as digits. Text that is not a number throws and is
                // caught below, so the icon is left as it was. A status outside 1 to 4 leaves id
                // at 0, and 0 is passed to setImageResource.
                int status = Integer.parseInt(pushMessage.url);

                int id = 0;
                if (status == 2) {
                    id = R.drawable.ic_door;

                } else if (status == 3) {
                    id = R.drawable.ic_pir;
                } else if (status == 1) {
                    id = R.drawable.ic_alarm;
                } else if (status == 4) {
                    // Status 4 uses the alarm icon when alarmType is 59 and the SOS icon for any
                    // other type.
                    if (pushMessage.alarmType == 59) {
                        id = R.drawable.ic_alarm;
                    } else {
                        id = R.drawable.ic_sos;
                    }
                }

                ivSensor.setImageResource(id);
            } catch (Exception e){

            }


        }


        // Several types share a text: 51, 55, 58 and 60 show low battery, and 54 and 57 show door
        // break. For example, alarmType 57 shows the door-break text. A type not listed leaves
        // tvCause unchanged.
        if (pushMessage.alarmType == 54) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));

        } else if (pushMessage.alarmType == 53) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_close));

        } else if (pushMessage.alarmType == 52) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_open));

        } else if (pushMessage.alarmType == 55) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));

        } else if (pushMessage.alarmType == 51) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));

        } else if (pushMessage.alarmType == 56) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_pir_alarm));

        } else if (pushMessage.alarmType == 57) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));

        } else if (pushMessage.alarmType == 58) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));

        } else if (pushMessage.alarmType == 60) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));

        } else if (pushMessage.alarmType == 59) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_sos_alarm));

        }

        // The come_from resource is a format string, and detail is inserted into it.
        tvPosition.setText(String.format(getResources().getText(R.string.come_from).toString(), pushMessage.detail));

        // The pattern puts a dash between date and time. tsDisplay is read as epoch milliseconds
        // and shown in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        tvTime.setText(format.format(new Date(pushMessage.tsDisplay)));

    }


    @Override
    protected void initViews(Bundle bundle) {
        // Relies on handleIntent having set pushMessage. The presenter stores subId as the id to
        // match and passes the other two values to the scene task request.
        String username = UlifeplusApp.instance.userInfo.userName;
        presenter.bindDevice(pushMessage.subId, username, pushMessage.uid);
    }

    @Override
    public void onAction() {
        // Called back by the presenter once a scene record matches this message's subId.
        ivSound.setVisibility(View.VISIBLE);
        ivSoundSpeaker.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_sound_speaker})
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.iv_sound_speaker:
                // Swaps to the closed icon and disables the button, so it stays off until
                // onNewIntent turns it back on.
                ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_close));
                ivSoundSpeaker.setEnabled(false);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest push instead of the one that first started the screen.
        setIntent(intent);

        // reset status
        ivSoundSpeaker.setEnabled(true);
        ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_open));
    }

    /**
     * 绑定控件和点击方法
     * @param view
     */
    @OnClick({R.id.iv_close, R.id.iv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_close: {
                finish();
                break;
            }

            case R.id.iv_camera: {
                // Without a device uid, a toast shows the message's name and the screen stays
                // open.
                if (TextUtils.isEmpty(deviceId)) {
                    showToast(getString(R.string.this_device_is_not_detected) + pushMessage.name);
                    return;
                }
                // DeviceManager.update() runs before the uid lookup; a null result shows the
                // error_code_10093 text.
                DeviceManager.getInstance().update();

                Device device = DeviceManager.getInstance().getDevice(deviceId);
                if (null == device) {
                    ToastUtils.showToastText(this, getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                } else {


                    // 如果是nvr 跳转到四分屏
                    if (device.deviceType == 2) {
                        NvrFourActivityCM.start(this, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                    } else if (device.deviceType == 3 || device.deviceType == 3) {
                        VrPlayActivityCM.start(this, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                    } else if (device.deviceType == 4) {
                        VrPlayActivityCM.start(this, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                    } else {
                        PlayActivityCM.start(this, device.deviceUid);
                    }

                    // Finishes only when a device was found and a player screen was started.
                    finish();
                }
            }break;
        }
    }
}
