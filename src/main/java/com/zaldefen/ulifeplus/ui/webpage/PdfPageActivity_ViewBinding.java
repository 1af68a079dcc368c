package com.zaldefen.ulifeplus.ui.webpage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.targa.silvercrest.wifi.doorbell.R;

public class PdfPageActivity_ViewBinding implements Unbinder {
    private PdfPageActivity target;

    private View backView;

    @UiThread
    public PdfPageActivity_ViewBinding(PdfPageActivity target, View view) {
        this.target = target;

        target.mTextTitle = butterknife.a.b.a(view, R.id.text_title, "field 'mTextTitle'", TextView.class);

        View backView = butterknife.a.b.a(view, R.id.back_img, "method 'onViewClicked'");
        this.backView = backView;
        backView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked();
            }
        });
    }
}
