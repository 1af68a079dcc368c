/*
 * Lets the user switch a device between full-duplex telephone mode and talk-back mode.
 * startForResult passes the device id and the current mode as extras, and handleIntent reads them
 * into deviceId and fullDuplex. initViews checks the matching radio button and then attaches a
 * listener. Each later change is written straight to Device.setFullDuplex for that id, so there is
 * no separate save step.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.RadioGroup;
import com.targa.silvercrest.wifi.doorbell.R;
import common.util.log.core.Logger;

/**
 * 通话模式和对讲模式 切换;默认是通话模式
 */
public class CallModeActivity extends BaseActivity {

    @BindView(R.id.back_img) ImageView mBackImg;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.radioBtn_talk_back_mode) RadioButton mRadioBtnTalkBackMode;
    @BindView(R.id.radioBtn_telephone_mode) RadioButton mRadioBtnTelephoneMode;
    @BindView(R.id.radioGroup) RadioGroup mRadioGroup;

    /**
     * Mode read from the intent. True selects the telephone button and false selects the talk-back
     * button.
     */
    protected boolean fullDuplex;
    protected String  deviceId;

    /**
     * Opens the CM subclass. The extra keys must match handleIntent exactly, including the
     * mixed-case "FUll".
     */
    public static void startForResult(Activity activity, String deviceId, int requestCode, boolean fullDuplex) {
        Intent intent = new Intent(activity,CallModeActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_FUll_DUPLEX", fullDuplex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_call_mode;
    }

    @Override protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // A missing extra defaults to true, so telephone mode is selected.
        fullDuplex = intent.getBooleanExtra("EXTRA_FUll_DUPLEX", true);
    }

    @Override protected void initViews(Bundle mBundle) {

        // Set before anything else, so the caller sees result code 1 however this screen closes,
        // even if nothing changed.
        setResult(1);

        mTextTitle.setText(R.string.setting_call_mode);
        // The button is checked before the listener is attached, so this initial selection is not
        // written back to Device.
        mRadioGroup.check(fullDuplex ? R.id.radioBtn_telephone_mode : R.id.radioBtn_talk_back_mode );
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                Logger.log("CallModeActivity","checkedId="+checkedId);
                // Stores true only for the telephone button. Any other checked id, such as
                // talk-back, stores false.
                Device.setFullDuplex(deviceId, checkedId==R.id.radioBtn_telephone_mode);
            }
        });
    }

    @OnClick()
    public void onViewClicked() {
        // The view binding calls this from the back image's click listener.
        onBackPressed();
    }
}
