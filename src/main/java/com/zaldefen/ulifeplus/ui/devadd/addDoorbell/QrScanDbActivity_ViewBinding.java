/*
 * Binds the QR screen's toolbar and flash button. It fills mBackImg, mTextTitle, mRightImg and
 * mRightText, and sends clicks on back_img, right_text and iv_flash_light to the activity's single
 * onClick, which switches on the view id. It keeps references to the three clickable views so that
 * unbind can clear their listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class QrScanDbActivity_ViewBinding implements Unbinder {
    private QrScanDbActivity target;

    private View backImgView;
    private View rightTextView;
    private View flashLightView;

    @UiThread
    public QrScanDbActivity_ViewBinding(final QrScanDbActivity target, View source) {
        this.target = target;

        View view;
        // back_img is both a field and a click source, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two are fields only and get no listener.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_flash_light is click-only, so no activity field is set, and unbind only clears its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_flash_light, "method 'onClick'");
        flashLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QrScanDbActivity target = this.target;
        // A second unbind throws. After unbinding, the activity's view fields are null, so code
        // that uses them then fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mRightText = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        flashLightView.setOnClickListener(null);
        flashLightView = null;
    }
}
