/*
 * Builds the per-device settings screen. initViews wires the toggle rows and then asks the
 * presenter to load settings and the device-info menu; the presenter answers through the View2
 * callbacks below. showDevCap is the main callback: it shows or hides each settings group from the
 * DevCap flags and the presenter's device, while the set...Checked callbacks push switch states
 * back into rows. Toggle changes go the other way, through onCheckedChanged into presenter
 * requests, and navigation rows open their sub-screen with presenter.deviceId. The call-mode row
 * keeps its current mode as a view tag that refreshCallMode writes and onClick reads.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.DevParamInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivityCM;
import com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivityCM;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityNew;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivityCM;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.WifiSettingActivityCM;
import com.zaldefen.ulifeplus.views.CommonItemMotionView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Serves both as the presenter's view and as the one checked-change listener shared by every
 * toggle row, which it tells apart by view id.
 */
public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingContract.View2, SettingItemView.CheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.siv_camera_switch)
    SettingItemView mSivCameraSwitch;
    @BindView(R.id.siv_dev_info)
    SettingItemView mSivDevInfo;
    @BindView(R.id.siv_cloud)
    SettingItemView mSivCloud;
    @BindView(R.id.siv_move_motion)
    SettingItemView mSivMoveMotion;
    @BindView(R.id.siv_audio_motion)
    SettingItemView mSivAudioMotion;
    @BindView(R.id.siv_pir)
    SettingItemView mSivPir;
    @BindView(R.id.siv_mic)
    SettingItemView mSivMic;
    @BindView(R.id.siv_net)
    SettingItemView mSivNet;
    @BindView(R.id.siv_del_dev)
    SettingItemView mSivDelDev;
    @BindView(R.id.siv_share)
    SettingItemView mSivShare;
    @BindView(R.id.siv_time_setting)
    SettingItemView mSivTimeSetting;
    @BindView(R.id.siv_night)
    SettingItemView mSivNight;
    @BindView(R.id.siv_time_setting_clickitem)
    SettingItemView mSivTfRecordClickItem;
    @BindView(R.id.ll_part_camera)
    LinearLayout mLlPartCamera;
    @BindView(R.id.ll_part_cloud)
    LinearLayout mLlPartCloud;
    @BindView(R.id.ll_part_share)
    LinearLayout mLlPartShare;
    @BindView(R.id.ll_part_hard)
    LinearLayout mLlPartHard;
    @BindView(R.id.ll_part_tf)
    LinearLayout mLlPartTf;
    @BindView(R.id.ll_part_light)
    LinearLayout mLlPartLight;
    @BindView(R.id.ll_part_night_motion)
    LinearLayout mLlPartNorMotion;
    @BindView(R.id.siv_tf_record)
    SettingItemView mSivTfRecord;
    @BindView(R.id.siv_call_mode)
    SettingItemView mSivCallMode;
    @BindView(R.id.siv_led)
    SettingItemView mSivLed;
    @BindView(R.id.siv_mirror)
    SettingItemView mSivMirror;
    @BindView(R.id.civ_record_time)
    CommonItemMotionView mCivRecordTime;
    @BindView(R.id.ll_part_info)
    LinearLayout mLlPartInfo;
    @BindView(R.id.siv_wifi_setting)
    SettingItemView mSivWifiSetting;
    @BindView(R.id.activity_dev_setting)
    LinearLayout mActivityDevSetting;
    @BindView(R.id.siv_temp_alarm)
    SettingItemView mSivTempAlarm;
    @BindView(R.id.siv_temp_alarm)
    SettingItemView sivHumitureAlarm;

    @BindView(R.id.siv_gallery)
    SettingItemView mSivGallery;

    @BindView(R.id.siv_light_time)
    SettingItemView mSivLightTime;

    @BindView(R.id.siv_soothing_music)
    SettingItemView mSivSoothingMusic;

    @BindView(R.id.siv_alexa)
    SettingItemView mSivAlexa;

    /**
     * Set only by setCloudStoreEnabled, it decides whether the cloud row opens the order page
     * (true) or the package list (false). It starts false, so the package list opens until the
     * presenter reports otherwise.
     */
    boolean paidCloud=false;
    /**
     * Launches DevSettingActivityCM rather than this class and passes only the device id. No
     * DEV_TYPE extra is added, so the subclass reads -1 for its type.
     */
    public static void start(Activity context, String deviceId) {
        Intent intent = new Intent(context, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }
    /**
     * Reads no extras here; DevSettingActivityCM overrides this to read its DEV_TYPE extra.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.set);
        mRightImg.setVisibility(View.GONE);
        // Only these seven rows report to onCheckedChanged; the other rows are navigation rows or
        // are filled only from presenter callbacks.
        mSivCameraSwitch.setOnCheckedChangeListener(this);
        mSivPir.setOnCheckedChangeListener(this);
        mSivMic.setOnCheckedChangeListener(this);
        mSivNet.setOnCheckedChangeListener(this);
        mSivTfRecord.setOnCheckedChangeListener(this);
        mSivLed.setOnCheckedChangeListener(this);
        mSivMirror.setOnCheckedChangeListener(this);
        // The record-time and Alexa rows start hidden; showDevCap may reveal the Alexa row later.
        mCivRecordTime.setVisibility(View.GONE);
        mSivAlexa.setVisibility(View.GONE);

        // Called last, after every listener and initial visibility is set, so later presenter
        // callbacks can override these defaults.
        presenter.loadDeviceSettings();
        presenter.showDevInfoMenu();
    }

    /**
     * showDevParamInfo, showNightSwitch, showDevInfo, setDoorbellChecked and showRecordDuration do
     * nothing on this screen; the subclass gives the first four their behaviour.
     */
    @Override
    public void showDevParamInfo(DevParamInfo info) {

    }

    @Override
    public void showNightSwitch(int nightSw,int nightMode) {

    }

    /**
     * A null DevCap is handled as a device with no known capabilities. showUnownedView hides
     * everything, then the share and info groups are shown again and the cloud group follows the
     * presenter's device. Otherwise each group is shown when at least one of its rows is
     * supported, and each row inside follows its own flag.
     */
    @Override
    public void showDevCap(Device device,DevCap devCap) {
        if (devCap == null) {
            showUnownedView();
            mLlPartShare.setVisibility(View.VISIBLE);
            mLlPartInfo.setVisibility(View.VISIBLE);
            mSivTimeSetting.setVisibility(View.GONE);
            mLlPartCloud.setVisibility(((DevSettingPresenter) presenter).device.isSuportCloud?View.VISIBLE:View.GONE);
            return;
        }


        // Any one of the four assistant flags is enough. Example: with only isSupportGoogleHome
        // true, showAlexaBar is true, so the light group shows with only the Alexa row.
        boolean showAlexaBar = devCap.isSupportAlexaSkills || devCap.isSupportEhco ||
                devCap.isSupportShow || devCap.isSupportGoogleHome;
        if (devCap.hasLightFlag || devCap.isSupportLullaby || showAlexaBar) {
            mLlPartLight.setVisibility(View.VISIBLE);
            mSivLightTime.setVisibility(devCap.hasLightFlag ? View.VISIBLE : View.GONE);
            mSivSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
            mSivAlexa.setVisibility(showAlexaBar ? View.VISIBLE : View.GONE);
        } else {
            mSivLightTime.setVisibility(View.GONE);
            mSivSoothingMusic.setVisibility(View.GONE);
            mSivAlexa.setVisibility(View.GONE);
            mLlPartLight.setVisibility(View.GONE);
        }


        /**
         * 警报设置
         */
        if (devCap.hasMotionDetection || devCap.hasVoiceDetection || devCap.hasPir || devCap.hasTemp) {
            // Rows are set one by one only inside this branch. When all four flags are false, only
            // the group is hidden and its rows keep their earlier visibility.
            mLlPartNorMotion.setVisibility(View.VISIBLE);
            mSivMoveMotion.setVisibility(devCap.hasMotionDetection ? View.VISIBLE : View.GONE);
            mSivAudioMotion.setVisibility(devCap.hasVoiceDetection ? View.VISIBLE : View.GONE);
            mSivPir.setVisibility(devCap.hasPir ? View.VISIBLE : View.GONE);
            mSivTempAlarm.setVisibility(devCap.hasTemp ? View.VISIBLE : View.GONE);
        } else {
            mLlPartNorMotion.setVisibility(View.GONE);
        }

        /**
         * 摄像头相关选项
         */
        boolean fullDuplex = ((DevSettingPresenter) presenter).device.getTalkTypeSupported() == 2;
        // Talk type 2 alone shows the camera group, because that group holds the call-mode row.
        // Example: isSupportCamSw false, isSupportMicSw false, talk type 2 gives a visible group,
        // both switch rows gone and the call-mode row visible.
        if (devCap.isSupportCamSw || devCap.isSupportMicSw || fullDuplex) {
            // Passing true means setControlsEnabled only arranges the call-mode row and never
            // hides the switch rows; the next two lines then set those rows from their flags.
            setControlsEnabled(true);
            mLlPartCamera.setVisibility(View.VISIBLE);
            mSivCameraSwitch.setVisibility(devCap.isSupportCamSw ? View.VISIBLE : View.GONE);
            mSivMic.setVisibility(devCap.isSupportMicSw ? View.VISIBLE : View.GONE);
        } else {
            mLlPartCamera.setVisibility(View.GONE);
        }

        // The SD-card toggle is outside any group check and follows hasSdCard alone.
        mSivTfRecord.setVisibility(devCap.hasSdCard ? View.VISIBLE : View.GONE);


        // Unlike the other checks, this one reads the method's device argument. Any productType
        // other than 2 shows the hardware group even without LED or night-vision support. For
        // productType 2 the group shows only when LED or night vision is supported.
        if (devCap.isSupportLedSw || devCap.hasNightVison || device.productType != 2) {
            mLlPartHard.setVisibility(View.VISIBLE);
            mSivLed.setVisibility(devCap.isSupportLedSw ? View.VISIBLE : View.GONE);
            mSivNight.setVisibility(devCap.hasNightVison ? View.VISIBLE : View.GONE);
            //门铃不显示镜像开关
            mSivMirror.setVisibility(device.productType==2?View.GONE:View.VISIBLE);
        } else {
            mLlPartHard.setVisibility(View.GONE);
        }
        // Time setting and cloud are decided after both branches, so they apply whether or not the
        // hardware group shows. The cloud group reads the presenter's device, not the argument.
        mSivTimeSetting.setVisibility(devCap.isSupportTimeZone ? View.VISIBLE : View.GONE);

        mLlPartCloud.setVisibility(((DevSettingPresenter) presenter).device.isSuportCloud?View.VISIBLE:View.GONE);

    }


    @Override
    public void onCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
        // Dispatches by view id. siv_net goes to onRecordToggled while siv_tf_record goes to
        // requestRecord. Any id not listed does nothing.
        switch (settingItemView.getId()) {
            case R.id.siv_pir:
                presenter.requestPirDetect(isChecked);
                break;
            case R.id.siv_tf_record:
                presenter.requestRecord(isChecked);
                break;
            case R.id.siv_camera_switch:
                presenter.requestSwitch(isChecked);
                break;
            case R.id.siv_mic:
                presenter.requestMicSwitch(isChecked);
                break;
            case R.id.siv_net:
                presenter.onRecordToggled(isChecked);
                break;
            case R.id.siv_led:
                presenter.requestLedSwitch(isChecked);
                break;
            case R.id.siv_mirror:
                presenter.requestVideoMode(isChecked);
                break;
        }
    }

    /**
     * Every id in the annotation lands here. Each case opens its sub-screen with
     * presenter.deviceId, except back, which finishes; Alexa, which passes no id; and delete,
     * which asks first.
     */
    @OnClick({R.id.siv_move_motion, R.id.siv_night, R.id.siv_del_dev, R.id.siv_dev_info,
            R.id.siv_share, R.id.back_img, R.id.siv_cloud, R.id.siv_time_setting, R.id.siv_wifi_setting,R.id.siv_alexa,R.id.siv_soothing_music,R.id.siv_light_time,R.id.siv_audio_motion,R.id.siv_call_mode,R.id.siv_temp_alarm,R.id.siv_gallery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_share:
                ShareActivityNew.start(this, presenter.deviceId);
                break;
            case R.id.siv_move_motion:
                SettingMoveMotionActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.siv_night:
                SettingNightActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.siv_del_dev:
                // Deletion goes through a confirm dialog. Only the positive button goes on to
                // presenter.fetchDevInfo; cancel just dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                DeviceManager.getInstance().getDevice(presenter.deviceId);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_device);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        presenter.fetchDevInfo();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.siv_dev_info:
                DevInfoActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_cloud:
                if(paidCloud){
                    PackageOrderActivityCM.start(this,presenter.deviceId);
                }else{
                    CloudPackageActivity.start(this,presenter.deviceId);
                }
                break;
            case R.id.siv_time_setting:
                TimeSettingActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.siv_wifi_setting:
                WifiSettingActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.siv_alexa:
                AlexaActivityCM.start(this);
                break;
            case R.id.siv_soothing_music:
                SoothingMusicActivityCM.start(this,presenter.deviceId);
                break;
            case R.id.siv_light_time:
                SettingLightActivityCM.start(this,presenter.deviceId);
                break;
            case R.id.siv_audio_motion:
                SettingSoundMotionActivityCM.start(this,presenter.deviceId);
                break;
            case R.id.siv_call_mode:
                // Defaults to full duplex when refreshCallMode has never tagged the row. The tag
                // holds a Boolean, so the cast unboxes it. Request code 101 is matched in
                // onActivityResult, which refreshes this row on return.
                boolean fullDuplex = true;
                if (mSivCallMode.getTag() != null) {
                    fullDuplex = (boolean) mSivCallMode.getTag();
                }
                CallModeActivityCM.startForResult(this, presenter.deviceId, 101, fullDuplex);
                break;
            case R.id.siv_temp_alarm:
                TempSettingActivityCM.start(this,presenter.deviceId);
                break;
            case R.id.siv_gallery:
                GalleryActivityCM.start(this,presenter.deviceId);
                break;
        }
    }

    @Override
    public void showMessage(String string) {//显示云存储的状态信息
        mSivCloud.setRightText(string);
    }

    @Override
    public void showDevInfo(String devId, String softTime) {

    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        mSivCameraSwitch.setChecked(isChecked);
    }

    /**
     * Hides every group plus the two record rows that sit outside them, including info and share.
     * Callers that want those groups, such as the null branch of showDevCap, must show them again
     * afterwards.
     */
    @Override
    public void showUnownedView() {
        mLlPartLight.setVisibility(View.GONE);
        mLlPartCamera.setVisibility(View.GONE);
        mLlPartCloud.setVisibility(View.GONE);
        mLlPartHard.setVisibility(View.GONE);
        mSivTfRecord.setVisibility(View.GONE);
        mLlPartInfo.setVisibility(View.GONE);
        mSivTfRecordClickItem.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mLlPartNorMotion.setVisibility(View.GONE);
    }

    @Override
    public void setPirChecked(boolean isChecked) {
        mSivPir.setChecked(isChecked);
    }

    @Override
    public void setMicChecked(boolean isChecked) {
        mSivMic.setChecked(isChecked);
    }

    @Override
    public void setRecordChecked(boolean isChecked) {
        mSivTfRecord.setChecked(isChecked);
    }

    @Override
    public void setLedChecked(boolean isChecked) {
        mSivLed.setChecked(isChecked);
    }

    @Override
    public void setDoorbellChecked(boolean isChecked) {

    }

    @Override
    public void setVideoModeChecked(boolean isChecked) {
        mSivMirror.setChecked(isChecked);
    }

    /**
     * Derives both the row text and its tag from the presenter's device: true gives the
     * telephone-mode string, false the talk-back string. The tag is what onClick later passes to
     * CallModeActivityCM.
     */
    public void refreshCallMode() {
        boolean mFullDuplex = ((DevSettingPresenter) presenter).device.isOpenFullDuplex();
        mSivCallMode.setRightText(getString(mFullDuplex ?
                R.string.telephone_mode : R.string.talk_back_mode));
        mSivCallMode.setTag(mFullDuplex);
    }

    /**
     * Acts only when the device's talk type is 2. Then the camera group and call-mode row are
     * forced visible and the mode is refreshed, and enabled=false also hides the camera and mic
     * switch rows. enabled=true never shows those rows. For any other talk type only the call-mode
     * row is hidden, and the group is left as it was.
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        boolean fullDuplex = ((DevSettingPresenter) presenter).device
                .getTalkTypeSupported() == 2;
        if (fullDuplex) {
            mLlPartCamera.setVisibility(View.VISIBLE);
            mSivCallMode.setVisibility(View.VISIBLE);
            refreshCallMode();

            if (!enabled) {
                mSivCameraSwitch.setVisibility(View.GONE);
                mSivMic.setVisibility(View.GONE);
            }
        } else {
            mSivCallMode.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecordDuration(int duration) {

    }

    @Override
    public void setUpgradeAvailable(boolean avaiable) {
        mSivDevInfo.setIndicatorVisibility(avaiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloudStoreEnabled(boolean enabled) {
        paidCloud=enabled;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Request 101 refreshes the call-mode row whatever the result code. Separately, any request
     * that returns RESULT_OK reloads all settings through the presenter, so 101 with RESULT_OK
     * does both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101://呼叫方式设置
                refreshCallMode();
                break;
        }
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadDeviceSettings();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
