// Stand-in for lib_zxing's CaptureFragment (com.uuzuche:lib_zxing), which no registry here serves.
// It decodes camera preview frames with zxing core; with no camera the view stays plain.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

public class CaptureFragment extends Fragment implements Camera.PreviewCallback {
    static Camera camera;
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        // With no layout id, lib_zxing inflates its own scan layout; this stub gives an empty
        // FrameLayout instead.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            if (camera != null) {
                // Unlike lib_zxing, which shows the camera preview on a SurfaceView in its layout,
                // this stub sends the preview to an offscreen SurfaceTexture, so no camera image
                // is shown.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.setPreviewCallback(this);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        Camera.Size size = c.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // One result per scan, as the library does.
            c.setPreviewCallback(null);
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888), result.getText());
            }
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        }
    }
}
