/*
 * Binds WebPageActivity's five view fields from the inflated layout and wires the back image and
 * the agree button to its single onClick, which tells them apart by view id; unbind reverses all
 * of it.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class WebPageActivity_ViewBinding implements Unbinder {
    private WebPageActivity target;

    private View backImgView;
    private View agreeView;

    @UiThread
    public WebPageActivity_ViewBinding(WebPageActivity target, View view) {
        this.target = target;

        // The view is looked up once as required, then cast to ImageView for the field and also
        // kept here so unbind can detach its listener.
        View backView = Utils.findRequiredView(view, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(backView, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backImgView = backView;
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'", ScrollWebView.class);
        View btnView = Utils.findRequiredView(view, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = Utils.castView(btnView, R.id.btn_agree, "field 'btn_agree'", Button.class);
        this.agreeView = btnView;
        // Debouncing drops a click that follows another too closely, so a quick double tap on
        // agree reaches onClick once.
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_connect = Utils.findRequiredViewAsType(view, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPageActivity target = this.target;
        // A second unbind throws because target was cleared by the first. The fields are set to
        // null before the listeners are detached, and both stored views are dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mWebView = null;
        target.btn_agree = null;
        target.tv_connect = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
