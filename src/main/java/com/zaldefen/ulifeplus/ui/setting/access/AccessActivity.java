/*
 * Shows the third-party access settings for one device. handleIntent looks up the device by the id
 * passed through start and copies three capability flags from it. initViews then hides the Alexa
 * section when neither Alexa flag is set, and it hides the Google Assistant section in every case.
 * Every bound click goes to onViewClicked, which opens the Alexa store link with an ACTION_VIEW
 * intent, opens the in-app Alexa guide page, or goes back.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.log.core.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.targa.silvercrest.wifi.doorbell.R;

public class AccessActivity extends BaseActivity {
    @BindView(R.id.back_img) ImageView backImg;
    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.btn_guide_alexa) Button btnGuideAlexa;
    @BindView(R.id.btn_jump_to_alexa) Button btnJumpToAlexa;
    @BindView(R.id.ll_alexa) LinearLayout llAlexa;
    @BindView(R.id.btn_guide_google_assistant) Button btnGuideGoogleAssistant;
    @BindView(R.id.btn_jump_to_google_assistant) Button btnJumpToGoogleAssistant;
    @BindView(R.id.ll_google_assistant) LinearLayout llGoogleAssistant;

    /**
     * These flags are copied from the device in handleIntent and stay false until then, so
     * initViews would hide the Alexa section if it ran before them.
     */
    private boolean showAlexaEcho = false;
    private boolean showAlexaEchoShow = false;
    private boolean showGoogleHome = false;

    /**
     * Puts the device id under EXTRA_DEVICE_ID, the key handleIntent reads back, and targets
     * AccessActivityCM rather than this class.
     */
    public static void start(Activity context, String deviceId) {
        Intent intent = new Intent(context, AccessActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access;
    }

    @Override
    protected void handleIntent(Intent intent) {
        //设备是否支持第三方平台接入
        String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The device is fetched from the DeviceManager singleton by the id from the intent, and
        // its capability object supplies all three flags.
        Device d = DeviceManager.getInstance().getDevice(deviceId);
        showAlexaEcho = d.getDevCap().isSupportEhco;
        showAlexaEchoShow = d.getDevCap().isSupportShow;
        showGoogleHome = d.getDevCap().isSupportGoogleHome;
        Logger.log("AccessActivity", "isShowEcho="+showAlexaEcho+" >>> isShowEchoShow="+showAlexaEchoShow +" >>> isShowGoogleHome="+showGoogleHome);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The Alexa section stays visible when either kind of support is reported. For example,
        // Echo false and Show true keeps it shown.
        if (!showAlexaEcho && !showAlexaEchoShow) {
            llAlexa.setVisibility(View.GONE);
        }
        // Google assistant in the default no show
        llGoogleAssistant.setVisibility(View.GONE);
        textTitle.setText(R.string.third_party_access);
    }

    private void openUrl(String url) {
        // Any app that handles ACTION_VIEW for this URI can open it, and startActivity throws
        // ActivityNotFoundException when none does.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void openAlexaUrl() {
        openUrl(getString(R.string.alexa_url));
    }

    private void openAlexaGuide() {
        // Opens the guide inside the app, passing the guide title, the guide URL and an empty
        // final argument.
        WebPageActivityCM.start(this, getString(R.string.access_setting_guide), getString(R.string.guide_alexa_url), "");
    }

    private void jumpToGoogleAssistant() {

    }

    private void openGoogleAssistantGuide() {

    }



    @OnClick({R.id.fl_alexa, R.id.btn_guide_alexa, R.id.btn_jump_to_alexa,
            R.id.fl_google_assistant, R.id.btn_guide_google_assistant, R.id.btn_jump_to_google_assistant,
            R.id.back_img})
    public void onViewClicked(View view) {
        // For each assistant, the fl_ view and the jump button share one action. Any id not listed
        // in a case is ignored.
        switch (view.getId()) {
            case R.id.fl_alexa:
            case R.id.btn_jump_to_alexa:
                openAlexaUrl();
                break;
            case R.id.btn_guide_alexa:
                openAlexaGuide();
                break;
            case R.id.fl_google_assistant:
            case R.id.btn_jump_to_google_assistant:
                jumpToGoogleAssistant();
                break;
            case R.id.btn_guide_google_assistant:
                openGoogleAssistantGuide();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
