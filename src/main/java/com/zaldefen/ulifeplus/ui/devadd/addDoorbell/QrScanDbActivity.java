/*
 * Reads a doorbell QR code, from the camera or from a picked image, and starts adding that device.
 * initViews registers the activity with PlatformModule, embeds a CaptureFragment whose callback
 * feeds checkQrCode, and resets the shared AddDeviceInfo. checkQrCode validates the decoded id,
 * fills AddDeviceInfo and sends one platform request: a bind for shared devices, or a bind-status
 * query for AP devices. The answer comes back through onResult, which opens the guide screen or,
 * after a shared bind, the main screen. onDestroy unregisters the callback and cancels delayed
 * navigation.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.bean.NameCode;
import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.result.QueryDeviceBind;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ImageUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

/**
 * 扫码界面
 */
public class QrScanDbActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;


    private static String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE =
            2;

    private com.uuzuche.lib_zxing.activity.CaptureFragment captureFragment;
    /**
     * Set when the gallery opens, and while it is true the camera callbacks ignore results. Only a
     * cancelled pick clears it, so after a real pick camera results stay ignored.
     */
    boolean isPickingImage = false;
    private final String mimeType = "image/*";

    Camera camera;
    /**
     * Runs the delayed move to the main screen; onDestroy clears it so that move cannot fire after
     * the activity is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Mirrors the torch state last sent to CodeUtils.isLightEnable.
     */
    boolean isFlashOn = false;

    /**
     * 扫码回调
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback captureCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            // A failed camera decode ends the screen, unless a gallery pick is under way.
            if (!isPickingImage) {
                showToast(getString(R.string.scan_failed));
                finish();
            }
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // On a valid code the screen stays open, showing loading, until onResult answers.
            if (!isPickingImage && !checkQrCode(result)) {
                finish();
            }
        }
    };

    /**
     * 判断二维码是否正确
     */
    private boolean checkQrCode(String code) {
        Logger.log("check_code","code=" + code);
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
        Logger.log("check_code","qrCodec=" + code);
        // Rejects a code that does not decode, whose id is empty or equals the raw text, that is
        // neither a factory nor a sharing code, or whose id length is not 28 or 15. The length
        // check also keeps substring(3, 5) below in range.
        if (qrCodec == null || TextUtils.isEmpty(qrCodec.szDevID) || TextUtils.equals(qrCodec.szDevID, code) || (!qrCodec.isFactoryProduction() && !qrCodec.isIPCSharing()) || (qrCodec.szDevID.length() != 28 && qrCodec.szDevID.length() != 15)) {
            showQrError();
            return false;
        }
        // 是否已经绑定
        if (!qrCodec.isSupportHardUnbind() && DeviceManager.getInstance().getDevice(qrCodec.szDevID) != null) {
            showToast(getString(R.string.dev_already_bind_yourself));
            return false;
        }

        // Ids starting with "A" are refused on the English server, and ids starting with "Z" on
        // any other server.
        if (qrCodec.szDevID.startsWith("A") && CommonUtils.isEnglishServer()) {
            showToast(getString(R.string.dev_not_support_en_app));
            return false;
        }
        if (qrCodec.szDevID.startsWith("Z") && !CommonUtils.isEnglishServer()) {
            showToast(getString(R.string.dev_not_support_cn_app));
            return false;
        }

        // Takes the characters at index 3 and 4: for an id beginning "ABCO6", type is "O6".
        String type = qrCodec.szDevID.substring(3, 5);
        if (!"O6".equals(type) && !"Q5".equals(type)) {// 判断是否门铃
            showToast(getString(R.string.no_door_bell));
            return false;
        }
        // Written to the shared AddDeviceInfo, which initViews reset, so later setup screens see
        // only this scan's values.
        AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
        AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
        AddDeviceInfo.getInfo().devType = 1;
        AddDeviceInfo.getInfo().isSupportAP = qrCodec.hasAp();
        AddDeviceInfo.getInfo().isShareAdd = qrCodec.isIPCSharing();
        AddDeviceInfo.getInfo().isSupportHardUnbind = qrCodec.isSupportHardUnbind();
        // Shared codes bind straight away, and onResult handles the reply under bindSmartDevice.
        if (qrCodec.isIPCSharing()) {
            showLoading();
            PlatformModule.getInstance().bindDevice(qrCodec.szDevID, false, "", 1);
            return true;
        }
        // Reached only for non-shared codes; without AP support, even a valid factory code ends as
        // a QR error.
        if (AddDeviceInfo.getInfo().isSupportAP) {
            showLoading();
            // 判断当前设备是否绑定
            PlatformModule.getInstance().queryDeviceBind(qrCodec.szDevID);
            // True means a request is in flight; both callers treat false as the end of this scan.
            return true;
        }
        showQrError();
        return false;
    }

    /**
     * 二维码错误
     */
    private void showQrError() {
        showToast(getString(R.string.add_dev_qr_error));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered before any request can be sent, so replies to checkQrCode's calls reach
        // onResult; onDestroy removes it.
        PlatformModule.getInstance().addCallback(this);
        CommonUtils.setScreenBrightness(this, 255);

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);

        captureFragment = new com.uuzuche.lib_zxing.activity.CaptureFragment();
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera);
        captureFragment.setAnalyzeCallback(captureCallback);
        // commit() is asynchronous, so the fragment attaches after initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        AddDeviceInfo.isAddByAp = true;
        AddDeviceInfo.release();
    }

    @Override
    public void onResult(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getCmd();
        int responseCode = platResult.getResponseCode();
        switch (cmd) {
            case checkDevcieBindStatus:
                hideLoading();
                QueryDeviceBind checkBindResult = (QueryDeviceBind) platResult;
                if (platResult.getResponseCode() == 0) {
                    NameCode nameCode = checkBindResult.getNameCode();
                    // Hard-unbind devices always go to the guide; the bind code only sets
                    // isUnbind, which is true when the code is 0.
                    if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                        AddDeviceInfo.getInfo().isUnbind = (nameCode.code == 0);
                        openActivity(AddDoorbellGuideActivity.class);
                    } else {
                        // Codes 1 and 2 give the same message; any other code only hides loading
                        // and leaves the screen open.
                        switch (nameCode.code) {
                            case 0:
                                // 未绑定,开始绑定
                                openActivity(AddDoorbellGuideActivity.class);
                                break;
                            case 1:
                                // 绑定自己
                                showToast(getString(R.string.dev_already_bind_yourself));
                                finish();
                                break;
                            case 2:
                                showToast(getString(R.string.dev_already_bind_yourself));
                                finish();
                                break;
                            case 3:
                                showToast(getString(R.string.dev_already_bind));
                                finish();
                                break;
                        }
                    }
                } else {
                    // For hard-unbind devices, even a failed query goes on to the guide.
                    if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                        openActivity(AddDoorbellGuideActivity.class);
                    } else {
                        showToast(ErrorMessages.getMessage(platResult.getResponseCode()));
                        finish();
                    }

                }
                break;
            case bindSmartDevice:
                // Bind replies are acted on only for shared adds; otherwise this case does
                // nothing.
                if (AddDeviceInfo.getInfo().isShareAdd) {
                    hideLoading();
                    if (responseCode == 0) {
                        // 分享添加
                        showToast(getString(R.string.bind_dev_success));
                        // Waits 1000 ms so the success toast is seen, then clears isAddByAp and
                        // opens the main screen.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AddDeviceInfo.isAddByAp = false;
                                Intent intent = new Intent(QrScanDbActivity.this, MainActivityCM.class);
                                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);
                        // Returns so that the failure toast and finish below are skipped.
                        return;
                    }
                    showToast(ErrorMessages.getMessage(platResult.getResponseCode()));
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the gallery request sent from onClick. A cancelled pick returns null data and
        // hands the result back to the camera scan.
        if (requestCode == 112 && data == null) {
            isPickingImage = false;
        }
        if (requestCode == 112 && data != null) {
            Uri uri = data.getData();
            try {
                showLoading();
                // Path lookup failures and decode failures both land in the catch, which ends the
                // screen the same way as a failed decode.
                com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(ImageUtils.getPathFromUri(this, uri), new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeFailed() {
                        hideLoading();
                        showToast(getString(R.string.scan_failed));
                        finish();
                    }

                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        hideLoading();
                        // A rejected picture sends the user to AddDoorbellStartNewActivity instead
                        // of back to the camera.
                        if (!checkQrCode(result)) {
                            openActivity(AddDoorbellStartNewActivity.class);
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
                showToast(getString(R.string.scan_failed));
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_scan_db;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.iv_flash_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:// 打开相册
                // Set before launching so that a camera result arriving in the meantime is
                // ignored; 112 must match the check in onActivityResult.
                isPickingImage = true;
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                photoPickerIntent.setType(mimeType);
                startActivityForResult(photoPickerIntent, 112);
                break;
            case R.id.iv_flash_light:
                // Passes the new state first, then flips the field to match it.
                com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(!isFlashOn);
                isFlashOn = !isFlashOn;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending main-screen navigation if the activity dies during the 1000 ms wait.
        mHandler.removeCallbacksAndMessages(null);
        hideLoading();
        // Stops platform replies from reaching a destroyed activity.
        PlatformModule.getInstance().removeCallback(this);
        if (camera != null) {
            camera.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
