/*
 * Sends clicks on btn_add_dev to DescriptionActivity.onClick without binding any view fields, and
 * undoes that in unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class DescriptionActivity_ViewBinding implements Unbinder {
    private DescriptionActivity target;

    private View btnAddDevView;

    @UiThread
    public DescriptionActivity_ViewBinding(final DescriptionActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if btn_add_dev is not in the layout.
        view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
        btnAddDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Calling unbind twice throws. The first call clears the target and the listener, so the
        // view no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnAddDevView.setOnClickListener(null);
        btnAddDevView = null;
    }
}
