/*
 * Encodes the device id from the intent into a sharing payload, renders it as a square QR code and
 * shows it as an image. If encoding fails, the exception text is shown instead of an image.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Shares a device: shows its sharing QR code, which another account scans to add the device as
 * shared (QrScanDbActivity).
 */
public class ShareActivityNew extends BaseActivity {

    private String deviceId;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ShareActivityNew.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.share);
        // Width and height of the code in pixels, taken from a dimension resource. The bit matrix
        // is requested at the same size, so each pixel maps to one matrix cell.
        int size = getResources().getDimensionPixelSize(R.dimen.w_480px);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(QRCodec.encodeSharing(deviceId), BarcodeFormat.QR_CODE, size, size);
            // RGB_565 is enough because only black and white are drawn.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // A set module is drawn black, and every other pixel white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.iv_share_qr)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            showToast(e.toString());
        }
    }
}
