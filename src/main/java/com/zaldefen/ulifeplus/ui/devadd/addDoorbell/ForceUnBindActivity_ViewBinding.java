package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Binds tv_tip1, which initViews fills with the spanned tip, and routes btn_add_dev clicks to
 * onClick.
 */
public class ForceUnBindActivity_ViewBinding implements Unbinder {
    private ForceUnBindActivity target;

    private View btnAddDevView;

    @UiThread
    public ForceUnBindActivity_ViewBinding(final ForceUnBindActivity target, View source) {
        this.target = target;

        View view;
        // This view is required, so a layout without tv_tip1 throws here instead of failing later
        // in initViews.
        target.tv_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
        btnAddDevView = view;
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
        ForceUnBindActivity target = this.target;
        // A second unbind throws instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tip1 = null;

        btnAddDevView.setOnClickListener(null);
        btnAddDevView = null;
    }
}
