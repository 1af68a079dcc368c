package com.zaldefen.ulifeplus.ui.webpage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.targa.silvercrest.wifi.doorbell.R;

public class WebPageActivity_ViewBinding implements Unbinder {
    private WebPageActivity target;

    private View backImgView;
    private View agreeView;

    @UiThread
    public WebPageActivity_ViewBinding(WebPageActivity target, View view) {
        this.target = target;

        View backView = butterknife.a.b.a(view, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = butterknife.a.b.b(backView, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backImgView = backView;
        backImgView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        target.mTextTitle = butterknife.a.b.a(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mWebView = butterknife.a.b.a(view, R.id.webView, "field 'mWebView'", ScrollWebView.class);
        View btnView = butterknife.a.b.a(view, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = butterknife.a.b.b(btnView, R.id.btn_agree, "field 'btn_agree'", Button.class);
        this.agreeView = btnView;
        agreeView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_connect = butterknife.a.b.a(view, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    }
}
