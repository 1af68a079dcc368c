/*
 * Binds PdfPageActivity's title view and back button from the inflated layout, and undoes that
 * binding in unbind.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class PdfPageActivity_ViewBinding implements Unbinder {
    private PdfPageActivity target;

    private View backView;

    @UiThread
    public PdfPageActivity_ViewBinding(PdfPageActivity target, View view) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);

        View backView = Utils.findRequiredView(view, R.id.back_img, "method 'onViewClicked'");
        this.backView = backView;
        // DebouncingOnClickListener drops a click that comes right after another, then forwards
        // the click to onViewClicked.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PdfPageActivity target = this.target;
        // unbind may run only once: a second call throws because target is already null. Clearing
        // target first marks the binding as used before the field and the listener are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
